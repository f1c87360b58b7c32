/*
 * A card that shows a scrolling list inside an anchor bottom sheet, with a caption in place of the
 * list when it is empty or an error is shown. The constructor reads the empty-state text and the
 * empty and offline images from XML attributes. onFinishInflate builds the RecyclerView and takes
 * its adapter from the subclass. onAttachedToWindow binds the sheet behavior, and from then on its
 * state changes are turned into height values for the ListExpandListener. setData, showError,
 * addHeader and collapse use views or the behavior that exist only after those two callbacks, so
 * they must come later.
 */
package com.lanbedex.dm.framework.collapsiblelist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.CaptionView;

import java.util.ArrayList;
import java.util.List;

/**
 * ITEM is the row data type and VIEW_HOLDER the holder type of the adapter that the subclass
 * returns from generateAdapter.
 */
public abstract class CollapsibleList<ITEM, VIEW_HOLDER extends RecyclerView.ViewHolder> extends CardView {

    /**
     * This field can be assigned directly, but setListExpandListener also replays the current
     * sheet state to the new listener.
     */
    public ListExpandListener listExpandListener;
    /**
     * Assigned in onAttachedToWindow and null before it; isCollapsed, setListExpandListener and
     * setPositionLock check for that.
     */
    private AnchorBottomSheetBehavior<View> bottomSheetBehavior;
    private View dragHandle;
    /**
     * Set only by collapse() and cleared by onExpand(). The click and slide handlers report an
     * expansion only while it is true, so a collapse done in code is reported as expanded at most
     * once.
     */
    private boolean collapsed = false;

    private CaptionView captionView;
    private CollapsibleListAdapter<ITEM, VIEW_HOLDER> adapter;

    private String emptyStateText;
    private Drawable emptyStateImage;
    private Drawable offlineStateImage;

    /**
     * Compared with the sheet's slideOffset in onSlide; at 0.5 or above the drag handle fades out.
     */
    private static final double SCREEN_MID_POINT = 0.5;

    public CollapsibleList(@NonNull Context context) {
        this(context, null);
    }

    public CollapsibleList(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * When attrs is null, as when the view is built in code, the empty and offline values stay
     * null until setEmptyStateText is called.
     */
    public CollapsibleList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(attrs != null) {
            // try-with-resources closes the TypedArray after the three reads.
            try(TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.CollapsibleList, defStyleAttr, 0)) {
                emptyStateText = styledAttributes.getString(R.styleable.CollapsibleList_emptyStateText);
                emptyStateImage = styledAttributes.getDrawable(R.styleable.CollapsibleList_emptyStateImage);
                offlineStateImage = styledAttributes.getDrawable(R.styleable.CollapsibleList_offlineStateImage);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        Context context = getContext();
        // attachToRoot is true, so the layout's views become children of this card and the
        // findViewById calls below can find them.
        LayoutInflater.from(context)
                .inflate(R.layout.collapsable_list, this, true);

        RecyclerView recyclerView = findViewById(R.id.collapsible_list_recyclerview);
        dragHandle = findViewById(R.id.drag_handle);
        captionView = findViewById(R.id.collapsible_list_empty);
        setRadius(context.getResources().getDimension(R.dimen.collapsible_list_corner_radius));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        // Called once per inflate; setData later feeds this same adapter.
        adapter = generateAdapter();
        recyclerView.setAdapter(adapter);

        // A tap expands only when the sheet is collapsed and the collapse came from collapse(). A
        // sheet the user dragged down leaves the flag false, so a tap on it does nothing.
        setOnClickListener(view -> {
            if(bottomSheetBehavior.getState() == AnchorBottomSheetBehavior.STATE_COLLAPSED && collapsed) {
                onExpand();
            }
        });
    }

    /**
     * The view is added to the header frame from the inflated layout, so this must follow
     * onFinishInflate.
     */
    public void addHeader(View v) {
        FrameLayout header = findViewById(R.id.collapsible_list_header);
        header.addView(v);
    }

    public void setListExpandListener(ListExpandListener listExpandListener) {
        this.listExpandListener = listExpandListener;
        // If the sheet is already attached, the new listener gets the current height at once
        // instead of waiting for the next state change.
        if(bottomSheetBehavior != null) {
            onStateUpdated(bottomSheetBehavior.getState());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each attach fetches the behavior again, forces the anchored state and replaces the
        // callback.
        bottomSheetBehavior = AnchorBottomSheetBehavior.from(CollapsibleList.this);
        bottomSheetBehavior.setState(AnchorBottomSheetBehavior.STATE_ANCHORED);

        bottomSheetBehavior.setAnchorSheetCallback(new AnchorBottomSheetBehavior.AnchorSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                onStateUpdated(newState);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Above the midpoint the handle alpha is 1 - slideOffset: 0.8 gives 0.2, and fully
                // expanded at 1.0 gives 0. Below 0.5 it stays at 1. Crossing the midpoint after
                // collapse() also reports the expansion.
                if(slideOffset >= SCREEN_MID_POINT) {
                    if(collapsed) {
                        onExpand();
                    }
                    dragHandle.setAlpha(1 - slideOffset);
                } else {
                    dragHandle.setAlpha(1);
                }
            }
        });
    }

    /**
     * Collapsed reports 0. Anchored reports half the view height minus the peek height, so a
     * height of 1200 and a peek of 100 report 500. Other states report nothing, and nothing is
     * sent when there is no listener.
     */
    private void onStateUpdated(int newState) {
        if(listExpandListener == null) {
            return;
        }
        if(newState == AnchorBottomSheetBehavior.STATE_COLLAPSED) {
            listExpandListener.onHeightChange(0);
        } else if(newState == AnchorBottomSheetBehavior.STATE_ANCHORED) {
            listExpandListener.onHeightChange((getHeight() / 2) - bottomSheetBehavior.getPeekHeight());
        }
    }

    private void onExpand() {
        // The flag is cleared before the listener runs, so later onSlide calls above the midpoint
        // do not report again.
        collapsed = false;
        if(listExpandListener != null) {
            listExpandListener.onExpand();
        }
    }

    /**
     * Called once from onFinishInflate; the result is kept for the life of the view.
     */
    protected abstract CollapsibleListAdapter<ITEM, VIEW_HOLDER> generateAdapter();

    /**
     * The new text is used on the next setData with an empty list; a caption already on screen is
     * not updated.
     */
    public void setEmptyStateText(String text) {
        emptyStateText = text;
    }

    /**
     * The list is emptied first and the new data is submitted 400 ms later on the main looper. The
     * caption is chosen at once from data, which must not be null. Two calls within 400 ms post
     * two delayed submits that run in order, so the last data wins.
     */
    public void setData(List<ITEM> data) {
        adapter.submitList(new ArrayList<>());
        new Handler(Looper.getMainLooper())
                .postDelayed(() -> adapter.submitList(data), 400);

        // The caption appears only for an empty list with some configured text or image. Either of
        // them may be null when passed to the caption.
        if (data.isEmpty() && (emptyStateImage != null || emptyStateText != null)) {
            captionView.setCaptionText(emptyStateText);
            captionView.setCaptionImage(emptyStateImage);
            captionView.setVisibility(VISIBLE);
        } else {
            captionView.setVisibility(GONE);
        }
    }

    /**
     * Shows the message with the offline image and a retry button when a listener is given. It
     * then opens the sheet fully and reports an expansion. It needs the view to be attached,
     * because bottomSheetBehavior is used without a null check.
     */
    public void showError(String message, OnClickListener listener) {
        captionView.setCaptionText(message);
        captionView.setCaptionImage(offlineStateImage);
        if(listener != null)
            captionView.setButton(R.string.collapsible_list_error_retry, listener);
        captionView.setVisibility(VISIBLE);

        bottomSheetBehavior.setState(AnchorBottomSheetBehavior.STATE_EXPANDED);
        onExpand();
    }

    public void collapse() {
        bottomSheetBehavior.setState(AnchorBottomSheetBehavior.STATE_COLLAPSED);
        // Lets a later tap or a slide past the midpoint report onExpand.
        collapsed = true;
    }

    public boolean isCollapsed() {
        // Reads the behavior state rather than the collapsed flag; before attach it returns false.
        return bottomSheetBehavior != null && bottomSheetBehavior.getState() == AnchorBottomSheetBehavior.STATE_COLLAPSED;
    }

    public void setPositionLock(boolean positionLock) {
        // Before attach the lock is dropped and not remembered.
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.setIgnoreUserTouchEvents(positionLock);
        }
    }
}
