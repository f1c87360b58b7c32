/*
 * Refreshes the dynamic table fragment after a data change broadcast. It first checks the
 * broadcast's success flag. It then reads the records and the view definition through the sibling
 * read tasks on the IO dispatcher, draws the read-only form, and finally asks the edit task
 * whether the floating button should appear. View work happens between the IO calls on the
 * caller's context, so that context must be one that may touch views.
 */
package com.lanbedex.citizenframeworklib.dynamic

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.dm.framework.utils.ViewUtil
import com.lanbedex.dm.framework.utils.toHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Rebuilds the read-only form of [fragment] after a data change broadcast,
 * or shows the offline state when the refresh did not succeed.
 */
internal class CitizenDynamicTableFragmentRebuildFormTask(
    private val fragment: CitizenDynamicTableFragment,
    private val intent: Intent?
) : suspend (CoroutineScope) -> Unit {

    /**
     * The body runs inside with(fragment), so progressBar, fab, formGenerator, relatedSORID and
     * the other bare names below are the fragment's members.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        with(fragment) {
            // The view is looked up on each run, and requireView throws if the fragment's view is
            // already gone.
            val errorRefreshView =
                requireView().findViewById<ViewGroup>(R.id.fragment_error_state)
            // A missing intent counts the same as a failed refresh, so either case shows the
            // offline state and stops here.
            if (intent == null || intent.getBooleanExtra("success", false).not()) {
                progressBar.visibility = View.GONE
                initOfflineState(errorRefreshView)
                errorRefreshView.visibility = View.VISIBLE
                fab.visibility = View.GONE
                return
            }
            errorRefreshView.visibility = View.GONE

            // Records and screen definition are read on IO one after the other; the form is built
            // only after both are back on the caller's context.
            val records = withContext(
                Dispatchers.IO,
                CitizenDynamicTableFragmentReadRecordsTask(fragment)
            )
            val dynamicScreen = withContext(
                Dispatchers.IO,
                CitizenDynamicTableFragmentReadDynamicScreenTask(fragment)
            )

            val container = requireView().findViewById<LinearLayout>(R.id.dynamic_table_form_container)
            // Old views are cleared first so a repeat broadcast replaces the form instead of
            // stacking a second copy.
            container.removeAllViews()
            // The definition supplies the fields and the records, converted to a map, supply their
            // values. A null from either read throws at the not-null assertion.
            formGenerator.generateReadOnlyForm(
                dynamicScreen!!.fields,
                records!!.toHashMap(),
                container,
                requireContext(),
                null
            )
            // The spinner is hidden as soon as the form is drawn, before the edit check runs.
            progressBar.visibility = View.GONE

            val canEdit = withContext(
                Dispatchers.IO,
                CitizenDynamicTableFragmentCanEditTask(fragment)
            )
            // The listener is set only when editing is allowed; when it is not, the button is
            // hidden below.
            if (canEdit) {
                fab.setOnClickListener {
                    // Opens the editing activity for the same record and screen, passing the menu
                    // item ID from the fragment arguments, or null when that argument is absent.
                    CitizenDynamicTableActivity.newIntent(
                        requireContext(),
                        relatedSORID,
                        relatedType,
                        screenID,
                        arguments?.getString("menuItemID")
                    ).run {
                        ViewUtil.startOverlayActivity(requireContext(), this, true)
                    }
                }
            }
            fab.visibility = if (canEdit) View.VISIBLE else View.GONE
        }
    }
}
