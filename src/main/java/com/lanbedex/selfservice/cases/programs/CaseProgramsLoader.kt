/*
 * Asks the server for one case's programs asynchronously and stores the result locally. On a
 * successful JSON response, any programs array is parsed and saved as a success, and the
 * informational text is saved under the fragment's informational key. A failed or empty response
 * is saved as a failure with no model.
 */
package com.lanbedex.selfservice.cases.programs

import android.content.Context
import android.widget.ProgressBar
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences
import com.lanbedex.citizenframeworklib.data.models.ProgramsLoader
import com.lanbedex.dm.framework.networking.HTTPExecutionMode
import com.lanbedex.dm.framework.networking.ServerResponse
import com.lanbedex.selfservice.data.SelfServiceDataAccess
import com.lanbedex.selfservice.networking.SelfServiceServerRequestUtil

private const val KEY_PROGRAMS = "programs"

private const val INFORMATIONAL_MESSAGE = "informationalText"

class CaseProgramsLoader(private val context: Context, private val progressBar: ProgressBar) {

    fun loadPrograms(caseID: String) {
        val dataAccess = SelfServiceDataAccess.getInstance()
        val responseHandler = ServerResponse {
            val response = it.jsonResponse
            if (it.isSuccess && response != null) {
                // Without a programs array nothing is saved for programs, but the informational
                // text below is still written.
                if (response.has(KEY_PROGRAMS)) {
                    val programs = response.getJSONArray(KEY_PROGRAMS)
                    val model = ProgramsLoader.parsePrograms(programs, caseID, "CASE")
                    dataAccess.saveCasePrograms(model, true, caseID)
                }
                val informationalText = response.optString(INFORMATIONAL_MESSAGE)
                CitizenSharedPreferences(context).setInformationalFor(CaseProgramsFragment.INFORMATIONAL_KEY, informationalText)
            } else {
                dataAccess.saveCasePrograms(null, false, caseID)
            }
        }
        SelfServiceServerRequestUtil(
            context, responseHandler, progressBar, HTTPExecutionMode.ASYNCHRONOUS
        ).sendCaseProgramsRequest(caseID)
    }
}
