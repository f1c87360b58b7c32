/*
 * Request body naming the case whose members are to be fetched.
 */
package com.lanbedex.selfservice.cases.members

import com.lanbedex.dm.framework.json.JSONBaseRequest

data class JSONCaseMembersRequest(val caseID: String) : JSONBaseRequest()
