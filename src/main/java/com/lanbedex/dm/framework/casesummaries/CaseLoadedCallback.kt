/*
 * Callback that reports a loaded case by its numeric id.
 */
package com.lanbedex.dm.framework.casesummaries

interface CaseLoadedCallback {
    fun onSuccess(id: Long)
}
