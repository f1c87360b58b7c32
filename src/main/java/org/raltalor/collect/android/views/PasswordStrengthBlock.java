/*
 * Colors one segment of a password-strength bar. Each block is given its own strength level and
 * shows either that level's color or the inactive color, depending on the current strength, with
 * an optional fade from its previous color. The passwordStrength and lastColor fields persist
 * between calls, so repeating a level does nothing and each fade starts from the color last shown.
 */
package org.raltalor.collect.android.views;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.raltalor.collect.android.R;
import org.raltalor.collect.android.views.password.PasswordStrength;

public class PasswordStrengthBlock extends View {

    private static final int ANIMATION_DURATION = 250;

    /**
     * A value of -1 means no color has been applied yet, so the first call sets the background
     * directly without animating.
     */
    private int lastColor = -1;
    private PasswordStrength passwordStrength;

    private final int colorInactive;
    private final int colorWeak;
    private final int colorModerate;
    private final int colorStrong;

    public PasswordStrengthBlock(Context context) {
        this(context, null);
    }

    public PasswordStrengthBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordStrengthBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colorInactive = ContextCompat.getColor(context, R.color.password_strength_indicator_inactive);
        colorWeak = ContextCompat.getColor(context, R.color.password_strength_indicator_weak);
        colorModerate = ContextCompat.getColor(context, R.color.password_strength_indicator_moderate);
        colorStrong = ContextCompat.getColor(context, R.color.password_strength_indicator_strong);
    }

    public void setActive(PasswordStrength currentStrength, PasswordStrength strength, boolean animate) {
        // Only the block's own level is compared, so a changed currentStrength with an unchanged
        // level still returns early.
        if (passwordStrength == strength) {
            return;
        }
        passwordStrength = strength;

        int color = colorInactive;
        boolean active = false;
        // Each level has its own lighting rule. The WEAK block lights only at WEAK, MODERATE at
        // WEAK or MODERATE, and STRONG at any of the three. For example, at current MODERATE the
        // WEAK block is inactive while MODERATE and STRONG show their colors.
        switch (strength) {
            case WEAK:
                active = currentStrength == PasswordStrength.WEAK;
                color = colorWeak;
                break;
            case MODERATE:
                active = currentStrength == PasswordStrength.WEAK ||
                        currentStrength == PasswordStrength.MODERATE;
                color = colorModerate;
                break;
            case STRONG:
                active = currentStrength == PasswordStrength.WEAK ||
                        currentStrength == PasswordStrength.MODERATE ||
                        currentStrength == PasswordStrength.STRONG;
                color = colorStrong;
                break;
        }
        if (!active) {
            color = colorInactive;
        }

        // Interpolates ARGB from lastColor to the new color over 250 ms, setting the background on
        // every animation frame.
        if (animate && lastColor != -1) {
            ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), lastColor, color);
            colorAnimation.setDuration(ANIMATION_DURATION);
            colorAnimation.addUpdateListener(animator -> {
                setBackgroundColor((int) animator.getAnimatedValue());
            });
            colorAnimation.start();
        } else {
            setBackgroundColor(color);
        }
        // This is stored before any animation finishes, so the next transition starts from this
        // target color.
        lastColor = color;
    }
}
