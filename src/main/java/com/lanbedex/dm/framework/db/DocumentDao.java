/*
 * Gives singleton access to the document table, with lookups by the server header ID and by
 * parent. getInstance returns null until init has run, and each call to init replaces the
 * instance.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.DocumentRelatable;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public final class DocumentDao extends BaseDMDao<Document> {
    private static DocumentDao instance;

    /**
     * Gets a singleton instance of DocumentDao as long as init was called.
     */
    public static DocumentDao getInstance() {
        return DocumentDao.instance;
    }

    public static void init(Dao<Document, Long> dao) throws SQLException {
        DocumentDao.instance = new DocumentDao(dao);

        LogUtil.debug("TABLE", dao.getTableName());
    }

    private DocumentDao(Dao<Document, Long> dao) throws SQLException {
        super(dao);
    }


    /**
     * Passes the matching rows to readExactlyOneCheck together with a text that names the searched
     * value, so that check decides what happens when there are zero or several matches.
     */
    public Document readBySorID(final String documentID) throws SQLException {
        List<Document> documentList = getORMLiteDao().queryForEq(Document.COLUMN_NAME_SOR_DOCUMENT_HEADER_ID, documentID);

        return this.readExactlyOneCheck(documentList, "sorDocumentHeaderID = " + documentID);
    }

    /**
     * Runs the same query as readBySorID, but sends the result through readAtMostOneCheck instead.
     */
    public Document readAtMostOneBySORDocumentID(final String sorDocumentID) throws SQLException {
        List<Document> matchingDocuments = getORMLiteDao().queryForEq(Document.COLUMN_NAME_SOR_DOCUMENT_HEADER_ID, sorDocumentID);

        return this.readAtMostOneCheck(matchingDocuments, "sorDocumentHeaderID = " + sorDocumentID);
    }

    /**
     * Filters on parent ID and parent type.
     */
    public List<Document> readAllByDocumentRelatable(DocumentRelatable documentRelatable) throws SQLException {
        // Both conditions are needed because setDocumentRelatable stores the parent as this ID and
        // type pair.
        return getORMLiteDao().queryBuilder().where().eq(Document.COLUMN_NAME_PARENT_INTERNAL_ID, documentRelatable.getInternalID())
                .and().eq(Document.COLUMN_NAME_PARENT_TYPE, documentRelatable.getDocumentRelatableType()).query();
    }
}
