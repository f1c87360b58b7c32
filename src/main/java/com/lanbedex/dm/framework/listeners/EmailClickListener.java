/*
 * Click handler that opens a chooser for writing an email to a fixed address, with an optional
 * subject.
 */
package com.lanbedex.dm.framework.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.StringUtil;

public class EmailClickListener implements View.OnClickListener {
    private final String email;
    private String subject;//The email subject

    public EmailClickListener(String email, String subject) {
        // A null address becomes an empty string, so neither the mailto URI nor the String.replace
        // call below ever receives null.
        this.email = email != null ? email : "";
        this.subject = subject;
    }

    public EmailClickListener(String email) {
        this.email = email != null ? email : "";
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", email, null));
        // A null or empty subject adds no subject extra; the one-argument constructor leaves
        // subject null, so that path never sets one.
        if (!StringUtil.isNullOrEmpty(subject)) {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }

        // Any ((NAME)) placeholder in the chooser title string is replaced with the address.
        Intent chooserIntent = Intent.createChooser(emailIntent, context.getString(R.string.email_chooser).replace("((NAME))", email));
//        Required when calling from outside activity
        chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooserIntent);
    }
}
