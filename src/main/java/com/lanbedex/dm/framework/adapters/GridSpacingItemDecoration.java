/*
 * Gives every item the same inset of half the spacing on all four sides. Two neighbouring items
 * therefore end a full spacing apart, while the outer edges of the grid get half.
 */
package com.lanbedex.dm.framework.adapters;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts an even gap between the items of a grid: half the spacing on each side of every item.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Integer division: a spacing of 9 gives 4 on each side, so neighbours end up 8 apart.
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }
}
