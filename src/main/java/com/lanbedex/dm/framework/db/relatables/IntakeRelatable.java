/*
 * Contract for a database item, of investigation kind only, that lists its intake links and prior
 * intake links and exposes its client item and a details-loaded flag.
 */
package com.lanbedex.dm.framework.db.relatables;

import com.lanbedex.dm.framework.db.IntakeLink;

import java.sql.SQLException;
import java.util.List;

public interface IntakeRelatable extends DatabaseItem {

	public enum RELATABLE_TYPE {
		INVESTIGATION
	}

	public ClientRelatable getClientRelatable();

	public RELATABLE_TYPE getIntakeRelatableType();

	public List<IntakeLink> getIntakes() throws SQLException;

	public List<IntakeLink> getPriorIntakes() throws SQLException;

	public boolean isDetailsLoaded();
}
