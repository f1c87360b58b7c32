/*
 * A form picker field that stores a chosen case or investigation as a JSON string holding its
 * "type" and "id", and shows that record's reference as its text. Tapping the field opens
 * CaseSelectFragment as an overlay. The choice comes back through onActivityResult as intent
 * extras, which are packed into the same JSON form and passed to setValue. Saved values and fresh
 * picks therefore take one path. getValue returns the last JSON whose record was found, or an
 * empty string.
 */
package com.lanbedex.dm.framework.views.dynamicforms

import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder

import com.lanbedex.dm.framework.db.CaseDao
import com.lanbedex.dm.framework.db.InvestigationDao
import com.lanbedex.dm.framework.navigation.FragmentNavigator
import com.lanbedex.dm.framework.navigation.NavigationEvent
import com.lanbedex.dm.framework.ui.fragments.CaseSelectFragment

import org.json.JSONObject

class FormCaseSelect(
    context: Context,
    propertyName: String,
    hint: String?,
    label: SpannableStringBuilder,
    private val rawLabel: String,
    mandatoryField: Boolean,
    position: Int,
    resultsKey: String
) : FormPicker(
    context,
    propertyName,
    hint,
    label,
    mandatoryField,
    position,
    resultsKey
) {
    /**
     * The last value whose record was found in its DAO; getValue serialises it.
     */
    private var jsonObject: JSONObject? = null


    override fun setValue(value: String?) {
        if (value.isNullOrBlank())
            setEditTextValue("")
        else {
            val jsonObject = JSONObject(value)
            val type = jsonObject.getString("type")
            val id = jsonObject.getLong("id")

            // For {"type":"case","id":5} the record is read from CaseDao. Any other type string,
            // not only "investigation", is read from InvestigationDao.
            val selectableCase = if (type == "case")
                CaseDao.getInstance().read(id)
            else
                InvestigationDao.getInstance().read(id)

            // A record that is not found leaves the earlier selection and shown text as they are.
            if (selectableCase != null) {
                this.jsonObject = jsonObject
                setEditTextValue(selectableCase.reference)
            }
        }
    }

    override fun getValue(): String = jsonObject?.toString() ?: ""

    override fun showPickerDialog() {
        val fragment = CaseSelectFragment.newInstance(rawLabel, null, position, resultsKey)
        FragmentNavigator.instance.showOverlay(NavigationEvent(fragment, null, true))
    }

    /**
     * Accepts any value and only clears a shown error, so this field never blocks the form.
     */
    override fun validateValue(callback: FormWidget.ErrorCallback?): Boolean {
        hideError()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if(intent == null)
            return

        // -1 stands for a missing id. The result is applied only when both the id and the type
        // extras are present.
        val id = intent.getLongExtra("selectedItemID", -1L)
        val type = intent.getStringExtra("selectedItemType")

        if(id != -1L && type != null){
            JSONObject().apply {
                put("id", id)
                put("type", type)
            }.let { value ->
                setValue(value.toString())
            }
        }
    }
}
