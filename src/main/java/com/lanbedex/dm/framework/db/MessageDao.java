/*
 * Singleton DAO for Message rows, set up by init; markAllAsRead clears the new flag across the
 * whole table.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class MessageDao extends BaseDMDao<Message> {
    private static MessageDao instance;

    public static MessageDao getInstance() {
        return instance;
    }

    public static void init(Dao<Message, Long> dao) throws SQLException {
        instance = new MessageDao(dao);
    }

    public MessageDao(Dao<Message, Long> dao) throws SQLException {
        super(dao);
    }

    public void markAllAsRead() throws SQLException {
        // Loads every message, then writes back only those still marked new, one update each, so
        // rows that are already read cause no writes.
        List<Message> messages = getORMLiteDao().queryForAll();
        for (Message m : messages) {
            if (m.isNew()) {
                m.setNew(false);
                update(m);
            }
        }
    }
}
