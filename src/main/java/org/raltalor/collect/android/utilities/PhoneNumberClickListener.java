/*
 * Click handler holding one number. On click it builds a tel: URI from the encoded number and
 * starts an ACTION_DIAL activity from the clicked view's context, showing a long toast when no app
 * can handle it.
 */
package org.raltalor.collect.android.utilities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import org.raltalor.collect.android.R;

/**
 * Opens the dialer with a number filled in; the call itself is left to the user.
 */
public class PhoneNumberClickListener implements View.OnClickListener {
    private final String phoneNumber;

    public PhoneNumberClickListener(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        // Uri.encode escapes characters such as '#' and spaces that would otherwise break the tel:
        // URI; an unescaped '#' would start a fragment.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber)));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.error_no_dialer, Toast.LENGTH_LONG).show();
        }
    }
}
