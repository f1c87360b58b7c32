/*
 * Shows a dynamic form that collects a role and other values for attaching an existing client,
 * without writing anything to the database. On save, a valid form is returned to the listener as a
 * FragmentResult that holds the selected role and the whole value map, and then the overlay
 * closes. The close icon sends RESULT_CANCEL instead, so a listener can tell a cancel apart from a
 * save.
 */
package com.lanbedex.dm.framework.personsearch

import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.dynamic.DynamicScreenOverlayFragment
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.models.Validation
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.FragmentResult
import com.lanbedex.dm.framework.utils.setNavigationIconClose

class AddExistingClientOverlayFragment : DynamicScreenOverlayFragment() {
    companion object {
        /**
         * This is the form field ID whose value is returned separately as the selected role.
         */
        private const val FIELD_ROLE = "role"
        const val RESULT_SUCCESS = "AddExistingClientResultSuccess"
        const val RESULT_CANCEL = "AddExistingClientResultCancel"
        const val SELECTED_CLIENT_ROLE = "selectedClientRole"
        const val SELECTED_CLIENT_CUSTOM_DATA = "selectedClientCustomData"
        /**
         * This screen ID is passed to DynamicScreenLoader to load the form definition.
         */
        const val ADD_CLIENT = "add_existing_client"


        fun newInstance(): AddExistingClientOverlayFragment =
            AddExistingClientOverlayFragment()
    }

    // Retrieves the DynamicScreenData needed to load the fields for this screen.
    private val dynamicScreenData: DynamicScreenData
            by lazy { DynamicScreenLoader.read(ADD_CLIENT) }

    override fun listFields(): List<FormField> {
        return dynamicScreenData.fields
    }

    override fun listValidations(): List<Validation> {
        return dynamicScreenData.validations
    }

    override fun loadUI(container: ViewGroup, root: View) {
        super.loadUI(container, root)
        toolbar.setTitle(R.string.add_client_title)

        // Closing sends an empty cancel result, so the listener is told about the cancel as well
        // as about a save.
        toolbar.setNavigationIconClose(requireActivity()) {
            FragmentNavigator.getInstance().sendResult(
                FragmentResult(
                    RESULT_CANCEL,
                    bundleOf()
                )
            )
        }

        // Only the client_role_save item is handled; every other menu item returns false.
        toolbar.inflateMenu(R.menu.client_role)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.client_role_save -> {
                    saveData()
                    true
                }
                else -> false
            }
        }
    }

    private fun saveData() {
        val isValid = formGenerator.validateForm()

        if (isValid) {
            val resultMap = formGenerator.saveFormHashMap()
            // The value is null when the form has no role entry. The role stays in resultMap, so
            // it is also sent inside the custom data map.
            val selectedRole = resultMap[FIELD_ROLE]
            val navigator = FragmentNavigator.getInstance()
            // The success result is sent before goBack, so it leaves while this overlay is still
            // the current screen.
            navigator.sendResult(
                FragmentResult(
                    RESULT_SUCCESS,
                    bundleOf(
                        SELECTED_CLIENT_ROLE to selectedRole,
                        SELECTED_CLIENT_CUSTOM_DATA to resultMap
                    )
                )
            )
            navigator.goBack()
        }
    }
}
