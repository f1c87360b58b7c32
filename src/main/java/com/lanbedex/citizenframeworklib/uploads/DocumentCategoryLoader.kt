/*
 * Reads and replaces the locally stored document categories through DocumentCategoryDao. Saving
 * converts each JSON element to DocumentCategoryData with Gson, then clears the table and inserts
 * the whole list within one Transaction.run unit. listDocumentCategories reads every row inside a
 * Transaction.get and drops required-documents-only categories unless this loader was built for a
 * required-document upload. The lookup methods and the lazy flag all build on that filtered list.
 * getSingleDocumentType combines it with DocumentTypeLoader to decide whether exactly one document
 * type applies.
 */
package com.lanbedex.citizenframeworklib.uploads

import com.lanbedex.citizenframeworklib.data.db.DocumentCategory
import com.lanbedex.citizenframeworklib.data.db.DocumentCategoryDao
import com.lanbedex.citizenframeworklib.data.models.DocumentCategoryData
import com.lanbedex.citizenframeworklib.data.models.DocumentTypeData
import com.lanbedex.dm.framework.db.Transaction
import com.google.gson.Gson

import org.json.JSONArray
import org.json.JSONException

class DocumentCategoryLoader(private val isRequiredDocumentsUpload: Boolean) {
    /**
     * Computed once per loader instance, so later saves do not change it.
     */
    val shouldShowDocumentCategoriesScreen by lazy {
        listDocumentCategories().isNotEmpty()
    }

    fun saveDocumentCategories(documentCategoriesArray: JSONArray) {
        val list = arrayListOf<DocumentCategoryData>()
        val gson = Gson()

        for (i in 0 until documentCategoriesArray.length()) {
            try {
                val documentCategory = documentCategoriesArray.optJSONObject(i)
                // Indentation from toString(2) does not affect Gson parsing.
                list.add(gson.fromJson(documentCategory.toString(2), DocumentCategoryData::class.java))
            } catch (e: JSONException) {
                // Wraps the checked-style JSONException in an unchecked exception, so one bad
                // element aborts the save before anything is deleted.
                throw RuntimeException("Error parsing JSON", e)
            }
        }

        saveDocumentCategories(list)
    }

    /**
     * If exactly one document type exists, it is returned whatever the categories are. With more
     * than one category the result is null. With no categories it is also null. With a single
     * category, the result is the one type that category allows, where an empty list allows all
     * types. For example, three types and one category listing ["T2"] return T2, while zero or
     * several matches return null.
     */
    fun getSingleDocumentType(): DocumentTypeData? {
        val documentTypeLoader = DocumentTypeLoader()

        val categories = listDocumentCategories()
        val documentTypes = documentTypeLoader.listDocumentTypes()
        return if(documentTypes.size == 1) {
            documentTypes.singleOrNull()
        } else if(categories.size > 1) {
            null
        } else  {
            categories.singleOrNull()?.let { category ->
                documentTypes.singleOrNull {
                    category.documentTypes.isEmpty() || category.documentTypes.contains(it.identifier)
                }
            }
        }
    }

    /**
     * An empty list just clears the table.
     */
    private fun saveDocumentCategories(list: List<DocumentCategoryData>) {
        Transaction.run(object : Transaction.Work() {
            override fun work() {
                DocumentCategoryDao.getInstance().apply {
                    deleteAll()
                    list.forEach {
                        insert(it.toDocumentCategory())
                    }
                }
            }
        })
    }

    fun listDocumentCategories(): List<DocumentCategoryData> {
        return Transaction.get(object : Transaction.Getter<List<DocumentCategory>>() {
            override fun get(): MutableList<DocumentCategory> {
                // A null DAO instance yields no categories instead of failing.
                return DocumentCategoryDao.getInstance()?.let { it.readAll()!! } ?: mutableListOf()
            }
        }).asSequence().filter {
                    // If the document category isn't required documents only. Or if isRequiredDocumentsUpload is true.
                    // Then, it should be shown.
                    !it.isRequiredDocumentsOnly || isRequiredDocumentsUpload
                }
                .map {
                    DocumentCategoryData(it)
                }
                .toList()
    }

    /**
     * Returns null when nothing matches, and the first match if identifiers repeat. Required-only
     * categories are invisible here unless the loader was built for required-document uploads.
     */
    fun readDocumentCategory(identifier: String): DocumentCategoryData? {
        return listDocumentCategories().firstOrNull {
            it.identifier == identifier
        }
    }
}
