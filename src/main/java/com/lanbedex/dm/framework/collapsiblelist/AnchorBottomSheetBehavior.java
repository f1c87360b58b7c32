/*
 * Configures the material bottom sheet so its half-expanded state serves as an anchored state, and
 * keeps at most one anchor callback registered at a time. Views get it through from, which casts
 * the behaviour attached to the view.
 */
package com.lanbedex.dm.framework.collapsiblelist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet behaviour with a third resting state between collapsed and expanded: anchored at
 * half the parent's height.
 */
public class AnchorBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /**
     * An alias of the half-expanded state, so the base class's state handling covers anchoring.
     */
    public static final int STATE_ANCHORED = STATE_HALF_EXPANDED;

    /**
     * Receives the state changes and slides of the sheet.
     */
    public abstract static class AnchorSheetCallback extends BottomSheetCallback {
    }

    private AnchorSheetCallback anchorSheetCallback;

    public AnchorBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turning off fit-to-contents is what enables the half-expanded state between collapsed
        // and expanded; the 0.5 ratio puts it at half the parent's height.
        setFitToContents(false);
        setHalfExpandedRatio(0.5f);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> AnchorBottomSheetBehavior<V> from(@NonNull V view) {
        // Throws ClassCastException if the view's behaviour is a plain BottomSheetBehavior.
        return (AnchorBottomSheetBehavior<V>) BottomSheetBehavior.from(view);
    }

    public void setAnchorSheetCallback(AnchorSheetCallback callback) {
        if (anchorSheetCallback != null) {
            // The previous callback is removed first, so only the latest one receives events.
            removeBottomSheetCallback(anchorSheetCallback);
        }
        anchorSheetCallback = callback;
        addBottomSheetCallback(callback);
    }

    /**
     * While set, the user cannot drag the sheet; it still moves when its state is set.
     */
    public void setIgnoreUserTouchEvents(boolean ignoreUserTouchEvents) {
        setDraggable(!ignoreUserTouchEvents);
    }
}
