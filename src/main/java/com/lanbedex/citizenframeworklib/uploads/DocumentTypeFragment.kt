/*
 * Lists the document types a user may choose for an upload, filtered by the arguments given at
 * creation, and reports loading and selection to the hosting activity. newInstance stores an
 * allowed-type array and a case type in the arguments. listUploadDocuments, run by the base
 * fragment, loads all types on the IO dispatcher. It keeps the types whose code is in the allowed
 * array or, when that array is absent or empty, the types that pass the case-type check. The host
 * activity must implement DocumentTypeContainer, or the casts in onViewCreated and onItemClick
 * throw a ClassCastException.
 */
package com.lanbedex.citizenframeworklib.uploads

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.data.models.DocumentTypeData
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.utils.AlertUtil
import com.lanbedex.dm.framework.utils.StringUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val KEY_ALLOWED_TYPES = "allowedTypes"
private const val KEY_CASE_TYPE = "case_type"

class DocumentTypeFragment : UploadDocumentsFragment<DocumentTypeData>() {

    /**
     * Members are injected at construction, before any lifecycle callback can use them.
     */
    init {
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
    }

    interface DocumentTypeContainer {
        fun onDocumentTypeFragmentLoad()
        fun onDocumentTypeSelected(documentType: DocumentTypeData)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Drops any pending message when the fragment is created, so only a message set after this
        // point can reach the alert in onResume.
        UploadDocumentResult.setMessage(null)
    }

    /**
     * The host is notified before the base implementation runs its own view setup.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireActivity() as DocumentTypeContainer).onDocumentTypeFragmentLoad()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * A type passes when the case type is null or empty, or when the type's case-type list is
     * null; otherwise the list must contain the case type exactly. Example: ["A","B"] with "B"
     * passes and with "C" fails, and an empty list fails any non-empty case type because any() on
     * an empty list is false.
     */
    private fun isValid(documentTypeData: DocumentTypeData, caseType: String?): Boolean {
        val allowedCaseTypes = documentTypeData.caseTypes
        if (!StringUtil.isNullOrEmpty(caseType) && allowedCaseTypes != null) {
            return allowedCaseTypes.any {
                it == caseType
            }
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reading the message clears it, so it is shown once.
        val message = UploadDocumentResult.getMessage()
        // Nothing is shown when no message was set or the message is empty.
        if (!StringUtil.isNullOrEmpty(message)) {
            val context = requireContext()
            AlertUtil().showNotificationAlert(
                context, message, context.getString(R.string.common_label_ok)
            )
        }
    }

    override fun getName() = "UPLOAD_SELECT_DOCUMENT_TYPE"

    override suspend fun listUploadDocuments(): ArrayList<DocumentTypeData> {
        return withContext(Dispatchers.IO) {
            val filteredDocumentTypeDataList = ArrayList<DocumentTypeData>()
            val documentTypeDataList =
                DocumentTypeLoader().listDocumentTypes()
            val caseType = arguments?.getString(KEY_CASE_TYPE)
            val allowedTypes = arguments?.getStringArray(KEY_ALLOWED_TYPES)
            // A non-empty allowed array takes precedence, and the case type is then ignored
            // completely.
            if (allowedTypes.isNullOrEmpty()) {
                for (documentType in documentTypeDataList) {
                    if (isValid(documentType, caseType)) {
                        filteredDocumentTypeDataList.add(documentType)
                    }
                }
            } else {
                for (documentType in documentTypeDataList) {
                    val type = documentType.code
                    for (allowedType in allowedTypes) {
                        if (allowedType == type) {
                            filteredDocumentTypeDataList.add(documentType)
                            // Stops at the first match, so a code listed twice in the allowed
                            // array still adds the type only once; results keep the loader's
                            // order.
                            break
                        }
                    }
                }
            }
            // The filtered list is the value returned from withContext.
            filteredDocumentTypeDataList
        }
    }

    override fun onItemClick(uploadDocument: DocumentTypeData) {
        (requireActivity() as DocumentTypeContainer).onDocumentTypeSelected(uploadDocument)
    }

    companion object {
        /**
         * Either argument may be null, and a null value disables that filter in
         * listUploadDocuments.
         */
        fun newInstance(allowedTypes: Array<String>?, caseType: String?): DocumentTypeFragment {
            return DocumentTypeFragment().apply {
                arguments = bundleOf(
                    KEY_ALLOWED_TYPES to allowedTypes,
                    KEY_CASE_TYPE to caseType
                )
            }
        }
    }
}
