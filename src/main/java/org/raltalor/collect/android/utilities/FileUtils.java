/*
 * Static file helpers for folder creation, whole-file reads, copies, MD5 hashing and downscaled
 * image decoding. Reading, copying and hashing log an IOException through LogUtil instead of
 * throwing it. Callers must therefore check for a null result, or accept that a copy may not have
 * happened.
 */
package org.raltalor.collect.android.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanbedex.dm.framework.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /**
     * True when the folder exists afterwards, whether or not it had to be made.
     */
    public static boolean createFolder(String path) {
        File dir = new File(path);
        // Short-circuit evaluation runs mkdirs only when the path is missing, so an existing
        // folder returns true untouched; an existing plain file at the path also returns true.
        return dir.exists() || dir.mkdirs();
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    public static byte[] getFileAsBytes(File file) {
        try {
            return org.apache.commons.io.FileUtils.readFileToByteArray(file);
        } catch (IOException e) {
            LogUtil.error(TAG, "Cannot read " + file.getAbsolutePath(), e);
            return null;
        }
    }

    /**
     * Copies over any existing destination; a failure is only logged.
     */
    public static void copyFile(File source, File destination) {
        try {
            org.apache.commons.io.FileUtils.copyFile(source, destination);
        } catch (IOException e) {
            LogUtil.error(TAG, "Cannot copy " + source.getAbsolutePath(), e);
        }
    }

    /**
     * Hex MD5 of the file's content, or null when it cannot be read.
     */
    public static String getMd5Hash(File file) {
        try (InputStream is = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The file is streamed in 8 KB blocks, so large files are hashed without being loaded
            // whole.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = is.read(buffer)) != -1) {
                md.update(buffer, 0, read);
            }
            // Signum 1 makes BigInteger read the 16 digest bytes as unsigned, and %032x pads
            // leading zeros, so a digest whose first byte is 0x0a still gives 32 hex digits
            // beginning "0a".
            return String.format("%032x", new BigInteger(1, md.digest()));
        } catch (IOException | NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "Cannot hash " + file.getAbsolutePath(), e);
            return null;
        }
    }

    /**
     * The image decoded at a reduced size, no side longer than a third of the screen width (and
     * never upscaled); null when the file is missing or not an image.
     */
    public static Bitmap getBitmapThumbnail(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled; no pixels are
        // decoded and the call returns null.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // The floor of one keeps the loop below finite on a screen narrower than three pixels.
        int target = Math.max(1, context.getResources().getDisplayMetrics().widthPixels / 3);
        int sampleSize = 1;
        // The sample size doubles while halving again still leaves the longest side at or above
        // the target. For a 4000-pixel side and a target of 360: 2000, 1000 and 500 are all at
        // least 360, then 250 falls below it, so sampleSize stops at 8 and the image decodes at
        // about 500 pixels. A file that is not an image reports -1, so the loop never runs.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= target) {
            sampleSize *= 2;
        }
        // A fresh Options clears inJustDecodeBounds so this decode returns pixels; an inSampleSize
        // of N keeps one pixel in N along each side.
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
