/*
 * GradientDrawable that remembers the last ARGB value passed to setColor(Int), exposing it
 * read-only as currentColor.
 */
package com.lanbedex.citizenframeworklib.dotsindicator

import android.graphics.drawable.GradientDrawable

class DotsGradientDrawable : GradientDrawable() {

    var currentColor: Int = 0
        private set

    override fun setColor(argb: Int) {
        super.setColor(argb)
        currentColor = argb
    }
}
