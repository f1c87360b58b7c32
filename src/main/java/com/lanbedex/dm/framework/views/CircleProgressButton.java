/*
 * Frame that inflates a text button beside a CircleProgress and forwards clicks on the text to
 * itself. getProgress exposes the ring so callers drive it directly.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lanbedex.dm.framework.databinding.ProgressButtonBinding;

/**
 * A card action button with a download progress ring. A tap on the button is a tap on this view,
 * so the click listeners set here receive this view.
 */
public class CircleProgressButton extends FrameLayout {

    private final ProgressButtonBinding binding;

    public CircleProgressButton(Context context) {
        this(context, null);
    }

    public CircleProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ProgressButtonBinding.inflate(LayoutInflater.from(context), this, true);
        // The text view consumes its own taps, so they are forwarded to performClick on this frame
        // so that listeners set here receive them.
        binding.progresButtonText.setOnClickListener(v -> performClick());
    }

    public void setButtonText(String text) {
        binding.progresButtonText.setText(text);
    }

    public CircleProgress getProgress() {
        return binding.progressButtonProgress;
    }
}
