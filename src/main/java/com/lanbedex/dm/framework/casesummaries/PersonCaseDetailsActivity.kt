/*
 * Shows the details of one case on its own screen. The case ID arrives as a long extra, and on
 * first creation a fragment for that ID, built by the injected FragmentUtil, is placed in the
 * content container. Dependencies are injected when the object is constructed, so they are set
 * before onCreate runs. The up button acts like back, and finish also runs
 * ViewUtil.slideOutActivity.
 */
package com.lanbedex.dm.framework.casesummaries

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.ui.activities.BaseActivity
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.FragmentUtil
import com.lanbedex.dm.framework.utils.ViewUtil
import javax.inject.Inject

class PersonCaseDetailsActivity : BaseActivity() {
    @Inject
    lateinit var fragmentUtil: FragmentUtil

    @Inject
    lateinit var fileCacheUtil: BaseFileCacheUtil

    init {
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // A missing extra yields -1, which is passed unchanged to createDetailsFragment.
            val caseID = intent.getLongExtra(KEY_CASE_ID, -1)
            val detailsFragment = fragmentUtil.createDetailsFragment(caseID)
            supportFragmentManager.beginTransaction().replace(R.id.activity_person_case_details_content, detailsFragment).commit()
        }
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
        return R.layout.activity_person_case_details
    }

    override fun getBaseFileCacheUtil(): BaseFileCacheUtil {
        return fileCacheUtil
    }

    companion object {
        private const val KEY_CASE_ID = "caseID"

        /**
         * Callers use this to open the screen; onCreate reads the ID back under the same key.
         */
        fun newIntent(context: Context, caseID: Long): Intent {
            val intent = Intent(context, PersonCaseDetailsActivity::class.java)
            intent.putExtra(KEY_CASE_ID, caseID)
            return intent
        }
    }
}
