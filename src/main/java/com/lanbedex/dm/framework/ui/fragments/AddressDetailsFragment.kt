/*
 * Shows, creates and edits one address that belongs to an AddressRelatable, using a dynamic form
 * overlay. Before the form loads, onPreFormLoad reads three screen definitions on the IO
 * dispatcher and, if the arguments carry an address ID, loads that Address. The current formMode
 * then decides which definition listFields returns, and loadDefaultValues fills the form from the
 * loaded Address and its dynamic data. Saving validates the form, writes inside a Transaction,
 * queues an upload request and broadcasts BROADCAST_ADDRESSES_CHANGED. Delete confirmation comes
 * back as a local broadcast, so its receiver is registered in onStart and removed in onStop.
 */
package com.lanbedex.dm.framework.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.core.os.bundleOf
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.address.AddressConfig
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.Address
import com.lanbedex.dm.framework.db.AddressDao
import com.lanbedex.dm.framework.db.ClientDao
import com.lanbedex.dm.framework.db.DynamicData
import com.lanbedex.dm.framework.db.DynamicDataDAO
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.AddressRelatable
import com.lanbedex.dm.framework.db.relatables.AddressRelatable.RELATABLE_TYPE
import com.lanbedex.dm.framework.db.relatables.AddressRelatableDao
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment
import com.lanbedex.dm.framework.upload.AddressUploadHandler
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.DeviceUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.FormGenerator
import com.lanbedex.dm.framework.utils.StringUtil
import com.lanbedex.dm.framework.views.dynamicforms.FormAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class AddressDetailsFragment : DynamicScreenOverlayFragment() {

    @Inject
    lateinit var addressConfig: AddressConfig
    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences
    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup
    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    /**
     * Resolved on first access from the ID and type that addAddressRelatable put into the
     * arguments. Touching it before the arguments are set, or without a type entry, throws,
     * because the cast is to a non-null type.
     */
    internal val addressRelatable: AddressRelatable by lazy {
        val args = requireArguments()
        val addressRelatableID = args.getLong(ADDRESS_RELATABLE_ID)
        val addressRelatableType = args.getSerializable(ADDRESS_RELATABLE_TYPE) as RELATABLE_TYPE
        AddressRelatableDao.getInstance().getRelatable(addressRelatableID, addressRelatableType)
    }
    /**
     * Stays null when creating, and saveItem uses that to choose saveNewItem over updateItem. In
     * edit and view mode it holds the stored entry that updateItem changes in place.
     */
    internal var address: Address? = null
    /**
     * Filled by onPreFormLoad; listFields picks one of these three by formMode.
     */
    internal var viewScreenData: DynamicScreenData? = null
    internal var createScreenData: DynamicScreenData? = null
    internal var updateScreenData: DynamicScreenData? = null

    /**
     * Screen definitions and the address are read off the main thread. Title, menu and listener
     * setup run after withContext returns, so the title can already use the loaded address type.
     */
    override suspend fun onPreFormLoad() {
        val args = requireArguments()

        withContext(Dispatchers.IO) {
            viewScreenData = DynamicScreenLoader.read("view_client_address")
            createScreenData = DynamicScreenLoader.read("insert_client_address")
            updateScreenData = DynamicScreenLoader.read("update_client_address")

            //If address ID is present, load the Address entry.
            val addressID = args.getLong(ADDRESS, -1)
            // -1 is the default when the ADDRESS key is absent, which is the case for
            // newCreateAddressInstance. So -1 means no stored address.
            if (addressID != -1L) {
                address = AddressDao.getInstance().read(addressID)
            }
        }

        setTitle(address?.localisedAddressType ?:
                getString(com.lanbedex.dm.framework.R.string.client_new_address_title))
        toolbar.inflateMenu(com.lanbedex.dm.framework.R.menu.view_address)

        // Returns true only for the three handled items, so any other menu item is left to default
        // handling.
        toolbar.setOnMenuItemClickListener { item ->
            var result = true
            when (item.itemId) {
                com.lanbedex.dm.framework.R.id.view_address_edit -> {
                    formMode = FormGenerator.FormMode.EDIT
                    setupMenuVisibility()
                    // Switching to EDIT before loadForm makes listFields return updateScreenData,
                    // so the form is rebuilt from the update definition.
                    loadForm(null)
                }

                com.lanbedex.dm.framework.R.id.view_address_delete -> {
                    deleteItem()
                }

                com.lanbedex.dm.framework.R.id.view_address_save -> {
                    saveItem()
                }

                else -> result = false
            }
            result
        }

        setBackIcon(onPreFormLoadCallback)
        setupMenuVisibility()
    }

    /**
     * Used after an update to come back to read-only display with edit and delete visible again.
     */
    fun showViewScreen() {
        formMode = FormGenerator.FormMode.VIEW
        setupMenuVisibility()
        loadForm(null)
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so delete confirmations are only handled while the
        // fragment is started.
        runLocalBroadcastManagerOperations {
            registerReceiver(deleteAlertReceiver, IntentFilter("broadcastAlertChoice"))
        }
    }

    override fun onStop() {
        runLocalBroadcastManagerOperations {
            unregisterReceiver(deleteAlertReceiver)
        }
        super.onStop()
    }

    private fun sendUpdateBroadcast() {
        runLocalBroadcastManagerOperations {
            sendBroadcast(Intent(BROADCAST_ADDRESSES_CHANGED))
        }
    }

    private fun setupMenuVisibility() {
        val menu = toolbar.menu
        if (menu != null) {
            val deleteMenu = menu.findItem(com.lanbedex.dm.framework.R.id.view_address_delete)
            val updateMenu = menu.findItem(com.lanbedex.dm.framework.R.id.view_address_edit)
            val saveMenu = menu.findItem(com.lanbedex.dm.framework.R.id.view_address_save)

            // Defaults to true when there is no address. In create mode, for example, edit and
            // delete are hidden and only save shows, because formMode is CREATE.
            val isReadOnly = address?.isReadOnly ?: true

            deleteMenu.isVisible = !isReadOnly && formMode === FormGenerator.FormMode.VIEW
            updateMenu.isVisible = !isReadOnly && formMode === FormGenerator.FormMode.VIEW
            saveMenu.isVisible = formMode === FormGenerator.FormMode.CREATE || formMode === FormGenerator.FormMode.EDIT

            // The keyboard is hidden on every menu refresh, including the switch back to view mode
            // after saving.
            DeviceUtil.toggleKeyboard(false, requireActivity())
        }
    }

    // region saving & deleting

    private fun saveItem() {
        // When validation fails nothing is written and no broadcast is sent. The broadcast follows
        // the transaction, so listeners see the stored change.
        if (formGenerator.validateForm()) {
            if (address == null) {
                saveNewItem()
            } else {
                updateItem()
            }
            sendUpdateBroadcast()
        }
    }

    private fun saveNewItem() {

        // All writes, the client list change and the upload request run as one Transaction.Work.
        Transaction.run(object : Transaction.Work() {
            override fun work() {
                val results = formGenerator.saveFormHashMap()
                // Location data only exists when the address field is a FormAddress widget.
                // Otherwise the map is empty and no coordinates are set.
                val metaData = getAddressMetaData()

                val newAddress = Address().apply {
                    address = parseAddressText(results)
                    addressType = results[ADDRESS_TYPE]
                    description = results[ADDRESS_DESCRIPTION]
                    relatable = addressRelatable

                    if (metaData != null) {
                        data = metaData
                        val lat = metaData["latitude"]
                        val lon = metaData["longitude"]
                        // Only Double values are copied into latitude and longitude; values of any
                        // other type are ignored.
                        if (lat != null && lat is Double) {
                            latitude = lat
                        }
                        if (lon != null && lon is Double) {
                            longitude = lon
                        }
                    }
                }

                // The address is inserted before addDynamicData relates rows to it and before its
                // internalID is read for the client's list.
                AddressDao.getInstance().insert(newAddress)
                addDynamicData(newAddress, results)

                // Only client relatables keep an ordered list of address IDs. Other relatable
                // types just get the address row.
                if (addressRelatable.addressRelatableType === RELATABLE_TYPE.CLIENT) {
                    //Add the new address to the client's address IDs, placing it first.
                    val client = ClientDao.getInstance().read(addressRelatable.internalID)
                    var addressIDs = client.addressIds
                    if (addressIDs == null) {
                        addressIDs = ArrayList()
                    }
                    // Index 0 puts the new address first, e.g. ["7","3"] with new ID 12 becomes
                    // ["12","7","3"]. A client with no list gets a fresh one.
                    addressIDs.add(0, newAddress.internalID.toString())

                    client.addressIds = addressIDs
                    ClientDao.getInstance().update(client)
                }
                analyticsTracker.trackEvent(Client_Address_Added, Bundle())
                AddressUploadHandler.createUploadRequest(newAddress, UploadAction.OBJECT_CREATED, uploadHandlerGroup,
                        sharedPreferences)
            }
        })

        //Clear the form mode before leaving the screen.
        formMode = null
        // formMode is cleared so listFields returns an empty list while the screen is left.
        FragmentNavigator.getInstance().goBack()
    }

    private fun updateItem() {

        Transaction.run(object : Transaction.Work() {
            override fun work() {
                val results = formGenerator.saveFormHashMap()
                val parsedAddress = parseAddressText(results)

                address!!.apply {
                    // Inside apply, address resolves to the Address entry's text property, not the
                    // fragment field. Changing "1 Main St" to "2 Main St" drops latitude,
                    // longitude and data, because the stored location no longer matches. Unchanged
                    // text keeps them.
                    if (parsedAddress != address) {
                        //The address text has changed, so clear the location metadata.
                        longitude = null
                        latitude = null
                        data = null
                    }
                    address = parsedAddress
                    addressType = results[ADDRESS_TYPE]
                    description = results[ADDRESS_DESCRIPTION]
                }

                // Here address is again the fragment's Address field, which was changed in place
                // above.
                AddressDao.getInstance().update(address)
                addDynamicData(address, results)

                // An entry with a null or empty addressID is uploaded as OBJECT_CREATED, and any
                // other entry as OBJECT_MODIFIED.
                val action = if (StringUtil.isNullOrEmpty(address!!.addressID)) UploadAction.OBJECT_CREATED else UploadAction.OBJECT_MODIFIED
                analyticsTracker.trackEvent(Client_Address_Edited, Bundle())
                AddressUploadHandler.createUploadRequest(address, action, uploadHandlerGroup, sharedPreferences)
            }
        })

        showViewScreen()
    }

    /**
     * Takes the single "address" field when the current form has one. Otherwise it joins the
     * configured fields in order. Example: fields street and city, separator ", ", street "1 Main"
     * and city "Town" give "1 Main, Town" (after formatValue). An empty street gives just "Town",
     * because a separator is only added once text exists.
     */
    private fun parseAddressText(results: Map<String, String>): String {
        var address = ""

        val autoPopulatedAddressFields = listFields().filter { field -> field.fieldID == ADDRESS }
        if (autoPopulatedAddressFields.any()) {
            //If the form has an address field, use its value.
            address = results[ADDRESS] ?: ""
        } else {
            val formattedAddresssFields = addressConfig.getFormattedAddressFieldsList()
            // A missing separator joins the parts with nothing between them.
            val separator = addressConfig.formattedAddressSeparator ?: ""

            val addressBuilder = StringBuilder()
            formattedAddresssFields.forEachIndexed { index, value ->
                val fieldValue = results[value] ?: ""
                if (StringUtil.isNotNullOrEmpty(fieldValue)) {
                    if (addressBuilder.isNotEmpty() && index > 0) {
                        addressBuilder.append(separator)
                    }
                    addressBuilder.append(DynamicScreenLoader.formatValue(value, fieldValue, listFields(), context))
                }
            }
            address = addressBuilder.toString()
        }

        return address
    }

    /**
     * Writes every form value except the reserved address, description and addressType keys as
     * DynamicData of the relatable. A value updates the row with the same fieldID, and a new row
     * is inserted when none exists. A null relatable writes nothing.
     */
    private fun addDynamicData(dynamicDataRelatable: DynamicDataRelatable?, results: Map<String, String>) {
        if (dynamicDataRelatable == null) {
            return
        }

        val propertyFields = arrayOf(ADDRESS, ADDRESS_DESCRIPTION, ADDRESS_TYPE)
        val dynamicDataDao = DynamicDataDAO.getInstance()
        val dynamicData = dynamicDataDao.listByRelatable(dynamicDataRelatable)

        for ((fieldID, value) in results) {
            var isProperty = false
            for (i in propertyFields.indices) {
                if (propertyFields[i] == fieldID) {
                    isProperty = true
                    break
                }
            }
            if (isProperty) {
                continue
            }

            var existingData: DynamicData? = null
            // The loop does not stop at the first match, so with duplicate fieldIDs the last
            // matching row is the one updated.
            for (dd in dynamicData) {
                if (fieldID == dd.fieldID) {
                    existingData = dd
                }
            }

            if (existingData == null) {
                val newData = DynamicData().apply {
                    this.fieldID = fieldID
                    this.value = value
                    relatable = dynamicDataRelatable
                }
                dynamicDataDao.insert(newData)
            } else {
                existingData.value = value
                dynamicDataDao.update(existingData)
            }
        }
    }

    /**
     * Called to extract meta data from an address form field.
     *
     * @return address meta data as lat & lon values
     */
    private fun getAddressMetaData(): HashMap<String, Any> {
        val addressWidget = formGenerator.getWidget(ADDRESS)
        return if (addressWidget is FormAddress) {
            addressWidget.metaData
        } else {
            HashMap()
        }
    }

    /**
     * Shows a confirmation dialog; the address is deleted if confirmed. Utilised by
     * the functionality in the menu bar.
     */
    private fun deleteItem() {
        // The dialog does not return a result here. Its choice arrives as a "broadcastAlertChoice"
        // broadcast tagged with DELETE_REQUEST_CODE, which deleteAlertReceiver handles.
        AlertDialogFragment.newInstance(requireActivity(), DELETE_REQUEST_CODE,
                com.lanbedex.dm.framework.R.string.address_delete_message, com.lanbedex.dm.framework.R.string.address_delete_yes,
                com.lanbedex.dm.framework.R.string.address_delete_no, null).show(childFragmentManager, AlertDialogFragment.TAG)
    }

    private val deleteAlertReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val requestCode = intent.getStringExtra("alertRequestCode")
            val positiveSelected = intent.getBooleanExtra("positiveButton", false)
            // Broadcasts from other alerts (other request codes) and negative answers are ignored.
            if ((DELETE_REQUEST_CODE == requestCode) && (positiveSelected)) {
                Transaction.run(object : Transaction.Work() {
                    override fun work() {
                        AddressDao.getInstance().delete(address)
                    }
                })

                // Listeners hear about the deletion before the screen is popped.
                sendUpdateBroadcast()
                //Send the user back to the previous screen.
                requireActivity().onBackPressed()
            }
        }
    }

    override fun listFields(): List<FormField> {
        // A null formMode, as set in saveNewItem, matches else and yields an empty field list.
        val data = when (formMode) {
            FormGenerator.FormMode.VIEW -> {
                viewScreenData
            }
            FormGenerator.FormMode.EDIT -> {
                updateScreenData
            }
            FormGenerator.FormMode.CREATE -> {
                createScreenData
            }
            else -> null
        }
        return data?.fields ?: emptyList()
    }

    /**
     * Returns an empty map when no address is loaded, so a create form starts blank. Otherwise the
     * reserved fields come first and each dynamic data row adds its fieldID and value.
     */
    override fun loadDefaultValues(): HashMap<String, String> {
        val results = HashMap<String, String>()

        address?.let {
            results[ADDRESS] = it.address
            results[ADDRESS_TYPE] = it.addressType
            results[ADDRESS_DESCRIPTION] = it.description

            val addressData = it.dynamicData
            for (data in addressData) {
                val key = data.fieldID
                val value = data.value
                results[key] = value
            }
        }

        return results
    }

    companion object {

        /**
         * Creates a new AddressDetailsFragment for creating a new address associated with an AddressRelatable.
         *
         * @param addressRelatable the AddressRelatable to add the address to.
         * @return new AddressDetailsFragment object
         */
        fun newCreateAddressInstance(addressRelatable: AddressRelatable): AddressDetailsFragment {
            val addressDetails = AddressDetailsFragment()
            val bundle = bundleOf()

            // CREATE with no ADDRESS key, so onPreFormLoad leaves address null and saving inserts
            // a new entry.
            addFormMode(bundle, FormGenerator.FormMode.CREATE)
            addAddressRelatable(bundle, addressRelatable)

            addressDetails.arguments = bundle
            return addressDetails
        }

        /**
         * Creates a new AddressDetailsFragment showing the given address of an AddressRelatable in view mode.
         *
         * @param address the address entry to load
         * @param addressRelatable the AddressRelatable the address belongs to.
         * @return new AddressDetailsFragment object
         */
        fun newViewAddressInstance(address: Address, addressRelatable: AddressRelatable): AddressDetailsFragment {
            val addressDetails = AddressDetailsFragment()
            // The internal ID under ADDRESS is what onPreFormLoad reads back to load the entry.
            val bundle = bundleOf(
                ADDRESS to address.internalID)

            addFormMode(bundle, FormGenerator.FormMode.VIEW)
            addAddressRelatable(bundle, addressRelatable)

            addressDetails.arguments = bundle
            return addressDetails
        }

        /**
         * Stores exactly the two values the lazy addressRelatable reads, and reads them back under
         * the same keys.
         */
        private fun addAddressRelatable(bundle: Bundle, relatable: AddressRelatable) {
            bundle.putLong(ADDRESS_RELATABLE_ID, relatable.internalID)
            bundle.putSerializable(ADDRESS_RELATABLE_TYPE, relatable.addressRelatableType)
        }

        /**
         * The same key names both the bundle argument holding the address ID and the form field
         * holding the address text.
         */
        private const val ADDRESS = "address"
        private const val ADDRESS_RELATABLE_ID = "addressRelatableID"
        private const val ADDRESS_RELATABLE_TYPE = "addressRelatableType"
        private const val DELETE_REQUEST_CODE = "AddressDetailsFragment_delete"

        // Reserved property names.
        private const val ADDRESS_TEXT = "address"
        private const val ADDRESS_DESCRIPTION = "description"
        private const val ADDRESS_TYPE = "addressType"

        //Analytics
        private const val Client_Address_Edited = "ClientAddressEdited"
        /**
         * Event names sent through analyticsTracker after an address is saved.
         */
        private const val Client_Address_Added = "ClientAddressAdded"
        private const val Client_Address_Deleted = "ClientAddressDeleted"

        /**
         * Broadcast action sent when addresses have been changed in an AddressDetailsFragment
         */
        const val BROADCAST_ADDRESSES_CHANGED = "addressesChanged"
    }

}
