/*
 * ORMLite entity for one profile item. It holds a required id and title, optional summary, fields
 * and values texts, alert and instruction texts around an edit, two flags, and a form type id with
 * form data. Unlike PaymentType, it refers to its form type by a plain long column rather than an
 * ORMLite foreign field. Nothing here loads that FormType; the row only holds its number.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The DB entity for a profile part.
 */
@DatabaseTable
public class Profile {	
	
	/**
	 * The DB ID. 
	 */
	@DatabaseField(generatedId=true)
	private int internalProfileID;

	/**
	 * The unique ID.
	 */
	@DatabaseField(canBeNull=false)
	private String profileItemID;
	
	/* The id of the dynamic data XML file */
	@DatabaseField(canBeNull=true)
	private String dynamicDataID;
	
	/**
	 * The title of the profile screen.
	 */
	@DatabaseField(canBeNull=false)
	private String title;
	
	/**
	 * Optional text, stored exactly as set.
	 */
	@DatabaseField(canBeNull=true)
	private String summary;
	
	/**
	 * Stored as one text column with no parsing here. Any structure inside it is up to whoever
	 * reads it.
	 */
	@DatabaseField(canBeNull=true)
	private String fields;
	
	/**
	 * A separate text column from fields, also stored unparsed.
	 */
	@DatabaseField(canBeNull=true)
	private String values;
		
	/**
	 * A primitive, so the object always holds true or false and a new Profile starts as false. Its
	 * accessors are isEditEnabled and setEditEnabled.
	 */
	@DatabaseField(canBeNull=true)
	private boolean isEditEnabled;
	
	/**
	 * Optional title and text for the alert around an edit, held as a pair with
	 * confirmationAlertText.
	 */
	@DatabaseField(canBeNull=true)
	private String confirmationAlertTitle;
	
	@DatabaseField(canBeNull=true)
	private String confirmationAlertText;
	
	/**
	 * Optional title and text for the alert after an update, held as a pair with
	 * updateCompleteAlertText.
	 */
	@DatabaseField(canBeNull=true)
	private String updateCompleteAlertTitle;
	
	@DatabaseField(canBeNull=true)
	private String updateCompleteAlertText;
	
	/**
	 * Optional free text, stored as set.
	 */
	@DatabaseField(canBeNull=true)
	private String updateInstructions;
	
	/**
	 * A primitive like isEditEnabled, so it is false until setDataRefreshInd(true).
	 */
	@DatabaseField(canBeNull=true)
	private boolean dataRefreshInd;
	
	/**
	 * A plain number with no foreign annotation. ORMLite stores it as is and does not check it
	 * against any FormType row, and it is 0 until set.
	 */
	@DatabaseField
	private long formTypeID;

	/**
	 * Optional text kept alongside formTypeID, with no parsing here.
	 */
	@DatabaseField
	private String formData;

	public String getDynamicDataID() {
		return dynamicDataID;
	}

	public void setDynamicDataID(String dynamicDataID) {
		this.dynamicDataID = dynamicDataID;
	}

	public String getProfileItemID() {
		return profileItemID;
	}

	public void setProfileItemID(String profileItemID) {
		this.profileItemID = profileItemID;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFields() {
		return fields;
	}

	public void setFields(String fields) {
		this.fields = fields;
	}
	
	/**
	 * The local DB id of the profile.
	 * 
	 * @return
	 */
	public int getInternalProfileID() {
		return internalProfileID;
	}

	public boolean isEditEnabled() {
		return isEditEnabled;
	}

	public void setEditEnabled(boolean isEditEnabled) {
		this.isEditEnabled = isEditEnabled;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getConfirmationAlertTitle() {
		return confirmationAlertTitle;
	}

	public void setConfirmationAlertTitle(String confirmationAlertTitle) {
		this.confirmationAlertTitle = confirmationAlertTitle;
	}

	public String getConfirmationAlertText() {
		return confirmationAlertText;
	}

	public void setConfirmationAlertText(String confirmationAlertText) {
		this.confirmationAlertText = confirmationAlertText;
	}

	public String getUpdateCompleteAlertTitle() {
		return updateCompleteAlertTitle;
	}

	public void setUpdateCompleteAlertTitle(String updateCompleteAlertTitle) {
		this.updateCompleteAlertTitle = updateCompleteAlertTitle;
	}

	public String getUpdateCompleteAlertText() {
		return updateCompleteAlertText;
	}

	public void setUpdateCompleteAlertText(String updateCompleteAlertText) {
		this.updateCompleteAlertText = updateCompleteAlertText;
	}

	public String getUpdateInstructions() {
		return updateInstructions;
	}

	public void setUpdateInstructions(String updateInstructions) {
		this.updateInstructions = updateInstructions;
	}

	public boolean isDataRefreshInd() {
		return dataRefreshInd;
	}

	public void setDataRefreshInd(boolean dataRefreshInd) {
		this.dataRefreshInd = dataRefreshInd;
	}

	public String getValues() {
		return values;
	}

	public void setValues(String values) {
		this.values = values;
	}

	/**
	 * Returns only the stored number. Resolving it to a FormType is left to whoever uses it.
	 */
	public long getFormTypeID() {
		return formTypeID;
	}

	public void setFormTypeID(long formTypeID) {
		this.formTypeID = formTypeID;
	}

	public String getFormData() {
		return formData;
	}

	public void setFormData(String formData) {
		this.formData = formData;
	}
}
