/*
 * Abstract launcher screen that shows saved games in a grid and starts the game activity a
 * subclass names through getGameActivityClass. onCreate starts a banner and an interstitial ad,
 * then sets up the grid and loads the list, and builds the exit dialog last. The list is loaded
 * either at once from save data or through GalleryScanTask, which calls back into showGameList.
 * Tapping a cell turns the entry's sortId into a GameDescription, and the game launches either
 * right away or when the interstitial closes. The back key and the exit menu item show a dialog
 * for exiting, cancelling or opening the market page.
 */
package com.soldaren.framework.ui.gamegallery;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.soldaren.framework.R;
import com.soldaren.framework.util.StoragePaths;
import com.soldaren.framework.util.SaveStorage;
import com.soldaren.framework.util.ads.AdHelper;
import com.soldaren.framework.ui.preferences.GeneralPreferenceActivity;
import com.soldaren.framework.ui.preferences.GeneralPreferenceFragment;
import com.neppttt.vgood.moregame.MoreGameActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public abstract class GameGalleryActivity extends StorageCheckActivity {


    /**
     * Static, so it outlives any one activity instance, and GalleryScanTask replaces it from its
     * background thread. Each entry is a map read by the keys "sortId", "gameIcon" and "gameName".
     */
    public static ArrayList<Map<String, Object>> gameList = new ArrayList<>();

    /**
     * Created in setupInterstitialAd and read without a null check by onGameSelected and
     * showGameList, so that setup must run before the grid is bound.
     */
    private InterstitialAd interstitialAd;

    private Dialog exitDialog;

    private GridView gridView;

    /**
     * Written by onGameSelected and read by launchGame, so the most recent tap decides which game
     * starts.
     */
    private GameDescription selectedGame = null;

    private void dismissExitDialog(View view) {
        exitDialog.cancel();
    }

    private void onGameSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes gameList directly, which matches the grid because showGameList
        // gives this same list instance to the adapter.
        String sortId = (String)(gameList.get(position).get("sortId"));
        // For a sortId of "12" this builds the storage path followed by "games/12.nes".
        String path = StoragePaths.getStoragePath(this) + "games/" + sortId +".nes";
        // This is kept in a field because launchGame may run later, from the interstitial
        // listener's onAdClosed().
        selectedGame = new GameDescription(new File(path));

        // Exactly one branch leads to a launch. When isLoaded() is true the launch is left to
        // the listener's onAdClosed(); launching here as well would start the game twice.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            launchGame();
        }
    }

    private void onRateClicked(View view) {
        // The market page is opened before the dialog closes and the activity finishes, and
        // because openMarketPage catches the missing-app case, finish still runs.
        openMarketPage();
        exitDialog.dismiss();
        finish();
    }

    private void onExitClicked(View view) {
        exitDialog.dismiss();
        finish();
    }

    private void openMarketPage(){
        // The market scheme needs an installed app to handle it, and the catch below keeps a
        // device with no such app from crashing.
        Uri marketUri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            // no market app installed; nothing to open
        }
    }

    private void createExitDialog() {
        exitDialog = new Dialog(this, R.style.GameDialogTheme);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view becomes the dialog's content below.
        View view = inflater.inflate(R.layout.dialog_exit, null);
        exitDialog.setContentView(view);
        Button exitButton = view.findViewById(R.id.dialog_exit_game);
        Button cancelButton = view.findViewById(R.id.dialog_exit_cancel);
        Button rateButton = view.findViewById(R.id.dialog_exit_rate);

        final AdView adView = view.findViewById(R.id.adView_exit);
        // The exit banner starts loading when the dialog is built, well before it is first shown.
        adView.loadAd(AdHelper.buildAdRequest());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The banner's visibility is set only from the listener's onAdLoaded().
                adView.setVisibility(View.VISIBLE);
            }
        });
        exitButton.setOnClickListener(v -> onExitClicked(v));
        rateButton.setOnClickListener(v -> onRateClicked(v));
        // Cancel uses cancel() while exit and rate use dismiss(), and both close the dialog.
        cancelButton.setOnClickListener(v -> dismissExitDialog(v));
    }

    private void showExitDialog() {
        // The null check covers the exit menu item being chosen before createExitDialog has run,
        // and the isShowing check avoids showing it twice.
        if (exitDialog!= null && !exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    private void setupGridView() {
        gridView = findViewById(R.id.gv_games);

        gridView.setCacheColorHint(Color.TRANSPARENT);
        gridView.setFastScrollEnabled(true);
        gridView.setSelector(R.drawable.row_game_item_list_selector);
        // These spacing and padding values are raw pixels, so their visual size depends on screen
        // density.
        gridView.setHorizontalSpacing(10);
        gridView.setVerticalSpacing(40);
        gridView.setPadding(20,40,20,40);

        // The grid uses three columns in portrait and five for any other orientation.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            gridView.setNumColumns(3);
        } else {
            gridView.setNumColumns(5);
        }

        gridView.setOnItemClickListener((parent, view, position, id) -> onGameSelected(parent, view, position, id));
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                    final int totalItemCount) {
            }
        });
    }

    private void loadGames() {
        // When save data exists the list is bound at once on the UI thread, and otherwise the scan
        // task fills gameList and calls showGameList itself when it finishes.
        if (SaveStorage.hasSaveData(this)) {
            showGameList();
        } else {
            // The empty-string argument reaches loadGameList, which does not read it.
            new GalleryScanTask(this).execute("");
        }
    }

    private void launchGame() {
        Intent intent = new Intent(this, getGameActivityClass());
        // This runs only after onGameSelected has set selectedGame, and putExtra needs that object
        // to be Parcelable or Serializable for this call to compile.
        intent.putExtra("game", selectedGame);
        intent.putExtra("slot", 0);
        intent.putExtra("fromGallery", true);

        startActivity(intent);
    }

    private void setupInterstitialAd() {
        AdView adView = this.findViewById(R.id.adView);
        adView.loadAd(AdHelper.buildAdRequest());
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });

        interstitialAd = new InterstitialAd(this);
        // The interstitial's unit id comes from resources, while the banner above takes its id
        // from the layout.
        interstitialAd.setAdUnitId(this.getString(R.string.adskey_inte_start));
        interstitialAd.loadAd(AdHelper.buildAdRequest());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // The next request is reloaded before launching, so a later selection can check
                // isLoaded() against a fresh request.
                interstitialAd.loadAd(AdHelper.buildAdRequest());
                launchGame();
            }
        });
    }

    public void showGameList() {
        // A null or empty shared list is rebuilt here synchronously on the UI thread, which covers
        // an activity recreated after the static list was cleared or never filled.
        if (gameList == null || gameList.isEmpty()) {
            gameList = SaveStorage.listGameEntries(this);
        }

        // The adapter keeps this list by reference, so grid positions line up with the indexes
        // onGameSelected reads.
        GameGridAdapter listAdapter = new GameGridAdapter(this, gameList, interstitialAd);

        gridView.setAdapter(listAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // The ads SDK is initialised before any ad request below.
        MobileAds.initialize(this, this.getString(R.string.adskey));

        // Order matters here, because loadGames may call showGameList at once and that uses both
        // interstitialAd and gridView.
        setupInterstitialAd();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setupGridView();
        loadGames();
        createExitDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.gallery_main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up and always consumed, so it toggles the exit dialog instead of
        // closing the activity. Other keys return false without calling super.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(exitDialog != null) {
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                } else {
                    showExitDialog();
                }
            } else {
                // Only reached if exitDialog is still null, and it builds the dialog before
                // showing it.
                createExitDialog();
                showExitDialog();
            }

            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        Intent intent;
        if (itemId == R.id.gallery_menu_pref) {
            intent = new Intent(GameGalleryActivity.this , GeneralPreferenceActivity.class);
            // These are the extra keys PreferenceActivity reads to open one fragment directly with
            // no header list.
            intent.putExtra(":android:show_fragment", GeneralPreferenceFragment.class.getName());
            intent.putExtra(":android:no_headers",true);
        } else if(itemId == R.id.gallery_menu_more) {
            intent = new Intent(GameGalleryActivity.this , MoreGameActivity.class);
        } else if(itemId == R.id.gallery_menu_rate) {
            openMarketPage();
            // Rate and exit return early because they have no intent to start at the shared
            // startActivity call.
            return true;
        } else if(itemId == R.id.gallery_menu_exit) {
            showExitDialog();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

        // Only the preferences and more-games branches reach this line, and each of them has
        // assigned intent.
        startActivity(intent);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
