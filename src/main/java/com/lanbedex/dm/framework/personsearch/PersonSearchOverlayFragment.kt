/*
 * Shows a person search form whose fields and validations come from the "person_search" dynamic
 * screen definition, prefilled from a JSON search-data argument. The toolbar search action
 * validates the form and hands the saved values, plus the optional person relatable, to
 * PersonLoader. Completion arrives as a local "personSearchComplete" broadcast, which is listened
 * for only between onStart and onStop. On that broadcast the fragment navigates back and sends a
 * result bundle with the form data, the preference key and the relatable's ID and type under
 * KEY_SEARCH_RESULT.
 */
package com.lanbedex.dm.framework.personsearch

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.core.os.bundleOf

import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.relatables.PersonRelatable
import com.lanbedex.dm.framework.db.relatables.PersonRelatableDao
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.json.PersonLoader
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.models.Validation
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.FragmentResult
import com.lanbedex.dm.framework.ui.fragments.runLocalBroadcastManagerOperations
import com.lanbedex.dm.framework.utils.put
import com.lanbedex.dm.framework.utils.setNavigationIconClose

import org.json.JSONObject

class PersonSearchOverlayFragment: DynamicScreenOverlayFragment() {

    companion object {

        const val KEY_SEARCH_DATA = "searchData"
        const val KEY_PREFERENCE_KEY = "preferenceKey"
        const val KEY_SEARCH_RESULT = "searchResult"
        const val KEY_PERSON_RELATABLE_ID = "personRelatableID"
        const val KEY_PERSON_RELATABLE_TYPE = "personRelatableType"

        /**
         * ID and type are written together, and only when the relatable and its internalID are
         * both non-null; otherwise both keys are absent and personRelatable later resolves to
         * null.
         */
        fun newInstance(
            relatable: PersonRelatable?,
            searchData: String?,
            preferenceKey: String?,
        ) = PersonSearchOverlayFragment().also { fragment ->
            fragment.arguments = bundleOf(
                KEY_SEARCH_DATA to searchData,
                KEY_PREFERENCE_KEY to preferenceKey
            ).also { arguments ->
                relatable?.internalID?.let { id ->
                    arguments.putLong(KEY_PERSON_RELATABLE_ID, id)
                    arguments.putSerializable(
                        KEY_PERSON_RELATABLE_TYPE,
                        relatable.personRelatableType
                    )
                }
            }
        }
    }

    private val dynamicScreenData by lazy { DynamicScreenLoader.read("person_search") }

    private val personRelatable by lazy {
        requireArguments().run {
            // -1 marks a missing ID, so a relatable whose real internalID is -1 would be treated
            // as no relatable at all.
            val personRelatableID = getLong(KEY_PERSON_RELATABLE_ID, -1)
            if (personRelatableID != -1L) {
                // The cast relies on newInstance always storing the type alongside the ID.
                val personRelatableType = getSerializable(KEY_PERSON_RELATABLE_TYPE) as PersonRelatable.RelatableType

                PersonRelatableDao.getInstance()
                    .getPersonRelatable(personRelatableID, personRelatableType)
            } else {
                null
            }
        }
    }

    override fun loadUI(container: ViewGroup, root: View) {
        super.loadUI(container, root)

        toolbar.title = getString(R.string.person_search_title)

        toolbar.setNavigationIconClose(requireActivity())
        toolbar.inflateMenu(R.menu.person_search)
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.person_search_action -> {
                    // An invalid form starts no search, yet the item is still reported as handled
                    // by returning true.
                    if (formGenerator.validateForm()) {
                        val progressBar: ProgressBar = requireView().findViewById(R.id.activity_dynamic_overlay_progress)
                        PersonLoader(requireContext(), progressBar).searchPersons(
                            formGenerator.saveForm(),
                            personRelatable
                        )
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * The intent's contents are ignored; any broadcast with the matching action triggers
     * showResults.
     */
    private val searchResultsBroadcastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            showResults()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to the started state, so a completion broadcast sent while the
        // fragment is stopped is not seen by this receiver.
        runLocalBroadcastManagerOperations {
            registerReceiver(
                searchResultsBroadcastReceiver,
                IntentFilter("personSearchComplete")
            )
        }
    }

    override fun onStop() {
        runLocalBroadcastManagerOperations {
            unregisterReceiver(searchResultsBroadcastReceiver)
        }
        super.onStop()
    }

    /**
     * The form is serialized again when results arrive, and the preference key is copied unchanged
     * from the arguments, so the caller gets back what it needs to reopen this search.
     */
    private fun showResults() {
        val bundle = bundleOf(
            KEY_SEARCH_DATA to formGenerator.saveForm().toString(),
            KEY_PREFERENCE_KEY to requireArguments().getString(KEY_PREFERENCE_KEY)
        ).apply {
            if (personRelatable != null) {
                put(KEY_PERSON_RELATABLE_ID, personRelatable?.internalID)
                put(KEY_PERSON_RELATABLE_TYPE, personRelatable?.personRelatableType)
            }
        }

        // Navigation back happens first, then the result is sent to whichever screen listens for
        // KEY_SEARCH_RESULT.
        FragmentNavigator.instance.run {
            goBack()
            sendResult(FragmentResult(KEY_SEARCH_RESULT, bundle))
        }
    }

    override fun listFields(): List<FormField> = dynamicScreenData.fields

    override fun listValidations(): List<Validation> = dynamicScreenData.validations

    /**
     * Yields an empty list when there is no relatable or its clientRelatable is null.
     */
    override fun listClients(): List<Client> {
        return personRelatable?.run {
            clientRelatable?.clients
        } ?: listOf()
    }

    /**
     * Each top-level key of the search-data JSON becomes a default value via optString, so a
     * nested object such as {"address":{"city":"X"}} is stored as its JSON text; a null or blank
     * argument gives an empty map.
     */
    override fun loadDefaultValues(): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        val searchDataJson = requireArguments().getString(PersonSearchOverlayFragment.KEY_SEARCH_DATA)
        if (!searchDataJson.isNullOrBlank()) {
            val searchData = JSONObject(searchDataJson)
            val keys = searchData.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = searchData.optString(key)
                hashMap[key] = value
            }
        }
        return hashMap
    }
}
