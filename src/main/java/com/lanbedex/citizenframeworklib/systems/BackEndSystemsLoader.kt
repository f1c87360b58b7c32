/*
 * Fetches the back-end system list from the server asynchronously and stores whatever comes back.
 * Construction injects the data-access and request dependencies. loadBackEndSystems sends the
 * request through a new request-util instance bound to serverResponse. The callback then parses
 * the "backendSystems" array into BackEndSystemData with Gson and saves the list, with a success
 * flag.
 */
package com.lanbedex.citizenframeworklib.systems

import android.content.Context
import android.widget.ProgressBar

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil
import com.lanbedex.citizenframeworklib.data.models.BackEndSystemData
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper
import com.lanbedex.dm.framework.networking.HTTPExecutionMode
import com.lanbedex.dm.framework.networking.HTTPResult
import com.lanbedex.dm.framework.networking.ServerResponse
import com.google.gson.Gson

import javax.inject.Inject

class BackEndSystemsLoader(
    private val context: Context,
    private val progressBar: ProgressBar?
) {

    init {
        CitizenInjectionWrapper.getInstance().citizenApplication.citizenComponent.inject(this)
    }

    /**
     * Routes every HTTPResult delivered by the request util into parseResponse.
     */
    private val serverResponse = ServerResponse {
        parseResponse(it)
    }

    @Inject
    lateinit var citizenDataAccess: CitizenDataAccess

    @Inject
    lateinit var citizenServerRequestUtil: CitizenServerRequestUtil

    fun loadBackEndSystems() {
        // A fresh util instance is created and initialised on each call.
        citizenServerRequestUtil.newCitizenServerRequestUtilInstance().apply {
            init(this@BackEndSystemsLoader.context, this@BackEndSystemsLoader.serverResponse, this@BackEndSystemsLoader.progressBar, HTTPExecutionMode.ASYNCHRONOUS)
            sendListBackEndSystemsRequest()
        }
    }

    /**
     * Failed requests save an empty list flagged false. The false branch under let is reached only
     * when jsonResponse is null.
     */
    private fun parseResponse(JSONResult: HTTPResult) {
        val systems = mutableListOf<BackEndSystemData>()

        if (JSONResult.isSuccess) {
            val backEndSystems = JSONResult.jsonResponse?.getJSONArray("backendSystems")
            backEndSystems?.let {
                val gson = Gson()
                for (i in 0 until backEndSystems.length()) {
                    systems.add(gson.fromJson(backEndSystems.getJSONObject(i).toString(), BackEndSystemData::class.java))
                }
                citizenDataAccess.saveBackEndSystems(systems, true)
            } ?: run {
                citizenDataAccess.saveBackEndSystems(systems, false)
            }
        } else {
            citizenDataAccess.saveBackEndSystems(systems, false)
        }
    }
}
