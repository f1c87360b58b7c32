package com.lanbedex.dm.core.networking.progress

/**
 * Callback for when download progress is received when downloading.
 */
interface DownloadProgressListener {
    /**
     * contentLength is whatever the wrapped body reports, so it can be -1 when the size is
     * unknown.
     */
    fun update(bytesRead: Long, contentLength: Long, done: Boolean)
}
