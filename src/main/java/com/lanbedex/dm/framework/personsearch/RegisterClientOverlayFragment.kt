/*
 * Shows a configured form for registering a new person. On save it stores a Client, a new Case, a
 * member ClientLink joining them, and any leftover form values as DynamicData, then queues an
 * upload and hands the client id back to the previous screen. Fields and validations come lazily
 * from the "add_person" screen definition, and defaults come from a JSON search string passed in
 * the arguments. Saving starts only from the toolbar save item and goes ahead only when form
 * validation passes.
 */
package com.lanbedex.dm.framework.personsearch

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.Case
import com.lanbedex.dm.framework.db.CaseDao
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.ClientDao
import com.lanbedex.dm.framework.db.ClientLink
import com.lanbedex.dm.framework.db.ClientLinkDao
import com.lanbedex.dm.framework.db.DynamicData
import com.lanbedex.dm.framework.db.DynamicDataDAO
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.models.Validation
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.FragmentResult
import com.lanbedex.dm.framework.networking.AnalyticsTracker
import com.lanbedex.dm.framework.upload.RegisterClientCaseUploadHandler
import com.lanbedex.dm.framework.upload.UploadAction
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.ClientUtil
import com.lanbedex.dm.framework.utils.DateUtil
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.setNavigationIconClose
import org.json.JSONObject
import java.util.Date
import java.util.regex.Matcher
import java.util.regex.Pattern
import javax.inject.Inject
import kotlin.collections.emptyList

class RegisterClientOverlayFragment : DynamicScreenOverlayFragment() {

    companion object {
        const val REGISTER_SCREEN_ID = "add_person"
        const val RESULT_REGISTER_CLIENT = "resultRegisterClient"
        const val CLIENT_ID = "clientId"

        private const val PERSON_SEARCH_DATA = "personSearchData"
        /**
         * The non-greedy group captures the text between braces, so "{lastName}-{dateOfBirth}"
         * yields the keys lastName and dateOfBirth.
         */
        private val SUMMARY_PATTERN = Pattern.compile("\\{(.*?)\\}")


        /**
         * searchData may be null; loadDefaultValues then produces no defaults.
         */
        fun newInstance(searchData: String?): RegisterClientOverlayFragment {
            val fragment = RegisterClientOverlayFragment()
            fragment.arguments = bundleOf(PERSON_SEARCH_DATA to searchData)
            return fragment
        }
    }

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    /**
     * Injection runs at construction, so the lateinit fields are set before any lifecycle callback
     * reads them.
     */
    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    /**
     * The definition is read once, on first access. If it is null, listFields and listValidations
     * return empty lists, leaving the form without fields or validations.
     */
    private val dynamicScreenData: DynamicScreenData? by lazy {
        DynamicScreenLoader.readIfExists(REGISTER_SCREEN_ID)
    }

    override fun loadUI(container: ViewGroup, root: View) {
        super.loadUI(container, root)
        val toolbar = this.toolbar
        toolbar.setTitle(R.string.add_new_person_title)
        toolbar.setNavigationIconClose(requireActivity())
        toolbar.inflateMenu(R.menu.register_client)

        // Returning true consumes the save click; any other item returns false so default handling
        // still applies.
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.register_client_details_save -> {
                    saveItem()
                    return@setOnMenuItemClickListener true
                }
                else -> return@setOnMenuItemClickListener false
            }
        }
    }

    private fun saveItem() {
        if (formGenerator.validateForm()) {
            // The returned map is modified below: recognised Client fields are removed, so only
            // the remaining entries become DynamicData.
            val screenData = formGenerator.saveFormHashMap()

            val client = Client()

            // The loop goes over the configured fields, not the map keys, so a Client property is
            // set only when the screen definition includes that field id. Values under other ids
            // stay in screenData.
            listFields().forEach { field ->
                val fieldId = field.fieldID
                val value = screenData[fieldId]
                when (fieldId) {
                    "firstName" -> {
                        client.firstName = value
                        screenData.remove(fieldId)
                    }
                    "lastName" -> {
                        client.lastName = value
                        screenData.remove(fieldId)
                    }
                    "middleName" -> {
                        client.middleName = value
                        screenData.remove(fieldId)
                    }
                    "suffix" -> {
                        client.suffix = value
                        screenData.remove(fieldId)
                    }
                    "dateOfBirth" -> {
                        client.dateOfBirth = value
                        // Age is recomputed straight after dateOfBirth is assigned, so it follows
                        // the new value.
                        ClientUtil.updateAge(client)
                        screenData.remove(fieldId)
                    }
                    "gender" -> {
                        client.gender = value
                        screenData.remove(fieldId)
                    }
                    "specialCautions" -> {
                        client.specialCautions = value
                        screenData.remove(fieldId)
                    }
                    "email" -> {
                        client.email = value
                        screenData.remove(fieldId)
                    }
                    "role" -> {
                        client.role = value
                        screenData.remove(fieldId)
                    }
                }
            }
            val currentDate = Date()
            client.registrationDateTime = currentDate
            // Removing this key keeps any form field of that name out of DynamicData; the stored
            // registration time is always the save time.
            screenData.remove("registrationDateTime")

            val dynamicDataDAO = DynamicDataDAO.getInstance()

            ClientUtil.updateFullName(requireContext(), client)
            client.isDetailsLoaded = true

            // The case is inserted before the client. saveCase reads the form again, so its
            // reference is built from the full, unpruned values.
            val caseMember = saveCase()
            ClientDao.getInstance().insert(client)

            val clientLink = ClientLink()
            clientLink.role = client.role
            clientLink.client = client
            // The link joins the client to the new case as a member, copying the role taken from
            // the form.
            clientLink.clientRelatable = caseMember.clientRelatable
            clientLink.isMember = true
            ClientLinkDao.getInstance().insert(clientLink)

            // Every entry left over, meaning any field beyond the nine handled above, becomes one
            // DynamicData row owned by the client.
            for ((key, value) in screenData) {
                val dynamicData = DynamicData()
                dynamicData.relatable = client
                dynamicData.fieldID = key
                dynamicData.value = value
                dynamicDataDAO.insert(dynamicData)
            }

            // The upload request is created only after the case, client, link and dynamic rows
            // have all been inserted.
            RegisterClientCaseUploadHandler.createUploadRequest(clientLink, UploadAction.OBJECT_CREATED, uploadHandlerGroup, sharedPreferences)

            analyticsTracker.trackEvent("NewPersonRegistered", Bundle())

            val resultBundle = bundleOf(CLIENT_ID to client.internalID)
            val fragmentNavigator = FragmentNavigator.getInstance()
            // The result is sent before goBack, so the previous screen can pick up the new
            // client's internalID under CLIENT_ID.
            fragmentNavigator.sendResult(FragmentResult(RESULT_REGISTER_CLIENT, resultBundle))
            fragmentNavigator.goBack()
        }
    }

    private fun saveCase(): Case {
        // This is a fresh map from the form, independent of the one saveItem prunes.
        val screenData = formGenerator.saveFormHashMap()
        val caseReference = getCaseReference(JSONObject(screenData))
        
        val newCase = Case()
        newCase.setReference(caseReference)
        newCase.username = sharedPreferences.currentAuthName
        newCase.dateAssigned = DateUtil.getISODateString(Date())
        newCase.setCaseDetailsLoaded(true)
        newCase.isShowInList = true

        CaseDao.getInstance().insert(newCase)
        // Local receivers listening for "addNewCase" get the new case's internalID once it has
        // been inserted.
        val intent = Intent("addNewCase")
        intent.putExtra("caseID", newCase.internalID)
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
        return newCase
    }

    // Replaces each {key} placeholder in the configured format with the matching form value
    private fun getCaseReference(data: JSONObject): String {
        var summaryText = sharedPreferences.registerClientCaseReferenceFormat
        val matcher: Matcher = SUMMARY_PATTERN.matcher(summaryText)
        // The matcher scans the original format text. For example, "{lastName}/{firstName}" with
        // lastName Doe and firstName Jo gives "Doe/Jo". A key missing from the data is replaced by
        // the empty string that optString returns.
        while (matcher.find()) {
            val key = matcher.group(1)
            val value = data.optString(key)
            // String.replace swaps every occurrence of the placeholder, so a repeated placeholder
            // is already filled by its first match.
            summaryText = summaryText.replace(matcher.group(), value)
        }
        return summaryText
    }

    override fun listFields(): List<FormField> {
        return dynamicScreenData?.fields ?: emptyList()
    }

    override fun listValidations(): List<Validation> {
        return dynamicScreenData?.validations ?: emptyList()
    }

    override fun loadDefaultValues(): HashMap<String, String> {
        val defaultValues = HashMap<String, String>()
        // Every key in the JSON search object becomes a default, its value converted to text by
        // optString. A null or blank string gives an empty map, and text that is not valid JSON
        // makes the JSONObject constructor throw.
        val searchDataString = requireArguments().getString(PERSON_SEARCH_DATA)
        if (!searchDataString.isNullOrBlank()) {
            val searchData = JSONObject(searchDataString)
            for (key in searchData.keys()) {
                defaultValues[key] = searchData.optString(key)
            }
        }
        return defaultValues
    }

}
