/*
 * Builds the tab pages of one case's detail view. The tab list is the case-details menu read from
 * SelfServiceSharedPreferences for the case's tags. getFragment picks a page for each menu entry,
 * checking the menu type first and then the menu item ID. Entries it cannot match give null.
 */
package com.lanbedex.selfservice.cases

import androidx.fragment.app.FragmentManager
import com.lanbedex.citizenframeworklib.data.models.CaseData
import com.lanbedex.citizenframeworklib.dynamic.CaseDynamicScreenTabFragment
import com.lanbedex.citizenframeworklib.dynamic.CitizenDynamicTableTabFragment
import com.lanbedex.dm.framework.adapters.BaseDetailsPagerAdapter
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.json.JSONMenu
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabFragment
import com.lanbedex.selfservice.cases.members.CaseMembersFragment
import com.lanbedex.selfservice.cases.payments.CasePaymentsFragment
import com.lanbedex.selfservice.cases.programs.CaseProgramsFragment
import com.lanbedex.selfservice.utils.SelfServiceSharedPreferences

/**
 * Pager adapter to display content in tabs.
 */
class CaseDetailsPagerAdapter(private val caseData: CaseData,
                              fm: FragmentManager) : BaseDetailsPagerAdapter(fm, false) {

    /**
     * caseData is a constructor property, so it is already assigned when this block runs and
     * getTabItems can use it.
     */
    init {
        initTabItems()
    }

    override fun getTabItems(): MutableList<JSONMenu> {
        return SelfServiceSharedPreferences.getInstance().getCaseDetailsMenu(caseData.tags)
    }

    override fun getFragment(menu: JSONMenu): BaseDetailTabFragment? {
        val menuItemID = menu.menuItemID
        val menuItemType = menu.menuItemType
        val screenID = menu.screenID

        // The type is checked before the ID, so a "Dynamic" entry with ID CASE_DETAILS still gets
        // a dynamic screen. A literal receiver also keeps a null type from throwing.
        if ("Dynamic".equals(menuItemType))
            return CaseDynamicScreenTabFragment.newInstance(screenID, caseData, menu)
        else if ("DynamicTable".equals(menuItemType))
            // The !! throws if a DynamicTable entry has no screen ID.
            return CitizenDynamicTableTabFragment.newInstance(screenID!!, caseData.caseID, DynamicDataRelatable.RelatableType.CASE, menuItemID)
        else
            return when (menuItemID) {
                // Only these four IDs map to fixed fragments; any other ID returns null.
                CaseDetailTabFragment.SCREEN_ID -> CaseDetailTabFragment.newInstance(caseData)
                "CASE_PAYMENTS" -> CasePaymentsFragment.newInstance(caseData, menu)
                "CASE_MEMBERS" -> CaseMembersFragment.newInstance(caseData, menu)
                "CASE_PROGRAMS" -> CaseProgramsFragment.newInstance(caseData, menu)
                else -> null
            }
    }
}
