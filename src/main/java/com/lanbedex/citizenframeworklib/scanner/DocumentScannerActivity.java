/*
 * Activity for the document scanner: it first shows DocumentScannerFragment, which calls
 * showPhotoCrop once a picture is taken. showPhotoCrop looks up the document type from the
 * intent's code in the database and opens PhotoCropFragment on top, with the black-and-white
 * settings. When the crop screen saves the page, onImageSaved returns its path with RESULT_OK and
 * closes the activity. getCurrentFragment reports whichever of the two fragments is in the content
 * frame.
 */
package com.lanbedex.citizenframeworklib.scanner;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity;
import com.lanbedex.citizenframeworklib.data.db.DocumentType;
import com.lanbedex.citizenframeworklib.data.db.DocumentTypeDao;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.db.Transaction;

/**
 * Takes the photo of a page and lets the user crop it; the result holds the path of the encrypted
 * page under KEY_IMAGE_PATH.
 */
public class DocumentScannerActivity extends BaseSelfServiceActivity implements PhotoCropContainer {
    /**
     * Public because the caller reads the saved page's path from the result intent under this key.
     */
    public static final String KEY_IMAGE_PATH = "imagePath";
    /**
     * Written only by newIntent and read back in showPhotoCrop; an intent built without it gives a
     * null code.
     */
    private static final String KEY_DOCUMENT_TYPE = "documentType";

    public static Intent newIntent(Context context, String documentTypeCode) {
        Intent intent = new Intent(context, DocumentScannerActivity.class);
        intent.putExtra(KEY_DOCUMENT_TYPE, documentTypeCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
        // The camera and crop screens have their own bars.
        findViewById(R.id.app_bar).setVisibility(View.GONE);

        // On recreation the fragment manager restores the scanner or crop fragment, so one is
        // added only the first time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_fragment_content, new DocumentScannerFragment())
                    .commit();
        }
    }

    /**
     * Shows the crop screen for the photo taken; pages of document types marked black and white
     * are offered in black and white.
     */
    public void showPhotoCrop(Uri photo, boolean autoDetected, @Nullable RectF boundingBox) {
        String documentTypeCode = getIntent().getStringExtra(KEY_DOCUMENT_TYPE);
        // The lookup runs synchronously on the calling thread, inside a Transaction, before the
        // crop screen is built.
        DocumentType documentType = Transaction.get(new Transaction.Getter<DocumentType>() {
            @Override
            public DocumentType get() throws Exception {
                return DocumentTypeDao.getInstance().readByCode(documentTypeCode);
            }
        });
        // An unknown code gives a null type, so the page stays in colour with no black-and-white
        // message. A type whose flag is set turns black and white on and passes its message along.
        boolean blackAndWhite = documentType != null && documentType.isBlackAndWhiteInd();
        String blackAndWhiteMessage = documentType == null ? null : documentType.getBlackAndWhiteMessage();
        // Being on the back stack means back returns to the camera screen instead of closing the
        // scanner.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_fragment_content, PhotoCropFragment.Companion.newInstance(photo, autoDetected,
                        blackAndWhite, blackAndWhiteMessage, documentTypeCode, boundingBox))
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onImageSaved(String imagePath) {
        // The path is exactly what the crop screen passes in; it is returned unchanged.
        setResult(RESULT_OK, new Intent().putExtra(KEY_IMAGE_PATH, imagePath));
        finish();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_fragment;
    }

    @Override
    protected CoordinatorLayout getCoordinatorLayout() {
        return findViewById(R.id.coordinator);
    }

    @Override
    public Fragment getCurrentFragment() {
        // Either the scanner or the crop fragment, depending on which one the last transaction put
        // in the content frame.
        return getSupportFragmentManager().findFragmentById(R.id.activity_fragment_content);
    }

    /**
     * No name of its own, so that the uploads screen stays the last screen.
     */
    @Override
    public String getScreenName() {
        return null;
    }
}
