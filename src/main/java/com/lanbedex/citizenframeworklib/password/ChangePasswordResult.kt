/*
 * Carries a password change outcome and the message shown to the user.
 */
package com.lanbedex.citizenframeworklib.password

data class ChangePasswordResult(val success: Boolean, val message: String)
