/*
 * Plain immutable holder for one back-end system as read from JSON, including its form binaries.
 */
package com.lanbedex.citizenframeworklib.systems

import com.lanbedex.dm.framework.json.JSONFormTypeBinary

data class JSONBackEndSystem(
    val reference: String,
    val name: String,
    val connectionScript: String,
    val formBinaries: List<JSONFormTypeBinary>
)
