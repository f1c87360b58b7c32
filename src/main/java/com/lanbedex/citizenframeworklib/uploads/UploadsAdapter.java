/*
 * Shows UploadData rows in a RecyclerView. Each row is bound by an UploadHistoryItemViewHolder,
 * which receives a shared file cache, string resource IDs for the start, view and cancel download
 * labels, and a flag for showing the required document category. The diff callback matches rows by
 * internal ID but never reports their contents as equal.
 */
package com.lanbedex.citizenframeworklib.uploads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMAdapter;
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder;
import com.lanbedex.citizenframeworklib.common.SelfServiceFileCacheUtil;
import com.lanbedex.citizenframeworklib.data.models.UploadData;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

public class UploadsAdapter extends BaseDMAdapter<UploadData> {
    private final BaseFileCacheUtil fileCacheUtil;
    private final boolean shouldShowRequiredDocumentCategory;
    private final int downloadDocumentResID;
    private final int viewDocumentResID;
    private final int stopDownloadResID;

    public UploadsAdapter(Context context, boolean shouldShowRequiredDocumentCategory) {
        super(context, new DiffUtil.ItemCallback<UploadData>() {
            @Override
            public boolean areItemsTheSame(@NonNull UploadData oldItem, @NonNull UploadData newItem) {
                return oldItem.getInternalID() == newItem.getInternalID();
            }

            @Override
            public boolean areContentsTheSame(@NonNull UploadData oldItem, @NonNull UploadData newItem) {
                // Returning false makes DiffUtil rebind every row that is kept on each submitList,
                // even when its UploadData is unchanged.
                return false;
            }
        });
        // One cache instance is shared by every view holder this adapter creates.
        fileCacheUtil = SelfServiceFileCacheUtil.getInstance();
        downloadDocumentResID = R.string.document_download_start;
        viewDocumentResID = R.string.document_download_view;
        stopDownloadResID = R.string.document_download_cancel;
        this.shouldShowRequiredDocumentCategory = shouldShowRequiredDocumentCategory;
    }

    @NonNull
    @Override
    public BaseDMViewHolder<UploadData> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType. attachToRoot is false because
        // RecyclerView attaches the row view itself.
        View view = getLayoutInflater().inflate(R.layout.row_list, parent, false);
        return new UploadHistoryItemViewHolder(view, shouldShowRequiredDocumentCategory, fileCacheUtil, viewDocumentResID, downloadDocumentResID, stopDownloadResID);
    }
}
