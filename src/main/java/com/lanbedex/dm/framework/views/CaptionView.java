/*
 * Screen placeholder built from an inflated layout whose image, text and button each start hidden.
 * They become visible only when given content: text that is non-empty, an image that is non-null,
 * or a button with a label. The resource-id overloads resolve strings and drawables, then delegate
 * to the object overloads.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.databinding.CaptionBinding;

/**
 * Empty, offline and error state of a screen: an image, a centred caption and an optional button.
 * Image, text and button are each hidden until set.
 */
public class CaptionView extends FrameLayout {

    private final CaptionBinding binding;

    public CaptionView(Context context) {
        this(context, null);
    }

    public CaptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout to this frame, so the binding's views are this view's
        // children.
        binding = CaptionBinding.inflate(LayoutInflater.from(context), this, true);
        binding.getRoot().setGravity(Gravity.CENTER_HORIZONTAL);
        binding.captionText.setGravity(Gravity.CENTER);
        // All three parts start hidden; the setters decide visibility from what they are given.
        binding.captionImage.setVisibility(GONE);
        binding.captionText.setVisibility(GONE);
        binding.captionButton.setVisibility(GONE);
    }

    public void setCaptionText(String text) {
        binding.captionText.setText(text);
        // Null or "" hides the text, so clearing it collapses the caption line.
        binding.captionText.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setCaptionText(@StringRes int textId) {
        setCaptionText(getContext().getString(textId));
    }

    public void setCaptionImage(Drawable image) {
        binding.captionImage.setImageDrawable(image);
        binding.captionImage.setVisibility(image == null ? GONE : VISIBLE);
    }

    public void setCaptionImage(@DrawableRes int imageId) {
        setCaptionImage(ContextCompat.getDrawable(getContext(), imageId));
    }

    /**
     * Aligns the caption text, e.g. {@link Gravity#START}; it is centred by default.
     */
    public void alignText(int gravity) {
        binding.captionText.setGravity(gravity);
    }

    /**
     * Always shows the button, whatever the text; hideButton hides it again but keeps the text and
     * listener.
     */
    public void setButton(String text, OnClickListener listener) {
        binding.captionButton.setText(text);
        binding.captionButton.setOnClickListener(listener);
        binding.captionButton.setVisibility(VISIBLE);
    }

    public void setButton(@StringRes int textId, OnClickListener listener) {
        setButton(getContext().getString(textId), listener);
    }

    public void hideButton() {
        binding.captionButton.setVisibility(GONE);
    }
}
