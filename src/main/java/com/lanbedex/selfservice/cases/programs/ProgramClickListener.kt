/*
 * Callback the fragment gives CaseProgramAdapter to handle a tapped program row.
 */
package com.lanbedex.selfservice.cases.programs

interface ProgramClickListener {
    fun onClick(programListData: CaseProgramListData)
}
