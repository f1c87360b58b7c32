/*
 * Reads and writes DynamicData rows through a singleton that exists only after init. Rows can be
 * found by field ID with an in-memory filter, by the internal owner ID and type, or by screen ID,
 * server related ID and type. Writes either delete every row of one type or swap out the rows of
 * one screen. replaceItemsForScreen deletes by the same three columns that listByScreenID reads.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class DynamicDataDAO extends BaseDMDao<DynamicData> {

    private static DynamicDataDAO instance;

    public static DynamicDataDAO getInstance() { return instance; }

    public static void init(Dao<DynamicData, Long> ormLiteDao) throws SQLException {
        DynamicDataDAO.instance = new DynamicDataDAO(ormLiteDao);
    }

    private DynamicDataDAO(Dao<DynamicData, Long> ormLiteDao) throws SQLException {
        super(ormLiteDao);
    }

    /**
     * Only fieldID is filtered in the database, and type and ID are matched in memory. Example:
     * the field has rows (type A, 5), (B, 5) and (A, 6), and the request is for A and 5, so one
     * row is kept. relatedType must not be null, because equals is called on it. Rows with a null
     * type never match.
     */
    public DynamicData readAtMostOne(String fieldId, DynamicDataRelatable.RelatableType relatedType, long relatedId) throws SQLException {
        List<DynamicData> items = getDynamicDataForFieldID(fieldId);
        List<DynamicData> filteredItems = new ArrayList<>();

        for (DynamicData item : items) {
            if (relatedType.equals(item.getRelatableType()) && item.getRelatedID() == relatedId) {
                filteredItems.add(item);
            }
        }

        return this.readAtMostOneCheck(filteredItems,"We should only have one custom data for each field ID.");
    }

    private List<DynamicData> getDynamicDataForFieldID(String fieldID) throws SQLException {
        return getORMLiteDao().queryForEq(DynamicData.COLUMN_NAME_FIELD_ID, fieldID);
    }

    public List<DynamicData> listByRelatable(DynamicDataRelatable relatable) throws SQLException {
        return getORMLiteDao().queryBuilder().where()
                .eq(DynamicData.COLUMN_NAME_RELATED_ID, relatable.getInternalID())
                .and()
                .eq(DynamicData.COLUMN_NAME_RELATED_TYPE, relatable.getDynamicDataRelatableType())
                .query();
    }

    /**
     * Removes every row of the given type, whatever its related ID or screen ID.
     */
    public void deleteForRelatable(DynamicDataRelatable.RelatableType relatableType) throws SQLException {
        DeleteBuilder<DynamicData, Long> dynamicDataDeleteBuilder = getORMLiteDao().deleteBuilder();

        dynamicDataDeleteBuilder.where()
                .eq(DynamicData.COLUMN_NAME_RELATED_TYPE, relatableType);

        dynamicDataDeleteBuilder.delete();
    }

    public List<DynamicData> listByScreenID(String screenID, String sorRelatedID, DynamicDataRelatable.RelatableType relatableType) throws SQLException {
        return getORMLiteDao().queryBuilder().where().eq(DynamicData.COLUMN_NAME_SOR_RELATED_ID, sorRelatedID)
                .and()
                .eq(DynamicData.COLUMN_NAME_RELATED_TYPE, relatableType)
                .and()
                .eq(DynamicData.COLUMN_NAME_SCREEN_ID, screenID).query();
    }

    /**
     * The delete and the inserts are separate calls, so if an insert throws, the old rows are
     * already gone and only part of the new list is stored. New items are inserted as given: their
     * screenID, sorRelatedID and type must already match for listByScreenID to return them. An
     * empty list only deletes.
     */
    public void replaceItemsForScreen(String screenID, DynamicDataRelatable.RelatableType relatedType, String sorRelatedID, List<DynamicData> newDynamicData) throws SQLException {
        DeleteBuilder<DynamicData, Long> dynamicDataDeleteBuilder = getORMLiteDao().deleteBuilder();

        dynamicDataDeleteBuilder.where().eq(DynamicData.COLUMN_NAME_SCREEN_ID, screenID)
                .and()
                .eq(DynamicData.COLUMN_NAME_SOR_RELATED_ID, sorRelatedID)
                .and()
                .eq(DynamicData.COLUMN_NAME_RELATED_TYPE, relatedType);

        dynamicDataDeleteBuilder.delete();

        // Now add back in the supplied dynamic data
        for(DynamicData newDynamicDatum : newDynamicData){
            insert(newDynamicDatum);
        }
    }
}
