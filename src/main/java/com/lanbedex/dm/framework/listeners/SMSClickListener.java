/*
 * Opens an SMS app addressed to a phone number when a view is clicked, optionally prefilled with a
 * message body, and shows a toast if starting the activity throws.
 */
package com.lanbedex.dm.framework.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

public class SMSClickListener implements View.OnClickListener {

    private final String phoneNumber;
    private final String message;

    public SMSClickListener(final String phoneNumber) {
        this(phoneNumber, null);
    }

    /**
     * Allow to send SMS with optional message body.
     *
     * @param phoneNumber phone number the SMS will be sent to
     * @param message     message body of the SMS
     */
    public SMSClickListener(final String phoneNumber, final String message) {
        this.phoneNumber = phoneNumber;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        // ACTION_SENDTO with an sms: URI targets apps that can send a message to that number.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("sms:" + phoneNumber));
        // The sms_body extra is added only for a non-null, non-empty message, so the one-argument
        // constructor never adds it.
        if (!StringUtil.isNullOrEmpty(message)) {
            intent.putExtra("sms_body", message);
        }
        try {
            ViewUtil.startActivity(context, intent, true);
        } catch (Exception e) {
            Toast.makeText(context, R.string.error_no_dialer, Toast.LENGTH_LONG).show();
        }
    }
}
