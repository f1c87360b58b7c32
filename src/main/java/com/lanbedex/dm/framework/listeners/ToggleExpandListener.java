package com.lanbedex.dm.framework.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.ExpandableContainer;

/**
 * Show an expanded view (usually with editable fields, etc) when clicking/selecting the item.
 *
 * The item this is attached to is the collapsed "mini" view.
 */
public class ToggleExpandListener implements View.OnClickListener {

    private final ViewGroup expandedView;
    private final ViewGroup collapsedView;

    private final int expandAnimationID;
    private final int collapseAnimationID;

    private ExpandableContainer.ExpandCallback expandCallback;

    /**
     * Initialize the expand listener.
     *
     * @param expandableContainer The {@link ExpandableContainer} that is being expanded.
     * @param rightAlign True if this is right aligned in the detail panel.
     */
    public ToggleExpandListener(ExpandableContainer expandableContainer, boolean rightAlign) {
        this.expandedView = expandableContainer.getExpandedView();
        this.collapsedView = expandableContainer.getCollapsedView();
        this.expandAnimationID = rightAlign ? R.anim.expand_from_bottom_right : R.anim.expand_from_bottom_left;
        // The collapse animation is mirrored against the expand side: right alignment expands from
        // bottom right and collapses from top left.
        this.collapseAnimationID = rightAlign ? R.anim.collapse_from_top_left : R.anim.collapse_from_top_right;
    }

    @Override
    public void onClick(View v) {

        // Visibility of the expanded view is the only state, so the toggle follows the view even
        // if something else changed it.
        final boolean expanded = this.expandedView.getVisibility() == View.VISIBLE;

        // If the view is already expanded, collapse it with the collapse animation.
        final int numCollapsedViews = collapsedView.getChildCount();
        final int numExpandedViews = expandedView.getChildCount();
        if (expanded) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before collapsing so it is not left open over fields that are
            // being hidden.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            Animation collapseAnimation = AnimationUtils.loadAnimation(collapsedView.getContext(), collapseAnimationID);
            collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The expanded view is hidden only when the animation ends so the collapse
                    // stays visible; ProgressBars keep whatever visibility they have.
                    expandedView.setVisibility(View.GONE);
                    //hide all the UI components (this goes for everything that isn't a ProgressBar)
                    //TODO: add ability to update the UI components before this step (if needed)
                    for (int i = 0; i < numExpandedViews; i++) {
                        View child = expandedView.getChildAt(i);
                        if (!(child instanceof ProgressBar)) {
                            child.setVisibility(View.INVISIBLE);
                        }
                    }

                    if (expandCallback != null) {
                        expandCallback.onCollapse();
                    }

                    collapsedView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) { }
            });

            //start the animation and show all the UI components. (this goes for everything that isn't a ProgressBar).
            collapsedView.setVisibility(View.VISIBLE);
            expandedView.startAnimation(collapseAnimation);

            for (int i = 0; i < numCollapsedViews; i++) {
                View child = collapsedView.getChildAt(i);
                if (!(child instanceof ProgressBar)) {
                    child.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            // Must be visible before the callback and animation so that the expand can be seen.
            expandedView.setVisibility(View.VISIBLE);

            // Run the expand callback if one exists.
            if (expandCallback != null) {
                expandCallback.onExpand();
            }

            //run the animation and then display all UI components (this goes for everything that isn't a ProgressBar).
            //TODO: add ability to update the UI components before this step (if needed)
            expandedView.startAnimation(AnimationUtils.loadAnimation(expandedView.getContext(), expandAnimationID));

            collapsedView.setVisibility(View.GONE);
            for (int i = 0; i < numCollapsedViews; i++) {
                View child = collapsedView.getChildAt(i);
                if (!(child instanceof ProgressBar)) {
                    child.setVisibility(View.INVISIBLE);
                }
            }

            for (int i = 0; i < numExpandedViews; i++) {
                View child = expandedView.getChildAt(i);
                // The close button is kept invisible when expanding, unlike the other children.
                if (child.getId() == R.id.close_button) {
                    child.setVisibility(View.INVISIBLE);
                }
                else if (!(child instanceof ProgressBar)) {
                    child.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Set an expansion callback for this expansion action.
     *
     * @param expandCallback the expansion callback
     */
    public void setExpandCallback(final ExpandableContainer.ExpandCallback expandCallback) {
        this.expandCallback = expandCallback;
    }
}
