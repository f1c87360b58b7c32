/*
 * Manages the pages of one document type between choosing and sending them. The arguments give the
 * document type, the upload method and the extras for the host. On a fresh screen onViewCreated
 * opens that method at once; onActivityResult adds each returned page to photos, and showPhotos
 * redraws the thumbnail strip, count and upload button from that list. Picked content is copied on
 * an IO thread and the result is posted back to the main thread. Uploading opens a progress dialog
 * that onUploadComplete later finds by tag to show the outcome.
 */
package com.lanbedex.citizenframeworklib.uploads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.models.DocumentPhoto;
import com.lanbedex.citizenframeworklib.data.models.DocumentTypeData;
import com.lanbedex.citizenframeworklib.databinding.FileImagePreviewBinding;
import com.lanbedex.citizenframeworklib.databinding.FragmentUploadPhotoBinding;
import com.lanbedex.citizenframeworklib.databinding.ImagePreviewBinding;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.scanner.DocumentScannerActivity;
import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.CipherUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Collects the photos (taken with the document scanner or picked) or files of one document type
 * and uploads them through the container. The pages are kept encrypted in the file cache until
 * they are sent.
 */
public class UploadPhotoFragment extends Fragment {
    private static final String KEY_DOCUMENT_TYPE = "documentType";
    private static final String KEY_UPLOAD_METHOD = "uploadMethod";
    private static final String KEY_EXTRAS = "extras";
    /**
     * These four keys hold parallel arrays written in onSaveInstanceState; index i in each array
     * describes the same page.
     */
    private static final String KEY_PHOTO_URIS = "photoUris";
    private static final String KEY_PHOTO_NAMES = "photoNames";
    private static final String KEY_PHOTO_MIME_TYPES = "photoMimeTypes";
    private static final String KEY_PHOTO_PAGES = "photoPages";
    private static final String UPLOAD_PROGRESS_TAG = "uploadProgress";
    /**
     * Upload method values; any other value, including null, means picking a PDF file.
     */
    private static final String TAKE_A_PHOTO = "TAKE_A_PHOTO";
    private static final String SELECT_A_PHOTO = "SELECT_A_PHOTO";
    private static final String MIME_TYPE_JPEG = "image/jpeg";
    private static final String MIME_TYPE_PDF = "application/pdf";
    /**
     * Request codes that tell onActivityResult which source returned.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_SELECT_PHOTO = 2;
    private static final int REQUEST_SELECT_FILE = 3;
    private static final int HELP_ITEM_ID = 1;
    /**
     * Thumbnail edge in dp; at density 2.5 it becomes 240px.
     */
    private static final int THUMBNAIL_SIZE_DP = 96;

    @Inject
    BaseLogoutRequestUtil logoutRequestUtil;

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    @Inject
    BaseImageUtil imageUtil;

    @Inject
    AnalyticsTracker analyticsTracker;

    /**
     * Pages in the order they were added; the strip, saved state, upload and cache clearing all
     * read this one list.
     */
    private final ArrayList<DocumentPhoto> photos = new ArrayList<>();
    private FragmentUploadPhotoBinding binding;
    private UploadPhotoContainer container;
    private DocumentTypeData documentType;

    /**
     * The activity that hosts the photo screen and sends the upload.
     */
    public interface UploadPhotoContainer {
        /**
         * True when the host shows its tutorial instead; selectDocument then does not open the
         * camera itself.
         */
        boolean showTutorialIfRequired();

        void displayTutorialScreen();

        void showHelpScreen(String title, String details);

        /**
         * Returning false stops uploadPhotos before the progress dialog appears.
         */
        boolean onPreUpload();

        void upload(List<DocumentPhoto> photoList, Bundle extras);

        void cancelUpload();

        void onUploadComplete(Bundle bundle);

        boolean shouldShowRatingOnComplete();

        void goBack();

        /**
         * Called before the screen is left for another app (camera, picker).
         */
        void onScreenExit();

        /**
         * True makes pick call onScreenExit before the picker opens; openCamera always calls it.
         */
        boolean pauseTimerOnSelectFile();
    }

    /**
     * Everything the screen needs travels in these arguments, so it is rebuilt the same way after
     * recreation.
     */
    public static UploadPhotoFragment newInstance(DocumentTypeData documentType, String uploadMethod, Bundle extras) {
        UploadPhotoFragment fragment = new UploadPhotoFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_DOCUMENT_TYPE, documentType);
        args.putString(KEY_UPLOAD_METHOD, uploadMethod);
        args.putBundle(KEY_EXTRAS, extras);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement UploadPhotoContainer; any other host fails here with a
        // ClassCastException.
        container = (UploadPhotoContainer) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before any injected field is used, including in onResume.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
        setHasOptionsMenu(true);
        documentType = requireArguments().getParcelable(KEY_DOCUMENT_TYPE);

        if (savedInstanceState != null) {
            ArrayList<Uri> uris = savedInstanceState.getParcelableArrayList(KEY_PHOTO_URIS);
            ArrayList<String> names = savedInstanceState.getStringArrayList(KEY_PHOTO_NAMES);
            ArrayList<String> mimeTypes = savedInstanceState.getStringArrayList(KEY_PHOTO_MIME_TYPES);
            int[] pages = savedInstanceState.getIntArray(KEY_PHOTO_PAGES);
            // The uris array sets the count; when it is missing nothing is restored, and the other
            // arrays are read at the same index.
            for (int i = 0; uris != null && i < uris.size(); i++) {
                photos.add(new DocumentPhoto(uris.get(i), names.get(i), mimeTypes.get(i), pages[i]));
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentUploadPhotoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireActivity().setTitle(R.string.photo_title);

        String uploadMethod = requireArguments().getString(KEY_UPLOAD_METHOD);
        // TAKE_A_PHOTO gets the photo label, SELECT_A_PHOTO the select label, and anything else
        // the file label, matching the branches in selectDocument.
        int addText = TAKE_A_PHOTO.equals(uploadMethod) ? R.string.take_a_photo
                : SELECT_A_PHOTO.equals(uploadMethod) ? R.string.select_a_photo : R.string.select_a_file;
        binding.activityPhotoCameraButton.setText(addText);
        binding.activityPhotoCameraButton.setOnClickListener(v -> selectDocument(uploadMethod));
        binding.activityPhotoUploadButton.setText(R.string.manual_upload);
        binding.activityPhotoUploadButton.setOnClickListener(v -> uploadPhotos());
        // The spinner starts hidden; onActivityResult shows it only while picked content is being
        // copied.
        binding.activityPhotoProgress.setVisibility(View.GONE);
        showPhotos();

        // A fresh screen goes straight to the chosen method; the user comes back with a page.
        if (savedInstanceState == null && photos.isEmpty()) {
            selectDocument(uploadMethod);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The help item exists only when the document type has help text, so onOptionsItemSelected
        // can read documentType there.
        if (documentType != null && StringUtil.isNotNullOrEmpty(documentType.getHelpText())) {
            MenuItem helpItem = menu.add(Menu.NONE, HELP_ITEM_ID, Menu.NONE, R.string.informational_icon);
            helpItem.setIcon(DrawableUtil.getColouredDrawable(requireContext(), R.drawable.ic_info_outline, R.color.toolbar_title_text));
            helpItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == HELP_ITEM_ID) {
            container.showHelpScreen(documentType.getName(), documentType.getHelpText());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        analyticsTracker.trackScreen("UPLOAD_PHOTO", getClass().getSimpleName());
    }

    private void selectDocument(String uploadMethod) {
        if (TAKE_A_PHOTO.equals(uploadMethod)) {
            if (container.showTutorialIfRequired()) {
                container.displayTutorialScreen();
            } else {
                openCamera();
            }
        } else if (SELECT_A_PHOTO.equals(uploadMethod)) {
            pick("image/*", REQUEST_SELECT_PHOTO);
        } else {
            pick(MIME_TYPE_PDF, REQUEST_SELECT_FILE);
        }
    }

    /**
     * Opens the document scanner, which returns the cropped page.
     */
    public void openCamera() {
        container.onScreenExit();
        startActivityForResult(DocumentScannerActivity.newIntent(requireContext(), documentType.getCode()), REQUEST_TAKE_PHOTO);
    }

    private void pick(String mimeType, int requestCode) {
        if (container.pauseTimerOnSelectFile()) {
            container.onScreenExit();
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType);
        // Openable content can be read as a stream, which saveSelectedFile needs for
        // openInputStream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(requireContext(), getString(R.string.no_app_available_for_file, mimeType), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, adds nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            // Leaving the first capture without a page leaves the screen as well.
            if (photos.isEmpty()) {
                container.goBack();
            }
            return;
        }

        if (requestCode == REQUEST_TAKE_PHOTO) {
            // The scanner returns a file path and its name gets .jpg appended, so scan_01 is
            // listed as scan_01.jpg, always as one JPEG page.
            File file = new File(data.getStringExtra(DocumentScannerActivity.KEY_IMAGE_PATH));
            photos.add(new DocumentPhoto(Uri.fromFile(file), file.getName() + ".jpg", MIME_TYPE_JPEG, 1));
            showPhotos();
        } else if (requestCode == REQUEST_SELECT_PHOTO || requestCode == REQUEST_SELECT_FILE) {
            Uri uri = data.getData();
            // The application context is captured so the IO work does not hold on to the activity.
            Context context = requireContext().getApplicationContext();
            binding.activityPhotoProgress.setVisibility(View.VISIBLE);
            Handler handler = new Handler(Looper.getMainLooper());
            // Copying and encrypting run off the main thread; the handler brings the result back
            // to it.
            DMExecutors.ioThread(() -> {
                DocumentPhoto photo = saveSelectedFile(context, uri);
                handler.post(() -> {
                    // A null binding means the view was destroyed during the copy, so nothing is
                    // shown or added.
                    if (binding != null) {
                        binding.activityPhotoProgress.setVisibility(View.GONE);
                        // A null photo means the copy failed; nothing is added and no message is
                        // shown.
                        if (photo != null) {
                            photos.add(photo);
                            showPhotos();
                        }
                    }
                });
            });
        }
    }

    /**
     * Keeps an encrypted copy of the picked content in the file cache.
     */
    @Nullable
    private DocumentPhoto saveSelectedFile(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // The last path segment is kept as the name when the provider gives no display name or the
        // query fails.
        String fileName = uri.getLastPathSegment();
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                fileName = cursor.getString(0);
            }
        } catch (Exception e) {
            LogUtil.error(getClass().getSimpleName(), e);
        }
        // The provider's type may be null; such a page then counts as a file, not a photo, in
        // showPhotos and uploadPhotos.
        String mimeType = resolver.getType(uri);
        int numberOfPages = 1;
        // Only PDFs are opened to count pages; if the renderer fails, the count stays 1.
        if (MIME_TYPE_PDF.equals(mimeType)) {
            try (ParcelFileDescriptor descriptor = resolver.openFileDescriptor(uri, "r");
                 PdfRenderer renderer = new PdfRenderer(descriptor)) {
                numberOfPages = renderer.getPageCount();
            } catch (Exception e) {
                LogUtil.error(getClass().getSimpleName(), e);
            }
        }

        File encryptedFile = fileCacheUtil.saveInternalFile("uploadPhotos", null, null, true);
        try (InputStream inputStream = resolver.openInputStream(uri)) {
            CipherUtil.getInstance().encryptInputStream(inputStream, encryptedFile.getPath(), context);
        } catch (Exception e) {
            LogUtil.error(getClass().getSimpleName(), e);
            // Any read or encryption failure returns null, so onActivityResult adds nothing.
            return null;
        }
        // The URI points at the encrypted cache copy, not at the provider's content.
        return new DocumentPhoto(Uri.fromFile(encryptedFile), fileName, mimeType, numberOfPages);
    }

    private void showPhotos() {
        // The strip is rebuilt from scratch on each call, so it always mirrors photos.
        LinearLayout previews = new LinearLayout(requireContext());
        previews.setOrientation(LinearLayout.HORIZONTAL);
        int size = (int) (THUMBNAIL_SIZE_DP * getResources().getDisplayMetrics().density);
        for (DocumentPhoto photo : photos) {
            View preview;
            String mimeType = photo.getMimeType();
            if (mimeType != null && mimeType.startsWith("image/")) {
                ImagePreviewBinding imagePreview = ImagePreviewBinding.inflate(getLayoutInflater(), previews, false);
                // Every image page, scanned or picked, is read through decryptFile and decoded
                // near thumbnail size; if either step gives null, the preview stays empty.
                byte[] bytes = CipherUtil.getInstance().decryptFile(photo.getPhotoUri().getPath(), requireContext());
                Bitmap bitmap = bytes == null ? null : BaseImageUtil.getBitmapFromBytes(bytes, size, size);
                if (bitmap != null) {
                    // The bitmap is cropped square so every thumbnail fills the same size by size
                    // cell.
                    imagePreview.imagePreviewContent.setImageBitmap(imageUtil.makeBitmapSquare(bitmap));
                }
                preview = imagePreview.getRoot();
            } else {
                FileImagePreviewBinding filePreview = FileImagePreviewBinding.inflate(getLayoutInflater(), previews, false);
                filePreview.imagePreviewContent.setImageResource(R.drawable.ic_file);
                filePreview.uploadFileName.setText(photo.getFileName());
                preview = filePreview.getRoot();
            }
            previews.addView(preview, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Swaps the previous strip for the new one.
        binding.activityPhotoScroller.removeAllViews();
        binding.activityPhotoScroller.addView(previews);

        binding.activityPhotoCount.setText(String.valueOf(photos.size()));
        binding.activityPhotoCount.setVisibility(photos.isEmpty() ? View.GONE : View.VISIBLE);
        // Upload is enabled only when at least one page exists, matching the guard in
        // uploadPhotos.
        binding.activityPhotoUploadButton.setEnabled(!photos.isEmpty());
    }

    /**
     * Shows the screen again after the tutorial that covered it.
     */
    public void displayUploadPhotoContainerView() {
        binding.activityPhotoContainer.setVisibility(View.VISIBLE);
        showPhotos();
    }

    private void uploadPhotos() {
        if (photos.isEmpty() || !container.onPreUpload()) {
            return;
        }
        // Images and other files are counted separately for the dialog: two scans and one PDF give
        // 3 items, 2 photos and 1 file.
        int numPhotos = 0;
        for (DocumentPhoto photo : photos) {
            if (photo.getMimeType() != null && photo.getMimeType().startsWith("image/")) {
                numPhotos++;
            }
        }
        UploadProgressDialog.newInstance(photos.size(), documentType, numPhotos, photos.size() - numPhotos)
                .show(getParentFragmentManager(), UPLOAD_PROGRESS_TAG);
        // The host gets a copy, so clearing photos later does not empty the list being sent.
        container.upload(new ArrayList<>(photos), requireArguments().getBundle(KEY_EXTRAS));
    }

    /**
     * Shows the outcome in the progress dialog; the bundle it hands back on completion names the
     * document type and the upload time.
     */
    public void onUploadComplete(boolean success) {
        Bundle extras = new Bundle();
        // KEY_DOCUMENT_TYPE is reused as the key here but holds the type's name, not the
        // parcelable.
        extras.putString(KEY_DOCUMENT_TYPE, documentType.getName());
        extras.putLong("uploadDateTime", new Date().getTime());
        Fragment dialog = getParentFragmentManager().findFragmentByTag(UPLOAD_PROGRESS_TAG);
        if (dialog instanceof UploadProgressDialog) {
            ((UploadProgressDialog) dialog).showResults(success, extras);
        } else if (success) {
            container.onUploadComplete(extras);
        }
    }

    /**
     * Deletes the encrypted pages kept for this upload.
     */
    public void clearCachedPhotos() {
        for (DocumentPhoto photo : photos) {
            String path = photo.getPhotoUri().getPath();
            // Scanned pages point at the scanner's own file, so that file is deleted too; a failed
            // delete is only logged, and the list is cleared either way.
            if (path != null && !new File(path).delete()) {
                LogUtil.debug(getClass().getSimpleName(), "Cached page already gone: " + path);
            }
        }
        photos.clear();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> mimeTypes = new ArrayList<>();
        // Written as parallel arrays in list order and read back the same way in onCreate.
        int[] pages = new int[photos.size()];
        for (int i = 0; i < photos.size(); i++) {
            DocumentPhoto photo = photos.get(i);
            uris.add(photo.getPhotoUri());
            names.add(photo.getFileName());
            mimeTypes.add(photo.getMimeType());
            pages[i] = photo.getNumberOfPages();
        }
        outState.putParcelableArrayList(KEY_PHOTO_URIS, uris);
        outState.putStringArrayList(KEY_PHOTO_NAMES, names);
        outState.putStringArrayList(KEY_PHOTO_MIME_TYPES, mimeTypes);
        outState.putIntArray(KEY_PHOTO_PAGES, pages);
    }

    @Override
    public void onDestroyView() {
        // Cleared so that a picked-file copy finishing later sees the view is gone and skips the
        // UI.
        binding = null;
        super.onDestroyView();
    }
}
