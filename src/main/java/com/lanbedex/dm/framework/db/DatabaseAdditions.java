package com.lanbedex.dm.framework.db;

import java.sql.SQLException;

/**
 * Extension point that adds customer-specific tables and DAOs to the shared database helper.
 */
public abstract class DatabaseAdditions {

	//Called when upgrading the database.
	public abstract void onUpgrade();
	
	//Returns the customer specific classes to be added as tables to the database.
	//each of these classes will be associated to the corresponding database table
	public abstract Class<?>[] getCustomerTableClasses();
	
	//This method initializes the customer specific daos.
	public abstract void initCustomDaos(DatabaseHelper helper) throws SQLException;
}
