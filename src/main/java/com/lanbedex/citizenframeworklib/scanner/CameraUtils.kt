/*
 * Maps the display's current rotation to a camera angle in degrees, using 90 for any unrecognised
 * rotation.
 */
package com.lanbedex.citizenframeworklib.scanner

import android.app.Activity
import android.view.Surface

fun Activity.configureCameraAngle(): Int {
    val rotation = windowManager.defaultDisplay.rotation
    return when (rotation) {
        Surface.ROTATION_0 -> 90
        Surface.ROTATION_90 -> 0
        Surface.ROTATION_180 -> 270
        Surface.ROTATION_270 -> 180
        else -> 90
    }
}
