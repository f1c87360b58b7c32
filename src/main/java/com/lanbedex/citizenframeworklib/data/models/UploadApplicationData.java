/*
 * Upload-target node for an application, with its clients as child nodes. It is Parcelable, so it
 * can be passed between Android components. When type is empty, the display values fall back. The
 * display type becomes the reference and the display reference becomes otherPartyName. When type
 * is set, the display type is the "DMApplicationType" code-table value for type, and the display
 * reference is the reference.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.os.Parcel;

import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.List;

public class UploadApplicationData implements UploadDataContainer {

    private List<UploadClientData> clients;
    private String otherPartyName;
    private String reference;
    private String type;
    private String applicationID;

    /**
     * Reads fields in the exact order writeToParcel writes them: applicationID, reference, type,
     * clients, otherPartyName. Changing one side without the other would mix up the values.
     */
    protected UploadApplicationData(Parcel in) {
        applicationID = in.readString();
        reference = in.readString();
        type = in.readString();
        clients = in.createTypedArrayList(UploadClientData.CREATOR);
        otherPartyName = in.readString();
    }

    @Override
    public String getDisplayType(Context context) {
        if (StringUtil.isNullOrEmpty(type)) {
            return reference;
        }

        // The code-table lookup uses type as the key.
        return CodeLookupCollection.getInstance().get("DMApplicationType", type).getValue();
    }

    @Override
    public String getID() {
        return applicationID;
    }

    @Override
    public Type getType() {
        return Type.APPLICATION;
    }


    @Override
    public String getUploadListReference() {
        return reference;
    }

    @Override
    public String getDisplayReference(Context context) {
        if (StringUtil.isNullOrEmpty(type)) {
            return otherPartyName;
        }
        return reference;
    }

    @Override
    public String getCode() {
        return type;
    }

    @Override
    public List<? extends UploadClientData> listChildren() {
        return clients;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor. Note it differs from UploadCaseData, which
     * writes reference first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applicationID);
        dest.writeString(reference);
        dest.writeString(type);
        dest.writeTypedList(clients);
        dest.writeString(otherPartyName);
    }

    /**
     * Used by Android to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<UploadApplicationData> CREATOR = new Creator<UploadApplicationData>() {
        @Override
        public UploadApplicationData createFromParcel(Parcel in) {
            return new UploadApplicationData(in);
        }

        @Override
        public UploadApplicationData[] newArray(int size) {
            return new UploadApplicationData[size];
        }
    };
}
