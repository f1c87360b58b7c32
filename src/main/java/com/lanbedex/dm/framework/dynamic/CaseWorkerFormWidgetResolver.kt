/*
 * Turns a dynamic form field into a person-picker widget, but only for the field type
 * caseMemberAndParticipant. Any other type, or a null field, yields null. Clients are narrowed by
 * the field's age operator and then by its roles, while participants are kept or dropped as a
 * whole; the field's client type decides which side is included. Multi-select fields get a
 * FormMultiClientSelect that is given the two lists separately. Other fields get a
 * FormPersonSelect with one merged list plus the preference that toggles the year in client ages.
 */
package com.lanbedex.dm.framework.dynamic

import android.content.Context
import android.text.SpannableStringBuilder

import com.lanbedex.dm.framework.clients.SelectablePerson
import com.lanbedex.dm.framework.db.Client
import com.lanbedex.dm.framework.db.Participant
import com.lanbedex.dm.framework.models.ClientType
import com.lanbedex.dm.framework.models.FormField
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.FormGenerator
import com.lanbedex.dm.framework.views.dynamicforms.FormMultiClientSelect
import com.lanbedex.dm.framework.views.dynamicforms.FormPersonSelect
import com.lanbedex.dm.framework.views.dynamicforms.FormWidget

class CaseWorkerFormWidgetResolver(
    private val sharedPreferences: LanbedexSharedPreferences
): FormGenerator.FormWidgetResolver {
    override fun resolve(
        context: Context?,
        labelText: SpannableStringBuilder?,
        position: Int,
        formField: FormField?,
        showErrors: Boolean,
        resultsKey: String?,
        clients: List<Client>?,
        participants: List<Participant>?,
        shouldDimScreen: Boolean
    ): FormWidget? {
        var widget: FormWidget? = null
        val type = formField?.fieldType
        when (type) {
            "caseMemberAndParticipant" -> {
                formField?.let { field ->
                    val label = field.label
                    // A null or empty label falls back to the hint text.
                    val textLabel = if (label.isNullOrEmpty()) {
                        field.hint
                    } else {
                        label
                    }
                    // A missing role list becomes empty, which later skips role filtering
                    // entirely.
                    val clientRoles = field.clientRoles ?: emptyArray()

                    val clientType = field.clientType ?: ClientType.BOTH

                    val allowedClients = if (clientType.isCaseMember()) {
                        // Operators other than GREATER_THAN and LESS_THAN leave clients unfiltered
                        // by age. Example with field.age 18 and client ages 5, -1, 18, 20:
                        // LESS_THAN keeps only 5 because negative ages are excluded, and
                        // GREATER_THAN keeps only 20.
                        var filteredClients = when (field.operator) {
                            "GREATER_THAN" -> {
                                clients?.filter { it.age > field.age }
                            }
                            "LESS_THAN" -> {
                                clients?.filter { it.age < field.age && it.age > -1 } // ignore negative ages
                            }
                            else -> {
                                clients
                            }
                        }

                        if (clientRoles.isNotEmpty()) {
                            // Role filtering runs after the age filter, so a client must pass
                            // both.
                            filteredClients = filteredClients?.filter { it.role in clientRoles }
                        }

                        filteredClients
                    } else {
                        null
                    }

                    val allowedParticipants = if (clientType.isParticipant()) {
                        participants
                    } else {
                        null
                    }

                    widget = if (field.isMultiSelectInd) {
                        FormMultiClientSelect(
                            context,
                            type,
                            field.hint,
                            labelText,
                            field.isMandatory,
                            allowedClients,
                            null,
                            allowedParticipants,
                            position,
                            textLabel,
                            true,
                            resultsKey,
                            shouldDimScreen
                        )
                    } else {
                        // Clients come before participants in the merged list. A null list adds
                        // nothing, so if both are null the picker gets an empty list.
                        val allowedRecords: List<SelectablePerson> = buildList {
                            allowedClients?.let { addAll(it) }
                            allowedParticipants?.let { addAll(it) }
                        }

                        FormPersonSelect(context, type, labelText, field.isMandatory, allowedRecords, position, resultsKey, sharedPreferences.isDisplayYearInClientAgeEnabled())
                    }
                }
            }
        }
        // Stays null unless the caseMemberAndParticipant branch ran with a non-null field.
        return widget
    }
}
