/*
 * ConstraintLayout for an empty state whose inflated children must include views with IDs
 * empty_image and empty_message; setMessage and setImage write straight to them, and the message
 * scrolls when too long.
 */
package com.lanbedex.citizenframeworklib.common

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanbedex.citizenframeworklib.R

class EmptyView : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Lazy lookup defers findViewById to first use, after children are inflated, not during
     * construction when none exist yet.
     */
    private val imageView by lazy { findViewById<ImageView>(R.id.empty_image) }
    private val messageView by lazy { findViewById<TextView>(R.id.empty_message) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        messageView.movementMethod = ScrollingMovementMethod()
    }

    fun setMessage(text: String) {
        messageView.text = text
    }

    fun setImage(@DrawableRes imageResID: Int) {
        imageView.setImageResource(imageResID)
    }
}
