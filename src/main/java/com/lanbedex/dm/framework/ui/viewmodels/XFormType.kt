/*
 * Exposes a stored form type, its optional view form name and PDF-emailing flag.
 */
package com.lanbedex.dm.framework.ui.viewmodels

import com.lanbedex.dm.framework.db.FormType

import java.sql.SQLException

interface XFormType {
    @get:Throws(SQLException::class)
    val formType: FormType
    val viewFormName:String?
    val isEmailPDFEnabled:Boolean
}
