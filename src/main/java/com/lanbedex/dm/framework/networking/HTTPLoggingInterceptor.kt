package com.lanbedex.dm.framework.networking

import com.lanbedex.dm.framework.utils.LogUtil
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

private const val TAG = "HttpLoggingInterceptor"
private const val MB_IN_BYTES = 1024 * 1024L
/**
 * Equals 1,048,576 bytes (1 × 1024 × 1024).
 */
private const val MAX_REQUEST_BODY_LENGTH = 1 * MB_IN_BYTES

/**
 * Logs each request sent to the server at debug level: method, URL, the body when it is at most
 * [MAX_REQUEST_BODY_LENGTH] bytes, and the response code and time taken.
 */
class HttpLoggingInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        LogUtil.debug(TAG, "--> ${request.method} ${request.url}")

        val body = request.body
        if (body != null) {
            val length = body.contentLength()
            if (length in 0..MAX_REQUEST_BODY_LENGTH && !body.isOneShot()) {
                val buffer = Buffer()
                body.writeTo(buffer)
                LogUtil.debug(TAG, buffer.readUtf8())
            } else {
                LogUtil.debug(TAG, "(request body of $length bytes not logged)")
            }
        }

        val start = System.nanoTime()
        val response = chain.proceed(request)
        val took = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        LogUtil.debug(TAG, "<-- ${response.code} ${request.url} (${took}ms)")
        return response
    }
}
