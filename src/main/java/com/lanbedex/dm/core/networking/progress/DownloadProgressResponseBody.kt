/*
 * Wraps a ResponseBody so that every read from its source reports the running byte total to a
 * DownloadProgressListener, while length and type pass straight through. The counting source is
 * built once and cached, so all readers share one total.
 */
package com.lanbedex.dm.core.networking.progress

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import okio.Source

/**
 * Class to encapsulate the progress listener response so that it can be forwarded along event listener.
 */
class DownloadProgressResponseBody(
        val responseBody: ResponseBody,
        val downloadProgressListener: DownloadProgressListener
) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        // Built lazily on the first call and then reused, since a fresh wrapper would start
        // totalBytesRead again at zero.
        if (bufferedSource == null) {
            bufferedSource = getForwardSource(responseBody.source()).buffer()
        }

        return bufferedSource!!
    }

    private fun getForwardSource(source: Source): Source {
        return object : ForwardingSource(source) {
            var totalBytesRead: Long = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // End of stream returns -1 and adds nothing, so the last update repeats the final
                // total with done set to true.
                totalBytesRead += if (bytesRead != -1L) bytesRead else 0L
                downloadProgressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1L)
                return bytesRead
            }
        }
    }
}
