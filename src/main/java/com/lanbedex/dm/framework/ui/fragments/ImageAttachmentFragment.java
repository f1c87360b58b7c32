/*
 * Shows one image attachment held as a MediaFile. It loads the image from an encrypted local file
 * or, when that file is missing, requests it from the server and stores the returned paths.
 * initMediaFile reads the MediaFile by internal ID from the arguments before showImage runs, and
 * loadImage decrypts and decodes the bitmap before posting it to the main thread through
 * mainHandler. Tapping the image shares it; showAnnotateScreen launches AnnotateActivity on a
 * copy, and onActivityResult saves the merged image, a new thumbnail and an annotation upload
 * request. A local broadcast marks the attachment deleted so that a late server reply is not
 * written back.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.core.data.FileValidator;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.annotations.AnnotateActivity;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.db.MediaFileDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.ui.viewmodels.ViewAttachmentsViewModel;
import com.lanbedex.dm.framework.upload.MediaFileAnnotationUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.CipherUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.SQLException;
import java.util.UUID;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;
import org.raltalor.collect.android.utilities.FileUtils;

/**
 * Fragment that holds an image attachment.
 */
public class ImageAttachmentFragment extends AttachmentFragment {

    /**
     * Minimum milliseconds between accepted image taps.
     */
    private static final long CLICK_DELAY = 1000;
    private static final String EDITABLE = "editable";
    /**
     * Pairs the launch in showAnnotateScreen with its result in onActivityResult.
     */
    private static final int ANNOTATE_REQUEST_CODE = 404;

    /**
     * The injected fields are filled in onCreate, so they are null before that.
     */
    @Inject
    BaseFileCacheUtil fileCacheUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    private ImageView imageView;
    /**
     * Set by attachmentDeletedReceiver and reset in onViewCreated; serverResponse skips storing
     * the reply once it is true.
     */
    private boolean deleted;
    private Handler mainHandler;
    private ProgressBar progressBar;
    /**
     * Cleared in onResume and set in onDestroyView.
     */
    private boolean stop;

    private final BroadcastReceiver attachmentDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no media file loaded yet, any deletion broadcast counts as one for this
            // attachment.
            if(mediaFile == null) {
                deleted = true;
                return;
            }
            // A missing mediaID extra defaults to -1 before the comparison.
            long id = intent.getLongExtra("mediaID", -1);
            if(id == mediaFile.getInternalID()) {
                deleted = true;
            }
        }
    };

    /**
     * Elapsed-realtime of the last accepted tap; starting at zero lets the first tap through.
     */
    private long mLastClickTime = 0;
    private final View.OnClickListener onImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ignore repeated clicks within the click delay
            if (SystemClock.elapsedRealtime() - mLastClickTime < CLICK_DELAY) {
                return;
            }
            // Example: a tap at 5000 ms is taken, one at 5600 ms is ignored, and one at 6000 ms is
            // taken because the difference is not below 1000.
            mLastClickTime = SystemClock.elapsedRealtime();

            String filePath = mediaFile.getFileURI();
            String mergedImagePath = mediaFile.getMergedImagePath();
            // The merged image, with the annotation drawn in, takes priority over the plain file
            // whenever its path is set.
            filePath = StringUtil.isNullOrEmpty(mergedImagePath) ? filePath : mergedImagePath;
            if(!StringUtil.isNullOrEmpty(filePath)) {
                // Only a path that passes internal-file validation is shared; otherwise the tap
                // does nothing.
                File file = FileValidator.INSTANCE.validateInternalFilePath(filePath, requireContext());
                if (file != null) {
                    fileCacheUtil.shareInternalFile(getActivity(), file.getName(), mediaFile.getExtension(), mediaFile.getName());
                }
            }
        }
    };

    private final ServerResponse serverResponse = new ServerResponse() {
        @Override
        public void onServerResponse(HTTPResult response) {
            // Parsing the reply, updating the database and decrypting the image all run on the
            // DMExecutors IO thread.
            DMExecutors.ioThread(() -> {
                JSONObject object = response.getJsonResponse();
                // Nothing is stored when the reply has no data key or the attachment was deleted
                // in the meantime.
                if(object != null && object.has("data") && !deleted) {
                    try {
                        String imageFilePath = object.getString("data");
                        // optString gives an empty string for a missing key, so a reply without
                        // combined makes loadImage fall back to the data path.
                        String annotation = object.optString("annotation");
                        String combinedFilePath = object.optString("combined");
                        Transaction.run(new Transaction.Work() {
                            @Override
                            public void work() throws SQLException {
                                mediaFile.setFileURI(imageFilePath);
                                mediaFile.setAnnotationPath(annotation);
                                mediaFile.setMergedImagePath(combinedFilePath);
                                MediaFileDao.getInstance().update(mediaFile);
                            }
                        });
                        // Loads from the new paths only after the database row has been updated.
                        loadImage(imageFilePath, combinedFilePath);
                    } catch (JSONException e) {
                        // A data value that cannot be read as a string ends here, with the whole
                        // response text in the message.
                        throw new RuntimeException("Exception parsing response from readAttachmentContents server call, " + "response was:\n" + object, e);
                    }
                }
            });
        }
    };

    /**
     * Gets an instance of this fragment.
     *
     * @param mediaFile The file to show.
     * @param editable Whether the attachment can be edited.
     * @return An instance of {@link ImageAttachmentFragment}
     */
    public static ImageAttachmentFragment getInstance(MediaFile mediaFile, boolean editable) {

        ImageAttachmentFragment fragment = new ImageAttachmentFragment();

        Bundle args = new Bundle();
        // Only the ID goes into the arguments; initMediaFile reads the row back from the database.
        args.putLong("id", mediaFile.getInternalID());
        args.putBoolean(EDITABLE, editable);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any use of fileCacheUtil, sharedPreferences or
        // uploadHandlerGroup.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_attachment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        progressBar = view.findViewById(R.id.fragment_image_attachment_progress);
        // Reset for each new view, so a deletion seen by an earlier view does not block this one.
        deleted = false;
        imageView = view.findViewById(R.id.fragment_image_attachment_image);
        // showImage reads mediaFile immediately, so the media file must be loaded first.
        initMediaFile();
        showImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        stop = false;
        // Registered only while the fragment is resumed and unregistered in onPause, so deletions
        // broadcast while it is paused are not seen.
        IntentFilter filter = new IntentFilter("attachmentDeleted");
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(attachmentDeletedReceiver, filter);

    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(attachmentDeletedReceiver);
        super.onPause();
    }

    private void showImage() {
        // Posted so that the listener is attached on the main thread, whatever thread calls
        // showImage.
        mainHandler.post(() -> {
            imageView.setOnClickListener(onImageClickListener);
        });
        // A path that fails validation, or one that points to a missing file, falls through to the
        // server request.
        File file = FileValidator.INSTANCE.validateInternalFilePath(mediaFile.getFileURI(), requireContext());
        if (file != null && file.exists()) {
            loadImage(mediaFile.getFileURI(), mediaFile.getMergedImagePath());
        } else {
            mainHandler.post(() -> {
                progressBar.setVisibility(View.VISIBLE);
                // serverResponse handles the reply: it stores the returned paths and loads the
                // image.
                sendReadRequest(null, serverResponse);
            });
        }
    }

    private void loadImage(String fileURI, String mergedImagePath) {
        // Same priority as the tap handler: the merged image first, the plain file otherwise.
        String filePath = StringUtil.isNullOrEmpty(mergedImagePath) ? fileURI : mergedImagePath;
        byte[] imageBytes = CipherUtil.getInstance().decryptFile(filePath, getActivity());
        // On a failed decrypt the method returns without touching the view, leaving any progress
        // bar showing.
        if (imageBytes == null) {
            return;
        }
        Bitmap bitmap = BaseImageUtil.getBitmapFromBytes(imageBytes);
        // Decoding happens on the caller's thread; only the view update is posted to the main
        // thread, and it is dropped if the view has been destroyed.
        mainHandler.post(() -> {
            View contentView = getView();
            if(contentView == null) {
                return;
            }
            ImageView attachmentImageView = contentView.findViewById(R.id.fragment_image_attachment_image);
            attachmentImageView.setImageBitmap(bitmap);
            progressBar.setVisibility(View.GONE);
        });
    }

    @Override
    public void onDestroyView() {
        stop = true;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a successful result from the annotation screen started in showAnnotateScreen is
        // handled here; every result still reaches super.
        if(requestCode == ANNOTATE_REQUEST_CODE) {
            if(resultCode == Activity.RESULT_OK) {
                Handler handler = new Handler(Looper.getMainLooper());
                progressBar.setVisibility(View.VISIBLE);
                // The activity is captured now because requireActivity throws if the fragment is
                // detached by the time the background work runs.
                final FragmentActivity hostActivity = requireActivity();
                DMExecutors.ioThread(() -> {
                    final String mergedImagePath = intent.getStringExtra("mergedImagePath");
                    byte[] bytes = CipherUtil.getInstance().decryptFile(mergedImagePath, hostActivity);
                    Bitmap bitmap = BaseImageUtil.getBitmapFromBytes(bytes);
                    // The merged bitmap is shown as soon as it is decoded, before the thumbnail
                    // and database work; imageView is null-checked because the view may be gone.
                    handler.post(() -> {
                        if(imageView != null) {
                            imageView.setImageBitmap(bitmap);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                    Bitmap scaled = BaseImageUtil.createAttachmentThumbnail(hostActivity, bitmap);
                    // A new randomly named internal file holds the thumbnail, saved as JPEG at
                    // quality 100; if the file cannot be opened, the work ends with a
                    // RuntimeException.
                    File destinationFile = fileCacheUtil.saveInternalFile(null, UUID.randomUUID().toString(), null, true);
                    try {
                        BaseFileCacheUtil.saveImageToFile(destinationFile, scaled, 100, true, Bitmap.CompressFormat.JPEG);
                    } catch (FileNotFoundException e) {
                        throw new RuntimeException(e);
                    }
                    final String fileURI = destinationFile.getName();
                    final String annotationFilePath = intent.getStringExtra("overlayImagePath");
                    // Read before setAnnotationPath overwrites it, because it decides between
                    // created and modified below.
                    final boolean newAnnotation = StringUtil.isNullOrEmpty(mediaFile.getAnnotationPath());
                    mediaFile.setAnnotationPath(annotationFilePath);
                    mediaFile.setMergedImagePath(mergedImagePath);
                    mediaFile.setThumbnailURI(fileURI);

                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws Exception {
                            MediaFileDao.getInstance().update(mediaFile);
                            UploadAction uploadAction;
                            // An empty overlay path means the annotation was cleared. Example:
                            // with no earlier annotation, a returned overlay path gives
                            // OBJECT_CREATED; with an earlier one, it gives OBJECT_MODIFIED.
                            if(StringUtil.isNullOrEmpty(annotationFilePath)) {
                                uploadAction = UploadAction.OBJECT_REMOVED;
                            } else {
                                uploadAction = newAnnotation ? UploadAction.OBJECT_CREATED : UploadAction.OBJECT_MODIFIED;
                            }
                            // The database update and the upload request run inside the same
                            // Transaction.run block.
                            MediaFileAnnotationUploadHandler.createUploadRequest(mediaFile, uploadAction, uploadHandlerGroup, sharedPreferences, true);
                        }
                    });
                    FragmentActivity activity = hostActivity;
                    ViewAttachmentsViewModel.Factory factory = new ViewAttachmentsViewModel.Factory(activity.getApplication());
                    // The view model is scoped to the host activity, so other users of the same
                    // ViewAttachmentsViewModel there see the updated media file.
                    ViewAttachmentsViewModel vm = new ViewModelProvider(activity, factory).get(ViewAttachmentsViewModel.class);
                    vm.updateMediaFile(mediaFile);
                });
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void showAnnotateScreen() {
        // The context is captured before moving to the IO thread, for the same reason as the
        // activity in onActivityResult.
        Context context = requireContext();
        DMExecutors.ioThread(() -> {
            File file = FileValidator.INSTANCE.validateInternalFilePath(mediaFile.getFileURI(), context);
            // Nothing is launched if the stored path fails validation.
            if(file == null) {
                return;
            }
            // The annotation screen is given a copy in a new randomly named internal file, not the
            // path of the stored file.
            File destinationFile = fileCacheUtil.saveInternalFile(null, UUID.randomUUID().toString(), null, true);
            FileUtils.copyFile(file, destinationFile);
            Intent intent = AnnotateActivity.Companion.newIntent(context, false, destinationFile.getPath(), mediaFile.getAnnotationPath(), fileCacheUtil);
            mainHandler.post(() -> {
                // The result comes back to onActivityResult under ANNOTATE_REQUEST_CODE.
                ViewUtil.startActivityForResult(this, intent, ANNOTATE_REQUEST_CODE, true);
            });
        });
    }

    @Override
    protected void initMediaFile() {
        // Loads only once and keeps any media file already set; the id argument comes from
        // getInstance.
        if(mediaFile == null) {
            mediaFile = Transaction.get(new Transaction.Getter<MediaFile>() {
                @Override
                public MediaFile get() throws SQLException {
                    return MediaFileDao.getInstance().read(getArguments().getLong("id"));
                }
            });
        }
    }
}
