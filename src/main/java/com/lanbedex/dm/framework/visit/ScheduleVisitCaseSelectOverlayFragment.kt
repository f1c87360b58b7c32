/*
 * A case picker overlay in the schedule-visit flow. It reuses CaseSelectFragment's list but keeps
 * the chosen case in a view model scoped to the activity, so the choice survives rotation.
 * Choosing a case enables the toolbar's Next item through the view model's flow. Next opens the
 * schedule overlay for that case's visitRelatable. While the fragment is started, it listens for
 * the local new-visit broadcast and dismisses itself once a visit has been scheduled.
 */
package com.lanbedex.dm.framework.visit

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope

import com.lanbedex.dm.framework.Constants
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.selectablecases.SelectableCase
import com.lanbedex.dm.framework.ui.fragments.CaseSelectFragment
import com.lanbedex.dm.framework.ui.fragments.runLocalBroadcastManagerOperations
import com.lanbedex.dm.framework.utils.setNavigationIconClose

class ScheduleVisitCaseSelectOverlayFragment : CaseSelectFragment() {
    private val viewModel: ScheduleVisitCaseSelectViewModel by createViewModelLazy(ScheduleVisitCaseSelectViewModel::class, { requireActivity().viewModelStore }, factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A fresh creation clears the choice left in the activity-scoped view model by an earlier
        // pass through this screen. A recreation after rotation keeps it.
        if (savedInstanceState == null) { //if null->not rotate, start new cycle
            viewModel.selectableCase = null
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Returns -1 when no case has been chosen.
     */
    override fun getSelectedCaseID() = viewModel.selectableCase?.internalID ?: -1L

    override fun onCaseSelected(selectableCase: SelectableCase) {
        viewModel.selectableCase = selectableCase
    }

    override fun loadUI(container: ViewGroup, root: View) {
        super.loadUI(container, root)

        toolbar.setNavigationIconClose(requireActivity())
        toolbar.inflateMenu(R.menu.schedule_visit_select_case)
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_next)
                onNextClick()
            true
        }

        // Collection pauses while the fragment is not resumed. A StateFlow gives its current value
        // first, so Next matches the present selection at once.
        lifecycleScope.launchWhenResumed {
            val nextItem = toolbar.menu.findItem(R.id.action_next)
            viewModel.canProgressFlow.collect {
                nextItem.isEnabled = it
            }
        }
    }

    /**
     * Does nothing when no case has been chosen yet.
     */
    private fun onNextClick() {
        val case = viewModel.selectableCase
        if (case != null) {
            FragmentNavigator.instance.showOverlay(NavigationEvent(ScheduleOverlayFragment.newScheduleVisitInstance(case.visitRelatable, true), null, true))
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop keeps the receiver active only while the
        // fragment is started.
        runLocalBroadcastManagerOperations {
            registerReceiver(visitScheduledReceiver, IntentFilter(Constants.BROADCAST_SCHEDULE_NEW_VISIT))
        }
    }

    override fun onStop() {
        runLocalBroadcastManagerOperations {
            unregisterReceiver(visitScheduledReceiver)
        }
        super.onStop()
    }

    /**
     * A scheduled visit ends this step, so the picker overlay closes itself.
     */
    private val visitScheduledReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            FragmentNavigator.instance.dismissOverlay(this@ScheduleVisitCaseSelectOverlayFragment)
        }
    }

    companion object {
        /**
         * The arguments bundle is empty.
         */
        fun newInstance(): ScheduleVisitCaseSelectOverlayFragment {
            val args = Bundle()
            return ScheduleVisitCaseSelectOverlayFragment().apply {
                arguments = args
            }
        }
    }

}
