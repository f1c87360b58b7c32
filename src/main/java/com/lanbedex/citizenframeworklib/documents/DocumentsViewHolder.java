/*
 * Binds one downloadable item into a list row with these parts: a title heading, a relative date,
 * a body made of client, case and HTML text, a download control, and a new-item badge. The
 * download control's state comes from the item's downloaded flag and from the percentage
 * DocumentDownloadManager reports for its header ID. The holder also exposes that control to the
 * manager. Views with nothing to show are set to GONE, so each bind must set every view again for
 * recycled rows.
 */
package com.lanbedex.citizenframeworklib.documents;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseDMViewHolder;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;
import com.lanbedex.dm.framework.networking.StartDownloadClickListener;
import com.lanbedex.dm.framework.networking.StopDownloadClickListener;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.CircleProgress;

import java.util.Date;

public class DocumentsViewHolder<T extends SelfServiceDownloadable> extends BaseDMViewHolder<T> implements DocumentDownloadManager.DocumentDownloadItem {
	private final ImageView leadingIconView;
	private final TextView documentType;
	private final TextView documentDate;
	private final TextView bodyView;
	private final CircleProgress progress;
	private final Context context;
	private final int viewDocumentResID;
	private final int downloadDocumentResID;
	private final int stopDownloadResID;
	private final boolean downloadEnabled;
	private final BaseFileCacheUtil fileCacheUtil;

	public DocumentsViewHolder(final View itemView, final int viewDocumentResID, final int downloadDocumentResID, final int stopDownloadResID,
														 final boolean downloadEnabled, final BaseFileCacheUtil fileCacheUtil) {
		super(itemView);
		leadingIconView = itemView.findViewById(R.id.row_list_leading_icon);
		documentType = itemView.findViewById(R.id.row_list_heading);
		documentDate = itemView.findViewById(R.id.row_list_subtitle);
		bodyView = itemView.findViewById(R.id.row_list_body);
		progress = itemView.findViewById(R.id.row_list_download);
		context = itemView.getContext();
		this.viewDocumentResID = viewDocumentResID;
		this.downloadDocumentResID = downloadDocumentResID;
		this.stopDownloadResID = stopDownloadResID;
		this.downloadEnabled = downloadEnabled;
		this.fileCacheUtil = fileCacheUtil;
		itemView.setBackgroundResource(R.drawable.citizen_list_selector);
	}

	@Override
	public void bindData(final T document, final int adapterPosition) {
		final String type = document.getTitle();
		documentType.setText(type);

		Date dateGenerated = document.getCreatedDateTime();
		// A missing creation date hides the date line instead of leaving an empty one.
		if(dateGenerated == null) {
			documentDate.setVisibility(View.GONE);
		} else {
			CharSequence shortDateString = DateUtil.relativeDateInShortFormat(context, dateGenerated);
			documentDate.setText(shortDateString.toString());
			documentDate.setVisibility(View.VISIBLE);
		}

		//The case text is comprised of the case localized string and the reference
		String caseString = document.getCaseTypeLocalizedString();
		String caseReference = document.getCaseReference();
		// For example, case "Benefits" with reference "A12" is formatted by
		// notices_case_reference, and a reference alone gives "A12". A case string alone is kept
		// as it is, and if both are null the result stays null.
		if(caseString != null || caseReference != null) {
			if(caseString == null) {
				caseString = caseReference;
			} else if(caseReference != null) {
				caseString = context.getString(R.string.notices_case_reference, caseString, caseReference);
			}
		}

		// All three descriptions are set even when downloads are off, and each is formatted with
		// the title.
		progress.setViewDocumentContentDescription(context.getString(viewDocumentResID, type));
		progress.setDownloadContentDescription(context.getString(downloadDocumentResID, type));
		progress.setStopContentDescription(context.getString(stopDownloadResID, type));
		if(downloadEnabled) {
			progress.setVisibility(View.VISIBLE);
			// Read before the downloaded check because it also selects the click listener below.
			final int percent = DocumentDownloadManager.getInstance().getPercentageForDocument(document.getDocumentHeaderID());
			if(document.isFileDownloaded()) {
				// A downloaded file shows a full ring whatever the manager reports.
				progress.setProgress(progress.getMax());
			} else {
				progress.setProgress(percent);
			}
			// A downloaded file opens on tap. Otherwise, a percentage above -1 means a download is
			// running and the tap stops it; for example, 40 stops and -1 starts.
			if(document.isFileDownloaded()) {
				progress.setOnClickListener(v -> {
					// The file is shared only when the row's context is an Activity; any other
					// context makes the tap do nothing.
					if(context instanceof Activity) {
						Activity activity = (Activity) context;
						fileCacheUtil.shareInternalFile(activity, document.getFileName(), document.getFileExtension(), document.getFileTitle());
					}
				});
			} else if(percent > -1) {
				progress.setOnClickListener(new StopDownloadClickListener(false, adapterPosition, document));
			} else {
				progress.setOnClickListener(new StartDownloadClickListener(true, adapterPosition, document));
			}
		} else {
			progress.setVisibility(View.GONE);
		}

		//The client information is comprised of the client name and age
		final String clientName = document.getClientName();
		final String clientAge = document.getClientAge();
		String client = null;
		// Uses notices_client_row only when both the name and the age are present; otherwise it
		// keeps just the name, possibly null, and an age alone is dropped.
		if(clientAge != null && clientName != null) {
			client = context.getString(R.string.notices_client_row, clientName, clientAge);
		} else {
			client = clientName;
		}

		//The custom body string is rendered as HTML
		String customText = document.getListCustomBodyText();
		Spanned customSpanned = null;
		// Null or empty text gives no span; compact mode separates block elements with single line
		// breaks.
		if(StringUtil.isNotNullOrEmpty(customText)) {
			customSpanned = HtmlCompat.fromHtml(customText, HtmlCompat.FROM_HTML_MODE_COMPACT);
		}

		CharSequence bodyString = StringUtil.combineLines(context, new CharSequence[]{client, caseString, customSpanned});

		//This works with either a null or an empty string.
		if(bodyString == null || bodyString.length() == 0) {
			bodyView.setVisibility(View.GONE);
		} else {
			bodyView.setText(bodyString);
			bodyView.setVisibility(View.VISIBLE);
		}

		boolean isNew = !document.isFileRead();
		Drawable isNewIcon = null;
		if(isNew) {
			// SRC_IN tints the badge blue and keeps its shape. If the drawable cannot be loaded,
			// the icon is hidden.
			isNewIcon = ContextCompat.getDrawable(context, R.drawable.is_new_badge);
			if(isNewIcon != null) {
				isNewIcon.setColorFilter(ContextCompat.getColor(context, R.color.blue_indicator), PorterDuff.Mode.SRC_IN);
			}
			setReadIcon(leadingIconView, isNewIcon, context.getString(R.string.new_notice));
		} else {
			// Read items hide the icon, so the read description is never actually applied.
			setReadIcon(leadingIconView, null, context.getString(R.string.read_notice));
		}
 	}

	/**
	 * The content description is set only when an icon is shown.
	 */
	private void setReadIcon(final ImageView imageView, final Drawable icon, final String contentDescription) {
		if(icon == null) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setImageDrawable(icon);
			imageView.setVisibility(View.VISIBLE);
			imageView.setContentDescription(contentDescription);
		}
	}

	/**
	 * Exposes the row's download control through the DocumentDownloadItem interface.
	 */
	@Override
	public CircleProgress getProgressIndicator() {
		return progress;
	}
}
