/*
 * Moves case documents between the server and the local database. insertDocuments stores header
 * rows for documents not yet known by their SOR document ID; loadDocuments asks the server
 * asynchronously for a configured number of document bodies per related item, and the response
 * handler broadcasts "updateDetails" when the reply has a data member. parseDocumentStream reads a
 * streamed JSON body one document at a time, stores each decoded and encrypted file in the
 * internal cache and marks the matching row as loaded, creating the row if needed. The instance
 * methods rely on the context given to the constructor and on the injected request utility and
 * preferences.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.db.Document;
import com.lanbedex.dm.framework.db.DocumentDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.DocumentRelatable;
import com.lanbedex.dm.framework.db.relatables.VisitRelatable;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.CipherUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public final class DocumentsLoader {

    private final Context context;

    @Inject
    BaseServerRequestUtil serverRequestUtil;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private DocumentsLoader() {
        throw new RuntimeException("DocumentsLoader has static methods.");
    }

    /**
     * Injection happens here, so serverRequestUtil and sharedPreferences are set once the
     * constructor returns.
     */
    public DocumentsLoader(Context context) {
        this.context = context;
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Only inserts: a document already stored under the same SOR ID is left unchanged, keeping its
     * old title, category and relatable. A null list does nothing.
     */
    public static void insertDocuments(List<JSONDocument> jsonDocuments, DocumentRelatable relatable) throws SQLException {
        if (jsonDocuments != null) {
            DocumentDao dao = DocumentDao.getInstance();
            for (JSONDocument jsonDocument : jsonDocuments) {
                Document document = dao.readAtMostOneBySORDocumentID(jsonDocument.getCaseDocumentID());
                if (document == null) {
                    document = new Document();
                    document.setCreatedDateTime(jsonDocument.getCreatedDateTime());
                    document.setExtension(jsonDocument.getExtension());
                    document.setSORID(jsonDocument.getCaseDocumentID());
                    document.setTitle(jsonDocument.getTitle());
                    document.setDocumentCategoryCode(jsonDocument.getCategoryCode());
                    document.setDocumentRelatable(relatable);
                    dao.insert(document);
                }
            }
        }
    }

    public void loadDocuments(List<String> relatedItems, VisitRelatable.RELATABLE_TYPE relatableType) {
        // A count of zero or less skips the request entirely; with a count of 3 the request asks
        // for 3 documents per related item.
        int numberOfDocuments = sharedPreferences.getNoOfDocumentsPerCase();

        if (numberOfDocuments > 0) {
            LogUtil.info(getClass().getSimpleName(), "Calling the server to load Documents. " +
                    "Number of documents per case that will be loaded: " + numberOfDocuments);
            JSONDocumentsRequest documentsRequest = new JSONDocumentsRequest();
            documentsRequest.setSorRelatedIDList(relatedItems);
            documentsRequest.setNoOfDocumentsDownloadedPerRelatedItem(numberOfDocuments);
            documentsRequest.setRelatedType(relatableType);
            // init must run before getDocuments, since it supplies the callback and the
            // asynchronous mode the request uses.
            serverRequestUtil.init(context, getDocumentsServerResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
            serverRequestUtil.getDocuments(documentsRequest);
        }
    }

    /**
     * Expects an object whose first member holds an array of document objects, each parsed on its
     * own with Gson so the array is never held in memory at once. A member after the array makes
     * endObject throw. Returns the fixed JSON string {"data":"success"} once the array is read.
     */
    public static String parseDocumentStream(Context context, BaseFileCacheUtil fileCacheUtil,
                                             InputStream inputStream) throws IOException, JSONException {
        final DocumentDao documentDao = DocumentDao.getInstance();
        InputStreamReader isr = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        final JsonReader reader = new JsonReader(isr);
        reader.beginObject();
        // At a name token skipValue skips only the name, leaving the reader at the array that
        // follows it.
        reader.skipValue();
        reader.beginArray();
        Gson g = new Gson();
        while (reader.hasNext()) {
            JSONDocument jsonDocument = g.fromJson(reader, JSONDocument.class);
            // Copies the binary payload up to the document so its base64 text can be read back
            // through getDocumentData.
            jsonDocument.setDocumentData(jsonDocument.getDocument().getBinaryData());
            final String docId = jsonDocument.getCaseDocumentID();
            String data = jsonDocument.getDocumentData();
            // The row lookup runs in its own transaction, separate from the later write.
            Document document = Transaction.get(new Transaction.Getter<Document>() {
                @Override
                public Document get() throws SQLException, JSONException {
                    return documentDao.readBySorID(docId);
                }
            });
            // Decode the base64 content and store it encrypted in the internal file cache
            byte[] encodedFile = Base64.decode(data, Base64.DEFAULT);
            encodedFile = CipherUtil.getInstance().encryptBytes(encodedFile, context);
            // The file is written before the row; for an existing row the stored file name is
            // replaced by the new file's name, and the older file is not removed here.
            File pictureFile = fileCacheUtil.saveInternalFile(null, null, encodedFile, true);
            // New rows get the same header fields insertDocuments sets plus the file name and
            // loaded flag, but no relatable.
            if (document == null) {
                final Document newDocument = new Document();
                newDocument.setCreatedDateTime(jsonDocument.getCreatedDateTime());
                newDocument.setExtension(jsonDocument.getExtension());
                newDocument.setSORID(jsonDocument.getCaseDocumentID());
                newDocument.setTitle(jsonDocument.getTitle());
                newDocument.setDocumentFileName(pictureFile.getName());
                newDocument.setDocumentCategoryCode(jsonDocument.getCategoryCode());
                newDocument.setDocumentLoaded(true);
                // Each document is written in its own Transaction.run call, so documents handled
                // before a failing one stay stored.
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws SQLException {
                        documentDao.insert(newDocument);
                    }
                });
            } else {
                final Document updateDocument = document;
                updateDocument.setDocumentFileName(pictureFile.getName());
                updateDocument.setDocumentLoaded(true);
                Transaction.run(new Transaction.Work() {
                    @Override
                    public void work() throws SQLException {
                        documentDao.update(updateDocument);
                    }
                });
            }
        }
        reader.endArray();
        reader.endObject();
        // Closing the reader also closes the wrapped input stream.
        reader.close();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", "success");
        return jsonObject.toString();
    }

    /**
     * Sends the local "updateDetails" broadcast only for a reply carrying a "data" member, such as
     * the string parseDocumentStream returns; a reply with no JSON or without that member sends
     * nothing and reports no error.
     */
    private final ServerResponse getDocumentsServerResponse = new ServerResponse() {
        @Override
        public void onServerResponse(HTTPResult result) {
            JSONObject httpResponse = result.getJsonResponse();
            if (httpResponse != null && httpResponse.has("data")) {
                Intent intent = new Intent("updateDetails");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    };

}
