/*
 * Builds an injected @Singleton BooleanPreference over SharedPreferences, passing "scannerTorch"
 * and false to its constructor.
 */
package com.lanbedex.citizenframeworklib.scanner

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ScannerFlashPreferences @Inject constructor(preferences: SharedPreferences) : BooleanPreference(preferences, "scannerTorch", false) {

    /**
     * Calls set(false) during construction, before any caller can read the value.
     */
    init {
        set(false)
    }

}
