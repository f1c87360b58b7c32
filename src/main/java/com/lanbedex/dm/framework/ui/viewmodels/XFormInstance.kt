/*
 * Describes a form instance for the UI: its stored FormInstance, related record, type, completion
 * time, prepopulated external JSON and temporary custom data, plus edit, delete and complete
 * permissions.
 */
package com.lanbedex.dm.framework.ui.viewmodels

import com.lanbedex.dm.framework.data.XFormRelatable
import com.lanbedex.dm.framework.db.FormInstance

import java.sql.SQLException
import java.util.HashMap

import org.json.JSONObject

interface XFormInstance {
    var isEditable: Boolean
    /**
     * Reading formInstance may throw SQLException.
     */
    @get:Throws(SQLException::class)
    var formInstance: FormInstance
    val xFormRelatable: XFormRelatable
    val type: String
    val SORID: String?
    val xFormType: XFormType
    val completedDateTime: String?
    var prepopulatedExternalData: JSONObject?
    val temporaryCustomData: Map<String, String?>?
    fun setTemporaryCustomData(temporaryCustomData: HashMap<String, String?>)
    val isCanDelete: Boolean
    val isCanComplete: Boolean
}
