/*
 * Request body for connecting an account, carrying a captcha response key, form data as one string
 * and a backend system reference, on top of JSONBaseRequest.
 */
package com.lanbedex.citizenframeworklib.connectaccount;

import com.lanbedex.dm.framework.json.JSONBaseRequest;

public class JSONConnectAccountRequest extends JSONBaseRequest {
    private String captchaResponseKey;
    private String formData;
    private String backendSystemReference;

    public void setCaptchaResponseKey(String captchaResponseKey) {
        this.captchaResponseKey = captchaResponseKey;
    }

    public void setFormData(String formData) {
        this.formData = formData;
    }

    /**
     * Writes to the backendSystemReference field.
     */
    public void setBackEndSystemReference(String backEndSystemReference) {
        this.backendSystemReference = backEndSystemReference;
    }
}
