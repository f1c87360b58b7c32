/*
 * Maps a comment row whose plan task is stored as an ORMLite foreign id. Reading the plan task
 * back through getPlanTask reloads it from PlanTaskDao on every call.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Date;

/**
 * This class is the representation of a comment on a plan task in the DB.
 *	
 **/
@DatabaseTable
public class Comments {

	@DatabaseField(generatedId = true)
	private long internalCommentID;
	
	/**
	 * Only the plan task's id is stored, and getPlanTask fills in the rest.
	 */
	@DatabaseField(foreign = true)
	private PlanTask planTask;

	@DatabaseField(canBeNull = false)
	private String comments;

	@DatabaseField(canBeNull = false)
	private Date date;

	@DatabaseField(canBeNull = false)
	private String commentatorName;

	@DatabaseField(canBeNull = true)
	private String gender;

	@DatabaseField(canBeNull = true)
	private String commentatorPhotoFileName;
	
	@DatabaseField(canBeNull = true)
	private String sorID;
	

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getCommentatorName() {
		return commentatorName;
	}

	public void setCommentatorName(String commentatorName) {
		this.commentatorName = commentatorName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getCommentatorPhotoFileName() {
		return commentatorPhotoFileName;
	}

	public void setCommentatorPhotoFileName(String commentatorPhotoFileName) {
		this.commentatorPhotoFileName = commentatorPhotoFileName;
	}

	public long getInternalCommentID() {
		return internalCommentID;
	}

	public void setPlanTask(PlanTask planTask) {
		this.planTask = planTask;
	}

	public PlanTask getPlanTask() throws SQLException {
		// Refreshes the held plan task in place before returning it, at the cost of one query per
		// call.
		PlanTaskDao.getInstance().refresh(planTask);
		return planTask;
	}

	
	public String getSorID() {
		return sorID;
	}
	

	public void setSorID(String sorID) {
		this.sorID = sorID;
	}
}
