/*
 * Contract for a database item of client or provider kind, with read-only and details-loaded
 * flags.
 */
package com.lanbedex.dm.framework.db.relatables;

public interface EmailAddressRelatable extends DatabaseItem {

	public enum RelatableType {
		CLIENT, PROVIDER
	}

	public boolean isReadOnly();

	public boolean isDetailsLoaded();

	public RelatableType getEmailRelatableType();

}
