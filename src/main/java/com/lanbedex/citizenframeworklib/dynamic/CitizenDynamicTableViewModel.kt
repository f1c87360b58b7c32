/*
 * Sends a dynamic-form save to the server and, after the server reports success, writes the same
 * field values into local dynamic-data rows. save drives the flow: it raises the in-progress flag,
 * fires an asynchronous request, and its response callback runs updateDynamicData before emitting
 * the success event. updateDynamicData runs on the IO dispatcher and upserts one row per map entry
 * inside a single transaction. Observers see both events through read-only LiveData views.
 */
package com.lanbedex.citizenframeworklib.dynamic

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.db.DynamicData
import com.lanbedex.dm.framework.db.DynamicDataDAO
import com.lanbedex.dm.framework.db.Transaction
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import com.lanbedex.dm.framework.json.JSONUpdateDynamicTableRequest
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil
import com.lanbedex.dm.framework.networking.HTTPExecutionMode
import com.lanbedex.dm.framework.networking.HTTPResult
import com.lanbedex.dm.framework.networking.ServerResponse
import com.lanbedex.dm.framework.ui.viewmodels.BaseViewModel
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.SingleLiveEvent
import java.sql.SQLException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class CitizenDynamicTableViewModel(application: Application) :  BaseViewModel(application) {

    @Inject
    lateinit var dataAccessUtil: CitizenDataAccess

    @Inject
    lateinit var serverRequestUtil: BaseServerRequestUtil

    @Inject
    lateinit var sharedPreferences: LanbedexSharedPreferences

    private val _operationInProgressEvent = MutableLiveData<Boolean>()
    val operationInProgressEvent: LiveData<Boolean> = _operationInProgressEvent

    private val _successEvent = SingleLiveEvent<Void>()
    val successEvent: LiveData<Void> = _successEvent

    init {
        // Fills the lateinit dependencies; using them before this runs would throw.
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
    }

    fun save(saveFormHashMap: HashMap<String, String>, screenID: String, editScreenID: String, relatedSorID: String, relatedType: DynamicDataRelatable.RelatableType) {
        viewModelScope.launch {
            _operationInProgressEvent.value = true
            val serverRequest = serverRequestUtil.newInstance()

            // Relaunching in viewModelScope puts the LiveData writes below back on that scope's
            // dispatcher.
            val serverResponse = ServerResponse { result: HTTPResult ->
                viewModelScope.launch {
                    if (result.isSuccess) {
                        // Local rows are written before success is signalled, so observers of the
                        // event already see the stored values. Rows are keyed by screenID, while
                        // the server request carried editScreenID.
                        updateDynamicData(relatedType, relatedSorID, screenID, saveFormHashMap, dataAccessUtil)
                        _successEvent.call()
                    }
                    // Cleared on failure as well as success, so the in-progress state always ends.
                    _operationInProgressEvent.value = false
                }
            }

            serverRequest.init(context, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS)
            serverRequest.sendUpdateDynamicTableRequest(JSONUpdateDynamicTableRequest(relatedSorID, relatedType.toString(), editScreenID, saveFormHashMap))
        }
    }


    open suspend fun updateDynamicData(relatedType: DynamicDataRelatable.RelatableType, relatedSorID: String, screenID: String, data: HashMap<String, String>, citizenDataAccess: CitizenDataAccess) {
        withContext(Dispatchers.IO) {
            val dynamicDataDAO = DynamicDataDAO.getInstance()

            Transaction.run(object : Transaction.Work() {
                // Loaded once when the Work object is built, before work() runs; listByScreenID
                // must not return null, or the !! below throws.
                val dynamicData = dynamicDataDAO.listByScreenID(screenID, relatedSorID, relatedType)

                @Throws(SQLException::class)
                override fun work() {

                    for ((key, value) in data) {

                        // Matches a stored row by field ID. For data {"a":"1","b":"2"} with only
                        // "a" stored, "a" is updated and "b" gets a new row; an empty map writes
                        // nothing.
                        var item: DynamicData? = dynamicData!!.firstOrNull { it.fieldID == key }
                        if (item == null) item = DynamicData()

                        // A row without a field ID has not been stored yet
                        val itemIsNew = item.fieldID == null
                        item.value = value

                        if (itemIsNew) {
                            item.fieldID = key
                            item.relatableType = relatedType
                            item.sorRelatedID = relatedSorID
                            item.screenID = screenID

                            dynamicDataDAO.insert(item)
                        } else {
                            // Existing rows keep their keys; only value changes.
                            dynamicDataDAO.update(item)
                        }
                    }
                }
            })
        }
    }
}
