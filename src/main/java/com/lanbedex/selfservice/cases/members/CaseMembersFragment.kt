/*
 * Shows the members of one case as a tab list. The case is read by the ID stored in the fragment
 * arguments, and the member list, the loaded flag and the load-finished broadcast are all keyed by
 * that case ID. Tapping a row reads the full member record and opens it in a dynamic detail
 * screen. The base list fragment calls isDataLoaded, loadData and getAdapter and listens for the
 * broadcast action named here. Screen tracking fires once the fragment is both resumed and
 * visible.
 */
package com.lanbedex.selfservice.cases.members

import androidx.core.os.bundleOf
import com.lanbedex.citizenframeworklib.common.CitizenDetailsTabListFragment
import com.lanbedex.citizenframeworklib.data.models.CaseData
import com.lanbedex.citizenframeworklib.dynamic.DynamicScreenActivity
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter
import com.lanbedex.dm.framework.json.JSONMenu
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.selfservice.app.SelfServiceInjectionWrapper
import com.lanbedex.selfservice.data.SelfServiceDataAccess
import com.lanbedex.selfservice.lib.R
import com.lanbedex.selfservice.utils.SelfServiceSharedPreferences
import javax.inject.Inject

class CaseMembersFragment : CitizenDetailsTabListFragment() {

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    private val dataAccess: SelfServiceDataAccess
    private val sharedPreferences: SelfServiceSharedPreferences

    /**
     * Read on first use and then kept. Any access before arguments holding CASE_ID are set, as
     * newInstance does, throws instead of returning a case.
     */
    private val caseData: CaseData by lazy {
        val args = arguments
        if (args == null || !args.containsKey(CASE_ID)) {
            throw RuntimeException("CaseID required")
        }
        dataAccess.readCase(args.getString(CASE_ID))
    }

    /**
     * Injection runs in the constructor, so analyticsTracker is set before any lifecycle callback
     * that tracks the screen.
     */
    init {
        val component = SelfServiceInjectionWrapper.getInstance().selfServiceComponent
        component.inject(this)

        this.dataAccess = SelfServiceDataAccess.getInstance()
        this.sharedPreferences = SelfServiceSharedPreferences.getInstance()
    }

    override fun getAdapter(): BaseDetailAdapter<CaseMemberListData> {
        val members = dataAccess.listCaseMembers(caseData.caseID)
        val listener = object : MemberClickListener {
            override fun onClick(listData: CaseMemberListData) {
                // The full record is read by member ID and case ID at tap time and handed to the
                // detail screen as a map. The same screen name fills both string slots.
                val caseMemberData = dataAccess.readCaseMember(listData.caseMemberID, caseData.caseID)
                DynamicScreenActivity.launchActivity(requireContext(),
                        "CASE_MEMBER_DETAILS",
                        getString(R.string.case_member_details_title),
                        caseMemberData.toMap(),
                        "CASE_MEMBER_DETAILS")
            }
        }
        return CaseMemberAdapter(members, listener)
    }

    override fun isDataLoaded(): Boolean {
        return sharedPreferences.isCaseMembersLoaded(caseData.caseID)
    }

    override fun loadData(refresh: Boolean) {
        dataAccess.loadCaseMembers(requireContext(), caseData.caseID, refresh, progressBar)
    }

    override fun getOnlineEmptyImageResID(): Int {
        return R.drawable.client_empty
    }

    override fun getOnlineEmptyText(): String {
        return getString(R.string.case_member_empty)
    }

    override fun getOfflineEmptyText(): String {
        return getString(R.string.case_member_offline)
    }

    override fun getDataLoadedBroadcastAction(): String {
        return dataAccess.getCaseMembersLoadedBroadcast(caseData.caseID)
    }

    override fun getInformationalKey(): String {
        return INFORMATIONAL_KEY
    }

    /**
     * Together with setUserVisibleHint this tracks the screen in either order of events. If the
     * tab becomes visible first, tracking waits for resume; if it is resumed first, tracking waits
     * for the hint.
     */
    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            trackScreen(analyticsTracker, SCREEN_ID)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isResumed && isVisibleToUser) {
            trackScreen(analyticsTracker, SCREEN_ID)
        }
    }

    companion object {
        const val SCREEN_ID = "CASE_MEMBERS"
        private const val CASE_ID = "caseID"
        const val INFORMATIONAL_KEY = "caseMembers"

        fun newInstance(data: CaseData, menu: JSONMenu): CaseMembersFragment {
            val fragment = CaseMembersFragment()
            // Only the case ID goes into the arguments; the case itself is re-read through data
            // access when caseData is first used.
            val args = bundleOf(Pair(CASE_ID, data.getCaseID()))
            addMenuArguments(menu, args)
            fragment.arguments = args
            return fragment
        }
    }
}
