/*
 * Binds a case program row, showing the type in the heading, the reference in the subtitle and the
 * body in the body line. Click handling is left to CaseProgramAdapter, which attaches it when the
 * holder is created.
 */
package com.lanbedex.selfservice.cases.programs

import android.view.View
import android.widget.TextView
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder
import com.lanbedex.dm.framework.utils.StringUtil
import com.lanbedex.selfservice.lib.R

class CaseProgramViewHolder(itemView: View) : DetailItemViewHolder<CaseProgramListData>(itemView){

  private val typeView: TextView
  private val referenceView: TextView
  private val bodyView: TextView

  init {
    typeView = itemView.findViewById(R.id.row_list_heading)
    referenceView = itemView.findViewById(R.id.row_list_subtitle)
    bodyView = itemView.findViewById(R.id.row_list_body)
  }

  override fun bindData(item: CaseProgramListData, position: Int) {
    typeView.text = item.type
    referenceView.text = item.reference
    bodyView.text = item.body
    // A null or empty body hides the line with GONE, so the row shrinks instead of leaving a blank
    // gap.
    bodyView.visibility = if (StringUtil.isNotNullOrEmpty(item.body)) View.VISIBLE else View.GONE
  }
}
