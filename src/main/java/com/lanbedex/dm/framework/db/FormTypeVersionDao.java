/*
 * Singleton DAO for FormTypeVersion rows, created by init and returned by getInstance, that finds
 * a version by its form type and version number.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public final class FormTypeVersionDao extends BaseDMDao<FormTypeVersion> {
    private static FormTypeVersionDao instance = null;

    public static FormTypeVersionDao getInstance() {
        return instance;
    }

    public static void init(Dao<FormTypeVersion, Long> ORMLiteDao) throws SQLException {
        instance = new FormTypeVersionDao(ORMLiteDao);
    }

    private FormTypeVersionDao(Dao<FormTypeVersion, Long> ORMLiteDao) throws SQLException {
        super(ORMLiteDao);
    }

    /**
     * Matches both formType_id and the version number, with ORMLite comparing the foreign column
     * against the given FormType's ID. The description names the type instead, such as formType_id
     * = (name) intake AND formTypeVersionNumber = 3, and goes with the rows to the base-class
     * check.
     */
    public FormTypeVersion readExactlyOneByFormTypeAndVersionNumber(FormType formType, int formTypeVersionNumber) throws SQLException {
        return readExactlyOneCheck(
                getORMLiteDao().queryBuilder().where().eq(FormTypeVersion.COLUMN_NAME_FORM_TYPE, formType).and().eq(FormTypeVersion.COLUMN_NAME_FORM_TYPE_VERSION_NUMBER, formTypeVersionNumber).query(),
                FormTypeVersion.COLUMN_NAME_FORM_TYPE + " = (name) " + formType.getName() + " AND " + FormTypeVersion.COLUMN_NAME_FORM_TYPE_VERSION_NUMBER + " = " + formTypeVersionNumber);
    }

    /**
     * Same query and description as readExactlyOneByFormTypeAndVersionNumber; only the base-class
     * check applied to the rows differs.
     */
    public FormTypeVersion readAtMostOneByFormTypeAndVersionNumber(FormType formType, int formTypeVersionNumber) throws SQLException {
        return readAtMostOneCheck(
                getORMLiteDao().queryBuilder().where().eq(FormTypeVersion.COLUMN_NAME_FORM_TYPE, formType).and().eq(FormTypeVersion.COLUMN_NAME_FORM_TYPE_VERSION_NUMBER, formTypeVersionNumber).query(),
                FormTypeVersion.COLUMN_NAME_FORM_TYPE + " = (name) " + formType.getName() + " AND " + FormTypeVersion.COLUMN_NAME_FORM_TYPE_VERSION_NUMBER + " = " + formTypeVersionNumber);
    }
}
