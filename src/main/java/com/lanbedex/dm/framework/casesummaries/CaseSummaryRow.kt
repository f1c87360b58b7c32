/*
 * One case summary row; order is a var so rows can be renumbered.
 */
package com.lanbedex.dm.framework.casesummaries

data class CaseSummaryRow(val id: Long, val reference: String, val type: String, val status: String, var order: Int)
