/*
 * Holds one balance entry; the date is kept as an ISO string and parsed on each getBalanceDate
 * call, and that call returns null when no date was set.
 */
package com.lanbedex.citizenframeworklib.data.models;

import com.lanbedex.dm.framework.utils.DateUtil;

import java.util.Date;

public class BalanceData {

    private float balanceAmount;
    private String currencySymbol;
    private String balanceDate;
    private String balanceType;

    public float getBalanceAmount() {
        return balanceAmount;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public Date getBalanceDate() {
        return balanceDate != null ? DateUtil.parseISODateString(balanceDate) : null;
    }

    public String getBalanceType() {
        return balanceType;
    }
}
