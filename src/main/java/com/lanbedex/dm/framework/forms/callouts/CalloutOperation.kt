package com.lanbedex.dm.framework.forms.callouts

/**
 * Object to hold the state of a callout operation.
 */
class CalloutOperation {
    /**
     * Set when the caller cancels. A late successful response is then neither cached nor
     * delivered, but errors are still reported.
     */
    var cancelled = false
}
