/*
 * Supplies BaseGameActivity as the screen that the gallery starts when a game is chosen.
 */
package com.soldaren.framework.ui.gamegallery;

import com.soldaren.framework.base.BaseGameActivity;

/**
 * The launcher activity: the gallery, starting games in the game screen.
 */
public class GalleryActivity extends GameGalleryActivity {

    @Override
    public Class<? extends BaseGameActivity> getGameActivityClass() {
        return BaseGameActivity.class;
    }
}
