/*
 * Leaf node of the upload-target tree representing one client. It is Parcelable and has no
 * children. Its display type is the client's name, or, when a date of birth is stored, a localized
 * string built from the name and the computed age. getCode returns "", and both reference methods
 * return null. The Parcel order is clientID, name, dateOfBirth.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.os.Parcel;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class UploadClientData implements UploadDataContainer {

    private String clientID;
    private String name;
    private String dateOfBirth;

    /**
     * Must read in the same order as writeToParcel: clientID, name, dateOfBirth.
     */
    protected UploadClientData(Parcel in) {
        clientID = in.readString();
        name = in.readString();
        dateOfBirth = in.readString();
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getClientName() {
        return name;
    }

    /**
     * Returns the plain name when no date of birth is stored.
     */
    @Override
    public String getDisplayType(Context context) {
        if (StringUtil.isNullOrEmpty(dateOfBirth)) {
            return name;
        }

        // The date must be in yyyy-MM-dd form, such as "2000-05-01". Joda's parse throws
        // IllegalArgumentException for any other shape.
        LocalDate dob = LocalDate.parse(dateOfBirth, DateTimeFormat.forPattern("yyyy-MM-dd"));
        return context.getString(R.string.uploads_client_name_age_years, name, DateUtil.calculateAge(dob.toDate()));
    }

    @Override
    public String getCode() {
        return "";
    }

    @Override
    public String getID() {
        return clientID;
    }

    @Override
    public Type getType() {
        return Type.CLIENT;
    }

    @Override
    public String getUploadListReference() {
        return null;
    }

    @Override
    public String getDisplayReference(Context context) {
        return null;
    }

    /**
     * Returns a new empty list on each call, never null, so callers can iterate over it safely.
     */
    @Override
    public List<UploadClientData> listChildren() {
        return new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientID);
        dest.writeString(name);
        dest.writeString(dateOfBirth);
    }

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<UploadClientData> CREATOR = new Creator<UploadClientData>() {
        @Override
        public UploadClientData createFromParcel(Parcel in) {
            return new UploadClientData(in);
        }

        @Override
        public UploadClientData[] newArray(int size) {
            return new UploadClientData[size];
        }
    };
}
