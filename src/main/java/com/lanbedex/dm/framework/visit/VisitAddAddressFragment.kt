/*
 * Shows an overlay form with one mandatory address field and, when Save is tapped, turns the
 * entered text into a location for the screen that opened it. The field is a maps-backed address
 * field when the maps preference is on, and a plain text field otherwise. Once the form validates,
 * saveResult puts the text into a JSONLocation and lets LocationUtil check it. It then copies the
 * result into a DMLocation and posts that as a fragment result on the activity's fragment manager.
 * Last, it closes itself with a back press, so the listener in VisitAddressSelectFragment gets the
 * new address.
 */
package com.lanbedex.dm.framework.visit

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.json.JSONCoordinates
import com.lanbedex.dm.framework.json.JSONLocation
import com.lanbedex.dm.framework.models.DMLocation
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.LocationUtil
import com.lanbedex.dm.framework.utils.LogUtil
import com.lanbedex.dm.framework.utils.setNavigationIconBack
import java.sql.SQLException
import javax.inject.Inject

class VisitAddAddressFragment : DynamicScreenOverlayFragment() {

    /**
     * Read in listFields to pick the field type; the init block injects it when the fragment is
     * built, so it is set before the form asks for its fields.
     */
    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    init {
        InjectionWrapper.getInstance().lanbedexComponent.inject(this)
    }

    override fun loadUI(container: ViewGroup, root: View) {
        super.loadUI(container, root)

        // Set up the toolbar.
        setTitle(getString(R.string.new_address_title))
        toolbar.setNavigationIconBack(requireActivity())
        toolbar.inflateMenu(R.menu.visit_add_address)
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.save -> {
                    // If validation fails, nothing is saved and the overlay stays open, but
                    // returning true still marks the click as handled.
                    if (formGenerator.validateForm()) {
                        val results = formGenerator.saveFormHashMap()
                        saveResult(results)
                    }
                    true
                }
                else -> false
            }
        }
    }

    private fun saveResult(results: HashMap<String, String>) {
        val jsonLocation = JSONLocation()
        // The form map is keyed by field ID, so this reads the single field declared in
        // listFields; if the key is missing, the address is null.
        jsonLocation.address = results[KEY_ADDRESS]
        // The coordinates start empty, so any latitude and longitude can only come from
        // verifyLocation.
        jsonLocation.coordinates = JSONCoordinates()

        // Verify the location, which may fill in its latitude and longitude.
        try {
            LocationUtil.getInstance(requireContext()).verifyLocation(jsonLocation)
        } catch (e: SQLException) {
            // A database failure is only logged; the save still goes ahead with whatever the
            // JSONLocation holds at this point.
            LogUtil.error("VisitAddAddressFragment", "Fetch location failed : ${e.message}")
        }
        // Create a DMLocation based on the verified values of the JSONLocation object.
        val location = DMLocation()
        location.address = jsonLocation.address
        // The coordinates are copied only when the JSONLocation reports them; otherwise the
        // DMLocation is marked as having no coordinates instead of keeping default numbers.
        if (jsonLocation.hasCoordinates()) {
            location.latitude = jsonLocation.coordinates.latitude!!
            location.longitude = jsonLocation.coordinates.longitude!!
        } else {
            location.setNullCoordinates()
        }

        // Send the result and dismiss this fragment back to VisitAddressSelectFragment
        with(requireActivity()) {
            // The result goes on the activity's fragment manager, not the child one, because
            // VisitAddressSelectFragment registers its listener there under this same key.
            supportFragmentManager.setFragmentResult(KEY_ADD_ADDRESS_RESULT,
                bundleOf(KEY_ADDRESS to location)
            )
            // Manually dismiss this fragment.
            onBackPressed()
        }
    }

    /**
     * Declares one mandatory field whose ID, KEY_ADDRESS, is the key saveResult reads back from
     * the saved form map.
     */
    override fun listFields(): List<FormField> =

        listOf(FormField.builder()
            .withFieldID(KEY_ADDRESS)
            .withFieldType(if (sharedPreferences.isUseMapsEnabled()) KEY_ADDRESS else "edittext")
            .withLabel(getString(R.string.address_field_label))
            .withMandatory(true)
            .build()
        )

    override val listenForResults: Boolean = false

    override fun shouldDimScreen(): Boolean = false

    companion object {
        /**
         * Used three ways: as the form field ID, as the field type when maps are on, and as the
         * bundle key for the resulting DMLocation.
         */
        const val KEY_ADDRESS = "address"
        const val KEY_ADD_ADDRESS_RESULT = "addAddressResult"
    }
}
