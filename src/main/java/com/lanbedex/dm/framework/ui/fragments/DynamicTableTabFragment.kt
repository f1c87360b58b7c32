/*
 * Shows a detail tab with a read-only form built from dynamic screen data for one related record,
 * and lets the user open an edit overlay for it. Arguments written by createArguments are read
 * lazily from the fragment's Bundle. onViewCreated registers a result listener and then calls
 * loadData, which observes the view model and starts a load. Each emission rebuilds the offline
 * banner and the form. The edit overlay opens only after a successful load, and a success result
 * from it triggers a reload with refresh set to true.
 */
package com.lanbedex.dm.framework.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.dynamic.DynamicTableDetailsOverlayFragment
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment
import com.lanbedex.dm.framework.ui.viewmodels.ViewDynamicTableViewModel
import com.lanbedex.dm.framework.utils.FormGenerator
import com.lanbedex.dm.framework.utils.FragmentArgumentDelegate

open class DynamicTableTabFragment: BaseDetailTabFragment() {
    private val screenID: String by FragmentArgumentDelegate(KEY_SCREEN_ID)
    /**
     * Falls back to -1 when the key is missing; newInstance also stores -1 when no relatable is
     * given.
     */
    private val relatedID: Long by lazy {
        requireArguments().getLong(KEY_RELATED_ID, -1L)
    }
    /**
     * Bundle.getString with a default returns "" both when the key is absent and when a null type
     * was stored, as happens when newInstance gets a null relatable.
     */
    private val relatedType: String by lazy {
        requireArguments().getString(KEY_RELATED_TYPE, "")
    }
    /**
     * Null unless the key is present; createArguments writes both parent keys together or neither,
     * so this and parentRelatedType are both null or both set.
     */
    private val parentRelatedID: Long? by lazy {
        when {
            requireArguments().containsKey(KEY_PARENT_RELATED_ID) -> requireArguments().getLong(
                KEY_PARENT_RELATED_ID
            )
            else -> null
        }
    }
    private val parentRelatedType: String? by lazy {
        when {
            requireArguments().containsKey(KEY_PARENT_RELATED_TYPE) -> requireArguments().getString(
                KEY_PARENT_RELATED_TYPE
            )
            else -> null
        }
    }
    private val viewModel: ViewDynamicTableViewModel by viewModels()
    private val formGenerator = FormGenerator()
    /**
     * Holds the success flag of the latest emission; it stays false until the first one arrives,
     * so an early FAB tap shows the offline message.
     */
    private var isDownloaded: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is registered before loading, so a success result from the details overlay
        // reloads the data through onDataUpdated.
        FragmentNavigator.getInstance()
            .listenForResult(
                "dynamicTableDetailsResultSuccess",
                this,
                { _, _ -> onDataUpdated() })
        loadData(view)
    }

    protected open fun loadData(view: View) {
        // The observer is bound to the view lifecycle, and every emission clears the header first,
        // so repeated loads never stack duplicate offline banners.
        viewModel.dynamicScreenData.observe(viewLifecycleOwner) {
            isDownloaded = it.success
            val headerLayout = view.findViewById<ViewGroup>(R.id.dynamic_table_header_container)
            headerLayout.removeAllViews()
            val context = requireContext()
            if (!isDownloaded) {
                val offlineCardView = LayoutInflater.from(context).inflate(R.layout.offline_banner, headerLayout, false) as TextView
                offlineCardView.text = it.dynamicScreenData.offlineStateMessage
                // Inserted at index 0 so the banner sits above any other header content.
                headerLayout.addView(offlineCardView,0)
            }
            showContent(it.dynamicScreenData, it.data, context)
        }
        // The first load passes refresh as false; only onDataUpdated asks for a refresh.
        viewModel.load(
            screenID,
            relatedID,
            relatedType,
            parentRelatedID,
            parentRelatedType,
            false
        )
    }

    /**
     * Open so subclasses can render differently; this version clears the container and regenerates
     * the whole read-only form from the field list and the value map.
     */
    open fun showContent(dynamicScreenData: DynamicScreenData, data: HashMap<String, String>, requireContext: Context) {
        val container = requireView().findViewById<LinearLayout>(R.id.dynamic_table_form_container)
        container.removeAllViews()
        // A new TextView holding a single space is built on each call and handed to the form
        // generator as its last argument.
        val placeholderToFixFieldsWithoutGroup = TextView(requireContext)
        placeholderToFixFieldsWithoutGroup.text = " "
        formGenerator.generateReadOnlyForm(
            dynamicScreenData.fields,
            data,
            container,
            requireContext,
            placeholderToFixFieldsWithoutGroup
        )
    }

    override fun getFABIcon(): Int {
        // Editing needs both the canEdit argument (true by default) and viewModel.canEdit to
        // agree; otherwise the base class icon is used.
        val canEdit: Boolean = requireArguments().getBoolean(KEY_CAN_EDIT, true)
        if (canEdit && viewModel.canEdit(
                screenID,
                relatedID,
                relatedType,
                parentRelatedID,
                parentRelatedType
            )
        ) {
            return R.drawable.ic_edit
        }
        return super.getFABIcon()
    }

    override fun getFABClickListener(): View.OnClickListener =
        View.OnClickListener {
            // The offline check runs first, so a failed load always shows the offline message,
            // even for a record that is also read-only.
            if(isDownloaded) {
                if (viewModel.isReadOnly(
                        relatedID, relatedType
                    )
                ) {
                    showMessage(R.string.dynamic_table_read_only)
                } else {
                    // Only the record's own id, type and screen are passed; the parent id and type
                    // are not sent to the overlay.
                    val newInstance =
                        DynamicTableDetailsOverlayFragment.newInstance(
                            relatedID,
                            relatedType,
                            screenID
                        )
                    FragmentNavigator.getInstance().showOverlay(NavigationEvent(newInstance))
                }
            } else {
                showMessage(R.string.offline_function)
            }
        }

    private fun showMessage(messageResID: Int) {
        // The dialog gets a fresh empty Bundle, and showing it with childFragmentManager ties it
        // to this fragment.
        val dialog = AlertDialogFragment.newInstance(
            requireContext(),
            "ignore",
            messageResID,
            R.string.ok,
            0,
            Bundle()
        )
        dialog.show(childFragmentManager, "")
    }

    /**
     * Repeats the initial load with the same arguments but with refresh set to true, and the
     * existing observer redraws the form.
     */
    private fun onDataUpdated() {
        viewModel.load(
            screenID,
            relatedID,
            relatedType,
            parentRelatedID,
            parentRelatedType,
            refresh = true
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_dynamic_table, container, false)
    }

    companion object {
        private const val REQUEST_CODE = 1
        private const val KEY_SCREEN_ID = "screenID"
        private const val KEY_RELATED_ID = "relatedID"
        private const val KEY_RELATED_TYPE = "relatedType"
        private const val KEY_PARENT_RELATED_ID = "parentRelatedID"
        private const val KEY_PARENT_RELATED_TYPE = "parentRelatedType"
        private const val KEY_CAN_EDIT = "canEdit"

        /**
         * JvmOverloads generates Java overloads for the trailing default parameters.
         */
        @JvmOverloads
        fun newInstance(
            screenID: String,
            dynamicScreenRelatable: DynamicDataRelatable?,
            parentDynamicScreenRelatable: DynamicDataRelatable? = null,
            canEdit: Boolean = true
        ): DynamicTableTabFragment {
            val fragment = DynamicTableTabFragment()
            // A null relatable gives relatedID -1 and a null type. Example: newInstance("S", null)
            // stores -1, and relatedType then reads back as "".
            fragment.arguments =
                createArguments(
                    screenID,
                    dynamicScreenRelatable?.internalID ?: -1L,
                    dynamicScreenRelatable?.dynamicDataRelatableType?.toString(),
                    canEdit,
                    parentDynamicScreenRelatable?.internalID,
                    parentDynamicScreenRelatable?.dynamicDataRelatableType?.toString()
                )
            return fragment
        }

        fun createArguments(
            screenID: String,
            relatedId: Long,
            relatedType: String?,
            canEdit: Boolean,
            parentRelatedId: Long?,
            parentRelatedType: String?
        ): Bundle {
            val args = bundleOf(
                KEY_SCREEN_ID to screenID,
                KEY_RELATED_ID to relatedId,
                KEY_RELATED_TYPE to relatedType,
                KEY_CAN_EDIT to canEdit
            )
            // The parent pair is stored only when both values are non-null; a parent id without a
            // type is dropped completely.
            if (parentRelatedId != null && parentRelatedType != null) {
                args.putLong(KEY_PARENT_RELATED_ID, parentRelatedId)
                args.putString(KEY_PARENT_RELATED_TYPE, parentRelatedType)
            }
            return args
        }
    }
}
