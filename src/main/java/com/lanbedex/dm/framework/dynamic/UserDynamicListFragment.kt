/*
 * Shows the current user's dynamic screen items for the screen named by the menuItemID argument.
 * onViewCreated finds the views and shows an add button only when a create screen with fields
 * exists. It then observes the view model: operationInProgress drives the progress bar, and
 * resultData fills the list or shows the empty state. loadData is called last, after both
 * observers are attached. Injection in onCreate must run before onViewCreated reads
 * sharedPreferences.
 */
package com.lanbedex.dm.framework.dynamic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.DynamicScreenItemAdapter
import com.lanbedex.dm.framework.data.DynamicScreenIDs
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.ui.fragments.TopLevelFragment
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.google.android.material.floatingactionbutton.FloatingActionButton
import javax.inject.Inject

/**
 * Top-level list of the signed-in user's own dynamic screen items for the menu's screen; items are
 * read from the server, or from the device when offline, and new ones are added with the FAB.
 */
class UserDynamicListFragment : TopLevelFragment() {

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    private val viewModel: UserDynamicListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here so sharedPreferences is set before onViewCreated reads it. Reading
        // the lateinit field before this point throws.
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws when the fragment was created without any arguments.
        val rootScreenID = requireArguments().getString("menuItemID", "")
        val progressView = view.findViewById<ProgressBar>(R.id.fragment_list_progress)
        val listView = view.findViewById<RecyclerView>(R.id.fragment_list)
        val emptyListView = view.findViewById<View>(R.id.fragment_list_empty)
        val emptyTextView = view.findViewById<TextView>(R.id.fragment_list_empty_text)
        listView.layoutManager = LinearLayoutManager(requireContext())

        val user = User(sharedPreferences.currentAuthName)
        val createScreen = DynamicScreenLoader.readIfExists(DynamicScreenIDs(rootScreenID).createScreenID)
        view.findViewById<FloatingActionButton>(R.id.fragment_list_fab).apply {
            // The button appears only when the create screen exists and has at least one field.
            // Otherwise it is hidden with GONE and gets no click listener.
            if (createScreen != null && createScreen.fields.isNotEmpty()) {
                setImageResource(R.drawable.ic_add)
                contentDescription = createScreen.createScreenTitle
                setOnClickListener {
                    // user is captured when the view is created, so the overlay uses the user who
                    // was signed in at that time.
                    FragmentNavigator.getInstance().showOverlay(NavigationEvent(
                        DynamicScreenItemOverlayFragment.newCreateInstance(rootScreenID, user, null, rootScreenID), null, true))
                }
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        viewModel.operationInProgress.observe(viewLifecycleOwner) {
            // A null value counts as in progress, because only false hides the bar.
            progressView.visibility = if (it != false) View.VISIBLE else View.GONE
        }
        viewModel.resultData.observe(viewLifecycleOwner) { result ->
            val (items, data) = when (result) {
                is UserDynamicListResult.SuccessResult -> result.items to result.dynamicScreenData
                is UserDynamicListResult.OfflineResult -> result.items to result.dynamicScreenData
                else -> {
                    // An ErrorResult shows its own message. Any other result, or an error whose
                    // message is null, shows getEmptyStateMessage instead, and the list is hidden.
                    emptyTextView.text = (result as? UserDynamicListResult.ErrorResult)?.message ?: getEmptyStateMessage()
                    emptyListView.visibility = View.VISIBLE
                    listView.visibility = View.GONE
                    return@observe
                }
            }
            // A new adapter is built for every result, replacing the earlier adapter and its
            // state.
            listView.adapter = DynamicScreenItemAdapter(
                items, data, DynamicScreenLoader.readIfExists(DynamicScreenIDs(rootScreenID).viewScreenID),
                rootScreenID, requireActivity(), null, rootScreenID)
            // The fragment's own empty message takes precedence. The screen data's message is used
            // only when getEmptyStateMessage returns null.
            emptyTextView.text = getEmptyStateMessage() ?: data.emptyStateMessage
            emptyListView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            listView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        }
        // Loading starts only after both observers are attached.
        viewModel.loadData(rootScreenID)
    }
}
