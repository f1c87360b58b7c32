package com.lanbedex.dm.framework.data

import android.content.Context

import kotlinx.coroutines.Deferred

interface XFormRelatableLoader {
    /**
     * Loads the details of the given relatable for the given user.
     * */
    suspend fun loadDetailsAsync(
        context: Context,
        relatable: XFormRelatable,
        username: String,
    ): Deferred<Any?>
}
