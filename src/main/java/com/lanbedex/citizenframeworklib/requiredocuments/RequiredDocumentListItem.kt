package com.lanbedex.citizenframeworklib.requiredocuments

/**
 * Member-less marker type for items of the required-documents list.
 */
interface RequiredDocumentListItem
