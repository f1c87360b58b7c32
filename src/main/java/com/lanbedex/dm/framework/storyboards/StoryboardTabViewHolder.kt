/*
 * Binds a StoryboardRow into a recycled row: bindData hands the title, status and date to setText,
 * which writes each TextView and sets its visibility.
 */
package com.lanbedex.dm.framework.storyboards

import android.view.View
import android.widget.TextView
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder

class StoryboardTabViewHolder(itemView: View) : DetailItemViewHolder<StoryboardRow>(itemView) {

  private val titleView: TextView = itemView.findViewById(R.id.row_storyboard_title)
  private val statusView: TextView = itemView.findViewById(R.id.row_storyboard_status)
  private val dateView: TextView = itemView.findViewById(R.id.row_storyboard_date)

  override fun bindData(item: StoryboardRow, position: Int) {
    setText(titleView, item.title)
    setText(statusView, item.status)
    setText(dateView, item.date)
  }

  // Shows the text and hides the view when there is nothing to show
  private fun setText(textView: TextView, text: String?) {
    textView.setText(text)
    // Visibility is reset both ways on each bind, since a recycled holder may still be GONE from a
    // previous row; whitespace-only text also hides the view.
    textView.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
  }
}
