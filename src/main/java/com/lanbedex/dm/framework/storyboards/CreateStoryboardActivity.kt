/*
 * Lets the user pick a storyboard type for an item and then creates a storyboard tied to that
 * item. newIntent packs the item's ID and relatable type into extras, and storyboardRelatable
 * reads them back through StoryboardRelatableDao. The view model's type list feeds the adapter. A
 * tap stores the chosen type on the view model and refreshes the save item's enabled state.
 * Pressing save asks the view model to create the storyboard, and the created event opens
 * StoryboardActivity and closes this screen.
 */
package com.lanbedex.dm.framework.storyboards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.relatables.StoryboardRelatable
import com.lanbedex.dm.framework.db.relatables.StoryboardRelatableDao
import com.lanbedex.dm.framework.ui.activities.DMOverlayActivity
import com.lanbedex.dm.framework.utils.ViewUtil

/**
 * Activity for creating a new storyboard
 */
class CreateStoryboardActivity : DMOverlayActivity() {
    private var createMenuItem: MenuItem? = null

    /**
     * Read lazily, so the extras written by newIntent are first resolved only when save is
     * pressed; a missing ID falls back to 0L.
     */
    private val storyboardRelatable by lazy {
        val relatableID = intent.getLongExtra(KEY_RELATED_ID, 0L)

        StoryboardRelatableDao.getInstance()
            .getRelatable(
                relatableID,
                intent.getSerializableExtra(KEY_RELATED_TYPE) as StoryboardRelatable.RelatableType
            )
    }

    internal val viewModel: CreateStoryboardViewModel by viewModels()

    /**
     * Built on first use by attachContentView or the type observer; it re-marks the type already
     * held by the view model, so a recreated screen shows the same selection.
     */
    private val typeAdapter: StoryboardTypeAdapter by lazy {
        val adapter = StoryboardTypeAdapter {
            viewModel.selectedType = it
            updateCreateState()
        }
        adapter.setSelectedType(viewModel.selectedType?.reference)

        adapter
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setNavigationIconClose()

        // Each emitted list replaces the adapter's contents.
        viewModel.storyboardTypeEvent.observe(this) { storyboardTypes -> typeAdapter.submitList(storyboardTypes) }
        // After creation, opens the new storyboard by its internalID and finishes so going back
        // skips this picker.
        viewModel.storyboardCreatedEvent.observe(this) { storyboard ->
            ViewUtil.startActivity(
                this,
                StoryboardActivity.createIntent(this, storyboard.internalID),
                true
            )
            finish()
        }
    }

    override fun attachContentView(parent: ViewGroup?) {
        parent?.let {
            val context = it.context

            it.addView(RecyclerView(parent.context).apply {
                adapter = typeAdapter
                addItemDecoration(
                    DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                )
                layoutManager = LinearLayoutManager(context)
            })
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.create_storyboard, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Looked up on every menu preparation so updateCreateState has the current item; before
        // the menu exists createMenuItem is null and updates do nothing.
        createMenuItem = menu.findItem(R.id.save)
        updateCreateState()

        return true
    }

    /**
     * Save is enabled only while a type is selected; called from both the adapter tap callback and
     * menu preparation.
     */
    internal fun updateCreateState() {
        createMenuItem?.isEnabled = viewModel.selectedType != null
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        if (item.itemId == R.id.save) {
            // With no selected type the press is still consumed but nothing is created.
            viewModel.selectedType?.let {
                viewModel.createStoryboard(it, storyboardRelatable)
            }

            true

        } else {
            false
        }

    companion object {
        private const val KEY_RELATED_ID = "relatedID"
        private const val KEY_RELATED_TYPE = "relatedType"

        /**
         * The relatable type is stored as a Serializable extra, which is why storyboardRelatable
         * casts it back.
         */
        fun newIntent(context: Context, relatable: StoryboardRelatable): Intent {
            val intent = Intent(context, CreateStoryboardActivity::class.java)
            intent.putExtra(KEY_RELATED_ID, relatable.internalID)
            intent.putExtra(KEY_RELATED_TYPE, relatable.storyboardRelatableType)

            return intent
        }
    }
}
