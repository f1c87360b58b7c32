/*
 * Binds one UploadData row in the upload history. The heading shows the description and the
 * subtitle the relative upload time. The body combines up to four optional lines: required
 * document category, client name, case type, and custom HTML text. Codes are turned into display
 * values through CodeLookupCollection. A CircleProgress control reflects the document's download
 * state, using DocumentDownloadManager's percentage and the data's downloaded flag to choose
 * between sharing, stopping and starting a download.
 */
package com.lanbedex.citizenframeworklib.uploads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.text.HtmlCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder;
import com.lanbedex.citizenframeworklib.data.models.UploadData;
import com.lanbedex.citizenframeworklib.data.models.UploadDataContainer;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;
import com.lanbedex.dm.framework.networking.StartDownloadClickListener;
import com.lanbedex.dm.framework.networking.StopDownloadClickListener;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.CircleProgress;

class UploadHistoryItemViewHolder extends BaseDMViewHolder<UploadData> {

    private final Context context;
    /**
     * When false, the required document category line is never added to the body.
     */
    private final boolean shouldShowRequiredDocumentCategory;

    private final TextView headingView;
    private final TextView subtitleView;
    private final TextView bodyView;
    private final CircleProgress progress;
    /**
     * String resource formats that take the description as an argument. They build the progress
     * control's accessibility descriptions for viewing, downloading and stopping.
     */
    private final int viewDocumentResID;
    private final int downloadDocumentResID;
    private final int stopDownloadResID;
    private final BaseFileCacheUtil fileCacheUtil;

    public UploadHistoryItemViewHolder(View view, boolean shouldShowRequiredDocumentCategory, BaseFileCacheUtil fileCacheUtil, @StringRes int viewDocumentResID, @StringRes int downloadDocumentResID, @StringRes int stopDownloadResID) {
        super(view);
        this.context = view.getContext();
        this.headingView = view.findViewById(R.id.row_list_heading);
        this.subtitleView = view.findViewById(R.id.row_list_subtitle);
        this.bodyView = view.findViewById(R.id.row_list_body);
        this.progress = view.findViewById(R.id.row_list_download);
        this.shouldShowRequiredDocumentCategory = shouldShowRequiredDocumentCategory;
        this.fileCacheUtil = fileCacheUtil;
        this.viewDocumentResID = viewDocumentResID;
        this.downloadDocumentResID = downloadDocumentResID;
        this.stopDownloadResID = stopDownloadResID;

        // Unset the alternate background colour
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void bindData(final UploadData data, final int listPosition) {
        String descriptiveText = data.getDescription();
        // Each label names the specific document, so a screen reader can tell rows apart.
        progress.setViewDocumentContentDescription(context.getString(viewDocumentResID,descriptiveText));
        progress.setDownloadContentDescription(context.getString(downloadDocumentResID,descriptiveText));
        progress.setStopContentDescription(context.getString(stopDownloadResID,descriptiveText));
        headingView.setText(data.getDescription());
        subtitleView.setText(DateUtil.relativeDateTimeInShortFormat(context, data.getUploadDataTime()));

        final String clientName;
        // With both name and age set, the formatted name-and-age string is used. With only the
        // name set, the name alone is used. Otherwise the client line is omitted.
        if (StringUtil.isNullOrEmpty(data.getName()) || StringUtil.isNullOrEmpty(data.getAge())) {
            if (!StringUtil.isNullOrEmpty(data.getName())) {
                clientName = data.getName();
            } else {
                clientName = null;
            }
        } else {
            clientName = context.getString(R.string.uploads_client_name_age_years, data.getName(), data.getAge());
        }

        final String caseTypeMessage;
        final CodeLookupCollection codeLookupCollection = CodeLookupCollection.getInstance();
        // Without a case type, the reference alone is shown, or nothing if the reference is empty
        // too.
        if (StringUtil.isNullOrEmpty(data.getCaseType())) {
            if (!StringUtil.isNullOrEmpty(data.getReference())) {
                caseTypeMessage = data.getReference();
            } else {
                caseTypeMessage = null;
            }
        } else {
            String type = data.getRelatedCaseType();
            // The related type picks the lookup table, compared without regard to case: "case"
            // uses DMCaseType, "application" uses DMApplicationType, and any other value,
            // including null, uses DMReportType.
            String caseType = UploadDataContainer.Type.CASE.name().equalsIgnoreCase(type) ? codeLookupCollection.get("DMCaseType", data.getCaseType()).getValue() : UploadDataContainer.Type.APPLICATION.name().equalsIgnoreCase(type)
                ? codeLookupCollection.get("DMApplicationType", data.getCaseType()).getValue()
                : codeLookupCollection.get("DMReportType", data.getCaseType()).getValue();
            caseTypeMessage = context.getString(R.string.uploads_client_name_age_years, caseType, data.getReference());
        }
        final String customBody = data.getListCustomBodyText();
        final Spanned customBodySpanned;
        if (StringUtil.isNotNullOrEmpty(customBody)) {
            // The custom body text is treated as HTML and rendered in compact mode, so block
            // elements are not separated by blank lines.
            customBodySpanned = HtmlCompat.fromHtml(customBody, HtmlCompat.FROM_HTML_MODE_COMPACT);
        } else {
            customBodySpanned = null;
        }

        String requiredDocumentCategory = data.getRequiredDocumentCategory();
        String requiredDocumentCategoryValue = null;
        // A category code that has no lookup entry leaves the category line null instead of
        // showing the raw code.
        if (shouldShowRequiredDocumentCategory && !StringUtil.isNullOrEmpty(requiredDocumentCategory)) {
            CodeLookupEntry entry = codeLookupCollection.get("DMRequiredDocumentCategory", requiredDocumentCategory);
            if (entry != null) {
                requiredDocumentCategoryValue = entry.getValue();
            }
        }

        // The array order fixes the order of the lines: category, client, case, then custom body.
        bodyView.setText(StringUtil.combineLines(context, new CharSequence[]{requiredDocumentCategoryValue, clientName, caseTypeMessage, customBodySpanned}));
        updateDownloadButton(context, data, listPosition);
    }

    private void updateDownloadButton(Context context, final UploadData data, final int listPosition) {
        // Rows without a document id have nothing to download, so the control is hidden.
        if (StringUtil.isNullOrEmpty(data.getDocumentID())) {
            progress.setVisibility(View.GONE);
        } else {
            // A percentage above -1 is treated below as a download in progress.
            int percent = DocumentDownloadManager.getInstance().getPercentageForDocument(data.getDocumentID());
            if (data.isDownloaded()) {
                // A downloaded document shows a full ring whatever percentage the manager reports.
                progress.setProgress(progress.getMax());
            } else {
                progress.setProgress(percent);
            }
            if (data.isDownloaded()) {
                progress.setOnClickListener(view -> {
                    // Sharing needs an Activity, so with any other context a tap on a downloaded
                    // row does nothing.
                    if (context instanceof Activity) {
                        fileCacheUtil.shareInternalFile((Activity) context, data.getFileName(), data.getFileExtension(), data.getFileName());
                    }
                });
            } else {
                // For example, a percentage of 40 gives a stop listener and -1 gives a start
                // listener.
                if (percent > -1) {
                    progress.setOnClickListener(new StopDownloadClickListener(false, listPosition, data));
                } else {
                    progress.setOnClickListener(new StartDownloadClickListener(true, listPosition, data));
                }
            }
            progress.setVisibility(View.VISIBLE);
        }
    }
}
