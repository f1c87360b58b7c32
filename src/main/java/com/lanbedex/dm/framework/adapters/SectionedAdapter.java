/*
 * Works with two kinds of position: sectioned positions, which the RecyclerView sees and which
 * include title rows, and base positions of the wrapped adapter. setSections sorts the sections
 * and computes each title's sectioned position. Every other call converts a sectioned position
 * back by subtracting the titles at or before it. Any change in the base adapter is relayed as a
 * full data-set change. Base view types are shifted up by one so that 0 is free for titles.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * Wraps an adapter and puts section titles between its items. A section starts before the
 * wrapped item at its first position; in a grid a title takes the whole row.
 */
public class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int SECTION_TYPE = 0;

    private final Context context;
    private final int sectionLayoutId;
    private final int sectionTextId;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter baseAdapter;
    /**
     * Keyed by sectioned position in ascending order, so keyAt can be scanned in order.
     */
    private final SparseArray<Section> sections = new SparseArray<>();

    public SectionedAdapter(Context context, int sectionLayoutId, int sectionTextId, RecyclerView recyclerView,
                            @SuppressWarnings("rawtypes") RecyclerView.Adapter baseAdapter) {
        this.context = context;
        this.sectionLayoutId = sectionLayoutId;
        this.sectionTextId = sectionTextId;
        this.baseAdapter = baseAdapter;
        // Every base change becomes a full refresh, because the title rows shift the positions the
        // base adapter reports.
        baseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
        // Only a GridLayoutManager already set at construction gets the span lookup. A title spans
        // every column; every other item takes one.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isSectionPosition(position) ? layoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    public static class Section {
        final int firstPosition;
        final CharSequence title;
        int sectionedPosition;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public void setSections(Section[] newSections) {
        sections.clear();
        // The array is cloned so the caller's order is left as it was. Computing sectioned
        // positions needs ascending first positions.
        Section[] sorted = newSections.clone();
        Arrays.sort(sorted, (a, b) -> Integer.compare(a.firstPosition, b.firstPosition));
        for (int i = 0; i < sorted.length; i++) {
            // Each earlier title pushes later ones down by one. Example: sections at base
            // positions 0 and 3 get sectioned positions 0 and 4, giving [T, a0, a1, a2, T, a3,
            // ...].
            sorted[i].sectionedPosition = sorted[i].firstPosition + i;
            sections.append(sorted[i].sectionedPosition, sorted[i]);
        }
        notifyDataSetChanged();
    }

    private boolean isSectionPosition(int position) {
        return sections.get(position) != null;
    }

    private int sectionedPositionToPosition(int sectionedPosition) {
        // Counts the titles at or before the position. Example with titles at 0 and 4: position 5
        // passes both keys, giving an offset of -2 and base position 3. Position 2 passes only key
        // 0, giving base position 1.
        int offset = 0;
        for (int i = 0; i < sections.size(); i++) {
            if (sections.keyAt(i) > sectionedPosition) {
                break;
            }
            offset--;
        }
        return sectionedPosition + offset;
    }

    @Override
    public int getItemViewType(int position) {
        // Base types are shifted by one so they don't collide with SECTION_TYPE 0;
        // onCreateViewHolder undoes the shift.
        return isSectionPosition(position) ? SECTION_TYPE
                : baseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(context).inflate(sectionLayoutId, parent, false);
            return new SectionViewHolder(view, sectionTextId);
        }
        return baseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isSectionPosition(position)) {
            ((SectionViewHolder) holder).title.setText(sections.get(position).title);
        } else {
            // The base adapter's holder is bound with the base position, not the sectioned one.
            baseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemCount() {
        // Each section adds exactly one title row.
        return baseAdapter.getItemCount() + sections.size();
    }

    private static class SectionViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;

        SectionViewHolder(View view, int textId) {
            super(view);
            // textId picks the title TextView inside the inflated section layout.
            title = view.findViewById(textId);
        }
    }
}
