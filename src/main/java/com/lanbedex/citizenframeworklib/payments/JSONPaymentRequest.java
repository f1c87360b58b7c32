/*
 * Request body for a payment call that adds one date-time string, set only through its setter, to
 * the base request.
 */
package com.lanbedex.citizenframeworklib.payments;

import com.lanbedex.dm.framework.json.JSONBaseRequest;

public class JSONPaymentRequest extends JSONBaseRequest
{
    private String dateTime;

    public void setDateTime(String dateTime)
    {
        this.dateTime = dateTime;
    }
}
