/*
 * Binds one back-end system entry to a row_list row. The row itself takes no taps; only the
 * connect icon reacts, passing the bound item to the listener supplied by the adapter. Views are
 * looked up once at construction and refilled on every bind.
 */
package com.lanbedex.citizenframeworklib.systems

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder
import com.lanbedex.dm.framework.utils.StringUtil

class BackEndSystemViewHolder(
    itemView: View,
    private val clickListener: (BackEndSystemListData) -> Unit
) : BaseDMViewHolder<BackEndSystemListData>(itemView) {

    private val iconView = itemView.findViewById<ImageView>(R.id.row_list_large_leading_icon)
    private val nameView = itemView.findViewById<TextView>(R.id.row_list_heading)
    private val statusView = itemView.findViewById<TextView>(R.id.row_list_subtitle)
    private var bodyView = itemView.findViewById<TextView>(R.id.row_list_body)
    private val connectView = itemView.findViewById<ImageView>(R.id.row_list_icon)

    init {
        // View does nothing when clicked, but the "connect" button is displayed on
        // some rows where the user can click and will have an effect
        itemView.setBackgroundColor(Color.TRANSPARENT)
        // Turning off click and focus on the whole row leaves connectView as the only target that
        // responds to the user.
        itemView.isClickable = false
        itemView.isFocusable = false
        itemView.isFocusableInTouchMode = false
        connectView.setImageResource(R.drawable.ic_connect)
        connectView.contentDescription = itemView.context.getString(R.string.back_end_systems_connect_button)
    }

    override fun bindData(item: BackEndSystemListData, position: Int) {
        nameView.text = item.name
        statusView.text = item.status
        // Visibility is set in both branches because holders are recycled, and a row with no icon
        // would otherwise keep showing the previous row's icon.
        if (item.iconResID == null) {
            iconView.visibility = View.GONE
        } else {
            iconView.setImageResource(item.iconResID)
            iconView.visibility = View.VISIBLE
        }
        val body = item.body
        val hasBody = StringUtil.isNotNullOrEmpty(body)
        bodyView.text = body
        // Body text is always assigned and then shown or hidden by the StringUtil check, so a
        // recycled holder never keeps an older row's body.
        bodyView.visibility = if (hasBody) View.VISIBLE else View.GONE
        connectView.visibility = if (item.canConnect) View.VISIBLE else View.GONE
        // The listener is replaced on every bind so it captures the item shown now, not one from
        // an earlier use of this holder.
        connectView.setOnClickListener{ clickListener.invoke(item) }
    }
}
