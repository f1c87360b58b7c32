package com.lanbedex.citizenframeworklib.cases

import android.widget.ProgressBar
import androidx.fragment.app.FragmentManager
import com.lanbedex.citizenframeworklib.data.models.CaseData
import com.lanbedex.dm.framework.adapters.BaseDetailsPagerAdapter
import com.lanbedex.dm.framework.json.JSONMenu

/**
 * Supplies the case-related screens, pager adapter, list rows and list screen id for a given case;
 * each implementation decides what a case looks like.
 */
interface CaseMenuResolver {
    /**
     * @return return the screens defined for case details.
     */
    fun listCaseDetailsScreens(caseData: CaseData): List<JSONMenu>

    /**
     * @return a BaseDetailsPagerAdapter that will be used to show case details.
     */
    fun createDetailsPagerAdapter(fragmentManager: FragmentManager, caseData: CaseData): BaseDetailsPagerAdapter

    /**
     * Load client case list.

     * @param refresh true if the list should be reloaded.
     */
    fun loadClientCaseList(refresh: Boolean, progressBar: ProgressBar?)

    /**
     * @param cases, the cases list.
     * Build a list of rows from the list of cases.

     * @return list of rows {@see CaseRow} to be shown in the client case list.
     */
    fun parseCaseListRows(cases: List<CaseData>): List<CaseRow>

    /**
     * @return screen id for the client case list.
     */
    fun casesListScreenID(): String
}
