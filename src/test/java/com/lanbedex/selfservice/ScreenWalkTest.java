/*
 * Walks the app from its first screen by dispatched touch events on a fixed-size screen drawn with
 * native graphics, and collects layout faults instead of stopping at the first. touch finds a view
 * by description or text, presses at the centre of its visible rectangle, and draws about a second
 * of frames so slides settle. check walks the laid-out tree and records controls that have zero
 * size, are only partly shown, or are covered at the points a touch would use. hit and within
 * stand in for touch dispatch: hit finds the topmost clickable view at a point, and within tells
 * whether that is the control or lies inside it.
 */
package com.lanbedex.selfservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import backend.BackendServer;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lanbedex.citizenframeworklib.navigation.LandingActivity;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app on a phone of 360 by 740 dp, laid out and drawn as a device does, walked by touch from its start: each
 * control and text that a screen shows has a size, lies on the screen (or in a list or scroll view) and is
 * reached by a touch at its centre (or, where a sheet lies over its lower half, above it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    /**
     * Started once for the class, as the single test only signs in and opens screens.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(AppHost.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void endProcess() throws Exception {
        // Ends the app process after the test; the server keeps running until stopServer.
        AppHost.endProcess();
    }

    @Test
    public void eachScreenFromTheStartIsUsableByTouch() {
        // Faults are gathered across every screen and reported together by the final assertion, so
        // one bad layout does not hide the rest.
        List<String> faults = new ArrayList<>();
        // The first screen is checked, then its Agree control is touched to reach the login.
        Activity login = touch(check(AppHost.launch(), faults), "Agree");
        for (String link : List.of("Forgot password?", "New here? Create an account")) {
            // Each link's screen is checked and closed, leaving the login on top for the next
            // link.
            Activity screen = check(touch(check(login, faults), link), faults);
            screen.finish();
        }
        ((EditText) login.findViewById(R.id.activity_login_id).findViewById(R.id.visibility_toggle_edit_text)).setText("jane");
        ((EditText) login.findViewById(R.id.activity_login_password).findViewById(R.id.visibility_toggle_edit_text)).setText("Passw0rd1");
        // The credentials are set straight into the login's inner edit texts; only the log-in
        // button is touched.
        Activity landing = touch(login, "Log in");
        // Follows up to eight times, since several screens may come between login and landing; any
        // other final screen fails the next assertion with its texts.
        for (int i = 0; i < 8 && !(landing instanceof LandingActivity); i++) landing = AppHost.follow(landing);
        assertEquals(AppHost.visibleTexts(landing).toString(), LandingActivity.class, landing.getClass());
        check(landing, faults);
        ListView menu = landing.findViewById(com.lanbedex.citizenframeworklib.R.id.navigation_menu_list);
        for (int position = 0; position < menu.getCount(); position++) {
            if (!(menu.getItemAtPosition(position) instanceof JSONMenu)) continue;
            String title = ((JSONMenu) menu.getItemAtPosition(position)).getTitle();
            // Sign out is skipped because it would end the session the rest of the walk needs.
            if (title.equals("Sign out")) continue;
            // The drawer is opened through the button whose content description is the nav drawer
            // string, then the list is scrolled so the item is laid out before the check.
            touch(landing, landing.getString(com.lanbedex.citizenframeworklib.R.string.nav_drawer_button));
            menu.setSelection(position);
            // The open drawer is checked as the overlay part, with hit tests still run on the
            // whole decor view; then the screen the item opens is checked.
            Activity screen = check(touch(check(landing, menu, faults), title), faults);
            // Screens that open another activity are closed so the landing drawer stays reachable;
            // an item that keeps the landing screen leaves it in place.
            if (screen != landing) {
                screen.finish();
                AppHost.idle();
            }
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** Touches the centre of the shown view with the given text or description, as a finger does, and follows. */
    private static Activity touch(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + AppHost.visibleTexts(activity));
        Rect shown = new Rect();
        view.getGlobalVisibleRect(shown);
        // Uses the centre of the visible rectangle rather than of the whole view, so a partly
        // clipped view is touched on its shown part.
        float x = shown.exactCenterX(), y = shown.exactCenterY();
        long time = SystemClock.uptimeMillis();
        // Down and up on the same point, 80 ms apart, make a plain tap rather than a long press or
        // a scroll.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 80, MotionEvent.ACTION_UP, x, y, 0));
        // Frames are drawn before and after following, so the drawer's slide and the new screen's
        // layout finish before anything is looked up.
        draw(root);
        Activity next = AppHost.follow(activity);
        draw(next.getWindow().getDecorView());
        return next;
    }

    /** A second of the screen's frames, which move what slides (a drawer) on. */
    private static void draw(View root) {
        // The bitmap takes the root's laid-out size, which must be above zero for createBitmap to
        // succeed.
        Canvas screen = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms advance the main looper by 960 ms, drawing after every step as a
        // device's frame loop would.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(screen);
        }
    }

    /**
     * Children are searched from the last drawn back, so an overlay on top is found before the
     * view under it. Each subtree is matched first by content description, which icon buttons
     * carry instead of text, and then by AppHost.find on its text.
     */
    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (text.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return AppHost.find(view, text);
    }

    /** Lays the screen out and notes each shown control or text that is 0 px, off the screen or out of a touch's reach. */
    private static Activity check(Activity activity, List<String> faults) {
        return check(activity, activity.getWindow().getDecorView(), faults);
    }

    /** The same for a part of the screen that lies over the rest (an open drawer). */
    private static Activity check(Activity activity, View part, List<String> faults) {
        AppHost.idle();
        check(part, activity.getWindow().getDecorView(), activity.getClass().getSimpleName(), faults);
        return activity;
    }

    private static void check(View view, View root, String screen, List<String> faults) {
        if (!view.isShown()) return;
        // A control is anything clickable, any edit field, or a text view with text; empty labels
        // and pure layout views are only walked through.
        boolean control = view.isClickable() || view instanceof EditText || view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (control) {
            String name = screen + ": " + view.getClass().getSimpleName() + " " + (view instanceof TextView ? "\"" + ((TextView) view).getText() + "\"" : idName(view));
            Rect shown = new Rect();
            boolean onScreen = view.getGlobalVisibleRect(shown);
            // The second probe lies a quarter of the way down from the visible top. For a view
            // shown from y 600 to 680, the centre probe is at 640 and the upper one at 620, so a
            // sheet over its lower half still lets a touch through.
            int x = shown.centerX(), y = shown.centerY(), top = shown.top + shown.height() / 4;
            // A zero width or height is a fault anywhere, even inside a list.
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                faults.add(name + " is " + view.getWidth() + " x " + view.getHeight() + " px");
            } else if (!scrolled(view)) {
                // Outside scrolling containers a control must be shown whole: a visible rectangle
                // smaller than the view means the screen edge or its parent cuts it. A clickable
                // control must also take a touch at one of the two probes.
                if (!onScreen || shown.width() < view.getWidth() || shown.height() < view.getHeight()) {
                    faults.add(name + " lies off the screen, or out of its parent, shown at " + shown);
                } else if (view.isClickable() && !within(view, hit(root, x, y)) && !within(view, hit(root, x, top))) {
                    faults.add(name + " is under " + hit(root, x, y));
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) check(((ViewGroup) view).getChildAt(i), root, screen, faults);
        }
    }

    private static String idName(View view) {
        // NO_ID is -1, so views without an id get an empty name instead of a resource lookup.
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
    }

    /** In a list, a scroll view, a pager or a bottom sheet, a view is brought on the screen by scrolling or dragging. */
    private static boolean scrolled(View view) {
        // Starts at the view itself so that a control which is itself a bottom sheet counts. The
        // container tests skip the view, so a list or scroll view is still checked as a control of
        // its screen.
        for (Object parent = view; parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent != view && (parent instanceof AbsListView || parent instanceof RecyclerView || parent instanceof ScrollView || parent instanceof NestedScrollView
                    || parent instanceof HorizontalScrollView || parent instanceof ViewPager)) return true;
            ViewGroup.LayoutParams params = ((View) parent).getLayoutParams();
            // A bottom sheet's place depends on how far it is dragged, so its contents are exempt
            // like scrolled ones.
            if (params instanceof CoordinatorLayout.LayoutParams && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof BottomSheetBehavior) return true;
        }
        return false;
    }

    /** The view that a touch at the point goes to first: the last drawn clickable one under it. */
    private static View hit(View view, int x, int y) {
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false for a view with nothing on screen, so hidden views,
        // clipped-away views and views away from the point all give null.
        if (!view.isShown() || !view.getGlobalVisibleRect(shown) || !shown.contains(x, y)) return null;
        if (view instanceof ViewGroup) {
            // Children are tried from last to first because the last drawn child lies on top and
            // gets the touch first.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) return found;
            }
        }
        // A view that is not clickable returns null, so the search falls back to earlier siblings
        // and then to a clickable parent.
        return view.isClickable() ? view : null;
    }

    private static boolean within(View view, View hit) {
        // True when the control is the hit view or one of its ancestors, so a touch landing on a
        // child inside the control counts; a null hit gives false.
        for (Object v = hit; v instanceof View; v = ((View) v).getParent()) {
            if (v == view) return true;
        }
        return false;
    }
}
