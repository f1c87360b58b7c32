/*
 * Model of a citizen application that copies fields between the Application database row and
 * itself. It is also filled directly by Gson from server JSON in ApplicationLoader. Dates stay as
 * ISO strings in the fields and are parsed to Date only in the getters. Custom URL links are a
 * JSON string in the row and a List here, converted by Gson in both directions. Type and status
 * codes become display text through the inherited code lookup.
 */
package com.lanbedex.citizenframeworklib.data.models;

import com.lanbedex.citizenframeworklib.data.db.Application;
import com.lanbedex.dm.framework.data.CustomURLLink;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApplicationData extends BaseDMData<Application> {

    private String status;
    private String type;
    /**
     * Kept as raw ISO text, so the row receives exactly the string it supplied.
     */
    private String dateLastAccessed;
    private String dueDate;
    private String dateSubmitted;
    private String reference;
    private String customData;
    private List<CustomURLLink> customURLLinks;
    /**
     * Set only by Gson from server JSON; the two row-copy methods neither read nor write it.
     */
    private String applicationID;


    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public Date getDateLastAccessed() {
        // Parses on every call. Null text gives a null Date without calling DateUtil.
        return dateLastAccessed != null ? DateUtil.parseISODateString(dateLastAccessed) : null;
    }

    public Date getDueDate() {
        return dueDate != null ? DateUtil.parseISODateString(dueDate) : null;
    }

    public Date getDateSubmitted() {
        return dateSubmitted != null ? DateUtil.parseISODateString(dateSubmitted) : null;
    }

    public String getReference() {
        return reference;
    }

    @Override
    protected void setDetailsFromDBObject(Application dbObject) {
        status = dbObject.getStatus();
        type = dbObject.getType();
        dateLastAccessed = dbObject.getDateLastAccessed();
        dueDate = dbObject.getDueDate();
        dateSubmitted = dbObject.getDateSubmitted();
        reference = dbObject.getReference();
        customData = dbObject.getCustomData();

        Gson gson = new Gson();

        // The field is replaced only when the row has a value. Otherwise it keeps whatever it
        // already held, for example links set by Gson.
        if (dbObject.getCustomURLLinks() != null) {
            Type customLinksType = new TypeToken<ArrayList<CustomURLLink>>() {}.getType();
            customURLLinks = gson.fromJson(dbObject.getCustomURLLinks(), customLinksType);
        }
    }

    @Override
    protected void assignDetailsToDBObject(Application dbObject) {
        dbObject.setStatus(status);
        dbObject.setType(type);
        dbObject.setDateLastAccessed(dateLastAccessed);
        dbObject.setDueDate(dueDate);
        dbObject.setDateSubmitted(dateSubmitted);
        dbObject.setReference(reference);
        dbObject.setCustomData(customData);

        // A null list leaves the row's custom links column untouched instead of writing null.
        if (customURLLinks != null) {
            Gson gson = new Gson();
            Type customLinksType = new TypeToken<List<CustomURLLink>>() {}.getType();
            dbObject.setCustomURLLinks(gson.toJson(customURLLinks, customLinksType));
        }
    }

    public String getApplicationTypeLocalizedString() {
        // Passes the raw type code and the DMApplicationType table name to the inherited lookup;
        // status uses DMApplicationStatus the same way.
        return getCodeLookupLocalizedString("DMApplicationType", type);
    }

    public String getApplicationStatusLocalizedString() {
        return getCodeLookupLocalizedString("DMApplicationStatus", status);
    }

    public String getApplicationID() {
        return applicationID;
    }

    public String getCustomData() {
        return customData;
    }

    public List<CustomURLLink> getCustomURLLinks() {
        return customURLLinks;
    }
}
