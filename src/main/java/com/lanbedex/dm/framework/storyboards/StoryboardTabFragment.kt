/*
 * Lists the storyboards linked to one relatable record, whose id and type are passed in the
 * fragment arguments. Tapping a row opens that storyboard's detail screen, and the FAB starts
 * creating a new storyboard. Rows are built by reading storyboards inside a Transaction, then
 * resolving each one's type name, status label and display date. updateList rebuilds the rows on
 * the IO dispatcher and hands them to the adapter that getAdapter created. Creation runs through
 * createStoryboardViewModel, whose events either show the type selection overlay or navigate to
 * the new storyboard's detail screen.
 */
package com.lanbedex.dm.framework.storyboards

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter
import com.lanbedex.dm.framework.db.Storyboard
import com.lanbedex.dm.framework.db.StoryboardDao
import com.lanbedex.dm.framework.db.StoryboardTypeDao
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.StoryboardRelatable
import com.lanbedex.dm.framework.db.relatables.StoryboardRelatableDao
import com.lanbedex.dm.framework.json.JSONMenu
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.ui.NavigationAnimation
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment
import com.lanbedex.dm.framework.ui.fragments.BaseDetailTabListFragment
import com.lanbedex.dm.framework.utils.CodeLookupCollection
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StoryboardTabFragment : BaseDetailTabListFragment() {

    companion object {
        private const val KEY_RELATED_ID = "relatedID"
        private const val KEY_RELATED_TYPE = "relatedType"

        /**
         * The relatable's id and type are stored as arguments because storyboardRelatable reads
         * them back lazily through requireArguments, which throws if a fragment has no arguments.
         */
        fun newInstance(storyboardRelatable: StoryboardRelatable, menu: JSONMenu): StoryboardTabFragment {
            val fragment = StoryboardTabFragment()

            val arguments = bundleOf(KEY_RELATED_ID to storyboardRelatable.internalID,
                    KEY_RELATED_TYPE to storyboardRelatable.storyboardRelatableType)
            addMenuArguments(menu, arguments)
            fragment.arguments = arguments

            return fragment
        }
    }

    private val createStoryboardViewModel: CreateStoryboardViewModel by viewModels()

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    /**
     * Resolved on first access, not at construction, because arguments are not yet available in
     * the constructor or init block.
     */
    private val storyboardRelatable by lazy {
        val arguments = requireArguments()

        StoryboardRelatableDao.getInstance().getRelatable(arguments.getLong(KEY_RELATED_ID),
            arguments.getSerializable(KEY_RELATED_TYPE) as StoryboardRelatable.RelatableType)
    }

    /**
     * Kept so updateList can push fresh rows into the adapter; while it is still null, updateList
     * fetches rows but updates no adapter.
     */
    private var adapter: StoryboardTabAdapter? = null

    /**
     * Injection runs in init, so sharedPreferences is set before getFABIcon reads it.
     */
    init {
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both observers are bound to viewLifecycleOwner, so navigation stops once the view is
        // destroyed and is registered again when the view is recreated.
        createStoryboardViewModel.showTypesSelectionEvent.observe(viewLifecycleOwner) {
            val createFragment = CreateStoryboardFragment.newInstance(storyboardRelatable)
            FragmentNavigator.getInstance().showOverlay(NavigationEvent(createFragment, null, true))
        }

        createStoryboardViewModel.storyboardCreatedEvent.observe(viewLifecycleOwner) {
            val detailFragment = StoryboardFragment.createFragment(it)
            val animation = NavigationAnimation.createHorizontalSlideIn()
            FragmentNavigator.getInstance().navigateMainContent(NavigationEvent(detailFragment, animation, true))
        }
    }

    override fun getAdapter(): BaseDetailAdapter<StoryboardRow> {
        val storyBoardRows = listStoryboardRows()
        val tabAdapter = StoryboardTabAdapter(storyBoardRows) {
            val hasConnection = ConnectionUtil.getInstance().isOnline
            val storyboard = StoryboardDao.getInstance().read(it.internalID)

            // A tap is refused only when the device is offline and the storyboard's details were
            // never loaded; when offline with details already loaded, the detail screen still
            // opens.
            if (!hasConnection && !storyboard.isDetailsLoaded) {
                val alertDialog = AlertDialogFragment.newInstance("ignore", null,
                        getString(R.string.storyboard_details_offline),
                        getString(R.string.ok), null, false, null)
                alertDialog.show(childFragmentManager, "")

                return@StoryboardTabAdapter
            }

            val animation = NavigationAnimation.createHorizontalSlideIn()
            val detailFragment = StoryboardFragment.createFragment(it.internalID)
            FragmentNavigator.getInstance().navigateMainContent(NavigationEvent(detailFragment, animation, true))
        }
        adapter = tabAdapter
        return tabAdapter
    }

    fun listStoryboardRows(): List<StoryboardRow> {
        val codeLookupCollection = CodeLookupCollection.getInstance()

        val storyboards = Transaction.get(object : Transaction.Getter<List<Storyboard>>() {
            override fun get(): List<Storyboard> {
                return StoryboardDao.getInstance()
                        .listByRelatable(storyboardRelatable)
            }
        })

        // Each row shows completedDateTime when present, otherwise createdDateTime. The title
        // falls back to the type's name, then to an empty string. A blank type string gives no
        // type at all. The status!! and dateTime!! assertions throw if the status is null or the
        // date fails to parse.
        return storyboards.map {
            val storyboardTypeDao = StoryboardTypeDao.getInstance()

            val dateTimeString = it.completedDateTime ?: it.createdDateTime
            val dateTime = DateUtil.parseUTCDateTimeString(dateTimeString)
            val type = it.type?.let { type ->
                when {
                    type.isNotBlank() -> storyboardTypeDao.readByReference(type)
                    else -> null
                }
            }

            val status = it.status
            // A status with no lookup entry is shown with an empty name, but its raw code is still
            // stored on the row.
            val statusLookup = codeLookupCollection.get("DMStoryboardStatus", status, true)
            val statusName = statusLookup?.value ?: ""
            StoryboardRow(it.internalID,
                    it.title ?: type?.name ?: "",
                    statusName,
                    status!!,
                    DateUtil.getSystemFormattedHumanReadableDate(requireContext(), dateTime),
                    orderDate = dateTime!!)
        }
    }

    override fun updateList() {
        // The query runs on IO so the main thread is not blocked; the adapter and empty state are
        // then updated back on Main.
        lifecycleScope.launch(Dispatchers.Main) {
            val rows = withContext(Dispatchers.IO) {
                listStoryboardRows();
            }

            adapter?.updateAll(rows)
            updateEmptyState()
        }
    }

    override fun getFABIcon(): Int {
        var result = super.getFABIcon()

        // The add icon replaces the base icon only while the preference is enabled; otherwise the
        // base class's icon is kept.
        if (sharedPreferences.isNewStoryboardMenuItemVisible) {
            result = R.drawable.ic_add
        }

        return result
    }

    override fun getFABClickListener(): View.OnClickListener {
        return View.OnClickListener {
            // This only asks the view model to begin creation; the two observers set up in
            // onViewCreated carry out the resulting navigation.
            createStoryboardViewModel.createStoryboard(storyboardRelatable)
        }
    }

    override fun getEmptyImageResID(): Int {
        return R.drawable.empty_storyboard
    }

    override fun getEmptyText(): String {
        return getString(R.string.storyboard_empty)
    }

    override fun getOfflineText(): String {
        return getString(R.string.storyboard_offline)
    }

    override fun isDetailsLoaded(): Boolean {
        // The base class relies on this flag to decide whether the relatable's data is usable,
        // which is why the offline text exists.
        return storyboardRelatable.isDetailsLoaded
    }

    override fun clearAdapterOnUpdate(): Boolean {
        return false
    }
}
