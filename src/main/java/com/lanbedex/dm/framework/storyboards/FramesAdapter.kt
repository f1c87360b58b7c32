/*
 * Shows Frame items in a RecyclerView, each row with its words, a thumbnail or an empty
 * placeholder, and a delete button. Lists come in through ListAdapter and are diffed by
 * FrameDiffCallback. Clicks on a row or on its delete button reach the two constructor callbacks
 * with the Frame at the holder's current position. The readOnly flag hides delete buttons at bind
 * time and blocks delete clicks.
 */
package com.lanbedex.dm.framework.storyboards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.db.Frame
import com.lanbedex.dm.framework.utils.BaseImageUtil
import com.lanbedex.dm.framework.utils.StringUtil

class FramesAdapter(
    private val onFrameClickListener: (Frame) -> Unit,
    private val onDeleteFrameClickListener: (Frame) -> Unit,
) : ListAdapter<Frame, FramesAdapter.FrameViewHolder>(FrameDiffCallback) {

    /**
     * Setting it rebinds every row through notifyDataSetChanged, because bind is the only place
     * where the delete button's visibility is set.
     */
    var readOnly = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class FrameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val borderView: View = itemView.findViewById(R.id.border)

        private val wordsView: TextView = itemView.findViewById(R.id.frame_item_words)

        private val emptyImageView =
            itemView.findViewById<TextView>(R.id.frame_item_image_empty)

        private val imageView: ImageView = itemView.findViewById(R.id.frame_item_image)

        private val deleteButton: ImageView = itemView.findViewById(R.id.frame_item_delete)

        init {
            itemView.setOnClickListener {
                // adapterPosition is read when the click happens rather than captured at bind, so
                // a row moved by a diff still reports its current Frame. NO_POSITION, as during a
                // removal, drops the click.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onFrameClickListener(getItem(position))
                }
            }

            // readOnly is checked at click time, so holders made while readOnly still get a
            // working delete listener once readOnly turns false and bind shows the button again.
            deleteButton.setOnClickListener {
                val position = adapterPosition
                if (!readOnly && position != RecyclerView.NO_POSITION) {
                    onDeleteFrameClickListener(getItem(position))
                }
            }
        }

        fun bind(frame: Frame) {
            deleteButton.isVisible = !readOnly

            wordsView.text = frame.words

            // A null or empty thumbnailPath shows the placeholder text instead of the image. Both
            // visibilities are set on every bind, so a recycled holder never keeps the previous
            // frame's state.
            val isImageEmpty = StringUtil.isNullOrEmpty(frame.thumbnailPath)
            if (!isImageEmpty) {
                BaseImageUtil().getPhotoThumbnail(imageView.context, frame, imageView, false, null)
            }
            imageView.isVisible = !isImageEmpty
            emptyImageView.isVisible = isImageEmpty
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FrameViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.frame_item, parent, false)
        return FrameViewHolder(view)
    }

    override fun onBindViewHolder(holder: FrameViewHolder, position: Int) =
        holder.bind(getItem(position))
}
