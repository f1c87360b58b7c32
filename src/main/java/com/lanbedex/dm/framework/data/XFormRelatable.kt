/*
 * Contract exposing an identifier, a type string, an all-emails sharing flag and the linked
 * ClientRelatable.
 */
package com.lanbedex.dm.framework.data

import com.lanbedex.dm.framework.db.relatables.ClientRelatable

interface XFormRelatable {
    val SORID: String
    val xFormRelatableType: String
    fun allowSharingToAllEmails(): Boolean
    fun getClientRelatable(): ClientRelatable
}
