/*
 * Bundles a dynamic screen, its string key-value data and a success flag.
 */
package com.lanbedex.dm.framework.ui.viewmodels

import com.lanbedex.dm.framework.data.DynamicScreenData

import java.util.HashMap

data class DynamicTableResult(
    val dynamicScreenData: DynamicScreenData,
    val data: HashMap<String, String>,
    val success: Boolean
)
