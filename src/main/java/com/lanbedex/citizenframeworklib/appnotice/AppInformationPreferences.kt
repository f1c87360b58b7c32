/*
 * Keeps the notice state in the private SharedPreferences file "appInformation". Each property is
 * delegated to its own key, so the assignments made by AppInformationFragment.onContinue go
 * directly to storage and reads come back from it.
 */
package com.lanbedex.citizenframeworklib.appnotice

import android.content.Context

import com.lanbedex.dm.framework.data.booleanPropertyDelegate
import com.lanbedex.dm.framework.data.integerPropertyDelegate
import com.lanbedex.dm.framework.data.stringPropertyDelegate

import javax.inject.Inject

private const val LAST_VERSION_SEEN = "lastVersionSeen"
private const val LAST_TEXT_SEEN = "lastTextSeen"
private const val HIDE_APP_NOTICE = "hideAppNotice"

class AppInformationPreferences @Inject constructor(context: Context) {

    private val sharedPreferences = context.getSharedPreferences("appInformation", Context.MODE_PRIVATE)

    var hideAppNotice by sharedPreferences.booleanPropertyDelegate(HIDE_APP_NOTICE)
    var lastVersionSeen by sharedPreferences.integerPropertyDelegate(LAST_VERSION_SEEN)
    var lastTextSeen by sharedPreferences.stringPropertyDelegate(LAST_TEXT_SEEN)
}
