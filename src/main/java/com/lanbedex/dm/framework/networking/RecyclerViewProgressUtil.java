/*
 * Takes download progress for one list position and passes it to the DocumentDownloader only while
 * that position still shows the same file. It then asks the adapter, on the main thread, to redraw
 * that row.
 */
package com.lanbedex.dm.framework.networking;

import android.os.Handler;
import android.os.Looper;

import com.lanbedex.dm.core.networking.progress.DownloadProgressCallback;
import com.lanbedex.dm.core.networking.progress.ProgressEvent;
import com.lanbedex.dm.framework.documents.DocumentDataListItem;

/**
 * Manages download progress for documents which are rendered in a RecyclerView.
 *
 */
public class RecyclerViewProgressUtil implements DownloadProgressCallback {

	private final int position;
	private final GettableAdapter adapter;
	private final DocumentDownloader documentDownloader;
	private final Handler handler;

	public RecyclerViewProgressUtil(GettableAdapter adapter, int position, DocumentDownloader documentDownloader) {
		this.adapter = adapter;
		this.position = position;
		this.documentDownloader = documentDownloader;
		// Bound to the main looper so adapter updates run on the UI thread, whatever thread
		// reports progress.
		this.handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public void onProgressEvent(ProgressEvent event) {
		DocumentDownloadManager.Downloadable downloadable = null;

		if (adapter != null) {
			// The item may be a list item wrapping a downloadable or the downloadable itself; any
			// other type, or a null adapter, leaves downloadable null and the event is dropped.
			Object obj = adapter.getItemAt(position);

			if (obj instanceof DocumentDataListItem) {
				downloadable = ((DocumentDataListItem) obj).getDownloadable();
			} else if (obj instanceof DocumentDownloadManager.Downloadable) {
				downloadable = (DocumentDownloadManager.Downloadable) obj;
			}
		}

		// make sure the file id matches the currently rendered downloadable
		if (downloadable != null &&
				downloadable.getFileID().equals(documentDownloader.getDocument().getFileID())) {
			documentDownloader.onProgressEvent(event);

			// Posted rather than called directly, and it always targets the position fixed at
			// construction, not wherever the file may have moved.
			handler.post(() -> adapter.notifyItemChanged(position));
		}
	}
}
