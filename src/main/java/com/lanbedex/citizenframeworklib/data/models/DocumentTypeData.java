/*
 * Carries one uploadable document type between the DocumentType database object, Android parcels
 * and the upload screens. One constructor copies every field from a DocumentType, and
 * assignToDatabaseObject copies them back. The Parcel constructor and writeToParcel move the same
 * twelve fields in one fixed order. The interface methods answer the display name, identifier,
 * help text and which capture methods the type allows.
 */
package com.lanbedex.citizenframeworklib.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbedex.citizenframeworklib.data.db.DocumentType;
import com.lanbedex.citizenframeworklib.uploads.UploadDocument;

import java.util.Arrays;

/**
 * A document type that can be uploaded, as the uploads configuration lists it and as it is kept
 * in the DocumentType table.
 */
public class DocumentTypeData implements UploadDocument, UploadDocumentType {

    private String code;
    private String name;
    private String hintText;
    private String successText;
    private String[] captureMethods;
    private String[] fileTypes;
    private int maxFiles;
    private int maxPhotos;
    private boolean mixedContent;
    private boolean blackAndWhiteInd;
    private String blackAndWhiteMessage;
    private String[] caseTypes;

    /**
     * Copies field for field, storing the array references it is given, and mirrors
     * assignToDatabaseObject.
     */
    public DocumentTypeData(DocumentType documentType) {
        code = documentType.getCode();
        name = documentType.getName();
        hintText = documentType.getHintText();
        successText = documentType.getSuccessText();
        captureMethods = documentType.getCaptureMethods();
        fileTypes = documentType.getFileTypes();
        maxFiles = documentType.getMaxFiles();
        maxPhotos = documentType.getMaxPhotos();
        mixedContent = documentType.isMixedContent();
        blackAndWhiteInd = documentType.isBlackAndWhiteInd();
        blackAndWhiteMessage = documentType.getBlackAndWhiteMessage();
        caseTypes = documentType.getCaseTypes();
    }

    /**
     * Reads in exactly the order writeToParcel writes; inserting or moving a field in only one of
     * the two shifts every later value. Booleans travel as ints, where 1 is true and anything else
     * is false.
     */
    protected DocumentTypeData(Parcel in) {
        code = in.readString();
        name = in.readString();
        hintText = in.readString();
        successText = in.readString();
        captureMethods = in.createStringArray();
        fileTypes = in.createStringArray();
        maxFiles = in.readInt();
        maxPhotos = in.readInt();
        mixedContent = in.readInt() == 1;
        blackAndWhiteInd = in.readInt() == 1;
        blackAndWhiteMessage = in.readString();
        caseTypes = in.createStringArray();
    }

    /**
     * Overwrites all twelve fields of the given object, including with null values, so it is a
     * full replace rather than a merge.
     */
    public void assignToDatabaseObject(DocumentType documentType) {
        documentType.setCode(code);
        documentType.setName(name);
        documentType.setHintText(hintText);
        documentType.setSuccessText(successText);
        documentType.setCaptureMethods(captureMethods);
        documentType.setFileTypes(fileTypes);
        documentType.setMaxFiles(maxFiles);
        documentType.setMaxPhotos(maxPhotos);
        documentType.setMixedContent(mixedContent);
        documentType.setBlackAndWhiteInd(blackAndWhiteInd);
        documentType.setBlackAndWhiteMessage(blackAndWhiteMessage);
        documentType.setCaseTypes(caseTypes);
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getSuccessText() {
        return successText;
    }

    public String[] getCaseTypes() {
        return caseTypes;
    }

    /**
     * The display name and identifier are the name and code, so getName and getCode return the
     * same values.
     */
    @Override
    public String getDisplayName() {
        return name;
    }

    @Override
    public String getIdentifier() {
        return code;
    }

    @Override
    public String getHelpText() {
        return hintText;
    }

    /**
     * A type with no capture methods offers none of them.
     */
    @Override
    public boolean canTakePhoto() {
        return captureMethods != null && Arrays.asList(captureMethods).contains("TAKE_A_PHOTO");
    }

    /**
     * Works like canTakePhoto: for captureMethods {TAKE_A_PHOTO, SELECT_A_FILE} this gives false,
     * while canTakePhoto and canSelectFile give true. Matching is exact and case-sensitive.
     */
    @Override
    public boolean canSelectPhoto() {
        return captureMethods != null && Arrays.asList(captureMethods).contains("SELECT_A_PHOTO");
    }

    @Override
    public boolean canSelectFile() {
        return captureMethods != null && Arrays.asList(captureMethods).contains("SELECT_A_FILE");
    }

    @Override
    public int describeContents() {
        // Zero because the parcel carries only strings, string arrays and ints, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(hintText);
        dest.writeString(successText);
        dest.writeStringArray(captureMethods);
        dest.writeStringArray(fileTypes);
        dest.writeInt(maxFiles);
        dest.writeInt(maxPhotos);
        // Written as 1 or 0, matching the == 1 test in the Parcel constructor.
        dest.writeInt(mixedContent ? 1 : 0);
        dest.writeInt(blackAndWhiteInd ? 1 : 0);
        dest.writeString(blackAndWhiteMessage);
        dest.writeStringArray(caseTypes);
    }

    /**
     * Android uses this to rebuild instances from a parcel; it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<DocumentTypeData> CREATOR = new Creator<DocumentTypeData>() {
        @Override
        public DocumentTypeData createFromParcel(Parcel in) {
            return new DocumentTypeData(in);
        }

        @Override
        public DocumentTypeData[] newArray(int size) {
            return new DocumentTypeData[size];
        }
    };
}
