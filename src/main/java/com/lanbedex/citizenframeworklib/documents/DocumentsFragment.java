/*
 * The documents screen lists document data from the citizen data access. Rows offer downloads only
 * when the shared preferences switch is on. The screen reacts only to DOCUMENT downloads, reports
 * loading through the "DocumentsLoaded" action, and reads its loaded flag from the injected
 * preferences.
 */
package com.lanbedex.citizenframeworklib.documents;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.DocumentData;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;

import java.util.List;

import javax.inject.Inject;

public class DocumentsFragment extends BaseDocumentsFragment<DocumentData> {
	public static final String INFORMATIONAL_KEY = "documents";

	@Inject
	CitizenDataAccess citizenDataAccess;

	@Inject
	CitizenSharedPreferences citizenSharedPreferences;

	@Override
	protected String getScreenID() {
		return "DOCUMENTS";
	}

	@Override
	protected String getInformationalKey() {
		return INFORMATIONAL_KEY;
	}

	@Override
	public String getName() {
		return "Documents";
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fields are injected only here, after super.onCreate, so the data access and preferences
		// fields are null before this point.
		CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
	}

	@Override
	protected boolean allowDownload() {
		// Read each time initAdapter builds an adapter, so a changed preference applies to the
		// next adapter built.
		return citizenSharedPreferences.isDocumentDownloadEnabled();
	}

	@Override
	protected void onDocumentDownload(final String documentHeaderID) {

	}

	@Override
	public boolean refreshScreen(final DocumentDownloadManager.Downloadable.DownloadableType downloadableType) {
		return downloadableType == DocumentDownloadManager.Downloadable.DownloadableType.DOCUMENT;
	}

	@Override
	public void loadDataFromServer(final boolean clear) {
		// A clearing load passes no progress bar, so only non-clearing loads show the screen's
		// progress view.
		ProgressBar progressBar = clear ? null : getProgressBar();
		citizenDataAccess.loadDocuments(clear, progressBar);
	}

	@Override
	public List<DocumentData> getDataListToDisplay() {
		return citizenDataAccess.listDocuments();
	}

	@Override
	public String getBroadcastAction() {
		return "DocumentsLoaded";
	}

	@Override
	public boolean isDataLoaded() {
		return citizenSharedPreferences.isDocumentsLoaded();
	}

	@Override
	protected String getEmptyText() {
		return getString(R.string.documents_empty_body);
	}
}
