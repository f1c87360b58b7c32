/*
 * Holds one uploaded document. It is copied to and from the Upload database row through the
 * BaseDMData hooks, and also acts as a DocumentDownloadManager.Downloadable. The document's id,
 * MIME type and size live in a nested DocumentDetails. The getters that read it return null, or 0
 * for the size, when it is absent, but setFileID and sendFileDownloadRequest need it set. The JSON
 * keys come from the SerializedName annotations. citizenDataAccess is kept out of serialization
 * and is filled only when update() runs, which then writes this object back through it.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.db.Upload;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.uploads.JSONReadUploadedDocumentRequest;
import com.lanbedex.dm.framework.data.DMExclusionStrategy;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPUtil;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.annotations.SerializedName;

import java.sql.SQLException;
import java.util.Date;

import javax.inject.Inject;

public class UploadData extends BaseDMData<Upload> implements DocumentDownloadManager.Downloadable {

    /**
     * Gson fills this from either "caseType" or "reportType", and writes it out as "caseType".
     */
    @SerializedName(alternate = "reportType", value = "caseType")
    private String caseType;
    /**
     * The JSON "documentType" holds the description text, not the MIME type kept in
     * documentDetails.
     */
    @SerializedName("documentType")
    private String description;
    private String clientName;
    private String age;
    private String relatedCaseType;
    private Date dateTime;
    private String reference;
    private String requiredDocumentCategory;
    private String requiredDocumentID;

    private DocumentDetails documentDetails;
    private String fileName;
    private boolean downloaded;
    /**
     * Only ever read from the database row. assignDetailsToDBObject does not write it back.
     */
    private long internalID;
    private String clientDateOfBirth;
    private String listCustomBodyText;

    /**
     * Excluded from JSON by DMExclude, and injected only inside update().
     */
    @DMExclusionStrategy.DMExclude
    @Inject
    CitizenDataAccess citizenDataAccess;

    public UploadData() {
    }

    /**
     * The otherParty argument is stored as caseType, and caseName as relatedCaseType.
     */
    public UploadData(Date date, String docType, String clientName, String age, String otherParty, String caseName, String reference) {
        this.dateTime = date;
        this.description = docType;
        this.clientName = clientName;
        this.age = age;
        this.caseType = otherParty;
        this.relatedCaseType = caseName;
        this.reference = reference;
    }

    /**
     * Always creates a new DocumentDetails, so an object loaded from the database can safely use
     * setFileID and sendFileDownloadRequest.
     */
    @Override
    protected void setDetailsFromDBObject(Upload upload) {
        internalID = upload.getInternalUploadID();
        dateTime = upload.getUploadDataTime();
        description = upload.getDescription();
        clientName = upload.getName();
        age = upload.getAge();
        caseType = upload.getCaseType();
        relatedCaseType = upload.getRelatedCaseType();
        reference = upload.getReference();
        fileName = upload.getFileName();
        downloaded = upload.isDownloaded();
        clientDateOfBirth = upload.getClientDateOfBirth();
        listCustomBodyText = upload.getListCustomBodyText();

        documentDetails = new DocumentDetails();
        documentDetails.setDocumentID(upload.getDocumentID());
        documentDetails.setType(upload.getDocumentType());
        documentDetails.setSize(upload.getDocumentSize());
        requiredDocumentID = upload.getRequiredDocumentID();
        requiredDocumentCategory = upload.getRequiredDocumentCategory();
    }

    /**
     * With no documentDetails, it stores a null id and type and a size of 0. The extension is
     * worked out from the MIME type at save time, not taken from a field.
     */
    @Override
    protected void assignDetailsToDBObject(Upload upload) {
        upload.setDescription(description);
        upload.setUploadDataTime(dateTime);
        upload.setName(clientName);
        upload.setAge(age);
        upload.setCaseType(caseType);
        upload.setRelatedCaseType(relatedCaseType);
        upload.setreference(reference);
        upload.setFileName(fileName);
        upload.setDownloaded(downloaded);
        upload.setClientDateOfBirth(clientDateOfBirth);
        upload.setListCustomBodyText(listCustomBodyText);

        upload.setDocumentID(documentDetails == null ? null : documentDetails.getDocumentID());
        upload.setDocumentType(documentDetails == null ? null : documentDetails.getType());
        upload.setDocumentSize(documentDetails == null ? 0 : documentDetails.getSize());
        upload.setDocumentExtension(getFileExtension());
        upload.setRequiredDocumentCategory(requiredDocumentCategory);
        upload.setRequiredDocumentID(requiredDocumentID);
    }

    public Date getUploadDataTime() {
        return dateTime;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return clientName;
    }

    public String getAge() {
        return age;
    }

    public String getCaseType() {
        return caseType;
    }

    public String getRelatedCaseType() {
        return relatedCaseType;
    }

    public String getReference() {
        return reference;
    }

    @Override
    public String getFileID() {
        return documentDetails == null ? null : documentDetails.getDocumentID();
    }

    /**
     * Writes into documentDetails, which must already be set, for example by
     * setDetailsFromDBObject.
     */
    @Override
    public void setFileID(String fileID) {
        documentDetails.setDocumentID(fileID);
    }

    @Override
    public void setFileDownloaded(boolean isFileDownloaded) {
        downloaded = isFileDownloaded;
    }

    @Override
    public boolean isFileDownloaded() {
        return downloaded;
    }

    @Override
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    /**
     * Injection happens here on each call, because neither constructor fills citizenDataAccess.
     */
    @Override
    public void update() throws SQLException {
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
        citizenDataAccess.updateUpload(this);
    }

    /**
     * Derives the extension from the stored MIME type, for example "application/pdf" gives "pdf".
     * MimeTypeMap returns null for a type it does not know.
     */
    @Override
    public String getFileExtension() {
        if (documentDetails == null) {
            return null;
        }
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(documentDetails.getType());
    }

    @Override
    public void setFileExtension(String fileExtension) {

    }

    /**
     * Needs documentDetails set in order to read the id. It runs asynchronously with no progress
     * bar and returns the HTTPUtil from the request call.
     */
    @Override
    public HTTPUtil sendFileDownloadRequest(Context context, ServerResponse serverResponse) {
        String documentID = documentDetails.getDocumentID();
        final JSONReadUploadedDocumentRequest request = new JSONReadUploadedDocumentRequest(documentID);
        CitizenServerRequestUtil citizenSVU = new CitizenServerRequestUtil(context, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
        return citizenSVU.sendReadUploadedDocumentRequest(request);
    }

    /**
     * Response field name given to the download manager for the document's binary content.
     */
    @Override
    public String getDocumentDownloadResponseKey() {
        return "binaryData";
    }

    @Override
    public String getDocumentDownloadedAnalyticsEvent() {
        return null;
    }

    @Override
    public String getFileTitle() {
        return null;
    }

    @Override
    public void setFileTitle(String title) {

    }

    @Override
    public DownloadableType getDownloadableType() {
        return DownloadableType.UPLOAD;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public String getDocumentID() {
        return documentDetails == null ? null : documentDetails.getDocumentID();
    }

    public String getDocumentType() {
        return documentDetails == null ? null : documentDetails.getType();
    }

    public long getDocumentSize() {
        return documentDetails == null ? 0 : documentDetails.getSize();
    }

    public long getInternalID() {
        return internalID;
    }

    public String getListCustomBodyText() {
        return listCustomBodyText;
    }

    /**
     * Fills age only when it is empty and a date of birth is present, so an age that is already
     * stored is never replaced. The result is the integer age as a string.
     */
    public void updateAge() {
        if (StringUtil.isNullOrEmpty(age) && StringUtil.isNotNullOrEmpty(clientDateOfBirth)) {
            age = String.valueOf(DateUtil.calculateAge(DateUtil.parseISODateString(clientDateOfBirth)));
        }
    }

    public String getRequiredDocumentID() {
        return requiredDocumentID;
    }

    public String getRequiredDocumentCategory() {
        return requiredDocumentCategory;
    }
}
