package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.BaseDMDao;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * DAO for payment types, reached through the static instance that init sets.
 */
public class PaymentTypeDao extends BaseDMDao<PaymentType> {
	
	private static PaymentTypeDao instance;
	
	public static PaymentTypeDao getInstance(){
		return instance;
	}
	
	static void init(Dao<PaymentType,Long> dao) throws SQLException{
		instance = new PaymentTypeDao(dao);
	}
	
	/**
	 * Private, so the instance can only be created by init.
	 */
	private PaymentTypeDao(Dao<PaymentType,Long> customDao) throws SQLException {
		super(customDao);	
	}

	/**
	 * Return all objects in the SQlite DB table:
	 * 
	 * @return
	 */
	public List<PaymentType> list() throws SQLException
	{
		return getORMLiteDao().queryForAll();
	}
	
	/**
	 * Returns at most one by looking up the paymentTypeID value
	 * 
	 * @param paymentTypeID
	 * @return
	 * @throws SQLException
	 */
	public PaymentType read(String paymentTypeID) throws SQLException
	{
		return readAtMostOneCheck(getORMLiteDao().queryForEq(PaymentType.COLUMN_NAME_PAYMENT_TYPE_ID, paymentTypeID), "paymentTypeID = " + paymentTypeID);
	}
}
