package com.lanbedex.dm.framework.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * Base ORMLite {@code Dao} class describing operations that might be done on
 * objects that are persisted in a database.
 *
 */
public abstract class BaseDMDao<DB_VALUE_OBJECT> implements DMDao<DB_VALUE_OBJECT> {
	/**
	 * The ORMlite Dao implementation used to save and retrieve
	 * {@code DB_VALUE_OBJECT} objects to and from the database, and the object
	 * within which operations take place.
	 */
	private final Dao<DB_VALUE_OBJECT, Long> ormLiteDao;

	/**
	 * Creates an instance of this BaseDMDao class, enclosing the supplied ORMLite Dao.
	 *
	 * @param ormLiteDao
	 *            An ORMlite Dao implementation supplied by ORMlite.
	 */
	public BaseDMDao(final Dao<DB_VALUE_OBJECT, Long> ormLiteDao) throws SQLException {
		this.ormLiteDao = ormLiteDao;
		// With the object cache on, reading the same id again returns the same instance, so
		// changes made to one copy are seen by every holder of it.
		ormLiteDao.setObjectCache(true);
	}

	/**
	 * Inserts the object, within a started transaction.
	 */
	public void insert(final DB_VALUE_OBJECT object) throws SQLException {
		// Every write except physicalDelete checks for a started transaction first.
		Transaction.checkTransactionStarted();
		ormLiteDao.create(object);
	}

	/**
	 * Reads the object with the given id, failing if there is none.
	 */
	public DB_VALUE_OBJECT read(final long id) throws SQLException {
		DB_VALUE_OBJECT retVal = readAtMostOne(id);
		if (retVal == null) {
			// An absent row is an error here; callers that accept absence use readAtMostOne, which
			// returns null.
			throw new SQLException("An error occurred reading " + tableName() + " with id '" + id + "'.");
		}
		return retVal;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DB_VALUE_OBJECT readAtMostOne(final long id) throws SQLException {
		return ormLiteDao.queryForId(id);
	}

	/**
	 * Check returned list contains only one object, and return that object.
	 * {@code undoneString} should describe the query conditions that return this
	 * DB_VALUE_OBJECT list.
	 *
	 * @param daoObjects
	 *            List of database objects.
	 * @param undoneString
	 *            Query undoneString.
	 * @return The DB_VALUE_OBJECT object extracted from the list.
	 * @throws SQLException
	 */
	public DB_VALUE_OBJECT readExactlyOneCheck(final List<DB_VALUE_OBJECT> daoObjects, final String undoneString)
			throws SQLException {
		int size = daoObjects.size();
		// Both zero rows and several rows are errors, and the message gives the count, e.g. "... -
		// 2 rows found."
		if (size != 1) {
			throw new SQLException("Error retrieving exactly one row from " + tableName() + " for " + undoneString
					+ " - " + size + " rows found.");
		}
		return daoObjects.get(0);
	}

	/**
	 * Check returned list contains one or zero objects, and return the object,
	 * or {@code null} if there isn't one. {@code undoneString} should describe
	 * the query conditions that return this DB_VALUE_OBJECT list.
	 *
	 * @param daoObjects
	 *            List of database objects.
	 * @param undoneString
	 *            Query undoneString.
	 * @return The DB_VALUE_OBJECT object extracted from the list.
	 * @throws SQLException
	 */
	public DB_VALUE_OBJECT readAtMostOneCheck(final List<DB_VALUE_OBJECT> daoObjects, final String undoneString)
			throws SQLException {
		int size = daoObjects.size();
		DB_VALUE_OBJECT returnObject = null;

		switch (size) {
		// No row is allowed and gives null; only two or more rows fail.
		case 0:
			break;
		case 1:
			returnObject = daoObjects.get(0);
			break;
		default:
			throw new SQLException("Error retrieving at most one row from " + tableName() + " for " + undoneString
					+ " - " + size + " rows found.");
		}
		return returnObject;
	}

	/**
	 * Returns the name of the table in which values of type
	 * {@code DB_VALUE_OBJECT} are stored.
	 *
	 * @return The table name.
	 */
	private String tableName() {
		// This is the simple class name, such as "BackgroundCheck", and not the table name in the
		// database.
		return ormLiteDao.getDataClass().getSimpleName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update(final DB_VALUE_OBJECT object) throws SQLException {
		Transaction.checkTransactionStarted();
		int count = ormLiteDao.update(object);
		// An update count of 0 means no row has that id; this is reported as an error and never
		// ignored.
		if (count != 1) {
			throw new SQLException("Expected one " + tableName() + " record to be updated, update count was " + count
					+ ".");
		}
	}

	/**
	 * Deletes the {@code DB_VALUE_OBJECT} object, logically if it is
	 * {@code LogicallyDeletable}, otherwise physically.
	 *
	 * @param object
	 *            The {@code DB_VALUE_OBJECT} object to be deleted.
	 */
	@Override
	public void delete(final DB_VALUE_OBJECT object) throws SQLException {
        Transaction.checkTransactionStarted();
		if (object instanceof LogicallyDeletable) {
			((LogicallyDeletable) object).setRecordStatus("deleted");
			update(object);
		} else {
			physicalDelete(object);
		}
	}

	/**
	 * Physically deletes the {@code DB_VALUE_OBJECT} object.
	 *
	 * @param object
	 *            The {@code DB_VALUE_OBJECT} object to be deleted.
	 */
	public void physicalDelete(final DB_VALUE_OBJECT object) throws SQLException {
		// This method does not check for a transaction, so when called directly it runs outside
		// one.
		int count = ormLiteDao.delete(object);
		if (count != 1) {
			throw new SQLException("Expected one " + tableName() + " record to be deleted, delete count was " + count
					+ ".");
		}
	}

	public void physicalDelete(final List<DB_VALUE_OBJECT> objects) throws SQLException {
		// The first row that fails to delete stops the loop, and the rows deleted before it are
		// not restored by this method.
		for (DB_VALUE_OBJECT object : objects) {
			physicalDelete(object);
		}
	}

	public void deleteAll() throws SQLException {
		Transaction.checkTransactionStarted();
		DeleteBuilder<DB_VALUE_OBJECT, Long> deleteBuilder = ormLiteDao.deleteBuilder();
		// This removes every row with no count check, and LogicallyDeletable objects are
		// physically deleted here too.
		deleteBuilder.delete();
	}

	/**
	 * Returns the enclosed ORMLite Dao.
	 */
	public Dao<DB_VALUE_OBJECT, Long> getORMLiteDao() {
		return ormLiteDao;
	}

	/**
	 * Refreshes the object from the database.
	 */
	public void refresh(DB_VALUE_OBJECT object) throws SQLException {
		ormLiteDao.refresh(object);
	}

	public List<DB_VALUE_OBJECT> readAll() throws SQLException {
		return ormLiteDao.queryForAll();
	}
}
