/*
 * Extension that starts an activity from any Context via ViewUtil, animated unless animate is
 * false.
 */
package com.lanbedex.citizenframeworklib.common

import android.content.Context
import android.content.Intent
import com.lanbedex.dm.framework.utils.ViewUtil

fun Context.launchIntent(intent: Intent, animate: Boolean = true) {
    ViewUtil.startActivity(this, intent, animate)
}
