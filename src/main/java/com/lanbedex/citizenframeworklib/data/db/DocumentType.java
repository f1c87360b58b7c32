/*
 * Describes an uploadable document type: its code, display texts, allowed capture methods and file
 * types, file and photo limits, and black-and-white settings. It is stored by ORMLite and passed
 * between Android components as a Parcelable. The Parcel constructor must read exactly the values
 * writeToParcel writes, in the same order. internalDocumentTypeID and caseTypes are not parcelled,
 * so an unparcelled copy has id 0 and null caseTypes. The capture-method checks look for fixed
 * strings in captureMethods.
 */
package com.lanbedex.citizenframeworklib.data.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbedex.citizenframeworklib.data.models.UploadDocumentType;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Arrays;

/**
 * DO NOT OBFUSCATE
 */
@DatabaseTable
public class DocumentType implements Parcelable, UploadDocumentType {

	/**
	 * Android calls this to rebuild instances from a Parcel.
	 */
	public static Parcelable.Creator<DocumentType> CREATOR = new Parcelable.Creator<DocumentType>() {

		@Override
		public DocumentType createFromParcel (Parcel source) {
			return new DocumentType(source);
		}

		@Override
		public DocumentType[] newArray (int size) {
			return new DocumentType[size];
		}
	};

	public DocumentType() {
	}

	public DocumentType(String code, String name, String hintText, String successText, String[] captureMethods, String[] fileTypes, int maxFiles, int maxPhotos, boolean mixedContent) {
		this.code = code;
		this.name = name;
		this.hintText = hintText;
		this.successText = successText;
		this.captureMethods = captureMethods;
		this.fileTypes = fileTypes;
		this.maxFiles = maxFiles;
		this.maxPhotos = maxPhotos;
		this.mixedContent = mixedContent;
	}

	/**
	 * Reads the eleven values in writeToParcel's order; adding a field means changing both methods
	 * at the same position.
	 */
	public DocumentType(Parcel source) {
		code = source.readString();
		name = source.readString();
		hintText = source.readString();
		successText = source.readString();
		// createStringArray returns null when writeStringArray was given null, so a null array is
		// kept through the round trip.
		captureMethods = source.createStringArray();
		fileTypes = source.createStringArray();
		maxFiles = source.readInt();
		maxPhotos = source.readInt();
		// mixedContent travels as the text "true" or "false" and is parsed back here.
		mixedContent = Boolean.valueOf(source.readString());
		// 1 becomes true and any other int becomes false.
		blackAndWhiteInd = source.readInt() == 1;
		blackAndWhiteMessage = source.readString();
	}

	/**
	 * Generated on insert and not parcelled.
	 */
	@SuppressWarnings("unused")
	@DatabaseField(generatedId = true)
	private int internalDocumentTypeID;

	/**
	 * Each code may appear in only one row, so inserting a second type with the same code fails.
	 */
	@SuppressWarnings("unused")
	@DatabaseField(canBeNull = false, unique = true)
	private String code;

	@SuppressWarnings("unused")
	@DatabaseField(canBeNull = false)
	private String name;

	@SuppressWarnings("unused")
	@DatabaseField(canBeNull = true)
	private String hintText;

	@SuppressWarnings("unused")
	@DatabaseField(canBeNull = false)
	private String successText;

	/**
	 * SERIALIZABLE stores the whole array as one serialized value, so SQL cannot filter on its
	 * elements.
	 */
	@SuppressWarnings("unused")
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private String[] captureMethods;

	@SuppressWarnings("unused")
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private String[] fileTypes;

	@SuppressWarnings("unused")
	@DatabaseField
	private int maxFiles;

	@SuppressWarnings("unused")
	@DatabaseField
	private int maxPhotos;

	@SuppressWarnings("unused")
	@DatabaseField
	private boolean mixedContent;

	@SuppressWarnings("unused")
	@DatabaseField
	private boolean blackAndWhiteInd;

	@SuppressWarnings("unused")
	@DatabaseField
	private String blackAndWhiteMessage;

	@SuppressWarnings("unused")
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private String[] caseTypes;

	/**
	 * "completedDateTime" matches CompletedDocument's field, not a field of this class.
	 */
	public static String COLUMN_COMPLETED_DATE_TIME = "completedDateTime";
	public static String COLUMN_CODE = "code";

	public int getInternalDocumentTypeID () {
		return internalDocumentTypeID;
	}

	public String getCode () {
		return code;
	}

	public String getName () {
		return name;
	}

	public String getHintText () {
		return hintText;
	}

	public String getSuccessText () {
		return successText;
	}

	public String[] getCaptureMethods () {
		return captureMethods;
	}

	public String[] getFileTypes () {
		return fileTypes;
	}

	public int getMaxFiles () {
		return maxFiles;
	}

	public int getMaxPhotos () {
		return maxPhotos;
	}

	public boolean isMixedContent () {
		return mixedContent;
	}

	/**
	 * 0 because nothing written to the parcel is a file descriptor.
	 */
	@Override
	public int describeContents () {
		return 0;
	}

	@Override
	public void writeToParcel (Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(name);
		dest.writeString(hintText);
		dest.writeString(successText);
		dest.writeStringArray(captureMethods);
		dest.writeStringArray(fileTypes);
		dest.writeInt(maxFiles);
		dest.writeInt(maxPhotos);
		// Written as a String, which the Parcel constructor parses with Boolean.valueOf.
		dest.writeString(String.valueOf(mixedContent));
		// Written as 1 or 0; the Parcel constructor reads 1 as true.
		dest.writeInt(blackAndWhiteInd?1:0);
		dest.writeString(blackAndWhiteMessage);
	}

	private static final String KEY_CODE = "code";
	private static final String KEY_NAME = "name";
	private static final String KEY_HINT_TEXT = "hintText";
	private static final String KEY_SUCCESS_TEXT = "successText";
	private static final String KEY_COMPLETED_DATE_TIME = "completedDateTime";

	public void setCode (String code) {
		this.code = code;
	}

	public void setName (String name) {
		this.name = name;
	}

	public void setHintText (String hintText) {
		this.hintText = hintText;
	}

	public void setSuccessText (String successText) {
		this.successText = successText;
	}

	public void setCaptureMethods (String[] captureMethods) {
		this.captureMethods = captureMethods;
	}

	public void setFileTypes (String[] fileTypes) {
		this.fileTypes = fileTypes;
	}

	public void setMaxFiles (int maxFiles) {
		this.maxFiles = maxFiles;
	}

	public void setMaxPhotos (int maxPhotos) {
		this.maxPhotos = maxPhotos;
	}

	public void setMixedContent (boolean mixedContent) {
		this.mixedContent = mixedContent;
	}

	public void setCaseTypes (String[] caseTypes) {
		this.caseTypes = caseTypes;
	}

	public String[] getCaseTypes () {
		return caseTypes;
	}

	/**
	 * captureMethods must not be null, because Arrays.asList throws on a null array. Matching is
	 * exact and case-sensitive: for ["TAKE_A_PHOTO","SELECT_A_FILE"], canTakePhoto and
	 * canSelectFile are true and canSelectPhoto is false.
	 */
	@Override
	public boolean canTakePhoto () {
		return Arrays.asList(captureMethods).contains("TAKE_A_PHOTO");
	}

	@Override
	public boolean canSelectPhoto () {
		return Arrays.asList(captureMethods).contains("SELECT_A_PHOTO");
	}

	@Override
	public boolean canSelectFile () {
		return Arrays.asList(captureMethods).contains("SELECT_A_FILE");
	}

	public void setBlackAndWhiteInd(boolean blackAndWhiteInd) {
		this.blackAndWhiteInd = blackAndWhiteInd;
	}

	public boolean isBlackAndWhiteInd() {
		return blackAndWhiteInd;
	}

	public void setBlackAndWhiteMessage(String blackAndWhiteMessage) {
		this.blackAndWhiteMessage = blackAndWhiteMessage;
	}

	public String getBlackAndWhiteMessage() {
		return blackAndWhiteMessage;
	}
}
