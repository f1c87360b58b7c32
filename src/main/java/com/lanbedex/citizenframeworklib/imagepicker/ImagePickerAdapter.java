/*
 * Feeds a RecyclerView with a flat list that mixes date headers and image entries. getItemViewType
 * picks the header layout for any ListHeader instance and the item layout otherwise. Items load
 * their preview with Glide from the URI string in getDisplayData. Headers show getDate as text and
 * hide the preview. Only item rows react to clicks, passing the ListItem at the row's current
 * adapter position to the listener.
 */
package com.lanbedex.citizenframeworklib.imagepicker;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanbedex.citizenframeworklib.R;

import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.BaseViewHolder> {

    /**
     * Public because the fragment's span lookup compares against it to stretch headers across a
     * whole grid row.
     */
    public static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    public interface ImageClickListener {
        void onClick(ListItem listItem);

    }

    /**
     * For items getDisplayData must be a parseable URI string, since both bindTo and the
     * fragment's click listener pass it to Uri.parse.
     */
    public interface ListItem {
        String getDisplayData();
        String getDate();
    }

    /**
     * Marker only: implementing it is what turns an entry into a header row.
     */
    public interface ListHeader extends ListItem { }

    @NonNull
    private final Context context;
    @NonNull
    private final List<ListItem> listItems;
    @NonNull
    private final ImageClickListener listener;
    private final int backgroundColor;

    public ImagePickerAdapter(@NonNull Context context, @NonNull List<ListItem> listItems, @NonNull ImageClickListener listener) {
        this.context = context;
        this.listItems = listItems;
        this.listener = listener;
        this.backgroundColor = context.getResources().getColor(R.color.image_picker_cell_background);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.image_selector_header, parent, false));
        } else {
            return new ItemViewHolder(inflater.inflate(R.layout.image_selector_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final ListItem listItem = listItems.get(position);
        holder.bindTo(listItem, position);
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        final ListItem listItem = listItems.get(position);
        // For example, a list of [header, image, image, header, image] yields view types 1, 2, 2,
        // 1, 2.
        if (listItem instanceof ListHeader) {
            return VIEW_TYPE_HEADER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    /**
     * The views are looked up by id in whichever layout was inflated, so textView and contentView
     * may be null in one of them; the bind methods null-check those two.
     */
    abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;
        @NonNull
        final View dividerView;
        final ImageView contentView;

        BaseViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.row_image_text);
            dividerView = itemView.findViewById(R.id.row_image_divider);
            contentView = itemView.findViewById(R.id.image_preview_content);
        }

        void bindTo(ListItem listItem, int position) {
            Uri data = Uri.parse(listItem.getDisplayData());
            // Glide binds the request to the view, so a recycled row's earlier load is replaced by
            // this one.
            Glide.with(context)
                    .load(data)
                    .centerInside()
                    .into(contentView);

            if (textView != null) {
                textView.setVisibility(View.GONE);
            }

            contentView.setVisibility(View.VISIBLE);
        }
    }

    private class ItemViewHolder extends BaseViewHolder {

        ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(view -> {
                // The position is NO_POSITION while the row is being removed or the data is
                // changing; calling listItems.get with -1 would throw.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onClick(listItems.get(getAdapterPosition()));
                }
            });
        }
    }

    private class HeaderViewHolder extends BaseViewHolder {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does not call super, so no image is ever loaded for a header; a header's display data is
         * just its date text.
         */
        @Override
        void bindTo(ListItem listItem, int position) {
            // The first row gets no divider, so only later date groups are separated by a line.
            dividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            textView.setText(listItem.getDate());
            textView.setVisibility(View.VISIBLE);
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        }
    }
}
