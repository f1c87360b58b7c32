/*
 * Launches the device's camera app for a photo or a video, hands its result back under
 * CAMERA_REQUEST or VIDEO_REQUEST, and turns the captured photo into an upright, size-limited
 * bitmap. A caller first checks getRequiredCameraPermissions or getRequiredVideoPermissions and
 * then calls getPhotoFromCamera with a file. In its result handling it calls getBitmap with the
 * same file, which rewrites that file through normaliseImageOrientation before decoding it. The
 * singleton's injected preferences supply the video limits and the maximum image size, while
 * removeGalleryImage is static and works only through the content resolver.
 */
package com.lanbedex.dm.framework.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.dummycapture.CaptureMethod;
import com.lanbedex.dm.framework.dummycapture.DummyImageCaptureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Takes photos and videos with the device's camera app (request codes 1888 and 1889), reads the
 * captured photo back, and keeps captured images upright and within the configured size.
 */
public final class CameraUtil {

    private static final String TAG = "CameraUtil";
    public static final int CAMERA_REQUEST = 1888;
    public static final int VIDEO_REQUEST = 1889;
    private static final String FILE_PROVIDER = ".fileprovider";

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static CameraUtil instance;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * Private so every caller shares the one instance; the injection here fills sharedPreferences,
     * so the component must be ready before the first getInstance call.
     */
    private CameraUtil() {
        InjectionWrapper.getInstance().getLanbedexComponent().inject(this);
    }

    /**
     * Synchronized so two threads calling it first cannot each build an instance and run the
     * injection twice.
     */
    public static synchronized CameraUtil getInstance() {
        if (instance == null) {
            instance = new CameraUtil();
        }
        return instance;
    }

    /**
     * @return the permissions a photo needs that are not granted yet, or null when none is missing
     */
    public static String[] getRequiredCameraPermissions(Context context) {
        return getMissingPermissions(context, Manifest.permission.CAMERA);
    }

    /**
     * @return the permissions a video needs that are not granted yet, or null when none is missing
     */
    public static String[] getRequiredVideoPermissions(Context context) {
        return getMissingPermissions(context, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Checks each requested permission in the order given and, below Android 13, storage write as
     * well, which always comes last. Example: on Android 12 with CAMERA granted and RECORD_AUDIO
     * and storage not, a video check returns [RECORD_AUDIO, WRITE_EXTERNAL_STORAGE]. Callers must
     * treat null, not an empty array, as all granted.
     */
    private static String[] getMissingPermissions(Context context, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Before Android 13 the camera apps also ask for storage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return missing.isEmpty() ? null : missing.toArray(new String[0]);
    }

    /**
     * Opens the camera app to take a photo into outputFile. The result (CAMERA_REQUEST) goes to the
     * fragment when one is given, otherwise to the activity.
     */
    public void getPhotoFromCamera(Activity activity, Fragment fragment, File outputFile) {
        // The camera app writes through a content URI from FileProvider under the authority
        // package name plus ".fileprovider"; FileProvider throws IllegalArgumentException if
        // outputFile lies outside the paths configured for that authority.
        Uri outputUri = FileProvider.getUriForFile(activity, activity.getPackageName() + FILE_PROVIDER, outputFile);
        // When fake image capture is switched on, DummyImageCaptureActivity stands in for the
        // camera app and gets the same output extra and flag below.
        Intent intent = BootstrapProperties.getInstance().isFakeImageCaptureEnabled()
                ? DummyImageCaptureActivity.Companion.newIntent(activity, CaptureMethod.CAMERA)
                : new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // Grants the receiving app write access to outputUri for this request; without it the
        // camera app could not write to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (fragment != null) {
            ViewUtil.startActivityForResult(fragment, intent, CAMERA_REQUEST, true, false);
        } else {
            ViewUtil.startActivityForResult(activity, intent, CAMERA_REQUEST, true, false);
        }
    }

    /**
     * Opens the camera app to record a video into outputUri with the configured quality, size and
     * duration limits; the result comes back to the activity as VIDEO_REQUEST.
     */
    public void getVideoFromCamera(Activity activity, Uri outputUri) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // The quality extra is 1 for the high setting and 0 for any other stored value.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,
                LanbedexSharedPreferences.VIDEO_QUALITY_HIGH.equals(sharedPreferences.getVideoQuality()) ? 1 : 0);
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, sharedPreferences.getVideoSize());
        // A duration of 0 means no limit.
        if (sharedPreferences.getVideoDuration() > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, sharedPreferences.getVideoDuration());
        }
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ViewUtil.startActivityForResult(activity, intent, VIDEO_REQUEST, true, false);
    }

    /**
     * Reads the photo taken with getPhotoFromCamera: the image written to imageFile, upright and
     * within the configured size, or else the image or thumbnail the camera app returned in data.
     *
     * @return the photo, or null if there is none
     */
    public Bitmap getBitmap(Activity activity, Intent data, File imageFile) {
        // length() is 0 for a missing or empty file, so a camera app that wrote nothing falls
        // through to the result intent. The file is normalised before decoding, so the returned
        // bitmap and the file on disk end up upright and resized alike.
        if (imageFile != null && imageFile.length() > 0) {
            normaliseImageOrientation(imageFile, true, sharedPreferences.getMaxImageWidth(), sharedPreferences.getMaxImageHeight());
            return BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        }
        if (data == null) {
            return null;
        }
        // A content URI in the result is tried next; if opening it fails, the error is logged and
        // the thumbnail extra is still tried.
        if (data.getData() != null) {
            try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                LogUtil.error(TAG, "Failed to read the captured image", e);
            }
        }
        // Last resort: the small bitmap a camera app puts under the "data" extra.
        return data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
    }

    /**
     * Rewrites the image file upright, as its EXIF orientation says, and, if resize is set, scaled
     * down to fit within maxWidth x maxHeight. A file that needs neither is left as it is.
     */
    public void normaliseImageOrientation(File imageFile, boolean resize, int maxWidth, int maxHeight) {
        try {
            // Rotation is the clockwise angle the EXIF tag asks for (0, 90, 180 or 270); a failure
            // reading the file lands in the catch and leaves the file untouched.
            int rotation = new ExifInterface(imageFile.getAbsolutePath()).getRotationDegrees();
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            // An undecodable file is left as it is.
            if (bitmap == null) {
                return;
            }
            // For 90 and 270 the stored width and height swap once the image is upright, so the
            // limits are applied to the upright size.
            boolean turned = rotation % 180 != 0;
            int width = turned ? bitmap.getHeight() : bitmap.getWidth();
            int height = turned ? bitmap.getWidth() : bitmap.getHeight();
            // Scale never exceeds 1, so small images are not enlarged. Example: a 4000x3000 bitmap
            // tagged 90 degrees is 3000 wide and 4000 high upright; with limits 1600x1600 the
            // scale is min(1, 0.533, 0.4) = 0.4, giving 1200x1600.
            float scale = resize ? Math.min(1f, Math.min((float) maxWidth / width, (float) maxHeight / height)) : 1f;
            // Nothing to change, so the file is not rewritten and keeps its original encoding.
            if (rotation == 0 && scale == 1f) {
                return;
            }
            // Rotate, then scale, in one matrix; createBitmap shifts the rotated result back into
            // positive coordinates and filters while scaling.
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            matrix.postScale(scale, scale);
            Bitmap normalised = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // Overwrites the original file as JPEG at BaseImageUtil.PHOTO_QUALITY; the written
            // file carries no EXIF orientation, so a later call does not turn it again.
            try (FileOutputStream out = new FileOutputStream(imageFile)) {
                normalised.compress(Bitmap.CompressFormat.JPEG, BaseImageUtil.PHOTO_QUALITY, out);
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "Failed to normalise image " + imageFile.getName(), e);
        }
    }

    /**
     * Deletes the images added to the device gallery since previousImageID, i.e. the copy a camera
     * app saved of the photo just taken.
     */
    public static void removeGalleryImage(int previousImageID, Context context) {
        // Deletes every gallery image whose _ID is above previousImageID, so the caller must read
        // the newest ID before launching the camera. A SecurityException from the resolver is
        // logged rather than thrown.
        try {
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + " > ?", new String[]{String.valueOf(previousImageID)});
        } catch (SecurityException e) {
            LogUtil.error(TAG, "Failed to remove the gallery copy of the photo", e);
        }
    }
}
