package com.soldaren.framework.base;

import android.app.Activity;
import android.os.Bundle;

import com.soldaren.framework.ui.gamegallery.GameDescription;

/**
 * Stand-in for the emulator's game screen; the engine is not rebuilt here. It shows only which
 * game it was handed: the name of the "game" extra is its title.
 */
public class BaseGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameDescription game = (GameDescription) getIntent().getSerializableExtra("game");
        setTitle(game.name);
    }
}
