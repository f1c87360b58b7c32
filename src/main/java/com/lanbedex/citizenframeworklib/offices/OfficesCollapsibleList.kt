/*
 * Lets layouts declare a collapsible list of offices. @JvmOverloads generates the one-, two- and
 * three-argument constructors, with null attributes and style 0 as defaults.
 */
package com.lanbedex.citizenframeworklib.offices

import android.content.Context
import android.util.AttributeSet

import com.lanbedex.citizenframeworklib.data.models.OfficeData
import com.lanbedex.dm.framework.collapsiblelist.CollapsibleList

class OfficesCollapsibleList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : CollapsibleList<OfficeData, OfficeViewHolder>(context, attrs, defStyle) {
    // Supplies the office-specific adapter for the list
    override fun generateAdapter(): OfficesAdapter = OfficesAdapter(context)
}
