/*
 * Singleton DAO for Payment rows, created by init before any getInstance call. It reads by
 * paymentID (alone or with caseID), updates a row found by paymentID, and deletes all rows of a
 * case. Each lookup builds an ORMLite WHERE clause from Payment's column constants and passes the
 * matches to the base-class at-most-one or exactly-one checks.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * DAO for payments.
 */
public class PaymentDao extends BaseDMDao<Payment> {
	
	private static PaymentDao instance;
	
	public static PaymentDao getInstance(){
		return instance;
	}
	
	public static void init(Dao<Payment,Long> dao) throws SQLException{
		instance = new PaymentDao(dao);
	}
	
	PaymentDao(Dao<Payment,Long> customDao) throws SQLException {
		super(customDao);	
	}

	@Override
	/**
	 * Return all objects in the SQlite DB table:
	 */
	public List<Payment> readAll() throws SQLException
	{
		return getORMLiteDao().queryForAll();
	}
	
	/**
	 * Updates the single stored entity whose paymentID matches the given payment
	 * 
	 * @param payment
	 * @throws SQLException
	 */
	public void updateBySORID(Payment payment) throws SQLException
	{
		// Finds the stored row whose paymentID equals the incoming one. readExactlyOneCheck
		// receives that list with a uniqueness message.
		QueryBuilder<Payment, Long> queryBuilder = getORMLiteDao().queryBuilder();
		queryBuilder.where().eq(Payment.COLUMN_NAME_PAYMENT_ID, payment.getPaymentID());
		Payment existing = readExactlyOneCheck(queryBuilder.query(), Payment.COLUMN_NAME_PAYMENT_ID + " field should be unique");
		// Gives the caller's object the stored row's generated id, so the id-keyed update writes
		// over that row. An object never read from the database would otherwise carry 0. The
		// caller's object is changed in place.
		payment.setInternalPaymentID(existing.getInternalPaymentID());
		update(payment);
	}
	
	public Payment readAtMostOneByPaymentID(String paymentID) throws SQLException{
		QueryBuilder<Payment, Long> queryBuilder = getORMLiteDao().queryBuilder();
		queryBuilder.where().eq(Payment.COLUMN_NAME_PAYMENT_ID, paymentID);
		
		return readAtMostOneCheck(queryBuilder.query(), Payment.COLUMN_NAME_PAYMENT_ID + " = " + paymentID);
	}
	
	public Payment readAtMostOneByPaymentID(String paymentID, String caseID) throws SQLException{
		// Maps null to an empty string before the eq comparison. A null caseID therefore matches
		// rows whose caseID is stored as '' and not rows where it is SQL NULL.
		if(caseID == null) caseID = "";
		QueryBuilder<Payment, Long> queryBuilder = getORMLiteDao().queryBuilder();
		Where<Payment, Long> where = queryBuilder.where();
		// Both conditions must hold, joined by AND, yet the label passed to the check names only
		// the paymentID, for example "paymentID = P1".
		return readAtMostOneCheck(where.eq(Payment.COLUMN_NAME_PAYMENT_ID, paymentID).and().eq(Payment.COLUMN_NAME_CASE_ID, caseID).query(), Payment.COLUMN_NAME_PAYMENT_ID + " = " + paymentID);
		
	}
	
	public void deleteByCaseID(String caseID) throws SQLException{
		DeleteBuilder<Payment, Long> deleteBuilder = getORMLiteDao().deleteBuilder();
		// Removes every payment with this caseID in one statement, however many there are. The row
		// count from delete is discarded.
		deleteBuilder.where().eq(Payment.COLUMN_NAME_CASE_ID, caseID);
		deleteBuilder.delete();
	}
}
