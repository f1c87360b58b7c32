/*
 * Request data class that holds the case ID of a case programs request.
 */
package com.lanbedex.selfservice.cases.programs

import com.lanbedex.dm.framework.json.JSONBaseRequest

data class JSONCaseProgramsRequest(val caseID: String) : JSONBaseRequest()
