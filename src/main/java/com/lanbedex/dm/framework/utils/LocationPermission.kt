/*
 * Requests precise location permission through the Activity Result API. setupRequestLauncher must
 * run first, before the fragment or activity reaches the started state, because it registers the
 * launcher and stores the callback that request relies on. request then reports false at once when
 * bootstrap properties disable requests, and does nothing when permission is already held.
 * Otherwise it launches the system prompt, whose answer reaches the callback.
 */
package com.lanbedex.dm.framework.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Whether the app may read the device's precise location, the permission [LocationPermission] asks for.
 */
fun hasLocationPermission(context: Context): Boolean =
    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED

/**
 * Utility class to handle location permission requests.
 */
class LocationPermission {

    /**
     * Both stay null until setupRequestLauncher runs; request throws a RuntimeException on a path
     * that needs a missing one.
     */
    private var requestPermissionLauncher: ActivityResultLauncher<String>? = null
    private var permissionRequestCallback: PermissionRequestCallback? = null

    fun setupRequestLauncher(
        fragment: Fragment,
        callback: PermissionRequestCallback
    ) {
        this.permissionRequestCallback = callback
        requestPermissionLauncher =
            fragment.registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean ->
                callback.onResult(isGranted)
            }
    }

    fun setupRequestLauncher(
        activity: AppCompatActivity,
        callback: PermissionRequestCallback
    ) {
        this.permissionRequestCallback = callback
        requestPermissionLauncher =
            activity.registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isGranted: Boolean ->
                callback.onResult(isGranted)
            }
    }

    /**
     * Launches a permission request for location.
     */
    fun request(context: Context) {
        // Names the log source after the calling context's class.
        val className = context.javaClass.simpleName

        if (!BootstrapProperties.getInstance().locationPermissionRequestsEnabled()) {
            LogUtil.info(
                className,
                "Not requesting location permission: requests have been disabled."
            )

            // Disabled requests are answered as denied through the callback, without showing any
            // prompt.
            permissionRequestCallback?.onResult(false) ?: throw RuntimeException(
                "Location permission request launcher not setup"
            )
        } else if (hasLocationPermission(context)) {
            // The callback is not invoked on this path, so callers must not wait for it when
            // permission is already granted.
            LogUtil.info(className, "Not requesting location permission: permission already granted.")
        } else {
            requestPermissionLauncher?.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                ?: throw RuntimeException(
                    "Location permission request launcher not setup"
                )
        }
    }
}
