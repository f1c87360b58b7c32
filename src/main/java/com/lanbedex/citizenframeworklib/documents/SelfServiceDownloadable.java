/*
 * Row data a documents list needs beyond the download contract; the header ID keys both adapter
 * diffing and the manager's percentage lookup.
 */
package com.lanbedex.citizenframeworklib.documents;

import com.lanbedex.dm.framework.networking.DocumentDownloadManager;

import java.util.Date;

public interface SelfServiceDownloadable extends DocumentDownloadManager.Downloadable {
	//This is the key value
	String getDocumentHeaderID();

	String getTitle();

	String getClientName();
	String getClientAge();

	String getCaseTypeLocalizedString();
	String getCaseReference();

	Date getCreatedDateTime();

	boolean isFileRead();

	String getListCustomBodyText();
}
