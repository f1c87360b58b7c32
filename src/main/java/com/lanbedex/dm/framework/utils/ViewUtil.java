package com.lanbedex.dm.framework.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.masterdetail.LayoutPanes;
import com.lanbedex.dm.framework.ui.activities.NavigationState;
import com.lanbedex.dm.framework.views.fabdial.FabSpeedDial;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Date;

/**
 * Container class for view utility methods (animating, UI size, etc...)
 */
public final class ViewUtil {

    private final static int FAB_ANIM_DURATION = 200;
    private final static int FAB_HIDE_ROTATION = -360;
    /**
     * Starts at 0, so the very first overlay request always passes the delay check in
     * shouldOverlayOpen.
     */
    private static long lastClickedTime = 0;
    private static final long minClickDelay = 500;
    private static final int FORM_GENERATOR_IDS_STARTING_POINT = 2000;

    /**
     * Key used to request clearing of the back stack.
     */
    public static final String CLEAR_BACK_STACK = "clearBackStack";

    private ViewUtil() {
        // static methods
    }

    /**
     * Adjust weights of and visibilities of the two panels.
     *
     * @param ctx           the context
     * @param panelOne      First panel(View)
     * @param panelTwo      Second panel(View)
     * @param panes         what panels are currently visible (single, double)
     * @param animate       Should we animate the panels when dual pane
     * @param applyToParent if true both panels are shown and their weights adjusted (tablets),
     *                      otherwise only the visibilities are toggled (phones)
     */
    public static void adjustPanelWeights(
            Context ctx,
            final View panelOne,
            final View panelTwo,
            LayoutPanes panes,
            boolean animate,
            boolean applyToParent) {

        // Phones show one pane at a time: both DOUBLE_LIST and SINGLE show only panelOne, and
        // DOUBLE_DETAILS shows only panelTwo. A LayoutPanes value not listed here changes no
        // visibility.
        if (!applyToParent) {//for phones

            switch (panes) {
                case DOUBLE_LIST:
                    panelOne.setVisibility(View.VISIBLE);
                    panelTwo.setVisibility(View.GONE);
                    break;
                case DOUBLE_DETAILS:
                    panelOne.setVisibility(View.GONE);
                    panelTwo.setVisibility(View.VISIBLE);
                    break;
                case SINGLE:
                    panelOne.setVisibility(View.VISIBLE);
                    panelTwo.setVisibility(View.GONE);
                    break;
            }
        } else { //for tablets
            //set visibility
            panelOne.setVisibility(View.VISIBLE);
            panelTwo.setVisibility(View.VISIBLE);

            //get layout params of both panels
            LinearLayout.LayoutParams paramListPanel = (LinearLayout.LayoutParams) panelOne
                    .getLayoutParams();
            LinearLayout.LayoutParams paramDetailsPanel = (LinearLayout.LayoutParams) panelTwo
                    .getLayoutParams();

            //weights
            TypedValue outValueFull = new TypedValue();
            TypedValue outValueList = new TypedValue();
            TypedValue outValueDetails = new TypedValue();

            //get resources
            Resources resources = ctx.getResources();
            // The weights are read as resolved float values, so the resources must hold floats;
            // getFloat on another type gives a meaningless number.
            resources.getValue(R.dimen.full_weight, outValueFull, true);
            resources.getValue(R.dimen.list_weight, outValueList, true);
            resources.getValue(R.dimen.details_weight, outValueDetails, true);

            //set the two panels' weights
            switch (panes) {
                case DOUBLE_LIST:
                case DOUBLE_DETAILS:
                    paramListPanel.weight = outValueList.getFloat();
                    paramDetailsPanel.weight = outValueDetails.getFloat();
                    break;
                case SINGLE:
                    paramListPanel.weight = outValueFull.getFloat();
                    // In SINGLE the details pane gets weight 0, and since the check below requires
                    // weight > 0 it is never slid in.
                    paramDetailsPanel.weight = 0;
                    break;
            }

            //panel 1
            panelOne.setLayoutParams(paramListPanel);
            // Only panes that end up with a positive weight are animated, and both animate the
            // same way with slide_in_left.
            if (paramListPanel.weight > 0 && animate) {
                slideViewInLeft(ctx, panelOne);
            }

            //panel 2 (details)
            panelTwo.setLayoutParams(paramDetailsPanel);
            if (paramDetailsPanel.weight > 0 && animate) {
                slideViewInLeft(ctx, panelTwo);
            }
        }

    }

    /**
     * Move the view off the screen on the given direction
     *
     * @param ctx      the context
     * @param animLeft If true, then the view will move left, otherwise it moves to the right
     * @param target   The view to apply the animation to
     * @param listener A callback for the animation start/end (optional)
     */
    public static void moveViewOffScreen(Context ctx, boolean animLeft, View target, AnimationListener listener) {
        // Loading the animation does not depend on target, so a null target just means nothing is
        // animated.
        Animation anim;

        if (animLeft) {
            anim = AnimationUtils.loadAnimation(ctx, R.anim.slide_out_left);
        } else {
            anim = AnimationUtils.loadAnimation(ctx, R.anim.slide_out_right);
        }

        // Only set when a listener is given, so the animation keeps the listener it loaded with
        // otherwise.
        if (listener != null) {
            anim.setAnimationListener(listener);
        }

        if (target != null) {
            // If the target is not null, the animation will execute even if the passed listener is null
            target.startAnimation(anim);
        }
    }

    /**
     * Move the view on to the screen from the given direction
     *
     * @param ctx      the context
     * @param animLeft If true, then the view will move left, otherwise it moves to the right
     * @param target   The view to apply the animation to
     * @param listener A callback for the animation start/end (optional)
     */
    public static void moveViewOnScreen(Context ctx, boolean animLeft, View target, AnimationListener listener) {
        Animation anim;

        if (animLeft) {
            anim = AnimationUtils.loadAnimation(ctx, R.anim.slide_in_left);
        } else {
            anim = AnimationUtils.loadAnimation(ctx, R.anim.slide_in_right);
        }

        if (listener != null) {
            anim.setAnimationListener(listener);
        }

        if (target != null) {
            // If the target is not null, the animation will execute even if the passed listener is null
            target.startAnimation(anim);
        }
    }

    /**
     * Convert pixels to dp for the current screen resolution.
     */
    public static float pixelsToDP(Context context, float pixelValue) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Example: 300 px at density 2.0 gives 150 dp. No rounding is done.
        return pixelValue / (metrics.density);
    }

    /**
     * Convert pixels to scaled pixels (sp) for the current screen resolution.
     *
     * @param context
     * @param pixelValue
     * @return the scaled pixels representation of {@code pixelValue}
     */
    public static float pixelsToSp(Context context, float pixelValue) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // scaledDensity includes the user's font scale, so the result changes when font size
        // settings change.
        return pixelValue / (metrics.scaledDensity);
    }


    /**
     * Generates a value suitable for use as the value of attribute {@link android.R.attr#id}
     * <p>
     * See {@link View#generateViewId()}
     *
     * @return a generated View id
     */
    public static int generateViewId() {
        return View.generateViewId();
    }

    /**
     * Generate a view id that is associated with a form's id.
     *
     * @param formId The id of the form, or -1 for none.
     * @return The generated view id.
     */
    public static int generateViewId(int formId) {
        // -1 means no form: the id falls back to View.generateViewId.
        if (formId == -1) {
            return generateViewId();
        } else {
            // Form ids map to 2000 + formId, e.g. form 5 gives 2000 + 5 = 2005. The same form
            // always gets the same id, but these ids are not reserved against generated ids.
            return FORM_GENERATOR_IDS_STARTING_POINT + formId;
        }
    }

    public static void slideViewInLeft(Context ctx, View view) {
        Animation anim = AnimationUtils.loadAnimation(ctx, R.anim.slide_in_left);
        view.startAnimation(anim);
    }

    public static void slideViewOutLeft(
            Context ctx,
            final View view,
            final LinearLayout.LayoutParams params) {
        Animation anim = AnimationUtils.loadAnimation(ctx, R.anim.slide_out_left);
        anim.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The new layout params are applied only when the slide-out finishes, so the size
                // change happens after the view has left the screen.
                view.setLayoutParams(params);

            }
        });
        view.startAnimation(anim);
    }

    /**
     * A utility method to convert a drawable to grayscale
     */
    public static Drawable convertDrawableToGrayScale(Drawable drawable) {
        return DrawableUtil.applyColourFilter(drawable, Color.LTGRAY);
    }

    private static void slideInActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // The transition is overridden right after starting the activity, because
        // overridePendingTransition applies to the most recent start.
        slideInActivity(activity);
    }

    public static void slideInActivity(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void slideInDialogActivity(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out);
    }

    public static void slideOutDialogActivity(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.slide_out_bottom);
    }

    private static void slideInActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        slideInActivity(activity);
    }

    private static void slideInActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
        // requireActivity throws if the fragment is not attached.
        slideInActivity(fragment.requireActivity());
    }

    /**
     * Start an activity from a {@link android.content.Context}
     *
     * @param context               a Context from which to start the activity
     * @param intent                the intent to use in starting the activity
     * @param shouldAnimateActivity If TRUE {@code context} must be an {@link android.app.Activity}.
     *                              The activity will be invoked with a special slide in
     *                              animation
     */
    public static void startActivity(Context context, Intent intent, boolean shouldAnimateActivity) {
        startActivity(context, intent, shouldAnimateActivity, null);
    }

    /**
     * Start an activity from a {@link android.content.Context}
     *
     * @param context               a Context from which to start the activity
     * @param intent                the intent to use in starting the activity
     * @param shouldAnimateActivity If TRUE {@code context} must be an {@link android.app.Activity}.
     *                              The activity will be invoked with a special slide in
     *                              animation
     * @param bundle                Additional options for how the Activity should be started.
     */
    public static void startActivity(Context context, Intent intent, boolean shouldAnimateActivity, Bundle bundle) {
        // Marks the caller as entering a new screen before launch, whichever branch is taken.
        if (context instanceof NavigationState) {
            ((NavigationState) context).setEnteringNewScreen(true);
        }
        // The animation needs an Activity. A non-Activity context starts without a slide, with the
        // bundle. The animated path drops the bundle.
        if (shouldAnimateActivity && (context instanceof Activity)) {
            slideInActivity((Activity) context, intent);
        } else {
            context.startActivity(intent, bundle);
        }
    }

    public static void startOverlayActivity(Context context, Intent intent, boolean shouldAnimateActivity) {
        if (shouldOverlayOpen()) {
            if (context instanceof NavigationState) {
                ((NavigationState) context).setEnteringNewScreen(true);
            }
            if (shouldAnimateActivity && (context instanceof Activity)) {
                Activity activity = ((Activity) context);
                activity.startActivity(intent);
                // A 0,0 override disables the transition animation, so an "animated" overlay opens
                // with no motion; the non-animated branch keeps the default.
                activity.overridePendingTransition(0, 0);
            } else {
                context.startActivity(intent);
            }
        }
    }

    public static void startOverlayActivityForResult(Activity activity,
                                                     Intent intent,
                                                     int requestCode,
                                                     boolean shouldAnimateActivity,
                                                     Bundle bundle) {
        // Debounced: rejected calls do nothing, with no callback.
        if (shouldOverlayOpen()) {
            if (activity instanceof NavigationState) {
                ((NavigationState) activity).setEnteringNewScreen(true);
            }
            if (shouldAnimateActivity) {
                activity.startActivityForResult(intent, requestCode, bundle);
                activity.overridePendingTransition(0, 0);
            } else {
                activity.startActivityForResult(intent, requestCode, bundle);
            }
        }
    }

    public static void startOverlayActivityForResult(Fragment fragment,
                                                     Intent intent,
                                                     int requestCode,
                                                     boolean shouldAnimateActivity) {
        if (shouldOverlayOpen()) {
            // getActivity may be null if the fragment is detached; the animated branch then fails
            // at overridePendingTransition.
            Activity activity = fragment.getActivity();
            if (activity instanceof NavigationState) {
                ((NavigationState) activity).setEnteringNewScreen(true);
            }
            if (shouldAnimateActivity) {
                fragment.startActivityForResult(intent, requestCode);
                activity.overridePendingTransition(0, 0);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
        }
    }

    public static void startOverlayActivityForResult(Activity activity,
                                                     Intent intent,
                                                     int requestCode,
                                                     boolean shouldAnimateActivity) {
        if (shouldOverlayOpen()) {
            if (activity instanceof NavigationState) {
                ((NavigationState) activity).setEnteringNewScreen(true);
            }
            if (shouldAnimateActivity) {
                activity.startActivityForResult(intent, requestCode);
                activity.overridePendingTransition(0, 0);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * This method is to make sure the overlay activity dialogs are opened only once
     */
    private static boolean shouldOverlayOpen() {
        // Debounce shared by every overlay launcher: a call within 500 ms (minClickDelay) of the
        // previous call returns false. lastClickedTime is updated even when the call is rejected,
        // so repeated taps every 400 ms keep every tap after the first blocked. The static fields
        // are unsynchronized, which relies on callers being on the main thread.
        long clickTime = new Date().getTime();
        // Worked example: last call at t=10_000, this one at t=10_400 gives 400 > 500 false; at
        // t=10_501 it gives 501 > 500 true. A call exactly 500 ms later is still rejected.
        boolean shouldOpen = clickTime - lastClickedTime > minClickDelay;
        lastClickedTime = clickTime;
        return shouldOpen;
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode,
                                              boolean shouldAnimateActivity, boolean enteringNewScreen) {
        // The flag is only set when enteringNewScreen is true; it is never cleared here.
        if (activity instanceof NavigationState) {
            if (enteringNewScreen) {
                ((NavigationState) activity).setEnteringNewScreen(true);
            }
        }
        if (shouldAnimateActivity) {
            slideInActivityForResult(activity, intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        if (activity instanceof NavigationState) {
            ((NavigationState) activity).setEnteringNewScreen(true);
        }
        activity.startActivityForResult(intent, requestCode, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode,
                                              boolean shouldAnimateActivity) {
        startActivityForResult(activity, intent, requestCode, shouldAnimateActivity, true);
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode,
                                              boolean shouldAnimateActivity, boolean enteringNewScreen) {
        startActivityForResult(fragment, intent, requestCode, shouldAnimateActivity, enteringNewScreen, null);
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode,
                                              boolean shouldAnimateActivity, boolean enteringNewScreen, Bundle options) {
        FragmentActivity fragmentActivity = fragment.getActivity();
        if (fragmentActivity instanceof NavigationState) {
            if (enteringNewScreen) {
                ((NavigationState) fragmentActivity).setEnteringNewScreen(true);
            }
        }
        if (shouldAnimateActivity) {
            // The animated path ignores options.
            slideInActivityForResult(fragment, intent, requestCode);
        } else {
            fragment.startActivityForResult(intent, requestCode, options);
        }
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode,
                                              boolean shouldAnimateActivity) {
        startActivityForResult(fragment, intent, requestCode, shouldAnimateActivity, true);
    }

    public static void slideOutActivity(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    public static void flipViewHorizontal(View view) {
        view.setScaleX(-1);
    }

    public static boolean isValidFragment(Fragment fragment) {
        // Fragments that are merely not yet attached (never added) still count as valid; only null
        // or detached ones are rejected.
        return fragment != null && !fragment.isDetached();
    }

    public static boolean isValidActivity(Activity activity) {
        // An activity that is finishing or being recreated for a configuration change is treated
        // as invalid.
        return activity != null && !activity.isDestroyed() && !activity.isFinishing()
                && !activity.isChangingConfigurations();
    }

    public static boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            return isValidActivity((Activity) context);
        }
        // Any non-null context that is not an Activity is treated as valid.
        return true;
    }

    /**
     * This method converts dp unit to equivalent pixels, depending on device density.
     *
     * @param resources A resources object, or a cached copy of a resources object
     * @param dp        A value in dp (density independent pixels) unit. Which we need to convert into
     *                  pixels
     * @return A float value to represent px equivalent to dp depending on device density
     */
    public static float dpToPixels(Resources resources, float dp) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The + 0.5f is the usual rounding offset for a later int cast, but the float returned
        // already includes it: 10 dp at density 2.0 gives 20.5.
        return dp * (metrics.density) + 0.5f;
    }

    /**
     * This method converts sp unit to equivalent pixels, depending on device density.
     *
     * @param resources A resources object, or a cached copy of a resources object
     * @param sp        A value in sp (scale independent pixels)
     * @return A float value to represent px equivalent to sp depending on device density
     */
    public static float spToPixels(Resources resources, float sp) {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return sp * (metrics.scaledDensity);
    }

    /**
     * Expands the view with a slide down animation.
     *
     * @param v the view to expand.
     */
    public static void expandView(final View v, long duration) {
        if (v == null) {
            return;
        }
        // Passes the raw constants MATCH_PARENT (-1) and WRAP_CONTENT (-2) as measure specs, not
        // values built with MeasureSpec.makeMeasureSpec; targetHeight is whatever measurement that
        // produces.
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // Height 1 rather than 0 keeps the view laid out and visible from the first frame, and it
        // is set before VISIBLE so the view does not flash at full size.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the last frame the height switches to WRAP_CONTENT rather than staying at the
                // measured pixel value, so later content changes can resize the view. Earlier
                // frames scale linearly, e.g. targetHeight 300 at interpolatedTime 0.5 gives 150.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the framework that the animation resizes the view, so layout is redone on
                // each frame instead of only the drawing being transformed.
                return true;
            }
        };

        a.setDuration(duration);
        v.startAnimation(a);
    }

    /**
     * Slides the given view up and then hides it when the animation is complete.
     *
     * @param v                   The view to slide up.
     * @param animationDurationMs duration of the animation in milliseconds.
     */
    public static void collapseView(final View v, final long animationDurationMs, AnimationListener animationListener) {
        if (v == null) {
            return;
        }
        // Uses the last measured height, so the view must already have been laid out; otherwise
        // this is 0 and the view just becomes GONE at the end.
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the view is hidden but its layout height is left at whatever
                // the previous frame set, not restored. A later expandView measures the view
                // again, so that does not depend on the stale height.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // Subtracts the truncated scaled height, e.g. 300 - (int)(300 * 0.33) = 300 -
                    // 99 = 201.
                    v.getLayoutParams().height = initialHeight -
                            (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(animationDurationMs);
        if (animationListener != null) {
            a.setAnimationListener(animationListener);
        }
        v.startAnimation(a);
    }

    /**
     * Convert all {@link URLSpan}s in {@code textView} into the defensive class
     * {@link DefensiveURLSpan}.
     *
     * @param textView
     */
    public static void applyDefensiveURLSpan(TextView textView) {
        // Requires the text to be a SpannableString, for example set with BufferType.SPANNABLE.
        // Any other CharSequence type fails this cast with ClassCastException.
        SpannableString text = (SpannableString) textView.getText();
        // Each URLSpan is replaced in place over the same start and end range, keeping its URL;
        // the flags are reset to 0.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new DefensiveURLSpan(span.getURL()), start, end, 0);
        }
        // A second pass rebuilds the DefensiveURLSpans that were already present, including those
        // just added, again with flags 0.
        for (DefensiveURLSpan span : text.getSpans(0, text.length(), DefensiveURLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new DefensiveURLSpan(span.getURL()), start, end, 0);
        }
    }


    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static void showFloatingActionButton(final FloatingActionButton fab, final FloatingActionButton.OnVisibilityChangedListener listener) {
        //if the fab is visible it means that it is animating
        if (fab.getVisibility() == View.VISIBLE) {
            // Ensure the fab is visible
            fab.setVisibility(View.VISIBLE);
            fab.setAlpha(1.0f);
            fab.setScaleY(1.0f);
            fab.setScaleX(1.0f);
            //It is already animating no need to start animate it again
            if (listener != null) {
                listener.onShown(fab);
            }
        } else {
            // Starts hidden, shrunk and rotated -360 degrees, so the animation spins one full turn
            // back to 0 while growing and fading in over 200 ms.
            fab.setAlpha(0f);
            fab.setScaleY(0f);
            fab.setScaleX(0f);
            fab.setRotation(FAB_HIDE_ROTATION);
            fab.animate().scaleX(1.00F).scaleY(1.00F).alpha(1.00F).rotation(0f).setDuration(FAB_ANIM_DURATION).setInterpolator(new FastOutLinearInInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Visibility is set at animation start, not before, so the view becomes
                    // visible only once the properties have been reset to the collapsed state.
                    fab.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Calls the widget's own show() after the custom animation, so the widget's
                    // internal visibility state matches what is on screen.
                    fab.show();
                    if (listener != null) {
                        listener.onShown(fab);
                    }
                }
            });
        }
    }

    /**
     * {@link #showFloatingActionButton(FloatingActionButton, FloatingActionButton.OnVisibilityChangedListener)}
     *
     * @param fab
     * @param listener
     */
    public static void showFloatingActionButtonSpeedDial(final FabSpeedDial fab, final FabSpeedDial.OnVisibilityChangedListener listener) {
        // Same as showFloatingActionButton but for FabSpeedDial with its own listener type; keep
        // the two in step.
        if (fab.getVisibility() == View.VISIBLE) {
            // Ensure the fab is visible
            fab.setVisibility(View.VISIBLE);
            fab.setAlpha(1.0f);
            fab.setScaleY(1.0f);
            fab.setScaleX(1.0f);
            //It is already animating no need to start animate it again
            if (listener != null) {
                listener.onShown(fab);
            }
        } else {
            fab.setAlpha(0f);
            fab.setScaleY(0f);
            fab.setScaleX(0f);
            fab.setRotation(FAB_HIDE_ROTATION);
            fab.animate().scaleX(1.00F).scaleY(1.00F).alpha(1.00F).rotation(0f).setDuration(FAB_ANIM_DURATION).setInterpolator(new FastOutLinearInInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    fab.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    fab.show();
                    if (listener != null) {
                        listener.onShown(fab);
                    }

                }
            });
        }
    }

    public static void hideFloatingActionButton(final FloatingActionButton fab, final FloatingActionButton.OnVisibilityChangedListener listener) {
        //if the fab is visible it means that it is animating
        if (fab.getVisibility() == View.VISIBLE) {
            // Only a visible button is animated out. For a hidden button the listener still gets
            // onHidden right away, so callers always get exactly one callback.
            fab.animate().scaleX(0).scaleY(0).alpha(0f).rotation(FAB_HIDE_ROTATION).setDuration(FAB_ANIM_DURATION).setInterpolator(new FastOutLinearInInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Ensuring correct visibility when animating
                    // the codes might be called multiple times
                    fab.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Order matters here: the view becomes GONE and the listener is told before
                    // the widget's hide() runs.
                    fab.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onHidden(fab);
                    }
                    fab.hide();
                }
            });
        } else {
            if (listener != null) {
                listener.onHidden(fab);
            }
        }
    }

    /**
     * {@link #hideFloatingActionButton(FloatingActionButton, FloatingActionButton.OnVisibilityChangedListener)}
     *
     * @param fab
     * @param listener
     */
    public static void hideFloatingActionButtonSpeedDial(final FabSpeedDial fab, final FabSpeedDial.OnVisibilityChangedListener listener) {
        if (fab.getVisibility() == View.VISIBLE) {
            // Mirrors hideFloatingActionButton for FabSpeedDial; keep the two in step.
            fab.animate().scaleX(0).scaleY(0).alpha(0f).rotation(FAB_HIDE_ROTATION).setDuration(FAB_ANIM_DURATION).setInterpolator(new FastOutLinearInInterpolator()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    fab.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    fab.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onHidden(fab);
                    }
                    fab.hide();
                }
            });
        } else {
            if (listener != null) {
                listener.onHidden(fab);
            }
        }
    }

    public static void setFloatingActionButtonIcon(Context ctx, FloatingActionButton mFabButton, int drawable) {
        // 0 means no icon, and the current image is left unchanged.
        if (drawable != 0) {
            mFabButton.setImageDrawable(DrawableUtil.getColouredDrawable(ctx,
                    drawable,
                    R.color.details_fab_icon));
        }
    }

    private static void addExtraPadding(int leftPadding,
                                        int rightPadding,
                                        int extraTopPadding,
                                        int extraBottomPadding,
                                        View view) {
        // Relative (start/end) padding is used, so the left and right arguments map to start and
        // end and swap under RTL layouts.
        int initialBottomPadding = view.getPaddingBottom();
        int initialEndPadding = view.getPaddingEnd();
        int initialTopPadding = view.getPaddingTop();
        int initialStartPadding = view.getPaddingStart();
        int bottomPadding = initialBottomPadding + extraBottomPadding;
        int endPadding = initialEndPadding + rightPadding;
        int topPadding = initialTopPadding + extraTopPadding;
        int startPaddingTotal = initialStartPadding + leftPadding;
        view.setPaddingRelative(startPaddingTotal, topPadding, endPadding, bottomPadding);
    }

    public static void addDynamicScreenItemPadding(View view) {
        Resources resources = view.getContext().getResources();
        // Dimensions are truncated to int, not rounded.
        int leftPadding = (int) resources.getDimension(R.dimen.dynamic_layout_margin_left);
        int rightPadding = (int) resources.getDimension(R.dimen.dynamic_layout_margin_right);
        addExtraPadding(leftPadding, rightPadding, 0, 0, view);
    }
}
