/*
 * Loads a dynamic screen's view definition and a related record's custom data on the IO
 * dispatcher, then publishes both with an editability flag through dynamicScreenData. The related
 * record is fetched once and cached in dynamicDataRelatable, which isReadOnly, canEdit and load
 * all share. A parent record is looked up fresh each time, only to check that its custom data is
 * loaded.
 */
package com.lanbedex.dm.framework.ui.viewmodels

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lanbedex.dm.framework.data.DynamicScreenData
import com.lanbedex.dm.framework.data.DynamicScreenLoader
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatableDao
import com.lanbedex.dm.framework.utils.toHashMap

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewDynamicTableViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Remembers the last loaded screen so that repeated load calls for the same screen are
     * skipped.
     */
    private var screenID: String = ""

    private val _dynamicScreenData = MutableLiveData<DynamicTableResult>()
    val dynamicScreenData: LiveData<DynamicTableResult> = _dynamicScreenData

    var dynamicDataRelatable: DynamicDataRelatable? = null

    private fun loadRelatable(relatedID: Long, relatedType: String) {
        // Fetched only once: after a non-null result, later calls with a different ID or type keep
        // the cached record. An ID of -1 or below, or a blank type, leaves it null.
        if (dynamicDataRelatable == null && relatedID > -1 && relatedType.isNotBlank()) {
            dynamicDataRelatable = DynamicDataRelatableDao.getInstance().getRelatable(relatedID, relatedType)
        }
    }

    fun isReadOnly(relatedID: Long, relatedType: String): Boolean {
        loadRelatable(relatedID, relatedType)
        // No related record counts as not read-only.
        return dynamicDataRelatable?.isReadOnly ?: false
    }


    fun load(
        screenID: String,
        relatedID: Long,
        relatedType: String,
        parentRelatedID: Long?,
        parentRelatedType: String?,
        refresh: Boolean
    ) {
        // For example, calling load("a", …, refresh = false) twice launches only one load, while
        // refresh = true always reloads.
        if (this.screenID != screenID || refresh) {
            // Set before the coroutine starts, so a repeat call made while loading is also
            // skipped.
            this.screenID = screenID

            viewModelScope.launch {
                val data = loadDynamicScreen(screenID)
                val map = loadRelatableData(relatedID, relatedType)
                // The parent is only looked up when both its ID and type are non-null, and it is
                // not cached.
                val parentDdr = parentRelatedID?.let { prID -> parentRelatedType?.let { prType -> DynamicDataRelatableDao.getInstance().getRelatable(prID, prType) } }
                val parentComplete = parentDdr == null || parentDdr.isCustomDataLoaded == true
                // Editable only when the relatable data is present and both it and its parent are fully loaded
                val editable: Boolean = map != null && dynamicDataRelatable?.isCustomDataLoaded == true && parentComplete

                // Missing relatable data becomes an empty map, so the screen still renders.
                this@ViewDynamicTableViewModel._dynamicScreenData.value = DynamicTableResult(data!!, map ?: HashMap(), editable)
            }
        }
    }

    /**
     * Runs on the caller's thread and also requires a "<screenID>_edit" screen definition to
     * exist.
     */
    fun canEdit(screenID: String, relatedID: Long, relatedType: String, parentRelatedID: Long?, parentRelatedType: String?): Boolean {
        val editScreenExists = DynamicScreenLoader.readIfExists("${screenID}_edit") != null
        loadRelatable(relatedID, relatedType)
        val parentData = parentRelatedID?.let { prID -> parentRelatedType?.let { prType -> DynamicDataRelatableDao.getInstance().getRelatable(prID, prType) } }
        val parentComplete = parentData == null || parentData.isCustomDataLoaded == true
        val canEdit = editScreenExists && dynamicDataRelatable?.isCustomDataLoaded == true && parentComplete
        return canEdit

    }

    private suspend fun loadDynamicScreen(screenID: String): DynamicScreenData? = withContext(Dispatchers.IO) {
        val data = DynamicScreenLoader.read("${screenID}_view")
        return@withContext data
    }

    private suspend fun loadRelatableData(relatedID: Long, relatedType: String): HashMap<String, String>?  = withContext(Dispatchers.IO){
        // Returning null here makes load mark the result as not editable.
        if (relatedID == -1L || relatedType.isBlank())
            return@withContext null

        loadRelatable(relatedID, relatedType)
        // Null when no record is found or it has no dynamic data.
        dynamicDataRelatable?.getDynamicData()?.toHashMap()

    }
}
