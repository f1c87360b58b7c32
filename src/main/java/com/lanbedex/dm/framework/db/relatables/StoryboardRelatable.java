/*
 * Contract for a database item of case or investigation kind with an internal ID, a reference, a
 * client item and a details-loaded flag.
 */
package com.lanbedex.dm.framework.db.relatables;

public interface StoryboardRelatable extends DatabaseItem {

	public enum RelatableType {
		CASE, INVESTIGATION
	}

	public ClientRelatable getClientRelatable();

	public long getInternalID();

	public RelatableType getStoryboardRelatableType();

	public String getReference();

	public boolean isDetailsLoaded();
}
