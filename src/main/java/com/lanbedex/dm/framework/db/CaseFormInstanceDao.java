package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.FormRelatable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * Data access for CaseFormInstance rows, shared through a static instance that init() replaces on
 * every call.
 */
public final class CaseFormInstanceDao extends BaseDMDao<CaseFormInstance> {
    private static CaseFormInstanceDao instance;

    private CaseFormInstanceDao(final Dao<CaseFormInstance, Long> theORMLiteDao) throws SQLException {
        super(theORMLiteDao);
    }

    /**
     * Returns the instance created by the last call to init().
     *
     * @return the shared {@link CaseFormInstanceDao}, or NULL if init() has not been called
     */
    public static CaseFormInstanceDao getInstance() { return instance; }

    public static void init(final Dao<CaseFormInstance, Long> theORMLiteDao) throws SQLException {
        instance = new CaseFormInstanceDao(theORMLiteDao);
    }

    /**
     * List all non-deleted CaseFormInstances associated with a given FormRelatable, newest first
     *
     * @return items An {@link List} instances of {@link CaseFormInstance} associated with this
     *         {@link com.lanbedex.dm.framework.db.relatables.FormRelatable}
     * @throws java.sql.SQLException if there is an SQL error
     */
    public List<CaseFormInstance> listAllByFormRelatable(final FormRelatable theFormRelatable) throws SQLException {
        // The parent is matched by internal ID and parentType.
        return getORMLiteDao().queryBuilder().orderBy(CaseFormInstance.COLUMN_NAME_CREATED_DATE_TIME, false).where()
            .eq(CaseFormInstance.COLUMN_NAME_PARENT_INTERNAL_ID, theFormRelatable.getInternalID())
            .and()
            .eq(CaseFormInstance.COLUMN_NAME_PARENT_TYPE, theFormRelatable.getFormRelatableType())
            .and()
            .ne("recordStatus", "deleted")
            .query();
    }

    /**
     * @param theSORCaseFormInstanceID The External ID for the {@link CaseFormInstance}
     * @return The {@link CaseFormInstance} that is associated with the passed in External ID, or NULL if not found
     * @throws SQLException if there is an SQL error
     */
    public CaseFormInstance readAtMostOneBySORID(final String theSORCaseFormInstanceID) throws SQLException {
        // Returns null when nothing matches; readAtMostOneCheck decides what happens when more
        // than one row matches.
        final List<CaseFormInstance> anItems =  getORMLiteDao().queryForEq(CaseFormInstance.COLUMN_NAME_SOR_CASE_FORM_INSTANCE_ID, theSORCaseFormInstanceID);
        final String aMessage = "sorCaseFormInstanceID = " + theSORCaseFormInstanceID;
        return readAtMostOneCheck(anItems, aMessage);
    }

    /**
     * The where clause groups the type alternatives explicitly, so the username and record status
     * conditions apply to every returned row.
     */
    public List<CaseFormInstance> listAllForUser(final String theUsername, final String theType) throws SQLException {
        final Where<CaseFormInstance, Long> aWhere = getORMLiteDao().queryBuilder()
            .orderBy(CaseFormInstance.COLUMN_NAME_CREATED_DATE_TIME, false)
            .where();
        aWhere.and(aWhere.eq(CaseFormInstance.COLUMN_NAME_USERNAME, theUsername),
            aWhere.or(aWhere.eq(CaseFormInstance.COLUMN_NAME_TYPE, theType),
                aWhere.isNull(CaseFormInstance.COLUMN_NAME_TYPE)),
            aWhere.ne("recordStatus", "deleted"));
        return aWhere.query();
    }

    /**
     * Removes rows that are no longer editable for one type; these are hard deletes, not logical
     * ones, and a null type matches nothing.
     */
    public void deleteCompleteForms(final String theType) throws SQLException {
        final DeleteBuilder<CaseFormInstance, Long> aDeleteBuilder = getORMLiteDao().deleteBuilder();
        aDeleteBuilder.where()
            .eq(CaseFormInstance.COLUMN_NAME_EDITABLE, false)
            .and()
            .eq(CaseFormInstance.COLUMN_NAME_TYPE, theType);

        aDeleteBuilder.delete();
    }

    /**
     * Counts every editable row, whatever its user, type or record status.
     */
    public boolean hasInProgressForms() throws SQLException {
        long inProgressCount;

        final QueryBuilder<CaseFormInstance, Long> aQueryBuilder = getORMLiteDao().queryBuilder();
        aQueryBuilder.where().eq(CaseFormInstance.COLUMN_NAME_EDITABLE, true);
        inProgressCount = aQueryBuilder.countOf();

        return (inProgressCount > 0);
    }
}
