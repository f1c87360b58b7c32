/*
 * Holds the single HealthInsurance DAO for the process. It reads every row, or deletes the rows
 * tied to one case through ORMLite's delete builder. Only code in this package can call init, and
 * getInstance returns null until it has.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class HealthInsuranceDao extends BaseDMDao<HealthInsurance> {

	private static HealthInsuranceDao instance;
	
	public static HealthInsuranceDao getInstance(){
		return instance;
	}
	
	/**
	 * Package-private, unlike the public init of some sibling DAOs. Each call replaces the held
	 * instance.
	 */
	static void init(Dao<HealthInsurance,Long> dao) throws SQLException{
		instance = new HealthInsuranceDao(dao);
	}
	
	HealthInsuranceDao(Dao<HealthInsurance,Long> customDao) throws SQLException {
		super(customDao);	
	}

	/**
	 * Return all objects in the SQlite DB table:
	 */
	@Override
	public List<HealthInsurance> readAll() throws SQLException
	{
		return getORMLiteDao().queryForAll();
	}

	/**
	 * Delete all health insurances for the given case:
	 * 
	 * @param caseID
	 * @throws SQLException
	 */
	public void deleteForCase(String caseID) throws SQLException{
		// Builds DELETE ... WHERE caseID = ?. The column name is a literal, so it must match the
		// HealthInsurance column. The row count from delete is discarded, so a case with no rows
		// is deleted silently.
		DeleteBuilder<HealthInsurance, Long> deleteBuilder = getORMLiteDao().deleteBuilder();
		deleteBuilder.where().eq("caseID", caseID);
		deleteBuilder.delete();
	}

}
