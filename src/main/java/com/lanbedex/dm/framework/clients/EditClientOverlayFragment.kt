/*
 * Provides an overlay screen for editing a client. The form is built from a dynamic screen
 * definition chosen by the client's relatable and prefilled from the client's stored values.
 * newInstance packs the client and the relatable's ID and type into the arguments, and lazy
 * properties rebuild them on first use. On save, the fixed fields (name parts, gender, birth date,
 * email, cautions, role) are copied onto the Client and removed from the form map. Every other
 * field updates or inserts a DynamicData row, each in its own transaction. The client row is then
 * updated, an upload is queued, an event is tracked, a success result carrying the role is sent,
 * and the screen navigates back.
 */
package com.lanbedex.dm.framework.clients

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.ClientDao
import com.lanbedex.dm.framework.db.ClientLink
import com.lanbedex.dm.framework.db.ClientLinkDao
import com.lanbedex.dm.framework.db.DynamicData
import com.lanbedex.dm.framework.db.DynamicDataDAO
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.ClientRelatable
import com.lanbedex.dm.framework.db.relatables.ClientRelatableDao
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.models.Validation
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.FragmentResult
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.upload.ClientUploadHandler
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.ClientUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.setNavigationIconClose
import java.sql.SQLException
import javax.inject.Inject

class EditClientOverlayFragment : DynamicScreenOverlayFragment() {

    companion object {
        private const val Client_Details_Edited = "ClientDetailsEdited"
        private const val KEY_CLIENT = "client"
        private const val KEY_RELATABLE_ID = "relatableID"
        private const val KEY_RELATABLE_TYPE = "relatableType"
        const val RESULT_SUCCESS = "editClientResultSuccess"

        fun newInstance(
            client: Client,
            clientRelatable: ClientRelatable?
        ): EditClientOverlayFragment {
            val fragment = EditClientOverlayFragment()
            val args = bundleOf(
                KEY_CLIENT to client
            )
            // Only the relatable's internal ID and type are stored, not the object. The relatable
            // property needs both keys, so a null clientRelatable leaves it null.
            if (clientRelatable != null) {
                args.putLong(KEY_RELATABLE_ID, clientRelatable.internalID)
                args.putSerializable(KEY_RELATABLE_TYPE, clientRelatable.clientRelatableType)
            }
            fragment.arguments = args
            return fragment
        }
    }

    init {
        // Injection runs at construction, so the lateinit fields are filled before any lifecycle
        // callback can read them.
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    internal val client by lazy {
        // A missing argument yields a new empty Client, and saving then works on that object.
        requireArguments().getParcelable<Client>(KEY_CLIENT) ?: Client()
    }

    internal val relatable by lazy {
        val args = requireArguments()
        if (args.containsKey(KEY_RELATABLE_ID) && args.containsKey(KEY_RELATABLE_TYPE)) {
            // The relatable is re-read from the DAO using the stored ID and type. It resolves to
            // null when either key is absent.
            ClientRelatableDao.getInstance().getClientRelatable(
                args.getLong(KEY_RELATABLE_ID),
                args.getSerializable(KEY_RELATABLE_TYPE) as ClientRelatable.RELATABLE_TYPE
            )
        } else {
            null
        }
    }

    /**
     * The screen ID comes from the relatable's getEditScreenID, or is "edit_client" when there is
     * no relatable. The definition is read once, on the first call of listFields or
     * listValidations.
     */
    private val dynamicScreenData: DynamicScreenData by lazy {
        val screenID = Transaction.get(object : Transaction.Getter<String>() {
            override fun get(): String {
                relatable?.let {
                    return it.getEditScreenID()
                }
                return "edit_client"
            }
        })
        DynamicScreenLoader.read(screenID)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setTitle(R.string.edit_client_details_title)
        toolbar.setNavigationIconClose(requireActivity())

        toolbar.inflateMenu(R.menu.edit_client_details)

        // Returning true marks the save click as consumed. Any other item returns false and is
        // left to default handling.
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.edit_client_details_save -> {
                    saveItem()
                    true
                }

                else -> {
                    false
                }
            }
        }
    }

    override fun listFields(): List<FormField> {
        return dynamicScreenData.fields
    }

    override fun listValidations(): List<Validation> {
        return dynamicScreenData.validations
    }

    override fun loadDefaultValues(): HashMap<String, String> {
        // Prefill values come from both the client and the relatable, so the same screen can show
        // relatable-specific data.
        return ClientUtil.getDynamicDataValues(client, relatable, false)
    }

    private fun saveItem() {
        // When validation fails nothing is written and the overlay stays open.
        if (formGenerator.validateForm()) {
            val fields = formGenerator.saveFormHashMap()
            val dynamicDataDAO = DynamicDataDAO.getInstance()
            // The client's existing DynamicData list is captured once. updateExistingData scans it
            // to find a row whose fieldID matches.
            val existingData = client.dynamicData

            // Iteration follows the screen's declared fields, not the map keys, so only fields
            // defined by the screen are saved.
            for (field in listFields()) {
                val fieldID = field.fieldID
                // A declared field missing from the map becomes "". For example, an absent "notes"
                // field overwrites or inserts a "notes" row with an empty value. The fixed-field
                // branches read the map directly and may assign null.
                val fieldValue = fields[fieldID] ?: ""
                when (fieldID) {
                    "firstName", "middleName", "lastName", "suffix" -> {
                        if (fieldID == "firstName") {
                            client.firstName = fields["firstName"]
                            fields.remove("firstName")
                        }
                        if (fieldID == "middleName") {
                            client.middleName = fields["middleName"]
                            fields.remove("middleName")
                        }
                        if (fieldID == "lastName") {
                            client.lastName = fields["lastName"]
                            fields.remove("lastName")
                        }
                        if (fieldID == "suffix") {
                            client.suffix = fields["suffix"]
                            fields.remove("suffix")
                        }
                        // The full name is recomputed after each name part is set. The last call
                        // therefore sees every part updated so far.
                        ClientUtil.updateFullName(requireContext(), client)
                    }

                    "gender" -> {
                        client.gender = fields["gender"]
                        fields.remove("gender")
                    }

                    "dateOfBirth" -> {
                        client.dateOfBirth = fields["dateOfBirth"]
                        // Age is derived again from the new date of birth so the two stay
                        // consistent.
                        ClientUtil.updateAge(client)
                        fields.remove("dateOfBirth")
                    }

                    "email" -> {
                        client.email = fields["email"]
                        fields.remove("email")
                    }

                    "specialCautions" -> {
                        client.specialCautions = fields["specialCautions"]
                        fields.remove("specialCautions")
                    }

                    "role" -> {
                        val role = fields["role"]
                        fields.remove("role")
                        // The link between the client and the relatable is read in its own
                        // transaction. The role is written both to the client and, when a link
                        // exists, to the link.
                        val link = Transaction.get(object : Transaction.Getter<ClientLink>() {
                            override fun get(): ClientLink {
                                return ClientLinkDao.getInstance()
                                    .readLink(client, relatable)
                            }
                        })
                        client.role = role
                        link?.role = role
                        // The link update is committed immediately, separately from the later
                        // client update.
                        Transaction.run(object : Transaction.Work() {
                            override fun work() {
                                ClientLinkDao.getInstance().update(link)
                            }
                        })
                    }

                    else -> {
                        // Each dynamic field is handled in its own transaction. If no existing row
                        // matches fieldID, a new row related to the client is inserted with the
                        // value.
                        Transaction.run(object : Transaction.Work() {
                            override fun work() {
                                if (!updateExistingData(
                                        fieldID,
                                        fieldValue,
                                        existingData,
                                        dynamicDataDAO
                                    )
                                ) {
                                    val dynamicData = DynamicData()
                                    dynamicData.setRelatable(client as DynamicDataRelatable)
                                    dynamicData.setFieldID(fieldID)
                                    dynamicData.setValue(fieldValue)
                                    dynamicDataDAO.insert(dynamicData)
                                }
                            }
                        })
                    }
                }
            }

            // Changes to the fixed fields live only on the Client object until this update, which
            // runs after every field has been handled.
            Transaction.run(object : Transaction.Work() {
                override fun work() {
                    ClientDao.getInstance().update(client)
                }
            })

            // The upload request is created only after the client row has been updated locally.
            ClientUploadHandler.createUploadRequest(client, uploadHandlerGroup, sharedPreferences)

            // AnalyticsTracker: Client changes
            val bundle = Bundle()
            // The event carries only its name, because the bundle is empty.
            analyticsTracker.trackEvent(Client_Details_Edited, bundle)

            // The result carries the possibly changed role for the screen that receives it. It is
            // sent before goBack closes this overlay.
            val resultData = bundleOf(
                "role" to client.role
            )
            val navigator = FragmentNavigator.getInstance()
            navigator.sendResult(FragmentResult(RESULT_SUCCESS, resultData))

            navigator.goBack()
        }
    }

    /**
     * Scans dataList in order and updates only the first row whose fieldID matches, then returns
     * true. Later duplicates stay untouched. An empty list or no match returns false, and the
     * caller then inserts a new row. SQLException from the DAO update propagates to the caller.
     */
    @Throws(SQLException::class)
    internal fun updateExistingData(
        fieldID: String,
        fieldValue: String?,
        dataList: List<DynamicData>,
        dynamicDataDAO: DynamicDataDAO
    ): Boolean {
        for (dynamicData in dataList) {
            if (fieldID == dynamicData.fieldID) {
                dynamicData.setValue(fieldValue)
                dynamicDataDAO.update(dynamicData)
                return true
            }
        }
        return false
    }
}
