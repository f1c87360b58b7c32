/*
 * Tracks one document download. It receives progress events as a DownloadProgressCallback, keeps
 * the latest byte counts, and holds the HTTP task so the download can be aborted.
 */
package com.lanbedex.dm.framework.networking;

import com.lanbedex.dm.core.networking.progress.DownloadProgressCallback;
import com.lanbedex.dm.core.networking.progress.ProgressEvent;

public class DocumentDownloader implements DownloadProgressCallback {

    private static final int PERCENT = 100;

    private final DocumentDownloadManager.Downloadable document;

    private long downloaded;
    private long downloadSize;

    private HTTPAsyncTask httpAsyncTask;

    public DocumentDownloader(DocumentDownloadManager.Downloadable document) {
        this.document = document;
        this.downloaded = 0;
        this.httpAsyncTask = null;
    }

    /**
     * Each event overwrites both counts rather than adding to them, so the last event wins.
     */
    @Override
    public void onProgressEvent(ProgressEvent progressEvent) {
        this.downloaded = progressEvent.getBytesRead();
        this.downloadSize = progressEvent.getContentLength();
    }

    public DocumentDownloadManager.Downloadable getDocument() {
        return document;
    }

    /**
     * Integer division truncates. For example, 512 of 2048 bytes gives 51200 / 2048 = 25, and an
     * unknown or zero size gives 0.
     */
    public int getPercentageDownloaded() {
        int percent = 0; //just defaults to 0 if we're unsure
        if (downloadSize > 0) {
            percent = ((int) ((downloaded * PERCENT) / downloadSize));
        }
        return percent;
    }

    /**
     * Resets only the byte count and leaves downloadSize in place, so the percentage reads 0 until
     * another event arrives.
     */
    public void cancel() {
        downloaded = 0;

        if (httpAsyncTask != null) {
            httpAsyncTask.abort();
        }
    }

    /* Getters & Setters */

    public HTTPAsyncTask getHttpAsyncTask() {
        return httpAsyncTask;
    }

    public void setHttpAsyncTask(HTTPAsyncTask httpAsyncTask) {
        this.httpAsyncTask = httpAsyncTask;
    }
}
