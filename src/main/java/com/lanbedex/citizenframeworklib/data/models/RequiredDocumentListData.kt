/*
 * Immutable record describing one required-document entry that can be shown wherever a
 * RequiredDocumentListItem is expected; as a data class, its equals, hashCode and copy take in all
 * twelve constructor fields.
 */
package com.lanbedex.citizenframeworklib.data.models

import android.graphics.drawable.Drawable

import com.lanbedex.citizenframeworklib.requiredocuments.RequiredDocumentListItem

data class RequiredDocumentListData(
    val internalID: Long,
    val icon: Drawable?,
    val title: String,
    val subtitle: String,
    val dueDate: String?,
    val caseType: String?,
    val client: String?,
    val notes: String?,
    val documentsRequired: Boolean,
    val documentTypes: List<String>?,
    val bodyText: CharSequence?,
    val order: Int
): RequiredDocumentListItem
