/*
 * Three outcomes of a verification reply: success, captcha required, or an error with the server's
 * message.
 */
package com.lanbedex.dm.framework.multifactorauth

sealed class MultiFactorResult {
    object MultiFactorSuccessResult: MultiFactorResult()
    object MultiFactorCaptchaResult: MultiFactorResult()
    data class MultiFactorErrorResult(val message: String): MultiFactorResult()
}
