/*
 * Holds a case worker as read from JSON and writes it to the local store: insertAndLink upserts
 * the worker by username, then links it to a related record given by an ID and a type string.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.db.CaseWorker;
import com.lanbedex.dm.framework.db.CaseWorkerDao;
import com.lanbedex.dm.framework.db.CaseWorkerLink;
import com.lanbedex.dm.framework.db.CaseWorkerLinkDao;
import com.google.gson.annotations.SerializedName;

import java.sql.SQLException;

public class JSONCaseWorker {
	/**
	 * Gson accepts "name" as well as "fullName" on input; the other alternate names below work the
	 * same way.
	 */
	@SerializedName(value = "fullName", alternate = "name")
	private String fullName;
	@SerializedName(value = "email", alternate = "emailAddress")
	private String email;
	/**
	 * Any of these three keys fills this field, which getMobilePhoneNumber returns.
	 */
	@SerializedName(value = "phoneNumber", alternate = {"cellPhoneNumber", "mobilePhoneNumber"})
	private String phoneNumber;
	private String landlinePhoneNumber;
	private String fromDate;
	private String toDate;
	private String comments;
	@SerializedName(value = "username", alternate = "userID")
	private String username;

	public String getUsername() {
		return username;
	}

	public String getFullName() {
		return fullName;
	}

	public String getEmail() {
		return email;
	}

	public String getMobilePhoneNumber() {
		return phoneNumber;
	}

	public String getLandlinePhoneNumber() {
		return landlinePhoneNumber;
	}

	public String getFromDate() {
		return fromDate;
	}

	public String getToDate() {
		return toDate;
	}

	public String getComments() {
		return comments;
	}

	/**
	 * An existing worker has its email, name, phone numbers and username overwritten, even with
	 * nulls. The link is inserted only when isLinked finds none for this ID, type and username, so
	 * repeated calls add no duplicate link.
	 */
	public void insertAndLink(long sorID, String globalObjectType) throws SQLException {
		CaseWorkerDao cwDao = CaseWorkerDao.getInstance();
		CaseWorker caseWorker = cwDao.readAtMostOneByUserID(getUsername());
		boolean isNew = caseWorker == null;
		if (isNew) {
			caseWorker = new CaseWorker();
		}
		caseWorker.setEmailAddress(this.getEmail());
		caseWorker.setFullName(this.getFullName());
		caseWorker.setMobilePhoneNumber(this.getMobilePhoneNumber());
		caseWorker.setLandlinePhoneNumber(this.getLandlinePhoneNumber());
		caseWorker.setUserName(this.getUsername());

		if (isNew) {
			cwDao.insert(caseWorker);
		} else {
			cwDao.update(caseWorker);
		}

		CaseWorkerLinkDao cwlDao = CaseWorkerLinkDao.getInstance();
		if (!cwlDao.isLinked(sorID, globalObjectType,
				caseWorker.getUserName())) {
			CaseWorkerLink cwl = new CaseWorkerLink();
			cwl.setRelatedID(sorID);
			cwl.setRelatedType(globalObjectType);
			cwl.setWorkerName(caseWorker.getUserName());
			cwl.setWorkerID(caseWorker.getInternalID());
			cwlDao.insert(cwl);
		}
	}
}
