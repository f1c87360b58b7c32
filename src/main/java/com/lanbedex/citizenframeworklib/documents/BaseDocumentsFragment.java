/*
 * Shows a list of downloadable items and keeps it in step with background downloads. While the
 * fragment is resumed, it hands its adapter to the DocumentDownloadManager singleton and listens
 * on LocalBroadcastManager for "documentDownloaded" and "downloadStop". onPause undoes both, so no
 * broadcast reaches a paused screen. Subclasses decide which download type refreshes the screen,
 * whether rows offer downloads, and what happens to an item once its file arrives.
 */
package com.lanbedex.citizenframeworklib.documents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.base.BaseDMListFragment;
import com.lanbedex.citizenframeworklib.common.SelfServiceFileCacheUtil;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;

public abstract class BaseDocumentsFragment<T extends SelfServiceDownloadable> extends BaseDMListFragment<DocumentsAdapter<T>, T> {
	/**
	 * Null until initAdapter runs. onResume and the stop receiver both dereference it, so
	 * initAdapter must have been called before either.
	 */
	private DocumentsAdapter<T> adapter = null;

	private final BroadcastReceiver documentDownloadedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			DocumentDownloadManager.Downloadable.DownloadableType downloadableType = (DocumentDownloadManager.Downloadable.DownloadableType) intent.getSerializableExtra("downloadableType");
			// Each subclass accepts one download type, so a document download does not refresh the
			// notices screen, and the reverse.
			if(refreshScreen(downloadableType)) {
				final String documentHeaderID = intent.getStringExtra("documentID");
				// The subclass hook runs before the list is reloaded; the notices screen marks the
				// item read here.
				onDocumentDownload(documentHeaderID);
				onEndDataRefresh();
				loadList();

				String downloadedFileName = intent.getStringExtra("documentFileName");
				String downloadedFileExtension = intent.getStringExtra("documentExtension");
				String downloadedFileTitle = intent.getStringExtra("documentTitle");
				// After the refresh, the downloaded file is handed to the file cache utility using
				// the name, extension and title carried as extras.
				SelfServiceFileCacheUtil.getInstance().shareInternalFile(getActivity(), downloadedFileName, downloadedFileExtension, downloadedFileTitle);
			}
		}
	};

	private final BroadcastReceiver downloadStopReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			// Rebinds every row so that progress controls show the stopped state.
			adapter.notifyDataSetChanged();
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		DocumentDownloadManager.getInstance().setAdapter(adapter);

		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
		localBroadcastManager.registerReceiver(documentDownloadedReceiver, new IntentFilter("documentDownloaded"));
		localBroadcastManager.registerReceiver(downloadStopReceiver, new IntentFilter("downloadStop"));
		// Resubmits from the data source only when rows are already shown.
		if(!adapter.isEmpty()) {
			adapter.submitList(getDataListToDisplay());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the manager's reference so it stops updating the adapter of a paused screen.
		DocumentDownloadManager.getInstance().setAdapter(null);

		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
		localBroadcastManager.unregisterReceiver(documentDownloadedReceiver);
		localBroadcastManager.unregisterReceiver(downloadStopReceiver);
	}

	@Override
	public DocumentsAdapter<T> initAdapter() {
		adapter = new DocumentsAdapter<>(getActivity(), allowDownload());
		return adapter;
	}

	@Override
	protected ContentType getContentType() {
		return ContentType.LIST;
	}

	protected abstract boolean allowDownload();
	protected abstract void onDocumentDownload(final String documentHeaderID);
	protected abstract boolean refreshScreen(DocumentDownloadManager.Downloadable.DownloadableType downloadableType);
}
