/*
 * Downloads a bitmap from a URL on a background thread and adds it to the in-memory cache. On the
 * main thread it then shows the bitmap in an optional ImageView, passes it to an optional
 * callback, and writes it to the given file as PNG. If the download throws an IOException, the
 * fallback drawable resource is decoded instead. imageFound is then false, so the fallback is
 * neither cached nor saved to the file.
 */
package com.lanbedex.dm.framework.networking;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.lanbedex.dm.framework.interfaces.ImageLoad;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.MemoryCacheUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageDownloader extends AsyncTask<Void, Void, Bitmap> {

    private static final String TAG = "ImageDownloader";
    /**
     * This quality hint is passed to Bitmap.compress, and the file is written as PNG.
     */
    private static final int COMPRESSION_QUALITY = 90;

    private final Context context;
    private final ImageView imageView;
    private final String url;
    private final File file;
    private boolean imageFound;
    private final ImageLoad callback;
    private final int fallbackId;

    public ImageDownloader(Context context, String url, ImageView imageView, File file, ImageLoad callback, int fallbackId) {
        this.context = context;
        this.url = url;
        this.imageView = imageView;
        this.file = file;
        this.callback = callback;
        this.fallbackId = fallbackId;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        return downloadImage();
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        if (callback != null) {
            callback.onImageLoaded(bitmap);
        }
        // The file is written only after a successful download that decoded to a non-null bitmap.
        if (imageFound && bitmap != null) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY, out);
            } catch (IOException e) {
                LogUtil.error(TAG, e);
            }
        }
    }

    private Bitmap downloadImage() {
        Bitmap bitmap;
        try {
            InputStream in = (InputStream) new URL(url).getContent();
            // decodeStream returns null for data it cannot decode. imageFound is still set to
            // true, and onPostExecute then skips the file write because the bitmap is null.
            bitmap = BitmapFactory.decodeStream(in);
            MemoryCacheUtil.getInstance().addBitmapToMemoryCache(url, bitmap);
            imageFound = true;
        } catch (IOException e) {
            LogUtil.error(TAG, e);
            // The fallback is decoded from resources using the given context and is returned in
            // place of the download.
            bitmap = BitmapFactory.decodeResource(context.getResources(), fallbackId);
            imageFound = false;
        }
        return bitmap;
    }
}
