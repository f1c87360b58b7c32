/*
 * Request body that carries the screen ID for a user dynamic list.
 */
package com.lanbedex.dm.framework.dynamic

import com.lanbedex.dm.framework.json.JSONBaseRequest

data class JSONUserDynamicListRequest (val screenID: String) : JSONBaseRequest()
