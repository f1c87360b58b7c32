/*
 * Draws a row of outlined dots in a horizontal LinearLayout and a filled dot layered on top of
 * them in the same FrameLayout. addDot and removeDot keep the base class's dots list and the row's
 * children in step, appending and dropping at the end. onPageScrolled moves the filled dot by
 * translationX to the current dot's left edge plus the scrolled fraction of one dot pitch. Sizes
 * are fixed in dp and converted with the base class's dpToPx.
 */
package com.lanbedex.citizenframeworklib.dotsindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.databinding.DotLayoutBinding;
import com.lanbedex.citizenframeworklib.databinding.SpringDotLayoutBinding;

/**
 * Outlined dots with one filled dot that slides from dot to dot as the pager scrolls.
 */
public class SpringDotsIndicator extends BaseDotsIndicator {
    private static final float DOT_SIZE_DP = 16;
    private static final float DOT_SPACING_DP = 4;
    private static final float STROKE_WIDTH_DP = 2;

    private final LinearLayout strokeDotsLayout;
    private final View springDot;
    private final int dotColor;

    public SpringDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read before any dot is created, since createDot uses it for both fill and stroke.
        dotColor = ContextCompat.getColor(context, R.color.highlight);

        strokeDotsLayout = new LinearLayout(context);
        strokeDotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row is added first and the filled dot after it, so the FrameLayout draws the filled
        // dot above the outlines.
        addView(strokeDotsLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));

        SpringDotLayoutBinding springDotLayout = SpringDotLayoutBinding.inflate(LayoutInflater.from(context), this, false);
        // The filled dot is the only dot created with outlined false; every row dot is outlined.
        springDotLayout.springDot.setBackground(createDot(false));
        springDot = springDotLayout.getRoot();
        addView(springDot);
    }

    private GradientDrawable createDot(boolean outlined) {
        DotsGradientDrawable drawable = new DotsGradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(dpToPx(DOT_SIZE_DP), dpToPx(DOT_SIZE_DP));
        if (outlined) {
            drawable.setColor(Color.TRANSPARENT);
            // The fill is transparent, so only the ring shows, in the same color as the filled
            // dot.
            drawable.setStroke(dpToPx(STROKE_WIDTH_DP), dotColor);
        } else {
            drawable.setColor(dotColor);
        }
        return drawable;
    }

    @Override
    protected void addDot(int index) {
        DotLayoutBinding dotLayout = DotLayoutBinding.inflate(LayoutInflater.from(getContext()), strokeDotsLayout, false);
        dotLayout.dot.setBackground(createDot(true));
        // Each dot is 16 dp square with 4 dp on each side, which sets the spacing that
        // onPageScrolled's step assumes.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(DOT_SIZE_DP), dpToPx(DOT_SIZE_DP));
        params.setMargins(dpToPx(DOT_SPACING_DP), 0, dpToPx(DOT_SPACING_DP), 0);
        dotLayout.getRoot().setLayoutParams(params);
        // Captures the index at creation. Since dots are only added or removed at the end, it
        // stays equal to the dot's position.
        dotLayout.getRoot().setOnClickListener(v -> onDotClick(index));
        // The list holds the inner dot view, while the row holds its root. Both grow together, so
        // index i refers to the same dot in each.
        dots.add(dotLayout.dot);
        strokeDotsLayout.addView(dotLayout.getRoot());
    }

    @Override
    protected void removeDot() {
        // Drops the last child of the row and the last list entry together, keeping their indexes
        // aligned.
        strokeDotsLayout.removeViewAt(strokeDotsLayout.getChildCount() - 1);
        dots.remove(dots.size() - 1);
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset) {
        // Returns when the position has no dot, such as a scroll event before refreshDots has
        // added the dots.
        if (position < 0 || position >= strokeDotsLayout.getChildCount()) {
            return;
        }
        // Distance between the left edges of neighbouring dots. At density 1.5 it is 24 + 2 × 6 =
        // 36 px; dot 1 sits at left 42, so position 1 with offset 0.5 gives a translation of 42 +
        // 18 = 60.
        float step = dpToPx(DOT_SIZE_DP) + 2 * dpToPx(DOT_SPACING_DP);
        springDot.setTranslationX(strokeDotsLayout.getChildAt(position).getLeft() + positionOffset * step);
    }
}
