/*
 * Overlay screen where the user picks a storyboard type and creates a storyboard linked to a
 * relatable object that is rebuilt from the fragment arguments. Types arrive from the view model's
 * storyboardTypeEvent into the list adapter. Tapping a type stores it in the view model and
 * re-checks whether the save item is enabled. Save asks the view model to create the storyboard.
 * When storyboardCreatedEvent fires, the main content switches to the new storyboard and the
 * overlay closes. The selection lives in the view model, so it survives view recreation and is
 * pushed back into the adapter when the adapter is built.
 */
package com.lanbedex.dm.framework.storyboards

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.Storyboard
import com.lanbedex.dm.framework.db.StoryboardType
import com.lanbedex.dm.framework.db.relatables.StoryboardRelatable
import com.lanbedex.dm.framework.db.relatables.StoryboardRelatableDao
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.ui.NavigationAnimation
import com.lanbedex.dm.framework.ui.fragments.OverlayFragment
import com.lanbedex.dm.framework.utils.setNavigationIconClose

class CreateStoryboardFragment : OverlayFragment() {

    /**
     * Resolved lazily from the ID and type stored by newInstance; an instance created without
     * those arguments makes requireArguments throw on first access.
     */
    private val storyboardRelatable: StoryboardRelatable by lazy {
        requireArguments().run {
            StoryboardRelatableDao.getInstance().getRelatable(
                    getLong(KEY_RELATED_ID), (getSerializable(KEY_RELATED_TYPE) as StoryboardRelatable.RelatableType)
            )
        }
    }

    private val viewModel: CreateStoryboardViewModel by viewModels()

    private var createMenuItem: MenuItem? = null

    /**
     * Seeding selectedType from the view model's choice restores the highlighted row after the
     * view is recreated.
     */
    private val typeAdapter: StoryboardTypeAdapter by lazy {
        StoryboardTypeAdapter { type ->
            viewModel.selectedType = type
            updateCreateState()
        }.apply {
            selectedType = viewModel.selectedType?.reference
        }
    }

    override fun loadUI(container: ViewGroup, root: View) {
        with(container.context) {
            container.addView(
                    RecyclerView(this).apply {
                        adapter = typeAdapter
                        addItemDecoration(DividerItemDecoration(this@with, DividerItemDecoration.VERTICAL))
                        layoutManager = LinearLayoutManager(this@with)
                    }
            )
        }

        toolbar.setNavigationIconClose(requireActivity())
        toolbar.setTitle(R.string.storyboard_create_title)
        toolbar.inflateMenu(R.menu.create_storyboard)
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                // True is returned even without a selection, so the click always counts as
                // handled.
                R.id.save -> {
                    viewModel.selectedType?.let {
                        viewModel.createStoryboard(it, storyboardRelatable)
                    }
                    true
                }
                else -> false
            }

        }
        // Must run after inflateMenu; before that the lookup yields null and updateCreateState has
        // nothing to toggle.
        createMenuItem = toolbar.menu.findItem(R.id.save)

        // Sets the starting state, which stays disabled until a type is chosen.
        updateCreateState()

        viewModel.storyboardTypeEvent.observe(viewLifecycleOwner) { typeAdapter.submitList(it) }
        viewModel.storyboardCreatedEvent.observe(viewLifecycleOwner) {
            // The new storyboard is added to the back stack, so Back returns to the prior content.
            FragmentNavigator.getInstance().navigateMainContent(NavigationEvent(
                    StoryboardFragment.createFragment(it!!),
                    NavigationAnimation.createHorizontalSlideIn(),
                    addToBackStack = true))
            FragmentNavigator.getInstance().dismissOverlay(this)
        }
    }

    private fun updateCreateState() {
        createMenuItem?.isEnabled = viewModel.selectedType != null
    }

    companion object {
        private const val KEY_RELATED_ID = "relatedID"
        private const val KEY_RELATED_TYPE = "relatedType"

        /**
         * Only the ID and relatable type go into the bundle, and the relatable is fetched again
         * through StoryboardRelatableDao.
         */
        fun newInstance(relatable: StoryboardRelatable): CreateStoryboardFragment {
            return CreateStoryboardFragment().apply {
                arguments = bundleOf(
                        KEY_RELATED_ID to relatable.getInternalID(),
                        KEY_RELATED_TYPE to relatable.getStoryboardRelatableType()
                )
            }
        }
    }
}
