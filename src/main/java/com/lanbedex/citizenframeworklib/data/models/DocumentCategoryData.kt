package com.lanbedex.citizenframeworklib.data.models

import com.lanbedex.citizenframeworklib.data.db.DocumentCategory
import com.lanbedex.citizenframeworklib.uploads.UploadDocument

class DocumentCategoryData(override val identifier: String,
                           val label: String,
                           override val helpText: String?,
                           val documentTypes: List<String>,
                           val requiredDocumentsOnly: Boolean): UploadDocument {

    /**
     * Uploads show the category label as their name.
     */
    override val displayName: String = label

    constructor(documentCategory: DocumentCategory): this(
        identifier = documentCategory.identifier,
        label = documentCategory.label,
        helpText = documentCategory.helpText,
        documentTypes = documentCategory.documentTypes.toList(),
        requiredDocumentsOnly = documentCategory.isRequiredDocumentsOnly
    )

    fun toDocumentCategory(): DocumentCategory {
        val documentCategory = DocumentCategory()
        documentCategory.identifier = identifier
        documentCategory.label = label
        documentCategory.helpText = helpText
        documentCategory.documentTypes = documentTypes.toTypedArray()
        documentCategory.isRequiredDocumentsOnly = requiredDocumentsOnly
        
        return documentCategory
    }
}
