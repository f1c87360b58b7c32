/*
 * Fetches one case's payments from the server asynchronously and saves the result through data
 * access. On success, a payments array, if present, is parsed into payment records numbered in
 * server order and saved as loaded. The response's informational text is then stored for the
 * payments tab. On failure or a missing body, a null list is saved with the loaded flag false.
 * Parsing stops at the first bad entry by throwing.
 */
package com.lanbedex.selfservice.cases.payments

import android.content.Context
import android.widget.ProgressBar
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences
import com.lanbedex.citizenframeworklib.data.models.PaymentData
import com.lanbedex.dm.framework.data.DMExclusionStrategy
import com.lanbedex.dm.framework.networking.HTTPExecutionMode
import com.lanbedex.dm.framework.networking.ServerResponse
import com.lanbedex.dm.framework.utils.LogUtil
import com.lanbedex.selfservice.data.SelfServiceDataAccess
import com.lanbedex.selfservice.networking.SelfServiceServerRequestUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import org.json.JSONException
import org.json.JSONObject

private const val INFORMATIONAL_MESSAGE = "informationalText"
private const val PAYMENTS_KEY = "payments"

class CasePaymentsLoader(private val context: Context, private val progressBar: ProgressBar) {

    fun loadCasePayments(caseID: String) {
        val callback = ServerResponse { result ->
            val response = result.jsonResponse
            val dataAccess = SelfServiceDataAccess.getInstance()
            // A response without a payments key still counts as success for the informational
            // text, but no payment list is saved here.
            if (result.isSuccess && response != null) {
                if (response.has("payments")) {
                    dataAccess.saveCasePayments(parsePayments(response, caseID), true, caseID)
                }
                val informationalText = response.optString("informationalText")
                val citizenSharedPreferences = CitizenSharedPreferences(context)
                citizenSharedPreferences.setInformationalFor(INFORMATIONAL_KEY, informationalText)
            } else {
                dataAccess.saveCasePayments(null, false, caseID)
            }
        }

        val util = SelfServiceServerRequestUtil(context, callback, progressBar, HTTPExecutionMode.ASYNCHRONOUS)
        util.sendCasePaymentsRequest(caseID)
    }

    private fun parsePayments(json: JSONObject, caseID: String): List<PaymentData> {
        val paymentDataList = ArrayList<PaymentData>()

        // The exclusion strategy is applied in both directions, so fields it marks are skipped
        // when mapping JSON onto PaymentData.
        val gsonBuilder = GsonBuilder()
                .addSerializationExclusionStrategy(DMExclusionStrategy())
                .addDeserializationExclusionStrategy(DMExclusionStrategy())
        val gson = gsonBuilder.create()

        try {
            val paymentsArray = json.getJSONArray("payments")
            // order only advances after a successful parse. Since any failure throws, it always
            // equals the array index, so three entries get 0, 1 and 2.
            var order = 0
            for (i in 0 until paymentsArray.length()) {
                val responseObj = paymentsArray.getJSONObject(i)
                try {
                    val paymentData = parsePaymentData(gson, responseObj, caseID, order)
                    paymentDataList.add(paymentData)
                    order++
                } catch (e: JsonSyntaxException) {
                    val errorMessage = "Error converting json to value object '$responseObj'."
                    LogUtil.error(TAG, errorMessage, e)
                    // This is wrapped as a RuntimeException, which the outer JSONException handler
                    // does not catch, so one bad entry aborts the whole load.
                    throw RuntimeException(e)
                }
            }
        } catch (e: JSONException) {
            val errorMessage = "Error parsing json response..."
            LogUtil.error(TAG, errorMessage, e)
            throw RuntimeException(e)
        }

        return paymentDataList
    }

    private fun parsePaymentData(gson: Gson, paymentJsonObject: JSONObject, caseID: String, paymentOrder: Int): PaymentData {
        val json = paymentJsonObject.toString(2)
        val data = gson.fromJson(json, PaymentData::class.java)
        // caseID and order are set after mapping, so they override any values of those names in
        // the payment JSON.
        data.caseID = caseID
        data.order = paymentOrder
        // customData is kept as its raw JSON array text rather than being mapped field by field.
        val customDataArray = paymentJsonObject.optJSONArray("customData")
        if (customDataArray != null) {
            data.setPaymentCustomData(customDataArray.toString())
        }
        return data
    }

    companion object {
        private const val TAG = "CasePaymentsLoader"
        private const val INFORMATIONAL_KEY = "casePayments"
    }
}
