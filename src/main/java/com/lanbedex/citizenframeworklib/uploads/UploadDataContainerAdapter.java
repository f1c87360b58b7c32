/*
 * RecyclerView ListAdapter that shows UploadDataContainer rows and reports taps through a
 * callback. Lists passed to submitList are compared by UploadDataContainerDiffCallback. Each row
 * shows the display type and, when present, the display reference.
 */
package com.lanbedex.citizenframeworklib.uploads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.models.UploadDataContainer;
import com.lanbedex.dm.framework.utils.StringUtil;

public class UploadDataContainerAdapter extends ListAdapter<UploadDataContainer, UploadDataContainerAdapter.ViewHolder> {

    private final LayoutInflater layoutInflater;
    private UploadDataContainerClickListener clickListener;

    public interface UploadDataContainerClickListener {
        void onClick(UploadDataContainer container);
    }

    public UploadDataContainerAdapter(final Context context, final UploadDataContainerClickListener clickListener) {
        // The diff callback decides which rows count as the same item when a new list is
        // submitted.
        super(new UploadDataContainerDiffCallback());
        this.layoutInflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.upload_container_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The listener is attached once per holder and looks up the position at tap time, so a
        // recycled holder reports the item it currently shows.
        view.setOnClickListener(v -> {
            final int position = holder.getAdapterPosition();
            // The position is NO_POSITION while the holder's item is being removed or a layout is
            // pending, and such taps are ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            final UploadDataContainer container = getItem(position);
            clickListener.onClick(container);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UploadDataContainer container = getItem(position);
        holder.bind(container);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id does not follow its item when the list changes.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        private final TextView typeView;
        private final TextView referenceView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.typeView = itemView.findViewById(R.id.upload_container_type);
            this.referenceView = itemView.findViewById(R.id.upload_container_reference);
        }

        public void bind(final UploadDataContainer container) {
            typeView.setText(container.getDisplayType(context));
            // The reference view is hidden when the value is null or empty. Visibility is reset in
            // both branches because holders are reused across rows.
            if (StringUtil.isNullOrEmpty(container.getDisplayReference(context))) {
                referenceView.setVisibility(View.GONE);
            } else {
                referenceView.setText(container.getDisplayReference(context));
                referenceView.setVisibility(View.VISIBLE);
            }
            typeView.setText(container.getDisplayType(context));
            if (StringUtil.isNullOrEmpty(container.getDisplayReference(context))) {
                referenceView.setVisibility(View.GONE);
            } else {
                referenceView.setText(container.getDisplayReference(context));
                referenceView.setVisibility(View.VISIBLE);
            }
        }
    }
}
