/*
 * Camera screen of the scanner. onResume opens the camera, asking for permission first if needed,
 * and onPause releases it. openCamera sets focus, orientation, flash and the frame callback, then
 * hands the camera to the preview view. Each frame is analysed by DocumentDetector on
 * DMExecutors.ioThread, one at a time, and the result is posted to the main thread and drawn on
 * the overlay. The last outline and its frame size are kept, so a picture taken with the camera
 * button takes that outline along, scaled to the picture. The image goes to the activity's crop
 * screen.
 */
package com.lanbedex.citizenframeworklib.scanner;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.databinding.FragmentDocumentScannerBinding;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LogUtil;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import org.opencv.core.Point;

/**
 * The camera screen of the document scanner: looks for the page in the preview frames and outlines
 * it, takes the photo and hands it to the crop screen with the outline found.
 */
@SuppressWarnings("deprecation")
public class DocumentScannerFragment extends Fragment implements Camera.PreviewCallback {
    private static final String TAG = "DocumentScannerFragment";
    /**
     * Matched in onRequestPermissionsResult so that only this fragment's camera request is handled
     * there.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * Read and written only inside the synchronized loadOpenCVLibs, so the natives load once even
     * if several instances are created.
     */
    private static boolean openCVLoaded;

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    @Inject
    ScannerFlashPreferences scannerFlashPreferences;

    private FragmentDocumentScannerBinding binding;
    private Camera camera;
    /**
     * Tied to the main looper, so detection results reach the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set in onPreviewFrame and cleared in the runnable posted to handler. While it is true every
     * new frame is dropped, so only one detection runs at a time.
     */
    private volatile boolean detecting;
    /**
     * Written only by showQuadrilateral and read by takePicture. A null outline, or a frame size
     * still 0, means the picture goes out without an outline.
     */
    private Quadrilateral lastQuadrilateral;
    private int previewWidth;
    private int previewHeight;

    /**
     * Loads the OpenCV natives (those of the openpnp build for this platform) once per process.
     */
    public static synchronized void loadOpenCVLibs() {
        if (!openCVLoaded) {
            nu.pattern.OpenCV.loadLocally();
            openCVLoaded = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
        // OpenCV is loaded in onCreate, before openCamera can set the preview callback, so no
        // frame reaches the detector first.
        loadOpenCVLibs();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDocumentScannerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.captureHintLayout.setVisibility(View.GONE);
        // The camera button takes the last detected outline along; the manual button always sends
        // none.
        binding.cameraButton.setOnClickListener(v -> takePicture(true));
        binding.manualButton.setOnClickListener(v -> takePicture(false));
        binding.flashButton.setOnClickListener(v -> {
            // The new value is stored even with no camera open; openCamera applies it through
            // applyFlash when the camera next opens.
            scannerFlashPreferences.set(!scannerFlashPreferences.get());
            applyFlash();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, because the permission can be revoked while the fragment is
        // paused.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onPause() {
        // Released before super.onPause, so the camera is free by the time the next screen
        // resumes.
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty result, as from an interrupted request, counts as a denial and closes the
            // scanner.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(requireContext(), R.string.error_camera_permissions, Toast.LENGTH_LONG).show();
                requireActivity().finish();
            }
        }
    }

    private void openCamera() {
        // Returns early when a camera is already open, so opening twice from onResume and the
        // permission result does not reopen it.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open returns null when the device has no back-facing camera and throws when
            // the camera is busy; both end up in the null check below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            LogUtil.error(TAG, e);
        }
        if (camera == null) {
            Toast.makeText(requireContext(), R.string.error_camera_permissions, Toast.LENGTH_LONG).show();
            requireActivity().finish();
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous picture focus is set only when the camera lists it; otherwise the camera's
        // default focus mode stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        camera.setDisplayOrientation(CameraUtilsKt.configureCameraAngle(requireActivity()));
        applyFlash();
        // The callback is set before the preview starts, so the first frames already go to
        // onPreviewFrame.
        camera.setPreviewCallback(this);
        binding.cameraPreview.start(camera);
    }

    private void applyFlash() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Without torch support the parameters are left alone, and the flash button only changes
        // the stored preference.
        if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(scannerFlashPreferences.get() ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is removed first so that no frame is delivered for a camera that is
            // being released.
            camera.setPreviewCallback(null);
            binding.cameraPreview.stop();
            camera.release();
            camera = null;
        }
    }

    /**
     * Looks for the page in one frame at a time, off the main thread, and outlines what it found.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A frame that arrives while a detection is still running is dropped, not queued.
        if (detecting || data == null) {
            return;
        }
        detecting = true;
        // The size is read here, on the callback thread, so the background task never touches the
        // camera.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        DMExecutors.ioThread(() -> {
            DocumentDetector.Result result = DocumentDetector.INSTANCE.detectDocument(width, height, data);
            handler.post(() -> {
                detecting = false;
                // After onDestroyView binding is null, so the result is discarded; detecting is
                // still cleared first, so new frames are analysed again.
                if (binding != null) {
                    showQuadrilateral(result.getLargestQuadrilateral(), width, height);
                }
            });
        });
    }

    private void showQuadrilateral(@Nullable Quadrilateral quadrilateral, int width, int height) {
        // A null result also clears lastQuadrilateral, so a picture taken then carries no outline.
        lastQuadrilateral = quadrilateral;
        previewWidth = width;
        previewHeight = height;
        GraphicOverlay overlay = binding.cameraOverlay;
        overlay.clear();
        // flipped is false: frames come from Camera.open's back camera and are not mirrored.
        overlay.setImageSourceInfo(width, height, false);
        if (quadrilateral != null) {
            overlay.add(new QuadrilateralGraphic(overlay, quadrilateral.getPoints()));
        }
    }

    private void takePicture(boolean useDetectedPage) {
        if (camera == null) {
            return;
        }
        // The outline and frame size are captured when the button is pressed, so detections that
        // finish during the capture do not change what is sent.
        Quadrilateral quadrilateral = useDetectedPage ? lastQuadrilateral : null;
        int frameWidth = previewWidth;
        int frameHeight = previewHeight;
        camera.takePicture(null, null, (data, pictureCamera) -> {
            File file = fileCacheUtil.saveInternalFile("scans", null, data, true);
            RectF boundingBox = null;
            // A frame size of 0 means no detection has finished yet, and that case is skipped so
            // the scale below never divides by zero.
            if (quadrilateral != null && frameWidth > 0 && frameHeight > 0) {
                // The outline was found on a preview frame; it is scaled to the picture size.
                Camera.Size pictureSize = pictureCamera.getParameters().getPictureSize();
                // The scale is the picture size over the preview size. For example, a 1280x720
                // preview and a 2560x1440 picture give 2 on both axes, so a corner at (100, 50)
                // becomes (200, 100).
                float scaleX = (float) pictureSize.width / frameWidth;
                float scaleY = (float) pictureSize.height / frameHeight;
                boundingBox = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, 0, 0);
                for (Point point : quadrilateral.getPoints()) {
                    boundingBox.union((float) point.x * scaleX, (float) point.y * scaleY);
                }
            }
            ((DocumentScannerActivity) requireActivity()).showPhotoCrop(Uri.fromFile(file), quadrilateral != null, boundingBox);
        });
    }

    @Override
    public void onDestroyView() {
        // Clearing binding is what lets the posted detection result see that the views are gone.
        binding = null;
        super.onDestroyView();
    }

    /**
     * The outline of the page found in the preview.
     */
    private static class QuadrilateralGraphic extends GraphicOverlay.Graphic {
        /**
         * The corners in frame coordinates, joined in array order.
         */
        private final Point[] points;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        QuadrilateralGraphic(GraphicOverlay overlay, Point[] points) {
            super(overlay);
            this.points = points;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
            paint.setColor(ContextCompat.getColor(overlay.getContext(), R.color.accent));
        }

        @Override
        public void draw(Canvas canvas) {
            for (int i = 0; i < points.length; i++) {
                Point from = points[i];
                // The modulo closes the shape: with four points the last line runs from index 3
                // back to index 0.
                Point to = points[(i + 1) % points.length];
                canvas.drawLine(translateX((float) from.x), translateY((float) from.y), translateX((float) to.x), translateY((float) to.y), paint);
            }
        }
    }
}
