/*
 * Shows a completed form as a read-only screen, then lets the user view or email a PDF of it or
 * open its script. Subclasses supply the form instance and its header values through the abstract
 * methods. onViewCreated merges those values with the instance's dynamic and temporary data and
 * renders them with the screen definition named by the screenID argument. Menu actions ask
 * CompletedFormViewModel to build the PDF, and its LiveData results return to the observers, which
 * either share the file or show an alert.
 */
package com.lanbedex.dm.framework.forms.instance.completed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.lanbedex.dm.core.ui.menus.addMenuItem
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.databinding.FragmentCompletedFormDynamicScreenBinding
import com.lanbedex.dm.framework.db.FormInstance
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.ui.NavigationAnimation
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment
import com.lanbedex.dm.framework.ui.viewmodels.XFormInstance
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.FormGenerator
import com.lanbedex.dm.framework.utils.StringUtil
import com.lanbedex.dm.framework.utils.setNavigationIconBack
import java.sql.SQLException
import java.util.Date
import javax.inject.Inject

/**
 * Base type for completed form dynamic screen functionality.
 */
abstract class CompletedFormDynamicScreenFragment : Fragment() {
    /**
     * Set by the injection call in the init block, so it is ready before any lifecycle callback
     * runs.
     */
    @Inject
    lateinit var fileCacheUtil: BaseFileCacheUtil

    abstract fun getFormInstance(): FormInstance

    abstract fun getReference(): String

    abstract fun getRelatedID(): String?

    abstract fun getXFormInstance(): XFormInstance

    abstract fun loadScreenTitle(): String

    abstract fun createdBy(): String

    abstract fun createdDateTime(): Date?

    abstract fun completedBy(): String

    abstract fun completedDateTime(): String

    abstract fun typeName(): String

    abstract fun status(): String

    /**
     * showFormScript always passes false, so the script opens without reusing an existing form
     * controller index.
     */
    abstract fun createFormPlayerFragment(useExistingFormControllerIndex: Boolean = false): Fragment

    private var _binding: FragmentCompletedFormDynamicScreenBinding? = null

    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private val viewModel: CompletedFormViewModel by viewModels()

    private val formGenerator = FormGenerator()

    /**
     * Read lazily on first use in onViewCreated, so the argument must be in the bundle by then;
     * requireArguments throws if the fragment has no arguments at all.
     */
    private val screenID: String? by lazy { requireArguments().getString(KEY_SCREEN_ID) }
    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCompletedFormDynamicScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            // Observers are bound to viewLifecycleOwner, so PDF and error results arriving after
            // the view is destroyed are not delivered to it.
            pdfNotConfigured.observe(viewLifecycleOwner) { showPDFNotConfiguredError() }
            pdfLoaded.observe(viewLifecycleOwner) { onPDFDownloaded(it) }
            operationInProgress.observe(viewLifecycleOwner) { binding.completedFormProgress.visibility = if (it) View.VISIBLE else View.GONE }
            formLoadFail.observe(viewLifecycleOwner) { showFormLoadError(it) }
            pdfOffline.observe(viewLifecycleOwner) { showPDFOfflineAlert() }
        }

        setupToolbar(binding.completedFormAppBar.toolbar)

        val dynamicScreen = DynamicScreenLoader.read(screenID)
        // Later writes override these header values by key: first dynamic data, then temporary
        // custom data. For example, a dynamic field with ID "status" replaces status().
        val data = hashMapOf<String, String?>(
            "type" to typeName(),
            "createdDateTime" to dateToString(createdDateTime()),
            "createdByFullName" to createdBy(),
            "completedDateTime" to completedDateTime(),
            "completedByFullName" to completedBy(),
            "status" to status(),
            "summary" to summary()
        )

        val xFormInstance = getXFormInstance()
        // Only instances that implement DynamicDataRelatable add extra fields; other instances
        // show just the header values.
        if (xFormInstance is DynamicDataRelatable) {
            xFormInstance.dynamicData.forEach {
                data[it.fieldID] = it.value
            }
        }

        // Do any final local overriding of values by taking them from the temporary custom data.
        val temporaryData = xFormInstance.temporaryCustomData ?: hashMapOf()
        // Applied last, so a temporary value wins over both the header values and the dynamic data
        // for the same key.
        data.putAll(temporaryData)

        formGenerator.generateReadOnlyForm(
            dynamicScreen.fields,
            data,
            binding.completedFormDynamicScreenContainer,
            requireContext(),
            AppCompatTextView(requireContext()).apply { text = "   " })
    }

    /**
     * The EmailConfig built by the menu handler comes back in the result, so the same choice
     * decides between email and viewing.
     */
    private fun onPDFDownloaded(pdfSuccessResult: PDFSuccessResult) {
        with(pdfSuccessResult) {
            if (emailConfig.useEmail) {
                emailPDF(emailConfig, fileName)
            } else {
                showPDF(fileName)
            }
        }
    }

    private fun emailPDF(
        emailConfig: EmailConfig,
        localFileName: String?
    ) {
        // For the generic email item, emailConfig.emailAddress is whatever EmailConfig(true) holds
        // by default, and it is passed through unchanged; the PDF is the only attachment.
        fileCacheUtil.shareToEmail(
            requireActivity(),
            emailConfig.emailAddress,
            null,
            null,
            listOf(localFileName)
        )
    }

    private fun showPDF(localFileName: String?) {
        fileCacheUtil.shareInternalFile(
            requireActivity(),
            localFileName, // fileUri
            ".pdf", // fileExt
            localFileName // viewFileName
        )
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.title = loadScreenTitle()

        toolbar.menu.also { menu ->
            menu.clear()
            // Incremented after each item, so the menu keeps insertion order: view PDF, email PDF,
            // then one item per client, then view script.
            var order = 0

            menu.addMenuItem(menuItemID = MENU_VIEW_PDF, order = order++, titleResID = R.string.assessment_instance_overflow_pdf)
            val xFormInstance = getXFormInstance()
            if (xFormInstance.xFormType.isEmailPDFEnabled) {
                menu.addMenuItem(
                    menuItemID = MENU_EMAIL_PDF,
                    order = order++,
                    titleResID = R.string.assessment_instance_overflow_email_pdf
                )

                val xFormRelatable = xFormInstance.xFormRelatable
                // Clients with an email address get their own item, oldest first. The item ID is
                // MENU_CLIENT_EMAIL_START plus the internal ID, so internalID 7 gives item ID 10.
                if (xFormRelatable.allowSharingToAllEmails()) {
                    val clients = xFormRelatable.getClientRelatable().clients

                    clients.sortedByDescending { client -> client.age }
                        .filter { StringUtil.isNotNullOrEmpty(it.email) }
                        .forEach { client ->
                            menu.addMenuItem(
                                menuItemID = (MENU_CLIENT_EMAIL_START + client.internalID).toInt(),
                                order = order++,
                                title = getString(
                                    R.string.assessment_instance_overflow_email_pdf_client,
                                    "${client.firstName} ${client.lastName}"
                                )
                            )
                        }
                }
            }
            menu.addMenuItem(menuItemID = MENU_VIEW_SCRIPT, order = order++, titleResID = R.string.form_completed_view_script)
        }

        toolbar.setNavigationIconBack(requireActivity())
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                MENU_VIEW_PDF -> createPDF(EmailConfig(false))
                MENU_EMAIL_PDF -> createPDF(EmailConfig(true))
                MENU_VIEW_SCRIPT -> showFormScript()
                else -> {
                    // Any ID other than the three fixed ones is treated as a client item. The
                    // offset is subtracted, so 10 gives back 7, and that client's email is looked
                    // up. If no client matches, createPDF still runs with a null address.
                    val id = menuItem.itemId - MENU_CLIENT_EMAIL_START
                    val xFormInstance = getXFormInstance()
                    createPDF(
                        EmailConfig(
                            true,
                            xFormInstance.xFormRelatable.getClientRelatable().clients.firstOrNull { it.internalID.toInt() == id }?.email)
                    )
                }
            }
            // Every item is reported as handled.
            true
        }
    }

    private fun showPDFOfflineAlert() {
        showErrorAlert(getString(R.string.form_pdf_offline))
    }

    private fun showPDFNotConfiguredError() {
        showErrorAlert(getString(R.string.form_pdf_no_template))
    }

    private fun showErrorAlert(error: String?) {
        AlertDialogFragment.newInstance(
            "ignore",
            null,
            error,
            getString(R.string.ok),
            null,
            true,
            Bundle()
        ).show(childFragmentManager, null)
    }

    private fun showFormLoadError(error: String?) {
        showErrorAlert(error)
    }

    private fun showFormScript() {
        FragmentNavigator.getInstance().navigateMainContent(
            NavigationEvent(
                createFormPlayerFragment(false),
                NavigationAnimation.createHorizontalSlideIn(),
                true
            )
        )
    }

    /**
     * Declared for callers; the view-model call can raise SQLException, and the click listener
     * does not catch it.
     */
    @Throws(SQLException::class)
    private fun createPDF(emailConfig: EmailConfig) {
        with(viewModel) {
            createPDF(
                requireContext(),
                getFormInstance(),
                getReference(),
                getRelatedID(),
                emailConfig
            )
        }
    }

    /**
     * A null date becomes an empty string. Otherwise the UTC formatted string is asserted
     * non-null.
     */
    private fun dateToString(dateTime: Date?): String {
        return if (dateTime == null)
            ""
        else
            DateUtil.getUTCDateTimeString(dateTime)!!
    }

    /**
     * A null summary is shown as an empty string instead of being left out of the map.
     */
    private fun summary(): String = getFormInstance().summary ?: ""

    companion object {
        /**
         * Written by addScreenIDArgument and read by the lazy screenID property.
         */
        private const val KEY_SCREEN_ID = "screenID"

        /**
         * Add a screenID argument to the specified bundle.
         */
        fun addScreenIDArgument(bundle: Bundle, screenID: String) {
            bundle.putString(KEY_SCREEN_ID, screenID)
        }
    }
}

/**
 * Fixed menu IDs 0 to 2. Client item IDs start at 3, so client IDs with a non-negative internal ID
 * never collide with these.
 */
private const val MENU_VIEW_PDF = 0
private const val MENU_EMAIL_PDF = 1
private const val MENU_VIEW_SCRIPT = 2
private const val MENU_CLIENT_EMAIL_START = 3
