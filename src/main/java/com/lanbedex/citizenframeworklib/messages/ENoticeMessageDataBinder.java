/*
 * Renders an e-notice message whose button moves between download, stop and open states. When the
 * message item is a DocumentDownloadManager.Downloadable, bind copies the document id, extension
 * and name from the JSON details onto it. It reads that document's current percentage from the
 * shared DocumentDownloadManager. That percentage, together with the item's downloaded flag,
 * chooses both the button label and its click action. A progress updater is installed so later
 * progress reports switch the button to its stop label and show the circle.
 */
package com.lanbedex.citizenframeworklib.messages;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.common.SelfServiceFileCacheUtil;
import com.lanbedex.dm.framework.adapters.binding.BaseMessageViewHolder;
import com.lanbedex.dm.framework.adapters.binding.MessageDataBinder;
import com.lanbedex.dm.framework.data.MessageItem;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;
import com.lanbedex.dm.framework.networking.StartDownloadClickListener;
import com.lanbedex.dm.framework.networking.StopDownloadClickListener;
import com.lanbedex.dm.framework.views.CircleProgress;
import com.lanbedex.dm.framework.views.CircleProgressButton;

import org.json.JSONObject;

public class ENoticeMessageDataBinder implements MessageDataBinder.CustomMessageDataBinder {

    private static final String E_NOTICE_TYPE = "eNoticeType";
    private static final String E_NOTICE_DOCUMENT_ID = "eNoticeDocumentID";
    private static final String E_NOTICE_DOCUMENT_EXTENSION = "eNoticeDocumentExtension";

    @Override
    public void bind(final Context context, final MessageItem messageItem, BaseMessageViewHolder messageViewHolder, final int position) {
        JSONObject messageData = messageItem.getDetails();

        String eNoticeType = messageData.optString(E_NOTICE_TYPE);
        String eNoticeDocumentID = messageData.optString(E_NOTICE_DOCUMENT_ID);
        String eNoticeDocumentExtension = messageData.optString(E_NOTICE_DOCUMENT_EXTENSION);
        String eNoticeDocumentName = messageData.optString("eNoticeDocumentName");

        // The file fields are set first because the later isFileDownloaded checks and the click
        // listeners read from this same item.
        boolean itemDownloadable = false;
        if (messageItem instanceof DocumentDownloadManager.Downloadable) {
            itemDownloadable = true;
            ((DocumentDownloadManager.Downloadable) messageItem).setFileExtension(eNoticeDocumentExtension);
            ((DocumentDownloadManager.Downloadable) messageItem).setFileID(eNoticeDocumentID);
            ((DocumentDownloadManager.Downloadable) messageItem).setFileTitle(eNoticeDocumentName);
        }

        final CircleProgressButton progressButton = messageViewHolder.getProgressButton();
        // The code treats -1 as no active download and any value above -1 as a running download's
        // percentage.
        final int progress = DocumentDownloadManager.getInstance().getPercentageForDocument(eNoticeDocumentID);
        // Called once now for an active download and later through setProgressUpdater; each call
        // relabels the button to stop, sets the circle to the given value and makes it visible.
        CircleProgress.ProgressUpdater progressUpdater = updatedProgress -> {
            progressButton.setButtonText(context.getString(R.string.messages_e_notice_stop_document));
            progressButton.getProgress().setProgress(updatedProgress);
            progressButton.getProgress().setVisibility(View.VISIBLE);
        };

        // A downloaded file wins over any progress value, then -1 shows the download label,
        // otherwise the current progress is drawn. Example: not downloaded and progress 40 gives
        // the stop label with the circle at 40.
        if (itemDownloadable && ((DocumentDownloadManager.Downloadable) messageItem).isFileDownloaded()) {
            progressButton.setButtonText(context.getString(R.string.messages_e_notice_open_document));
            progressButton.getProgress().setVisibility(View.GONE);
        } else if (progress == -1) {
            progressButton.setButtonText(context.getString(R.string.messages_e_notice_download_document));
            progressButton.getProgress().setVisibility(View.GONE);
        } else {
            progressUpdater.update(progress);
        }

        progressButton.getProgress().setProgressUpdater(progressUpdater);

        // Listener choice follows the same order as the label: a downloaded file is shared from
        // the cache, progress above -1 stops the download, and otherwise a download is started.
        if (itemDownloadable && ((DocumentDownloadManager.Downloadable) messageItem).isFileDownloaded()) {
            progressButton.setOnClickListener(view -> {
                // Sharing needs an Activity; with any other Context the click does nothing.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    String eNoticeFileName = ((DocumentDownloadManager.Downloadable) messageItem).getFileName();
                    String eNoticeFileExtension = ((DocumentDownloadManager.Downloadable) messageItem).getFileExtension();
                    String eNoticeFileTitle = ((DocumentDownloadManager.Downloadable) messageItem).getFileTitle();
                    SelfServiceFileCacheUtil.getInstance().shareInternalFile(activity, eNoticeFileName, eNoticeFileExtension, eNoticeFileTitle);
                }
            });
        } else if (progress > -1){
            progressButton.setOnClickListener(new StopDownloadClickListener(false, position, (DocumentDownloadManager.Downloadable) messageItem));
        } else {
            progressButton.setOnClickListener(new StartDownloadClickListener(false, position, (DocumentDownloadManager.Downloadable) messageItem));
        }
        progressButton.setVisibility(View.VISIBLE);

        // eNoticeType goes into the body as the raw value, without the code lookup the other
        // binders use.
        String decoratedBody = String.format(context.getString(R.string.messages_notice_body), eNoticeType);
        messageViewHolder.getDescription().setText(decoratedBody);

        // Only the download button stays in the actions row: both action buttons are hidden while
        // the row itself is shown, undoing the GONE that other binders set on a reused holder.
        messageViewHolder.getMessageImage().setVisibility(View.GONE);
        messageViewHolder.getMapView().setVisibility(View.GONE);
        messageViewHolder.getFirstActionButton().setVisibility(View.GONE);
        messageViewHolder.getSecondActionButton().setVisibility(View.GONE);
        messageViewHolder.getActionsRow().setVisibility(View.VISIBLE);
        messageViewHolder.getOverflowSpinner().setVisibility(View.GONE);
    }

}
