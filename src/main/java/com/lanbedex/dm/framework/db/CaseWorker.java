/*
 * Stores one case worker as an ORMLite row: user name, full name, email, mobile and landline
 * numbers, a period from fromDate to toDate, and free comments. internalID is generated by the
 * database on insert and has no setter, so a new object reads 0 until it is saved or loaded.
 * caseSummary is a foreign field, so only the parent's id is kept in this row. It has no accessor
 * in this class.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A case worker, keyed by user name; linked to records through CaseWorkerLink.
 */
@DatabaseTable
public class CaseWorker {
	/**
	 * Assigned by the database when the row is inserted. Two unsaved objects both read 0, so this
	 * value cannot tell them apart before saving.
	 */
	@DatabaseField(generatedId = true, columnName = "internalID")
	private long internalID;

	@DatabaseField(columnName = "userName")
	private String userName;

	@DatabaseField(columnName = "fullName")
	private String fullName;

	@DatabaseField(columnName = "emailAddress")
	private String emailAddress;

	@DatabaseField(columnName = "mobilePhoneNumber")
	private String mobilePhoneNumber;

	@DatabaseField(columnName = "landlinePhoneNumber")
	private String landlinePhoneNumber;

	/**
	 * Both dates are kept as text, so any ordering or comparison the database does on them is by
	 * string, not by date.
	 */
	@DatabaseField(columnName = "fromDate")
	private String fromDate;

	@DatabaseField(columnName = "toDate")
	private String toDate;

	@DatabaseField(columnName = "comments")
	private String comments;

	/** The owner of CaseSummary's caseWorkers collection (column caseSummary_id). */
	@DatabaseField(foreign = true)
	private CaseSummary caseSummary;

	public long getInternalID() {
		return internalID;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getMobilePhoneNumber() {
		return mobilePhoneNumber;
	}

	public void setMobilePhoneNumber(String mobilePhoneNumber) {
		this.mobilePhoneNumber = mobilePhoneNumber;
	}

	public String getLandlinePhoneNumber() {
		return landlinePhoneNumber;
	}

	public void setLandlinePhoneNumber(String landlinePhoneNumber) {
		this.landlinePhoneNumber = landlinePhoneNumber;
	}

	public String getFromDate() {
		return fromDate;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}
}
