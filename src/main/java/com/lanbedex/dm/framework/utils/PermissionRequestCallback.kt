/*
 * Callback that LocationPermission calls with whether permission was granted.
 */
package com.lanbedex.dm.framework.utils

fun interface PermissionRequestCallback {
    fun onResult(isGranted: Boolean)
}
