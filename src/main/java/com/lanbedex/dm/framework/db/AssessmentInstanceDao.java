/*
 * Holds the process-wide AssessmentInstance DAO set by init and adds two queries: the live
 * instances under one parent, and the at-most-one match on a SOR id.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.AssessmentRelatable;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public final class AssessmentInstanceDao extends BaseDMDao<AssessmentInstance> {

    private static AssessmentInstanceDao instance;

    public static AssessmentInstanceDao getInstance() {
        return instance;
    }

    public static void init(Dao<AssessmentInstance, Long> dao) throws SQLException {
        instance = new AssessmentInstanceDao(dao);
    }

    private AssessmentInstanceDao(Dao<AssessmentInstance, Long> dao) throws SQLException {
        super(dao);
    }

    /**
     * Matches parent id and parent type together, because the id alone does not say which kind of
     * relatable it belongs to. Rows whose recordStatus is "deleted" are left out, and results come
     * newest createdDateTime first.
     */
    List<AssessmentInstance> readByAssessmentRelatable(final AssessmentRelatable entity) throws SQLException {
        return getORMLiteDao().queryBuilder().orderBy(AssessmentInstance.COLUMN_NAME_CREATED_DATE_TIME, false).where().eq(AssessmentInstance.COLUMN_NAME_PARENT_INTERNAL_ID, entity.getInternalID()).and().eq("parentType", entity.getAssessmentRelatableType()).and().ne("recordStatus", "deleted").query();
    }

    public AssessmentInstance readAtMostOneBySORID(String id) throws SQLException {
        return readAtMostOneCheck(getORMLiteDao().queryForEq(AssessmentInstance.COLUMN_NAME_SOR_ASSESSMENT_INSTANCE_ID, id), AssessmentInstance.COLUMN_NAME_SOR_ASSESSMENT_INSTANCE_ID + " = " + id);
    }
}
