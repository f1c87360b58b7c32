/*
 * Stores a document filter string for each document relatable in shared preferences. The key is
 * built from the relatable's type and internal ID. When nothing has been saved under that key,
 * loadFilter returns ALL.
 */
package com.lanbedex.dm.framework.documents

import android.content.SharedPreferences
import com.lanbedex.dm.framework.db.relatables.DocumentRelatable
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import javax.inject.Inject

class DocumentFilterPreference @Inject constructor(lanbedexSharedPreferences: LanbedexSharedPreferences) {
    private val sharedPreferences: SharedPreferences = lanbedexSharedPreferences.sharedPreferences

    fun loadFilter(relatable: DocumentRelatable): String {
        val key = getDocumentFilterKey(relatable)
        return sharedPreferences.getString(key, null) ?: DOCUMENT_FILTER_ALL
    }

    fun saveFilter(relatable: DocumentRelatable, filter: String) {
        val key = getDocumentFilterKey(relatable)
        val edit = sharedPreferences.edit()
        edit.putString(key, filter)
        // apply writes asynchronously, so saveFilter returns before the value reaches disk.
        edit.apply()
    }

    companion object {
        const val DOCUMENT_FILTER_ALL = "ALL"
    }

    private fun getDocumentFilterKey(documentRelatable: DocumentRelatable) =
        "documentFilter${documentRelatable.documentRelatableType}${documentRelatable.internalID}"
}
