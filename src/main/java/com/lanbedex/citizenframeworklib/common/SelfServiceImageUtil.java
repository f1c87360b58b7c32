/*
 * Stores and shows the current account's profile picture as an internal file named
 * "<currentAuthName>_profile". launchNewProfileImageIntent opens a camera-or-gallery dialog placed
 * at the profile button's screen position. The caller must pass its activity result on to
 * getImageFromIntent, which saves the picture for CAMERA_REQUEST or GALLERY_REQUEST and then sends
 * the local BROADCAST_PROFILE_IMAGE_CHANGED broadcast. showProfileImage reads the same file on an
 * IO thread and updates the view on the main thread.
 */
package com.lanbedex.citizenframeworklib.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.dm.framework.dummycapture.CaptureMethod;
import com.lanbedex.dm.framework.dummycapture.DummyImageCaptureActivity;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.CameraUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;

/**
 * Responsible for saving profile image and displaying it
 */

public class SelfServiceImageUtil extends BaseImageUtil {

    /**
     * Action of the local broadcast sent only after a new profile image has been saved
     * successfully.
     */
    public static final String BROADCAST_PROFILE_IMAGE_CHANGED = "profileImageChanged";

    private static final String PROFILE_IMAGE_FILE_NAME = "profile";

    /**
     * Indices of the dialog items, matching the order of the array passed to setItems: camera
     * first, gallery second.
     */
    private static final int PROFILE_BUTTON_CAMERA = 0;
    private static final int PROFILE_BUTTON_GALLERY = 1;

    /**
     * Request code for the gallery pick; getImageFromIntent compares the result against this and
     * CameraUtil.CAMERA_REQUEST.
     */
    public static final int GALLERY_REQUEST = 1900;

    /**
     * Called on the main thread after the view has been updated; noImage is true when no bitmap
     * could be obtained from the stored file.
     */
    public interface ImageLoadedCallback {
        void onImageLoaded(boolean noImage);
    }


    public static void showProfileImage(ImageView imageView, final boolean overlayIcon, ProgressBar progressBar, boolean showIcon, ImageLoadedCallback imageLoadedCallback, BaseFileCacheUtil fileCacheUtil) {
        // The size is read on the calling thread before the background task starts, because the
        // view is otherwise touched only inside the main-thread post.
        final int height = imageView.getHeight();
        final int width = imageView.getWidth();
        DMExecutors.ioThread(() -> {
            final boolean noImage;
            Bitmap bitmap = getScaledBitmapFromFile(fileCacheUtil.getInternalFile(profileImageFileName(imageView.getContext()), false), height, width);

            // A null bitmap, for example when this account has no saved file, is treated as having
            // no image.
            noImage = bitmap == null;
            new Handler(Looper.getMainLooper()).post(() -> {
                // With no image: if showIcon is true, overlayIcon true picks profile_photo_add and
                // false picks profile_photo_empty. If showIcon is false, the view is made
                // INVISIBLE, which keeps its layout space.
                if (noImage) {
                    if (showIcon) {
                        int img = R.drawable.profile_photo_empty;
                        if (overlayIcon) {
                            img = R.drawable.profile_photo_add;
                        }
                        imageView.setImageResource(img);
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    imageView.setImageBitmap(bitmap);
                }
                // The progress bar and the callback are both optional and are skipped when null.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (imageLoadedCallback != null) {
                    imageLoadedCallback.onImageLoaded(noImage);
                }
            });
        });

    }

    /**
     * Camera path: the bitmap is re-encoded by getByteArrayFromBitmap and written as a
     * non-temporary internal file under the per-account name.
     */
    private static void saveProfileImage(Bitmap bitmap, BaseFileCacheUtil fileCacheUtil) {
        byte[] image = getByteArrayFromBitmap(bitmap);
        fileCacheUtil.saveInternalFile(null, profileImageFileName(fileCacheUtil.getContext()), image, false);
    }

    /**
     * Gallery path: the picked content's bytes are copied unchanged, with no decoding or scaling,
     * after any existing file is deleted. An IOException reaches getImageFromIntent.
     */
    private static void saveProfileImage(Context context, Uri galleryImageUri, BaseFileCacheUtil fileCacheUtil) throws IOException {
        File file = fileCacheUtil.getInternalFile(profileImageFileName(context), false);
        if (file.exists()) {
            file.delete();
        }
        InputStream imageInputStream = context.getContentResolver().openInputStream(galleryImageUri);
        file.createNewFile();
        FileUtils.copyInputStreamToFile(imageInputStream, file);
    }


    /**
     * For example, current auth name "user1" gives "user1_profile", so each account has its own
     * file and switching account changes which file is read.
     */
    private static String profileImageFileName(Context context) {
        return new CitizenSharedPreferences(context).getCurrentAuthName() + "_" + PROFILE_IMAGE_FILE_NAME;
    }

    public static void launchNewProfileImageIntent(FragmentActivity activity, Fragment fragment, View profileButton, BaseFileCacheUtil fileCacheUtil) {
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which) {
                case PROFILE_BUTTON_CAMERA:
                    // When the camera result arrives, getImageFromIntent asks
                    // fileCacheUtil.getOutputMediaFile again to read the photo back.
                    CameraUtil.getInstance().getPhotoFromCamera(activity, fragment, fileCacheUtil.getOutputMediaFile());
                    break;
                case PROFILE_BUTTON_GALLERY:
                    Intent galleryIntent;
                    // When fake image capture is enabled, a dummy capture activity replaces the
                    // system content picker.
                    if (BootstrapProperties.getInstance().isFakeImageCaptureEnabled()) {
                        galleryIntent = DummyImageCaptureActivity.Companion.newIntent(activity, CaptureMethod.GALLERY);
                    } else {
                        galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        galleryIntent.setType("image/*");
                    }
                    // When a fragment is given it starts the activity, so the result is delivered
                    // to that fragment's onActivityResult rather than only to the activity.
                    if (fragment != null) {
                        ViewUtil.startActivityForResult(fragment, galleryIntent, GALLERY_REQUEST, true, false);
                    } else {
                        ViewUtil.startActivityForResult(activity, galleryIntent, GALLERY_REQUEST, true, false);
                    }
                    break;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.photo_selection_title);
        builder.setItems(new CharSequence[]{activity.getString(R.string.photo_selection_camera), activity.getString(R.string.photo_selection_gallery)}, dialogClickListener);

        AlertDialog dialog = builder.create();

        // The window attributes are changed before show(). With TOP|START gravity, x and y become
        // offsets from the top-left, so the dialog opens at the button's on-screen position.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.TOP | Gravity.START;
        int[] locs = new int[2];
        profileButton.getLocationOnScreen(locs);
        wlp.x = locs[0];
        wlp.y = locs[1];
        dialog.show();
    }

    public static void getImageFromIntent(Activity activity, Intent data, int resultCode, int requestCode,
                                          BaseFileCacheUtil fileCacheUtil) {
        // Results that are cancelled or failed are ignored, and so are request codes other than
        // the camera and gallery ones.
        if (resultCode == Activity.RESULT_OK) {
            // CameraUtil.getPhotoFromCamera starts the camera with CAMERA_REQUEST
            if (requestCode == CameraUtil.CAMERA_REQUEST) {
                File imageFile = fileCacheUtil.getOutputMediaFile();
                saveProfileImage(CameraUtil.getInstance().getBitmap(activity, data, imageFile), fileCacheUtil);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(BROADCAST_PROFILE_IMAGE_CHANGED));
            } else if (requestCode == GALLERY_REQUEST) {
                // A gallery result with no data or no URI returns silently, with no save and no
                // broadcast.
                if (data == null) {
                    return;
                }
                final Uri galleryImageUri = data.getData();
                if (galleryImageUri == null) {
                    return;
                }
                try {
                    saveProfileImage(activity, galleryImageUri, fileCacheUtil);
                } catch (IOException e) {
                    throw new RuntimeException("Error getting image", e);
                }
                LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(BROADCAST_PROFILE_IMAGE_CHANGED));
            }
        }
    }

}
