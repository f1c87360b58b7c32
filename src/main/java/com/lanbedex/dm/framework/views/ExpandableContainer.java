/*
 * Base for a layout that switches between a collapsed and an expanded panel, both found by id
 * under a root view the subclass supplies. init calls the subclass's setLayout first, which must
 * set rootView through setRootView before any lookup happens. init then reads the ExpandableStyle
 * attributes, shows the starting panel, applies the optional outline, mirrors the buttons for
 * right-to-left, and attaches one shared ToggleExpandListener to both buttons and the collapsed
 * panel. Afterwards, the expanded panel's visibility is the expanded state, and setExpanded
 * reports changes to an optional ExpandCallback.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.listeners.ToggleExpandListener;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

public abstract class ExpandableContainer extends LinearLayout {
    /**
     * Taken from the expandable attribute in init; false when no attributes are given.
     */
    private boolean expandable;
    /**
     * True when sideOfScreen is 1 or left unset in XML. It stays false when init runs with null
     * attributes, as the one-argument constructor does.
     */
    private boolean isOnRight;
    /**
     * Created in init only when all four child views are found, and null otherwise, which
     * setExpandCallback checks.
     */
    private ToggleExpandListener toggleExpandListener;
    private ExpandCallback expandCallback;
    private View rootView;

    public ExpandableContainer(Context context) {
        super(context);
        init(context, null);
    }

    public ExpandableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Passes defaultStyleResource to the superclass constructor. init is left to the subclass
     * constructor, which calls it once after its own fields are set.
     */
    public ExpandableContainer(Context context, AttributeSet attrs, int defaultStyleResource) {
        super(context, attrs, defaultStyleResource);
    }

    protected void init(Context context, AttributeSet attrs) {
        // Must run first because setLayout is where rootView gets assigned, and every findViewById
        // below goes through it.
        setLayout(context);

        boolean startExpanded = false;
        expandable = false;
        boolean showExpandControls = false;
        boolean showOutline = false;

        if (attrs != null) {
            // Values come from the XML tag and the theme, with no default style. The array is
            // recycled once the five values are read.
            final TypedArray themeAttrs = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ExpandableStyle, 0, 0);
            startExpanded = themeAttrs.getBoolean(R.styleable.ExpandableStyle_startExpanded, false);
            expandable = themeAttrs.getBoolean(R.styleable.ExpandableStyle_expandable, false);
            showExpandControls = themeAttrs.getBoolean(R.styleable.ExpandableStyle_showExpandControls, false);
            showOutline = themeAttrs.getBoolean(R.styleable.ExpandableStyle_showOutline, false);
            isOnRight = themeAttrs.getInt(R.styleable.ExpandableStyle_sideOfScreen, 1) == 1;
            themeAttrs.recycle();
        }

        ImageView expand_button = (ImageView) rootView.findViewById(R.id.expand_button);
        ImageView collapse_button = (ImageView) rootView.findViewById(R.id.collapse_button);
        RelativeLayout expanded_view = (RelativeLayout) rootView.findViewById(R.id.expanded_view);
        RelativeLayout collapsed_view = (RelativeLayout) rootView.findViewById(R.id.collapsed_view);

        // only wire up the controls when all expected views exist
        if (expand_button != null && collapse_button != null && expanded_view != null && collapsed_view != null) {
            if (DeviceUtil.isRTL()) {
                ViewUtil.flipViewHorizontal(collapse_button);
                ViewUtil.flipViewHorizontal(expand_button);
            }

            if (startExpanded) {
                collapsed_view.setVisibility(View.GONE);
                expanded_view.setVisibility(View.VISIBLE);
            } else {
                expanded_view.setVisibility(View.GONE);
                collapsed_view.setVisibility(View.VISIBLE);
            }

            if (showOutline) {
                // The outline drawable follows the side the container sits on and is applied to
                // both panels so it stays the same across a toggle.
                int id = isOnRight ? R.drawable.expandable_background_right
                        : R.drawable.expandable_background_left;
                expanded_view.setBackgroundResource(id);
                collapsed_view.setBackgroundResource(id);
            }

            // A single listener serves all three targets and is given this container and its side.
            // setExpandCallback later forwards the callback to it.
            toggleExpandListener = new ToggleExpandListener(this, isOnRight);
            expand_button.setOnClickListener(toggleExpandListener);
            collapse_button.setOnClickListener(toggleExpandListener);
            collapsed_view.setOnClickListener(toggleExpandListener);

            // These calls change only the buttons. The collapsed panel stays clickable either way,
            // because setting its click listener made it clickable.
            setExpandable(expandable, expand_button, collapse_button);
            showExpandControls(showExpandControls, expand_button, collapse_button);
        }
    }

    protected abstract void setLayout(Context context);

    /**
     * Toggles clickability of the two given views only. It does not update the expandable field,
     * so isExpandable keeps reporting the attribute value.
     */
    public void setExpandable(boolean expandable, View expand, View collapse) {
        if (expandable) {
            expand.setClickable(true);
            collapse.setClickable(true);
        } else {
            expand.setClickable(false);
            collapse.setClickable(false);
        }
    }

    public void showExpandControls(boolean showExpandControls, View expand, View collapse) {
        if (showExpandControls) {
            expand.setVisibility(View.VISIBLE);
            collapse.setVisibility(View.VISIBLE);
        } else {
            expand.setVisibility(View.GONE);
            collapse.setVisibility(View.GONE);
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Looks both panels up on each call, so rootView must contain them. The callback fires on
     * every call, even when the state does not change.
     */
    public void setExpanded(boolean expanded) {
        RelativeLayout expanded_view = (RelativeLayout) rootView.findViewById(R.id.expanded_view);
        RelativeLayout collapsed_view = (RelativeLayout) rootView.findViewById(R.id.collapsed_view);

        if (expanded) {
            expanded_view.setVisibility(View.VISIBLE);
            collapsed_view.setVisibility(View.GONE);
            if (expandCallback != null) {
                expandCallback.onExpand();
            }
        } else {
            expanded_view.setVisibility(View.GONE);
            collapsed_view.setVisibility(View.VISIBLE);
            if (expandCallback != null) {
                expandCallback.onCollapse();
            }
        }
    }

    public boolean isExpandable() {
        return expandable;
    }

    /**
     * Only VISIBLE counts as expanded; GONE and INVISIBLE both read as collapsed.
     */
    public boolean isExpanded() {
        return ((RelativeLayout) rootView.findViewById(R.id.expanded_view))
                .getVisibility() == View.VISIBLE;
    }

    /**
     * A callback set before init has run reaches only setExpanded, because the listener init
     * creates later is not handed it.
     */
    public void setExpandCallback(ExpandCallback expandCallback) {
        this.expandCallback = expandCallback;
        if (this.toggleExpandListener != null) {
            this.toggleExpandListener.setExpandCallback(expandCallback);
        }
    }

    public ViewGroup getExpandedView() {
        return (ViewGroup) rootView.findViewById(R.id.expanded_view);
    }

    public ViewGroup getCollapsedView() {
        return (ViewGroup) rootView.findViewById(R.id.collapsed_view);
    }

    /**
     * Called by setExpanded after the panel visibility has been switched.
     */
    public interface ExpandCallback {
        void onExpand();

        void onCollapse();
    }
}
