/*
 * Adapts a mixed list of required-document items to rows: entries that are
 * RequiredDocumentListData become document rows with upload and details buttons, and every other
 * entry becomes a separator header. getItemViewType picks the type from each item's class, and
 * onCreateViewHolder inflates the matching layout and passes the fragment's two click listeners
 * through to each document row.
 */
package com.lanbedex.citizenframeworklib.requiredocuments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMAdapter;
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder;
import com.lanbedex.citizenframeworklib.data.models.RequiredDocumentListData;
import com.lanbedex.dm.framework.adapters.BaseDetailAdapter;

public class RequiredDocumentsAdapter extends BaseDMAdapter<RequiredDocumentListItem> {

    /**
     * These values only link getItemViewType to onCreateViewHolder; any value other than the
     * document type falls to the separator branch.
     */
    private static final int VIEW_TYPE_REQUIRED_DOCUMENT = 0;
    private static final int VIEW_TYPE_SEPARATOR = 1;

    private final BaseDetailAdapter.OnItemClickListener<RequiredDocumentListData> onUploadClickListener;
    private final BaseDetailAdapter.OnItemClickListener<RequiredDocumentListData> onDetailsClickListener;

    public RequiredDocumentsAdapter(Context context,
                                    BaseDetailAdapter.OnItemClickListener<RequiredDocumentListData> onUploadClickListener,
                                    BaseDetailAdapter.OnItemClickListener<RequiredDocumentListData> onDetailsClickListener) {
        super(context, RequiredDocumentListItemDiffCallback.INSTANCE);
        this.onUploadClickListener = onUploadClickListener;
        this.onDetailsClickListener = onDetailsClickListener;
    }

    @NonNull
    @Override
    public BaseDMViewHolder<RequiredDocumentListItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_REQUIRED_DOCUMENT) {
            // Inflating with attachToRoot false leaves it to the RecyclerView to attach the row.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.row_required_document, parent, false);
            return new RequiredDocumentViewHolder(onUploadClickListener, onDetailsClickListener, view);
        }else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.payment_list_separater, parent, false);
            return new SeparaterViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        RequiredDocumentListItem item = getItem(position);
        // Any item that is not RequiredDocumentListData, whatever its class, gets the separator
        // type.
        if (item instanceof RequiredDocumentListData) {
            return VIEW_TYPE_REQUIRED_DOCUMENT;
        }else {
            return VIEW_TYPE_SEPARATOR;
        }
    }
}
