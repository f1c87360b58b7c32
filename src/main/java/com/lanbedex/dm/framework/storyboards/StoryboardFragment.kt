/*
 * Shows one storyboard's frames in a grid and lets the user open, reorder and delete frames, and
 * act on the whole storyboard from the toolbar menu. The storyboard is read from StoryboardDao in
 * onCreateView. Its ID comes from the view model or, if the view model has none, from the
 * arguments. Most changes go through StoryboardViewModel, whose LiveData events feed back into the
 * adapter, the menu, the title and the dialogs. Confirmation dialogs are AlertDialogFragment
 * instances, and their answers reach a local-broadcast receiver, registered between onStart and
 * onStop, that dispatches on the request code.
 */
package com.lanbedex.dm.framework.storyboards

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.AdapterItemTouchHelperCallback
import com.lanbedex.dm.framework.adapters.ItemTouchHelperAdapter
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.Storyboard
import com.lanbedex.dm.framework.db.StoryboardDao
import com.lanbedex.dm.framework.db.StoryboardType
import com.lanbedex.dm.framework.db.StoryboardTypeDao
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.ui.NavigationAnimation
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.setNavigationIconBack

import javax.inject.Inject

class StoryboardFragment : Fragment() {

    companion object {

        /**
         * Key for the frame's internal ID inside the delete-frame dialog's extras bundle, read
         * back by alertReceiver when the user confirms.
         */
        private const val KEY_FRAME_ID = "frameID"

        fun createFragment(storyboard: Storyboard): StoryboardFragment {
            return createFragment(storyboard.internalID)
        }

        /**
         * The only argument stored is the storyboard's internal ID, and onCreateView uses it only
         * when the view model's own ID is -1 or lower.
         */
        fun createFragment(storyboardID: Long): StoryboardFragment {
            val fragment = StoryboardFragment()
            fragment.arguments = bundleOf(
                Pair(KEY_STORYBOARD_ID, storyboardID)
            )
            return fragment
        }

        /**
         * Request codes handed to AlertDialogFragment and matched in alertReceiver to decide which
         * action a positive answer confirms; dialogs created with "ignore" match none of them and
         * trigger nothing.
         */
        private const val REQUEST_CODE_DELETE_STORYBOARD = "deleteStoryboard"
        private const val REQUEST_CODE_DELETE_FRAME = "deleteFrame"
        private const val REQUEST_CODE_COMPLETE = "complete"

        private const val KEY_STORYBOARD_ID = "relatedID"
    }

    /**
     * Stays false until a framesEvent reports detailsLoaded; while false, prepareMenuItems hides
     * new frame, complete, delete and copy, but not details.
     */
    private var canShowMenuItems = false

    @Inject
    lateinit var fileCacheUtil: BaseFileCacheUtil

    /**
     * Set in onCreateView and replaced by each updateStoryboardEvent; the actions that need it are
     * skipped while it is null.
     */
    private var storyboard: Storyboard? = null

    /**
     * Resolved once, on first access, from the storyboard held at that moment, so a later
     * storyboard with a different type reference still sees this value; a null or blank reference
     * gives null, which hides copy and blocks copyAsNew.
     */
    private val storyboardType: StoryboardType? by lazy {
        val reference = storyboard?.type
        if (!reference.isNullOrBlank()) StoryboardTypeDao.getInstance().readByReference(reference) else null
    }

    private val viewModel: StoryboardViewModel by viewModels()

    // Drag-to-reorder support for frames; swiping is disabled
    private val itemTouch = object : ItemTouchHelperAdapter {
        // When a drag ends, removes the highlight that onSelectedChanged put on the frame's border
        // view.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            if (viewHolder is FramesAdapter.FrameViewHolder) {
                viewHolder.borderView.background = null
            }
        }

        // Each step of a drag passes the two adapter positions to the view model, which does the
        // reordering.
        override fun onItemMove(fromPosition: Int, toPosition: Int) {
            viewModel.onItemMove(fromPosition, toPosition)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (viewHolder is FramesAdapter.FrameViewHolder) {
                viewHolder.borderView.setBackgroundResource(R.color.highlight)
            }
        }

        // The dismiss colour and icon have no visible effect here, because isRowSwipeable returns
        // false for every position.
        override fun getDismissColorForPosition(position: Int): Int = Color.RED

        override fun getDismissIconForPosition(position: Int): Nothing? = null

        override fun isRowSwipeable(position: Int): Boolean = false

        override fun onItemDismiss(position: Int) {}
    }

    /**
     * The first lambda opens a tapped frame: for a storyboard that is neither read-only nor
     * complete it opens StoryboardFrameFragment, otherwise ViewFrameFragment, both sliding in
     * horizontally. The second lambda only asks for confirmation, putting the frame ID in the
     * dialog extras so alertReceiver can delete it later.
     */
    private val framesAdapter = FramesAdapter(
        { frame ->
            storyboard?.let { current ->
                val fragment: Fragment = if (!current.isReadOnly && current.status != Storyboard.STATUS_COMPLETE) {
                    StoryboardFrameFragment.viewFragment(current, frame, true)
                } else {
                    ViewFrameFragment.newInstance(current, frame)
                }
                FragmentNavigator.getInstance().navigateMainContent(
                    NavigationEvent(fragment, NavigationAnimation.createHorizontalSlideIn(), true)
                )
            }
        },
        { frame ->
            AlertDialogFragment.newInstance(
                requireContext(),
                REQUEST_CODE_DELETE_FRAME,
                R.string.storyboard_delete_frame_body,
                R.string.storyboard_delete_frame_yes,
                R.string.storyboard_delete_frame_no,
                bundleOf(KEY_FRAME_ID to frame.internalID)
            ).show(childFragmentManager, "")
        }
    )

    private val updateStoryboardReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing extra becomes -1; a broadcast for ID 42 refreshes only when the shown
            // storyboard's internalID is 42, and any other ID is ignored.
            val storyboardID = intent?.getLongExtra("storyboardID", -1L) ?: -1L
            if (storyboard != null && storyboardID == storyboard?.internalID) {
                viewModel.refresh(storyboard)
            }
        }
    }

    init {
        // Injection runs at construction, so fileCacheUtil is set before any lifecycle callback
        // can use it.
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    private val alertReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) {
                return
            }
            val requestCode = intent.getStringExtra(AlertDialogFragment.KEY_ALERT_REQUEST_CODE)
            // Only positive answers that carry a request code are acted on; negative answers and
            // the "ignore" dialogs fall through the when without effect.
            if (requestCode != null && intent.getBooleanExtra(AlertDialogFragment.KEY_POSITIVE_BUTTON, false)) {
                when (requestCode) {
                    REQUEST_CODE_DELETE_STORYBOARD -> storyboard?.let { viewModel.deleteStoryboard(it) }
                    REQUEST_CODE_COMPLETE -> storyboard?.let { viewModel.complete(it) }
                    REQUEST_CODE_DELETE_FRAME -> {
                        // If the extras bundle or the key is absent, the ID defaults to -1 and is
                        // still passed to deleteFrame.
                        val frameID = intent.getBundleExtra("alertExtras")?.getLong(KEY_FRAME_ID, -1L) ?: -1L
                        viewModel.deleteFrame(frameID)
                    }
                }
            }
        }
    }

    /**
     * Returns true for handled item IDs and false for unknown ones. Download first checks
     * connectivity and shows an offline alert instead of calling the view model.
     */
    private val menuItemClickContentListener = Toolbar.OnMenuItemClickListener { item ->
        when (item.itemId) {
            R.id.new_frame -> createNewFrame()
            R.id.details -> showDetails()
            R.id.complete -> complete()
            R.id.copy -> copyAsNew()
            R.id.delete -> delete()
            R.id.download -> {
                if (ConnectionUtil.getInstance().isOnline()) {
                    storyboard?.let { viewModel.downloadDocument(it) }
                } else {
                    AlertDialogFragment.newInstance(
                        "ignore",
                        null,
                        getString(R.string.storyboard_download_offline),
                        getString(R.string.ok),
                        null,
                        false,
                        null
                    ).show(childFragmentManager, "")
                }
            }
            else -> return@OnMenuItemClickListener false
        }
        true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model's ID takes precedence over the arguments whenever it is above -1; the
        // storyboard is then read from the DAO each time the view is created.
        val storyboardInternalID = if(viewModel.storyboardInternalID > -1) viewModel.storyboardInternalID else requireArguments().getLong(KEY_STORYBOARD_ID, -1L)
        storyboard =  StoryboardDao.getInstance().read(storyboardInternalID)
        return inflater.inflate(R.layout.fragment_storyboard, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        toolbar.setOnMenuItemClickListener(menuItemClickContentListener)
        // The title is set and the menu prepared right after inflation, so items start hidden or
        // shown from the loaded storyboard with canShowMenuItems still false.
        updateToolbarTitle(toolbar)
        toolbar.inflateMenu(R.menu.storyboard)
        prepareMenuItems(toolbar.menu)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(requireContext(), resources.getInteger(R.integer.images_per_row))
        recyclerView.adapter = framesAdapter

        // Drag-to-reorder is attached only when the storyboard is editable at the moment the view
        // is created.
        if (!isCannotBeEdited()) {
            val callback = AdapterItemTouchHelperCallback(requireContext(), itemTouch, true, false)
            val touchHelper = ItemTouchHelper(callback)
            touchHelper.attachToRecyclerView(recyclerView)
        }
        updateAdapterReadOnly()
        // Each result updates the list and decides whether the menu actions may show. If details
        // did not load, the empty view switches to the offline message, and it is visible only
        // when the frame list is empty.
        viewModel.framesEvent.observe(viewLifecycleOwner) { result ->
            val frames = result.frames
            framesAdapter.submitList(frames)
            val emptyView = view.findViewById<TextView>(R.id.words_and_pictures_empty)
            canShowMenuItems = result.detailsLoaded
            if (canShowMenuItems) {
                prepareMenuItems(toolbar.menu)
            } else {
                emptyView.setText(R.string.storyboard_details_offline)
            }
            emptyView.visibility = if (frames.isEmpty()) View.VISIBLE else View.GONE
        }
        val progressBar = view.findViewById<ProgressBar>(R.id.progress)
        viewModel.operationInProgress.observe(viewLifecycleOwner, StoryboardFragmentProgressObserver(progressBar))
        viewModel.updateStoryboardEvent.observe(viewLifecycleOwner) { newStoryboard ->
            val oldStoryboardID = storyboard?.sorid
            storyboard = newStoryboard
            prepareMenuItems(toolbar.menu)
            updateAdapterReadOnly()
            if (oldStoryboardID != storyboard?.sorid) {
                //only re-draw if field changed
                val animIn = AnimationUtils.loadAnimation(context, R.anim.fade_in)
                val animOut = AnimationUtils.loadAnimation(context, R.anim.fade_out)
                animIn.setAnimationListener(StoryboardFragmentStartInAnimationListener(recyclerView, animIn))
                recyclerView.startAnimation(animOut)
            }
        }
        viewModel.errorEvent.observe(viewLifecycleOwner) { message ->
            if (!message.isNullOrBlank()) {
                AlertDialogFragment.newInstance("ignore", null, message, getString(R.string.ok), null, false, null)
                    .show(childFragmentManager, "")
            }
        }
        // The close request is carried out as a back press on the hosting activity.
        viewModel.closeScreenEvent.observe(viewLifecycleOwner) {
            requireActivity().onBackPressed()
        }
        // The file is shared by name through fileCacheUtil as a pdf, titled from resources.
        viewModel.showFileEvent.observe(viewLifecycleOwner) { file ->
            fileCacheUtil.shareInternalFile(
                activity,
                file.name,
                "pdf",
                getString(R.string.storyboard_pdf_title)
            )
        }

        // A "storyboardUpdated" navigation result reloads the screen in the same way onResume
        // does.
        FragmentNavigator.getInstance().listenForResult("storyboardUpdated", this) { _, _ ->
            updateScreen()
        }
    }

    private fun updateAdapterReadOnly() {
        framesAdapter.readOnly = isCannotBeEdited()
    }

    /**
     * True when the storyboard is read-only or complete; a null storyboard counts as editable.
     */
    private fun isCannotBeEdited() = storyboard?.isReadOnly == true || storyboard?.status == Storyboard.STATUS_COMPLETE

    private fun createNewFrame() {
        storyboard?.run {
            val newFragment = StoryboardFrameFragment.createFragment(this)
            val event = NavigationEvent(newFragment, NavigationAnimation.createHorizontalSlideIn(), true)
            FragmentNavigator.getInstance().navigateMainContent(event)
        }
    }

    private fun showDetails() {
        storyboard?.run {
            val fragment = StoryboardDetailsFragment.newInstance(this)
            FragmentNavigator.getInstance().showOverlay(NavigationEvent(fragment))
        }
    }

    /**
     * If completeCheck fails, only an informational no-frames alert appears; otherwise the
     * confirmation's positive answer reaches alertReceiver as REQUEST_CODE_COMPLETE.
     */
    private fun complete() {
        if (viewModel.completeCheck()) {
            AlertDialogFragment.newInstance(
                requireContext(),
                REQUEST_CODE_COMPLETE,
                R.string.storyboard_complete_body,
                R.string.storyboard_complete_yes,
                R.string.storyboard_complete_no,
                null
            ).show(childFragmentManager, "")
        } else {
            AlertDialogFragment.newInstance(
                "ignore",
                null,
                getString(R.string.storyboard_complete_no_frames),
                getString(R.string.ok),
                null,
                false,
                null
            ).show(childFragmentManager, "")
        }
    }

    override fun onResume() {
        super.onResume()
        updateScreen()
    }

    /**
     * Asks the view model to load data for the held storyboard, then refreshes the title and menu;
     * requireView means it must run only while the view exists.
     */
    private fun updateScreen() {
        storyboard?.also {
            viewModel.loadData(it)
        }

        val toolbar: Toolbar = requireView().findViewById(R.id.toolbar)
        updateToolbarTitle(toolbar)
        prepareMenuItems(toolbar.menu)
    }

    /**
     * Falls back to the type's name and then to a single space. For example, a blank title with a
     * type named "Plan" shows "Plan".
     */
    private fun updateToolbarTitle(toolbar: Toolbar) {
        var title = storyboard?.title
        if (title.isNullOrBlank()) {
            title = storyboardType?.name ?: " "
        }
        toolbar.title = title

        toolbar.setNavigationIconBack(requireActivity())
    }

    /**
     * Only shows the confirmation; the deletion runs in alertReceiver and is skipped if the
     * storyboard is null by then.
     */
    private fun delete() {
        AlertDialogFragment.newInstance(
            REQUEST_CODE_DELETE_STORYBOARD,
            null,
            getString(R.string.storyboard_delete_body),
            getString(R.string.storyboard_delete_yes),
            getString(R.string.storyboard_delete_no),
            false,
            null
        ).show(childFragmentManager, "")
    }

    private fun copyAsNew() {
        // A null type counts as not copyable, so the disabled message shows and the view model is
        // not called.
        if (storyboardType?.isCanCopyAsNew != true) {
            AlertDialogFragment.newInstance(
                "ignore",
                null,
                getString(R.string.storyboard_copy_as_new_disabled),
                getString(R.string.ok),
                null, false, null
            ).show(childFragmentManager, "")
            return
        }
        storyboard?.also {
            viewModel.copyAsNew(it)
        }
    }

    /**
     * Dialog answers and update broadcasts are handled only between onStart and onStop; anything
     * sent while the fragment is stopped is not received.
     */
    override fun onStart() {
        super.onStart()
        val manager = LocalBroadcastManager.getInstance(requireContext())
        manager.registerReceiver(alertReceiver, IntentFilter("broadcastAlertChoice"))
        manager.registerReceiver(updateStoryboardReceiver, IntentFilter("storyboardUpdated"))
    }

    override fun onStop() {
        val manager = LocalBroadcastManager.getInstance(requireContext())
        manager.unregisterReceiver(alertReceiver)
        manager.unregisterReceiver(updateStoryboardReceiver)
        super.onStop()
    }

    /**
     * For a complete, non-read-only storyboard with details loaded, new frame, complete and delete
     * are hidden, and copy follows the type's flag. Details depends only on whether a screen
     * exists for viewScreenID.
     */
    private fun prepareMenuItems(menu: Menu) {
        val isComplete = storyboard?.status == Storyboard.STATUS_COMPLETE
        val isReadonly = storyboard?.isReadOnly ?: false

        setMenuItemVisibility(menu, R.id.new_frame, !isReadonly && !isComplete && canShowMenuItems)
        setMenuItemVisibility(menu, R.id.complete, !isComplete && canShowMenuItems)
        setMenuItemVisibility(menu, R.id.delete, !isReadonly && !isComplete && canShowMenuItems)
        setMenuItemVisibility(menu, R.id.copy, storyboardType?.isCanCopyAsNew == true && canShowMenuItems)

        val hasDetails = DynamicScreenLoader.readIfExists(storyboard?.viewScreenID) != null

        setMenuItemVisibility(menu, R.id.details, hasDetails)
    }

    /**
     * findItem can return null, and the null-safe call then leaves the menu unchanged.
     */
    private fun setMenuItemVisibility(menu: Menu, itemId: Int, visible: Boolean) {
        val menuItem = menu.findItem(itemId)
        menuItem?.isVisible = visible
    }
}
