/*
 * Supplies one inflated card page per item to the carousel ViewPager. Each page's content comes
 * from a view holder built by the caller's creator, and a tap on the card reports that page's item
 * to the card click listener.
 */
package com.lanbedex.dm.framework.mapcarousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.ui.fragments.MapFragment;

import java.util.ArrayList;
import java.util.List;

public class MapCarouselPagerAdapter<ITEM extends MapFragment.Mappable> extends PagerAdapter {

    /**
     * Fraction of the pager's width given to each page when there are two or more items; 0.93
     * leaves 7% for the next card to show.
     */
    private static final float PAGE_WIDTH = 0.93f;

    private final Context context;
    private final LayoutInflater layoutInflater;
    private final MappableViewHolderCreator<ITEM> createViewHolder;
    private final MapCardClickListener<ITEM> onCardClickListener;

    /**
     * A separate copy of the items, replaced wholesale by setItems.
     */
    private final List<ITEM> data = new ArrayList<>();

    MapCarouselPagerAdapter(Context context,
                            MappableViewHolderCreator<ITEM> createViewHolder,
                            MapCardClickListener<ITEM> onCardClickListener) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.createViewHolder = createViewHolder;
        this.onCardClickListener = onCardClickListener;
    }

    public void setItems(List<ITEM> carouselItems) {
        data.clear();
        data.addAll(carouselItems);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and rebuild every page on notifyDataSetChanged, so
        // a new item list never shows views bound to old items.
        return POSITION_NONE;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching because container.addView below adds it; the returned view
        // also serves as the page key that isViewFromObject compares by identity.
        View view = layoutInflater.inflate(R.layout.map_carousel_page, container, false);
        CardView cardView = view.findViewById(R.id.map_carousel_page_card);
        MappableViewHolder<ITEM> holder = createViewHolder.createViewHolder(context, cardView);
        ITEM item = data.get(position);
        holder.bind(item);
        cardView.addView(holder.getRowView());
        if (onCardClickListener != null) {
            // Each page's listener captures that page's own item, and no listener is set when none
            // was supplied.
            cardView.setOnClickListener((clickedView) -> onCardClickListener.onCardClick(item));
        }
        container.addView(view);
        return view;
    }

    @Override
    public float getPageWidth(int position) {
        // A single card takes the full width.
        return getCount() > 1 ? PAGE_WIDTH : super.getPageWidth(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned as its key.
        if (object instanceof View) {
            container.removeView((View) object);
        }
    }
}
