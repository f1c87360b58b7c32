/*
 * A singleton DAO over ORMLite for CitizenFormInstance rows. CitizenUserDatabasehelper.initDAOs
 * calls init, and getInstance returns null until that has happened. Its queries find a form by
 * system-of-record id, list forms for one type (optionally for one user) together with untyped
 * ones, delete non-editable forms of a type, and count editable forms.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class CitizenFormInstanceDao extends BaseDMDao<CitizenFormInstance> {

	private static CitizenFormInstanceDao instance;

	/**
	 * Null until init has run for the current database.
	 */
	public static CitizenFormInstanceDao getInstance() {
		return instance;
	}

	static void init (Dao<CitizenFormInstance, Long> ormDao) throws SQLException {
		instance = new CitizenFormInstanceDao(ormDao);
	}

	CitizenFormInstanceDao(Dao<CitizenFormInstance, Long> ormDao) throws SQLException {
		super(ormDao);
	}

	@Override
	public List<CitizenFormInstance> readAll() throws SQLException {
		return getORMLiteDao().queryForAll();
	}

	public CitizenFormInstance readAtMostOneBySORID(String sorSessionId) throws SQLException {

		// Hands the matching rows to the base class's at-most-one check, with a description of the
		// query such as "sorCaseFormInstanceID = abc".
		CitizenFormInstance citizenFormInstance =  readAtMostOneCheck(getORMLiteDao().queryForEq(CitizenFormInstance.COLUMN_NAME_SOR_CASE_FORM_INSTANCE_ID, sorSessionId),
                CitizenFormInstance.COLUMN_NAME_SOR_CASE_FORM_INSTANCE_ID + " = " + sorSessionId);

        return citizenFormInstance;

	}

	/**
	 * Load form instances for user and type, plus those without a type
	 */

	public List<CitizenFormInstance> listAllForUser(String username, String type) throws SQLException {

		// Newest first: username = ? AND (type = ? OR type IS NULL).
		QueryBuilder<CitizenFormInstance, Long> queryBuilder = getORMLiteDao().queryBuilder();
		queryBuilder.orderBy(CitizenFormInstance.COLUMN_NAME_CREATED_DATE_TIME, false);
		Where<CitizenFormInstance, Long> where = queryBuilder.where();
		where.and(where.eq(CitizenFormInstance.COLUMN_NAME_USERNAME, username),
			where.or(where.eq(CitizenFormInstance.COLUMN_NAME_TYPE, type),
				where.isNull(CitizenFormInstance.COLUMN_NAME_TYPE)));
		return queryBuilder.query();

	}

    /**
     * Unlike listAllForUser, this does not filter by username: it returns rows of the given type
     * or with no type for every user, newest first.
     */
    public List<CitizenFormInstance> listAll(String type) throws SQLException {
        QueryBuilder<CitizenFormInstance, Long> queryBuilder = getORMLiteDao().queryBuilder();
        queryBuilder.orderBy(CitizenFormInstance.COLUMN_NAME_CREATED_DATE_TIME, false);
        Where<CitizenFormInstance, Long> where = queryBuilder.where();
        where.eq(CitizenFormInstance.COLUMN_NAME_TYPE, type);
        where.or().isNull(CitizenFormInstance.COLUMN_NAME_TYPE);
        // Both conditions sit in one where clause joined by or(), giving type = ? OR type IS NULL.
        return queryBuilder.query();
    }

    /**
     * Deletes rows where editable is false and type equals the argument. A row with a NULL type
     * never satisfies the equality, so untyped forms are kept.
     */
    public void deleteCompleteForms(String type) throws SQLException {
        DeleteBuilder<CitizenFormInstance, Long> deleteBuilder = getORMLiteDao().deleteBuilder();
        Where<CitizenFormInstance, Long> where = deleteBuilder.where();
        where.eq(CitizenFormInstance.COLUMN_NAME_EDITABLE, false);

        where.and().eq(CitizenFormInstance.COLUMN_NAME_TYPE, type);

        deleteBuilder.delete();
    }

    public boolean hasInProgressForms() throws SQLException {
        QueryBuilder<CitizenFormInstance, Long> queryBuilder = getORMLiteDao().queryBuilder();
        Where<CitizenFormInstance, Long> where = queryBuilder.where();
        where.eq(CitizenFormInstance.COLUMN_NAME_EDITABLE, true);
        // Counts editable rows across all users and types; any count above zero gives true.
        return queryBuilder.countOf() > 0;
    }
}
