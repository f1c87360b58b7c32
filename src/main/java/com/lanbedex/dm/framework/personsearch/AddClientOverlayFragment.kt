/*
 * Shows a dynamic form for registering a new client under an existing client-relatable record,
 * then saves that client and closes itself. The relatable is looked up lazily from the ID and type
 * stored in the fragment arguments, and its addPersonScreenID selects which screen definition
 * supplies the fields and validations. On save, the form values are split: the fixed fields
 * (names, gender, email, role, cautions, date of birth) go onto a new Client, and the remaining
 * entries become custom data. A SaveClientWork run inside a Transaction writes everything, and
 * reads this fragment's relatable and injected objects while doing so. Afterwards the fragment
 * tracks an analytics event, sends RESULT_SUCCESS and navigates back.
 */
package com.lanbedex.dm.framework.personsearch

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.DynamicDataDAO
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.ClientRelatable
import com.lanbedex.dm.framework.db.relatables.ClientRelatableDao
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.models.Validation
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.FragmentResult
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.ClientUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.setNavigationIconClose
import com.lanbedex.dm.framework.networking.AnalyticsTracker

import java.util.Date

import javax.inject.Inject

class AddClientOverlayFragment : DynamicScreenOverlayFragment() {

    companion object {
        private const val KEY_RELATABLE_TYPE = "relatableType"
        private const val KEY_RELATABLE_ID = "relatableID"
        const val RESULT_SUCCESS = "resultSuccess"

        /**
         * Creates [AddClientOverlayFragment] to set up current fragment for the [clientRelatable] object
         * @param clientRelatable - [ClientRelatable]
         * @return [AddClientOverlayFragment]
         */
        fun newInstance(clientRelatable: ClientRelatable): AddClientOverlayFragment =
            AddClientOverlayFragment().apply {
                // Only the ID and type are stored, not the object itself, so clientRelatable is
                // fetched again from these two values on first use.
                arguments = bundleOf(
                    KEY_RELATABLE_ID to clientRelatable.internalID,
                    KEY_RELATABLE_TYPE to clientRelatable.clientRelatableType
                )
            }
    }

    /**
     * This field and uploadHandlerGroup are not used here; SaveClientWork reads them when it
     * creates the upload request.
     */
    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    // A reference to the [ClientRelatable] object that will be used to save new clients.
	@Suppress("MemberVisibilityCanBePrivate")
    val clientRelatable: ClientRelatable by lazy {
        // requireArguments throws if the fragment was built without newInstance, because no
        // arguments bundle would exist.
        ClientRelatableDao.getInstance().getClientRelatable(
            requireArguments().getLong(KEY_RELATABLE_ID),
            requireArguments().getSerializable(KEY_RELATABLE_TYPE) as ClientRelatable.RELATABLE_TYPE
        )
    }

    // Retrieves the DynamicScreenData needed to load the fields for the
    // add person screen.
    private val dynamicScreenData: DynamicScreenData by lazy {
        // Reading this value first forces the clientRelatable lookup, because the screen ID comes
        // from the relatable.
        DynamicScreenLoader.read(clientRelatable.addPersonScreenID)
    }

    init {
        // Injection runs in the constructor, so the injected fields are set before loadUI or
        // saveClient can use them.
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    override fun loadUI(container: ViewGroup, root: View) {
        super.loadUI(container, root)
        toolbar.setTitle(R.string.add_client_title)
        toolbar.setNavigationIconClose(requireActivity())
        toolbar.inflateMenu(R.menu.add_client)
        // The listener returns true only for the save item, which marks that click as handled;
        // other items return false.
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.add_client_save -> {
                    saveClient()
                    true
                }
                else -> false
            }
        }
    }

    override fun listFields(): List<FormField> {
        return dynamicScreenData.fields
    }

    override fun listValidations(): List<Validation> {
        return dynamicScreenData.validations
    }

    /**
     * The relatable's current clients are handed to the base fragment as the client list.
     */
    override fun listClients(): List<Client> {
        return clientRelatable.clients
    }

    /**
     *  Saves a new [Client] object and updates the database.
     */
    private fun saveClient() {
        // If validation fails, nothing is saved and the overlay stays open.
        val isValid = formGenerator.validateForm()

        if (isValid) {
            val resultMap = formGenerator.saveFormHashMap()
            val newClient = Client()

            // Iterates through all form fields and sets values for corresponding
            // fields in [newClient] from [listFields].
            listFields().forEach { field ->
                val id = field.fieldID
                // The value is read before the ID null check, so a field without an ID is looked
                // up with a null key and then skipped.
                val value = resultMap[id]

                id ?: return@forEach

                // Each recognised ID is removed from resultMap, so only unrecognised entries reach
                // SaveClientWork as custom data. For example, with fields firstName and
                // hairColour, firstName is set on the client and resultMap keeps only hairColour.
                when (id) {
                    "firstName" -> {
                        newClient.firstName = value
                        resultMap.remove(id)
                    }
                    "middleName" -> {
                        newClient.middleName = value
                        resultMap.remove(id)
                    }
                    "lastName" -> {
                        newClient.lastName = value
                        resultMap.remove(id)
                    }
                    "suffix" -> {
                        newClient.suffix = value
                        resultMap.remove(id)
                    }
                    "gender" -> {
                        newClient.gender = value
                        resultMap.remove(id)
                    }
                    "email" -> {
                        newClient.email = value
                        resultMap.remove(id)
                    }
                    "role" -> {
                        newClient.role = value
                        resultMap.remove(id)
                    }
                    "specialCautions" -> {
                        newClient.specialCautions = value
                        resultMap.remove(id)
                    }
                    "dateOfBirth" -> {
                        newClient.dateOfBirth = value
                        // The age is updated only after dateOfBirth is assigned, so it is derived
                        // from the new value.
                        ClientUtil.updateAge(newClient)
                        resultMap.remove(id)
                    }
                }
            }

            // Sets [registrationDateTime] of [newClient] to current date. Also removes [registrationDateTime] from [resultMap]
            newClient.registrationDateTime = Date()
            // The key is removed so the form's own value is not also stored as custom data next to
            // the date set above.
            resultMap.remove("registrationDateTime")
            val clientDynamicDataDao = DynamicDataDAO.getInstance()

            // This runs after the loop so the full name is built from the name fields that were
            // just assigned.
            ClientUtil.updateFullName(requireContext(), newClient)
            newClient.isDetailsLoaded = true

            // The work object holds a reference to this fragment, so the fragment's lazy relatable
            // and injected fields are read inside the transaction.
            Transaction.run(SaveClientWork(newClient, this, resultMap, clientDynamicDataDao))

            // Tracks event of adding new client
            analyticsTracker.trackEvent("NewPersonRegistered", Bundle())
            // The result carries an empty bundle, so listeners learn only that a client was added,
            // not which one.
            FragmentNavigator.getInstance().sendResult(
                FragmentResult(
                    RESULT_SUCCESS,
                    bundleOf()
                )
            )
            // Closing happens right after the result is sent, on the same click.
            FragmentNavigator.getInstance().goBack()
        }
    }
}
