/*
 * Holds one upload-method row, looking up its icon and label views once at creation so that each
 * bind only copies the action's drawable and text into them.
 */
package com.lanbedex.citizenframeworklib.uploads

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanbedex.citizenframeworklib.R

class UploadMethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val iconView: ImageView = itemView.findViewById(R.id.bottomsheet_list_image)
    private val labelView: TextView = itemView.findViewById(R.id.bottomsheet_list_title)

    fun bind(uploadMethod: UploadMethodAction) {
        iconView.setImageDrawable(uploadMethod.icon)
        labelView.text = uploadMethod.text
    }
}
