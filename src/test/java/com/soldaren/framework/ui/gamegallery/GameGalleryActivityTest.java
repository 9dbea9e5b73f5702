/*
 * Launches the app under Robolectric through its manifest launcher and checks the gallery: grid
 * columns, the first-start copy of bundled games, reuse of an existing list, starting a game, the
 * toolbar menu, the exit dialog, the market link and the unmounted-storage error. setUp fixes
 * shared state before each test: storage reads as mounted, AsyncTask work runs inline, and the
 * static game list is emptied. Helpers fire menu items and capture the next started intent.
 */
package com.soldaren.framework.ui.gamegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.neppttt.vgood.moregame.MoreGameActivity;
import com.soldaren.framework.R;
import com.soldaren.framework.base.BaseGameActivity;
import com.soldaren.framework.ui.preferences.GeneralPreferenceActivity;
import com.soldaren.framework.ui.preferences.GeneralPreferenceFragment;
import com.soldaren.framework.util.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GameGalleryActivityTest {

    /**
     * The Robolectric application; StoragePaths resolves its external files folder, which the
     * tests prepare and read.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A phone with its storage in place; the scan runs its background work at once.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With background work run inline, start() returns only after the copy and the list load,
        // so tests can assert on files and the adapter at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // gameList is static and outlives each activity, so a list left by an earlier test would
        // inflate the adapter counts.
        GameGalleryActivity.gameList = new ArrayList<>();
    }

    /** Starts the app as Android does: the launcher activity of the package. */
    private GameGalleryActivity start() throws Exception {
        // Resolving the launcher from the manifest checks which activity Android would open. The
        // cast fails unless that activity is a GameGalleryActivity, and setup() runs it through
        // create, start, resume and visible.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (GameGalleryActivity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    private static GridView grid(Activity activity) {
        return activity.findViewById(R.id.gv_games);
    }

    private static Menu menu(Activity activity) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Runs work posted to the main thread, so that menu items added by posted work are in
        // place before callers read the menu.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    private static Intent select(Activity activity, int menuItemId) {
        menu(activity).performIdentifierAction(menuItemId, 0);
        // Gives the intent that the item started, or null when it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void pressBack(Activity activity) {
        // Activity and Dialog act on back at key up, after tracking the down event, so both events
        // are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void assertMarketPage(Activity activity, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), intent.getData());
    }

    @Test
    public void startOpensGalleryWithToolbarAndBundledGames() throws Exception {
        GameGalleryActivity activity = start();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
        // Three columns in portrait, and three games in the bundle.
        assertEquals(3, grid(activity).getNumColumns());
        assertEquals(3, grid(activity).getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsFiveColumns() throws Exception {
        assertEquals(5, grid(start()).getNumColumns());
    }

    @Test
    public void firstStartCopiesBundleUnderProgressDialog() throws Exception {
        GameGalleryActivity activity = start();

        // The latest dialog is the scan's progress dialog. It is no longer showing because the
        // inline copy finished before start() returned.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.gallery_zip_search_label), shadowOf(progress).getMessage().toString());
        assertFalse(progress.isShowing());
        String games = StoragePaths.getStoragePath(activity) + "games/";
        // A sample of the copied files: the list, and both files of the first and third bundled
        // games.
        for (String file : new String[] {"list.txt", "1.nes", "1.png", "3.nes", "3.png"}) {
            assertTrue(file, new File(games + file).isFile());
        }
        assertEquals(3, grid(activity).getAdapter().getCount());
    }

    @Test
    public void laterStartShowsStoredListWithoutScan() throws Exception {
        // Writing list.txt first makes hasSaveData true, so the gallery skips the copy. The line
        // "7|Saved Game" gives sortId 7 and the name "Saved Game".
        File games = new File(StoragePaths.getStoragePath(context) + "games");
        games.mkdirs();
        try (FileWriter writer = new FileWriter(new File(games, "list.txt"))) {
            writer.write("7|Saved Game\n");
        }

        GridView grid = grid(start());

        // No dialog was shown at all, not even the progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("Saved Game", ((TextView) cell.findViewById(R.id.row_game_item_name)).getText().toString());
    }

    @Test
    public void cellShowsNameAndIcon() throws Exception {
        GridView grid = grid(start());

        // Position 1 is the second bundled game; its cell must show the name from the list and a
        // bitmap icon 48 pixels wide.
        View cell = grid.getAdapter().getView(1, null, grid);

        assertEquals("Green Demo", ((TextView) cell.findViewById(R.id.row_game_item_name)).getText().toString());
        BitmapDrawable icon = (BitmapDrawable) ((ImageView) cell.findViewById(R.id.game_item_bck)).getDrawable();
        assertEquals(48, icon.getBitmap().getWidth());
    }

    @Test
    public void choosingGameStartsGameScreen() throws Exception {
        GameGalleryActivity activity = start();
        GridView grid = grid(activity);

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseGameActivity.class.getName(), intent.getComponent().getClassName());
        GameDescription game = (GameDescription) intent.getSerializableExtra("game");
        // The path is the storage folder, plus games/, plus sortId 2, plus .nes, as SaveStorage
        // copied it.
        assertEquals(StoragePaths.getStoragePath(activity) + "games/2.nes", game.path);
        // The defaults of -1 and false make these asserts fail if either extra is missing.
        assertEquals(0, intent.getIntExtra("slot", -1));
        assertTrue(intent.getBooleanExtra("fromGallery", false));
        // The stub game screen takes its title from the extra's name, so "2.nes" shows that the
        // GameDescription arrived whole.
        assertEquals("2.nes", Robolectric.buildActivity(BaseGameActivity.class, intent).setup().get().getTitle());
    }

    @Test
    public void optionsMenuHoldsFourItems() throws Exception {
        Menu menu = menu(start());

        // Order is checked too: preferences, more games, rate, exit.
        int[] ids = {R.id.gallery_menu_pref, R.id.gallery_menu_more, R.id.gallery_menu_rate, R.id.gallery_menu_exit};
        assertEquals(ids.length, menu.size());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], menu.getItem(i).getItemId());
            assertFalse(menu.getItem(i).getTitle().toString().isEmpty());
        }
    }

    @Test
    public void preferencesShowGeneralFragmentWithoutHeaders() throws Exception {
        Intent intent = select(start(), R.id.gallery_menu_pref);

        assertEquals(GeneralPreferenceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(GeneralPreferenceFragment.class.getName(), intent.getStringExtra(":android:show_fragment"));
        assertTrue(intent.getBooleanExtra(":android:no_headers", false));
        // The two extras make PreferenceActivity open straight into the named fragment with no
        // header list; building it succeeds only because isValidFragment accepts that fragment.
        GeneralPreferenceActivity preferences = Robolectric.buildActivity(GeneralPreferenceActivity.class, intent).setup().get();
        assertFalse(preferences.hasHeaders());
        assertTrue(preferences.getFragmentManager().getFragments().get(0) instanceof GeneralPreferenceFragment);
    }

    @Test
    public void moreGamesStartsMoreGameActivity() throws Exception {
        Intent intent = select(start(), R.id.gallery_menu_more);

        assertEquals(MoreGameActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void rateOpensMarketPageAndGalleryStaysWithoutMarketApp() throws Exception {
        GameGalleryActivity activity = start();

        // Here intents are recorded without being resolved, so rate's market intent is captured.
        assertMarketPage(activity, select(activity, R.id.gallery_menu_rate));

        // Now startActivity throws ActivityNotFoundException for intents that nothing resolves, as
        // on a phone without a market app. No started intent and a gallery still open show that
        // the gallery absorbs the failure.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertNull(select(activity, R.id.gallery_menu_rate));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitDialogOpensFromMenuAndBackAndCloses() throws Exception {
        GameGalleryActivity activity = start();

        select(activity, R.id.gallery_menu_exit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back first closes the open dialog; back again, with nothing open, shows the same dialog
        // instance again instead of leaving.
        pressBack(activity);
        assertFalse(dialog.isShowing());
        pressBack(activity);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_exit_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The exit dialog is shown once more, this time to check that its exit button finishes the
        // activity.
        pressBack(activity);
        dialog.findViewById(R.id.dialog_exit_game).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateInExitDialogOpensMarketPageAndFinishes() throws Exception {
        GameGalleryActivity activity = start();

        // Back with nothing open brings up the exit dialog, whose rate button opens the market
        // page and then finishes.
        pressBack(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_exit_rate).performClick();

        assertMarketPage(activity, shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unmountedStorageShowsErrorThatFinishes() throws Exception {
        // Storage that is not fully mounted shows an error dialog with an exit button instead of
        // the gallery.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        GameGalleryActivity activity = start();

        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.error), shadowOf(error).getTitle().toString());
        assertEquals(activity.getString(R.string.gallery_sd_card_not_mounted), shadowOf(error).getMessage().toString());
        assertEquals(activity.getString(R.string.exit), error.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Dialog button clicks and cancels arrive as main-thread messages, so the looper is idled
        // before the activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // A second launch checks that cancelling the error, and not only its button, also finishes
        // the activity.
        GameGalleryActivity cancelled = start();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled.isFinishing());
    }
}
