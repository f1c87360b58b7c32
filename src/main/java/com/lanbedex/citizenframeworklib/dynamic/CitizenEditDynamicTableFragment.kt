package com.lanbedex.citizenframeworklib.dynamic

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.DynamicDataDAO
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.networking.ConnectionUtil
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment
import com.lanbedex.dm.framework.ui.fragments.OverlayFragment
import com.lanbedex.dm.framework.utils.toHashMap
import javax.inject.Inject

/**
 * A general edit dynamic table edit form.
 *
 * @see EditCaseDynamicTableFragment
 * */
open class CitizenEditDynamicTableFragment : DynamicScreenOverlayFragment() {

    companion object {
        const val KEY_RELATABLE_TYPE = "relatableType"
        const val KEY_RELATABLE_ID = "relatableID"
        const val KEY_SCREEN_ID = "screenID"
        private const val KEY_ANALYTICS_SCREEN_NAME = "analyticsScreenName"

        /**
         * Creates new instance of [CitizenEditDynamicTableFragment].
         * @param relatedID associated relatable ID.
         * @param relatedType associated relatable type.
         * @param screenID the screen ID.
         * @param analyticsScreenName the name of the screen for analytics purposes. Used to track screen views. Can be null to disable.
         */
        fun newInstance(
            relatedID: String,
            relatedType: DynamicDataRelatable.RelatableType,
            screenID: String,
            analyticsScreenName: String?
        ) = CitizenEditDynamicTableFragment().apply {
            arguments = createBundle(relatedID, relatedType, screenID, analyticsScreenName)
        }

        /**
         * Creates new bundle for passing as an argument to the fragment.
         * @param relatedID associated relatable ID.
         * @param screenID the screen ID.
         * @param analyticsScreenName the name of the screen for analytics purposes. Used to track screen views. Can be null to disable.
         */
        fun createBundle(
            relatedID: String,
            relatedType: DynamicDataRelatable.RelatableType,
            screenID: String,
            analyticsScreenName: String?
        ): Bundle {
            val bundle = bundleOf(
                KEY_RELATABLE_ID to relatedID,
                KEY_RELATABLE_TYPE to relatedType,
                KEY_SCREEN_ID to screenID,
                KEY_ANALYTICS_SCREEN_NAME to analyticsScreenName
            )
            // Edit forms always open with the screen behind dimmed.
            OverlayFragment.addDimScreenArgument(bundle, true)
            return bundle
        }
    }

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Back presses are left to the default handling.
     */
    override var shouldHandleBackPress: Boolean = false

    /**
     * A missing argument yields an empty ID rather than a crash, so the form then reads "_edit"
     * and lists data for an empty screen ID.
     */
    private val screenID: String by lazy { requireArguments().getString(KEY_SCREEN_ID, "") }

    /*
    * Screen ID used to generate the view
    * */
    private val editScreenID: String by lazy {
        "${screenID}_edit"
    }

    protected val relatedSorID: String by lazy { requireArguments().getString(KEY_RELATABLE_ID, "") }

    private val relatedType: DynamicDataRelatable.RelatableType by lazy {
        val bundle = requireArguments()
        // Android 13 (API 33) added the typed getSerializable overload and deprecated the untyped
        // one, so older devices fall back to a cast.
        val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(KEY_RELATABLE_TYPE, DynamicDataRelatable.RelatableType::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable(KEY_RELATABLE_TYPE) as? DynamicDataRelatable.RelatableType
        }
        // The type is required: a bundle built without createBundle, or holding another type,
        // fails here on first use instead of saving against a wrong relatable.
        serializable!!
    }

    private val analyticsScreenName: String? by lazy {
        requireArguments().getString(
            KEY_ANALYTICS_SCREEN_NAME
        )
    }

    open val viewModel: CitizenDynamicTableViewModel by viewModels()

    /**
     * Generic dynamic screen data loaded.
     */
    private val dynamicScreenData by lazy { DynamicScreenLoader.read(editScreenID) }

    init {
        // Injection runs in the constructor, so analyticsTracker is set before any lifecycle
        // callback touches it.
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewScreenTitle = dynamicScreenData.viewScreenTitle
        setTitle(viewScreenTitle)

        val progressBar = view.findViewById<ProgressBar>(R.id.activity_dynamic_overlay_progress)
        viewModel.operationInProgressEvent.observe(viewLifecycleOwner) {
            // A null value counts as not in progress and hides the bar.
            progressBar.visibility = if (it == true) View.VISIBLE else View.GONE
        }
        viewModel.successEvent.observe(viewLifecycleOwner) {
            // finish the activity with Ok result.
            requireActivity().run {
                // The OK result lets the launching screen know the row changed; the activity is
                // closed only after the view model reports success.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        toolbar.inflateMenu(R.menu.edit_dynamic_table)

        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                com.lanbedex.dm.framework.R.id.action_save -> {
                    // Saving needs both a valid form and a connection; when offline the user only
                    // sees a dialog and the form stays open with its input.
                    if (formGenerator.validateForm()) {
                        if (ConnectionUtil.getInstance().isOnline) {
                            viewModel.save(
                                formGenerator.saveFormHashMap(), screenID, editScreenID,
                                relatedSorID, relatedType
                            )
                        } else {
                            AlertDialogFragment.newInstance(
                                "ignore", null, getString(com.lanbedex.dm.framework.R.string.offline_function),
                                getString(R.string.ok), null, true, bundleOf()
                            ).show(childFragmentManager, null)
                        }
                    }
                    // The save item is reported as handled even when validation fails, so the
                    // click goes no further.
                    true
                }
                else -> false
            }
        }
        // use close icon instead of the back arrow.
        setCloseIcon()
    }

    /**
     * @return the default data for the dynamic table form.
     */
    override fun loadDefaultValues(): HashMap<String, String> {
        val dynamicDataList =
            DynamicDataDAO.getInstance().listByScreenID(screenID, relatedSorID, relatedType)
        // Saved values for this screen and relatable fill the form as key-to-value pairs.
        return dynamicDataList.toHashMap()
    }

    override fun onResume() {
        super.onResume()
        // if the analytics screen name is not null, it will be tracked, otherwise ignored.
        analyticsScreenName?.let {
            // The "_EDIT" suffix keeps edit views apart from the plain view of the same screen,
            // e.g. "ALLERGIES" is tracked as "ALLERGIES_EDIT".
            analyticsTracker.trackScreen("${it}_EDIT", this::class.java.simpleName)
        }
    }

    /**
     * @return the list of form form fields for the dynamic form.
     */
    override fun listFields() = dynamicScreenData.fields

    /**
     * @return list of validations for the dynamic form.
     */
    override fun listValidations() = dynamicScreenData.validations
}
