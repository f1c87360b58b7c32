/*
 * Holds a code and its nonce, either of which may be null.
 */
package com.lanbedex.dm.framework.login

data class AccessCode (
		val code: String?,
		val nonce: String?
)
