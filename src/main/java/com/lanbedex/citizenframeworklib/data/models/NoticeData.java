/*
 * Holds one e-notice record, copies its fields to and from the Notice database row, and implements
 * the self-service downloadable contract so a download manager can request the notice's document
 * file. NoticeLoader builds instances from server JSON with Gson, and the DMExclude marker keeps
 * the injected citizenDataAccess out of that mapping. update() injects the data access before
 * saving, because instances built this way have none. The notice header ID is the single identity:
 * it is the document header ID, the file ID and the only field equals compares.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.db.Notice;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.documents.JSONReadENoticeDocumentRequest;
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

public class NoticeData extends BaseDMData<Notice> implements SelfServiceDownloadable {

    /**
     * The one identifier, read by getDocumentHeaderID and getFileID, written by setENoticeID and
     * setFileID, and stored as the row's notice header ID.
     */
    private String eNoticeID;
    private String title;
    private String caseType;
    private String caseReference;
    private String fileName;
    private String extension;
    private String clientName;
    /**
     * Kept as a string. updateAge can fill it from clientDateOfBirth when the server sent no age.
     */
    private String clientAge;
    private Date createdDateTime;
    /**
     * Both flags start false, so a notice whose JSON lacks them counts as neither downloaded nor
     * read until a row or setter says otherwise.
     */
    private boolean downloaded = false;
    private boolean readInd = false;
    private String listCustomBodyText;
    private String clientDateOfBirth;

    static final String ANALYTICS_NOTICE_DOWNLOADED = "Notice_Downloaded";
    /**
     * Excluded from Gson in both directions when the DMExclusionStrategy is registered, as
     * NoticeLoader does. The field is only set by injection in update().
     */
    @DMExclusionStrategy.DMExclude
    @Inject
    CitizenDataAccess citizenDataAccess;

    @Override
    protected void setDetailsFromDBObject(Notice dbValue) {
        this.eNoticeID = dbValue.getNoticeHeaderID();
        this.title = dbValue.getTitle();
        this.createdDateTime = dbValue.getCreatedDateTime();
        this.caseType = dbValue.getCaseType();
        this.caseReference = dbValue.getCaseReference();
        this.downloaded = dbValue.isDownloaded();
        this.readInd = dbValue.isFileRead();
        this.extension = dbValue.getExtension();
        this.fileName = dbValue.getFileName();
        this.clientName = dbValue.getClientName();
        this.clientAge = dbValue.getClientAge();
        this.listCustomBodyText = dbValue.getCustomData();
        this.clientDateOfBirth = dbValue.getClientDateOfBirth();
    }

    @Override
    protected void assignDetailsToDBObject(Notice dbVal) {
        dbVal.setNoticeHeaderID(eNoticeID);
        dbVal.setCaseType(caseType);
        dbVal.setCaseReference(caseReference);
        dbVal.setCreatedDateTime(createdDateTime);
        dbVal.setTitle(title);
        dbVal.setDownloaded(downloaded);
        dbVal.setFileAsRead(readInd);
        dbVal.setFileName(fileName);
        dbVal.setExtension(extension);
        dbVal.setClientName(clientName);
        dbVal.setClientAge(clientAge);
        dbVal.setCustomData(listCustomBodyText);
        dbVal.setClientDateOfBirth(clientDateOfBirth);
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public String getCaseType() {
        return caseType;
    }

    @Override
    public String getCaseReference() {
        return caseReference;
    }

    @Override
    public String getCaseTypeLocalizedString() {
        String caseTypeString = null;
        // A null or empty caseType returns null without a lookup. Otherwise the value comes from
        // the "DMCaseType" code table entry for that code.
        if (!StringUtil.isNullOrEmpty(caseType)){
            caseTypeString =  CodeLookupCollection.getInstance().get("DMCaseType", caseType).getValue();
        }
        return caseTypeString;
    }

    @Override
    public String getDocumentHeaderID() {
        return eNoticeID;
    }

    @Override
    public boolean isFileDownloaded() {
        return downloaded;
    }

    public void setENoticeID(String eNoticeID) {
        this.eNoticeID = eNoticeID;
    }

    @Override
    public void setFileDownloaded(boolean fileDownloaded) {
        this.downloaded = fileDownloaded;
    }

    @Override
    public boolean isFileRead() {
        return readInd;
    }

    public void setFileRead(boolean fileRead) {
        this.readInd = fileRead;
    }

    @Override
    public String getFileExtension() {
        return extension;
    }

    @Override
    public void setFileExtension(String fileExtension) {
        this.extension = fileExtension;
    }

    @Override
    public String getDocumentDownloadedAnalyticsEvent() {
        return ANALYTICS_NOTICE_DOWNLOADED;
    }

    @Override
    public boolean equals(Object anotherObj) {
        // Only eNoticeID is compared, so two instances with the same ID but different titles or
        // flags are equal. Null or non-NoticeData arguments give false.
        return anotherObj != null && (anotherObj instanceof NoticeData) && ((NoticeData)anotherObj).eNoticeID.equals(eNoticeID);
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String getFileTitle() {
        return title;
    }

    @Override
    public void setFileTitle(String fileTitle) {
        // no-op: the title is not changed from here
    }

    @Override
    public String getFileID() {
        return eNoticeID;
    }

    @Override
    public void setFileID(String fileID) {
        this.eNoticeID = fileID;
    }

    @Override
    public String getClientName() {
        return clientName;
    }

    @Override
    public String getClientAge() {
        return clientAge;
    }

    @Override
    public String getListCustomBodyText() {
        return listCustomBodyText;
    }

    @Override
    public void update() {
        // Injection runs on every call because Gson-built instances never had the field set. It
        // must come before updateNotice uses the field.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
        citizenDataAccess.updateNotice(this);
    }

    @Override
    public HTTPUtil sendFileDownloadRequest(Context context, ServerResponse serverResponse) {
        // The request is keyed by getFileID, which is the notice ID. It is sent asynchronously
        // with no progress bar, and the result goes to the caller's serverResponse while the
        // HTTPUtil handle is returned.
        JSONReadENoticeDocumentRequest request = new JSONReadENoticeDocumentRequest();
        request.setENoticeDocumentID(this.getFileID());
        return new CitizenServerRequestUtil(context, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS).sendReadENoticeDocumentRequest(request);
    }

    @Override
    public String getDocumentDownloadResponseKey() {
        return "data";
    }

    @Override
    public DocumentDownloadManager.Downloadable.DownloadableType getDownloadableType() {
        // Tells the download manager to treat this item as an e-notice.
        // getDocumentDownloadResponseKey supplies the response key it uses.
        return DocumentDownloadManager.Downloadable.DownloadableType.E_NOTICE;
    }

    public void updateAge() {
        // Fills the age only when it is missing and a birth date exists, so an age from the server
        // is kept. The ISO birth date is parsed, turned into a whole age and stored as its decimal
        // string, for example "34".
        if (StringUtil.isNullOrEmpty(this.clientAge) && StringUtil.isNotNullOrEmpty(this.clientDateOfBirth)) {
            this.clientAge = String.valueOf(DateUtil.calculateAge(DateUtil.parseISODateString(this.clientDateOfBirth)));
        }
    }
}
