/*
 * Each adapter is registered with registerTypeAdapter for its exact class, so subclasses of
 * JSONDate or JSONDateTime do not get it. The exclusion strategy applies to both reading and
 * writing JSON.
 */
package com.lanbedex.dm.framework.networking

import com.lanbedex.dm.framework.data.DMExclusionStrategy
import com.lanbedex.dm.framework.json.JSONDate
import com.lanbedex.dm.framework.json.JSONDateTime
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Creates a new Gson on each invoke. It is set up for the project's date types and exclusion
 * strategy.
 */
internal object HTTPUtilGsonProducer : () -> Gson {
    override fun invoke(): Gson = GsonBuilder()
        .registerTypeAdapter(JSONDate::class.java, JSONDate.ADAPTER)
        .registerTypeAdapter(JSONDateTime::class.java, JSONDateTime.ADAPTER)
        .setExclusionStrategies(DMExclusionStrategy())
        .create()
}
