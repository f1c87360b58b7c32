/*
 * Turns a callback-based request into a suspending call. init registers a callback that completes
 * a deferred value, request(this) starts the work, and the coroutine suspends until the callback
 * delivers the result.
 */
package com.lanbedex.dm.framework.networking

import android.content.Context
import kotlinx.coroutines.CompletableDeferred

internal suspend fun BaseServerRequestUtil.sendAsyncRequest(request: (BaseServerRequestUtil) -> Unit, context: Context): HTTPResult {
    val completableDeferred = CompletableDeferred<HTTPResult>()
    init(context, { result -> completableDeferred.complete(result!!) }, null, HTTPExecutionMode.ASYNCHRONOUS)
    request(this)
    return completableDeferred.await()
}
