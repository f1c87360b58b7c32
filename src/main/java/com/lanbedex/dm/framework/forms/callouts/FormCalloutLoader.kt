package com.lanbedex.dm.framework.forms.callouts

import android.content.Context

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.networking.HTTPExecutionMode
import com.lanbedex.dm.framework.utils.StringUtil

import javax.inject.Inject

import org.json.JSONObject

/**
 * Class to handle the loading and caching of data requested by call out functions.
 *
 * Call out functions are functions that a user can run to retrieve data from an external source.
 *
 * The requests are sent to the backend, and the result is then sent back to the client.
 *
 * The data is stored in a callout cache to avoid re-executing the same callout function
 * with the same arguments.
 *
 * @param formCalloutCallback The callback to notify when the callout completes or errors.
 */
class FormCalloutLoader(private val formCalloutCallback: FormCalloutCallback) {
    /**
     * Filled in by the injection call in init, so it cannot be used before construction finishes.
     */
    @Inject
    lateinit var baseServerRequestUtil: BaseServerRequestUtil
    private val calloutCache = CalloutCache()

    init {
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)
    }

    /**
     * Load the callout for the given context and information, or read it from cache if possible.
     * Note that the callback passed in the constructor will be invoked with the result,
     * or with an error message if there was a failure
     *
     * @param context context to use
     * @param calloutData The data relating to the callout to be executed.
     * @param formName Name of the form that the request is for.
     * @param formVersionNumber Version number of the form that the request is for.
     * @param formData The form data
     * @return A CalloutOperation object that can be used to cancel the operation.
     */
    fun load(
        context: Context, calloutData: CalloutData,
        relatedID: String?, relatedType: String?, formName: String,
        formVersionNumber: Int, formData: String, offlineMessage: String?
    ): CalloutOperation {
        val calloutOperation = CalloutOperation()
        // A cached hit skips both the connectivity check and the network request, so it works
        // offline.
        val result = calloutCache[calloutData]

        if (result != null) {
            // On a cache hit the callback fires synchronously, before load returns its operation,
            // so it cannot be cancelled.
            formCalloutCallback.onComplete(result)
        } else {
            if (ConnectionUtil.getInstance().isConnected) {
                val requestUtil = baseServerRequestUtil.newInstance()
                requestUtil.init(context, {
                    if (it.isSuccess) {
                        val jsonResponse = it.jsonResponse
                        // getString throws when "calloutResult" is missing, while absent
                        // "externalData" falls back to an empty object.
                        val callOutResultText = jsonResponse.getString("calloutResult")
                        val callOutData =
                            jsonResponse.optJSONObject("externalData") ?: JSONObject()
                        val calloutResult = CalloutResult(calloutData, callOutResultText, callOutData)
                        // Checked inside the response callback because cancellation can happen
                        // while the request is in flight.
                        if (!calloutOperation.cancelled) {
                            calloutCache[calloutData] = calloutResult.copy()
                            formCalloutCallback.onComplete(calloutResult)
                        }
                    } else if (!it.isUserError) {
                        val errorMessage =
                            it.errorMessage ?: context.getString(R.string.form_callout_error)
                        formCalloutCallback.onError(errorMessage)
                    }
                }, null, HTTPExecutionMode.ASYNCHRONOUS)

                val request = JSONFormCalloutRequest(
                    relatedID,
                    relatedType,
                    formName,
                    formVersionNumber,
                    calloutData.functionName,
                    calloutData.functionArguments,
                    formData
                )
                requestUtil.sendFormCalloutRequest(request)
            } else {
                // An offline message that is null or empty falls back to the generic callout error
                // string.
                val errorMessage = if (StringUtil.isNullOrEmpty(offlineMessage)) {
                    context.getString(R.string.form_callout_error)
                } else offlineMessage!!
                formCalloutCallback.onError(errorMessage)
            }
        }
        return calloutOperation
    }
}
