/*
 * Carries a case identifier as the sole field of a JSON request.
 */
package com.lanbedex.selfservice.cases.payments

import com.lanbedex.dm.framework.json.JSONBaseRequest

@Suppress("CanBeParameter", "MemberVisibilityCanBePrivate")
data class JSONCasePaymentsRequest(val caseID: String) : JSONBaseRequest()
