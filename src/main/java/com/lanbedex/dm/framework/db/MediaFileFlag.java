/*
 * Persisted flag row that marks a point in a media file. It holds a foreign link to its MediaFile,
 * an int time, an optional label and the ID assigned by the system of record, which the Uploadable
 * methods read and write. Logical deletion comes from LogicallyDeletable, and the generated ID is
 * the local key.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.upload.Uploadable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

@DatabaseTable
public final class MediaFileFlag extends LogicallyDeletable implements Uploadable {
	@DatabaseField (generatedId = true) private long internalMediaFileFlagID;
	/**
	 * Must match the sorMediaFileFlagID field name, because ORMLite uses field names as column
	 * names and MediaFileFlagDao queries by this constant.
	 */
	static final String COLUMN_NAME_SOR_ID = "sorMediaFileFlagID";
	@DatabaseField (canBeNull = false, foreign = true) private MediaFile mediaFile;
	@DatabaseField (canBeNull = true) private String sorMediaFileFlagID;
	@DatabaseField (canBeNull = false) private int time;
	@DatabaseField (canBeNull = true) private String label;
	
	static final String COLUMN_NAME_TIME = "time";
	
	public MediaFileFlag() {
	}
	
	@Override
	public long getInternalID() {
		return internalMediaFileFlagID;
	}
	
	//Uploadable methods
	
	@Override
	public String getSORID() {
		return sorMediaFileFlagID;
	}
	

	@Override
	public void setSORID(String sorID) {
		sorMediaFileFlagID = sorID;
	}
		
	//Getters/Setters
	
	public MediaFile getMediaFile() throws SQLException {
		// ORMLite fills a foreign field with only its ID, so the row is refreshed from
		// MediaFileDao before it is returned; each call reads the database.
		MediaFileDao.getInstance().refresh(mediaFile);
		return mediaFile;
	}
	
	public String getSORMediaFileFlagID() {
		return sorMediaFileFlagID;
	}
	
	public int getTime() {
		return time;
	}
	
	public void setMediaFile(MediaFile mediaFile) {
		this.mediaFile = mediaFile;
	}
	
	public void setTime(int time) {
		this.time = time;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
