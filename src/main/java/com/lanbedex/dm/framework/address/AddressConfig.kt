package com.lanbedex.dm.framework.address

import android.content.SharedPreferences
import com.lanbedex.dm.framework.data.stringPropertyDelegate
import javax.inject.Inject

/**
 * Handles app preferences
 */
class AddressConfig @Inject constructor(sharedPreferences: SharedPreferences) {

    private var formattedAddressFields by sharedPreferences.stringPropertyDelegate(FORMATTED_ADDRESS_FIELDS)
    var formattedAddressSeparator by sharedPreferences.stringPropertyDelegate(FORMATTED_ADDRESS_SEPARATOR)

    /**
     * Saves a fields array to preferences
     */
    fun saveArray(fieldsArray: Array<String>?) {
        // A null array leaves the stored value unchanged rather than clearing it.
        if(fieldsArray != null) {
            // Fields containing a comma would be split apart again on read.
            formattedAddressFields = fieldsArray.joinToString(",")
        }
    }

    /**
     * Provides list of fields saved in the preferences for formattedAddressFields. If the value has not been set,
     * returns an empty list.
     */
    fun getFormattedAddressFieldsList(): List<String> {
        // A stored empty string splits into a one-item list holding "", not an empty list.
        return formattedAddressFields?.split(",") ?: listOf()
    }
}

//Key constants for shared prefs
private const val FORMATTED_ADDRESS_FIELDS = "formattedAddressFields"
private const val FORMATTED_ADDRESS_SEPARATOR = "formattedAddressSeparator"
