/*
 * Data binding adapters that fill a TextView's text from layout expressions. "formatted_date"
 * formats a Date through DateUtil using the view's own context, and "html" passes the string to
 * StringUtil.setHTML for rendering.
 */
package com.lanbedex.dm.framework.ui.bindingadapters;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.Date;

public class StringBindingAdapters {

    @BindingAdapter("formatted_date")
    public static void setFormattedDate(TextView textView, Date date) {
        // A null date clears the text rather than leaving whatever value was bound earlier.
        if (date == null) {
            textView.setText("");
        } else {
            textView.setText(DateUtil.getSystemFormattedHumanReadableDate(textView.getContext(), date));
        }
    }

    @BindingAdapter("html")
    public static void setHTML(TextView textView, String string) {
        StringUtil.setHTML(string, textView);
    }
}
