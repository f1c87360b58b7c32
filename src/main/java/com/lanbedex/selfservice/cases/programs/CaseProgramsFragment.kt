/*
 * Shows the programs attached to one case as a list tab, filling in the data hooks of
 * CitizenDetailsTabListFragment. The case is read lazily from the ID that newInstance puts in the
 * arguments, and loading, the loaded flag and the broadcast action are all keyed by that case ID.
 * The adapter is built from programs already stored locally. Tapping a row fetches the full
 * program again and opens it in a dynamic screen.
 */
package com.lanbedex.selfservice.cases.programs

import androidx.core.os.bundleOf
import com.lanbedex.citizenframeworklib.common.CitizenDetailsTabListFragment
import com.lanbedex.citizenframeworklib.data.models.CaseData
import com.lanbedex.citizenframeworklib.dynamic.DynamicScreenActivity
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter
import com.lanbedex.dm.framework.json.JSONMenu
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.utils.StringUtil
import com.lanbedex.selfservice.app.SelfServiceInjectionWrapper
import com.lanbedex.selfservice.data.SelfServiceDataAccess
import com.lanbedex.selfservice.lib.R
import com.lanbedex.selfservice.utils.SelfServiceSharedPreferences
import javax.inject.Inject

class CaseProgramsFragment : CitizenDetailsTabListFragment() {

    private val dataAccess = SelfServiceDataAccess.getInstance()
    private val sharedPreferences = SelfServiceSharedPreferences.getInstance()

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * The first access throws if the fragment was created without a case ID, so the arguments must
     * be set, as newInstance does, before any hook that reads caseData runs.
     */
    private val caseData: CaseData by lazy {
        val args = arguments
        if (args == null || !args.containsKey(CASE_ID))
            throw RuntimeException("CaseID required")

        dataAccess.readCase(args.getString(CASE_ID))
    }

    override fun getAdapter(): BaseDetailAdapter<CaseProgramListData> {
        val caseID = caseData.caseID
        // The owner type "CASE" must match the one used in getProgram and by CaseProgramsLoader
        // when it parses, or the lookups will not find the stored programs.
        val programData = dataAccess.listPrograms(caseID, "CASE")
        return CaseProgramAdapter(programData.map {
            // Example: status "Active" with further info "Pending" gives the formatted
            // case_program_status string, only "Pending" gives "Pending", and with neither the
            // status is null.
            var status = it.status
            val furtherInfo = it.statusFurtherInfo
            // Combine status and further info when both are present, otherwise use whichever is present
            status = if (status.isNullOrEmpty()) if (furtherInfo.isNullOrEmpty()) null else furtherInfo else if (furtherInfo.isNullOrEmpty()) status else requireContext().getString(
                R.string.case_program_status,
                status,
                furtherInfo
            )
            // The case ID and owner type are kept on each row so the click handler can look the
            // program up again; the body joins the status with the HTML-formatted custom text.
            CaseProgramListData(
                it.programID,
                caseID,
                "CASE",
                it.type,
                it.reference,
                StringUtil.combineLines(requireContext(), arrayOf(status, StringUtil.formatHTML(it.listCustomBodyText))),
                it.order
            )
        }, object : ProgramClickListener {
            override fun onClick(programListData: CaseProgramListData) {
                // The stored program is read by ID instead of using the row, so the detail screen
                // gets every field of the program as a map.
                val program = dataAccess.getProgram(programListData.programID, "CASE")
                DynamicScreenActivity.launchActivity(
                    requireContext(),
                    "CASE_PROGRAM_DETAILS",
                    getString(R.string.case_program_details_title),
                    program.toMap(),
                    "CASE_PROGRAM_DETAILS"
                )
            }
        })
    }

    /**
     * The loaded flag is stored per case, so each case fetches its own programs.
     */
    override fun isDataLoaded(): Boolean {
        return sharedPreferences.isCaseProgramsLoaded(caseData.caseID)
    }

    override fun loadData(refresh: Boolean) {
        dataAccess.loadCasePrograms(context, caseData.caseID, refresh, progressBar)
    }

    override fun getDataLoadedBroadcastAction(): String {
        return dataAccess.getCaseProgramsLoadedBroadcast(caseData.caseID)
    }

    override fun getInformationalKey(): String {
        return INFORMATIONAL_KEY
    }

    override fun getOnlineEmptyText(): String {
        return getString(R.string.case_program_empty)
    }

    override fun getOfflineEmptyText(): String {
        return getString(R.string.case_program_offline)
    }

    override fun getOnlineEmptyImageResID(): Int {
        return R.drawable.generic_empty
    }

    /**
     * Tracking fires only when the tab is both resumed and visible. This check covers a tab that
     * is already visible when it resumes.
     */
    override fun onResume() {
        super.onResume()
        if (userVisibleHint)
            trackScreen(analyticsTracker, SCREEN_ID)
    }

    /**
     * This covers a tab that becomes visible while already resumed.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isResumed && isVisibleToUser)
            trackScreen(analyticsTracker, SCREEN_ID)
    }

    /**
     * Injection runs during construction, so analyticsTracker is set before any lifecycle callback
     * reads it.
     */
    init {
        SelfServiceInjectionWrapper.getInstance().selfServiceComponent.inject(this)
    }

    companion object {
        private const val CASE_ID = "caseID"
        /**
         * CaseProgramsLoader stores the server's informational text under this key.
         */
        const val INFORMATIONAL_KEY = "casePrograms"
        const val SCREEN_ID = "CASE_PROGRAMS"

        /**
         * Returns a new instance of the case programs fragment.
         * @param caseData Case Data
         * @param menu Menu item whose arguments are added to the fragment
         * @return New instance
         */
        fun newInstance(caseData: CaseData, menu: JSONMenu): CaseProgramsFragment {
            val fragment = CaseProgramsFragment()
            val bundle = bundleOf(
                CASE_ID to caseData.caseID
            )
            // The menu's arguments go into the same bundle as the case ID, so both reach the
            // fragment together.
            CitizenDetailsTabListFragment.addMenuArguments(menu, bundle)
            fragment.arguments = bundle
            return fragment
        }
    }
}
