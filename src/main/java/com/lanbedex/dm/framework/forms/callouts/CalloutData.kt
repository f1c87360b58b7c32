package com.lanbedex.dm.framework.forms.callouts

/**
 * All the data needed to call a callout function.
 *
 * @param functionName Name of the function to call.
 * @param functionArguments The list of arguments to pass with the function.
 */
data class CalloutData(val functionName: String, val functionArguments: List<String>)
