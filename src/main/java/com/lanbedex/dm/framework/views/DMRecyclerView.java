/*
 * A RecyclerView that adds awakenScrollbars, which turns the vertical scrollbar on and then shows
 * it briefly without the list having been scrolled.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class DMRecyclerView extends RecyclerView {

    public DMRecyclerView(Context context) {
        super(context);
    }

    public DMRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DMRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void awakenScrollbars() {
        super.setVerticalScrollBarEnabled(true);
        // Asks the framework to draw the scrollbars now and begin fading them out after 1000 ms.
        super.awakenScrollBars(1000);
    }

}
