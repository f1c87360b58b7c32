/*
 * Shows one image file full screen in a zoomable view. launchActivity packs the path, orientation,
 * encryption flag and title into the intent. onCreate reads them back, locks the screen to
 * portrait if asked, decrypts the file when flagged and decodes the bitmap into the view.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.CipherUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.ZoomableImageView.ZoomableImageView;

import java.io.File;

import javax.inject.Inject;

/**
 * Shows an image file full screen, to be zoomed and panned.
 */
public class DMViewImageActivity extends BaseActivity {
    private static final String KEY_IMAGE_PATH = "imagePath";
    private static final String KEY_PORTRAIT = "portraitOrientation";
    private static final String KEY_ENCRYPTED = "encrypted";
    private static final String KEY_TITLE = "title";

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    /**
     * @param encrypted whether the file is encrypted with the app's key; null for a plain file
     * @param title     the screen's title, or null for none
     */
    public static void launchActivity(Context context, File imageFile, boolean portraitOrientation,
                                      Boolean encrypted, String title) {
        Intent intent = new Intent(context, DMViewImageActivity.class);
        intent.putExtra(KEY_IMAGE_PATH, imageFile.getAbsolutePath());
        intent.putExtra(KEY_PORTRAIT, portraitOrientation);
        // A null flag is stored as false, so the file is read as plain.
        intent.putExtra(KEY_ENCRYPTED, Boolean.TRUE.equals(encrypted));
        intent.putExtra(KEY_TITLE, title);
        ViewUtil.startActivity(context, intent, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so fileCacheUtil and the base class's injected
        // fields are already set when the base onCreate runs.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Orientation is only forced when the flag is true; otherwise it is left as the system
        // chooses.
        if (intent.getBooleanExtra(KEY_PORTRAIT, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setTitle(intent.getStringExtra(KEY_TITLE));

        String imagePath = intent.getStringExtra(KEY_IMAGE_PATH);
        Bitmap image;
        if (intent.getBooleanExtra(KEY_ENCRYPTED, false)) {
            // The whole decrypted file is held in memory as bytes before decoding.
            byte[] imageBytes = CipherUtil.getInstance().decryptFile(imagePath, this);
            image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        } else {
            // decodeFile returns null when the file is missing or is not an image, and the view
            // then shows nothing.
            image = BitmapFactory.decodeFile(imagePath);
        }
        ZoomableImageView imageView = findViewById(R.id.activity_view_image);
        imageView.setImageBitmap(image);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_view_image;
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }
}
