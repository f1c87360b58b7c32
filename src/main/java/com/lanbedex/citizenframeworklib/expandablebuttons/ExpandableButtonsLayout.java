/*
 * Horizontally scrolling bar of buttons built from ExpandableButtonData. onFinishInflate creates
 * the inner horizontal row, so addButton must only be called after inflation from XML has
 * finished. Each addButton call appends a top-level button followed by an ExpandableLayout that
 * holds its sub-option buttons. Leaf buttons report clicks to the resolver, while buttons with
 * sub-options toggle their layout instead.
 */
package com.lanbedex.citizenframeworklib.expandablebuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbedex.citizenframeworklib.R;

public class ExpandableButtonsLayout extends HorizontalScrollView {
    private final LayoutInflater layoutInflater;
    private LinearLayout contentView;

    public ExpandableButtonsLayout(Context context) {
        this(context, null);
    }

    public ExpandableButtonsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableButtonsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView accepts only one direct child, so every button goes into this row
        // and not into the scroll view itself.
        addView(contentView);
    }

    public void addButton(ExpandableButtonData data, ExpandableButtonClickResolver resolver) {
        final Context context = getContext();
        final ExpandableLayout expandableLayout = new ExpandableLayout(context);
        expandableLayout.expand(false);

        // attachToRoot is false, so the button gets its layout params from contentView but is only
        // added after its sub-options are built.
        final TextView topLevelButton = (Button) layoutInflater.inflate(
                R.layout.expandable_button_top_level,
                contentView,
                false
        );
        topLevelButton.setText(data.getLabel());

        final LinearLayout subOptionsLayout = new LinearLayout(context);
        subOptionsLayout.setOrientation(LinearLayout.HORIZONTAL);

        final ExpandableButtonData[] subOptions = data.getSubOptions();
        // A null or empty array makes this a leaf: a click goes straight to the resolver with the
        // top-level data, and the ExpandableLayout stays empty.
        if (subOptions == null || subOptions.length == 0) {
            topLevelButton.setOnClickListener(view -> resolver.onClick(data));
        } else {
            topLevelButton.setOnClickListener(view -> expandableLayout.toggle());
            for (ExpandableButtonData subOption : subOptions) {
                final Button button = (Button) layoutInflater.inflate(R.layout.expandable_button_sub_option, subOptionsLayout, false);
                button.setText(subOption.getLabel());
                // Each listener captures its own loop element, so the resolver receives that
                // sub-option, not the parent.
                button.setOnClickListener(view -> resolver.onClick(subOption));
                subOptionsLayout.addView(button);
            }
        }

        expandableLayout.addView(subOptionsLayout);

        // Each top-level button is added directly before its own expandable row, so its
        // sub-options appear immediately to its right.
        contentView.addView(topLevelButton);
        contentView.addView(expandableLayout);
    }
}
