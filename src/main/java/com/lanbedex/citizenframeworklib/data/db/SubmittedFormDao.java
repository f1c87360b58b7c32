/*
 * Keeps one static SubmittedFormDao built around an ORMLite DAO for SubmittedForm rows. init must
 * run before getInstance returns anything but null. Its queries look rows up by submitted ID, list
 * them by type and delete them by type.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class SubmittedFormDao extends BaseDMDao<SubmittedForm> {

    private static SubmittedFormDao instance;

    public static SubmittedFormDao getInstance() {
        return instance;
    }

    public static void init(Dao<SubmittedForm, Long> dao) throws SQLException {
        instance = new SubmittedFormDao(dao);
    }

    /**
     * Use {@link #getInstance()} instead.
     */
    SubmittedFormDao(Dao<SubmittedForm, Long> dao) throws SQLException {
        super(dao);
    }


    @Override
    public List<SubmittedForm> readAll() throws SQLException {
        return getORMLiteDao().queryForAll();
    }

    public SubmittedForm readAtMostOneBySORID(String id) throws SQLException {
        // The second argument only describes the query, such as the column name plus " = 42" for
        // id 42. How several matches are handled is left to readAtMostOneCheck.
        return readAtMostOneCheck(getORMLiteDao().queryForEq(SubmittedForm.COLUMN_NAME_SUBMITTED_ID, id), SubmittedForm.COLUMN_NAME_SUBMITTED_ID + " = " + id);
    }

    public List<SubmittedForm> listAllForType(String type) throws SQLException {
        // Rows with a null type match any type asked for, so type "a" returns rows typed "a"
        // together with all untyped rows.
        return getORMLiteDao().queryBuilder()
                .where().eq(SubmittedForm.COLUMN_NAME_TYPE, type)
                .or().isNull(SubmittedForm.COLUMN_NAME_TYPE)
                .query();
    }

    public void deleteForType(String type) throws SQLException {
        DeleteBuilder<SubmittedForm, Long> builder = getORMLiteDao().deleteBuilder();
        // Unlike listAllForType, this leaves rows with a null type in place.
        builder.where().eq(SubmittedForm.COLUMN_NAME_TYPE, type);
        builder.delete();
    }
}
