/*
 * Opens a dynamic-table editing screen tied to a case. newIntent stores the screen ID, the CASE
 * relatable type, the case ID and an optional analytics screen name as intent extras.
 * createFragment later reads the analytics name back from the intent and passes it, with the
 * inherited screenID and relatedSorID, to EditCaseDynamicTableFragment.
 */
package com.lanbedex.citizenframeworklib.dynamic

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable

class CaseDynamicTableActivity: CitizenDynamicTableActivity() {
    /**
     * Created lazily on first access and scoped to this activity, so it survives configuration
     * changes.
     */
    override val viewModel: CaseDynamicTableViewModel by viewModels()

    override fun createFragment(): CitizenEditDynamicTableFragment {
        val analyticsScreenName = this.intent?.getStringExtra(KEY_ANALYTICS_SCREEN_NAME)
        return EditCaseDynamicTableFragment.newInstance(screenID, relatedSorID, analyticsScreenName)
    }

    companion object {
        private const val KEY_SCREEN_ID = "screenID"
        private const val KEY_RELATED_TYPE = "relatedType"
        private const val KEY_RELATED_ID = "relatedID"
        private const val KEY_ANALYTICS_SCREEN_NAME = "analyticsScreenName"

        fun newIntent(context: Context, caseID: String, screenID: String, analyticsScreenName: String?): Intent {
            val intent = Intent(context, CaseDynamicTableActivity::class.java)
            intent.putExtra(KEY_SCREEN_ID, screenID)
            intent.putExtra(KEY_RELATED_TYPE, DynamicDataRelatable.RelatableType.CASE)
            intent.putExtra(KEY_RELATED_ID, caseID)
            intent.putExtra(KEY_ANALYTICS_SCREEN_NAME, analyticsScreenName)
            return intent
        }
    }
}
