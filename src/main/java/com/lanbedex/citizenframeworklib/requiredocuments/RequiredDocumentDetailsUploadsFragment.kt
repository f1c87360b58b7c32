/*
 * Reuses the uploads list, limited to uploads linked to one required document. Its arguments carry
 * the document ID together with "hideFAB" set to true, and it turns off the required-document
 * category display, since every row shares the same document.
 */
package com.lanbedex.citizenframeworklib.requiredocuments

import androidx.core.os.bundleOf
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.data.models.UploadData
import com.lanbedex.citizenframeworklib.uploads.UploadsFragment

class RequiredDocumentDetailsUploadsFragment : UploadsFragment() {

    companion object {
        private const val KEY_REQUIRED_DOCUMENT_ID = "requiredDocumentID"

        fun newInstance(requiredDocumentID: String): RequiredDocumentDetailsUploadsFragment {
            return RequiredDocumentDetailsUploadsFragment().apply {
                arguments = bundleOf(
                    KEY_REQUIRED_DOCUMENT_ID to requiredDocumentID,
                    "hideFAB" to true
                )
            }
        }
    }

    /**
     * Read on first use, after newInstance has set the arguments. If the key is missing this is
     * null, and only uploads with a null requiredDocumentID match.
     */
    private val requiredDocumentID by lazy {
        requireArguments().getString(KEY_REQUIRED_DOCUMENT_ID)
    }

    override fun getDataListToDisplay(): List<UploadData> {
        // Throws if the base list is null. The filtered result is copied into a new mutable list.
        return super.getDataListToDisplay()!!.filter {
            requiredDocumentID == it.requiredDocumentID
        }.toMutableList()
    }

    override fun getEmptyText(): String {
        return getString(R.string.required_document_details_uploads_empty)
    }

    override fun shouldShowRequiredDocumentCategory(): Boolean {
        return false
    }
}
