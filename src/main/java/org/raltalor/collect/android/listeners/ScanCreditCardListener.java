/*
 * Callback interface that receives an Activity and a JSONObject in onScanButtonClick.
 */
package org.raltalor.collect.android.listeners;

import android.app.Activity;

import org.json.JSONObject;

public interface ScanCreditCardListener {
    void onScanButtonClick(Activity activity, JSONObject json);
}
