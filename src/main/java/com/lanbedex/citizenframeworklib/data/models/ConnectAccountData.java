/*
 * Parcelable holder for the connect-account form: its fields, code lookup lists keyed by name, and
 * instruction text. A static instance and a connected flag, set together through init, let any
 * caller read the current form and state. getInstance returns null until init has run.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbedex.dm.framework.json.JSONCodeLookupValue;
import com.lanbedex.dm.framework.models.FormField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConnectAccountData implements Parcelable {

    private List<FormField> fields;
    private HashMap<String, List<JSONCodeLookupValue>> codeLookups;
    private String instructions;

    /**
     * Shared by the whole process; init replaces this and accountConnected in one call.
     */
    private static ConnectAccountData instance;
    private static boolean accountConnected;

    public static ConnectAccountData getInstance() {
        return instance;
    }

    public static boolean isAccountConnected() {
        return accountConnected;
    }

    public static void init(ConnectAccountData instance, boolean accountConnected) {
        ConnectAccountData.instance = instance;
        ConnectAccountData.accountConnected = accountConnected;
    }

    public ConnectAccountData() {}

    /**
     * Fields are read before the code lookups and instructions, which must match the order in
     * writeToParcel.
     */
    public ConnectAccountData(Parcel in) {
        this.fields = new ArrayList<FormField>();
        // readList appends into the list it is given, which is why a fresh empty list is created
        // first.
        in.readList(this.fields, FormField.class.getClassLoader());
        this.codeLookups = in.readHashMap(JSONCodeLookupValue.class.getClassLoader());
        this.instructions = in.readString();
    }

    public List<FormField> getFields() {
        return fields;
    }

    public HashMap<String, List<JSONCodeLookupValue>> getCodeLookups() {
        return codeLookups;
    }

    public String getInstructions() {
        return instructions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (fields, code lookups, instructions) must stay in step with the read
        // order in the Parcel constructor.
        dest.writeList(fields);
        dest.writeMap(codeLookups);
        dest.writeString(instructions);
    }

    /**
     * Android finds this static field by the name CREATOR when it rebuilds the object from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ConnectAccountData createFromParcel(Parcel in) {
            return new ConnectAccountData(in);
        }

        public ConnectAccountData[] newArray(int size) {
            return new ConnectAccountData[size];
        }
    };
}
