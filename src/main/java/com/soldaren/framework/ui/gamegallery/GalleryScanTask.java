/*
 * Loads the game list off the UI thread the first time it is needed. onPreExecute shows a
 * non-cancelable progress dialog, doInBackground sets up save data and fills the activity's shared
 * static gameList, and onPostExecute asks the activity to bind that list and then closes the
 * dialog. The overridden AsyncTask callbacks only forward to the protected methods above them.
 */
package com.soldaren.framework.ui.gamegallery;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.soldaren.framework.R;
import com.soldaren.framework.util.DialogUtils;
import com.soldaren.framework.util.SaveStorage;

public class GalleryScanTask extends AsyncTask<String, Integer, Integer> {
    /**
     * Held for the whole task and used for the dialog context, the label string and the final
     * showGameList call.
     */
    GameGalleryActivity activity;
    /**
     * Created lazily on the first showProgress, so a second call reuses the same dialog and only
     * resets its message.
     */
    ProgressDialog progressDialog = null;

    public GalleryScanTask(GameGalleryActivity activity) {
        this.activity = activity;
    }

    private void showProgress() {
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMax(100);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The dialog is indeterminate and has empty number and percent formats, so the
            // horizontal bar animates with no count or percent text.
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressNumberFormat("");
            progressDialog.setProgressPercentFormat(null);
        }
        progressDialog.setMessage(activity.getString(R.string.gallery_zip_search_label));
        DialogUtils.show(progressDialog, false);
    }

    protected Integer loadGameList(String... params) {
        // Runs on the background thread, and save data is set up before the entries are listed.
        SaveStorage.initSaveData(activity);
        // Writes the activity's static field directly, and showGameList later reads it on the UI
        // thread.
        GameGalleryActivity.gameList = SaveStorage.listGameEntries(activity);

        // The result is always 0 and is only passed through to onScanFinished.
        return 0;
    }

    protected void onScanFinished(Integer result) {
        super.onPostExecute(result);
        activity.showGameList();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void onScanProgress(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Integer doInBackground(String... params) {
        return loadGameList(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onScanFinished(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showProgress();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onScanProgress(values);
    }
}
