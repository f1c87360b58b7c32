package com.lanbedex.dm.framework.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Case;
import com.lanbedex.dm.framework.db.CaseDao;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.PersonDao;
import com.lanbedex.dm.framework.db.SorDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.ImageNetworkTracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Image helpers for encoding, decoding, scaling and caching bitmaps, and for loading case and
 * client thumbnails into views. Its file cache field is filled by dependency injection, so public
 * methods that read it inject again before use.
 */
public class BaseImageUtil {

    public static final String CASE_ID = "caseID";
    public static final String THUMBNAIL = "thumbnail";
    public static final String DATA = "data";
    public static final int INVALID_IMAGE_RESOURCE = 0;
    public static final String IS_ATTACHMENT_KEY = "isAttachment";
    public static final String SAVE_IMAGE_KEY = "saveImage";
    public static final String KEY_IMAGE_RELATABLE_TYPE = "imageRelatableType";
    public static final String KEY_IMAGE_RELATABLE_ID = "imageRelatableID";
    private static final int THUMBNAIL_WIDTH = 100;
    private static final int THUMBNAIL_HEIGHT = 100;
    /**
     * Passed to Bitmap.compress as the 0 to 100 quality value. PNG output ignores it, so only JPEG
     * output is affected.
     */
    private static final int COMPRESSION_QUALITY = 100;
    public static final int PHOTO_QUALITY = 100;

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    public BaseImageUtil() {
        // Fills fileCacheUtil. Calling this with no injection component set up fails at
        // construction.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Always JPEG, which drops any alpha channel. Pass a format to the overload to keep
     * transparency.
     */
    public static byte[] getByteArrayFromBitmap(Bitmap bitmap) {
        return getByteArrayFromBitmap(bitmap, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Gets the Byte array for a bitmap being used to represent an image.
     *
     * @param bitmap the bitmap to convert to a byte array
     * @param compressFormat the format used to compress the bitmap
     * @return the byte array representation for the provided bitmap
     */
    public static byte[] getByteArrayFromBitmap(Bitmap bitmap, Bitmap.CompressFormat compressFormat) {
        byte[] bytes = null;
        // A null or recycled bitmap gives null rather than an empty array, so callers must check
        // for null.
        if (bitmap != null && !bitmap.isRecycled()) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(compressFormat, COMPRESSION_QUALITY, stream);
            bytes = stream.toByteArray();
        }
        return bytes;
    }

    public byte[] getByteArrayFromResource(Context context, int imageResourceId) {
        Resources res = context.getResources();
        // The cast only succeeds for bitmap resources. A vector or shape drawable throws
        // ClassCastException here.
        Bitmap icon = ((BitmapDrawable) res.getDrawable(imageResourceId)).getBitmap();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Compress the image to use less space in the database.
        icon.compress(Bitmap.CompressFormat.JPEG, COMPRESSION_QUALITY, stream);
        return stream.toByteArray();
    }

    /**
     * Decodes a Base64 string into a byte array.
     *
     * @param base64String the Base64 encoded string
     * @return the decoded bytes
     */
    public static byte[] getByteArrayFromBase64(String base64String) {
        // Throws IllegalArgumentException on malformed Base64 and NullPointerException on a null
        // string. It never returns null.
        return Base64.decode(base64String.getBytes(), Base64.DEFAULT);
    }

    /**
     * Returns true without touching any cache while a server request for this key is pending, so
     * true can mean the image will arrive rather than that it is already cached.
     */
    public boolean hasCachedImage(Context context, final ImageRelatable imageRelatable) {
        // Make sure the file cache util has been injected before attempting to use it.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        // If the image is being requested by the server, return true
        if (ImageNetworkTracker.hasKeyBeenRequested(imageRelatable.getKey())) {
            return true;
        }
        String imageFileName = imageRelatable.getFullPhotoFileName();
        if (imageFileName == null || imageFileName.trim().isEmpty()) {
            // If the image file name is null or empty, there is no cached image.
            return false;
        }

        // The image file name is populated, now we need to see if it is a memory or storage cache
        if (MemoryCacheUtil.getInstance().getBitmapFromMemoryCache(imageFileName) == null) {
            // The bitmap was not in the memory cache, so let's check and see if we have it in storage cache
            Bitmap bitmap = fileCacheUtil.getBitmapFromCache(imageFileName);
            // A storage hit is copied into the memory cache as a side effect of this check.
            if (bitmap == null) {
                // The bitmap is not in either cache, return false because we don't have a cached image
                return false;
            } else {
                // The bitmap is not in the memory cache, but it is in the storage cache
                LogUtil.debug(getClass().getSimpleName(), "Grabbing " + imageFileName + " from Local Storage");
                // Add the bitmap to the memory cache so subsequent loads find the image in memory
                MemoryCacheUtil.getInstance().addBitmapToMemoryCache(imageFileName, bitmap);
            }
        }
        return true;
    }

    public void getFullImage(final Context context, final ImageRelatable imageRelatable, final ImageView imageView, final ProgressBar progressBar) throws SQLException {
        getFullImage(context, imageRelatable, imageView, progressBar, INVALID_IMAGE_RESOURCE);
    }

    public void getFullImage(final Context context, final ImageRelatable imageRelatable, final ImageView imageView,
                             final ProgressBar progressBar, @DrawableRes final int placeholderDrawableId) throws SQLException {
        getFullImage(context, imageRelatable, imageView, progressBar, placeholderDrawableId, 0, 0);
    }

    /**
     * Shows the full image. The cache lookup runs on an IO thread and every view change is posted
     * to the main looper. Zero region sizes ask the caches for the image unscaled.
     */
    public void getFullImage(final Context context, final ImageRelatable imageRelatable, final ImageView imageView,
                             final ProgressBar progressBar, @DrawableRes final int placeholderDrawableId,
                             final int regionWidth, final int regionHeight) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // If the image is being requested by the server, we need to wait for the images to be updated
        final boolean hasKeyBeenRequested = ImageNetworkTracker.hasKeyBeenRequested(imageRelatable.getKey());
        final Handler handler = new Handler(context.getMainLooper());
        DMExecutors.ioThread(() -> {
            Bitmap thumbnail = null;
            final String imageFileName = imageRelatable.getFullPhotoFileName();
            if (imageFileName != null) {
                // Looks in memory first, then in the file cache, so a repeat load skips disk reads
                // and decryption.
                thumbnail = MemoryCacheUtil.getInstance().getBitmapFromMemoryCache(imageFileName, regionWidth, regionHeight);
            }
            if (thumbnail == null) {
                if (imageFileName != null) {
                    thumbnail = fileCacheUtil.getBitmapFromCache(imageFileName, regionWidth, regionHeight);
                }
                if (thumbnail == null) {
                    handler.post(() -> {
                        if (placeholderDrawableId != INVALID_IMAGE_RESOURCE) {
                            imageView.setImageResource(placeholderDrawableId);
                        }
                        // Downloads when online, or when local data is in use and no request for
                        // this key is already pending, which avoids starting a second fetch for
                        // the same image.
                        if (ConnectionUtil.getInstance().isOnline() || (BootstrapProperties.getInstance().useLocalData() && !hasKeyBeenRequested)) {
                            // The download utility takes height before width, the reverse of this
                            // method's parameters.
                            new ImageDownloadUtil(context, imageRelatable, imageView, null, progressBar, regionHeight, regionWidth)
                                    .execute(true);
                        } else {
                            // Offline fallback: show the cached thumbnail instead of the full
                            // image. If there is none, only the spinner is hidden and the
                            // placeholder stays.
                            try {
                                if (hasCachedThumbnail(context, imageRelatable)) {
                                    getPhotoThumbnail(context, imageRelatable, imageView, true, null);
                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                    return;
                                }
                            } catch (SQLException ignored) { }
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    Bitmap bitmap = thumbnail;
                    handler.post(() -> {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                    // The file cache hit is added to memory after the UI post is queued, so the
                    // next load takes the memory path.
                    MemoryCacheUtil.getInstance().addBitmapToMemoryCache(imageFileName, thumbnail);
                }
            } else {
                Bitmap bitmap = thumbnail;
                handler.post(() -> {
                    if (imageView != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Same rules as hasCachedImage but for the thumbnail name. Unlike the full image check, a
     * blank but non-null name goes on to the cache lookups.
     */
    public boolean hasCachedThumbnail(Context context, final ImageRelatable imageRelatable) throws SQLException {
        // Make sure the file cache util has been injected before attempting to use it
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        // If the image is being requested by the server, return true
        if (ImageNetworkTracker.hasKeyBeenRequested(imageRelatable.getKey())) {
            return true;
        }
        String thumbnailFileName = imageRelatable.getThumbnailPhotoFileName();
        if (thumbnailFileName == null) {
            return false;
        }

        // The thumbnail file name is populated, now we need to see if it is a memory or storage cache
        if (MemoryCacheUtil.getInstance().getBitmapFromMemoryCache(thumbnailFileName) == null) {
            // The bitmap is not in the memory cache, let's check and see if we have it in storage cache
            Bitmap bitmap = fileCacheUtil.getBitmapFromCache(thumbnailFileName);
            if (bitmap == null) {
                // The bitmap is not in either cache, return false because we don't have a cached image
                return false;
            } else {
                // The bitmap is not in the memory cache, but it is in the storage cache
                LogUtil.debug(getClass().getSimpleName(), "Grabbing " + thumbnailFileName + " from Local Storage");
                // Add the bitmap to the memory cache so subsequent loads find the image in memory
                MemoryCacheUtil.getInstance().addBitmapToMemoryCache(thumbnailFileName, bitmap);
            }
        }
        return true;
    }

    /**
     * Crops the centre square with side equal to the shorter edge. Example: 400x300 gives x offset
     * 200 - 150 = 50 and a 300x300 square.
     */
    public Bitmap makeBitmapSquare(Bitmap source) {
        if (source.getWidth() >= source.getHeight()) {
            return Bitmap.createBitmap(source, source.getWidth() / 2 - source.getHeight() / 2, 0, source.getHeight(), source.getHeight());
        } else {
            return Bitmap.createBitmap(source, 0, source.getHeight() / 2 - source.getWidth() / 2, source.getWidth(), source.getWidth());
        }
    }

    /**
     * Converts a byte array to a Bitmap.
     *
     * @param imageAsBytes the bytes of the image
     * @return the Bitmap image represented by the imageAsBytes byte array
     */
    public static Bitmap getBitmapFromBytes(byte[] imageAsBytes) {
        if (imageAsBytes == null) {
            return null;
        }
        Bitmap bitmap;
        try {
            // Returns null for bytes that do not decode, as well as on out of memory.
            bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        } catch (OutOfMemoryError error) {
            LogUtil.error("BaseImageUtil","Ran out of memory generating Bitmap.", error);
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Argument order is swapped on purpose, because scaleBitmap takes height first.
     */
    public static Bitmap getBitmapFromBytes(byte[] imageAsBytes, int width, int height) { return scaleBitmap(height, width, imageAsBytes); }

    @Nullable
    public static Bitmap getBitmapFromURI(Uri uriPrincipal) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        return BitmapFactory.decodeFile(uriPrincipal.getPath(), options);
    }

    /**
     * Decodes a file down to about the requested size. Zero or negative sizes decode at full size.
     * The first decode only reads bounds and returns no pixels.
     */
    protected static Bitmap getScaledBitmapFromFile(File file, int reqHeight, int reqWidth) {
        boolean scale = (reqWidth > 0 && reqHeight > 0);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;

        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (scale) {
            // Integer ratios. Example: 4000x3000 into 1000x1000 gives max(4, 3) = 4, a quarter in
            // each direction. A ratio of 0 (image smaller than requested) is treated by the
            // decoder as 1.
            int widthRatio = options.outWidth / reqWidth;
            int heightRatio = options.outHeight / reqHeight;

            int sampleSize = Math.max(widthRatio, heightRatio);
            options.inSampleSize = sampleSize;
        }
        options.inJustDecodeBounds = false;

        try {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } catch (OutOfMemoryError error) {
            LogUtil.error("BaseImageUtil","Out of memory error while scaling image.", error);
            return null;
        }

        return bitmap;
    }

    /**
     * Centre crops and scales to a fixed 100x100.
     */
    public static Bitmap getImageThumbnail(Bitmap original) {
        return ThumbnailUtils.extractThumbnail(original, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT);
    }

    public static Bitmap getBitmapFromBase64(Context context, String thumbnail, @DrawableRes int defaultResourceId) {
        // Base64.decode never returns null, so the default resource branch below is reached only
        // if that changes. Bad input throws instead.
        byte[] bytes = Base64.decode(thumbnail.getBytes(), Base64.DEFAULT);

        // We will use a default image if the thumbnail was null
        Bitmap bitmap;
        if (bytes != null)
            bitmap = getBitmapFromBytes(bytes);
        else
            bitmap = BitmapFactory.decodeResource(context.getResources(), defaultResourceId);

        return bitmap;
    }

    /**
     * Height comes first in the parameters. This method always decodes the full bitmap once before
     * the scaled decode, because bounds-only mode is enabled only after that first decode.
     */
    public static Bitmap scaleBitmap(int reqHeight, int reqWidth, byte[] imageAsBytes) {
        boolean scale = reqWidth > 0 && reqHeight > 0;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length, options);

        if (scale) {
            options.inJustDecodeBounds = true;
            // Same integer sample sizing as getScaledBitmapFromFile. Example: 2000x1000 into
            // 500x500 gives max(4, 2) = 4.
            int widthRatio = options.outWidth / reqWidth;
            int heightRatio = options.outHeight / reqHeight;

            int sampleSize = Math.max(widthRatio, heightRatio);
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
        }

        return BitmapFactory.decodeByteArray(imageAsBytes,
                0, imageAsBytes.length, options);
    }

    public byte[] getByteArrayFromDrawable(Drawable imageDrawable) {
        // Only a BitmapDrawable is accepted. Any other drawable type throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) imageDrawable).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESSION_QUALITY, stream);
        return stream.toByteArray();
    }

    /**
     * Sets a thumbnail on the view synchronously from the memory or file cache. On a miss it shows
     * errorDrawable, or the case default when that is null, and can start an async download. The
     * content description tells a default image apart from a user image.
     */
    public void getPhotoThumbnail(Context context, ImageRelatable imageRelatable, ImageView imageView,
                                  boolean shouldDownloadMissingThumbnail, Drawable errorDrawable) {
        // Make sure the file cache util has been injected before attempting to use it
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        Drawable defaultImageDrawable = errorDrawable;
        if (defaultImageDrawable == null) {
            defaultImageDrawable = ContextCompat.getDrawable(context, R.drawable.case_default);
        }
        String imageDescription = context.getString(R.string.content_description_image_default);
        String imageDescriptionUser = context.getString(R.string.content_description_image_custom);

        if (imageRelatable == null) {
            if (imageView != null) {
                imageView.setContentDescription(imageDescription);
                imageView.setImageDrawable(defaultImageDrawable);
            }
            return;
        }

        String thumbnailFileName = imageRelatable.getThumbnailPhotoFileName();
        if (thumbnailFileName == null || thumbnailFileName.trim().isEmpty()) {
            if (imageView != null) {
                imageView.setContentDescription(imageDescription);
                imageView.setImageDrawable(defaultImageDrawable);
            }
            // The download is only requested when the caller allows it, so a missing thumbnail
            // does not trigger repeated fetches from fallback paths.
            if (ConnectionUtil.getInstance().isOnline() && shouldDownloadMissingThumbnail) {
                // If the device is online, make sure we request the missing image.
                new ImageDownloadUtil(context, imageRelatable, imageView, null, null, INVALID_IMAGE_RESOURCE, INVALID_IMAGE_RESOURCE)
                        .execute(false);
            }
            return;
        }

        // The thumbnail file name is populated, now we need to see if it is a memory or storage cache
        Bitmap bitmap = MemoryCacheUtil.getInstance().getBitmapFromMemoryCache(thumbnailFileName);
        if (bitmap == null) {
            // The bitmap is not in the memory cache, let's check and see if we have it in storage cache
            bitmap = fileCacheUtil.getBitmapFromCache(thumbnailFileName);
            if (bitmap == null) {
                if (imageView != null) {
                    imageView.setContentDescription(imageDescription);
                    imageView.setImageDrawable(defaultImageDrawable);
                }
                if (ConnectionUtil.getInstance().isOnline() && shouldDownloadMissingThumbnail) {
                    // If the device is online, make sure we request the missing image.
                    new ImageDownloadUtil(context, imageRelatable, imageView, null, null, INVALID_IMAGE_RESOURCE, INVALID_IMAGE_RESOURCE)
                            .execute(false);
                }
            } else {
                // The bitmap is not in the memory cache, but it is in the storage cache
                LogUtil.debug(getClass().getSimpleName(), "Grabbing " + thumbnailFileName + " from Local Storage");
                // With a null view the bitmap is not added to the memory cache, so a later call
                // reads storage again.
                if (imageView != null) {
                    imageView.setContentDescription(imageDescriptionUser);
                    imageView.setImageBitmap(bitmap);
                    // Add the bitmap to the memory cache so subsequent loads find the image in memory
                    MemoryCacheUtil.getInstance().addBitmapToMemoryCache(thumbnailFileName, bitmap);
                }
            }
        } else {
            // The bitmap is in the memory cache, set the imageview to use the bitmap.
            LogUtil.debug(getClass().getSimpleName(), "Grabbing " + thumbnailFileName + " from Memory Cache");
            if (imageView != null && bitmap != null) {
                imageView.setContentDescription(imageDescriptionUser);
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Saves each case thumbnail as an encrypted cache file and points the matching Case at it. A
     * Case is created when none matches the system-of-record ID. Entries with an empty thumbnail
     * are skipped. A null response or context does nothing.
     */
    public void parseCaseImageThumbnails(final Context context, JSONObject response) {
        // Make sure the file cache util has been injected before attempting to use it
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        if (response != null && response.has(DATA) && context != null) {
            try {
                JSONArray casesJsonArray = response.getJSONArray(DATA);
                int caseCount = casesJsonArray.length();
                final CipherUtil cipherUtil = CipherUtil.getInstance();
                final CaseDao caseDao = CaseDao.getInstance();

                for (int i = 0; i < caseCount; i++) {
                    // Grab the JSON object at index i
                    JSONObject inputCase = casesJsonArray.getJSONObject(i);

                    // Get the ID of the case, so we know which Case object to modify
                    final String caseID = inputCase.getString(CASE_ID);

                    // Get the thumbnail from the JSON object
                    String thumbnailString = inputCase.getString(THUMBNAIL);
                    if (StringUtil.isNullOrEmpty(thumbnailString)) {
                        continue;
                    }

                    // Encrypted before it is written, so the plain thumbnail bytes are never
                    // stored on disk.
                    byte[] encryptedThumbnail = cipherUtil.encryptBytes(getByteArrayFromBase64(thumbnailString), context);
                    final File thumbnailFile = fileCacheUtil.saveInternalFile(null, null, encryptedThumbnail, true);

                    // The lookup, insert and update run in one transaction, so a new Case is never
                    // left without its thumbnail name.
                    Transaction.run(new Transaction.Work() {
                        public void work() throws SQLException {
                            // Using the case ID we grabbed, get the Case object for the thumbnail we are adding
                            Case aCase = caseDao.readAtMostOneBySORCaseID(caseID);
                            if (aCase == null) {
                                aCase = new Case();
                                aCase.setSORID(caseID);
                                caseDao.insert(aCase);
                            }
                            aCase.setThumbnailPhotoFileName(thumbnailFile.getName());
                            caseDao.update(aCase);
                        }
                    });
                }
            } catch (JSONException e) {
                // Cases already processed before the failure stay saved. Only the rest of the
                // batch is lost.
                throw new RuntimeException(
                        "Exception processing response from server call readCaseThumbnails, response was:\n" + response.toString(), e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public List<String> parseClientImageThumbnails(final Context context, JSONObject response) throws SQLException {
        return parseClientImageThumbnails(context, response, ClientDao.getInstance(), PersonDao.getInstance());
    }

    /**
     * Like the case version, but it updates every matching record in each given DAO and never
     * creates new ones. An ID is returned even when no record matched, as long as its thumbnail
     * was not empty.
     */
    private List<String> parseClientImageThumbnails(final Context context, JSONObject response, SorDao<? extends ImageRelatable>... sorDaos) throws SQLException {
        // Make sure the file cache util has been injected before attempting to use it
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        List<String> imageRelatableIds = new ArrayList<>();

        if (response != null && response.has(DATA) && context != null) {
            try {
                JSONArray clientJSONArray = response.getJSONArray(DATA);
                int clientCount = clientJSONArray.length();
                CipherUtil cipherUtil = CipherUtil.getInstance();

                for (int i = 0; i < clientCount; i++) {
                    // Grab the JSON object representing the client at index i
                    JSONObject inputClient = clientJSONArray.getJSONObject(i);

                    // Get the ID of the client, so we know which Client object to modify
                    String clientID = inputClient.getString("clientID");

                    // Get the thumbnail from the JSON object
                    String thumbnailString = inputClient.getString(THUMBNAIL);

                    if (StringUtil.isNullOrEmpty(thumbnailString)) {
                        continue;
                    }

                    byte[] encryptedThumbnail = cipherUtil.encryptBytes(getByteArrayFromBase64(thumbnailString), context);
                    // One file is shared by every DAO match, so they all point at the same
                    // thumbnail name.
                    File thumbnailFile = fileCacheUtil.saveInternalFile(null, null, encryptedThumbnail, true);

                    for (SorDao<? extends ImageRelatable> sorDao : sorDaos) {
                        ImageRelatable relatable = sorDao.readAtMostOneBySORID(clientID);
                        if (relatable != null) {
                            relatable.setThumbnailPhotoFileName(thumbnailFile.getName());
                            relatable.update();
                        }
                    }

                    imageRelatableIds.add(clientID);
                }
            } catch (JSONException e) {
                throw new RuntimeException(
                        "Exception processing response from server call readClientThumbnails, response was:\n" + response.toString(), e);
            }
        }
        return imageRelatableIds;
    }

    /**
     * A BitmapDrawable returns its own bitmap rather than a copy. Other drawables are drawn into a
     * new ARGB bitmap, and a missing intrinsic size becomes 1 pixel so createBitmap does not fail.
     */
    public static Bitmap drawableToBitmap (Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable)drawable).getBitmap();
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();

        int width = intrinsicWidth > 0 ? intrinsicWidth : 1;
        int intrinsicHeight = drawable.getIntrinsicHeight();

        int height = intrinsicHeight > 0 ? intrinsicHeight : 1;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    public static @DrawableRes int getDrawableResourceID(Context context, String resourceName, @DrawableRes int defaultResourceId) {
        // getIdentifier returns 0 when no drawable has that name.
        @DrawableRes int resourceId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
        if (resourceId != 0) {
            return resourceId;
        } else {
            return defaultResourceId;
        }
    }

    /**
     * Fits the longer edge to its limit and keeps the aspect ratio. This can also scale up.
     * Example: 300x600 with limits 200x200 gives 100x200. A square image takes both limits, which
     * can change its shape when the limits differ. Returns null on out of memory, and returns the
     * input unchanged when it is null or a limit is not positive.
     */
    public static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        if (image != null && maxHeight > 0 && maxWidth > 0) {
            int width;
            int height;
            try {
                width = image.getWidth();
                height = image.getHeight();
                String tag = "SCALE_FACTOR";
                float scaleFactor;

                if(height > width) {
                    scaleFactor = ((float) width / (float) height);
                    LogUtil.debug(tag, "Scale down: " + scaleFactor);
                    width = (int) (maxHeight * scaleFactor);
                    height = maxHeight;
                    image = Bitmap.createScaledBitmap(image, width, height, false);
                } else if(width > height) {
                    scaleFactor = ((float) height / (float) width);
                    LogUtil.debug(tag, "Scale down: " + scaleFactor);
                    height = (int) (maxWidth * scaleFactor);
                    width = maxWidth;
                    image = Bitmap.createScaledBitmap(image, width, height, false);
                } else if (height == width) {
                    scaleFactor = 1;
                    LogUtil.debug(tag, "Scale down: " + scaleFactor);
                    height = maxHeight;
                    width = maxWidth;
                    image = Bitmap.createScaledBitmap(image, width, height, false);
                }
            } catch (OutOfMemoryError outOfMemoryError) {
                image = null;
            }
        }
        return image;
    }

    /**
     * Largest power of two that keeps both halved dimensions above the request. Example: 4000x3000
     * into 500x500 gives 4 (4000/2/4 = 500 stops, but 2 does not).
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            while ((height/2) / inSampleSize > reqHeight
                    && (width/2) / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Create a thumbnail Bitmap from the passed in original Bitmap image, sized to the attachment thumbnail dimensions.
     * @param context the Context used to retrieve the R.dimens for the thumbnail Bitmap
     * @param original the original image sized down to be used in a thumbnail
     * @return the thumbnail Bitmap
     */
    public static Bitmap createAttachmentThumbnail(Context context, Bitmap original) {
        Resources resources = context.getResources();
        return ThumbnailUtils.extractThumbnail(original,
                resources.getDimensionPixelOffset(R.dimen.attachment_thumbnail_width),
                resources.getDimensionPixelOffset(R.dimen.attachment_thumbnail_height));
    }

    /**
     * Combines multiple Bitmap images into one single image.
     * @param images the list of Bitmaps to combine into one single image
     * @return the new Bitmap created from combining all the images passed in
     */
    public static Bitmap combineImageIntoOneFlexWidth(List<Bitmap> images) {
        // Places the images side by side. The width is their sum and the height is the tallest, so
        // shorter images leave transparent space below. An empty list gives a 0x0 size, which
        // createBitmap rejects.
        int count = images.size();
        int width = 0;
        int height = 0;
        for (int i = 0; i < count; i++) {
            height = Math.max(height, images.get(i).getHeight());

            width += images.get(i).getWidth();
        }

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int left = 0;

        for (int i = 0; i < count; i++) {
            if (i==0) {
                left = 0;
            } else {
                left += images.get(i - 1).getWidth();
            }
            canvas.drawBitmap(images.get(i), left, 0, null);
        }
        return result;
    }
}
