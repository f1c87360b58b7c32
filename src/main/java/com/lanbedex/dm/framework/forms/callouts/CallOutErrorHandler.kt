package com.lanbedex.dm.framework.forms.callouts

/**
 * To be implemented by classes who want to handle errors in form
 * (for example, update the UI)
 */
interface CallOutErrorHandler {
    /**
     * Should update the UI to notify the user of the error
     */
    fun onCallOutError(errorMessage: String)
}
