/*
 * Shows the documents attached to one relatable record as a list tab, with a header that can hold
 * a category spinner and a search bar. The relatable is rebuilt from the ID and type name that
 * newInstance stores in the arguments. Its documents are loaded through the view model, whose
 * documents, filter config and alert flows are handed to separate collector objects. While
 * resumed, the fragment registers local broadcast receivers for finished downloads and detail
 * reloads and gives its adapter to the shared download manager. onPause undoes all three.
 */
package com.lanbedex.dm.framework.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter
import com.lanbedex.dm.framework.adapters.DocumentsTabAdapter
import com.lanbedex.dm.framework.adapters.FilterAdapter
import com.lanbedex.dm.framework.db.DocumentDao
import com.lanbedex.dm.framework.db.relatables.DocumentRelatable
import com.lanbedex.dm.framework.db.relatables.DocumentRelatableDao
import com.lanbedex.dm.framework.documents.DocumentFilterPreference
import com.lanbedex.dm.framework.documents.DocumentListItem
import com.lanbedex.dm.framework.documents.DocumentsTabViewModel
import com.lanbedex.dm.framework.documents.FilterConfig
import com.lanbedex.dm.framework.json.JSONMenu
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.networking.DocumentDownloadManager
import com.lanbedex.dm.framework.utils.StringUtil
import com.lanbedex.dm.framework.utils.ViewUtil
import com.lanbedex.dm.framework.views.SearchBar
import com.lanbedex.dm.framework.views.SearchQueryListener

import java.util.concurrent.TimeUnit
import javax.inject.Inject

import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DocumentsTabFragment : BaseDetailTabListFragment() {

    @Inject
    lateinit var filterPreference: DocumentFilterPreference

    /**
     * Injection runs in the constructor, so filterPreference is set before any lifecycle callback
     * can read it.
     */
    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    /**
     * Resolved on first use, the call in onViewCreated. requireArguments throws if the fragment
     * was not built with arguments, and Enum.valueOf throws IllegalArgumentException when the
     * stored type name is missing or unknown.
     */
    private val documentRelatable: DocumentRelatable by lazy {
        val bundle = requireArguments()
        val documentRelatableID = bundle.getLong(KEY_DOCUMENT_RELATABLE_ID)
        val documentRelatableType = DocumentRelatable.RELATABLE_TYPE.valueOf(
            bundle.getString(KEY_DOCUMENT_RELATABLE_TYPE) ?: "")
        DocumentRelatableDao.getInstance().getDocumentRelatable(documentRelatableID,
            documentRelatableType)
    }

    internal val viewModel by viewModels<DocumentsTabViewModel>()

    /**
     * Stays null until onViewCreated creates it, so every use goes through a safe call.
     */
    internal var documentsTabAdapter: DocumentsTabAdapter? = null

    private var documentTypeSpinner: Spinner? = null
    private var searchBar: SearchBar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This one adapter instance is shared by the RecyclerView, the download manager and the
        // base class through setAdapter. It starts empty and is filled from documentsFlow.
        documentsTabAdapter = DocumentsTabAdapter(requireContext(), emptyList())
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = documentsTabAdapter
        DocumentDownloadManager.getInstance().setAdapter(documentsTabAdapter)
        documentsTabAdapter?.let { setAdapter(it) }

        // Documents are collected whenever the view is at least started. The filter config and
        // alert flows below are collected only while resumed, and they suspend when the fragment
        // pauses.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.documentsFlow.collect(
                DocumentsTabFragmentDocumentsListCollector(this@DocumentsTabFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.filterConfigFlow.collect(
                DocumentsTabFragmentFilterConfigCollector(this@DocumentsTabFragment))
        }
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.alertFlow.collect(
                DocumentsTabFragmentAlertCollector(this@DocumentsTabFragment))
        }

        // First access of documentRelatable here triggers its lazy DAO lookup.
        viewModel.loadDocuments(documentRelatable)
    }

    override fun updateEmptyState() {
        // The empty view shows only when the adapter has zero items. If no adapter exists yet, its
        // visibility is left unchanged.
        documentsTabAdapter?.let { adapter ->
            emptyView.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
        }
    }

    /**
     * Builds a new vertical header on every call, with the spinner above the search bar. The
     * search bar is added only if search is enabled and the device is online at the moment of the
     * call.
     */
    internal fun createHeader(filterConfig: FilterConfig) {
        val headerLinearLayout = LinearLayout(requireContext())
        headerLinearLayout.orientation = LinearLayout.VERTICAL
        createTypesSpinner(headerLinearLayout, filterConfig)
        if (sharedPreferences.isDocumentSearchEnabled && ConnectionUtil.getInstance().isOnline) {
            createSearchBar()
            headerLinearLayout.addView(searchBar)
        }
        setHeaderView(headerLinearLayout)
    }

    private fun createTypesSpinner(headerLinearLayout: LinearLayout,
        filterConfig: FilterConfig) {
        // The spinner appears only when there are at least two reference filters, but its entries
        // come from displayFilters. The position given to updateCategoryFilter is an index into
        // that display list.
        if (filterConfig.referenceFilters.size > 1) {
            val spinner = AppCompatSpinner(requireContext())
            spinner.adapter =
                FilterAdapter(requireActivity(), 0, filterConfig.displayFilters.toTypedArray())
            spinner.setBackgroundColor(Color.TRANSPARENT)
            spinner.setSelection(filterConfig.selectedFilterPosition)
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int,
                    id: Long) {
                    // Choosing a category also clears the adapter's search query.
                    viewModel.updateCategoryFilter(position)
                    documentsTabAdapter?.apply {
                        setSearchQuery("")
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    //nothing
                }
            }
            documentTypeSpinner = spinner
            headerLinearLayout.addView(spinner)
        }
    }

    /**
     * A single listener instance is reused by every search bar that createSearchBar inflates.
     */
    private val documentsSearchQueryListener: SearchQueryListener =
        DocumentsTabFragmentNoOpSearchQueryListener()

    private fun createSearchBar() {
        // headerView is passed only for layout parameters (attachToRoot is false). createHeader
        // attaches the bar itself.
        searchBar = LayoutInflater.from(requireContext())
            .inflate(R.layout.search_bar, headerView, false) as SearchBar
        searchBar?.let { sBar ->
            sBar.query = viewModel.searchQuery
            sBar.searchQueryListener = documentsSearchQueryListener

            // Show or hide the type spinner right away, filter only once typing pauses
            sBar.queryFlow.onEach { searchQuery ->
                if (StringUtil.isNullOrEmpty(searchQuery)) {
                    // This condition is also true when no spinner exists, so expandView is then
                    // called with null.
                    if (documentTypeSpinner == null || documentTypeSpinner?.visibility != View.VISIBLE) {
                        ViewUtil.expandView(documentTypeSpinner, SPINNER_REVEAL_TIME)
                    }
                } else {
                    ViewUtil.collapseView(documentTypeSpinner, SPINNER_REVEAL_TIME, null)
                }
            }.debounce(TimeUnit.SECONDS.toMillis(1)).onEach { query ->
                viewModel.filter(query)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * Returns a fresh empty adapter that is separate from documentsTabAdapter.
     */
    override fun getAdapter(): BaseDetailAdapter<DocumentListItem> {
        return DocumentsTabAdapter(requireContext(), listOf())
    }

    /**
     * loadAdapter and updateList both reload documents for the same relatable.
     */
    override fun loadAdapter() {
        viewModel.loadDocuments(documentRelatable)
    }

    override fun onResume() {
        super.onResume()
        activateFocusGrabber()
        // The download manager singleton is given the current context and this adapter on every
        // resume. onPause sets its adapter back to null.
        DocumentDownloadManager.getInstance().setContext(requireContext())
        DocumentDownloadManager.getInstance().setAdapter(documentsTabAdapter)
        // The action strings must match the ones used by the broadcast senders. Each receiver
        // registered here is unregistered in onPause.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(downloadCompleteBroadcastReceiver,
                IntentFilter("documentDownloaded"))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            caseDetailsLoadedReceiver, IntentFilter("updateDetails"))
    }

    override fun onPause() {
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(caseDetailsLoadedReceiver)
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(downloadCompleteBroadcastReceiver)
        // Between pause and the next resume, the download manager holds no adapter from this
        // fragment.
        DocumentDownloadManager.getInstance().setAdapter(null)
        super.onPause()
    }

    /**
     * Handles a finished download identified by the "documentID" extra. If the stored document is
     * found, its row, looked up by internal ID, is replaced with a freshly parsed item that keeps
     * the old order. Otherwise a row matching the raw ID, if any, is just redrawn. Nothing happens
     * when there is no adapter, no intent or no ID.
     */
    private val downloadCompleteBroadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                documentsTabAdapter?.let { adapter ->
                    intent?.let {
                        val sorDocumentID = it.getStringExtra("documentID")
                        if (sorDocumentID != null) {
                            val document =
                                DocumentDao.getInstance().readAtMostOneBySORDocumentID(sorDocumentID)
                            if (document != null) {
                                var position = adapter.indexOf(document.internalID)
                                if (position != -1) {
                                    val item = adapter.getItem(position)
                                    // Passing item.order keeps the refreshed document at its
                                    // current place in the list.
                                    adapter.updateItem(
                                        viewModel.parseDocument(document, item.order))
                                }
                            } else {
                                //Could not find document by SOR id.
                                //If a list item matches the SOR id, notify that it changed
                                var position = adapter.indexOf(sorDocumentID)
                                if (position != -1) {
                                    adapter.notifyItemChanged(position)
                                }
                            }
                            // A missing "success" extra counts as a failure. The snackbar request
                            // is sent only when the download failed and the device is offline,
                            // whether or not a row was found.
                            if (!it.getBooleanExtra("success", false) && !ConnectionUtil.getInstance().isOnline) {
                                val broadcastIntent = Intent("broadcastShowSnackBar")
                                broadcastIntent.putExtra("snackbarText",
                                    getString(R.string.document_download_offline))
                                LocalBroadcastManager.getInstance(requireContext())
                                    .sendBroadcast(broadcastIntent)
                            }
                        }
                    }
                }
            }
        }

    override fun updateList() {
        viewModel.loadDocuments(documentRelatable)
    }

    override fun getEmptyText(): String {
        // A non-empty search query selects the search-specific empty text over the general one.
        return getString(if (!viewModel.searchQuery.isNullOrEmpty()) R.string.document_search_empty else R.string.no_documents)
    }

    override fun getOfflineText(): String {
        return getString(R.string.no_documents_offline)
    }

    override fun isDetailsLoaded(): Boolean {
        // Delegates to the relatable, which also triggers its lazy lookup if it has not happened
        // yet.
        return documentRelatable.isDetailsLoaded()
    }

    override fun getEmptyImageResID(): Int {
        return R.drawable.documents_tab_empty
    }

    override fun clearAdapterOnUpdate(): Boolean {
        return false
    }

    override fun shouldAddDivider(): Boolean {
        return false
    }

    override fun onTabSelected() {
        super.onTabSelected()
        activateFocusGrabber()
    }

    override fun onTabUnselected() {
        super.onTabUnselected()
        // Clears the query of the search bar, if one was created, when the user leaves this tab.
        searchBar?.query = null
    }

    private fun activateFocusGrabber() {
        // After 500 ms on the main looper, focus moves to the focus_grabber view and the search
        // input loses focus. The view? lookups do nothing if the view is gone by then.
        Handler(Looper.getMainLooper()).postDelayed({
            view?.findViewById<View>(R.id.focus_grabber)?.requestFocus()
            view?.findViewById<EditText>(R.id.search_bar_input)?.clearFocus()
        }, 500)
    }

    /**
     * Any "updateDetails" broadcast reloads the list, ignoring the intent's contents.
     */
    private val caseDetailsLoadedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            updateList()
        }
    }

    companion object {

        private const val KEY_DOCUMENT_RELATABLE_ID = "documentRelatableID"
        private const val KEY_DOCUMENT_RELATABLE_TYPE = "documentRelatableType"
        /**
         * This duration is used for both expanding and collapsing the type spinner.
         */
        private const val SPINNER_REVEAL_TIME: Long = 200
        const val TABLE_DOCUMENT_CATEGORY = "DMDocumentCategory"

        /**
         * Only the relatable's internal ID and its type name go into the arguments. The fragment
         * reads the relatable back from DocumentRelatableDao when first needed, and the menu
         * entries are added by the base class helper.
         */
        fun newInstance(documentRelatable: DocumentRelatable, menu: JSONMenu): DocumentsTabFragment {
            val fragment = DocumentsTabFragment()

            val arguments = bundleOf(KEY_DOCUMENT_RELATABLE_ID to documentRelatable.internalID,
                KEY_DOCUMENT_RELATABLE_TYPE to documentRelatable.documentRelatableType.toString())
            BaseDetailTabListFragment.addMenuArguments(menu, arguments)

            fragment.arguments = arguments

            return fragment
        }
    }
}
