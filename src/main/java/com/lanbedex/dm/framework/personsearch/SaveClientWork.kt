/*
 * Writes a newly registered client as one unit of Transaction work. It inserts the client, then a
 * member link to the fragment's relatable that carries the client's role, then one custom data row
 * for each remaining form entry. Last, it queues an upload request for the link, using the
 * fragment's upload handler group and preferences.
 */
package com.lanbedex.dm.framework.personsearch

import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.ClientDao
import com.lanbedex.dm.framework.db.ClientLink
import com.lanbedex.dm.framework.db.ClientLinkDao
import com.lanbedex.dm.framework.db.DynamicData
import com.lanbedex.dm.framework.db.DynamicDataDAO
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.upload.CaseClientUploadHandler
import com.lanbedex.dm.framework.upload.UploadAction

import java.util.HashMap

class SaveClientWork internal constructor(
    private val client: Client, private val fragment: AddClientOverlayFragment,
    private val results: HashMap<String, String>,
    private val dynamicClientDataDAO: DynamicDataDAO
) : Transaction.Work() {
    override fun work() {
        // The client is inserted first because the link and the custom data rows both point to it.
        ClientDao.getInstance().insert(client)

        // The labelled this@SaveClientWork is needed because ClientLink has its own client and
        // role properties, which would otherwise shadow this class's fields.
        val clientLink = ClientLink().apply {
            role = this@SaveClientWork.client.role
            this.client = this@SaveClientWork.client
            clientRelatable = fragment.clientRelatable
            isMember = true
        }

        ClientLinkDao.getInstance().insert(clientLink)

        // Each remaining key becomes the fieldID of its row; when the map is empty, no rows are
        // written.
        for ((key, value) in results) {
            val data = DynamicData().apply {
                relatable = client
                fieldID = key
                this.value = value
            }

            dynamicClientDataDAO.insert(data)
        }

        // Create new upload request for new client details.
        CaseClientUploadHandler.createUploadRequest(clientLink, UploadAction.OBJECT_CREATED, fragment.uploadHandlerGroup, fragment.sharedPreferences)
    }
}
