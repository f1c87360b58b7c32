/*
 * Fills one office row with a numbered title, the address and a distance shown in the unit passed
 * in at construction. The adapter and the fragment's map carousel both build it from the
 * row_office layout.
 */
package com.lanbedex.citizenframeworklib.offices

import android.view.View
import android.widget.TextView

import com.lanbedex.citizenframeworklib.R
import com.lanbedex.citizenframeworklib.data.models.OfficeData
import com.lanbedex.dm.framework.mapcarousel.MappableViewHolder
import com.lanbedex.dm.framework.utils.LocationUtil

class OfficeViewHolder(view: View, private val distanceUnit: String) :
    MappableViewHolder<OfficeData>(view) {

    private val titleView = view.findViewById<TextView>(R.id.office_title)
    private val addressView = view.findViewById<TextView>(R.id.office_address)
    private val distanceView = view.findViewById<TextView>(R.id.office_distance)

    override fun bind(item: OfficeData) {
        titleView.text =
            titleView.context.getString(R.string.office_list_title, item.position, item.title)
        addressView.text = item.address
        // A null distance, or one that converts to -1 as an Int, blanks the distance text. It is
        // still set to empty so that a reused row never keeps an earlier office's distance.
        if (item.distance != null && item.distance!!.toInt() != -1) {
            distanceView.text = LocationUtil.convertMetersToUserPreferredDistance(
                titleView.context,
                item.distance!!.toDouble(),
                distanceUnit
            )
        } else {
            distanceView.text = ""
        }
    }
}
