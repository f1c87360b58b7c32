/*
 * Data binding adapters that turn a string or boolean from a layout expression into a view's
 * visibility or enabled state. The GONE-based adapters remove the view from layout, while
 * invisibleIf keeps its space.
 */
package com.lanbedex.dm.framework.ui.bindingadapters;

import android.view.View;

import androidx.databinding.BindingAdapter;

import com.lanbedex.dm.framework.utils.StringUtil;

public class ViewBindingAdapters {

    @BindingAdapter("showIfNotEmpty")
    public static void setVisible(View view, String string) {
        // Null or empty gives GONE, so the view takes no space; any other text, even whitespace,
        // shows it.
        view.setVisibility(StringUtil.isNullOrEmpty(string) ? View.GONE : View.VISIBLE);
    }

    /**
     * Lets android:visibility accept a boolean, with false mapping to GONE rather than INVISIBLE.
     */
    @BindingAdapter("android:visibility")
    public static void setVisible(View view, boolean visible){
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("invisibleIf")
    public static void setInvisible(View view, boolean hide){
        // INVISIBLE keeps the view's layout space, unlike the GONE used by the adapters above.
        view.setVisibility(hide ? View.INVISIBLE : View.VISIBLE);
    }

    @BindingAdapter("disabledIf")
    public static void setDisabled(View view, boolean disabled){
        view.setEnabled(!disabled);
    }
}
