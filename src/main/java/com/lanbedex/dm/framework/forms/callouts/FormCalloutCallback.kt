package com.lanbedex.dm.framework.forms.callouts

/**
 * To be implemented by classes that want to listen to callouts result
 */
interface FormCalloutCallback {
    /**
     * Triggered when the callout results have been processed
     */
    fun onComplete(result: CalloutResult)

    /**
     * Triggered when the callout fails to load the results
     */
    fun onError(errorMessage: String)
}
