/*
 * Renders a vertical panel of a message area and a button row, coloured from optional XML
 * attributes, with the scrollable message capped at half the screen height. Callers set the text,
 * add buttons, then call show or hide, and hide reports completion to an InformationalListener,
 * either at once or when the collapse animation ends. Separately, fadeContentIn and fadeContentOut
 * animate only the alpha of the message and buttons, leaving the panel in place, and report each
 * phase to an optional ContentFadeListener. The view is also a click listener, and a click
 * collapses it with animation.
 */
package com.lanbedex.dm.framework.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

/**
 * A view for presenting informational messages to users
 */
public class InformationalView extends LinearLayout implements View.OnClickListener {
    private static final float ALPHA_VISIBLE = 1.0f;
    private static final float ALPHA_INVISIBLE = 0.0f;
    /**
     * Milliseconds for the content fades; it is set on the whole AnimatorSet, so both child
     * animators run for this long.
     */
    private static final int FADE_DURATION = 500;
    /**
     * Milliseconds handed to ViewUtil's expand and collapse helpers by show and hide.
     */
    private static final int INFORMATIONAL_ANIMATION_DURATION = 200;

    private TextView messageView;
    private LinearLayout buttonContainer;
    private InformationalListener informationalListener;
    /**
     * Kept as a field because addButton inflates more views long after construction.
     */
    private LayoutInflater layoutInflater;
    /**
     * May stay null, in which case the fades run with no callbacks.
     */
    private ContentFadeListener contentFadeListener;

    /**
     * Called only through hide(), after the panel has been hidden; making the view GONE by other
     * means does not trigger it.
     */
    public interface InformationalListener {
        void onInformationalHidden();
    }

    public InformationalView(final Context context) {
        this(context, null);
    }

    public InformationalView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InformationalView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        setOrientation(LinearLayout.VERTICAL);

        layoutInflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated contents become children of this view and the
        // findViewById lookups below can find them.
        layoutInflater.inflate(R.layout.informational, this, true);

        buttonContainer = findViewById(R.id.informational_button_container);
        messageView = findViewById(R.id.informational_message);

        // These defaults apply when there is no AttributeSet or when an attribute is absent from
        // it.
        int backgroundColor = ContextCompat.getColor(context, R.color.informational_background);
        int textColor = Color.BLACK;

        if(attrs != null) {
            // defStyleAttr and defStyleRes are both 0 here, so only attributes on the element
            // itself or from the theme are read.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                    R.styleable.InformationalView, 0, 0);
            backgroundColor = a.getColor(R.styleable.InformationalView_backgroundColor, backgroundColor);
            textColor   = a.getColor(R.styleable.InformationalView_textColor, Color.BLACK);
            boolean containsCenterTextAttribute  = a.getBoolean(R.styleable.InformationalView_centerText, false);
            // The TypedArray is recycled only after every value has been read, since it must not
            // be used once recycled.
            a.recycle();

            if(containsCenterTextAttribute) {
                messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }

        setBackgroundColor(backgroundColor);
        messageView.setTextColor(textColor);

        // The 20dp converts to pixels for the device, so spacing looks alike across densities; the
        // bottom edge gets no padding.
        int padding = (int) ViewUtil.dpToPixels(context.getResources(), 20.0f);
        setPadding(padding, padding, padding, 0);

        final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final Point screenSize = new Point();
        display.getSize(screenSize);

        // Half of the display height in pixels, e.g. 1920 gives a 960-pixel limit, beyond which
        // the message scrolls.
        int maxInformationalHeight = screenSize.y / 2;
        MaxHeightScrollView scrollView = findViewById(R.id.informational_scrollview);
        scrollView.setMaxHeight(maxInformationalHeight);
    }

    public void setText(final String text) {
        // The string goes through StringUtil.setHTML with the message view instead of a plain
        // setText, so that helper decides how the text is rendered.
        StringUtil.setHTML(text, messageView);
    }

    /**
     * If the informational is not visible, show it
     *
     * @param animate Show informational with animation if true
     */
    public void show(final boolean animate) {
        // Both INVISIBLE and GONE count as hidden; an already visible panel is left alone, so
        // repeated calls do not restart the animation.
        int visibility = getVisibility();

        if(visibility == View.GONE || visibility == View.INVISIBLE) {
            if(animate) {
                ViewUtil.expandView(this, INFORMATIONAL_ANIMATION_DURATION);
            } else {
                setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * If the informational is visible, hide it
     *
     * @param animate If true, hide informational with animation
     */
    public void hide(final boolean animate) {
        // Only a VISIBLE panel is hidden, so calling hide on a hidden one does not notify the
        // listener again.
        if(getVisibility() == View.VISIBLE) {
            if(animate) {
                // With animation the listener is notified from onAnimationEnd, after the collapse
                // has finished rather than when it starts.
                ViewUtil.collapseView(this, INFORMATIONAL_ANIMATION_DURATION, new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(final Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(final Animation animation) {
                        if(informationalListener != null) {
                            informationalListener.onInformationalHidden();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(final Animation animation) {

                    }
                });
            } else {
                // Without animation the view is GONE before the listener runs, so the listener
                // sees the final state.
                setVisibility(View.GONE);

                if(informationalListener != null) {
                    informationalListener.onInformationalHidden();
                }
            }
        }
    }

    /**
     * Add button to informational navigation region
     *
     * @param buttonText
     * @param clickListener Listener for the button being clicked
     */
    public void addButton(final String buttonText, OnClickListener clickListener) {
        addButton(buttonText, clickListener, R.layout.informational_button);
    }

    /**
     * Add button to informational navigation region
     *
     * @param buttonText
     * @param clickListener Listener for the button being clicked
     * @param buttonLayoutResID Pass layoutResId you wish to use for the Button
     */
    public void addButton(final String buttonText, OnClickListener clickListener, int buttonLayoutResID) {
        // attachToRoot is false so the button gets the container's layout params without being
        // added yet; the layout's root element must be a Button or the cast fails.
        Button button = (Button) layoutInflater.inflate(buttonLayoutResID, buttonContainer, false);
        button.setText(buttonText);
        button.setOnClickListener(clickListener);

        // Buttons are appended in call order and stay until clearButtons removes all of them.
        buttonContainer.addView(button);
    }

    public void fadeContentOut() {
        ObjectAnimator messageFadeOutAnimator = createFadeOutAnimator(messageView);
        ObjectAnimator buttonContainerFadeOutAnimator = createFadeOutAnimator(buttonContainer);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(FADE_DURATION);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animator) {
                if(contentFadeListener != null) {
                    contentFadeListener.onContentBeginFadeOut();
                }
            }

            @Override
            public void onAnimationEnd(final Animator animator) {
                // After the fade both parts are made GONE so they stop taking up space, not just
                // drawn transparent.
                messageView.setVisibility(GONE);
                buttonContainer.setVisibility(GONE);

                if(contentFadeListener != null) {
                    contentFadeListener.onContentEndFadeOut();
                }
            }

            @Override
            public void onAnimationCancel(final Animator animator) {

            }

            @Override
            public void onAnimationRepeat(final Animator animator) {

            }
        });

        animatorSet.playTogether(messageFadeOutAnimator, buttonContainerFadeOutAnimator);
        animatorSet.start();
    }

    public void fadeContentIn() {
        // The fade-in runs from alpha 0 to 1, so content hidden by fadeContentOut at alpha 0 comes
        // back fully opaque.
        ObjectAnimator messageFadeOutAnimator = createFadeInAnimator(messageView);
        ObjectAnimator buttonContainerFadeOutAnimator = createFadeInAnimator(buttonContainer);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(FADE_DURATION);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animator) {
                // The parts must become VISIBLE at the start, since fadeContentOut left them GONE
                // and the alpha change would otherwise not be seen.
                messageView.setVisibility(VISIBLE);
                buttonContainer.setVisibility(VISIBLE);

                if(contentFadeListener != null) {
                    contentFadeListener.onContentBeginFadeIn();
                }
            }

            @Override
            public void onAnimationEnd(final Animator animator) {
                if(contentFadeListener != null) {
                    contentFadeListener.onContentEndFadeIn();
                }
            }

            @Override
            public void onAnimationCancel(final Animator animator) {

            }

            @Override
            public void onAnimationRepeat(final Animator animator) {

            }
        });

        animatorSet.playTogether(messageFadeOutAnimator, buttonContainerFadeOutAnimator);
        animatorSet.start();
    }

    private ObjectAnimator createFadeInAnimator(final View view) {
        // The start value is given explicitly, so the view jumps to that alpha when the animation
        // starts whatever its current alpha is.
        return ObjectAnimator.ofFloat(view, View.ALPHA, ALPHA_INVISIBLE, ALPHA_VISIBLE);
    }

    private ObjectAnimator createFadeOutAnimator(final View view) {
        return ObjectAnimator.ofFloat(view, View.ALPHA, ALPHA_VISIBLE, ALPHA_INVISIBLE);
    }

    public void clearButtons() {
        buttonContainer.removeAllViews();
    }

    @Override
    public void onClick(final View view) {
        // Any view that uses this panel as its click listener collapses the panel with animation,
        // which also notifies the InformationalListener.
        hide(true);
    }

    public void setInformationalListener(final InformationalListener informationalListener) {
        this.informationalListener = informationalListener;
    }

    public void setContentFadeListener(final ContentFadeListener contentFadeListener) {
        this.contentFadeListener = contentFadeListener;
    }

    /**
     * Every callback has an empty body, so a subclass overrides only the phases it needs.
     */
    public static abstract class ContentFadeListener {
        public void onContentBeginFadeOut() {}
        public void onContentEndFadeOut() {}
        public void onContentBeginFadeIn() {}
        public void onContentEndFadeIn() {}
    }
}
