/*
 * Row model for one case program: programID identifies it across updates, order sorts it, and
 * type, reference and body are displayed.
 */
package com.lanbedex.selfservice.cases.programs

data class CaseProgramListData(val programID: String,
                               val relatedID: String,
                               val relatedType: String,
                               val type: String,
                               val reference: String?,
                               val body: CharSequence?,
                               val order: Int)
