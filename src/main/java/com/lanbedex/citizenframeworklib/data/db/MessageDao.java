/*
 * Holds the single Message DAO, set up by package-private init. It reads the whole table or clears
 * the new flag on every message that has it.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class MessageDao extends BaseDMDao<Message> {

	private static MessageDao instance;
	
	public static MessageDao getInstance(){
		return instance;
	}
	
	static void init(Dao<Message,Long> dao) throws SQLException{
		instance = new MessageDao(dao);
	}
	
	MessageDao(Dao<Message,Long> customDao) throws SQLException {
		super(customDao);	
	}

	/**
	 * Return all objects in the SQlite DB table:
	 */
	@Override
	public List<Message> readAll() throws SQLException
	{
		return getORMLiteDao().queryForAll();
	}
	
	/**
	 * Selects only rows with isNew true, sets each to false and writes it back one row at a time
	 * through the base-class update. Three new messages cost one query plus three updates, and
	 * when none are new nothing is written.
	 */
	public void markAllAsRead() throws SQLException
	{
		
		List<Message> messages = getORMLiteDao().queryForEq(Message.COLUMN_NAME_IS_NEW, true);
		for(Message message : messages){
			message.setNew(false);
			update(message);
		}
	}
}
