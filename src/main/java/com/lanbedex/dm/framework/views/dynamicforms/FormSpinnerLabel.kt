/*
 * A text label for form spinners; useLargeText sets its size, in pixels, to the question_text
 * dimension.
 */
package com.lanbedex.dm.framework.views.dynamicforms

import android.content.Context
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView

import com.lanbedex.dm.framework.R

class FormSpinnerLabel(context: Context) : AppCompatTextView(context) {
    private val largeTextSize = context.resources.getDimension(R.dimen.question_text)

    fun useLargeText() = setTextSize(TypedValue.COMPLEX_UNIT_PX, largeTextSize)
}
