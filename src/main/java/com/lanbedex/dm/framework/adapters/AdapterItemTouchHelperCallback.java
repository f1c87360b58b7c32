package com.lanbedex.dm.framework.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;

/**
 * An implementation of the Android {@link ItemTouchHelper.Callback} that simply forwards
 * the callback invocations to a {@link ItemTouchHelperAdapter} specified at construction
 * time.
 *
 * Allowing items to be swipe-dismissed or dragged around in a list can be achieved
 * by creating an {@link ItemTouchHelper} with this callback and attaching it to a RecyclerView.
 *
 * While swiping, the dismiss color and icon supplied by the adapter for the row are drawn
 * behind the item.
 */
public class AdapterItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter adapter;
    private final boolean dragEnabled;
    private final boolean swipeDismissEnabled;
    private final Paint iconPaint;
    /**
     * Fallback gap in pixels between the row edge and the dismiss icon, used only when no context
     * is given; otherwise replaced by the dimension resource.
     */
    private int horizontalPadding = 30;

    /**
     * @param context the Android context, used for resources
     * @param adapter - AN {@link ItemTouchHelperAdapter} which will actually do stuff for each callback
     * @param dragEnabled whether drag is enabled
     * @param swipeDismissEnabled whether swipe dismiss is enabled
     */
    public AdapterItemTouchHelperCallback(Context context, ItemTouchHelperAdapter adapter, boolean dragEnabled, boolean swipeDismissEnabled) {
        this.adapter = adapter;
        this.dragEnabled = dragEnabled;
        this.swipeDismissEnabled = swipeDismissEnabled;
        // The paint always exists, so icon drawing works even without a context; only the white
        // tint filter is skipped then.
        this.iconPaint = new Paint();
        if (context != null) {
            int color = ContextCompat.getColor(context, R.color.white);
            // SRC_ATOP keeps the bitmap's alpha but replaces its colour, so any icon supplied by
            // the adapter is drawn as a white silhouette.
            this.iconPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            this.horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.list_dismiss_icon_padding);
        }
    }

    /**
     * See {@link ItemTouchHelper.Callback#isLongPressDragEnabled()}
     *
     * @return whether drag is enabled
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return this.dragEnabled;
    }

    /**
     * See {@link ItemTouchHelper.Callback#isItemViewSwipeEnabled()}
     *
     * @return whether swipe is enabled
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return this.swipeDismissEnabled;
    }

    /**
     * See {@link ItemTouchHelper.Callback#getMovementFlags(RecyclerView, RecyclerView.ViewHolder)}.
     *
     * We provide the flags to allow the move (or drag) in all four directions, and to support
     * the (optional) swipe dismiss towards start and end.
     *
     * @param recyclerView the recyclerView to get the direction from
     * @param holder the {@link RecyclerView.ViewHolder} for which the swipe drag and move directions are being queried
     * @return flags indicating the supported directions of movement and swiping
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // Dragging is allowed in every direction; swipe dismissal only where the adapter
        // allows it for the current item position
        int position = holder.getAdapterPosition();
        // Drag flags are returned even when drag is disabled; isLongPressDragEnabled decides
        // whether a drag can start at all.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // The position may be NO_POSITION (-1) while the item is in transition, so isRowSwipeable
        // must accept a negative position.
        final int swipeFlags = adapter.isRowSwipeable(position) ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * See {@link ItemTouchHelper.Callback#onMove(RecyclerView, RecyclerView.ViewHolder, RecyclerView.ViewHolder)}.
     *
     * Passes the call to the adapter.
     *
     * @param recyclerView the recyclerView to get the direction from. Unused for now.
     * @param source start view position
     * @param target end view position
     * @return true
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was applied, so the adapter must actually
        // reorder and notify for the two positions it gets.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Pass the swipe dismissal to the adapter. Just looks up the row number, and passes it over.
     *
     * @param holder the {@link RecyclerView.ViewHolder} which has been swiped by the user.
     * @param direction the direction to which the ViewHolder is swiped. Unused since it could only be swiped horizontally anyway.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        // The adapter must remove the row and notify; otherwise the swiped view stays off screen
        // with an empty gap.
        adapter.onItemDismiss(holder.getAdapterPosition());
    }

    /**
     * See {@link ItemTouchHelper.Callback#onChildDraw(Canvas, RecyclerView, RecyclerView.ViewHolder, float, float, int, boolean)}
     *
     * Draws the dismiss background and icon behind a row while it is being swiped.
     *
     * @param c the {@link Canvas} which RecyclerView is drawing its children
     * @param recyclerView the {@link RecyclerView} which is controlled by the ItemTouchHelper
     * @param holder the {@link RecyclerView.ViewHolder} which is being interacted by the User or it was interacted and simply animating to its original position
     * @param dX the horizontal distance in pixels the user has dragged
     * @param dY the vertical distance in pixels the user has dragged
     * @param actionState type of action. One of ACTION_STATE_DRAG or ACTION_STATE_SWIPE
     * @param isCurrentlyActive if true is currently being dragged, if false it's already cancelled and will be starting to animate back to its old position
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Get the background and icon colors from the row position, then if we're dismissing
        // the row, draw the background, plus the icon if one is found
        int rowNum = holder.getAdapterPosition();
        // A negative position is NO_POSITION, which cannot be passed to the adapter lookups below;
        // the default drawing still runs so the view keeps moving.
        if (rowNum < 0) {
            // we're outside the bounds of the dataset, for example, for headers, or due to being
            // in transition, so just ignore this
            super.onChildDraw(c, recyclerView, holder, dX, dY, actionState, isCurrentlyActive);
            return;
        }
        // Both lookups run for drag as well as swipe, so the adapter must answer for every valid
        // position.
        Bitmap icon = adapter.getDismissIconForPosition(rowNum);
        int color = adapter.getDismissColorForPosition(rowNum);
        // The background is drawn only for swipes; dragging draws the row alone.
        if (swipeDismissEnabled && (actionState == ItemTouchHelper.ACTION_STATE_SWIPE)) {
            View itemView = holder.itemView;
            // draw the background color
            Paint p = new Paint();
            p.setColor(color);
            // A positive dX is a swipe to the right, so the coloured area spans from the left edge
            // to the finger; the right branch below also handles dX == 0 with a zero-width rect.
            if (dX > 0) {
                // The right edge is dX itself rather than getLeft() + dX, which matches only when
                // the row starts at x = 0.
                c.drawRect(itemView.getLeft(), itemView.getTop(), dX,
                        itemView.getBottom(), p);
                if (icon != null) {
                    // The icon is centred vertically: for a 120 px row and a 48 px icon, top +
                    // (120 - 48) / 2 = top + 36.
                    c.drawBitmap(icon,
                            itemView.getLeft() + horizontalPadding,
                            itemView.getTop() + ((itemView.getBottom() - itemView.getTop()) - icon.getHeight()) / 2.0F,
                            iconPaint);
                }
            } else {
                // dX is negative here, so getRight() + dX is left of the right edge; for dX = -200
                // the rect covers the last 200 px of the row.
                c.drawRect(itemView.getRight() + dX, itemView.getTop(),
                        itemView.getRight(), itemView.getBottom(), p);
                if (icon != null) {
                    // The icon sits horizontalPadding from the right edge, so its own width is
                    // subtracted to find its left coordinate.
                    c.drawBitmap(icon,
                            itemView.getRight() - horizontalPadding - icon.getWidth(),
                            itemView.getTop() + ((itemView.getBottom() - itemView.getTop()) - icon.getHeight()) / 2.0F,
                            iconPaint);
                }
            }
        }
        // The superclass draw translates the item view by dX/dY and must come after the
        // background, otherwise the background would paint over the row.
        super.onChildDraw(c, recyclerView, holder, dX, dY, actionState,
                isCurrentlyActive);
    }

    /**
     * See {@link ItemTouchHelper.Callback#clearView(RecyclerView, RecyclerView.ViewHolder)}.
     *
     * Indicates the user's interaction with an element is over and it also completed its animation.
     *
     * This callback can be used to revert color changes made in {@link #onSelectedChanged(RecyclerView.ViewHolder, int)}.
     *
     * @param recyclerView the {@link RecyclerView} which is controlled by the ItemTouchHelper
     * @param holder the {@link RecyclerView.ViewHolder} which should be cleared to get ready to be used by another element
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // The default clear resets the view's translation and elevation before the adapter
        // restores its own state.
        super.clearView(recyclerView, holder);
        adapter.clearView(recyclerView, holder);
    }

    /**
     * See {@link ItemTouchHelper.Callback#onSelectedChanged(RecyclerView.ViewHolder, int)}.
     *
     * Indicates the state of an element has changed either by being dragged in the LayoutManager's
     * direction or swiped towards the end or startView of the list
     *
     * @param viewHolder the {@link RecyclerView.ViewHolder}, can be null if element was cleared, in which case {@link ItemTouchHelper.Callback#clearView(RecyclerView, RecyclerView.ViewHolder)} will be called soon.
     * @param actionState type of item interaction. One of {@link ItemTouchHelper#ACTION_STATE_IDLE}, {@link ItemTouchHelper#ACTION_STATE_SWIPE} or {@link ItemTouchHelper#ACTION_STATE_DRAG}
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // viewHolder is null when the action ends in the IDLE state; the adapter must handle a
        // null holder.
        super.onSelectedChanged(viewHolder, actionState);
        adapter.onSelectedChanged(viewHolder, actionState);
    }
}
