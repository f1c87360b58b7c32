/*
 * A frame holding a centred text view and an image view, only one of them visible at a time, on a
 * GradientDrawable background whose stroke marks selection. The key records which choice the
 * option stands for. choiceSelected mirrors the view's selected state and drives the accent
 * outline. setText and setImage each switch which child is shown.
 */
package org.raltalor.collect.android.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import org.raltalor.collect.android.R;

/**
 * One choice of the horizontal and grid select widgets: a label or an image, outlined in the
 * accent colour while selected.
 */
public class ChoiceOption extends FrameLayout {
    private final TextView textView;
    private final ImageView imageView;
    /**
     * A single shape instance serves as the background, so changing its colour or stroke repaints
     * the option directly.
     */
    private final GradientDrawable shape = new GradientDrawable();
    private final int strokeWidth;
    private String key;
    private boolean choiceSelected;

    public ChoiceOption(Context context) {
        this(context, null);
    }

    public ChoiceOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Two density-independent pixels, for example 6 pixels on a screen of density 3.0.
        strokeWidth = (int) (2 * getResources().getDisplayMetrics().density);
        int padding = getResources().getDimensionPixelSize(R.dimen.horizontal_choice_option_padding);
        setPadding(padding, padding, padding, padding);

        textView = new AppCompatTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.answer_text));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        imageView = new AppCompatImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setVisibility(GONE);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // A transparent fill leaves only the stroke showing until updateShape sets a colour.
        shape.setColor(Color.TRANSPARENT);
        setBackground(shape);
        setClickable(true);
        // Starting unselected gives the stroke a transparent colour from the first frame.
        setChoiceSelected(false);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean getChoiceSelected() {
        return choiceSelected;
    }

    public void setChoiceSelected(boolean selected) {
        choiceSelected = selected;
        // The view's own selected state is set too, so state-based drawables and listeners follow
        // the outline.
        setSelected(selected);
        shape.setStroke(strokeWidth, selected ? ContextCompat.getColor(getContext(), R.color.accent) : Color.TRANSPARENT);
    }

    public void setText(String text) {
        textView.setText(text);
        textView.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
    }

    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(VISIBLE);
        textView.setVisibility(GONE);
    }

    /**
     * Fills the option's shape with the colour and sets the same margin on every side (pixels).
     */
    public void updateShape(int color, float margin) {
        shape.setColor(color);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Margins apply only when the parent supplies margin-capable params and the option has
        // already been added; before that getLayoutParams returns null and only the colour
        // changes.
        if (params instanceof MarginLayoutParams) {
            // The cast truncates, so a margin of 4.7 becomes 4 pixels.
            int px = (int) margin;
            ((MarginLayoutParams) params).setMargins(px, px, px, px);
            setLayoutParams(params);
        }
    }
}
