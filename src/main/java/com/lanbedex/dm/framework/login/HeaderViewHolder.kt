/*
 * Caches the header row's text view so that recycled header rows skip the findViewById lookup.
 */
package com.lanbedex.dm.framework.login

import android.view.View
import android.widget.TextView
import com.lanbedex.dm.framework.R

internal class HeaderViewHolder(recycledView: View) {
	val selectedFilter: TextView =
			recycledView.findViewById(R.id.row_login_authenticator_header_text)
}
