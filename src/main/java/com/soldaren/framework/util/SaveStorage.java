/*
 * Copies the bundled games from the app's assets into a games folder under the external storage
 * path, checks whether that copy exists, and reads its list.txt into one map per game.
 * listGameEntries reads only the copied files, so initSaveData must have run first. hasSaveData
 * reports this by looking for the copied list.
 */
package com.soldaren.framework.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The bundled games. They ship in the assets folder games/: list.txt with one "sortId|name" line
 * per game, in the order shown, and sortId.nes and sortId.png for each game.
 */
public class SaveStorage {

    private static final String GAMES = "games";

    private static File gamesDir(Context context) {
        // getStoragePath already ends with a separator, so this names the folder games inside it.
        return new File(StoragePaths.getStoragePath(context) + GAMES);
    }

    /**
     * Copies every bundled file to the games folder on storage. This does file I/O, so it runs off
     * the UI thread.
     */
    public static void initSaveData(Context context) {
        File dir = gamesDir(context);
        // Creates the folder and any missing parents; when they already exist, nothing changes.
        dir.mkdirs();
        byte[] buffer = new byte[8192];
        try {
            // Lists the names directly inside the games asset folder; each is copied to a file of
            // the same name, which replaces an earlier copy.
            for (String name : context.getAssets().list(GAMES)) {
                try (InputStream in = context.getAssets().open(GAMES + "/" + name);
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                    }
                }
            }
        } catch (IOException e) {
            // Wrapped unchecked so callers need not declare IOException; files copied before the
            // failure stay on storage.
            throw new UncheckedIOException(e);
        }
    }

    public static boolean hasSaveData(Context context) {
        return new File(gamesDir(context), "list.txt").exists();
    }

    /**
     * Reads the copied list. Each entry holds the Strings "sortId", "gameName" and "gameIcon", the
     * path of the game's icon on storage.
     */
    public static ArrayList<Map<String, Object>> listGameEntries(Context context) {
        File dir = gamesDir(context);
        ArrayList<Map<String, Object>> entries = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(dir, "list.txt")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A limit of 2 splits at the first bar only, so "3|A|B" gives sortId 3 and name
                // "A|B". A line without a bar gives one field, and fields[1] then throws
                // ArrayIndexOutOfBoundsException.
                String[] fields = line.split("\\|", 2);
                Map<String, Object> entry = new HashMap<>();
                entry.put("sortId", fields[0]);
                entry.put("gameName", fields[1]);
                // For sortId 7 this is games/7.png in the storage folder, whether or not that file
                // exists.
                entry.put("gameIcon", new File(dir, fields[0] + ".png").getPath());
                entries.add(entry);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return entries;
    }

    public static boolean isExternalStorageMounted() {
        // Only a full mount counts; a read-only mount gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
