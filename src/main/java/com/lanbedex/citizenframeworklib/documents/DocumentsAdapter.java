/*
 * Turns a list of downloadable items into rows. Each row is bound by a DocumentsViewHolder that
 * receives the adapter's accessibility string IDs, its download switch and the shared file cache
 * utility.
 */
package com.lanbedex.citizenframeworklib.documents;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMAdapter;
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder;
import com.lanbedex.citizenframeworklib.common.SelfServiceFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;

public class DocumentsAdapter<T extends SelfServiceDownloadable> extends BaseDMAdapter<T> {
	private final int downloadDocumentResID = R.string.document_download_start;
	private final int viewDocumentResID = R.string.document_download_view;
	private final int stopDownloadResID = R.string.document_download_cancel;
	private final boolean downloadEnabled;
	private final BaseFileCacheUtil fileCacheUtil;

	public DocumentsAdapter(final Context context, boolean downloadEnabled) {
		super(context, new DiffUtil.ItemCallback<T>() {
			@Override
			public boolean areItemsTheSame(@NonNull final T oldItem, @NonNull final T newItem) {
				// Rows are matched by document header ID, so two items with the same ID are
				// treated as one row across list updates.
				return oldItem.getDocumentHeaderID().equals(newItem.getDocumentHeaderID());
			}

			@Override
			public boolean areContentsTheSame(@NonNull final T oldItem, @NonNull final T newItem) {
				// Contents never compare equal, so every matched row is rebound on each submitted
				// list. This refreshes its progress and read state.
				return false;
			}
		});
		this.downloadEnabled = downloadEnabled;
		fileCacheUtil = SelfServiceFileCacheUtil.getInstance();
	}

	@Override
	public BaseDMViewHolder<T> onCreateViewHolder(final ViewGroup parent, final int viewType) {
		View v = getLayoutInflater().inflate(R.layout.row_list, parent, false);
		// Every row uses the same layout and gets the same settings, whatever the viewType.
		return new DocumentsViewHolder<>(v, viewDocumentResID, downloadDocumentResID, stopDownloadResID, downloadEnabled, fileCacheUtil);
	}
}
