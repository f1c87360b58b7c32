package com.lanbedex.dm.framework.networking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.core.networking.progress.DownloadProgressCallback;
import com.lanbedex.dm.framework.LanbedexApplication;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.CipherUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.CircleProgress;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager used to handle document downloads.
 */
public final class DocumentDownloadManager {

    /**
     * A list row that shows the progress of a download.
     */
    public interface DocumentDownloadItem {
        CircleProgress getProgressIndicator();
    }

    public interface Downloadable {

        enum DownloadableType {
            E_NOTICE,
            DOCUMENT,
            UPLOAD
        }

        /**
         * @return String representing the Documents ID.
         */
        String getFileID();

        /**
         * @param id File name on the server.
         */
        void setFileID(String id);

        /**
         * @return String representing the Extension. (e.g. 'mp4').
         */
        String getFileExtension();

        /**
         * @param extension String representing the extension. (e.g. 'mp4',
         *                  'pdf' etc. ...)
         */
        void setFileExtension(String extension);

        /**
         * @return The filename of the users copy of the file.
         */
        String getFileName();

        /**
         * @param name The filename of the users copy of the file.
         */
        void setFileName(String name);

        /**
         * @return Whether or not, the file has been downloaded to the local
         * file system.
         */
        boolean isFileDownloaded();

        /**
         * @param downloaded True, if the file is downloaded, otherwise false.
         */
        void setFileDownloaded(boolean downloaded);

        /**
         * @return The file title, typically it is the file name on the server.
         */
        String getFileTitle();

        /**
         * @param title The file title.
         */
        void setFileTitle(String title);

        /**
         * @return The downloadable type.
         */
        DownloadableType getDownloadableType();

        /**
         * Sends the file download request.
         */
        HTTPUtil sendFileDownloadRequest(Context context, ServerResponse serverResponse);

        /**
         * Updates the Downloadable into the database (called following a download,
         * in order to 'set' that a download has occured on the file for the user).
         */
        void update() throws SQLException;

        /**
         * gets the key for retrieving the document response
         *
         * @return String representing the key for extracting the document response
         */
        String getDocumentDownloadResponseKey();

        /**
         * A null or empty value turns off the analytics event after a download.
         */
        String getDocumentDownloadedAnalyticsEvent();
    }

    @Inject
    AnalyticsTracker analyticsTracker;

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    /**
     * Each entry is added when a download is queued and removed when its response arrives, or when
     * downloads are cleared or cancelled.
     */
    private final List<DocumentDownloader> activeDownloads;
    private ListView documentListView;
    private GettableAdapter adapter;
    private Context context;

    /**
     * Lazily created and not synchronized, so it should only be reached from a single thread.
     */
    private static DocumentDownloadManager instance;

    /**
     * Constructs {@link DocumentDownloadManager}.
     */
    private DocumentDownloadManager() {
        super();

        activeDownloads = new ArrayList<>();
        documentListView = null;
        context = null;

        LanbedexApplication lanbedexApplication = InjectionWrapper.getInstance().getLanbedexApplication();
        lanbedexApplication.lanbedexComponent.inject(this);
    }

    public static DocumentDownloadManager getInstance() {
        if (instance == null) {
            instance = new DocumentDownloadManager();
        }

        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Cancels and forgets every download. The adapter and context are kept.
     */
    public void clear() {
        if (activeDownloads != null) {
            for (DocumentDownloader activeDownload : activeDownloads) {
                activeDownload.cancel();
            }

            activeDownloads.clear();
        }

        documentListView = null;
    }

    public static final String BROADCAST_DOCUMENT_DOWNLOADED = "documentDownloaded";
    public static final String KEY_DOCUMENT_ID = "documentID";
    public static final String KEY_DOCUMENT_EXTENSION = "documentExtension";
    public static final String KEY_SUCCESS = "success";
    public static final String KEY_DOCUMENT_FILE_NAME = "documentFileName";
    public static final String KEY_DOWNLOADABLE_TYPE = "downloadableType";
    public static final String KEY_DOCUMENT_TITLE = "documentTitle";

    /* Getters & Setters */

    /**
     * Sets the {@link ListView} whose items show the document download progress.
     *
     * @param documentListView {@link ListView} showing {@link DocumentDownloadItem} objects.
     */

    public void setListView(ListView documentListView) {
        this.documentListView = documentListView;
    }

    /**
     * Queues a document Download.
     *
     * @param id       An identifier used to locate in the view(List) which
     *                 item in the list is to receive the progress updates.
     * @param document {@link Downloadable} containing the information to find the Document on the
     *                 server.
     */
    public void downloadDocument(final int id, final Downloadable document) {
        // The downloader is added before the request is sent, so a quick response still finds it
        // when removeDownload runs.
        final DocumentDownloader fileDownloader = new DocumentDownloader(document);
        activeDownloads.add(fileDownloader);

        DownloadProgressCallback progressCallback = null;
        // The list view takes priority over the adapter when both are set. With neither set, no
        // progress listener is attached.
        if (documentListView != null) {
            progressCallback = new ListViewProgressUtil(documentListView, id, fileDownloader);
        } else if (adapter != null) {
            progressCallback = new RecyclerViewProgressUtil(adapter, id, fileDownloader);
        }

        ServerResponse serverResponse = result -> {
            // one fewer active download (ie: we set this up just before the download started)
            removeDownload(document.getFileID());

            final Intent intent = new Intent(BROADCAST_DOCUMENT_DOWNLOADED);
            intent.putExtra(KEY_DOCUMENT_ID, document.getFileID());
            intent.putExtra(KEY_DOCUMENT_EXTENSION, document.getFileExtension());
            intent.putExtra(KEY_DOCUMENT_TITLE, document.getFileTitle());
            intent.putExtra(KEY_DOWNLOADABLE_TYPE, document.getDownloadableType());

            JSONObject jsonObject = result.getJsonResponse();
            try {
                final String documentDownloadResponseKey = document.getDocumentDownloadResponseKey();
                // Success needs a successful result and the response key present; anything else is
                // broadcast with success false.
                final boolean successful = result.isSuccess() && jsonObject != null && jsonObject.has(documentDownloadResponseKey);
                if (successful) {

                    // The server content is Base64-decoded, and the bytes are encrypted with
                    // CipherUtil before they are written to internal storage.
                    final byte[] fileContents = Base64.decode(jsonObject.getString(documentDownloadResponseKey), 0);
                    byte[] encrypted = CipherUtil.getInstance().encryptBytes(fileContents, context);
                    final File saveFile = fileCacheUtil.saveInternalFile(null, null, encrypted, true);
                    document.setFileDownloaded(true);
                    document.setFileName(saveFile.getName());
                    final String extension = jsonObject.optString("extension");
                    if (StringUtil.isNotNullOrEmpty(extension)) {
                        document.setFileExtension(extension);
                    }
                    intent.putExtra(KEY_DOCUMENT_FILE_NAME, saveFile.getName());
                    // The database update runs only on success and after the file name, flag and
                    // extension have been set.
                    Transaction.run(new Transaction.Work() {
                        @Override
                        public void work() throws Exception {
                            document.update();
                        }
                    });
                }

                //Notify active(alive) receivers of this specific instance that a download has been completed
                intent.putExtra(KEY_SUCCESS, successful);
                // Uses the application context captured when the download was queued, so the
                // broadcast does not depend on a live activity.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                String eventKey = document.getDocumentDownloadedAnalyticsEvent();
                if (!StringUtil.isNullOrEmpty(eventKey)) {
                    analyticsTracker.trackEvent(eventKey, new Bundle());
                }

            } catch (JSONException jsonException) {
                // Malformed JSON is thrown again as a RuntimeException, and the raw response is
                // included in the message.
                throw new RuntimeException("Exception parsing response from server call readDocumentContents, response was:\n " + jsonObject, jsonException);
            }

        };

        // Stores the application context in the field, so later broadcasts and toasts do not keep
        // an activity alive.
        if (context != null) {
            // Convert to the application context
            context = context.getApplicationContext();
        }

        // Context can still be null here if setContext was never called.
        HTTPUtil httpUtil = document.sendFileDownloadRequest(context, serverResponse);
        httpUtil.setOnProgressListener(progressCallback);
        fileDownloader.setHttpAsyncTask(httpUtil.getHttpAsyncTask());
    }

    /**
     * Removes from the active downloads
     *
     * @param fileId the document id
     */
    public void removeDownload(String fileId) {
        for (Iterator<DocumentDownloader> iterator = activeDownloads.iterator(); iterator.hasNext();) {
            DocumentDownloader activeDownload = iterator.next();
            Downloadable document = activeDownload.getDocument();
            // Throws NullPointerException if a queued document has a null file ID.
            if (document.getFileID().equals(fileId)) {
                iterator.remove();
                activeDownload.cancel();
            }
        }
    }

    /**
     * Cancels all active downloads
     */
    public void cancelActiveDownloads() {
        // The toast only appears when something was actually cancelled.
        if (activeDownloads != null && !activeDownloads.isEmpty()) {
            for (DocumentDownloader activeDownload : activeDownloads) {
                activeDownload.cancel();
            }

            activeDownloads.clear();

            if (documentListView != null && documentListView.getAdapter() != null) {
                ((BaseAdapter) documentListView.getAdapter()).notifyDataSetChanged();
            }

            Toast.makeText(context, R.string.error_document_download_offline, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Hands out the live internal list itself, so callers must not change it.
     */
    public List<DocumentDownloader> listActiveDownloads() {
        return activeDownloads;
    }

    public int getPercentageForDocument(String documentID) {
        for (DocumentDownloader documentDownloader : activeDownloads) {
            if (documentDownloader.getDocument().getFileID().equals(documentID)) {
                return documentDownloader.getPercentageDownloaded();
            }
        }
        // -1 means the document has no active download, which is different from 0 percent.
        return -1;
    }

    public void setAdapter(GettableAdapter adapter) {
        this.adapter = adapter;
    }
}
