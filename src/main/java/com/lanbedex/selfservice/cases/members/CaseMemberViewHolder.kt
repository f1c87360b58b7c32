/*
 * Fills one row_list row with the member's name as heading and role as subtitle. The body text is
 * shown only when present.
 */
package com.lanbedex.selfservice.cases.members

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder
import com.lanbedex.selfservice.lib.R

/**
 * ViewHolder for case member data
 */
class CaseMemberViewHolder(itemView: View) : DetailItemViewHolder<CaseMemberListData>(itemView) {
    private val name = itemView.findViewById<TextView>(R.id.row_list_heading)
    private val role = itemView.findViewById<TextView>(R.id.row_list_subtitle)
    private val body = itemView.findViewById<TextView>(R.id.row_list_body)

    override fun bindData(item: CaseMemberListData, position: Int) {
        name.text = item.displayName
        role.text = item.role

        val content = item.body
        // isEmpty is true for both null and zero-length text, so the body is hidden in either
        // case. Visibility is set on every bind because recycled holders may keep the previous
        // row's state.
        val showBody = !TextUtils.isEmpty(content)
        if (showBody) {
            body.text = content
        }
        body.visibility = if (showBody) View.VISIBLE else View.GONE
    }
}
