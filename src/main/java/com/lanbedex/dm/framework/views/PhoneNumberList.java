/*
 * A LinearLayout that shows one inflated phone_row per phone number. Each row shows its number in
 * the accent color and hands that number to a PhoneNumberClickListener when tapped.
 * addPhoneNumbers clears the existing rows first, so calling it again replaces the list rather
 * than adding to it.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.PhoneNumber;

import java.util.List;

import org.raltalor.collect.android.utilities.PhoneNumberClickListener;

public class PhoneNumberList extends LinearLayout {

    public PhoneNumberList(Context context) {
        this(context, null);
    }

    public PhoneNumberList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneNumberList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addPhoneNumbers(List<PhoneNumber> pn) {
        // An empty list leaves no children, while a null list throws when the loop starts.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (PhoneNumber pno : pn) {
            addPhoneNumberView(pno, inflater);
        }
    }

    private void addPhoneNumberView(PhoneNumber pn, LayoutInflater inflater) {
        // Passing this as parent without attaching lets phone_row's layout params be resolved for
        // this layout, and addView below performs the attach.
        View view = inflater.inflate(R.layout.phone_row, this, false);
        TextView tv = (TextView)view.findViewById(R.id.case_member_phone_row_number);
        tv.setText(pn.getPhoneNumber());
        tv.setTextColor(ContextCompat.getColor(getContext(), R.color.accent));
        // The listener goes on the whole row, so a tap anywhere on it, not only on the number
        // text, triggers it.
        view.setOnClickListener(new PhoneNumberClickListener(pn.getPhoneNumber()));
        addView(view);
    }
}
