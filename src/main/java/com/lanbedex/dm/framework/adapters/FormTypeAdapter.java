/*
 * Holds the full list of headers and form types, plus a derived shown list that the RecyclerView
 * actually displays. updateAll replaces the full list and reruns the last query. filter rebuilds
 * the shown list and notifies. Every position-based method (view type, bind, count,
 * getFormTypeItem) reads the shown list. Item holders get this adapter as their FormTypeList, so
 * their lookups use filtered positions.
 */
package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.viewholders.forms.BaseFormTypeViewHolder;
import com.lanbedex.dm.framework.adapters.viewholders.forms.FormTypeHeaderViewHolder;
import com.lanbedex.dm.framework.adapters.viewholders.forms.FormTypeViewHolder;
import com.lanbedex.dm.framework.forms.types.FormTypeClickListener;
import com.lanbedex.dm.framework.forms.types.FormTypeHeader;
import com.lanbedex.dm.framework.forms.types.FormTypeItem;
import com.lanbedex.dm.framework.forms.types.FormTypeList;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Filterable list of form types under their group headers (view type 1). Filtering keeps the
 * types whose text contains the query, each under its header.
 */
public class FormTypeAdapter extends RecyclerView.Adapter<BaseFormTypeViewHolder> implements FormTypeList {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    /**
     * Told whether the shown list (the filtered one) has no form types.
     */
    public interface EmptyListListener {
        void onEmptyList(boolean emptyList);
    }

    private final LayoutInflater inflater;
    private final FormTypeClickListener formTypeClickListener;
    private final boolean showFormInformation;
    private final boolean allowStarring;
    private final EmptyListListener emptyListListener;
    /**
     * This is a copy of the caller's list, so later changes to the caller's list don't reach the
     * adapter without another updateAll.
     */
    private List<FormTypeItem> allItems = new ArrayList<>();
    private final List<FormTypeItem> shownItems = new ArrayList<>();
    /**
     * The last query, kept so updateAll can reapply it. A null or empty query shows everything.
     */
    private String query;

    public FormTypeAdapter(Context context, FormTypeClickListener formTypeClickListener, boolean showFormInformation,
                           boolean allowStarring, EmptyListListener emptyListListener) {
        this.inflater = LayoutInflater.from(context);
        this.formTypeClickListener = formTypeClickListener;
        this.showFormInformation = showFormInformation;
        this.allowStarring = allowStarring;
        this.emptyListListener = emptyListListener;
    }

    public void updateAll(List<FormTypeItem> items) {
        // A null list is treated as empty.
        allItems = items == null ? new ArrayList<>() : new ArrayList<>(items);
        filter(query);
    }

    public void filter(String query) {
        this.query = query;
        shownItems.clear();
        // Both sides are lowercased with the default locale, so matching ignores case. Null here
        // means no filter.
        String lowerQuery = StringUtil.isNullOrEmpty(query) ? null : query.toLowerCase(Locale.getDefault());
        // A header is held back until the first matching type after it. Example: [H1, A, B, H2, C]
        // with query "c" yields [H2, C]. Even with no query, a header with no type after it is
        // dropped, and of two headers in a row only the second is kept.
        FormTypeItem pendingHeader = null;
        boolean anyType = false;
        for (FormTypeItem item : allItems) {
            if (item instanceof FormTypeHeader) {
                pendingHeader = item;
            } else if (lowerQuery == null || String.valueOf(item.getDisplayText()).toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                if (pendingHeader != null) {
                    shownItems.add(pendingHeader);
                    pendingHeader = null;
                }
                shownItems.add(item);
                // Only form types count, so a result that held only headers would still be
                // reported as empty.
                anyType = true;
            }
        }
        // The list is rebuilt and notified before the empty callback runs, so the listener sees
        // the new rows.
        notifyDataSetChanged();
        if (emptyListListener != null) {
            emptyListListener.onEmptyList(!anyType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return shownItems.get(position) instanceof FormTypeHeader ? TYPE_HEADER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public BaseFormTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new FormTypeHeaderViewHolder(inflater.inflate(R.layout.form_type_header, parent, false));
        }
        // The adapter passes itself so the holder looks up items by shown position.
        return new FormTypeViewHolder(inflater.inflate(R.layout.form_type, parent, false), allowStarring,
                showFormInformation, formTypeClickListener, this);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseFormTypeViewHolder holder, int position) {
        holder.bindTo(shownItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    @Override
    public FormTypeItem getFormTypeItem(int pos) {
        return shownItems.get(pos);
    }
}
