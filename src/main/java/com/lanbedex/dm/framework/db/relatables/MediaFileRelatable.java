/*
 * Contract for a database item that media files attach to, with four kinds, a modifiable flag, a
 * reference string and a client item.
 */
package com.lanbedex.dm.framework.db.relatables;

public interface MediaFileRelatable extends DatabaseItem {

	public enum RELATABLE_TYPE {
		NOTE, CASE, INVESTIGATION, EMERGENCYCASE
	}

	public boolean isModifiable();

	public boolean isDetailsLoaded();

	public RELATABLE_TYPE getMediaFileRelatableType();

	public String getReference();

	public ClientRelatable getClientRelatable();
}
