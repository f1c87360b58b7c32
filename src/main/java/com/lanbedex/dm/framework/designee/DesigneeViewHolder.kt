/*
 * Binds a DesigneeRow to a recycled list row. The name is accent-colored and the row is clickable
 * only when DynamicScreenLoader returns contact details. Otherwise the row stays plain and ignores
 * taps.
 */
package com.lanbedex.dm.framework.designee

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.data.DynamicScreenLoader

class DesigneeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Colors and the ripple background are resolved once per holder, so each bind only swaps
     * cached values.
     */
    private val clickableColor: Int = ContextCompat.getColor(itemView.context, R.color.accent)
    private val readOnlyColor: Int = ContextCompat.getColor(itemView.context, R.color.list_primary_text)
    private val nameView: TextView = itemView.findViewById(R.id.row_designee_name)
    private val datesView: TextView = itemView.findViewById(R.id.row_designee_dates)
    private val commentsView: TextView = itemView.findViewById(R.id.row_designee_comments)
    /**
     * Resolves the theme's selectable item background attribute to a resource id for the clickable
     * case.
     */
    private val selectableBackground: Int = TypedValue().also {
        itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, it, true)
    }.resourceId

    fun bind(designeeRow: DesigneeRow) {
        nameView.text = designeeRow.name

        val contacts = DynamicScreenLoader.getContacts(
            nameView.context,
            designeeRow.name,
            designeeRow.mobilePhoneNumber,
            designeeRow.phoneNumber,
            designeeRow.emailAddress,
            false
        )

        // Holders are recycled, so both branches set the color, the click listener and the
        // background. Leaving out any of these would carry a previous row's click or styling over
        // to this row.
        if (contacts.isEmpty()) {
            nameView.setTextColor(readOnlyColor)
            itemView.setOnClickListener(null)
            itemView.setBackgroundColor(Color.TRANSPARENT)
        } else {
            nameView.setTextColor(clickableColor)
            itemView.setOnClickListener { DynamicScreenLoader.showContacts(it.context, contacts) }
            itemView.setBackgroundResource(selectableBackground)
        }


        val comments = designeeRow.comments
        commentsView.text = comments
        // GONE keeps an empty comments view from taking up space.
        commentsView.visibility = if (comments.isNotEmpty()) View.VISIBLE else View.GONE

        datesView.text = designeeRow.formattedDates
    }
}
