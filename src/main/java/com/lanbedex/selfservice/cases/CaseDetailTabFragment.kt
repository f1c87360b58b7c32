/*
 * Shows the details of one case on a dynamic screen and offers the case's actions in the toolbar.
 * newInstance stores only the case ID in the arguments, and caseData reads the full case from
 * SelfServiceDataAccess the first time the toolbar, a menu click or getDefaultData needs it. Each
 * action becomes a toolbar item whose ID is its index in listActions, and clicks are mapped back
 * to actions through that index. The screen is tracked once the fragment is both resumed and
 * visible, whichever of onResume or setUserVisibleHint happens second. Injection runs in init, so
 * analyticsTracker is set before any lifecycle callback.
 */
package com.lanbedex.selfservice.cases

import android.view.Menu
import android.view.MenuItem
import com.lanbedex.citizenframeworklib.data.models.CaseData
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.ui.fragments.DynamicScreenFragment
import com.lanbedex.selfservice.app.SelfServiceInjectionWrapper
import com.lanbedex.selfservice.data.SelfServiceDataAccess
import com.lanbedex.selfservice.lib.R
import javax.inject.Inject

/**
 * Fragment to display case details.
 */
class CaseDetailTabFragment : DynamicScreenFragment() {

    private val KEY_CASE_ID = "caseID"

    /**
     * The read is deferred until first use, after newInstance has set the arguments; a missing
     * bundle and a bundle without the key both throw.
     */
    private val caseData: CaseData by lazy {
        arguments?.containsKey(KEY_CASE_ID)?.let {
            if (it) {
                val caseID = arguments?.getString(KEY_CASE_ID)
                SelfServiceDataAccess.getInstance().readCase(caseID)
            } else {
                throw RuntimeException("CaseID required")
            }
        } ?: throw RuntimeException("CaseID required")
    }

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    override fun onToolbarInflated(menu: Menu) {
        val menuItems = caseData.listActions()
        if (menuItems != null && menuItems.isNotEmpty()) {
            // The index is both item ID and order, so three actions get IDs 0, 1 and 2, which
            // onToolbarMenuClick uses to find the action again.
            menuItems.forEachIndexed { index, action ->
                val item = menu.add(Menu.NONE, index, index, action.label)
                // Only a single action is forced into the toolbar; with two or more, placement is
                // left to the menu default.
                if (menuItems.size == 1)
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        }
    }

    override fun onToolbarMenuClick(menuItem: MenuItem): Boolean {
        val menuItems = caseData.listActions()
        // This relies on listActions returning the same order as at inflation; an ID outside the
        // list gives null and goes to the superclass handler.
        val action = menuItems?.getOrNull(menuItem.itemId)

        return if (action == null) {
            super.onToolbarMenuClick(menuItem)
        } else {
            action.onClickListener.onClick(requireView())
            true
        }

    }

    override fun getFragmentMenu(): Int {
        return R.menu.empty_menu
    }

    init {
        SelfServiceInjectionWrapper.getInstance().getSelfServiceComponent().inject(this)
    }

    override fun getDefaultData(): HashMap<String, String> {

        // The case converted by toMap is returned as this screen's default data.
        return caseData.toMap()
    }

    override fun onResume() {
        super.onResume()
        // If the fragment resumes while already visible, it is tracked here.
        if (userVisibleHint) {
            analyticsTracker.trackScreen(SCREEN_ID, javaClass.simpleName)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // If it becomes visible after resuming, it is tracked here instead; a hidden resumed tab
        // is not tracked.
        if (this.isResumed && isVisibleToUser) {
            analyticsTracker.trackScreen(SCREEN_ID, javaClass.simpleName)
        }
    }


    companion object {
        const val SCREEN_ID = "CASE_DETAILS"

        fun newInstance(caseData: CaseData): CaseDetailTabFragment {
            val fragment = CaseDetailTabFragment()
            // The screen arguments start from an empty map, and only the case ID is added.
            val args = createArguments(SCREEN_ID, HashMap())
            args.putString(fragment.KEY_CASE_ID, caseData.caseID)
            fragment.arguments = args
            return fragment
        }
    }
}
