/*
 * Request payload carrying one emergency case ID, built on JSONBaseRequest.
 */
package com.lanbedex.dm.framework.emergencycases

import com.lanbedex.dm.framework.json.JSONBaseRequest

data class JSONTransferToNewCaseRequest(val emergencyCaseID: String): JSONBaseRequest()
