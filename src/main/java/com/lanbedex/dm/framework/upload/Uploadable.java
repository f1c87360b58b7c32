/*
 * Contract for objects that have a fixed internal ID and a settable SOR ID.
 */
package com.lanbedex.dm.framework.upload;

public interface Uploadable {

	public long getInternalID();

	public String getSORID();

	public void setSORID(String demographicsRefID);

}
