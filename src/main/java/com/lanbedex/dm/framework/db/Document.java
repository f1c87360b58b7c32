/*
 * Maps one row of the document table through ORMLite and exposes it to the upload and download
 * code through the Uploadable and Downloadable interfaces. Several interface methods are second
 * names for the same fields. getFileID and getSORID both return sorDocumentHeaderID,
 * setFileDownloaded and isFileDownloaded use isDocumentLoaded, and the file name, extension and
 * title accessors share their fields with the plain getters. The parent is stored as an ID plus a
 * type, which setDocumentRelatable sets together and getDocumentRelatable resolves back. Before
 * sendFileDownloadRequest runs, both setServerRequestUtil and a parent must have been set.
 */
package com.lanbedex.dm.framework.db;

import android.content.Context;

import com.lanbedex.dm.framework.db.relatables.DocumentRelatable;
import com.lanbedex.dm.framework.db.relatables.DocumentRelatableDao;
import com.lanbedex.dm.framework.json.JSONReadDocumentContentsRequest;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.DocumentDownloadManager;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPUtil;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Date;

@DatabaseTable(tableName = "document")
public final class Document implements Uploadable, DocumentDownloadManager.Downloadable {
    /**
     * Column name strings. ORMLite names a column after its field unless told otherwise, so the
     * last three must stay spelled exactly like the fields parentInternalID, parentType and
     * sorDocumentHeaderID, or the DocumentDao queries will target a column that does not exist.
     */
    static final String COLUMN_NAME_SOR_CASE_ID = "sorCaseID";
    public static final String COLUMN_NAME_PARENT_INTERNAL_ID = "parentInternalID";
    public static final String COLUMN_NAME_PARENT_TYPE = "parentType";
    static final String COLUMN_NAME_SOR_DOCUMENT_HEADER_ID = "sorDocumentHeaderID";

    @Override
    public long getInternalID() {
        return internalCaseDocumentID;
    }

    @Override
    public void setSORID(String sorIDString) {
        this.sorDocumentHeaderID = sorIDString;
    }

    @Override
    public void setFileID(String fileIDString) {
        // Documents dont have a separate concept of ID from SORID, so do nothing here

    }

    @Override
    public String getSORID() {
        return sorDocumentHeaderID;
    }

    /**
     * ORMLite fills this in on insert, and update uses it to tell stored rows from objects that
     * were never saved.
     */
    @DatabaseField(generatedId = true)
    private long internalCaseDocumentID;
    @DatabaseField(canBeNull = true)
    private String sorDocumentHeaderID;
    @DatabaseField(canBeNull = false)
    private String extension;
    @DatabaseField
    private String documentCategoryCode;
    @DatabaseField(canBeNull = true)
    private String title;
    //we don't always get a filename from the SOR so don't mark as mandatory
    @DatabaseField(canBeNull = true)
    private String documentFileName;
    @DatabaseField(canBeNull = false)
    private Date createdDateTime;
    @DatabaseField(canBeNull = false)
    private boolean isDocumentLoaded;
    /**
     * parentInternalID and parentType only mean something as a pair: setDocumentRelatable writes
     * both, and every parent lookup matches on both.
     */
    @DatabaseField(canBeNull = false)
    private long parentInternalID;
    @DatabaseField(canBeNull = false)
    private DocumentRelatable.RELATABLE_TYPE parentType;

    /**
     * snippet and serverRequestUtil carry no DatabaseField, so ORMLite does not store them, and a
     * Document read from the database has both null until they are set.
     */
    private String snippet;

    private BaseServerRequestUtil serverRequestUtil;

    public Date getCreatedDateTime() {
        return createdDateTime;
    }

    public String getCreatedDateTimeUTCString() {
        return DateUtil.getUTCDateTimeString(createdDateTime);
    }

    public String getDocumentFileName() {
        return documentFileName;
    }

    public String getExtension() {
        return extension;
    }

    public long getInternalCaseDocumentID() {
        return internalCaseDocumentID;
    }

    public String getSorDocumentHeaderID() {
        return sorDocumentHeaderID;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDocumentLoaded() {
        return isDocumentLoaded;
    }

    public static String getColumnNameSorCaseId() {
        return COLUMN_NAME_SOR_CASE_ID;
    }

    public void setCreatedDateTime(Date createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public void setDocumentFileName(String documentFileName) {
        this.documentFileName = documentFileName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setInternalCaseDocumentID(long internalCaseDocumentID) {
        this.internalCaseDocumentID = internalCaseDocumentID;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDocumentLoaded(boolean isDocumentLoaded) {
        this.isDocumentLoaded = isDocumentLoaded;
    }

    /**
     * Copies the parent's ID and type instead of keeping the object. A null argument throws
     * NullPointerException, because both values are read from it.
     */
    public void setDocumentRelatable(DocumentRelatable documentRelatable) {
        this.parentInternalID = documentRelatable.getInternalID();
        this.parentType = documentRelatable.getDocumentRelatableType();
    }

    /**
     * Reads the parent through the DAO registered for parentType, by parentInternalID.
     */
    public DocumentRelatable getDocumentRelatable() throws SQLException {
        return DocumentRelatableDao.getInstance().getDocumentRelatable(parentInternalID, parentType);
    }


    @Override
    public String getFileID() {
        return this.sorDocumentHeaderID;
    }

    @Override
    public void setFileDownloaded(boolean downloaded) {
        this.isDocumentLoaded = downloaded;
    }

    @Override
    public boolean isFileDownloaded() {
        return isDocumentLoaded;
    }

    @Override
    public void setFileName(String fileName) {
        this.documentFileName = fileName;
    }

    @Override
    public String getFileName() {
        return documentFileName;
    }

    @Override
    public void update() throws SQLException {
        // A long field stays 0 until ORMLite assigns an ID, so an object that was never inserted
        // is skipped here instead of being sent to DocumentDao.update.
        if (internalCaseDocumentID >= 1) {
            DocumentDao.getInstance().update(this);
        }
    }

    @Override
    public String getFileExtension() {
        return extension;
    }

    @Override
    public void setFileExtension(String fileExtension) {
        extension = fileExtension;
    }

    @Override
    public String getFileTitle() {
        return title;
    }

    @Override
    public void setFileTitle(String title) {
        this.title = title;
    }

    /**
     * Builds a read-contents request keyed by the header ID and the name of the parent type. It
     * passes the caller's ServerResponse to serverRequestUtil.init in asynchronous mode and
     * returns the HTTPUtil that readDocumentContents gives back. If serverRequestUtil or
     * parentType is still null, this throws NullPointerException.
     */
    @Override
    public HTTPUtil sendFileDownloadRequest(Context context, ServerResponse response) {
        JSONReadDocumentContentsRequest request = new JSONReadDocumentContentsRequest();
        request.setDocumentHeaderID(this.sorDocumentHeaderID);
        request.setRelatedType(this.parentType.toString());
        serverRequestUtil.init(context, response, null, HTTPExecutionMode.ASYNCHRONOUS);
        HTTPUtil executor = serverRequestUtil.readDocumentContents(request);

        return executor;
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
        return "DocumentDownloaded";
    }

    /**
     * Must be called before sendFileDownloadRequest. The value is not stored in the database, so
     * each Document loaded from there needs it set again.
     */
    public void setServerRequestUtil(BaseServerRequestUtil serverRequestUtil) {
        this.serverRequestUtil = serverRequestUtil;
    }

    public String getDocumentCategoryCode() {
        return documentCategoryCode;
    }

    public void setDocumentCategoryCode(String documentCategoryCode) {
        this.documentCategoryCode = documentCategoryCode;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }
}
