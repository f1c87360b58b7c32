/*
 * Saves dynamic-table edits into a case record. The view model injects its dependencies in init
 * through the application's citizen component. updateDynamicData then runs on the IO dispatcher:
 * it reads the case, replaces its custom data with a JSON array built from the submitted field
 * map, and saves it back. Factory builds the model from an Application.
 */
package com.lanbedex.citizenframeworklib.dynamic

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class CaseDynamicTableViewModel(application: Application) : CitizenDynamicTableViewModel(application) {
    init {
        // Runs in init so injected members are set before any method of the model is called.
        inject()
    }

    private fun inject() {
        val citizenFrameworkApplication = CitizenInjectionWrapper
                .getInstance()
                .citizenApplication
        citizenFrameworkApplication
                .citizenComponent
                .inject(this)
    }

    override suspend fun updateDynamicData(relatedType: DynamicDataRelatable.RelatableType,
                                    relatedSorID: String, screenID: String,
                                    data: HashMap<String, String>,
                                    citizenDataAccess: CitizenDataAccess) {
        // Suspends the caller until the read, rewrite and save all finish on an IO thread.
        withContext(Dispatchers.IO) {
            val caseData = citizenDataAccess.readCase(relatedSorID)

            val jsonArray = JSONArray()
            // Each entry becomes {"fieldID": key, "value": value}; e.g. {"a"->"1"} gives
            // [{"fieldID":"a","value":"1"}]. The whole custom data is replaced, not merged.
            for (entrySet in data.entries) {
                val entryObject = JSONObject()
                entryObject.put("fieldID", entrySet.key)
                entryObject.put("value", entrySet.value)
                jsonArray.put(entryObject)
            }
            caseData.customData = jsonArray.toString()

            citizenDataAccess.saveCase(caseData, true, false, null)
        }
    }

    class Factory(private val application: Application) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast is unchecked: create always returns a CaseDynamicTableViewModel, so
            // modelClass must be that class or a supertype of it.
            @Suppress("UNCHECKED_CAST")
            return CaseDynamicTableViewModel(application) as T
        }
    }
}
