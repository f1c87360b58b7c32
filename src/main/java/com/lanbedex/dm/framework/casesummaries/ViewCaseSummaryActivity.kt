/*
 * Shows a case summary and leads on to the person case details screen. Callers pass only the
 * summary's database ID and a client SOR ID. On first creation the summary is read from
 * CaseSummaryDao and handed with that ID to ViewCaseSummaryFragment. loadCaseDetails asks the view
 * model to load details with the injected FragmentUtil, and the view model reports a case ID
 * through detailsLoadedEvent, which the observer turns into a launch of PersonCaseDetailsActivity.
 * Injection happens in onCreate, so loadCaseDetails depends on onCreate having run first.
 */
package com.lanbedex.dm.framework.casesummaries

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.CaseSummaryDao
import com.lanbedex.dm.framework.ui.activities.BaseActivity
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.FragmentUtil
import com.lanbedex.dm.framework.utils.ViewUtil
import javax.inject.Inject

class ViewCaseSummaryActivity : BaseActivity() {
    @Inject
    lateinit var fragmentUtil: FragmentUtil

    @Inject
    lateinit var fileCacheUtil: BaseFileCacheUtil

    /**
     * Scoped to this activity, so the instance survives configuration changes while the observer
     * below is registered again on each creation.
     */
    private val viewModel: ViewCaseSummaryViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)

        // The observer is tied to this activity's lifecycle, and each emitted case ID opens the
        // details screen.
        viewModel.detailsLoadedEvent.observe(this) { caseID: Long ->
            ViewUtil.startActivity(
                this,
                PersonCaseDetailsActivity.newIntent(this, caseID),
                true
            )
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (savedInstanceState == null) {
            // Postponing the enter transition and setting up transitions happen only on first
            // creation, not when the activity is restored from saved state.
            ActivityCompat.postponeEnterTransition(this)
            super.setupTransitions()

            // A missing extra yields -1, which is passed to the DAO read as is.
            val caseSummary = CaseSummaryDao.getInstance().read(intent.getLongExtra(CASE_SUMMARY, -1))
            val clientSorId = intent.getStringExtra(CLIENT_SOR_ID)
            val caseSummaryFragment = ViewCaseSummaryFragment.newInstance(caseSummary, clientSorId)
            supportFragmentManager.beginTransaction().replace(R.id.activity_case_details_content, caseSummaryFragment).commit()
        }
    }

    fun loadCaseDetails(summaryID: String) {
        viewModel.loadCaseDetails(fragmentUtil, summaryID)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun finish() {
        super.finish()
        ViewUtil.slideOutActivity(this)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_view_case_summary
    }

    override fun getBaseFileCacheUtil(): BaseFileCacheUtil {
        return fileCacheUtil
    }

    companion object {
        private const val CASE_SUMMARY = "caseSummary"
        private const val CLIENT_SOR_ID = "clientSorId"

        /**
         * The summary is passed as an ID rather than as an object, and onCreate reads it back from
         * the DAO.
         */
        fun launchActivity(context: Context, caseSummaryID: Long, clientSorId: String) {
            val intent = Intent(context, ViewCaseSummaryActivity::class.java)
            intent.putExtra(CASE_SUMMARY, caseSummaryID)
            intent.putExtra(CLIENT_SOR_ID, clientSorId)
            ViewUtil.startActivity(context, intent, true)
        }
    }
}
