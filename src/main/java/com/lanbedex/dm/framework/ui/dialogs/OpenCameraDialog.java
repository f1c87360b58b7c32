/*
 * Runs a camera capture with no content of its own. On a fresh start it checks the camera and
 * storage-write permissions, asks for them if needed, and launches the camera with an output file
 * from fileCacheUtil. After a successful capture, an IO thread decodes the bitmap, saves its bytes
 * to an internal file, builds a title from the relatable's heading and the current date and time,
 * and broadcasts a "savePhoto" intent with the file path, title, request ID and relatable
 * identity. Denied permissions, a cancelled capture or a failed decode just dismiss the dialog.
 * The retained instance and the savedInstanceState check keep a recreated dialog from launching
 * the camera a second time.
 */
package com.lanbedex.dm.framework.ui.dialogs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.db.relatables.ImageRelatableDao;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.CameraUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;

import java.io.File;
import java.util.Date;

import javax.inject.Inject;

public class OpenCameraDialog extends BaseDialog {
    public static final String SAVE_IMAGE_KEY = "saveImage";
    public static final String NAME_KEY = "name";
    public static final String IS_ATTACHMENT_KEY = "isAttachment";
    /**
     * Despite the key name, the value sent under it is the saved file's absolute path, not the
     * image bytes.
     */
    public static final String IMAGE_BYTES = "imageUri";
    /**
     * Request code for the combined camera and storage permission request, checked in
     * onRequestPermissionsResult.
     */
    private static final int WRITE_STORAGE_REQUEST = 1;
    private static final int SAVE_DELAY_MILLIS = 300;
    private static final String KEY_IMAGE_RELATABLE_ID = "imageRelatableID";
    private static final String KEY_IMAGE_RELATABLE_TYPE = "imageRelatableType";

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    /**
     * The relatable's ID and type let the IO thread reload it through ImageRelatableDao, and
     * requestID is echoed back in the save broadcast.
     */
    public static OpenCameraDialog newInstance(final ImageRelatable imageRelatable, int requestID) {
        OpenCameraDialog dialog = new OpenCameraDialog();

        Bundle args = new Bundle();
        args.putLong(KEY_IMAGE_RELATABLE_ID, imageRelatable.getInternalID());
        args.putSerializable(KEY_IMAGE_RELATABLE_TYPE, imageRelatable.getImageRelatableType());
        args.putInt("requestID", requestID);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Empty placeholder view; the dialog shows no content of its own
        return new TextView(getActivity());
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Injected here, before openCamera needs fileCacheUtil for the output file.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        //If our saveInstanceState is null, it means this dialog is fresh and we should take a photo
        if (savedInstanceState == null) {
            Context context = getContext();

            if (context == null){
                return;
            }

            // On API 33 (TIRAMISU) and later, write access counts as granted without a check, so
            // only the camera permission decides.
            final boolean fileWriteGranted = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            final boolean cameraGranted = (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);

            //If we have permissions, open the camera. Otherwise, request them
            if (fileWriteGranted && cameraGranted) {
                openCamera();
            } else {
                // Both permissions are requested even when one is already held.
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_STORAGE_REQUEST);
            }
        }
    }

    private void openCamera() {
        CameraUtil.getInstance().getPhotoFromCamera(getActivity(), this, fileCacheUtil.getOutputMediaFile());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        //If the user captured and saved an image, save the image via the currently visible fragment
        if (resultCode == Activity.RESULT_OK) {
            // The handler brings dismiss and the broadcast back to the main thread, while decoding
            // and file writes run on the IO thread.
            final Handler handler = new Handler(Looper.getMainLooper());
            DMExecutors.ioThread(() -> {
                Bitmap b = CameraUtil.getInstance().getBitmap(getActivity(), data, fileCacheUtil.getOutputMediaFile());

                if (b == null) {
                    // A failed decode ends the flow with no broadcast.
                    handler.post(() -> dismiss());
                    return;
                }

                final long internalID = requireArguments().getLong(KEY_IMAGE_RELATABLE_ID);
                final ImageRelatable.RELATABLE_TYPE relatableType =
                        (ImageRelatable.RELATABLE_TYPE) requireArguments().getSerializable(KEY_IMAGE_RELATABLE_TYPE);
                final ImageRelatable imageRelatable = Transaction.get(new Transaction.Getter<ImageRelatable>() {
                    @Override
                    public ImageRelatable get() throws Exception {
                        return ImageRelatableDao.getInstance().getImageRelatable(internalID, relatableType);
                    }
                });

                final int requestID = requireArguments().getInt("requestID");

                Intent intent = new Intent();
                intent.setAction("savePhoto");
                intent.putExtra(SAVE_IMAGE_KEY, true);
                intent.putExtra("requestID", requestID);
                // getBoolean gives false when the key is absent; newInstance does not set it, so
                // the value is true only if a caller added it to the arguments.
                intent.putExtra(IS_ATTACHMENT_KEY, requireArguments().getBoolean(IS_ATTACHMENT_KEY));
                intent.putExtra(KEY_IMAGE_RELATABLE_ID, imageRelatable.getInternalID());
                intent.putExtra(KEY_IMAGE_RELATABLE_TYPE, imageRelatable.getImageRelatableType());

                //Note there is potential for this message to never be shown when saving if getContext() is null
                String dialogHeading = imageRelatable.getDialogHeading(getContext());
                // A null heading becomes an empty string so the title format still gets a value.
                dialogHeading = (dialogHeading == null) ? "" : dialogHeading;
                Date date = new java.util.Date();
                DateUtil dateUtil = new DateUtil();
                Context context = getContext();

                if (context == null){
                    return;
                }
                //Build the title of the saved photo
                String title = context.getString(R.string.save_photo_title,
                        dialogHeading,
                        DateUtil.getSystemFormattedDate(context, date),
                        dateUtil.getFormattedTime(context, date.getTime()));

                //Save the original bitmap bytes to an internal file
                byte[] bytes = BaseImageUtil.getByteArrayFromBitmap(b);

                // The bytes are written to a file before sending, so only the file's path travels
                // in the intent.
                final File imageFile = fileCacheUtil.saveInternalFile(bytes);

                intent.putExtra(NAME_KEY, title);
                intent.putExtra(IMAGE_BYTES, imageFile.getAbsolutePath());

                // Broadcasts and dismisses after SAVE_DELAY_MILLIS (300 ms). If the activity is
                // gone by then, neither step happens.
                handler.postDelayed(() -> {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(activity);
                        lbm.sendBroadcast(intent);

                        dismiss();
                    }
                }, SAVE_DELAY_MILLIS);
            });
        } else {
            // A cancelled or failed capture dismisses without saving.
            dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == WRITE_STORAGE_REQUEST) {
            // Write access starts as granted on API 33 and later. The loop pairs each permission
            // with the result at the same index, so on an older API, results of CAMERA granted and
            // WRITE denied leave fileWriteGranted false and lead to the toast and dismissal.
            boolean fileWriteGranted = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU);
            boolean cameraGranted = false;

            for (int i = 0; i < permissions.length; i++) {
                final String permission = permissions[i];
                final int grantResult = grantResults[i];

                if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResult == PackageManager.PERMISSION_GRANTED) {
                    fileWriteGranted = true;
                }
                if (permission.equals(Manifest.permission.CAMERA) && grantResult == PackageManager.PERMISSION_GRANTED) {
                    cameraGranted = true;
                }
            }

            //If we have permissions, open the camera. Otherwise, inform the user and dismiss
            if (fileWriteGranted && cameraGranted) {
                openCamera();
            } else {
                Toast.makeText(getContext(), R.string.error_photo_permissions, Toast.LENGTH_LONG).show();
                // Tolerates the state having already been saved, where dismiss would throw.
                dismissAllowingStateLoss();
            }
        }
    }
}
