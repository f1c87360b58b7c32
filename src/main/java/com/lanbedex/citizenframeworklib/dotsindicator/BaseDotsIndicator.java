/*
 * Keeps a list of dot views in step with the page count of the attached ViewPager. attachTo wires
 * the pager: adapter data changes call refreshDots, and scroll events go to the subclass's
 * onPageScrolled. refreshDots calls addDot or removeDot until dots.size() equals the count, then
 * places the marker at the current page. Subclasses draw the dots and move the marker; attachTo
 * must run before refreshDots or onDotClick can reach the pager.
 */
package com.lanbedex.citizenframeworklib.dotsindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of dots, one for each page of the attached ViewPager, that follows the pager's position;
 * tapping a dot shows its page.
 */
public abstract class BaseDotsIndicator extends FrameLayout {

    /**
     * Shared with subclasses: addDot must append exactly one entry and removeDot remove exactly
     * one, or the loops in refreshDots never end.
     */
    protected final List<ImageView> dots = new ArrayList<>();
    protected ViewPager viewPager;

    public BaseDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(ViewPager viewPager) {
        this.viewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        // The observer goes only on the adapter present when attachTo runs; with no adapter yet,
        // dot count updates come only from this first refresh.
        if (adapter != null) {
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    refreshDots();
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the fractional scroll position on, so the marker moves continuously
                // rather than jumping per page.
                BaseDotsIndicator.this.onPageScrolled(position, positionOffset);
            }
        });
        refreshDots();
    }

    protected void refreshDots() {
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Grows or shrinks one dot at a time until the list size matches. For example, 3 dots and
        // 5 pages gives addDot(3) then addDot(4), and 0 pages removes every dot.
        while (dots.size() < count) {
            addDot(dots.size());
        }
        while (dots.size() > count) {
            removeDot();
        }
        // Placed once the dots are laid out, as the pager gives no scroll event until it moves.
        post(() -> onPageScrolled(viewPager.getCurrentItem(), 0f));
    }

    protected void onDotClick(int index) {
        // Ignores indexes past the last dot, such as a click left over from a dot removed since.
        if (viewPager != null && index < dots.size()) {
            viewPager.setCurrentItem(index, true);
        }
    }

    protected int dpToPx(float dp) {
        // Rounds to the nearest pixel. At density 1.5, 16 dp gives 24.5, cast to 24, and 4 dp
        // gives 6.5, cast to 6.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    protected abstract void addDot(int index);

    protected abstract void removeDot();

    protected abstract void onPageScrolled(int position, float positionOffset);
}
