/*
 * Shows the payments of one case as a tab list. The case is looked up from the ID in the
 * arguments, and the payments, the loaded flag and the load-finished broadcast are all keyed by
 * that case ID. loadData hands the fetch to data access along with the shared progress bar, and
 * getAdapter reads whatever has been saved for that case. A tap reads the full payment record and
 * opens it in a dynamic detail screen.
 */
package com.lanbedex.selfservice.cases.payments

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

class CasePaymentsFragment : CitizenDetailsTabListFragment() {

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    private val dataAccess = SelfServiceDataAccess.getInstance()
    private val sharedPreferences = SelfServiceSharedPreferences.getInstance()

    /**
     * Read lazily, once. Touching it before arguments containing CASE_ID exist throws, so every
     * override below depends on the fragment having been built by newInstance or given the same
     * argument.
     */
    private val caseData: CaseData by lazy {
        val args = arguments
        if (args == null || !args.containsKey(CASE_ID)) {
            throw RuntimeException("CaseID required")
        }
        dataAccess.readCase(args.getString(CASE_ID))
    }

    /**
     * dataAccess and sharedPreferences come from singletons in their initializers; only
     * analyticsTracker comes from the injected component.
     */
    init {
        val component = SelfServiceInjectionWrapper.getInstance().selfServiceComponent
        component.inject(this)
    }

    override fun getAdapter(): BaseDetailAdapter<*> {
        val payments = dataAccess.listCasePayments(caseData.caseID)
        val listener = object : PaymentClickListener {
            override fun onClick(paymentListData: PaymentListData) {
                // The detail screen receives the full payment as a map, read by payment ID and
                // case ID when the row is tapped.
                val paymentData = dataAccess.readPayment(paymentListData.paymentID, caseData.caseID)
                DynamicScreenActivity.launchActivity(requireContext(),
                        "CASE_PAYMENT_DETAILS",
                        getString(R.string.case_payment_details_title),
                        paymentData.toMap(),
                        "CASE_PAYMENT_DETAILS")
            }
        }
        return CasePaymentsAdapter(payments, listener)
    }

    override fun isDataLoaded(): Boolean {
        return sharedPreferences.isCasePaymentsLoaded(caseData.caseID)
    }

    override fun loadData(refresh: Boolean) {
        dataAccess.loadCasePayments(requireContext(), caseData.caseID, refresh, progressBar)
    }

    override fun getDataLoadedBroadcastAction(): String {
        return dataAccess.getCasePaymentsLoadedBroadcast(caseData.caseID)
    }

    /**
     * This is the same key the payments loader uses when saving the informational text from the
     * server response.
     */
    override fun getInformationalKey(): String {
        return INFORMATIONAL_KEY
    }

    override fun getOnlineEmptyText(): String {
        return getString(R.string.case_payment_empty)
    }

    override fun getOfflineEmptyText(): String {
        return getString(R.string.case_payment_offline)
    }

    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            trackScreen(analyticsTracker, SCREEN_ID)
        }
    }

    /**
     * Tracking fires only when the tab is visible and already resumed; the onResume check covers
     * the opposite order.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isResumed && isVisibleToUser) {
            trackScreen(analyticsTracker, SCREEN_ID)
        }
    }

    companion object {
        const val SCREEN_ID = "CASE_PAYMENTS"
        private const val CASE_ID = "caseID"
        const val INFORMATIONAL_KEY = "casePayments"

        fun newInstance(data: CaseData, menu: JSONMenu): CasePaymentsFragment {
            val fragment = CasePaymentsFragment()
            val args = bundleOf(Pair(CASE_ID, data.caseID))
            addMenuArguments(menu, args)
            fragment.arguments = args
            return fragment
        }
    }
}
