/*
 * Turns an activity into a side panel over a dimmed background. onCreate inflates the overlay
 * layout, lets the subclass fill the panel, anchors the panel to the chosen edge and plays the
 * slide-in and dimming animations. finish is overridden to play the reverse animations first and
 * only then call the real finish through completeFinish, and the closing flag turns any later
 * calls into no-ops. The hooks getScreenGravity, dimBackground and showAnimation are read again
 * when closing, so they should give the same answers both times.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;

/**
 * A screen shown as a panel sliding in from one side over a dimmed background. Subclasses put
 * their views into the panel in {@link #attachContentView(ViewGroup)}.
 */
public abstract class DMOverlayActivity extends BaseActivity {

    /**
     * The screen edge the panel is anchored to and slides from.
     */
    protected enum ScreenGravity {START, END}

    /**
     * Set by the first finish call and never cleared, so a second back press during the slide-out
     * does not queue another completeFinish.
     */
    private boolean closing;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_overlay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup content = findViewById(R.id.activity_overlay_content);
        // The subclass's views are added before the slide-in starts, so they move with the panel.
        attachContentView(content);

        LinearLayout background = findViewById(R.id.activity_overlay_background);
        // Taps on the background stop there rather than reaching the screen beneath.
        background.setOnClickListener(view -> { });
        // The background is a LinearLayout, so its gravity places the panel at the start or end
        // edge.
        background.setGravity(getScreenGravity() == ScreenGravity.START ? Gravity.START : Gravity.END);
        if (showAnimation()) {
            content.startAnimation(AnimationUtils.loadAnimation(this,
                    getScreenGravity() == ScreenGravity.START ? R.anim.slide_in_left : R.anim.slide_in_right));
        }
        if (dimBackground()) {
            animateDimmedBackground(background, true);
        }
    }

    protected abstract void attachContentView(ViewGroup parent);

    protected ScreenGravity getScreenGravity() {
        return ScreenGravity.END;
    }

    protected boolean dimBackground() {
        return true;
    }

    protected boolean showAnimation() {
        return true;
    }

    public void setCloseIcon() {
        setNavigationIconClose();
    }

    public void setBackIcon() {
        setNavigationIconBack();
    }

    public void setBackIcon(String contentDescription) {
        setNavigationIconBack();
        getToolbar().setNavigationContentDescription(contentDescription);
    }

    @Override
    public void finish() {
        if (closing) {
            return;
        }
        closing = true;
        if (showAnimation()) {
            // The panel slides out and the activity finishes when the slide is over.
            Animation hideAnimation = AnimationUtils.loadAnimation(this,
                    getScreenGravity() == ScreenGravity.START ? R.anim.slide_out_left : R.anim.slide_out_right);
            View content = findViewById(R.id.activity_overlay_content);
            content.startAnimation(hideAnimation);
            // Hiding the panel as the slide starts keeps it from showing again in place after the
            // slide ends and before the activity is gone.
            content.setVisibility(View.INVISIBLE);
            if (dimBackground()) {
                animateDimmedBackground(findViewById(R.id.activity_overlay_background), false);
            }
            // The delay matches the slide, so with a 300 ms slide-out animation super.finish runs
            // 300 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(this::completeFinish, hideAnimation.getDuration());
        } else {
            completeFinish();
        }
    }

    /**
     * Finishes the activity with no window animation, the panel having already been slid out.
     */
    protected void completeFinish() {
        super.finish();
        // Zero resources turn off the window transition, which would otherwise play on top of the
        // panel's own slide.
        overridePendingTransition(0, 0);
    }

    private void animateDimmedBackground(View background, boolean dim) {
        int dimmedColor = ContextCompat.getColor(this, R.color.dimmed_background);
        // Animates between transparent, colour 0, and the dimmed colour: toward the dimmed colour
        // when opening and back to transparent when closing.
        ObjectAnimator.ofObject(background, "backgroundColor", new ArgbEvaluator(),
                dim ? 0 : dimmedColor, dim ? dimmedColor : 0).start();
    }
}
