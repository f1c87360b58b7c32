/*
 * Adapts a username to both the dynamic-data and dynamic-screen-item relatable interfaces. The
 * username serves as both SOR ID and reference. Dynamic data is fetched fresh from the DAO on
 * every call. The internal ID is fixed at 0, there is no client relatable, update does nothing,
 * and the record is never read-only.
 */
package com.lanbedex.dm.framework.dynamic

import com.lanbedex.dm.framework.db.DynamicData
import com.lanbedex.dm.framework.db.DynamicDataDAO
import com.lanbedex.dm.framework.db.relatables.ClientRelatable
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatable

class User(private val username: String): DynamicDataRelatable,
    DynamicScreenItemRelatable {

    override fun getSORID(): String = username

    override fun getDynamicScreenItemRelatableType(): DynamicScreenItemRelatable.RELATABLE_TYPE = DynamicScreenItemRelatable.RELATABLE_TYPE.USER

    override fun getDynamicScreenReference(): String = ""

    override fun update() {}

    override fun getDynamicDataRelatableType(): DynamicDataRelatable.RelatableType = DynamicDataRelatable.RelatableType.USER

    override fun getDynamicData(): MutableList<DynamicData> {
        return DynamicDataDAO.getInstance().listByRelatable(this)
    }

    override fun getInternalID(): Long = 0

    /**
     * Mirrors isDetailsLoaded, which always returns true.
     */
    override fun isCustomDataLoaded(): Boolean = isDetailsLoaded

    override fun getClientRelatable(): ClientRelatable? = null

    override fun isDetailsLoaded(): Boolean = true

    override fun getReference(): String = username

    override fun isReadOnly(): Boolean = false
}
