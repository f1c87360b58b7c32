/*
 * A title-only row for the client list that acts as a section divider; every client-facing member
 * returns a fixed empty value, and setClient discards its argument.
 */
package com.lanbedex.dm.framework.clients.rows

import com.lanbedex.dm.framework.adapters.ClientAdapter
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.models.DMLocation

class ClientDividerRow(
    val title: String,
    val showDivider: Boolean
) : ClientAdapter.ClientRow {

    /**
     * A null view holder, or one with no name view, leaves nothing bound.
     */
    override fun bind(viewHolder: ClientAdapter.ClientViewHolder?) {
        viewHolder?.nameView?.text = title
    }

    // A divider row has no client; assignments are ignored.
    override fun getClient(): Client? = null

    override fun setClient(client: Client?) {}

    override val internalID: Long = -1
    override val locationSecondarySort: String = ""

    override fun getSORID(): String? = null

    override val location: DMLocation = DMLocation()

    /**
     * Two divider rows are equal when their titles match, whatever their showDivider values.
     */
    override fun equals(other: Any?): Boolean {
        return other is ClientDividerRow && other.title == title
    }
}
