/*
 * Shows a bottom sheet of contact actions for a person when a view is clicked, with rows for call,
 * SMS and email in that order, each added only when its value is non-null and non-empty. Picking a
 * row hands the clicked view to the matching phone, email or SMS click listener. If all three
 * values are empty the click does nothing, and hasValidContacts runs the same test so callers can
 * check beforehand whether the listener has anything to show.
 */
package com.lanbedex.dm.framework.listeners;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.BottomSheet;

import org.raltalor.collect.android.utilities.PhoneNumberClickListener;

public class OnContactClickListener implements View.OnClickListener {

    private final Activity activity;
    private final String name, email, callNumber, smsNumber;

    public OnContactClickListener(Activity activity, String name, String email, String callNumber, String smsNumber) {

        this.activity = activity;
        this.name = name;
        this.email = email;
        this.callNumber = callNumber;
        this.smsNumber = smsNumber;
    }

    @Override
    public void onClick(final View view) {

        // Each flag is true only for a non-null, non-empty value, so an empty email on its own
        // just hides the email row.
        boolean canCall = showPhone(callNumber);
        boolean canEmail = showEmail(email);
        boolean canSend = showSMS(smsNumber);
        // No sheet is built when nothing can be offered, for example a null call number, an empty
        // email and a null SMS number.
        if (!canCall && !canEmail && !canSend) {
            return;
        }

        // Fresh ids are generated on each click and captured by the listener lambda, which maps
        // the selected id back to its action; all three are generated even when a row is not
        // added.
        final int callID = ViewUtil.generateViewId();
        final int textID = ViewUtil.generateViewId();
        final int emailID = ViewUtil.generateViewId();
        BottomSheet.Builder builder = new BottomSheet.Builder(activity);
        builder.title(name);
        if (canCall) {
            Drawable callDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_call);
            // Each icon is tinted with its own colour resource using SRC_IN, which keeps the
            // icon's shape and replaces its colour.
            callDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat
                    .getColor(activity, R.color.call_icon), PorterDuff.Mode.SRC_IN));
            builder.sheet(callID, callDrawable, callNumber);
        }
        if (canSend) {
            Drawable smsDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_sms);
            smsDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.sms_icon), PorterDuff.Mode.SRC_IN));
            builder.sheet(textID, smsDrawable, smsNumber);
        }
        if (canEmail) {
            Drawable emailDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_email);
            emailDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(activity, R.color.email_icon), PorterDuff.Mode.SRC_IN));
            builder.sheet(emailID, emailDrawable, email);
        }
        // which is the id of the selected row; an id matching none of the three does nothing.
        builder.listener((dialog, which) -> {
            if (which == callID) {
                (new PhoneNumberClickListener(callNumber)).onClick(view);
            } else if (which == emailID) {
                (new EmailClickListener(email)).onClick(view);
            } else if (which == textID) {
                (new SMSClickListener(smsNumber)).onClick(view);
            }
        });
        builder.show();
    }

    private static boolean showPhone(String callNumber) {
        return !StringUtil.isNullOrEmpty(callNumber);
    }

    private static boolean showSMS(String sendNumber) {
        return !StringUtil.isNullOrEmpty(sendNumber);
    }

    private static boolean showEmail(String email) {
        return !StringUtil.isNullOrEmpty(email);
    }

    /**
     * True if any one of the three values would produce a row, the same test onClick uses before
     * showing the sheet.
     */
    public static boolean hasValidContacts(String phoneNumber, String sms, String email) {
        return showPhone(phoneNumber) || showSMS(sms) || showEmail(email);
    }

}
