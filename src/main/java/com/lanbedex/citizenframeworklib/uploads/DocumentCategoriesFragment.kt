/*
 * Upload screen that lists document categories for the user to pick from. newInstance stores an
 * optional whitelist of category codes and a required-documents flag in the arguments.
 * listUploadDocuments reads them on the IO dispatcher, loads categories through
 * DocumentCategoryLoader and narrows them to the whitelist. The host activity must implement
 * DocumentCategoryContainer: it is notified when the view is created and receives each clicked
 * category.
 */
package com.lanbedex.citizenframeworklib.uploads

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf

import com.lanbedex.citizenframeworklib.data.models.DocumentCategoryData
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DocumentCategoriesFragment : UploadDocumentsFragment<DocumentCategoryData>() {
    init {
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
    }

    companion object {
        private const val KEY_CATEGORIES = "categories"
        private const val KEY_IS_FOR_REQUIRED_DOCUMENT = "isForRequiredDocument"

        fun newInstance(categoryCodes: Array<String>? = null, isForRequiredDocument: Boolean = false) = DocumentCategoriesFragment().apply {
            arguments = bundleOf(
                KEY_CATEGORIES to categoryCodes,
                KEY_IS_FOR_REQUIRED_DOCUMENT to isForRequiredDocument
            )
        }
    }

    override fun getName() = "UPLOAD_SELECT_DOCUMENT_CATEGORY"

    override suspend fun listUploadDocuments(): List<DocumentCategoryData> = withContext(Dispatchers.IO) {
        // Missing arguments default to a non-required upload.
        val isForRequiredDocuments = arguments?.getBoolean(KEY_IS_FOR_REQUIRED_DOCUMENT, false) ?: false
        var categories = DocumentCategoryLoader(isForRequiredDocuments).listDocumentCategories()
        val filtering = arguments?.getStringArray(KEY_CATEGORIES)
        // A null or empty whitelist shows every loaded category; codes ["A"] keep only the
        // category whose identifier is "A".
        if (!filtering.isNullOrEmpty()) {
            categories = categories.filter { filtering.contains(it.identifier) }
        }
        categories
    }

    /**
     * The as? cast drops clicks silently when the host does not implement the container.
     */
    override fun onItemClick(uploadDocument: DocumentCategoryData) {
        (activity as? DocumentCategoryContainer)?.onDocumentCategorySelected(uploadDocument)
    }

    /**
     * The host is notified before the base class builds the view. The hard cast throws if the
     * activity does not implement DocumentCategoryContainer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (requireActivity() as DocumentCategoryContainer).onDocumentCategoryFragmentLoad()
        super.onViewCreated(view, savedInstanceState)
    }

    interface DocumentCategoryContainer {
        fun onDocumentCategorySelected(documentCategory: DocumentCategoryData)
        fun onDocumentCategoryFragmentLoad()
    }
}
