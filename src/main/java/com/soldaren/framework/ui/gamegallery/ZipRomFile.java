/*
 * Database table record for an archive of game files, holding its id, stored hash and path, plus
 * the GameDescription rows linked through the zipfile_id foreign key.
 */
package com.soldaren.framework.ui.gamegallery;

import com.soldaren.framework.util.db.Column;
import com.soldaren.framework.util.db.HasMany;
import com.soldaren.framework.util.db.Table;

import java.io.File;
import java.util.ArrayList;

@Table
public class ZipRomFile {
    @Column(primaryKey = true)
    public long _id;

    @Column
    public String hash;

    @Column
    public String path;

    @HasMany(foreignKey = "zipfile_id")
    public ArrayList<GameDescription> games = new ArrayList<GameDescription>();

    /**
     * Cheap change-detection key built from the file's absolute path and size.
     */
    public static String computeZipHash(File file) {
        // A 1024-byte file at /sd/a.zip gives "/sd/a.zip-1024", and its String.hashCode is
        // returned as decimal text, which can be negative. Two files with the same path and size
        // get the same key even if their contents differ.
        String hash = file.getAbsolutePath() + "-" + file.length();
        return ""+hash.hashCode();
    }

}
