/*
 * ORMLite entity for one payment row: a payment id, amount and status data, case linkage fields,
 * display text and two JSON texts. The column-name constants let the DAOs build string-keyed
 * queries. Most of them equal the field names, which ORMLite uses as column names by default,
 * while order and showInUserPayments are bound explicitly through columnName. PaymentDao matches
 * rows on paymentID and caseID, and uses setInternalPaymentID to aim an incoming object at an
 * existing row before updating it.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The DB entity for a payment.
 */
@DatabaseTable
public class Payment  {

	/**
	 * The paymentID, paymentDate, upcomingPayment and caseID constants match their columns only
	 * because they equal the field names. Renaming one of those fields without its constant breaks
	 * every query built from it.
	 */
	public static final String COLUMN_NAME_PAYMENT_ID = "paymentID";
	public static final String COLUMN_NAME_PAYMENT_DATE = "paymentDate";
	public static final String COLUMN_NAME_IS_UPCOMING = "upcomingPayment";
	/**
	 * The order field names this constant as its columnName, so the field and the constant always
	 * agree on the column name.
	 */
	public static final String COLUMN_NAME_ORDER = "order";
	public static final String COLUMN_NAME_CASE_ID = "caseID";
	public static final String COLUMN_NAME_SHOW_IN_USER_PAYMENTS = "showInUserPayments";
	
	/**
	 * The DB ID. 
	 */
	@DatabaseField(generatedId=true)
	private int internalPaymentID;
	
	/**
	 * The payment ID from SOR.
	 * 
	 */
	@DatabaseField
	private String paymentID;
		
	/**
	 * A primitive float, so it can never be null and the not-null rule always holds. An amount
	 * that was never set is stored as 0.0.
	 */
	@DatabaseField(canBeNull=false)
	private float amount;
	
	/**
	 * Kept as text rather than a date type, so any SQL comparison or sort on it is a string
	 * comparison.
	 */
	@DatabaseField
	private String paymentDate;
	
	@DatabaseField
	private String paymentStatus;
	
	@DatabaseField
	private String method;
	
	@DatabaseField
	private String currencySymbol;
	
	/**
	 * (non-SOR) JSON definition of payment items, controlled by the server:
	 */
	@DatabaseField
	private String customData;
	
	/**
	 * Also plain text, with the same string-comparison behaviour as paymentDate.
	 */
	@DatabaseField
	private String effectiveDate;
	
	@DatabaseField
	private String payor;
	
	/**
	 * Stored in the column named by COLUMN_NAME_ORDER. It is 0 unless set.
	 */
	@DatabaseField(columnName=COLUMN_NAME_ORDER)
	private int order;
	
	@DatabaseField
	private String paidTo;
	
	/**
	 * Set to true if the payment is an expected upcoming payment
	 */
	@DatabaseField
	private boolean upcomingPayment;
	
	/**
	 * The initial case that this payment belongs to.
	 */
	@DatabaseField
	private String caseID;
	
	@DatabaseField
	private String caseType;
	
	/**
	 * JSON definition of payment items, controlled by the server:
	 */
	@DatabaseField
	private String paymentCustomData;
	
	@DatabaseField
	private String caseReference;
	
	@DatabaseField
	private String otherPartyName;
	
	@DatabaseField
	private String caseRole;
	
	/**
	 * Holds the value PaymentTypeDao.read looks up in PaymentType's paymentTypeID column. The link
	 * to the type is a string match, not a foreign key.
	 */
	@DatabaseField
	private String paymentTypeID;

	@DatabaseField
	private String listCustomBodyText;
	
	/**
	 * Whether the payment is shown in the user's payments list
	 */
	@DatabaseField(columnName=COLUMN_NAME_SHOW_IN_USER_PAYMENTS)
	private boolean showInUserPayments;
	
	/**
	 * PaymentDao.updateBySORID uses this to copy a stored row's generated id onto a caller's
	 * object. In every other case the database assigns the id on create.
	 */
	public void setInternalPaymentID(int internalPaymentID) {
		this.internalPaymentID = internalPaymentID;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String getPaymentDate() {
		return paymentDate;
	}

	public void setPaymentDate(String paymentDate) {
		this.paymentDate = paymentDate;
	}

	
	public String getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getCurrencySymbol() {
		return currencySymbol;
	}

	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}

	public String getPaidTo() {
		return paidTo;
	}

	public void setPaidTo(String paidTo) {
		this.paidTo = paidTo;
	}

	public boolean isUpcomingPayment() {
		return upcomingPayment;
	}

	public void setUpcomingPayment(boolean upcomingPayment) {
		this.upcomingPayment = upcomingPayment;
	}

	public String getCaseType() {
		return caseType;
	}

	public void setCaseType(String caseType) {
		this.caseType = caseType;
	}

	/**
	 * The local DB id of the payment
	 * @return
	 */
	public int getInternalPaymentID() {
		return internalPaymentID;
	}

	public String getPaymentID() {
		return paymentID;
	}

	public void setPaymentID(String paymentID) {
		this.paymentID = paymentID;
	}

	public String getCustomData() {
		return customData;
	}

	public void setCustomData(String customData) {
		this.customData = customData;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public void setEffectiveDate(String effectiveDate) {
		this.effectiveDate = effectiveDate;
	}

	public String getPayor() {
		return payor;
	}

	public void setPayor(String payor) {
		this.payor = payor;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getCaseID() {
		return caseID;
	}

	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}

	public String getPaymentCustomData() {
		return paymentCustomData;
	}

	public void setPaymentCustomData(String paymentCustomData) {
		this.paymentCustomData = paymentCustomData;
	}

	public String getCaseReference() {
		return caseReference;
	}

	public void setCaseReference(String caseReference) {
		this.caseReference = caseReference;
	}

	public String getOtherPartyName() {
		return otherPartyName;
	}

	public void setOtherPartyName(String otherPartyName) {
		this.otherPartyName = otherPartyName;
	}

	public String getCaseRole() {
		return caseRole;
	}

	public void setCaseRole(String caseRole) {
		this.caseRole = caseRole;
	}

	public String getPaymentTypeID() {
		return paymentTypeID;
	}

	public void setPaymentTypeID(String paymentTypeID) {
		this.paymentTypeID = paymentTypeID;
	}

	public String getListCustomBodyText() {
		return listCustomBodyText;
	}

	public void setListCustomBodyText(String listCustomBodyText) {
		this.listCustomBodyText = listCustomBodyText;
	}

	public boolean isShowInUserPayments() {
		return showInUserPayments;
	}

	public void setShowInUserPayments(boolean showInUserPayments) {
		this.showInUserPayments = showInUserPayments;
	}	
}
