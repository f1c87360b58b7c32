/*
 * Abstract ImageSpan around a drawable, whose subclasses decide what a tap on the image does.
 */
package org.raltalor.collect.android.views;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * An inline image that reacts to taps when its text view uses ClickableMovementMethod.
 */
public abstract class ClickableImageSpan extends ImageSpan {

    public ClickableImageSpan(Drawable drawable) {
        super(drawable);
    }

    public abstract void onClick(TextView widget);
}
