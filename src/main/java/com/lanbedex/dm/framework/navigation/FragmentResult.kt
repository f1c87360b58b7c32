/*
 * Holds a key and a Bundle of values, empty by default, for FragmentNavigator.sendResult.
 */
package com.lanbedex.dm.framework.navigation

import android.os.Bundle

data class FragmentResult(
    val key: String, val data: Bundle = Bundle()
)
