/*
 * Holds display and reference filter lists plus the selected filter's position.
 */
package com.lanbedex.dm.framework.documents

data class FilterConfig(
    val displayFilters : List<String>,
    val referenceFilters : List<String>,
    val selectedFilterPosition : Int
)
