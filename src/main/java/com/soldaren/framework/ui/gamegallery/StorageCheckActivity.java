/*
 * Abstract base activity that checks on every resume whether external storage is mounted. If it is
 * not, it shows an error dialog, and both the exit button and cancelling the dialog finish the
 * activity. Subclasses must supply the game activity class, which the gallery uses for launching.
 */
package com.soldaren.framework.ui.gamegallery;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import com.soldaren.framework.R;
import com.soldaren.framework.base.BaseGameActivity;
import com.soldaren.framework.util.DialogUtils;
import com.soldaren.framework.util.SaveStorage;

public abstract class StorageCheckActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Cancelling the dialog, for example with back, ends the activity just as the exit button
     * does.
     */
    private void onDialogCanceled(DialogInterface dialogInterface) {
        finish();
    }

    private void onDialogExit(DialogInterface dialogInterface, int whichButton) {
        finish();}

    private void showSdCardError() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.error)
                .setMessage(R.string.gallery_sd_card_not_mounted)
                .setOnCancelListener(dialog1 -> onDialogCanceled(dialog1))
                .setPositiveButton(R.string.exit, (dialogInterface, whichButton) -> onDialogExit(dialogInterface,whichButton))
                .create();

        DialogUtils.show(dialog, true);
    }

    public void checkSdCardMounted() {
        // Posting to the UI thread lets this be called from any thread before the dialog is built.
        runOnUiThread(() -> showSdCardError());
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so each return while storage is unmounted builds and shows a
        // new error dialog.
        if (!SaveStorage.isExternalStorageMounted()) {
            checkSdCardMounted();
        }
    }

    /**
     * GameGalleryActivity uses this to build the launch intent.
     */
    public abstract Class<? extends BaseGameActivity> getGameActivityClass();
}
