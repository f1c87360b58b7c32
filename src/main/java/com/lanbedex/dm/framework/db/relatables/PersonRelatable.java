/*
 * Contract for a database item of investigation, case or emergency case kind that links to client
 * and allegation items and names an ID field.
 */
package com.lanbedex.dm.framework.db.relatables;

public interface PersonRelatable extends DatabaseItem {

	public enum RelatableType {
		INVESTIGATION, CASE, EMERGENCY_CASE
	};

	public ClientRelatable getClientRelatable();

	public RelatableType getPersonRelatableType();

	public AllegationRelatable getAllegationRelatable();

	public String getIDFieldName();

}
