package com.lanbedex.dm.framework.ui.fragments

import android.os.Bundle
import com.lanbedex.dm.framework.db.AddressDao
import com.lanbedex.dm.framework.db.ClientDao
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.upload.AddressUploadHandler
import com.lanbedex.dm.framework.upload.UploadAction

/**
 * A [Transaction.Work] that deletes the fragment's
 * [com.lanbedex.dm.framework.db.Address], queues its removal for upload and
 * removes it from its client.
 */
internal class DeleteAddressWork(private val fragment: AddressDetailsFragment) : Transaction.Work() {

  override fun work() {
    // Delete the selected address
    AddressUploadHandler.createUploadRequest(
      fragment.address,
      UploadAction.OBJECT_REMOVED,
      fragment.uploadHandlerGroup,
      fragment.sharedPreferences
    )
    AddressDao.getInstance().delete(fragment.address)

    // If necessary, remove the address from the client's array of addresses if possible
    val clientLocalID = fragment.addressRelatable.internalID
    // A value of -1 means there is no owning client, so only the address itself is removed.
    if (clientLocalID != -1L) {
      val readClient = ClientDao.getInstance().read(clientLocalID)

      val addresses = readClient.addressIds
      if (addresses != null) {
        // The client keeps address IDs as strings, so the internal ID is converted before removal.
        addresses.remove(fragment.address!!.internalID.toString())
        readClient.addressIds = addresses
        ClientDao.getInstance().update(readClient)
      }
    }

    fragment.analyticsTracker.trackEvent("ClientAddressDeleted", Bundle())
  }
}
