/*
 * Empty CaseMenuResolver: rows and detail screens come back as empty lists, the list screen ID as
 * an empty string, and loading the client case list does nothing.
 */
package com.lanbedex.citizenframeworklib.cases

import android.widget.ProgressBar
import androidx.fragment.app.FragmentManager
import com.lanbedex.citizenframeworklib.data.models.CaseData
import com.lanbedex.dm.framework.adapters.BaseDetailsPagerAdapter
import com.lanbedex.dm.framework.json.JSONMenu
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabFragment

class DummyCaseMenuResolver : CaseMenuResolver {
    override fun parseCaseListRows(cases: List<CaseData>): List<CaseRow> {
        return emptyList()
    }

    override fun casesListScreenID(): String {
        return ""
    }

    override fun loadClientCaseList(refresh: Boolean, progressBar: ProgressBar?) {}

    /**
     * @return return the screens defined for case details.
     */
    override fun listCaseDetailsScreens(caseData: CaseData): List<JSONMenu> {
        return emptyList()
    }

    /**
     * @return a BaseDetailsPagerAdapter that will be used to show case details.
     */
    override fun createDetailsPagerAdapter(fragmentManager: FragmentManager, caseData: CaseData): BaseDetailsPagerAdapter {
        // The adapter lists no tabs, yet getFragment still returns a bare anonymous
        // BaseDetailTabFragment for any menu it is given.
        return object : BaseDetailsPagerAdapter(fragmentManager, false) {
            override fun getTabItems(): List<JSONMenu> {
                return emptyList()
            }

            override fun getFragment(menu: JSONMenu): BaseDetailTabFragment {
                // A new blank fragment is created on every call; nothing is cached.
                return object : BaseDetailTabFragment(){
                }
            }
        }
    }
}
