/*
 * Request value naming the application to withdraw, with an optional program ID.
 */
package com.lanbedex.citizenframeworklib.applications

import com.lanbedex.dm.framework.json.JSONBaseRequest

data class JSONWithdrawRequest(val applicationID: String, val programID: String?): JSONBaseRequest()
