/*
 * ORMLite entity for one message row: a message id, type, send time, a new flag, details text, and
 * optional image and attached-file references. Both column-name constants equal their field names,
 * which ORMLite uses as column names by default. Renaming messageID or isNew would therefore break
 * any query built from those constants without a compile error.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable
public class Message {
	public static final String COLUMN_NAME_MESSAGE_ID = "messageID";
	/**
	 * MessageDao.markAllAsRead filters on this column to find the messages still flagged as new.
	 */
	public static final String COLUMN_NAME_IS_NEW = "isNew";
	
	/**
	 * Generated by the database on create. There is no setter, so it is 0 on an object that was
	 * never stored or read.
	 */
	@DatabaseField(generatedId=true)
	private int internalMessageID;
	
	@DatabaseField(canBeNull=false)
	private String messageID;
	
	@DatabaseField(canBeNull=true)
	private String type;
	
	@DatabaseField(canBeNull=true)
	private Date sentDateTime;
	
	/**
	 * A primitive, so the object always holds true or false. A new Message starts as false until
	 * setNew(true) is called.
	 */
	@DatabaseField(canBeNull=true)
	private boolean isNew;
	
	@DatabaseField(canBeNull=true)
	private String details;
	
	/**
	 * Read and written through getImage and setImage, which pass this id rather than the imageFile
	 * value.
	 */
	@DatabaseField(canBeNull=true)
	private String imageID;
	
	@DatabaseField(canBeNull=true)
	private String imageFile;
	
	/**
	 * A primitive like isNew, so it is false until setDownloaded(true).
	 */
	@DatabaseField(canBeNull=true)
	private boolean downloaded;

	@DatabaseField(canBeNull=true)
	private String fileName;
	
	@DatabaseField(canBeNull=true)
	private String fileTitle;
	
	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public int getInternalMessageID() {
		return internalMessageID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Date getSentDateTime() {
		return sentDateTime;
	}
	
	public void setSentDateTime(Date sentDateTime) {
		this.sentDateTime = sentDateTime;
	}

	/**
	 * The getter for the isNew field. The boolean-style name is why the setter is setNew.
	 */
	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getImage() {
		return imageID;
	}

	public void setImage(String imageID) {
		this.imageID = imageID;
	}

	public String getImageFile() {
		return imageFile;
	}

	public void setImageFile(String imageFile) {
		this.imageFile = imageFile;
	}
	
	public boolean getDownloaded() {
		return downloaded;
	}

	public void setDownloaded(boolean downloaded) {
		this.downloaded = downloaded;
	}
	
	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getFileTitle() {
		return fileTitle;
	}

	public void setFileTitle(String title) {
		this.fileTitle = title;
	}
}
