/*
 * Backs the collapsible office list. Each row is inflated from row_office with the theme's touch
 * feedback and a click that opens that office's details, then bound by delegating to
 * OfficeViewHolder. The distance unit is read from preferences once, when the adapter is built, so
 * a later unit change only shows in a new adapter.
 */
package com.lanbedex.citizenframeworklib.offices

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences
import com.lanbedex.citizenframeworklib.data.models.OfficeData
import com.lanbedex.dm.framework.collapsiblelist.CollapsibleListAdapter

/**
 * Offices are the same row when their IDs match; OfficeData is a data class, so any changed field
 * redraws the row.
 */
private val diffCallback = object : DiffUtil.ItemCallback<OfficeData>() {
    override fun areItemsTheSame(oldItem: OfficeData, newItem: OfficeData) = oldItem.officeID == newItem.officeID

    override fun areContentsTheSame(oldItem: OfficeData, newItem: OfficeData) = oldItem == newItem
}

class OfficesAdapter(context: Context) :
    CollapsibleListAdapter<OfficeData, OfficeViewHolder>(diffCallback) {
    private val distanceUnit: String = CitizenSharedPreferences(context).getDistanceUnit()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfficeViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.row_office, parent, false)

        val viewHolder = OfficeViewHolder(view, distanceUnit)

        // Resolves the theme's selectableItemBackground attribute to a drawable resource, giving
        // rows the standard pressed feedback.
        val outValue = TypedValue()
        parent.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        viewHolder.itemView.setBackgroundResource(outValue.resourceId)

        viewHolder.itemView.setOnClickListener {
            // The position is read at click time rather than captured here, because holders are
            // reused for other items. NO_POSITION means the row has no current item, so nothing is
            // opened.
            val position = viewHolder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            OfficeDetailsActivity.launchActivity(parent.context, getItem(position))
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: OfficeViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
}
