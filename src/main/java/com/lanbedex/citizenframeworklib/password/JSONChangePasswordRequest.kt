/*
 * Carries the current and new password as the fields of a change-password request.
 */
package com.lanbedex.citizenframeworklib.password

import com.lanbedex.dm.framework.json.JSONBaseRequest

data class JSONChangePasswordRequest(val currentPassword: String, val newPassword: String) : JSONBaseRequest()
