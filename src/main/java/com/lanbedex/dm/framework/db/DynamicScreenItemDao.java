/*
 * Keeps one shared DAO for DynamicScreenItem rows, created by init and returned by getInstance,
 * which gives null until init has run. The list lookups find an owner's items by its internal id
 * or by its SOR id, matching the relatable type in column relatedSORID and skipping rows whose
 * recordStatus is deleted. The single-row read does not skip those rows.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class DynamicScreenItemDao extends BaseDMDao<DynamicScreenItem>
{
	private static DynamicScreenItemDao instance;
	
	public static DynamicScreenItemDao getInstance()
	{
		return instance;
	}
	
	public static void init(Dao<DynamicScreenItem, Long> orm) throws SQLException
	{
		instance = new DynamicScreenItemDao(orm);
	}
	
	DynamicScreenItemDao(Dao<DynamicScreenItem, Long> orm) throws SQLException
	{
		super(orm);	
	}
	
	public List<DynamicScreenItem> listByScreenID(String screenID, long relatedID, DynamicScreenItemRelatable.RELATABLE_TYPE type) throws SQLException
	{
		// Matches the owner by internal id; the overload below matches by the owner's SOR id
		// instead.
		return getORMLiteDao().queryBuilder().where().eq("screenID", screenID).and().eq("relatedID", relatedID).and().eq("relatedSORID", type).and().ne("recordStatus", "deleted").query();
	}
	
	public List<DynamicScreenItem> listByScreenID(String screenID, DynamicScreenItemRelatable.RELATABLE_TYPE type, String sorRelatedID) throws SQLException
	{
		return getORMLiteDao().queryBuilder().where().eq("screenID", screenID).and().eq("sorRelatedID", sorRelatedID).and().eq("relatedSORID", type).and().ne("recordStatus", "deleted").query();
	}
	
	public DynamicScreenItem readAtMostOneBySORID(String dynamicScreenDataID) throws SQLException
	{
		// Searches across all owners and does not exclude deleted rows; the matches and a
		// description go to readAtMostOneCheck.
		return readAtMostOneCheck(getORMLiteDao().queryForEq("dynamicScreenDataID", dynamicScreenDataID), "dynamicScreenDataID = " + dynamicScreenDataID);
	}

	public List<DynamicScreenItem> listForRelatable(DynamicScreenItemRelatable relatable) throws SQLException
	{
		return getORMLiteDao().queryBuilder().where().eq("relatedID", relatable.getInternalID()).and().eq("relatedSORID", relatable.getDynamicScreenItemRelatableType()).and().ne("recordStatus", "deleted").query();
	}

	/**
	 * Removes rows outright, deleted or not, for this screen, owner SOR id and type, then inserts
	 * the given items one by one. The delete must come first, or it would remove the new rows too.
	 * The inserted items keep whatever screen and owner fields they already carry, and the delete
	 * filter does not check those.
	 */
	public void replaceItemsForScreen(String sorID, DynamicScreenItemRelatable.RELATABLE_TYPE relatableType, String relatedSORID, List<DynamicScreenItem> dynamicScreenItems) throws SQLException
	{
		DeleteBuilder<DynamicScreenItem, Long> deleteBuilder = getORMLiteDao().deleteBuilder();
		deleteBuilder.where().eq("screenID", sorID).and().eq("sorRelatedID", relatedSORID).and().eq("relatedSORID", relatableType);
		deleteBuilder.delete();
		
		for (DynamicScreenItem item : dynamicScreenItems)
		{
			insert(item);
		}
	}
}
