/*
 * Keeps one shared EmailAddress DAO; only code in this package can call init, and getInstance
 * gives null until it has. Listing by owner skips rows whose recordStatus is deleted, whereas both
 * single-row reads return deleted rows as well.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.EmailAddressRelatable;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public final class EmailAddressDao extends BaseDMDao<EmailAddress>
{
	private static EmailAddressDao instance;
	
	public static EmailAddressDao getInstance()
	{
		return instance;
	}
	
	static void init(Dao<EmailAddress, Long> orm) throws SQLException
	{
		instance = new EmailAddressDao(orm);
	}
	
	private EmailAddressDao(Dao<EmailAddress, Long> orm) throws SQLException
	{
		super(orm);
	}
	
	public List<EmailAddress> listByRelatable(EmailAddressRelatable emailAddressRelatable) throws SQLException
	{
		return getORMLiteDao().queryBuilder().where().eq("relatedID", emailAddressRelatable.getInternalID()).and().eq("relatedType", emailAddressRelatable.getEmailRelatableType()).and().ne("recordStatus", "deleted").query();
	}

	public EmailAddress readByIDandRelatable(EmailAddressRelatable relatable, String emailID) throws SQLException
	{
		// Matches the email id within one owner, so the same id stored under another owner is not
		// returned.
		return readAtMostOneCheck(getORMLiteDao().queryBuilder().where().eq("emailAddressID", emailID).and().eq("relatedID", relatable.getInternalID()).and().eq("relatedType", relatable.getEmailRelatableType()).query(), "emailAddressID = " + emailID);
	}
	
	public EmailAddress readAtMostOneBySORID(String emailID) throws SQLException
	{
		// Matches the email id across every owner.
		return readAtMostOneCheck(getORMLiteDao().queryForEq("emailAddressID", emailID), "emailAddressID = " + emailID);
	}
}
