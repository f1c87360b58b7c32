/*
 * Handles download progress events for one list row. Each event is passed to the
 * DocumentDownloader, and if that row is on screen its circular progress indicator is updated. The
 * work is posted to the list view so that views are only touched on the UI thread. The visible
 * child view is found by subtracting the first visible position from the row position.
 */
package com.lanbedex.dm.framework.networking;

import android.view.View;
import android.widget.ListView;

import com.lanbedex.dm.core.networking.progress.DownloadProgressCallback;
import com.lanbedex.dm.core.networking.progress.ProgressEvent;
import com.lanbedex.dm.framework.views.CircleProgress;

public class ListViewProgressUtil implements DownloadProgressCallback {

    private final DocumentDownloader documentDownloader;
    private final ListView documentListView;
    private final int position;

    public ListViewProgressUtil(
            ListView documentListView,
            int position,
            DocumentDownloader documentDownloader) {
        this.documentListView = documentListView;
        this.position = position;
        this.documentDownloader = documentDownloader;
    }

    @Override
    public void onProgressEvent(ProgressEvent progressEvent) {

        if (documentListView != null) {
            // The position range is read inside the posted runnable, so it reflects the list's
            // state when the update runs rather than when the event arrived.
            documentListView.post(() -> {

                if (documentListView == null) {
                    return;
                }

                int firstVisiblePosition = documentListView.getFirstVisiblePosition();
                int lastVisiblePosition = documentListView.getLastVisiblePosition();

                // The downloader receives every event even when the row is scrolled away. This
                // happens before getPercentageDownloaded is read, so the percentage includes this
                // event.
                documentDownloader.onProgressEvent(progressEvent);

                // Only rows currently on screen have a progress indicator to update.
                if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
                    // For example, with position 12 and rows 10 to 18 visible, the child index is
                    // 2.
                    int correctedPosition = position - firstVisiblePosition;
                    View childView = documentListView.getChildAt(correctedPosition);

                    Object tag = childView.getTag();
                    // Only rows tagged with a DocumentDownloadItem have an indicator; rows with
                    // other tags are left unchanged.
                    if (tag != null && tag instanceof DocumentDownloadManager.DocumentDownloadItem) {
                        DocumentDownloadManager.DocumentDownloadItem documentDownloadItem =
                                (DocumentDownloadManager.DocumentDownloadItem) tag;
                        CircleProgress progressIndicator = documentDownloadItem.getProgressIndicator();
                        if (progressIndicator != null) {
                            int percentageDownloaded = documentDownloader.getPercentageDownloaded();

                            // Hidden indicators are not updated. When an indicator is visible, its
                            // ProgressUpdater, if there is one, receives the same percentage.
                            if (progressIndicator.getVisibility() == View.VISIBLE) {
                                progressIndicator.setProgress(percentageDownloaded);

                                CircleProgress.ProgressUpdater progressUpdater = progressIndicator.getProgressUpdater();
                                if (progressUpdater != null) {
                                    progressUpdater.update(percentageDownloaded);
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
