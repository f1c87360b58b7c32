package com.lanbedex.dm.framework.views.informational;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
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
import com.lanbedex.dm.framework.views.MaxHeightScrollView;

/**
 * An informational message view with an HTML text body and optional buttons.
 */
public class InformationalView extends LinearLayout implements View.OnClickListener {

    /**
     * Durations are in milliseconds; the content fade runs longer than the expand or collapse.
     */
    private static final int FADE_DURATION = 500;
    private static final int INFORMATIONAL_ANIMATION_DURATION = 200;

    private static final float ALPHA_VISIBLE = 1f;
    private static final float ALPHA_INVISIBLE = 0f;

    private LayoutInflater layoutInflater;
    private LinearLayout buttonContainer;
    private TextView messageView;
    private InformationalListener informationalListener;
    private ContentFadeListener contentFadeListener;

    public InformationalView(Context context) {
        this(context, null);
    }

    public InformationalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InformationalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        layoutInflater = LayoutInflater.from(context);
        // The layout is inflated into this view itself, so the button container and message view
        // are found as children just below.
        layoutInflater.inflate(R.layout.informational, this, true);

        buttonContainer = (LinearLayout) findViewById(R.id.informational_button_container);
        messageView = (TextView) findViewById(R.id.informational_message);

        // Resource colours are defaults that styled attributes below may override.
        int backgroundColor = ContextCompat.getColor(context, R.color.informational_background);
        int textColor = ContextCompat.getColor(context, R.color.informational_text);

        if (attrs != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.InformationalView,
                    0,
                    0);

            backgroundColor = typedArray.getColor(R.styleable.InformationalView_backgroundColor, backgroundColor);
            textColor = typedArray.getColor(R.styleable.InformationalView_textColor, textColor);
            boolean centerText = typedArray.getBoolean(R.styleable.InformationalView_centerText, false);
            // Recycled once all attributes are read; the array must not be used after this.
            typedArray.recycle();
            if (centerText) {
                messageView.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }

        setBackgroundColor(backgroundColor);
        messageView.setTextColor(textColor);

        // 20dp padding on the left, top and right, none at the bottom, where the buttons sit.
        int padding = (int) ViewUtil.dpToPixels(context.getResources(), 20f);
        setPadding(padding, padding, padding, 0);

        // The full display height is read once at construction, so a later rotation does not
        // change the limit.
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y;

        // The message area may take up at most half of the screen height
        MaxHeightScrollView maxHeightScrollView = (MaxHeightScrollView) findViewById(R.id.informational_scrollview);
        // Example: on a 1920px-high screen the message area stops growing at 960px and scrolls
        // beyond that.
        maxHeightScrollView.setMaxHeight(screenHeight / 2);
    }

    /**
     * Sets the text of the informational message body, interpreted as HTML.
     *
     * @param msg the message text
     */
    public void setText(final String msg) {
        StringUtil.setHTML(msg, messageView);
    }


    /**
     * Make the informational message visible, animating if desired.
     *
     * @param animate whether to expand the view with an animation
     */
    public void show(final boolean animate) {
        // Only act when the view is currently gone or invisible
        if (getVisibility() == View.GONE || getVisibility() == View.INVISIBLE) {
            // The animated path leaves visibility to ViewUtil.expandView.
            if (animate) {
                ViewUtil.expandView(this, INFORMATIONAL_ANIMATION_DURATION);
            } else {
                setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Make the informational message invisible, animating if desired.
     *
     * @param animate whether to collapse the view with an animation
     */
    public void hide(boolean animate) {
        // Calls on a view that is not VISIBLE do nothing, so the hidden callback does not fire
        // twice.
        if (getVisibility() == View.VISIBLE) {
            if (animate) {
                // The listener is told only when the collapse finishes, not when it starts.
                ViewUtil.collapseView(this, INFORMATIONAL_ANIMATION_DURATION,
                        new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (informationalListener != null) {
                                    informationalListener.onInformationalHidden();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
            } else {
                // Without animation the view is GONE and the listener is told at once.
                setVisibility(View.GONE);
                if (informationalListener != null) {
                    informationalListener.onInformationalHidden();
                }
            }
        }
    }

    /**
     * Programmatically adds a button to the informational message, with the given label
     * and the specified onClick listener, using the default button layout.
     *
     * @param label the button text
     * @param onClickListener the click listener for the button
     */
    public void addButton(final String label, View.OnClickListener onClickListener) {
        addButton(label, onClickListener, R.layout.informational_button);
    }

    /**
     * Programmatically adds a button to the informational message, with the given label
     * and the specified onClick listener, inflated from the given layout.
     *
     * @param label the button text
     * @param onClickListener the click listener for the button
     * @param layoutResId the layout resource of the button
     */
    public void addButton(final String label, View.OnClickListener onClickListener, int layoutResId) {
        // Inflated with the container as parent for layout params, but attached only by the
        // addView call below.
        Button button = (Button) layoutInflater.inflate(layoutResId, buttonContainer, false);
        button.setText(label);
        button.setOnClickListener(onClickListener);
        buttonContainer.addView(button);
    }

    /**
     * Fades text and buttons out over {@link #FADE_DURATION} milliseconds.
     */
    public void fadeContentOut() {
        final ObjectAnimator contentFadeAnimator = createFadeOutAnimator(messageView);
        final ObjectAnimator buttonFadeAnimator = createFadeOutAnimator(buttonContainer);

        // The set duration overrides the durations of both child animators.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(FADE_DURATION);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (contentFadeListener != null) {
                    contentFadeListener.onContentBeginFadeOut();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // After fading out, both parts are set GONE so they stop taking space;
                // fadeContentIn makes them VISIBLE again.
                messageView.setVisibility(GONE);
                buttonContainer.setVisibility(GONE);
                if (contentFadeListener != null) {
                    contentFadeListener.onContentEndFadeOut();
                }
            }

            // A cancelled fade leaves alpha where it stopped and sends no end callback.
            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.playTogether(contentFadeAnimator, buttonFadeAnimator);
        animatorSet.start();
    }

    /**
     * Fades text and buttons into view over {@link #FADE_DURATION} milliseconds.
     */
    public void fadeContentIn() {
        final ObjectAnimator contentFadeAnimator = createFadeInAnimator(messageView);
        final ObjectAnimator buttonFadeAnimator = createFadeInAnimator(buttonContainer);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(FADE_DURATION);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Visibility is restored before alpha rises, otherwise a GONE view would stay
                // hidden while its alpha animates.
                messageView.setVisibility(VISIBLE);
                buttonContainer.setVisibility(VISIBLE);
                if (contentFadeListener != null) {
                    contentFadeListener.onContentBeginFadeIn();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (contentFadeListener != null) {
                    contentFadeListener.onContentEndFadeIn();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.playTogether(contentFadeAnimator, buttonFadeAnimator);
        animatorSet.start();
    }

    /**
     * Create a fade in animator for the supplied view.
     *
     * @param view the view to fade in
     * @return the alpha animator
     */
    private ObjectAnimator createFadeInAnimator(final View view) {
        // Always starts from fully transparent, so content already visible flashes out before
        // fading in.
        return ObjectAnimator.ofFloat(view, View.ALPHA, ALPHA_INVISIBLE, ALPHA_VISIBLE);
    }

    /**
     * Create a fade out animator for the supplied view.
     *
     * @param view the view to fade out
     * @return the alpha animator
     */
    private ObjectAnimator createFadeOutAnimator(final View view) {
        // Always starts from fully opaque, regardless of the current alpha.
        return ObjectAnimator.ofFloat(view, View.ALPHA, ALPHA_VISIBLE, ALPHA_INVISIBLE);
    }

    /**
     * Removes any buttons from the informational message.
     */
    public void clearButtons() {
        buttonContainer.removeAllViews();
    }

    /**
     * Hides the informational message with an animation.
     *
     * @param v the clicked view
     */
    @Override
    public void onClick(View v) {
        // This view can serve as a button's click listener so that the button dismisses the
        // message.
        hide(true);
    }

    // Interfaces

    /**
     * Callback notified when the {@link InformationalView} has been hidden.
     */
    public interface InformationalListener {
        void onInformationalHidden();
    }

    /**
     * All callbacks are empty, so subclasses override only the ones they need.
     */
    public abstract static class ContentFadeListener {
        public void onContentBeginFadeOut() {
        }

        public void onContentEndFadeOut() {
        }

        public void onContentBeginFadeIn() {
        }

        public void onContentEndFadeIn() {
        }
    }

    // Getters and setters

    public void setInformationalListener(final InformationalListener informationalListener) {
        this.informationalListener = informationalListener;
    }

    public void setContentFadeListener(final ContentFadeListener contentFadeListener) {
        this.contentFadeListener = contentFadeListener;
    }

}
