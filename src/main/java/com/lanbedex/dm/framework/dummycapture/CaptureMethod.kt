package com.lanbedex.dm.framework.dummycapture

/**
 * Used by [DummyImageCaptureActivity] to signal what the flow is so that it can return the correct
 * output.
 */
enum class CaptureMethod {
    /**
     * CAMERA writes to the caller's output Uri; GALLERY writes to a new internal file.
     */
    CAMERA, GALLERY
}
