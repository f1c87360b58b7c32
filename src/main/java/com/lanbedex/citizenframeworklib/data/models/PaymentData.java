/*
 * A payment model filled by Gson from server JSON or from a Payment database row, and written back
 * to that row. Two fields accept alternate JSON names. The localized getters map status, method
 * and case type through code lookup tables. toMap flattens the standard fields and any custom
 * field entries into one string map keyed by field name.
 */
package com.lanbedex.citizenframeworklib.data.models;

import com.lanbedex.citizenframeworklib.data.db.Payment;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentData extends BaseDMData<Payment> {

	private String paymentID;
	private float amount;
	/**
	 * Gson reads "dateTime" or, when that key is absent, "paymentDate", and always writes
	 * "dateTime".
	 */
	@SerializedName(value = "dateTime", alternate = "paymentDate")
	private String dateTime;
	private String caseType;
	private String currencySymbol;
	private String status;

	/**
	 * Gson reads "paidTo" or "payee", and writes "paidTo".
	 */
	@SerializedName(value = "paidTo", alternate = "payee")
	private String paidTo;
	private String method;
	private boolean upcomingPaymentInd;
	private String customPaymentData;
	private String payor;
	private String effectiveDate;
	private int order;
	/**
	 * Starts as "" rather than null until JSON, setCaseID or a row supplies a value. A row load
	 * copies whatever the row holds.
	 */
	private String caseID = "";
	private String caseReference;
	private String otherPartyName;
	private String caseRole;
	private String paymentTypeID;
	private String listCustomBodyText;
	/**
	 * Read from the row's internal payment ID in setDetailsFromDBObject. assignDetailsToDBObject
	 * does not write it.
	 */
	private long internalID;

	public String getPaymentID() {
		return paymentID;
	}

	public void setPaymentID(String paymentID) {
		this.paymentID = paymentID;
	}

	public float getAmount() {
		return amount;
	}

	public String getPaymentDate() {
		return dateTime;
	}

	public String getCaseType() {
		return caseType;
	}

	public String getCurrencySymbol() {
		return currencySymbol;
	}

	public String getStatus() {
		return status;
	}

	public String getPaidTo() {
		return paidTo;
	}

	public String getMethod() {
		return method;
	}

	public boolean isUpcomingPaymentInd() {
		return upcomingPaymentInd;
	}

	@Override
	public void setDetailsFromDBObject(Payment dbValue) {
		this.paymentID = dbValue.getPaymentID();
		this.amount = dbValue.getAmount();
		this.dateTime = dbValue.getPaymentDate();
		this.caseType = dbValue.getCaseType();
		this.currencySymbol = dbValue.getCurrencySymbol();
		this.status = dbValue.getPaymentStatus();
		this.paidTo = dbValue.getPaidTo();
		this.method = dbValue.getMethod();
		this.upcomingPaymentInd = dbValue.isUpcomingPayment();
		this.customPaymentData = dbValue.getCustomData();
		this.payor = dbValue.getPayor();
		this.effectiveDate = dbValue.getEffectiveDate();
		this.order = dbValue.getOrder();
		this.caseID = dbValue.getCaseID();
		this.caseReference = dbValue.getCaseReference();
		this.otherPartyName = dbValue.getOtherPartyName();
		this.caseRole = dbValue.getCaseRole();
		this.paymentTypeID = dbValue.getPaymentTypeID();
		this.listCustomBodyText = dbValue.getListCustomBodyText();
		this.internalID = dbValue.getInternalPaymentID();
	}

	@Override
	public void assignDetailsToDBObject(Payment dbValue) {
		dbValue.setPaymentID(this.paymentID);
		dbValue.setAmount(this.amount);
		dbValue.setPaymentDate(this.dateTime);
		dbValue.setCaseType(this.caseType);
		dbValue.setCurrencySymbol(this.currencySymbol);
		dbValue.setPaymentStatus(this.status);
		dbValue.setPaidTo(this.paidTo);
		dbValue.setMethod(this.method);
		dbValue.setUpcomingPayment(this.upcomingPaymentInd);
		dbValue.setCustomData(this.customPaymentData);
        dbValue.setPayor(this.payor);
        dbValue.setEffectiveDate(this.effectiveDate);
        dbValue.setOrder(this.order);
		dbValue.setCaseID(this.caseID);
		dbValue.setCaseReference(this.caseReference);
		dbValue.setOtherPartyName(this.otherPartyName);
		dbValue.setCaseRole(this.caseRole);
		dbValue.setPaymentTypeID(this.paymentTypeID);
		dbValue.setListCustomBodyText(this.listCustomBodyText);

	}

	public String getCaseTypeLocalizedString() {
		// Looks up the "DMCaseType" table through the inherited helper. Status and method use
		// "DMPaymentStatus" and "DMPaymentMethod" in the same way.
		return getCodeLookupLocalizedString("DMCaseType", caseType);
	}

	public String getPaymentStatusLocalizedString() {
		return getCodeLookupLocalizedString("DMPaymentStatus", status);
	}

	public String getPaymentMethodLocalizedString() {
		return getCodeLookupLocalizedString("DMPaymentMethod", method);
	}

	public String getCustomPaymentData() {
		return customPaymentData;
	}

    public void setCustomPaymentData(String customData) {
        this.customPaymentData = customData;
    }

    public String getPayor() {
        return payor;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public int getOrder() {
        return order;
    }

	public String getCaseID() {
		return caseID;
	}

	public void setCaseID(String caseID) {
		this.caseID = caseID;
	}

    public void setOrder(int order) {
        this.order = order;
    }

	/**
	 * Writes the same field as setCustomPaymentData.
	 */
	public void setPaymentCustomData(String customDataJson) {
		this.customPaymentData = customDataJson;
	}

	/**
	 * Returns the internal payment id.
	 */
	public long getInternalID() {
		return internalID;
	}

    public HashMap<String, String> toMap() {
        HashMap<String, String> ret = new HashMap<>();
		ret.put("payor", payor);
		// The payee is stored under both "payee" and "paidTo", so either key finds it. The amount
		// becomes String.valueOf of the float, so 12.5f gives "12.5".
		ret.put("payee", paidTo);
		ret.put("paidTo", paidTo);
		ret.put("amount", String.valueOf(amount));
		ret.put("effectiveDate", effectiveDate);
		ret.put("paymentDate", dateTime);
		ret.put("status", status);
		ret.put("method", method);
        ret.put("caseReference", caseReference);
        ret.put("caseType", caseType);

        // customPaymentData must be a JSON array of objects, each with "fieldID" and "value". Each
        // object adds one entry and overwrites a standard key with the same name, so
        // {"fieldID":"status","value":"X"} replaces status with "X". Null or empty data adds
        // nothing.
        if(!StringUtil.isNullOrEmpty(customPaymentData)) {
            try {
                JSONArray dataArr = new JSONArray(customPaymentData);
                for (int i = 0; i < dataArr.length(); i++) {
                    JSONObject dataObj = dataArr.getJSONObject(i);
                    ret.put(dataObj.getString("fieldID"), dataObj.getString("value"));
                }
            }
            catch (JSONException e) {
                // Invalid JSON, or an element missing "fieldID" or "value", ends the whole map
                // build.
                throw new RuntimeException("Failed to parse custom data", e);
            }
        }

        return ret;
    }

    public String getCaseRole() {
		return caseRole;
	}

	public String getOtherPartyName() {
		return otherPartyName;
	}

	public String getPaymentTypeID() {
		return paymentTypeID;
	}

	public String getCaseReference() {
		return caseReference;
	}

	public String getListCustomBodyText() {
		return listCustomBodyText;
	}

    @Override
    public boolean equals(Object other) {
		// Compares paymentID only. When this payment's ID is null it equals nothing, not even
		// itself.
		if(other instanceof PaymentData && paymentID != null) {
			return (paymentID.equals(((PaymentData)other).paymentID));
		}
		return false;
    }
}
