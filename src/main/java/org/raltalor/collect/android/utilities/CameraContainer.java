/*
 * Callback pair a form screen implements so that capture code can notify it just before the camera
 * runs and just after it returns.
 */
package org.raltalor.collect.android.utilities;

/**
 * A screen that hosts a form and is told around a camera capture, e.g. to remove the gallery copy
 * the camera app leaves behind.
 */
public interface CameraContainer {
    void onPreCameraCapture();

    void onPostCameraCapture(boolean success);
}
