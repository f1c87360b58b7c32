/*
 * Persists a relationship type with a display name, a reference key, and optional male and female
 * references naming the types that mirror it. Its read-only flag is filtered by
 * RelationshipTypeDao.listRelationshipTypesForCreate. It is Parcelable so it can be passed between
 * Android components, and the parcel constructor reads fields in exactly the order writeToParcel
 * writes them.
 */
package com.lanbedex.dm.framework.db;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.ParcelCompat;

import com.lanbedex.dm.core.text.TextValidator;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@SuppressWarnings("unused")
@DatabaseTable
public class RelationshipType implements Parcelable {

    /**
     * ORMLite needs a no-argument constructor to build objects from query results.
     */
    public RelationshipType() {

    }

    /**
     * RelationshipTypeDao.readByReference queries on this column name.
     */
    public static final String COLUMN_NAME_REFERENCE = "reference";
    @DatabaseField(generatedId = true)
    private long internalID;

    @DatabaseField
    private String name;

    @DatabaseField(columnName = COLUMN_NAME_REFERENCE)
    private String reference;

    /**
     * Holds the reference of the type that mirrors this one when the related client is male;
     * RelationshipDao looks it up with readByReference.
     */
    @DatabaseField
    private String male;
    @DatabaseField
    private String female;

    @DatabaseField(columnName = "readOnly")
    private boolean readOnly;

    public String getName() {
        return name;
    }

    /**
     * Indicates whether corresponding relationships (i.e. "If Sylvia is mother of Tom, then Tom is child of Sylvia") are set up for this relationship type.
     *
     * @return True if a male or female corresponding reference is present
     */
    public boolean isLocalCorrespondingRelationshipsEnabled() {
        return TextValidator.isNotNullOrEmpty(getMale()) ||
                TextValidator.isNotNullOrEmpty(getFemale());
    }

    public String getReference() {
        return reference;
    }

    public String getMale() {
        return male;
    }

    public String getFemale() {
        return female;
    }

    public long getInternalID() {
        return internalID;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public static final Creator<RelationshipType> CREATOR = new Creator<RelationshipType>() {
        @Override
        public RelationshipType createFromParcel(Parcel in) {
            return new RelationshipType(in);
        }

        @Override
        public RelationshipType[] newArray(int size) {
            return new RelationshipType[size];
        }
    };

    /**
     * Reads internalID, reference, name, male, female and readOnly in the same order writeToParcel
     * writes them; adding a field means changing both in step, or values shift into the wrong
     * fields.
     */
    protected RelationshipType(Parcel in) {
        internalID = in.readLong();
        reference = in.readString();
        name = in.readString();
        male = in.readString();
        female = in.readString();
        readOnly = ParcelCompat.readBoolean(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(internalID);
        dest.writeString(reference);
        dest.writeString(name);
        dest.writeString(male);
        dest.writeString(female);
        ParcelCompat.writeBoolean(dest, readOnly);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
