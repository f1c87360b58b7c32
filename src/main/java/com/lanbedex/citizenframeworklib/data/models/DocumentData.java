/*
 * One citizen document, shown in lists and downloaded on demand. It copies its fields to and from
 * a Document database row. It also implements SelfServiceDownloadable: the download path asks for
 * the file by header ID, reads the "binaryData" key from the response, and saves the new state
 * through update. The localized case type and the client age are derived from stored values; age
 * is computed from the date of birth only when it is not already known.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.db.Document;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.documents.JSONReadDocumentRequest;
import com.lanbedex.citizenframeworklib.documents.SelfServiceDownloadable;
import com.lanbedex.dm.framework.data.DMExclusionStrategy;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPUtil;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.Date;

import javax.inject.Inject;

public class DocumentData extends BaseDMData<Document> implements SelfServiceDownloadable {

  /**
   * Serves as both the identity used by equals and the file ID sent in download requests.
   */
  private String documentHeaderID;
  private String title;
  private Date createdDateTime;
  private String caseType;
  private boolean downloaded;
  private String extension;
  private String fileName;
  private String clientName;
  private String clientDateOfBirth;
  private String listCustomBodyText;


  private String caseReference;
  /**
   * Injected only inside update, so it is null until update first runs.
   */
  @DMExclusionStrategy.DMExclude
  @Inject
  CitizenDataAccess citizenDataAccess;
  /**
   * -1 means unknown: getClientAge turns it into null, and updateAge treats it as not yet
   * computed.
   */
  private int clientAge = -1;

  @Override
  protected void setDetailsFromDBObject(Document document) {
    documentHeaderID = document.getDocumentHeaderID();
    title = document.getTitle();
    createdDateTime = document.getCreatedDateTime();
    caseType = document.getCaseType();
    downloaded = document.isDownloaded();
    extension = document.getExtension();
    fileName = document.getFileName();
    clientName = document.getClientName();
    listCustomBodyText = document.getCustomData();
    clientAge = document.getClientAge();
    caseReference = document.getReference();
    clientDateOfBirth = document.getClientDateOfBirth();
  }

  @Override
  protected void assignDetailsToDBObject(Document document) {
    document.setDocumentHeaderID(this.documentHeaderID);
    document.setCaseType(caseType);
    document.setCreatedDateTime(createdDateTime);
    document.setTitle(title);
    document.setDownloaded(downloaded);
    document.setFileName(this.fileName);
    document.setExtension(this.extension);
    document.setClientName(clientName);
    document.setCustomData(listCustomBodyText);
    document.setClientAge(clientAge);
    document.setReference(caseReference);
    document.setClientDateOfBirth(clientDateOfBirth);
  }

  public String getTitle() {
    return title;
  }

  public Date getCreatedDateTime() {
    return createdDateTime;
  }

  public String getCaseType() {
    return caseType;
  }

  @Override
  public String getCaseTypeLocalizedString() {
    if (!StringUtil.isNullOrEmpty(caseType)) {
      // Returns the display value for this code from the "DMCaseType" lookup. A null or empty
      // caseType gives null.
      return CodeLookupCollection.getInstance().get("DMCaseType", caseType).getValue();
    } else {
      return null;
    }
  }

  public String getDocumentHeaderID()  {
    return documentHeaderID;
  }

  public void setDocumentHeaderID(String docID) {
    this.documentHeaderID = docID;
  }


  public void setFileDownloaded(boolean downloaded) {
    this.downloaded = downloaded;
  }

  public String getFileExtension() {
    return extension;
  }

  public void setFileExtension(String fileExtension) {
    this.extension = fileExtension;
  }

  public boolean isFileDownloaded() {
    return this.downloaded;
  }

  @Override
  public boolean equals(Object o) {
    // Only the header ID counts; title, file and download state are ignored.
    return o != null && o instanceof DocumentData && ((DocumentData) o).documentHeaderID.equals(this.documentHeaderID);
  }

  public String getFileName() {
    return fileName;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  // region SelfServiceDownloadable implementation
  public String getFileID() {
    return this.documentHeaderID;
  }

  public void setFileID(String docHeaderID) {
    this.documentHeaderID = docHeaderID;
  }

  /**
   * Injects the data-access field on every call, then saves this document's current state through
   * it.
   */
  public void update() {
    CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
    citizenDataAccess.updateDocument(this);
  }


  /**
   * Builds a read request for this document's header ID and sends it asynchronously with no
   * progress bar. The reply goes to the given serverResponse.
   */
  public HTTPUtil sendFileDownloadRequest(Context context, ServerResponse serverResponse) {
    JSONReadDocumentRequest readDocRequest = new JSONReadDocumentRequest();
    readDocRequest.setDocumentHeaderID(getFileID());
    return new CitizenServerRequestUtil(context, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS)
            .sendReadDocumentRequest(readDocRequest);
  }

  @Override
  public String getDocumentDownloadResponseKey() {
    return "binaryData";
  }

  @Override
  public DocumentDownloadManager.Downloadable.DownloadableType getDownloadableType() {
    return DocumentDownloadManager.Downloadable.DownloadableType.DOCUMENT;
  }

  @Override
  public String getDocumentDownloadedAnalyticsEvent() {
    return "Document_Downloaded";
  }

  // endregion SelfServiceDownloadable implementation

  @Override
  public String getFileTitle() {
    return title;
  }

  @Override
  public String getClientName() {
    return clientName;
  }

  @Override
  public String getListCustomBodyText() {
    return listCustomBodyText;
  }

  @Override
  public String getCaseReference() {
    return caseReference;
  }

  @Override
  public String getClientAge() {
    // Example: a stored 7 gives "7", and the -1 default gives null.
    return clientAge == -1 ? null : String.valueOf(clientAge);
  }

  @Override
  public boolean isFileRead() {
    // Documents are always reported as read.
    return true;
  }

  /**
   * Computes the age only when it is unknown and a date of birth is present, parsing that date as
   * an ISO string. A stored non-negative age is kept even if the date of birth changes.
   */
  public void updateAge() {
    if ((clientAge <= -1) && StringUtil.isNotNullOrEmpty(clientDateOfBirth)) {
      clientAge = DateUtil.calculateAge(DateUtil.parseISODateString(clientDateOfBirth));
    }
  }

  @Override
  public void setFileTitle(String fileTitle) {
  }
}
