package com.lanbedex.citizenframeworklib.requiredocuments

/**
 * A group title row in the required documents list.
 */
data class RequiredDocumentSeparator(val title: String) : RequiredDocumentListItem
