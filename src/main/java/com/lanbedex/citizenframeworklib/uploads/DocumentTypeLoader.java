/*
 * Saves and reads document types in a local database table. The JSONArray save maps every element
 * to DocumentTypeData with Gson, then replaces the whole table inside one Transaction.run and
 * resets the per-code warning flag for each inserted type. listDocumentTypes and read fetch rows
 * through Transaction.get and wrap each DocumentType in DocumentTypeData. The constructor performs
 * injection so that sharedPreferences is set before any save uses it.
 */
package com.lanbedex.citizenframeworklib.uploads;

import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.db.DocumentType;
import com.lanbedex.citizenframeworklib.data.db.DocumentTypeDao;
import com.lanbedex.citizenframeworklib.data.models.DocumentTypeData;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.db.Transaction;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentTypeLoader
{
    @Inject CitizenSharedPreferences sharedPreferences;

    /**
     * Injection happens here, not lazily, because the save work reads sharedPreferences.
     */
    public DocumentTypeLoader()
    {
        CitizenInjectionWrapper citizenInjectionWrapper = CitizenInjectionWrapper.getInstance();
        citizenInjectionWrapper.getCitizenApplication().citizenComponent.inject(this);
    }

    public void saveDocumentTypes(JSONArray jsonArray)
    {
        final List<DocumentTypeData> documentTypes = new ArrayList<>();
        Gson gson = new Gson();

        int arraySize = jsonArray.length();

        for (int arrayIndex = 0; arrayIndex < arraySize; arrayIndex++)
        {
            try
            {
                JSONObject jsonObject = jsonArray.optJSONObject(arrayIndex);
                // A JSONException from any element is rethrown unchecked before the database is
                // touched, so one bad element aborts the load and leaves the table as it was.
                DocumentTypeData documentTypeData = gson.fromJson(jsonObject.toString(2), DocumentTypeData.class);
                documentTypes.add(documentTypeData);
            }
            catch (JSONException e)
            {
                throw new RuntimeException("Error parsing JSON", e);
            }
        }

        saveDocumentTypes(documentTypes);
    }

    private void saveDocumentTypes(final List<DocumentTypeData> documentTypes)
    {
        Transaction.run(new Transaction.Work()
        {
            @Override
            public void work() throws Exception
            {
                DocumentTypeDao documentTypeDao = DocumentTypeDao.getInstance();
                // Clearing first, in the same work as the inserts, leaves the table holding
                // exactly the received list; an empty array leaves it empty.
                documentTypeDao.deleteAll();

                for (DocumentTypeData documentTypeData : documentTypes)
                {
                    DocumentType documentType = new DocumentType();

                    documentTypeData.assignToDatabaseObject(documentType);

                    documentTypeDao.insert(documentType);

                    // Resets the flag to false for every code in the new list; codes not in the
                    // list keep their earlier flag.
                    sharedPreferences.setSeenWarningForDocumentType(documentTypeData.getCode(), false);
                }
            }
        });
    }

    public List<DocumentTypeData> listDocumentTypes()
    {
        List<DocumentType> documentTypeEntities = Transaction.get(new Transaction.Getter<List<DocumentType>>()
        {
            @Override
            public List<DocumentType> get() throws Exception
            {
                DocumentTypeDao documentTypeDao = DocumentTypeDao.getInstance();

                // With no DAO instance the result is an empty list rather than an exception.
                if (documentTypeDao == null)
                {
                    return new ArrayList<>();
                }

                return documentTypeDao.readAll();
            }
        });

        List<DocumentTypeData> documentTypeDataList = new ArrayList<>();

        for (DocumentType documentType : documentTypeEntities)
        {
            DocumentTypeData documentTypeData = new DocumentTypeData(documentType);

            documentTypeDataList.add(documentTypeData);
        }

        return documentTypeDataList;
    }

    /**
     * Wraps whatever readByCode returns for the code in a new DocumentTypeData.
     */
    public DocumentTypeData read(final String code)
    {
        DocumentType documentType = Transaction.get(new Transaction.Getter<DocumentType>()
        {
            @Override
            public DocumentType get() throws Exception
            {
                return DocumentTypeDao.getInstance().readByCode(code);
            }
        });

        return new DocumentTypeData(documentType);
    }
}
