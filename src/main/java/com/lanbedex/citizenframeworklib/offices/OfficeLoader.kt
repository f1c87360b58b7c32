/*
 * Fetches the office list from the server and stores it locally. loadOffices binds serverResponse
 * to the request helper in asynchronous mode and then sends the list request. The callback starts
 * a coroutine on the main scope, and parseResponse switches to the IO dispatcher to turn each
 * element of the response's data array into an OfficeData. On success it saves the parsed list
 * flagged true; a failed result, a null body or a JSON parse error saves an empty list flagged
 * false.
 */
package com.lanbedex.citizenframeworklib.offices

import android.content.Context

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess
import com.lanbedex.citizenframeworklib.data.models.OfficeData
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.json.JSONCoordinates
import com.lanbedex.dm.framework.networking.HTTPExecutionMode
import com.lanbedex.dm.framework.networking.HTTPResult
import com.lanbedex.dm.framework.networking.ServerResponse
import com.lanbedex.dm.framework.utils.LocationUtil

import com.google.gson.Gson
import com.google.gson.JsonParseException

import org.json.JSONException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OfficeLoader(internal val context: Context) {

    @Inject
    lateinit var citizenDataAccess: CitizenDataAccess

    @Inject
    lateinit var citizenServerRequestUtil: CitizenServerRequestUtil

    /**
     * Main-thread scope for the response coroutines; the parsing and saving move to IO inside
     * parseResponse.
     */
    private val scope = MainScope()

    init {
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
    }

    /**
     * Both parse exception types fall back to the same empty, false save, and any other exception
     * is not caught here.
     */
    private val serverResponse = ServerResponse {
        scope.launch {
            try {
                parseResponse(it)
            } catch (e: JSONException) {
                withContext(Dispatchers.IO) { citizenDataAccess.saveOffices(emptyList(), false) }
            } catch (e: JsonParseException) {
                withContext(Dispatchers.IO) { citizenDataAccess.saveOffices(emptyList(), false) }
            }
        }
    }

    fun loadOffices() {
        // init binds serverResponse as the callback, so it must come before the request is sent.
        citizenServerRequestUtil.init(context, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS)
        citizenServerRequestUtil.sendListOfficesRequest()
    }

    internal suspend fun parseResponse(result: HTTPResult) {
        withContext(Dispatchers.IO) {
            val offices: MutableList<OfficeData> = mutableListOf()

            // also returns its non-null receiver, so the elvis fallback runs only when the body is
            // null or the result is unsuccessful, never after a successful save.
            result.jsonResponse?.takeIf { result.isSuccess }?.also {
                // Throws if "data" is absent; the launcher then stores an empty list with false.
                val jArray = it.getJSONArray("data")
                val gson = Gson()

                (0 until jArray.length()).forEach { index ->
                    val jsonOffice = gson.fromJson<JSONOffice>(jArray.getJSONObject(index).toString(), JSONOffice::class.java)

                    val jsonLocation = jsonOffice.location
                    LocationUtil.getInstance(context).verifyLocation(jsonLocation)
                    // Missing coordinates become a default JSONCoordinates, so the office is still
                    // saved rather than dropped.
                    val jsonCoordinates = jsonLocation.coordinates ?: JSONCoordinates()

                    offices.add(
                        OfficeData(
                            officeID = jsonOffice.officeID,
                            title = jsonOffice.title,
                            address = jsonLocation.address,
                            latitude = jsonCoordinates.latitude,
                            longitude = jsonCoordinates.longitude,
                            customData = jsonOffice.customData
                        )
                    )
                }

                citizenDataAccess.saveOffices(offices, true)

            } ?: citizenDataAccess.saveOffices(emptyList(), false)

        }
    }
}
