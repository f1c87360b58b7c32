/*
 * Attaches a new-form click listener to a card action whose type is APPLICATION or FORM. Inside a
 * Transaction it finds the first case form type of that category whose latest version's definition
 * reference equals the action value. On a match it sets a CitizenNewFormClickListener carrying the
 * optional caseID from the extra data. Any other type, or no match, leaves the action unchanged.
 */
package com.lanbedex.citizenframeworklib.common

import com.lanbedex.citizenframeworklib.data.models.FormsLoader
import com.lanbedex.citizenframeworklib.forms.CitizenNewFormClickListener
import com.lanbedex.dm.framework.cardactions.Action
import com.lanbedex.dm.framework.cardactions.ActionHandler
import com.lanbedex.dm.framework.db.CaseFormType
import com.lanbedex.dm.framework.db.Transaction

class CitizenActionHandler : ActionHandler {
    override fun handle(action: Action, type: String, value: String, additionalData: Map<String, String>?) {
        if (type == "APPLICATION") {
            Transaction.get(object : Transaction.Getter<CaseFormType?>() {
                override fun get(): CaseFormType? {
                    // The lambda parameter type shadows the handler's type string; a null form
                    // type or version never matches, since value is non-null.
                    return FormsLoader.listCaseFormTypes("APPLICATION").firstOrNull { type -> type.formType?.latestFormTypeVersion?.definitionReference == value }
                }
            })?.let { caseFormType ->
                val caseID = additionalData?.get("caseID")
                action.setOnClickListener(CitizenNewFormClickListener(null, caseFormType, null, caseID))
            }
        } else if (type == "FORM") {
            Transaction.get(object : Transaction.Getter<CaseFormType?>() {
                override fun get(): CaseFormType? {
                    return FormsLoader.listCaseFormTypes("FORM").firstOrNull { type -> type.formType?.latestFormTypeVersion?.definitionReference == value }
                }
            })?.let { caseFormType ->
                val caseID = additionalData?.get("caseID")
                action.setOnClickListener(CitizenNewFormClickListener(null, caseFormType, null, caseID))
            }
        }
    }
}
