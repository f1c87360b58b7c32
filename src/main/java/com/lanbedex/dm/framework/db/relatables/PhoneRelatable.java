/*
 * Contract for a database item of client or provider kind with read-only and details-loaded flags.
 */
package com.lanbedex.dm.framework.db.relatables;

public interface PhoneRelatable extends DatabaseItem {

	public enum RelatableType {
		CLIENT, PROVIDER
	}

	public boolean isReadOnly();

	public boolean isDetailsLoaded();

	public RelatableType getPhoneRelatableType();

}
