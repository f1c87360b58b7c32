package com.lanbedex.dm.framework.ui.fragments

import android.os.Bundle
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.AddressDao

/** Prepare data for the client's address to be displayed on the screen */
internal fun AddressDetailsFragment.loadPreFormData(arguments: Bundle) {
    // Load the address being shown, if any
    val addressInternalID = arguments.getLong("address")
    // getLong returns 0 for a missing key, so the read only happens when the key is present.
    // Otherwise address keeps its current value.
    if (arguments.containsKey("address")) {
        this.address = AddressDao.getInstance().read(addressInternalID)
    }

    // Load all of the screen data sets
    this.viewScreenData = DynamicScreenLoader.read("view_client_address")
    this.createScreenData = DynamicScreenLoader.read("insert_client_address")
    this.updateScreenData = DynamicScreenLoader.read("update_client_address")
}
