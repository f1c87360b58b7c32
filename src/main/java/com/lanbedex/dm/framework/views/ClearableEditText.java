/*
 * Edit text that shows a clear icon in its end compound drawable whenever it holds text. A text
 * watcher keeps the icon in step with the text, and a touch listener clears the text when a
 * release lands on the icon.
 */
package com.lanbedex.dm.framework.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Edit text with a clear icon at its end while it holds text; tapping the icon empties it.
 */
public class ClearableEditText extends AppCompatEditText {

    private final Drawable clearIcon;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        // Defaults to the editTextStyle theme attribute, so it is styled like a normal edit text.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    @SuppressLint("ClickableViewAccessibility")
    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_clear_material);
        // Bounds must be set because setCompoundDrawablesRelative draws the icon with the bounds
        // it already has.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // Sets the icon for any starting text before the watcher exists.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setOnTouchListener((v, event) -> {
            Drawable end = getCompoundDrawablesRelative()[2];
            // The hit area is the icon plus the end padding, on the left in right-to-left layouts.
            // Example: width 600, end padding 24 and a 48-wide icon clear on a release at x of 528
            // or more.
            if (end != null && event.getAction() == MotionEvent.ACTION_UP
                    && (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                        ? event.getX() <= getPaddingEnd() + end.getBounds().width()
                        : event.getX() >= getWidth() - getPaddingEnd() - end.getBounds().width())) {
                // Clearing fires onTextChanged, which hides the icon; returning true stops the
                // release from also moving the cursor.
                setText("");
                return true;
            }
            return false;
        });
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        Drawable end = length() > 0 ? clearIcon : null;
        // Only the end slot changes; start, top and bottom drawables are kept.
        setCompoundDrawablesRelative(drawables[0], drawables[1], end, drawables[3]);
    }
}
