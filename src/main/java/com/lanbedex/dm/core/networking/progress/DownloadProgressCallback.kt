package com.lanbedex.dm.core.networking.progress

/**
 * Callback for when a progress listener event occurs.
 */
interface DownloadProgressCallback {
    /**
     * Called once per read of the wrapped body, so it fires many times per download, including a
     * final call when the stream ends.
     */
    fun onProgressEvent(progressEvent: ProgressEvent)
}
