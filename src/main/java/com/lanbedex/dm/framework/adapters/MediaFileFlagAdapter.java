/*
 * Keeps flags in a SortedList ordered by their time value and binds each one to a row showing its
 * label and formatted time. A row tap resolves the flag from the current adapter position and
 * passes it to the listener's onClick. A swipe dismissal is reported through onDismiss while the
 * flag is still in the list. The same delete icon is supplied for every row's swipe background.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.DetailItemViewHolder;
import com.lanbedex.dm.framework.databinding.RowFlagBinding;
import com.lanbedex.dm.framework.db.MediaFileFlag;
import com.lanbedex.dm.framework.utils.DateUtil;

import java.util.Collection;

/**
 * A media file's flags in time order, each with its label and time. A swiped row is handed to the
 * listener, which removes it or puts it back with {@link #updateFlag(MediaFileFlag)}.
 */
public class MediaFileFlagAdapter extends SortedDetailAdapter<MediaFileFlag> {

    public interface FlagClickListener {
        void onClick(MediaFileFlag item);

        void onDismiss(MediaFileFlag item);
    }

    private final LayoutInflater inflater;
    private final FlagClickListener listener;
    /**
     * Decoded once in the constructor and returned for every position.
     */
    private final Bitmap deleteIcon;

    public MediaFileFlagAdapter(Context context, Collection<MediaFileFlag> flags, FlagClickListener listener) {
        super(flags);
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        deleteIcon = DrawableUtil.getBitmap(context, R.drawable.ic_delete_file);
    }

    @Override
    protected SortedList<MediaFileFlag> createSortedList() {
        return new SortedList<>(MediaFileFlag.class, new DMSortListCallback<MediaFileFlag>(this) {
            @Override
            public int compare(MediaFileFlag flag1, MediaFileFlag flag2) {
                // Ascending order: a flag at time 5 sorts before one at time 12. Integer.compare
                // avoids the overflow that subtracting the two values could cause.
                return Integer.compare(flag1.getTime(), flag2.getTime());
            }

            @Override
            public boolean areItemsTheSame(MediaFileFlag flag1, MediaFileFlag flag2) {
                // Identity is the internal ID, so updateFlag finds the existing row of the same
                // flag.
                return flag1.getInternalID() == flag2.getInternalID();
            }

            @Override
            public boolean areContentsTheSame(MediaFileFlag oldItem, MediaFileFlag newItem) {
                // Always false, so updating a flag always rebinds its row.
                return false;
            }
        });
    }

    /**
     * Rebinds the flag's row, e.g. after its label changed or a swipe was cancelled.
     */
    public void updateFlag(MediaFileFlag flag) {
        updateItem(flag);
    }

    @Override
    public DetailItemViewHolder<MediaFileFlag> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FlagViewHolder(RowFlagBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onItemDismiss(int position) {
        // This only reports the swipe; the adapter does not remove the flag itself.
        listener.onDismiss(getItem(position));
    }

    @Override
    public Bitmap getDismissIconForPosition(int position) {
        return deleteIcon;
    }

    private class FlagViewHolder extends DetailItemViewHolder<MediaFileFlag> {
        private final RowFlagBinding binding;

        FlagViewHolder(RowFlagBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(v -> {
                // Taps on a row with no adapter position, such as one being removed, are ignored
                // rather than looked up.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                listener.onClick(getItem(getAdapterPosition()));
            });
        }

        @Override
        public void bindData(MediaFileFlag flag, int position) {
            binding.rowFlagLabel.setText(flag.getLabel());
            // The raw time value is turned into display text by DateUtil.formatTime.
            binding.rowFlagTime.setText(DateUtil.formatTime(flag.getTime()));
        }
    }
}
