package com.lanbedex.dm.framework.forms.callouts

/**
 * Stores the callout data for each function.
 *
 * If a callout function is called with the same function arguments a second time,
 * we will return the cached result rather than reloading it again.
 */
class CalloutCache {
    private val cache: MutableMap<String, CalloutResult> = mutableMapOf()

    /**
     * Sets the data for the given callout, but only if the function arguments are not empty.
     * If the function arguments are empty, we will not cache the data.
     */
    operator fun set(key: CalloutData, calloutResult: CalloutResult) {
        // Calls with no arguments are never cached, so they always reach the server.
        if (key.functionArguments.isNotEmpty()) {
            // Keyed by function name alone, so a later result for the same function replaces the
            // earlier one whatever its arguments.
            cache[key.functionName] = calloutResult
        }
    }

    operator fun get(calloutData: CalloutData): CalloutResult? {
        val result = cache[calloutData.functionName]
        // A hit needs equal argument lists in the same order; for example ["a","b"] does not match
        // a cached ["b","a"].
        return if (result?.calloutData?.functionArguments != calloutData.functionArguments) {
            null
        } else {
            return result
        }
    }
}
