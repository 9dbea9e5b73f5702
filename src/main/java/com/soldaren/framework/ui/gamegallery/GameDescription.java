/*
 * Records a ROM file's absolute path and file name in serializable, table-marked fields, so the
 * record can travel as an intent extra.
 */
package com.soldaren.framework.ui.gamegallery;

import com.soldaren.framework.util.db.Column;
import com.soldaren.framework.util.db.Table;

import java.io.File;
import java.io.Serializable;

/**
 * A game's ROM file. The gallery hands it to the game screen as the "game" extra.
 */
@Table
public class GameDescription implements Serializable {
    @Column
    public String path;

    @Column
    public String name;

    /**
     * The name keeps its extension: a file at games/2.nes gives the name "2.nes".
     */
    public GameDescription(File file) {
        path = file.getAbsolutePath();
        name = file.getName();
    }
}
