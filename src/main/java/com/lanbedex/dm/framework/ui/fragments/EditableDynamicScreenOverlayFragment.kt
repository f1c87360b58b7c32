/*
 * Runs a form overlay that switches between view, edit and create modes, each backed by its own
 * screen definition that is loaded by form name. Toolbar taps, back navigation and form preloading
 * all go through setCurrentMode, which reloads the form, refreshes which menu items show and
 * retitles the screen. The mode-dependent currentDynamicScreenData supplies listFields,
 * listValidations and loadDefaultValues. Saving validates the form and lets a subclass create the
 * item. It then calls updateDatabase(false), writes each form value into the relatable's dynamic
 * data inside one transaction, and calls updateDatabase(true).
 */
package com.lanbedex.dm.framework.ui.fragments

import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.DynamicData
import com.lanbedex.dm.framework.db.DynamicDataDAO
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.models.Validation
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.utils.DeviceUtil
import com.lanbedex.dm.framework.utils.FormGenerator
import com.lanbedex.dm.framework.utils.StringUtil
import com.lanbedex.dm.framework.utils.setNavigationIconBack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.sql.SQLException

abstract class EditableDynamicScreenOverlayFragment : DynamicScreenOverlayFragment() {

    // Menu Items
    private var editMenuItem: MenuItem? = null
    private var saveMenuItem: MenuItem? = null
    private var deleteMenuItem: MenuItem? = null

    /**
     * Each definition is read on first access only. The edit definition may be absent, and when it
     * is, the edit menu item stays hidden.
     */
    private val viewScreenData: DynamicScreenData by lazy { DynamicScreenLoader.read(getViewFormName()) }
    private val editScreenData: DynamicScreenData? by lazy { DynamicScreenLoader.readIfExists(getEditFormName()) }
    private val createScreenData: DynamicScreenData by lazy { DynamicScreenLoader.read(getCreateFormName()) }

    override fun loadUI(container: ViewGroup, root: View) {
        super.loadUI(container, root)

        //Toolbar back navigation
        toolbar.setNavigationIconBack(requireActivity()) {
            // The keyboard is hidden in every case. In edit mode the screen drops back to view
            // mode and the handler returns false; in any other mode it returns true.
            DeviceUtil.toggleKeyboard(false, requireActivity())
            if (formMode == FormGenerator.FormMode.EDIT) {
                setCurrentMode(FormGenerator.FormMode.VIEW)
                return@setNavigationIconBack false
            }
            return@setNavigationIconBack true
        }

        //Toolbar menu items handler
        toolbar.inflateMenu(R.menu.form_overlay)

        // Items are cached so that showAvailableMenuItems can toggle them later. They stay null if
        // there is no menu, and every later toggle uses a safe call.
        toolbar.menu?.let {
            editMenuItem = it.findItem(R.id.form_overlay_edit)
            saveMenuItem = it.findItem(R.id.form_overlay_save)
            deleteMenuItem = it.findItem(R.id.form_overlay_delete)
            onMenuInflated(it)
        }

        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.form_overlay_edit -> {
                    // These flips are overwritten at once by setCurrentMode, which recomputes
                    // visibility through showAvailableMenuItems.
                    editMenuItem?.isVisible = false
                    saveMenuItem?.isVisible = true

                    setCurrentMode(FormGenerator.FormMode.EDIT)
                    true
                }

                R.id.form_overlay_save -> {
                    saveItem()
                    true
                }

                R.id.form_overlay_delete -> {
                    delete()
                    true
                }

                else -> false
            }
        }
    }

    protected abstract fun getViewFormName(): String
    protected abstract fun getEditFormName(): String
    protected open fun getCreateFormName() = ""

    protected abstract fun getViewScreenTitle(): String
    protected abstract fun getEditScreenTitle(): String
    protected open fun getCreateScreenTitle() = ""
    abstract fun isEditable(): Boolean

    /**
     * The edit title is the fallback for any mode other than view or create, including a null
     * formMode.
     */
    private val screenTitle: String
        get() {
            return when (formMode) {
                FormGenerator.FormMode.VIEW -> {
                    getViewScreenTitle()
                }

                FormGenerator.FormMode.CREATE -> {
                    getCreateScreenTitle()
                }

                else -> {
                    getEditScreenTitle()
                }
            }
        }

    abstract fun getDynamicDataRelatable(): DynamicDataRelatable?

    override suspend fun onPreFormLoad() {
        super.onPreFormLoad()
        // Re-applies the existing mode on the main thread because setCurrentMode touches views.
        // Nothing happens when formMode is null.
        withContext(Dispatchers.Main) {
            formMode?.let {
                setCurrentMode(it)
            }
        }
    }

    open fun onMenuInflated(menu: Menu) {}

    open fun setCurrentMode(newMode: FormGenerator.FormMode) {
        // formMode must be set before loadForm and before the title is read, so that both
        // currentDynamicScreenData and screenTitle pick the new mode.
        formMode = newMode
        loadForm(null)
        showAvailableMenuItems()
        setTitle(screenTitle)
    }

    private fun showAvailableMenuItems() {
        // Example: an editable item in view mode whose edit definition has fields shows Edit. If
        // the edit definition is missing or has no fields, Edit is hidden.
        editMenuItem?.isVisible =
            isEditable() && formMode == FormGenerator.FormMode.VIEW && !editScreenData?.fields.isNullOrEmpty()
        saveMenuItem?.isVisible =
            formMode in listOf(FormGenerator.FormMode.CREATE, FormGenerator.FormMode.EDIT)
        deleteMenuItem?.isVisible = canDelete()
    }

    abstract fun canDelete(): Boolean

    override fun loadDefaultValues(): HashMap<String, String> {
        // For each field of the current definition, this copies the stored value with the same
        // fieldID, turning null or empty values into an empty string. If several stored entries
        // share a fieldID, the last one wins. Fields with no stored data get no entry.
        val map = HashMap<String, String>()
        val fields = currentDynamicScreenData?.fields ?: listOf()
        val existingValues = getDynamicDataRelatable()?.dynamicData ?: listOf()

        for (field in fields) {
            val fieldID = field.fieldID
            for (dynamicData in existingValues) {
                if (dynamicData.fieldID == fieldID) {
                    var value = dynamicData.value
                    if (StringUtil.isNullOrEmpty(value)) {
                        value = ""
                    }
                    map[fieldID] = value
                }
            }
        }
        return map
    }

    override fun listFields(): List<FormField> {
        return currentDynamicScreenData?.fields ?: listOf()
    }

    override fun listValidations(): List<Validation> {
        return currentDynamicScreenData?.validations ?: listOf()
    }

    /**
     * Any mode other than view or create, including null, uses the edit definition. That
     * definition may be null, which then yields empty fields and validations.
     */
    private val currentDynamicScreenData: DynamicScreenData?
        get() {
            return when (formMode) {
                FormGenerator.FormMode.VIEW -> {
                    viewScreenData
                }

                FormGenerator.FormMode.CREATE -> {
                    createScreenData
                }

                else -> {
                    editScreenData
                }
            }
        }

    protected open fun saveItem() {
        // When validation fails, nothing is saved and the screen stays as it is.
        if (formGenerator.validateForm()) {
            DeviceUtil.toggleKeyboard(false, requireActivity())
            val formData = formGenerator.saveFormHashMap()
            val results = HashMap<String, String>()

            // The non-null assertion throws if saveFormHashMap returns null.
            val newValues = formData!!.entries
            for ((key, value) in newValues) {
                results[key] = value
            }

            // createNewItem runs before any database writes, so a subclass can create the item
            // before updateCustomFields calls getDynamicDataRelatable.
            if (formMode == FormGenerator.FormMode.CREATE) {
                createNewItem()
            }

            // updateDatabase is called with syncToServer false before the custom fields are
            // written and with true after them.
            updateDatabase(false)
            updateCustomFields(results)
            updateDatabase(true)

            // A save in edit mode returns to view mode. A save in create mode, or any other mode,
            // leaves the screen.
            if (formMode == FormGenerator.FormMode.EDIT) {
                setCurrentMode(FormGenerator.FormMode.VIEW)
                showAvailableMenuItems()
            } else {
                FragmentNavigator.getInstance().goBack()
            }
        }
    }

    protected open fun delete() {
    }

    protected open fun createNewItem() {
    }

    @Throws(SQLException::class)
    protected abstract fun updateDatabase(syncToServer: Boolean)

    /**
     * All field writes share one transaction. If getDynamicDataRelatable returns null, nothing is
     * written.
     */
    private fun updateCustomFields(results: HashMap<String, String>) {
        val dynamicDataDAO = DynamicDataDAO.getInstance()
        Transaction.run(object : Transaction.Work() {
            override fun work() {
                val currentDynamicDataRelatable = getDynamicDataRelatable()
                currentDynamicDataRelatable?.let {
                    val dbItems = currentDynamicDataRelatable.dynamicData
                    for (entry in results.entries) {
                        updateCustomField(
                            currentDynamicDataRelatable,
                            dbItems,
                            entry,
                            dynamicDataDAO
                        )
                    }
                }
            }
        })
    }

    @Throws(SQLException::class)
    protected open fun updateCustomField(
        relatable: DynamicDataRelatable,
        dataList: List<DynamicData>,
        entry: Map.Entry<String, String>,
        dynamicDataDAO: DynamicDataDAO
    ) {
        // Updates the stored entry with the same fieldID, or inserts a new DynamicData linked to
        // the relatable when no entry matches.
        val exists = updateExistingData(entry, dataList, dynamicDataDAO)
        if (!exists) {
            val newDynamicData = DynamicData()
            newDynamicData.relatable = relatable
            newDynamicData.fieldID = entry.key
            newDynamicData.value = entry.value
            dynamicDataDAO.insert(newDynamicData)
        }
    }

    @Throws(SQLException::class)
    private fun updateExistingData(
        entry: Map.Entry<String, String>,
        dataList: List<DynamicData>,
        dynamicDataDAO: DynamicDataDAO
    ): Boolean {
        // Only the first entry with a matching fieldID is updated and saved. The return value
        // tells the caller whether an insert is needed.
        for (data in dataList) {
            if (entry.key == data.fieldID) {
                data.value = entry.value
                dynamicDataDAO.update(data)

                return true
            }
        }
        return false
    }
}
