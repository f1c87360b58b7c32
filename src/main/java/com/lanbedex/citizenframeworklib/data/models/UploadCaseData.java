/*
 * Upload-target node for a case, with its clients as child nodes. It is Parcelable so it can move
 * between Android components. When caseType is empty, the display type falls back to the reference
 * and the display reference to otherPartyName. Otherwise the display type is looked up in the
 * "DMCaseType" code table and the reference is shown.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.os.Parcel;

import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.List;

public class UploadCaseData implements UploadDataContainer {

    /**
     * Reads in the same order writeToParcel writes: reference, caseType, caseID, clients,
     * otherPartyName. Both must change together.
     */
    protected UploadCaseData(Parcel in) {
        reference = in.readString();
        caseType = in.readString();
        caseID = in.readString();
        clients = in.createTypedArrayList(UploadClientData.CREATOR);
        otherPartyName = in.readString();
    }

    private String otherPartyName;
    private String reference;
    private String caseType;
    private String caseID;
    private List<UploadClientData> clients;


    @Override
    public String getDisplayType(Context context) {
        if (StringUtil.isNullOrEmpty(caseType)) {
            return reference;
        }
        // Uses caseType as the code key and shows the value it maps to.
        return CodeLookupCollection.getInstance().get("DMCaseType", caseType).getValue();
    }

    @Override
    public String getID() {
        return caseID;
    }

    @Override
    public Type getType() {
        return Type.CASE;
    }

    @Override
    public String getUploadListReference() {
        return reference;
    }

    @Override
    public String getDisplayReference(Context context) {
        if (StringUtil.isNullOrEmpty(caseType)) {
            return otherPartyName;
        }
        return reference;
    }

    @Override
    public String getCode() {
        return caseType;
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
     * The write order must match the Parcel constructor above.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reference);
        dest.writeString(caseType);
        dest.writeString(caseID);
        dest.writeTypedList(clients);
        dest.writeString(otherPartyName);
    }

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<UploadCaseData> CREATOR = new Creator<UploadCaseData>() {
        @Override
        public UploadCaseData createFromParcel(Parcel in) {
            return new UploadCaseData(in);
        }

        @Override
        public UploadCaseData[] newArray(int size) {
            return new UploadCaseData[size];
        }
    };
}
