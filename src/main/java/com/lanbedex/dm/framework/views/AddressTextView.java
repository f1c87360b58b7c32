/*
 * Auto-complete text field whose suggestions come from an AddressPredictionAdapter created on the
 * same context.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.lanbedex.dm.framework.adapters.AddressPredictionAdapter;

/**
 * Address field that suggests matching addresses as the user types.
 */
public class AddressTextView extends AppCompatAutoCompleteTextView {

    public AddressTextView(Context context) {
        super(context);
        setAdapter(new AddressPredictionAdapter(context));
    }
}
