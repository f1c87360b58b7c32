/*
 * Wraps an option row whose root view must be a TextView, or construction throws.
 */
package com.lanbedex.dm.framework.login

import android.view.View
import android.widget.TextView

internal class OptionViewHolder(recycledView: View) {
	val nameView: TextView
	init {
		nameView = recycledView as TextView
	}
}
