/*
 * Adapts login authenticators for a spinner-style list. The collapsed view shows the selected
 * item's label in a header row, and the drop-down shows each item in a centred option row. Each
 * row type stores its holder in the view tag and reuses it when a recycled view is passed in.
 */
package com.lanbedex.dm.framework.login

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.lanbedex.dm.framework.R

class LoginAuthenticatorAdapter(
		context: Context,
		resource: Int,
		private val items: MutableList<LoginAuthenticator>)
		: ArrayAdapter<LoginAuthenticator>(context, resource, items) {

	override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

		val holder: HeaderViewHolder
		val view: View

		if (convertView == null) {
			val inflater = LayoutInflater.from(context)
			view = inflater.inflate(R.layout.row_login_authenticator_header, parent, false)
			holder = HeaderViewHolder(view)
			view.tag = holder
		} else {
			// The cast assumes that the recycled view was inflated by this method; a view tagged
			// with another type would throw ClassCastException.
			holder = convertView.tag as HeaderViewHolder
			view = convertView
		}
		val item = items[position]
		holder.selectedFilter.text = item.label
		return view

	}
	override fun getDropDownView(position: Int, recycledView: View?, parent: ViewGroup): View {

		val holder: OptionViewHolder
		val view: View

		if (recycledView == null) {
			val inflater = LayoutInflater.from(context)
			view = inflater.inflate(R.layout.row_login_authenticator_option, parent, false)
			// The option layout's root must itself be a TextView, because OptionViewHolder casts
			// the whole row.
			holder = OptionViewHolder(view)
			view.tag = holder
		} else {
			holder = recycledView.tag as OptionViewHolder
			view = recycledView
		}
		val item = items[position]
		holder.nameView.text = item.label
		holder.nameView.gravity = Gravity.CENTER
		return view

	}
}
