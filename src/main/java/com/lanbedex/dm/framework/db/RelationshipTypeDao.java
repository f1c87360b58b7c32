/*
 * Reads relationship types through a single instance set by init: either one type by its
 * reference, or every type not marked read-only for use when creating relationships.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public final class RelationshipTypeDao extends BaseDMDao<RelationshipType> {

    private static RelationshipTypeDao instance;

    public static RelationshipTypeDao getInstance() {
        return instance;
    }

    static void init(Dao<RelationshipType, Long> dao) throws SQLException {
        instance = new RelationshipTypeDao(dao);
    }

    private RelationshipTypeDao(Dao<RelationshipType, Long> relationshipTypeDao) throws SQLException {
        super(relationshipTypeDao);
    }


    public RelationshipType readByReference(String reference) throws SQLException {

        // The message is passed to readAtMostOneCheck alongside the rows whose reference column
        // matches.
        return readAtMostOneCheck(
                getORMLiteDao().queryForEq(RelationshipType.COLUMN_NAME_REFERENCE, reference),
                "There can only be one relationship type with a particular reference.");
    }

    public List<RelationshipType> listRelationshipTypesForCreate() throws SQLException {

        // Filters on the readOnly column named in RelationshipType.
        return getORMLiteDao().queryForEq("readOnly", false);
    }


}
