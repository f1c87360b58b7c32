/*
 * The notices screen lists notice data from the citizen data access, always offers downloads, and
 * reacts only to E_NOTICE downloads. When a download finishes, the notice is marked read through
 * the data access before the list reloads. Its loaded flag comes from a CitizenSharedPreferences
 * built from the fragment's context, because only the data access is injected here.
 */
package com.lanbedex.citizenframeworklib.documents;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.NoticeData;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;

import java.util.List;

import javax.inject.Inject;

public class NoticesFragment extends BaseDocumentsFragment<NoticeData> {
	public final static String INFORMATIONAL_KEY = "notices";

	@Inject
	CitizenDataAccess citizenDataAccess;

	@Override
	protected String getScreenID() {
		return "NOTICES";
	}

	@Override
	protected String getInformationalKey() {
		return INFORMATIONAL_KEY;
	}

	@Override
	public String getName() {
		return "Notices";
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection happens here, after super.onCreate; citizenDataAccess is null before it.
		CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
	}

	@Override
	protected boolean allowDownload() {
		return true;
	}

	@Override
	protected void onDocumentDownload(final String documentHeaderID) {
		// Uses the header ID from the broadcast's "documentID" extra.
		citizenDataAccess.markNoticeAsRead(documentHeaderID);
	}

	@Override
	public boolean refreshScreen(final DocumentDownloadManager.Downloadable.DownloadableType downloadableType) {
		return downloadableType == DocumentDownloadManager.Downloadable.DownloadableType.E_NOTICE;
	}

	@Override
	public void loadDataFromServer(final boolean clear) {
		ProgressBar progressBar = clear ? null : getProgressBar();
		// A clearing load passes no progress bar; non-clearing loads show the screen's own.
		citizenDataAccess.loadNotices(clear, progressBar);
	}

	@Override
	public List<NoticeData> getDataListToDisplay() {
		return citizenDataAccess.listNotices();
	}

	@Override
	public boolean isDataLoaded() {
		// Needs the fragment to be attached so that getContext returns a context.
		return new CitizenSharedPreferences(getContext()).isNoticesLoaded();
	}

	@Override
	public String getBroadcastAction() {
		return "NoticesLoaded";
	}

	@Override
	protected String getEmptyText() {
		return getString(R.string.notices_empty_body);
	}
}
