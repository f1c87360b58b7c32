package com.lanbedex.selfservice.cases.members

import android.content.Context
import android.widget.ProgressBar
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences
import com.lanbedex.citizenframeworklib.data.models.CaseMemberData
import com.lanbedex.dm.framework.data.DMExclusionStrategy
import com.lanbedex.dm.framework.networking.HTTPExecutionMode
import com.lanbedex.dm.framework.networking.ServerResponse
import com.lanbedex.selfservice.data.SelfServiceDataAccess
import com.lanbedex.selfservice.networking.SelfServiceServerRequestUtil
import com.google.gson.GsonBuilder
import org.json.JSONObject

// The parameter key names of the responses.
private const val MEMBERS_KEY = "members"
private const val INFORMATIONAL_MESSAGE = "informationalText"

/**
 * Loads case members
 *
 * @param context context to interact with other components
 * @param progressBar The progress bar that will be displayed while loading.
 */
class CaseMemberLoader(private val context: Context, private val progressBar: ProgressBar) {

    fun loadCaseMembers(caseID: String) {
        // Success requires both a success flag and a JSON body; any other outcome saves a failed
        // state for the case.
        val onServerRequestComplete = ServerResponse { result ->
            val response = result.jsonResponse
            val selfServiceDataAccess = SelfServiceDataAccess.getInstance()
            if (result.isSuccess && response != null) {
                // A successful response without the members key leaves saved members untouched but
                // still updates the informational text.
                if (response.has(MEMBERS_KEY)) {
                    // Save the parsed members
                    selfServiceDataAccess.saveCaseMembers(parseMembers(response, caseID), true, caseID)
                }

                // Set informationalText to CitizenSharedPreferences
                val informationalText = response.optString(INFORMATIONAL_MESSAGE)
                val citizenSharedPreferences = CitizenSharedPreferences(context)
                citizenSharedPreferences.setInformationalFor("caseMembers",
                        informationalText)
            } else {
                // Case members query failed
                selfServiceDataAccess.saveCaseMembers(null, false, caseID)
            }
        }

        // Runs asynchronously; the result is seen only through what the callback saves.
        val request = SelfServiceServerRequestUtil(context, onServerRequestComplete, progressBar,
                HTTPExecutionMode.ASYNCHRONOUS)
        request.sendCaseMembersRequest(caseID)
    }

    /**
     * Parses the members from the JSON response.
     * @param response The JSON response object.
     * @param caseID The case the members belong to.
     * @return Returns the member data as a list.
     */
    private fun parseMembers(response: JSONObject, caseID: String): MutableList<CaseMemberData> {
        val caseMembers = mutableListOf<CaseMemberData>()
        val members = response.getJSONArray(MEMBERS_KEY)

        val gson = GsonBuilder()
                .addSerializationExclusionStrategy(DMExclusionStrategy())
                .addDeserializationExclusionStrategy(DMExclusionStrategy())
                .create()
        // Each element is parsed twice, as JSON and through Gson, so customData can be kept as raw
        // JSON text.
        for (i in 0 until members.length()) {
            val member = members.getJSONObject(i)

            val caseMember = gson.fromJson(member.toString(), CaseMemberData::class.java)
            // The case ID and order are set here because they are not taken from each member's
            // JSON; order is the array index, e.g. the third member gets 2.
            caseMember.caseID = caseID
            caseMember.order = i
            val customData = member.optJSONArray("customData")
            // Stays null when customData is missing or not an array.
            caseMember.customData = customData?.toString()

            caseMembers.add(caseMember)
        }

        return caseMembers
    }
}
