/*
 * Renders allegation types as a row of round, coloured text badges and sorts allegation lists
 * newest first. fillLinearLayout creates one badge per type using the shared shape builder and
 * getDrawable. getDrawable keys a memory cache by getSorID, so repeated types reuse one bitmap
 * instead of being drawn again.
 */
package com.lanbedex.dm.framework.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Allegation;
import com.lanbedex.dm.framework.db.AllegationType;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.raltalor.collect.android.views.TextShapeDrawable;

public final class AllegationUtil {
    private AllegationUtil() {

    }

    /**
     * Views are inflated and filled on the caller's thread, while the clear and each addView are
     * posted to the main looper. The clear is posted before the adds, so old badges are removed
     * before new ones appear. An empty collection only clears the layout.
     */
    public static void fillLinearLayout(Context context, LinearLayout linearLayout, Collection<AllegationType> allegationTypes) {
        Resources resources = context.getResources();
        TextShapeDrawable.IShapeBuilder iShapeBuilder = getIShapeBuilder(resources);
        new Handler(Looper.getMainLooper()).post(linearLayout::removeAllViews);
        for (AllegationType allegationType : allegationTypes) {
            ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.allegation_circle, linearLayout, false);
            imageView.setImageDrawable(getDrawable(iShapeBuilder, resources, allegationType));
            new Handler(Looper.getMainLooper()).post(() -> linearLayout.addView(imageView));
        }
    }

    /**
     * Every badge uses bold white text and is sized square from the allegation_circle dimension.
     */
    public static TextShapeDrawable.IShapeBuilder getIShapeBuilder(Resources resources) {
        return TextShapeDrawable.builder().beginConfig()
                .bold()
                .textColor(Color.WHITE)
                .width(resources.getDimensionPixelOffset(R.dimen.allegation_circle))
                .height(resources.getDimensionPixelOffset(R.dimen.allegation_circle))
                .endConfig();
    }

    /**
     * On a cache hit, returns a BitmapDrawable wrapping the cached bitmap. On a miss, builds the
     * badge from the type's text and colour string, caches a bitmap copy and returns the built
     * drawable. Color.parseColor throws IllegalArgumentException for a colour string it cannot
     * parse.
     */
    public static Drawable getDrawable(TextShapeDrawable.IShapeBuilder iShapeBuilder, Resources resources, AllegationType allegationType) {
        Bitmap bitmap = MemoryCacheUtil.getInstance().getBitmapFromMemoryCache(allegationType.getSorID());
        if (bitmap == null) {
            Drawable drawable = iShapeBuilder.buildRound(allegationType.getText(), Color.parseColor(allegationType.getColour()));
            MemoryCacheUtil.getInstance().addBitmapToMemoryCache(allegationType.getSorID(), BaseImageUtil.drawableToBitmap(drawable));
            return drawable;
        } else {
            return new BitmapDrawable(resources, bitmap);
        }
    }

    /**
     * Sorts the given list in place and returns that same list.
     */
    public static List<Allegation> sortAllegationsByNewest(List<Allegation> allegations) {
        Collections.sort(allegations, new Comparator<Allegation>() {
            @Override
            public int compare(Allegation o1, Allegation o2) {
                // The two dates are swapped so later dates sort first, and allegations with no
                // date go last. For example, dates on days 5, none and 3 end up ordered 5, 3,
                // none.
                Date date1 = o2.getDate();
                Date date2 = o1.getDate();

                if (date1 == null && date2 == null) {
                    return 0;
                } else if (date1 == null) {
                    return -1;
                } else if (date2 == null) {
                    return 1;
                } else {
                    return date1.compareTo(date2);
                }
            }
        });

        return allegations;
    }
}
