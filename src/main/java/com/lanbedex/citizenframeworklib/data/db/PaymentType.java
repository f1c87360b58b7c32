/*
 * ORMLite entity for a payment type: its id, two titles for new-payment menus and screens, a
 * receipt flag and a required link to a FormType row. The form type is stored as a foreign key.
 * getFormType fills in its full data through the FormTypeDao singleton on every call, so
 * FormTypeDao must be initialised first and each call costs a database read.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

@DatabaseTable
public class PaymentType {
	/**
	 * Equals the paymentTypeID field name, which ORMLite uses as the column name.
	 * PaymentTypeDao.read filters on it.
	 */
	public static final String COLUMN_NAME_PAYMENT_TYPE_ID = "paymentTypeID";
	
	/**
	 * The DB ID. 
	 */
	@DatabaseField(generatedId=true)
	private int internalID;
	
	@DatabaseField
	private String paymentTypeID;
	
	@DatabaseField
	private String newPaymentMenuTitle;
	
	@DatabaseField
	private String newPaymentScreenTitle;
	
	/**
	 * A primitive, so it is false unless set.
	 */
	@DatabaseField
	private boolean receiptAvailable;
	
	/**
	 * Declared not-null, so a PaymentType must have a form type set before it is stored.
	 */
	@DatabaseField(foreign = true, canBeNull = false)
	private FormType formType;

	/**
	 * The local DB id of the type. 
	 * @return
	 */
	public int getInternalID() {
		return internalID;
	}

	/**
	 * The payment type id from SOR.
	 * @return
	 */
	public String getPaymentTypeID() {
		return paymentTypeID;
	}

	public void setPaymentTypeID(String paymentTypeID) {
		this.paymentTypeID = paymentTypeID;
	}

	public String getNewPaymentMenuTitle() {
		return newPaymentMenuTitle;
	}

	public void setNewPaymentMenuTitle(String newPaymentMenuTitle) {
		this.newPaymentMenuTitle = newPaymentMenuTitle;
	}

	public String getNewPaymentScreenTitle() {
		return newPaymentScreenTitle;
	}

	public void setNewPaymentScreenTitle(String newPaymentScreenTitle) {
		this.newPaymentScreenTitle = newPaymentScreenTitle;
	}

	public boolean isReceiptAvailable() {
		return receiptAvailable;
	}
	
	public void setReceiptAvailable(boolean receiptAvailable) {
		this.receiptAvailable = receiptAvailable;
	}

	public FormType getFormType() throws SQLException {
		/*
		 * The foreign field only holds the id; refresh loads all columns of the form type.
		 */
		FormTypeDao.getInstance().refresh(this.formType);
		return formType;
	}

	/**
	 * Only the form type's id is persisted in this row. Its other fields come back through the
	 * refresh in getFormType.
	 */
	public void setFormType(FormType formType) {
		this.formType = formType;
	}	
	
}
