/*
 * Holds a person record saved as JSON with Gson: a temporary ID, date added, a JSONObject of data,
 * and the identifiers of the relatable it belongs to. savePerson builds and serializes one, and
 * newInstance parses it back and fills a display summary from the data. The relatable is kept only
 * as type, internal ID, SOR ID and ID field name, and getRelatable resolves it again through
 * PersonRelatableDao.
 */
package com.lanbedex.dm.framework.db;

import androidx.annotation.Nullable;

import com.lanbedex.dm.framework.db.relatables.PersonRelatable;
import com.lanbedex.dm.framework.db.relatables.PersonRelatableDao;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SavedPerson {

    /**
     * Captures the text between braces non-greedily, so "{first} {last}" yields two matches,
     * "first" and "last".
     */
    private static final Pattern SUMMARY_PATTERN = Pattern.compile("\\{(.*?)\\}");

    private String tempID;
    private String dateAdded;
    private JSONObject data;
    private PersonRelatable.RelatableType relatableType;
    private long relatableInternalID;
    private String relatableSorID;
    private String relatableIDFieldName;
    private String summary;

    private SavedPerson(String tempID, PersonRelatable relatable, String dateAdded, JSONObject data) {

        this.tempID = tempID;
        setPersonRelatable(relatable);
        this.dateAdded = dateAdded;
        this.data = data;
    }

    /**
     * The summary is a template, not part of the stored JSON; it is applied after parsing so
     * placeholders resolve against the parsed data.
     */
    public static SavedPerson newInstance(String json, String summary){

        Type type = new TypeToken<SavedPerson>() {
        }.getType();

        Gson gson = new Gson();

        SavedPerson savedPerson = gson.fromJson(json, type);

        savedPerson.setSummary(summary);

        return savedPerson;

    }

    public static String savePerson(String tempID, PersonRelatable relatable, String dateAdded, JSONObject data) {

        SavedPerson savedPerson = new SavedPerson(tempID, relatable, dateAdded, data);
        return convertToString(savedPerson);
    }

    public static String convertToString(SavedPerson savedPerson) {

        Gson gson = new Gson();

        return gson.toJson(savedPerson);
    }

    public void setSummary(String summary) {

        this.summary = summary;

        // Replace each {field} placeholder with the matching value from data
        Matcher matcher = SUMMARY_PATTERN.matcher(summary);
        // Matches are found in the original template, and each replace covers all copies of a
        // placeholder; e.g. with data {"name":"Ann"}, "Hi {name}, {age}" becomes "Hi Ann, " since
        // optString gives "" for a missing key.
        while (matcher.find()) {

            final String subString = matcher.group(1);
            String value = data.optString(subString);
            this.summary = this.summary.replace(matcher.group(), value);
        }
    }

    @Nullable
    public PersonRelatable getRelatable() throws SQLException {

        // Without a SOR ID the relatable is found by internal ID and type; with one, an existence
        // check comes first and null is returned when nothing matches.
        if (StringUtil.isNullOrEmpty(relatableSorID)) {

            return PersonRelatableDao.getInstance().getPersonRelatable(relatableInternalID, relatableType);

        } else {

            if (PersonRelatableDao.getInstance().hasPersonRelatable(relatableSorID, relatableType, relatableIDFieldName)) {

                return PersonRelatableDao.getInstance().getPersonRelatable(relatableSorID, relatableType, relatableIDFieldName);
            } else {

                return null;
            }
        }
    }

    public String getTempID() {

        return tempID;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }


    public String getSummary() {
        return summary;
    }

    public JSONObject getData() {
        return data;
    }

    /**
     * Copies the relatable's identifiers at call time; the object itself is not kept, so the Gson
     * output holds only plain values.
     */
    public void setPersonRelatable(PersonRelatable relatable) {

        this.relatableSorID = relatable.getSORID();
        this.relatableType = relatable.getPersonRelatableType();
        this.relatableInternalID = relatable.getInternalID();
        this.relatableIDFieldName = relatable.getIDFieldName();
    }

    public boolean hasRelatableSorID() {

        return !StringUtil.isNullOrEmpty(this.relatableSorID);
    }
}
