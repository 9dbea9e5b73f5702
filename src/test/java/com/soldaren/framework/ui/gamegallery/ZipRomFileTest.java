/*
 * Checks that ZipRomFile.computeZipHash follows a file's path and length and ignores its bytes.
 */
package com.soldaren.framework.ui.gamegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class ZipRomFileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File write(String name, String content) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), content.getBytes("UTF-8"));
        return file;
    }

    @Test
    public void hashFollowsPathAndLengthButNotSameSizeEdits() throws Exception {
        String hash = ZipRomFile.computeZipHash(write("a.zip", "abcd"));

        // write reuses a.zip with four other bytes, so path and length match and the hash must
        // too; five bytes or a new name must change it.
        assertEquals(hash, ZipRomFile.computeZipHash(write("a.zip", "wxyz")));
        assertNotEquals(hash, ZipRomFile.computeZipHash(write("a.zip", "abcde")));
        assertNotEquals(hash, ZipRomFile.computeZipHash(write("b.zip", "abcd")));
    }
}
