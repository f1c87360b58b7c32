/*
 * A FrameLayout whose visibility follows one boolean. Each toggle flips expanded and either shows
 * the content with VISIBLE or removes it from the layout with GONE.
 */
package com.lanbedex.dm.framework.filters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container that shows its content only while expanded; it starts collapsed.
 */
public class ExpandableLayout extends FrameLayout {

    private boolean expanded;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        expanded = !expanded;
        setVisibility(expanded ? VISIBLE : GONE);
    }
}
