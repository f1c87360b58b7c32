/*
 * Shows a single-choice list of cases and investigations, picked by the case types saved in shared
 * preferences, and returns the chosen item to the caller as a fragment result. loadUI builds the
 * list and its adapter and starts a thumbnail download for the cases. The download's callback,
 * onImageResult, refreshes those cases and redraws the list on the main thread. A tap goes to
 * onCaseSelected, which sends the item's ID and type under the request key from the arguments and
 * then navigates back. newInstance fills the bundle that loadUI and onCaseSelected read.
 */
package com.lanbedex.dm.framework.ui.fragments

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.CaseSelectAdapter
import com.lanbedex.dm.framework.db.Case
import com.lanbedex.dm.framework.db.CaseDao
import com.lanbedex.dm.framework.db.CaseSearchResultDao
import com.lanbedex.dm.framework.db.InvestigationDao
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.FragmentResult
import com.lanbedex.dm.framework.networking.BaseImageServerResponse
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil
import com.lanbedex.dm.framework.selectablecases.SelectableCase
import com.lanbedex.dm.framework.utils.BaseImageUtil
import com.lanbedex.dm.framework.utils.CaseImageDownloader
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.ViewUtil
import org.json.JSONObject
import javax.inject.Inject

/**
 * Open so subclasses can override getSelectedCaseID and onCaseSelected.
 */
open class CaseSelectFragment : OverlayFragment() {

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    @Inject
    lateinit var serverRequestUtil: BaseServerRequestUtil

    private var adapter : CaseSelectAdapter? = null

    /**
     * Injection runs at construction, so both injected fields are set before loadUI uses them.
     */
    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    override fun loadUI(container: ViewGroup, root: View) {
        val args = requireArguments()
        // Falls back to the string resource title when no title was passed, as with the
        // no-argument newInstance.
        val title = args.getString(KEY_SCREEN_TITLE, getString(R.string.schedule_visit_case_select_title))
        setTitle(title)
        val selectedItemID = getSelectedCaseID()
        setBackIcon()

        // The inflated layout's root is used as the RecyclerView itself, and because attachToRoot
        // is false it must be added to the container by hand.
        val view = layoutInflater.inflate(R.layout.form_apinner_multi_select, container, false)
        val recyclerView = view as RecyclerView
        container.addView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        val types: List<String> = sharedPreferences.selectableCaseTypes
        val cases = mutableListOf<SelectableCase>()
        // Cases are listed before investigations, and if neither type is in the preferences the
        // list stays empty.
        if (types.contains("case")) {

            // The same Case objects go to both the list and the downloader, so onImageResult
            // refreshes the very instances the adapter shows.
            val caseList = CaseDao.getInstance().readAll()
            cases.addAll(caseList)

            // load case images
            CaseImageDownloader<Case>().loadThumbnails(
                context,
                caseList,
                object : BaseImageServerResponse() {
                    override fun parseImages(response: JSONObject) {
                        onImageResult(response, caseList)
                    }
                },
                serverRequestUtil
            )
        }
        if (types.contains("investigation")) {
            val investigations = InvestigationDao.getInstance().readAll()
            cases.addAll(investigations)
        }

        // toList hands the adapter a snapshot of the combined list, the selected ID marks the
        // current choice, and each tap is forwarded to onCaseSelected.
        adapter = CaseSelectAdapter(requireContext(), cases.toList(), selectedItemID) {
                selectedCase -> onCaseSelected(selectedCase)
        }

        recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        recyclerView.adapter = adapter
    }

    /**
     * Returns -1 when no ID was passed, and a null ID from newInstance also reads back as -1
     * because Bundle.getLong returns its default for a null value.
     */
    protected open fun getSelectedCaseID(): Long =
        requireArguments().getLong(KEY_SELECTED_ITEM_ID, -1L)

    private fun onImageResult(response: JSONObject, cases: List<Case>) {
        // The download may finish after the fragment is gone, so nothing is touched unless the
        // context is still valid.
        if (ViewUtil.isValidContext(context)) {
            BaseImageUtil().parseCaseImageThumbnails(context, response)

            val caseDao: CaseDao = CaseDao.getInstance()
            CaseSearchResultDao.getInstance()
            for (bhCase: Case in cases) {
                // Re-reads each case in place from the DAO after the thumbnails have been parsed.
                caseDao.refresh(bhCase)
                bhCase.fullPhotoFileName = bhCase.fullPhotoFileName
                bhCase.thumbnailPhotoFileName = bhCase.thumbnailPhotoFileName
            }
            // The callback may run off the main thread, so the redraw is posted to the main
            // looper, and a null adapter simply skips it.
            Handler(Looper.getMainLooper()).post { adapter?.notifyDataSetChanged() }
        }
    }

    protected open fun onCaseSelected(selectableCase: SelectableCase) {

        val args = requireArguments()
        val fragmentNavigator = FragmentNavigator.getInstance()
        // An empty request key is used when none was passed.
        val requestKey = args.getString(KEY_REQUEST_KEY, "")

        val value = bundleOf(
            KEY_RESULT_ID to selectableCase.internalID,
            KEY_RESULT_TYPE to selectableCase.selectableCaseType
        )

        fragmentNavigator.sendResult(FragmentResult(requestKey, value))
        fragmentNavigator.goBack()
    }

    companion object {

        private const val KEY_SCREEN_TITLE = "screenTitle"
        private const val KEY_REQUEST_KEY = "spinnerMultiSelectResult"

        /**
         * Public so callers can read the result bundle, and it holds the same string as
         * KEY_SELECTED_ITEM_ID.
         */
        const val KEY_RESULT_ID = "selectedItemID"
        const val KEY_RESULT_TYPE = "selectedItemType"
        private const val KEY_SELECTED_ITEM_ID = "selectedItemID"

        fun newInstance(
            screenTitle: String?,
            selectedItemID: Long?,
            fieldPosition: Int,
            requestKey: String
        ): CaseSelectFragment {

            val fragment = CaseSelectFragment()

            val args = bundleOf(
                KEY_SCREEN_TITLE to screenTitle,
                KEY_SELECTED_ITEM_ID to selectedItemID,
                "fieldPosition" to fieldPosition,
                KEY_REQUEST_KEY to requestKey
            )
            // Screen dimming is turned off for this entry point.
            addDimScreenArgument(args, false)
            fragment.arguments = args
            return fragment
        }

        /**
         * With an empty bundle, loadUI shows the default title and no preselected item (-1), and
         * the result goes out under an empty request key.
         */
        fun newInstance(): CaseSelectFragment {

            val fragment = CaseSelectFragment()

            val args = bundleOf()
            fragment.arguments = args
            return fragment
        }
    }

}
