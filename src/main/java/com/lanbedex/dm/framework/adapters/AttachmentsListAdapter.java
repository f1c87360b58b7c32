/*
 * Shows media file attachments as rows in a date-ordered SortedList, most recent first. Row taps
 * report the adapter position and item to the supplied listener. A swipe shows a red background
 * with a shared delete icon, then hands the item to the listener's onDismiss instead of removing
 * it here. Binding picks a placeholder icon and content description by attachment type, loads a
 * thumbnail when the file has one, and shows the creation date only when the adapter was built
 * with showDate.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.db.MediaFile;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.Collection;
import java.util.Date;

public class AttachmentsListAdapter extends SortedDetailAdapter<MediaFile> {

    private final boolean showDate;
    /**
     * Used for inflation, strings, drawables and date formatting in every row.
     */
    private final Context context;
    private final MediaFileItemListener listener;
    /**
     * Decoded once in the constructor and returned for every swiped row.
     */
    private final Bitmap deleteIcon;

    public AttachmentsListAdapter(final Context context, final Collection<MediaFile> attachments, final boolean showDate, final MediaFileItemListener listener) {
        super(attachments);
        this.context = context;
        this.showDate = showDate;
        this.listener = listener;
        deleteIcon = DrawableUtil.getBitmap(context, R.drawable.ic_delete_file);
    }

    @Override
    protected SortedList<MediaFile> createSortedList() {
        return new SortedList<>(MediaFile.class, new DMSortListCallback<MediaFile>(this) {
            @Override
            public int compare(final MediaFile item1, final MediaFile item2) {
                final Date date1 = item1.getCreatedDateTime();
                final Date date2 = item2.getCreatedDateTime();
                return date2.compareTo(date1); // Order most recent first
            }

            @Override
            public boolean areItemsTheSame(final MediaFile item1, final MediaFile item2) {
                // Rows are matched by internal ID when items are added or updated.
                return item1.getInternalID() == item2.getInternalID();
            }

            @Override
            public boolean areContentsTheSame(MediaFile oldItem, MediaFile newItem) {
                // Always false, so an item re-added with a matching ID is always rebound.
                return false;
            }
        });
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Rows are inflated with the adapter's context, not the parent's.
        return new AttachmentViewHolder(LayoutInflater.from(this.context).inflate(R.layout.row_attachment, parent, false));
    }

    @Override
    public boolean isRowSwipeable(final int position) {
        return true;
    }

    @Override
    public void onItemMove(final int fromPosition, final int toPosition) {
    }

    @Override
    public void onItemDismiss(final int position) {
        // Only reports the dismissed item; removing it from the list is left to the listener.
        listener.onDismiss(getItem(position));

    }

    @Override
    public void clearView(RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public Bitmap getDismissIconForPosition(final int position) {
        return deleteIcon;
    }

    @Override
    public int getDismissColorForPosition(final int position) {
        return Color.RED;
    }

    /**
     * Finds an attachment by its SORMediaFileID with a linear scan in sorted order and returns the
     * first match. A null or empty ID returns null at once, as does an ID that no row holds.
     */
    public MediaFile getItem(final String relatableID) {
        if (StringUtil.isNullOrEmpty(relatableID)) {
            return null;
        }

        final int size = getItemCount();
        for (int i = 0; i < size; i++) {
            final MediaFile item = getItem(i);
            if (relatableID.equals(item.getSORMediaFileID())) {
                return item;
            }

        }
        return null;
    }


    public interface MediaFileItemListener {
        void onDismiss(MediaFile item);

        void onClick(int position, MediaFile item);
    }

    class AttachmentViewHolder extends DetailItemViewHolder<MediaFile> {

        private final ImageView imageView;
        private final TextView labelView;
        private final TextView dateView;
        private final ImageView videoThumb;

        AttachmentViewHolder(final View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.attachment_thumbnail_image);
            videoThumb = itemView.findViewById(R.id.attachment_video_image);
            labelView = itemView.findViewById(R.id.attachment_thumbnail_text);
            dateView = itemView.findViewById(R.id.attachment_thumbnail_date);

            // Position is read at click time; for a row being removed it can be NO_POSITION, and
            // the click is then ignored.
            itemView.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                listener.onClick(getAdapterPosition(), getItem(getAdapterPosition()));
            });
        }

        @Override
        public void bindData(final MediaFile item, final int position) {

            String contentDescription;
            // Each branch sets the overlay visibility and the icon, since a recycled row keeps
            // whatever the last bound item left.
            switch (item.getType()) {
                case AUDIO:
                    videoThumb.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.audio_attachment);
                    contentDescription = context.getString(R.string.content_description_attachment_thumbnail_audio);
                    break;
                case UNKNOWN:
                    videoThumb.setVisibility(View.GONE);
                    imageView.setImageDrawable(DrawableUtil.getColouredDrawable(context, R.drawable.ic_attachment, R.color.highlight));
                    contentDescription = context.getString(R.string.content_description_attachment_thumbnail_unknown);
                    break;
                default:
                    // The default branch covers video and every other type not listed above; those
                    // other types get the photo icon.
                    if (item.getType() == MediaFile.AttachmentType.VIDEO) {
                        imageView.setImageResource(R.drawable.video_attachment);
                        // The video overlay is shown only when a thumbnail URI exists.
                        if (item.getThumbnailURI() == null) {
                            videoThumb.setVisibility(View.GONE);
                        } else {
                            videoThumb.setVisibility(View.VISIBLE);
                        }
                        contentDescription = context.getString(R.string.content_description_attachment_thumbnail_video);
                    } else {
                        imageView.setImageResource(R.drawable.photo_attachment);
                        videoThumb.setVisibility(View.GONE);
                        contentDescription = context.getString(R.string.content_description_attachment_thumbnail_image);
                    }

                    // When a thumbnail URI exists, the thumbnail is loaded into the same image
                    // view, over the placeholder icon set above.
                    if (item.getThumbnailURI() != null) {
                        final BaseImageUtil imageUtil = new BaseImageUtil();
                        imageUtil.getPhotoThumbnail(context, item, imageView, false, null);
                    }
                    break;
            }

            imageView.setContentDescription(contentDescription);
            labelView.setText(item.getName());

            // The date view is hidden rather than cleared when dates are turned off.
            if (showDate) {
                dateView.setText(DateUtil.getSystemFormattedHumanReadableDateTime(context, item.getCreatedDateTime()));
                dateView.setVisibility(View.VISIBLE);
            } else {
                dateView.setVisibility(View.GONE);
            }

        }
    }
}
