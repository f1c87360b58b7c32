/*
 * Saves a dynamic form's field values for a relatable and then queues an upload for them. In save,
 * a coroutine in viewModelScope first writes each field value as a DynamicData row inside a
 * transaction on the IO dispatcher. It then reads, or creates, the DynamicTableData row keyed by
 * relatable type, internal id and screen id, and hands that row to DynamicTableUploadHandler.
 * operationInProgressEvent is set to true before this work and false after it, and successEvent
 * fires last. The injected fields are filled during construction, so they are ready before save
 * can run.
 */
package com.lanbedex.dm.framework.ui.viewmodels

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.lanbedex.dm.framework.InjectionWrapper
import com.lanbedex.dm.framework.db.DynamicData
import com.lanbedex.dm.framework.db.DynamicDataDAO
import com.lanbedex.dm.framework.db.DynamicTableData
import com.lanbedex.dm.framework.db.DynamicTableDataDao
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil
import com.lanbedex.dm.framework.upload.DynamicTableUploadHandler
import com.lanbedex.dm.framework.upload.UploadHandlerGroup
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.SingleLiveEvent

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditDynamicTableViewModel(application: Application) : BaseViewModel(application) {

    @Inject
    lateinit var serverRequestUtil: BaseServerRequestUtil
    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences
    @Inject
    lateinit var uploadHandlerGroup: UploadHandlerGroup

    init {
        // Fills the three lateinit fields; reading any of them before this line runs would throw.
        InjectionWrapper.getInstance().lanbedexApplication.lanbedexComponent.inject(this)
    }

    private val _operationInProgressEvent = MutableLiveData<Boolean>()
    val operationInProgressEvent: LiveData<Boolean>
        get() = _operationInProgressEvent

    private val _successEvent = SingleLiveEvent<Void>()
    val successEvent: LiveData<Void>
        get() = _successEvent

    /**
     * [saveFormHashMap] should map field ids to values
     * [relatable] is the [DynamicDataRelatable] that will be referenced with the values of [saveFormHashMap]
     *
     * Finally, this method triggers the [successEvent] to allow reacting on success.
     */
    fun save(saveFormHashMap: HashMap<String, String>, screenID: String, relatable: DynamicDataRelatable) {
        viewModelScope.launch {
            // LiveData.value must be set on the main thread, which is where viewModelScope runs by
            // default; the database work moves to IO inside the helper methods.
            _operationInProgressEvent.value = true

            updateDynamicData(relatable, saveFormHashMap)
            // Runs only after updateDynamicData has returned, since suspend calls in one coroutine
            // are sequential, so the field values are stored before the table row is read and the
            // upload is queued.
            val dynamicTableData = loadDynamicTableData(screenID, relatable)
            DynamicTableUploadHandler.createUploadRequest(dynamicTableData, uploadHandlerGroup, sharedPreferences)

            _operationInProgressEvent.value = false
            _successEvent.call()
        }
    }

    /**
     * Loads the [DynamicTableData] for the given [relatable] and [screenID]
     * If it does not exist, creates it.
     */
    private suspend fun loadDynamicTableData(screenID: String, relatable: DynamicDataRelatable):
            DynamicTableData = withContext(Dispatchers.IO) {

        val dynamicTableData = Transaction.get(object: Transaction.Getter<DynamicTableData>() {
            override fun get(): DynamicTableData? {
                return DynamicTableDataDao.getInstance().readAtMostOneByRelatable(
                    relatable.dynamicDataRelatableType.toString(),
                    relatable.internalID,
                    screenID
                )
            }
        })

        // When no row matches, a new one is given the same three keys used in the lookup and
        // inserted in a separate transaction; the block's last expression, the found or new row,
        // becomes the result of withContext.
        dynamicTableData ?: DynamicTableData().also { newDynamicTableData ->
            newDynamicTableData.relatableID = relatable.internalID
            newDynamicTableData.relatedType = relatable.dynamicDataRelatableType.toString()
            newDynamicTableData.screenID = screenID
            Transaction.run(object: Transaction.Work() {
                override fun work() {
                    DynamicTableDataDao.getInstance().insert(newDynamicTableData)
                }
            })
        }
    }

    private suspend fun updateDynamicData(relatable: DynamicDataRelatable, data: HashMap<String, String>) {
        withContext(Dispatchers.IO) {

            val dao = DynamicDataDAO.getInstance()
            Transaction.run(object: Transaction.Work() {

                // This initializer runs when the anonymous Work object is constructed, before
                // Transaction.run is entered, so the list is read before work() is called.
                val dynamicData = dao.listByRelatable(relatable)

                override fun work() {
                    for ((fieldID, value) in data) {
                        // The [DynamicData] for this fieldID, if none exists, a new one
                        val existing = (dynamicData!!.find { it.fieldID == fieldID }) ?: DynamicData()

                        // A row found by find already carries a non-null fieldID equal to the map
                        // key, so only a freshly built DynamicData has a null fieldID here. For
                        // example, with the map {"a"="1","b"="2"} and a stored row for "a" only,
                        // "a" is updated and "b" is inserted.
                        val isNew = (existing.fieldID == null)
                        existing.value = value
                        if (isNew) {
                            existing.fieldID = fieldID
                            existing.relatable = relatable
                            dao.insert(existing)
                        } else {
                            dao.update(existing)
                        }
                    }
                }
            })
        }
    }

}
