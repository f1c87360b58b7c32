/*
 * Opens the device's messaging app on click, addressed to a fixed phone number and with a
 * prefilled message body. The number, the message and the context used to start the activity are
 * all fixed in the constructor. Any failure to build or launch the intent is logged rather than
 * thrown.
 */
package com.lanbedex.selfservice.listensers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

public class SmsClickListener implements android.view.View.OnClickListener {

    private static final String TAG = "SmsClickListener";

    private final String phoneNumber;
    private final String message;
    private final Context context;

    public SmsClickListener(Context context, String phoneNumber, String message) {
        this.phoneNumber = phoneNumber;
        this.message = message;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        try{
            Intent share = new Intent(Intent.ACTION_SENDTO);
            share.addCategory(Intent.CATEGORY_DEFAULT);
            share.setType("vnd.android-dir/mms-sms");
            // The "sms:" URI carries the recipient, and the "sms_body" extra on the next line
            // carries the prefilled text.
            share.setData(Uri.parse("sms:" +phoneNumber));
            share.putExtra("sms_body", message);
            ViewUtil.startActivity(context, share, true);

        }catch (Exception e){
            // Catching every Exception keeps a missing messaging app from crashing the click
            // handler.
            LogUtil.error(TAG, "Error launching SMS Intent", e);
        }
    }
}
