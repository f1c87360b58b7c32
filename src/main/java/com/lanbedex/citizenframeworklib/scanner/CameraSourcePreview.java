/*
 * Starts a camera preview only when both the surface and the camera exist. surfaceCreated and
 * start each record their half and call startIfReady, so whichever arrives second starts the
 * preview. surfaceDestroyed clears the surface flag, so a later start waits for a new surface.
 * stop halts the preview and forgets the camera but does not release it; the caller keeps
 * ownership and releases it.
 */
package com.lanbedex.citizenframeworklib.scanner;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.lanbedex.dm.framework.utils.LogUtil;

import java.io.IOException;

/**
 * Shows the preview of a camera on a surface filling this layout; the preview starts once both
 * the camera and the surface are there.
 */
@SuppressWarnings("deprecation")
public class CameraSourcePreview extends FrameLayout {
    private final SurfaceView surfaceView;
    private Camera camera;
    /**
     * Set and cleared only by the surface callbacks; a camera given before this is true is held
     * until surfaceCreated starts it.
     */
    private boolean surfaceAvailable;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                startIfReady();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The preview is not stopped here; the owner is expected to call stop when its
                // camera goes away.
                surfaceAvailable = false;
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start(Camera camera) {
        this.camera = camera;
        startIfReady();
    }

    public void stop() {
        if (camera != null) {
            camera.stopPreview();
            // Clearing the reference keeps a later surfaceCreated from starting a preview on a
            // camera that is being released.
            camera = null;
        }
    }

    private void startIfReady() {
        if (camera != null && surfaceAvailable) {
            try {
                camera.setPreviewDisplay(surfaceView.getHolder());
                camera.startPreview();
            } catch (IOException e) {
                // On an IOException the preview stays off, and nothing is retried until start or
                // surfaceCreated runs again.
                LogUtil.error("CameraSourcePreview", e);
            }
        }
    }
}
