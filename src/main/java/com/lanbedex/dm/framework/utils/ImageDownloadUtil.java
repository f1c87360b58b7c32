/*
 * Fetches an image for an ImageRelatable and shows it. execute shows the progress bar, records
 * fullPhoto and asks the relatable to build a request that reports back to serverResponse. That
 * handler reads the JSON on an IO thread, decodes the Base64 image, resizes it, and posts the
 * bitmap to the main thread. onPostExecute then hides the bar and, for a bitmap, caches it, shows
 * it and notifies the callback.
 */
package com.lanbedex.dm.framework.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.interfaces.ImageLoad;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageDownloadUtil {

    private final Context context;
    private final ImageRelatable imageRelatable;
    private final ImageView imageView;
    private final ImageLoad imageLoadCallback;
    private final int maxWidth;
    private final int maxHeight;
    /**
     * Never null: the constructor puts a new, unattached ProgressBar here when none is passed, so
     * later setVisibility calls need no null check.
     */
    private final ProgressBar progressBar;
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    BaseServerRequestUtil serverRequestUtil;
    /**
     * Written in execute and read in onPostExecute, so the bitmap is saved with the same flag the
     * request was built with.
     */
    private boolean fullPhoto;
    private final ServerResponse serverResponse = new ServerResponse() {

        @Override
        public void onServerResponse(HTTPResult result) {
            // Parsing and Base64 decoding run off the calling thread. Each outcome is posted back
            // to the main looper, because views may only be touched there.
            DMExecutors.ioThread(() -> {
                JSONObject json = result.getJsonResponse();
                String serverResponseKeyImage = imageRelatable.getServerResponseKeyImage();
                String serverResponseKeyThumbnail = imageRelatable.getServerResponseKeyThumbnail();

                // A null response, or one with neither key, calls onPostExecute with null,
                // which only hides the progress bar.
                if (json != null && (json.has(serverResponseKeyImage) || json.has(serverResponseKeyThumbnail))) {
                    try {
                        // If both keys are present, the full image key wins; the thumbnail is read
                        // only when the image key is missing.
                        String imageString = json.has(serverResponseKeyImage) ? json.getString(serverResponseKeyImage) : json.getString(serverResponseKeyThumbnail);
                        final Handler handler = new Handler(context.getMainLooper());

                        if (!imageString.isEmpty()) {
                            Bitmap bitmap = BaseImageUtil.getBitmapFromBase64(context, imageString, 0);
                            // The bitmap is resized to maxWidth by maxHeight before onPostExecute,
                            // so both the view and the disk copy get the resized bitmap.
                            handler.post(() -> onPostExecute(BaseImageUtil.resize(bitmap, maxWidth, maxHeight)));
                        } else {
                            // The top level data was detected but the image data wasn't
                            handler.post(() -> onPostExecute(null));
                        }
                    } catch (JSONException e) {
                        // JSON errors become an unchecked exception on the IO thread, carrying the
                        // whole response text for diagnosis.
                        throw new RuntimeException(
                                "Exception processing response while photo or thumbnail, response was:\n" +
                                        json.toString(), e
                        );
                    }
                } else {
                    new Handler(context.getMainLooper()).post(() -> onPostExecute(null));
                }
            });
        }
    };

    public ImageDownloadUtil(Context context, ImageRelatable imageRelatable,
                             ImageView imageView, ImageLoad imageLoadCallback, ProgressBar progressBar,
                             int maxWidth, int maxHeight) {
        this.context = context;
        this.imageRelatable = imageRelatable;
        this.imageView = imageView;
        this.imageLoadCallback = imageLoadCallback;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.progressBar = progressBar == null ? new ProgressBar(context) : progressBar;

        // Fills fileCacheUtil and serverRequestUtil; execute relies on serverRequestUtil, so this
        // must finish before any request is made.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    public void execute(boolean fullPhoto) {
        progressBar.setVisibility(View.VISIBLE);
        this.fullPhoto = fullPhoto;
        // fullPhoto is stored before the request starts, so it is already set whenever the
        // response arrives.
        imageRelatable.createNetworkRequest(serverRequestUtil, context, fullPhoto, serverResponse);
    }

    private void onPostExecute(Bitmap bitmap) {
        progressBar.setVisibility(View.GONE);

        if (bitmap != null) {
            // The image is cached before the view and callback are updated; a null bitmap skips
            // all three steps.
            imageRelatable.saveImageToDisk(fileCacheUtil, bitmap, fullPhoto);
            if (imageView != null) {
                imageView.setContentDescription(context.getString(R.string.content_description_image_custom));
                imageView.setImageBitmap(bitmap);
            }

            if (imageLoadCallback != null) {
                imageLoadCallback.onImageLoaded(bitmap);
            }
        }
    }
}
