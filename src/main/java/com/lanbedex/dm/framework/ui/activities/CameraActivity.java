/*
 * Shows a live camera preview and records it to a video file. The preview surface decides how long
 * the camera is held: its creation opens the camera and starts the preview, and its destruction
 * releases it. The record button wraps the unlocked camera in a MediaRecorder set up from the
 * shared preferences. The stop button, the recorder's size or length limit, or onPause ends the
 * recording. The fields camera and mediaRecorder are null when there is none, so a recording can
 * only start once the camera is open.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Records a video with the device camera into the file the "videoOutputFile" extra names, in the
 * quality, bit rate, size and length the settings allow. Stopping the recording returns RESULT_OK.
 */
public class CameraActivity extends AppCompatActivity {
    private static final String TAG = "CameraActivity";
    private static final String KEY_VIDEO_OUTPUT_FILE = "videoOutputFile";
    private static final String HIGH_QUALITY = "high";

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private Camera camera;
    private MediaRecorder mediaRecorder;
    private SurfaceView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        setContentView(R.layout.camera_layout);

        preview = new SurfaceView(this);
        ((FrameLayout) findViewById(R.id.videoview)).addView(preview);
        // A preview needs a surface that exists, so opening the camera waits for surfaceCreated
        // rather than running in onCreate.
        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                startPreview(holder);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                releaseCamera();
            }
        });
        findViewById(R.id.record_video).setOnClickListener(view -> startRecording());
        findViewById(R.id.record_video_stop).setOnClickListener(view -> stopRecording(true));
    }

    @Override
    protected void onPause() {
        if (mediaRecorder != null) {
            // Passing false stops and releases the recording without setting a result or
            // finishing, so the caller gets no RESULT_OK from it.
            stopRecording(false);
        }
        super.onPause();
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            // If the device has no back-facing camera, open returns null and the next line throws
            // a NullPointerException, which the catch below handles.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            LogUtil.error(TAG, e);
            // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
            finish();
        }
    }

    private void startRecording() {
        // Tapping record before the surface exists, or after opening the camera failed, does
        // nothing.
        if (camera == null) {
            return;
        }
        // The camera must be unlocked before MediaRecorder can use it; releaseRecorder locks it
        // again.
        camera.unlock();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setCamera(camera);
        // The audio and video sources have to be set before setProfile, which sets the output
        // format and encoders from the profile.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // Any quality setting other than exactly "high", including null, picks QUALITY_LOW; the
        // profile's bit rate is then replaced by the configured one.
        CamcorderProfile profile = CamcorderProfile.get(HIGH_QUALITY.equals(sharedPreferences.getVideoQuality())
                ? CamcorderProfile.QUALITY_HIGH : CamcorderProfile.QUALITY_LOW);
        profile.videoBitRate = sharedPreferences.getVideoBitrate();
        mediaRecorder.setProfile(profile);
        mediaRecorder.setMaxFileSize(sharedPreferences.getVideoSize());
        // A duration of 0 means no limit.
        if (sharedPreferences.getVideoDuration() > 0) {
            // The setting is in seconds and setMaxDuration takes milliseconds, so 30 becomes
            // 30000.
            mediaRecorder.setMaxDuration(sharedPreferences.getVideoDuration() * 1000);
        }
        mediaRecorder.setOutputFile(getIntent().getStringExtra(KEY_VIDEO_OUTPUT_FILE));
        mediaRecorder.setPreviewDisplay(preview.getHolder().getSurface());
        // When a limit is hit the recorder stops on its own and reports it here; the file so far
        // is kept and returned as the result.
        mediaRecorder.setOnInfoListener((recorder, what, extra) -> {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
                    || what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                stopRecording(true);
            }
        });
        // On failure the recorder is released and the camera relocked, and the buttons stay as
        // they were, so record can be tapped again.
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            LogUtil.error(TAG, e);
            releaseRecorder();
            return;
        }
        findViewById(R.id.record_video).setVisibility(View.GONE);
        findViewById(R.id.record_video_stop).setVisibility(View.VISIBLE);
        findViewById(R.id.recording_video_text).setVisibility(View.VISIBLE);
        View blink = findViewById(R.id.video_rec_blink_img);
        blink.setVisibility(View.VISIBLE);
        blink.startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
        Chronometer videoTime = findViewById(R.id.video_time);
        // Setting the base to the current elapsed time makes the chronometer count up from zero.
        videoTime.setBase(SystemClock.elapsedRealtime());
        videoTime.start();
    }

    /**
     * @param keep whether the recording is the screen's result
     */
    private void stopRecording(boolean keep) {
        // Guards against a second stop, for example an info event arriving after the button has
        // already stopped the recording.
        if (mediaRecorder == null) {
            return;
        }
        try {
            // stop throws a RuntimeException when no valid audio or video was received, such as
            // when it is stopped right after start.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any data was recorded: there is no video.
            keep = false;
        }
        releaseRecorder();
        if (keep) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Relocking hands the camera back to this activity, so the preview keeps running and
     * releaseCamera can free it later.
     */
    private void releaseRecorder() {
        mediaRecorder.release();
        mediaRecorder = null;
        camera.lock();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
