package com.lanbedex.dm.framework.upload;

/**
 * Class used to store data used for upload constants
 */
public final class UploadConstants {

	/** 
	 * Not instantiable; holds constants only. 
	 */
	private UploadConstants() {
	}

	/** The Constant ADD_CLIENT_REQUEST_SIZE is used to estimate the data usage of adding a client. */
	public static final long ADD_CLIENT_REQUEST_SIZE = 134;
	
	/** The Constant CREATE_CASE_REMINDER_REQUEST_SIZE is used to estimate the data usage of creating a case reminder. */
	public static final long CREATE_CASE_REMINDER_REQUEST_SIZE = 131;
	
	/** The Constant MODIFY_CASE_REMINDER_REQUEST_SIZE is used to estimate the data usage of modifying a case reminder. */
	public static final long MODIFY_CASE_REMINDER_REQUEST_SIZE = 134;
	
	/** The Constant DELETE_CASE_REMINDER_REQUEST_SIZE is used to estimate the data usage of deleting a case reminder. */
	public static final long DELETE_CASE_REMINDER_REQUEST_SIZE = 99;
	
	/** The Constant MODIFY_CASE_EXPECTATIONS_REQUEST_SIZE is used to estimate the data usage of modifying a case's expectations. */
	public static final long MODIFY_CASE_EXPECTATIONS_REQUEST_SIZE = 109;
	
	/** The Constant MODIFY_CASE_PHOTO_REQUEST_SIZE is used to estimate the data usage of modifying a case photo. */
	public static final long MODIFY_CASE_PHOTO_REQUEST_SIZE = 150;
	
	/** The Constant CREATE_VISIT_REQUEST_SIZE is used to estimate the data usage of creating a visit. */
	public static final long CREATE_VISIT_REQUEST_SIZE = 166;
	
	/** The Constant MODIFY_VISIT_REQUEST_SIZE is used to estimate the data usage of modifying a visit. */
	public static final long MODIFY_VISIT_REQUEST_SIZE = 170;
	
	/**
	 * Note request sizes, used the same way as the reminder sizes: each is added to a length
	 * derived from the content to estimate the data a request will use.
	 */
	public static final long CREATE_NOTE_REQUEST_SIZE = 167;
	public static final long MODIFY_NOTE_REQUEST_SIZE = 158;
	
	/** The Constant CREATE_MEDIAFILE_REQUEST_SIZE is used to estimate the data usage of creating a media file. */
	public static final long CREATE_MEDIAFILE_REQUEST_SIZE = 150;
	
	/** The Constant CREATE_MEDIAFILE_FLAG_REQUEST_SIZE is used to estimate the data usage of creating a media file flag. */
	public static final long CREATE_MEDIAFILE_FLAG_REQUEST_SIZE = 148;
	
	/** The Constant DELETE_MEDIAFILE_FLAG_REQUEST_SIZE is used to estimate the data usage of deleting a media file flag. */
	public static final long DELETE_MEDIAFILE_FLAG_REQUEST_SIZE = 128;
	
	/** The Constant DELETE_MEDIAFILE_REQUEST_SIZE is used to estimate the data usage of deleting a media file. */
	public static final long DELETE_MEDIAFILE_REQUEST_SIZE = 130;
}
