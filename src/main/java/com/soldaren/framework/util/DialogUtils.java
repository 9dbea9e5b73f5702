/*
 * Sets whether a touch outside a dialog cancels it, then shows the dialog, in one call.
 */
package com.soldaren.framework.util;

import android.app.Dialog;

public class DialogUtils {

    /**
     * Shows the dialog. cancelOnTouchOutside says whether a touch outside it closes it.
     */
    public static void show(Dialog dialog, boolean cancelOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }
}
