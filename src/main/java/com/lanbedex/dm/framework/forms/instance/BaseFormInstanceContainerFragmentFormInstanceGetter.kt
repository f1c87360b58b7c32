/*
 * Reads one form instance by internal ID through the form instance DAO, for use as a
 * Transaction.Getter. readAtMostOne decides what is returned when no row matches.
 */
package com.lanbedex.dm.framework.forms.instance

import com.lanbedex.dm.framework.db.FormInstance
import com.lanbedex.dm.framework.db.FormInstanceDao
import com.lanbedex.dm.framework.db.Transaction

class BaseFormInstanceContainerFragmentFormInstanceGetter(private val internalID: Long) : Transaction.Getter<FormInstance>() {

    /**
     * Runs inside a transaction and yields at most one form instance for the internal ID.
     */
    override fun get() = FormInstanceDao.getInstance().readAtMostOne(internalID)
}
