/*
 * Builds a new OkHttpClient on each call, using the bootstrap timeout for both connect and read.
 * The logging interceptor is a network interceptor, so it sees each network attempt, while
 * DownloadProgressInterceptor is an application interceptor and runs once per call.
 */
package com.lanbedex.dm.framework.networking

import com.lanbedex.dm.core.networking.progress.DownloadProgressInterceptor
import com.lanbedex.dm.framework.utils.BootstrapProperties
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object DMOkHttpClientProvider {

    fun provideOkHttpClient() : OkHttpClient {
        val timeout = BootstrapProperties.getInstance().connectionTimeoutInSeconds

        return OkHttpClient.Builder()
            .connectTimeout(timeout, TimeUnit.SECONDS)
            .readTimeout(timeout, TimeUnit.SECONDS)
            .addNetworkInterceptor(HttpLoggingInterceptor())
            .addInterceptor(DownloadProgressInterceptor())
            .build()
    }
}
