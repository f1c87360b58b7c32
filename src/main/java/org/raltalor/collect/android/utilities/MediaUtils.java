/*
 * Static media helpers that go through the content resolver. One finds the newest image id in the
 * shared MediaStore gallery. Another copies the content behind a URI into a file. A third draws
 * two bitmaps into one new image of a given size.
 */
package org.raltalor.collect.android.utilities;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public final class MediaUtils {
    private MediaUtils() {
    }

    /**
     * The id of the newest image in the shared gallery, or -1 when there is none or it cannot be
     * read.
     */
    public static int getLastImageId(Context context) {
        String[] projection = {MediaStore.Images.Media._ID};
        // Sorting ids descending puts the highest id in the first row, and try-with-resources
        // closes the cursor on every path out.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media._ID + " DESC")) {
            // A null cursor and an empty result both fall through to -1.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (SecurityException e) {
            return -1;
        }
        return -1;
    }

    /**
     * Writes the content behind a URI (e.g. from a picker) to the file, replacing it.
     */
    public static void saveURIContentToFile(Context context, Uri uri, File destination) throws IOException {
        try (InputStream is = context.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null; turning that into an IOException gives callers a
            // single failure path.
            if (is == null) {
                throw new IOException("Cannot open " + uri);
            }
            // copyInputStreamToFile creates missing parent folders and overwrites the destination.
            org.apache.commons.io.FileUtils.copyInputStreamToFile(is, destination);
        }
    }

    /**
     * A width x height image with the base drawn first and the overlay on top, both stretched to
     * fill it.
     */
    public static Bitmap getCombinedBitmaps(Bitmap base, Bitmap overlay, int width, int height) {
        // ARGB_8888 keeps an alpha channel, so the base shows through where the overlay is
        // transparent.
        Bitmap combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        Rect bounds = new Rect(0, 0, width, height);
        // A null source rectangle scales the whole bitmap into bounds, whatever its own size; a
        // null Paint draws with default blending and no filtering.
        canvas.drawBitmap(base, null, bounds, null);
        canvas.drawBitmap(overlay, null, bounds, null);
        return combined;
    }
}
