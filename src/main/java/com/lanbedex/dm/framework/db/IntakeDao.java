/*
 * Singleton DAO for intakes, set up through the package-private init and read through getInstance,
 * which returns null until init has run.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public final class IntakeDao extends BaseDMDao<Intake> {

	private static IntakeDao instance;

	static void init(Dao<Intake, Long> orm) throws SQLException {
		instance = new IntakeDao(orm);
	}

	public static IntakeDao getInstance() {
		return instance;
	}

	private IntakeDao(Dao<Intake, Long> orm) throws SQLException {
		super(orm);
	}

	/**
	 * For sorID "X", the description passed alongside the results is "sorID = X".
	 */
	public Intake readBySORID(String sorID) throws SQLException {
		return readAtMostOneCheck(
				getORMLiteDao().queryForEq(Intake.COLUMN_NAME_SOR_ID, sorID),
				Intake.COLUMN_NAME_SOR_ID + " = " + sorID);
	}

}
