/*
 * Immutable row model pairing a case with the texts shown for it.
 */
package com.lanbedex.citizenframeworklib.cases

import com.lanbedex.citizenframeworklib.data.models.CaseData

data class CaseRow(
    val originalData: CaseData,
    val heading: String?,
    val subtitle: String?,
    val body: CharSequence?
)
