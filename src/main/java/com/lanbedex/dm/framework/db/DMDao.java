/*
 * Declares the update, delete and lookup-by-internal-id operations that each typed DAO provides.
 */
package com.lanbedex.dm.framework.db;

import java.sql.SQLException;

public interface DMDao<DB_VALUE_OBJECT> {

	public void update(DB_VALUE_OBJECT entity) throws SQLException;
	
	public void delete(DB_VALUE_OBJECT entity) throws SQLException;
	
	public DB_VALUE_OBJECT readAtMostOne(long internalId) throws SQLException;
	
}
