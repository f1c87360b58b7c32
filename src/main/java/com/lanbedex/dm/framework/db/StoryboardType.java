/*
 * Maps a storyboard type to an ORMLite table whose name and column names all come from
 * StoryboardTypeTable. The internal ID is generated on insert and has no getter here, so callers
 * work with the reference, the display name and the canCopyAsNew flag.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.tables.StoryboardTypeTable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A kind of storyboard offered by the server configuration; storyboards name it by reference.
 */
@DatabaseTable(tableName = StoryboardTypeTable.TABLE_NAME)
public class StoryboardType {
	@DatabaseField(generatedId = true, columnName = StoryboardTypeTable.COLUMN_INTERNAL_ID)
	private long internalID;

	@DatabaseField(columnName = StoryboardTypeTable.COLUMN_REFERENCE)
	private String reference;

	@DatabaseField(columnName = StoryboardTypeTable.COLUMN_NAME)
	private String name;

	/**
	 * A primitive, so a new object starts with false until it is set.
	 */
	@DatabaseField(columnName = StoryboardTypeTable.COLUMN_CAN_COPY_AS_NEW)
	private boolean canCopyAsNew;

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isCanCopyAsNew() {
		return canCopyAsNew;
	}

	public void setCanCopyAsNew(boolean canCopyAsNew) {
		this.canCopyAsNew = canCopyAsNew;
	}
}
