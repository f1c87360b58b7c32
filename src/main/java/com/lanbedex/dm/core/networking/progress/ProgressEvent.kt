/*
 * Holds one progress reading. The secondary constructor derives the percent, so 250 of 1000 bytes
 * gives 25, and it marks the percent usable only when contentLength is positive.
 */
package com.lanbedex.dm.core.networking.progress

/**
 * Contains information of changed progress events.
 */
data class ProgressEvent(val progress: Int, val contentLength: Long, val bytesRead: Long, val percentIsAvailable: Boolean) {

    constructor(contentLength: Long, bytesRead: Long) :
            this((bytesRead / (contentLength.toFloat() / 100f)).toInt(), contentLength, bytesRead, contentLength > 0)
}
