/*
 * Contract for a database item of case or investigation kind that links to its client and image
 * items.
 */
package com.lanbedex.dm.framework.db.relatables;

public interface PlanRelatable extends DatabaseItem {

	public enum RELATABLE_TYPE {
		CASE, INVESTIGATION;
	}

	public RELATABLE_TYPE getPlanRelatableType();

	public ClientRelatable getClientRelatable();

	public ImageRelatable getImageRelatable();
}
