/*
 * Carries the HTTP status of a failed server call and reads error details from its cause. Messages
 * come from the cause's message, parsed as a JSON object with type, code and message fields.
 * getErrorMessage prefers a UserError message and otherwise returns a ServiceUnavailableError
 * message, or an empty string when neither matches.
 */
package com.lanbedex.dm.framework.networking

import com.lanbedex.dm.framework.utils.StringUtil
import org.json.JSONException
import org.json.JSONObject

class ServerException : Exception {

    companion object {
        /**
         * Walks the exception and then its cause chain, and the first ServerException found
         * decides: only 400 or 500 count. A chain with no ServerException, including null input,
         * yields true. For example, an IOException caused by ServerException(404) gives false.
         */
        fun isInternalServerError(exception: Throwable?): Boolean {
            if (exception is ServerException) {
                return arrayOf(400, 500).contains(exception.errorCode)
            }
            return exception?.cause?.let { isInternalServerError(it) } ?: true
        }
    }

    val errorCode: Int

    constructor(detailMessage: String?, errorCode: Int) : super(detailMessage) {
        this.errorCode = errorCode
    }

    constructor(detailMessage: String?, throwable: Throwable?, errorCode: Int) : super(
        detailMessage,
        throwable
    ) {
        this.errorCode = errorCode
    }

    fun getErrorMessage(): String {
        val errMsg = getUserErrorMessage()
        return if (StringUtil.isNullOrEmpty(errMsg)) getServerUnavailableErrorMessage() else errMsg
    }

    private fun getUserErrorMessage(): String {
        return getErrorMessage("UserError")
    }

    private fun getServerUnavailableErrorMessage(): String {
        return getErrorMessage("ServiceUnavailableError")
    }

    /**
     * Either type or code may match. For example, a cause message of
     * {"code":"UserError","message":"x"} returns x for UserError, and text that is not JSON
     * returns an empty string.
     */
    private fun getErrorMessage(errorType: String): String {
        val cause = cause ?: return ""
        try {
            val errorResponse = JSONObject(cause.message)
            val type = errorResponse.optString("type")
            val code = errorResponse.optString("code")

            if (errorType == type || errorType == code) {
                return errorResponse.optString("message")
            }
            return ""
        } catch (e: JSONException) {
            return ""
        }
    }

    fun isSystemError(): Boolean {
        val cause = cause ?: return false
        try {
            val errorResponse = JSONObject(cause.message)
            val type = errorResponse.optString("type")
            return type == "SystemError"
        } catch (e: JSONException) {
            return false
        }
    }
}
