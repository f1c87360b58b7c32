package com.lanbedex.dm.core.networking.progress

import com.lanbedex.dm.framework.utils.LogUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network call interceptor that allows progress listening. Links the request set as the callback tag to an event
 * listener. The event listener will then map to the provided callback.
 *
 * An Interceptor for OkHttp3 network requests that allow for accurate download progress reporting.
 */
class DownloadProgressInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The request is sent before the tag is checked, so every response passes through whether
        // or not a callback is attached.
        var response = chain.proceed(chain.request())
        val builder = response.newBuilder()
        val progressCallback = request.tag()

        if (progressCallback == null) {
            LogUtil.debug("There is no progress callback for " + request.url)
        } else {
            LogUtil.debug("There is a progress callback for " + request.url)

            // A tag of any other type is ignored and the response body is left unwrapped.
            if (progressCallback is DownloadProgressCallback) {
                val listener = object : DownloadProgressListener {
                    override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                        // The done flag is dropped here; callers see completion only as bytesRead
                        // reaching contentLength.
                        val progressEvent = ProgressEvent(contentLength, bytesRead)
                        progressCallback.onProgressEvent(progressEvent)
                    }
                }
                // Non-null assertion: throws if the response has no body.
                builder.body(DownloadProgressResponseBody(response.body!!, listener))
            }
        }
        return builder.build()
    }
}
