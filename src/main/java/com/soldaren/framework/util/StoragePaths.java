/*
 * Gives the app's external files folder as a path string, which SaveStorage and the tests join
 * names onto.
 */
package com.soldaren.framework.util;

import android.content.Context;

import java.io.File;

public class StoragePaths {

    /**
     * The app's folder on external storage. It ends with a separator, so callers join names to it
     * directly.
     */
    public static String getStoragePath(Context context) {
        // getExternalFilesDir(null) returns null when storage is unavailable, and this line then
        // throws.
        return context.getExternalFilesDir(null).getAbsolutePath() + File.separator;
    }
}
