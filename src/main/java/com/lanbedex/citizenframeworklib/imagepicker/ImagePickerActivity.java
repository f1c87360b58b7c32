/*
 * Runs a full-screen image picker and returns the chosen, cropped image to the caller as a file
 * URI in the result intent. Callers start it through getPhotoFromDevice, which packs the
 * monochrome settings and document type into the intent. On a fresh start onCreate puts an
 * ImagePickerFragment into the container. That fragment calls showImageCropper with the tapped
 * image, which swaps in a crop fragment on the back stack. The crop fragment reports back through
 * the PhotoCropContainer callback onImageSaved, which sets RESULT_OK and finishes.
 */
package com.lanbedex.citizenframeworklib.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.scanner.PhotoCropContainer;
import com.lanbedex.citizenframeworklib.scanner.PhotoCropFragment;
import com.lanbedex.dm.framework.ui.activities.BaseActivity;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

import java.io.File;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;

public class ImagePickerActivity extends BaseActivity implements PhotoCropContainer {

    /**
     * Intent extra keys written by getPhotoFromDevice; the monochrome pair is read in onCreate and
     * the document type only in showImageCropper.
     */
    private static final String DOCUMENT_TYPE = "documentType";
    private static final String MONOCHROME_ENABLED = "monochromeEnabled";
    private static final String MONOCHROME_TEXT = "monochromeText";

    // CONSTANTS
    public static final String IMAGE_URI = "image_uri";

    // REQUEST CODES
    public static final int STORED_IMAGE_REQUEST = 1900;

    /**
     * Package-private so ImagePickerActivity_MembersInjector can assign it directly;
     * getBaseFileCacheUtil hands it to the base activity.
     */
    @Inject
    BaseFileCacheUtil fileCacheUtil;

    public static void getPhotoFromDevice(FragmentActivity caller, @Nullable Fragment calledFragment, File photoFile, int requestCode, boolean monochromeEnabled, String monochromeText, String documentType) {
        // Removes any file already at the target path so nothing from an earlier pick is left
        // there.
        if (photoFile != null && photoFile.exists())
            FileUtils.deleteQuietly(photoFile);
        Intent intent = new Intent(caller, ImagePickerActivity.class);
        intent.putExtra(MONOCHROME_ENABLED, monochromeEnabled);
        intent.putExtra(MONOCHROME_TEXT, monochromeText);
        intent.putExtra(DOCUMENT_TYPE, documentType);
        // With a fragment given, the result and requestCode are delivered to that fragment's
        // onActivityResult instead of the activity's.
        if (calledFragment == null)
            caller.startActivityForResult(intent, requestCode);
        else
            calledFragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are already set when the
        // base activity's onCreate runs.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
        super.onCreate(savedInstanceState);

        // After recreation the fragment manager restores the existing fragment, so adding one
        // again here would duplicate it.
        if(savedInstanceState == null) {
            final Intent activityIntent = getIntent();
            ImagePickerFragment imagePickerFragment = ImagePickerFragment.newInstance(activityIntent.getBooleanExtra(MONOCHROME_ENABLED, false), activityIntent.getStringExtra(MONOCHROME_TEXT));
            getSupportFragmentManager().beginTransaction().replace(R.id.image_picker_container, imagePickerFragment).commit();
        }
    }

    public void showImageCropper(@NonNull Uri uri, final boolean monochromeEnabled, @Nullable final String monochromeText) {
        // The document type comes from the launching intent, not from the picker fragment, so it
        // survives the trip through the grid.
        Fragment cropFragment = PhotoCropFragment.Companion.newInstance(uri,false, monochromeEnabled, monochromeText,getIntent().getStringExtra(DOCUMENT_TYPE), null);

        // Kept on the back stack under "crop" so back returns from the cropper to the image grid
        // instead of closing the picker.
        getSupportFragmentManager().beginTransaction().replace(R.id.image_picker_container, cropFragment).addToBackStack("crop").commit();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.image_picker;
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.image_picker,menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cancel) {
            // Cancel behaves like back: from the cropper it pops to the grid, and from the grid it
            // leaves the picker.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onImageSaved(String imagePath) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(IMAGE_URI, Uri.fromFile(new File(imagePath)));
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }
}
