package com.lanbedex.selfservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import backend.BackendServer;
import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.db.CitizenUserDatabasehelper;
import com.lanbedex.citizenframeworklib.navigation.LandingActivity;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.views.VisibilityToggleEditText;
import java.util.List;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 21: cases, payments, services, appointments, offices and help (J36-J45), from LaunchActivity. */
@RunWith(RobolectricTestRunner.class)
public class CasesAndServicesJobsTest {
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
        AppHost.endProcess();
        // the per-user database singleton is held under its base type, which endProcess leaves
        java.lang.reflect.Field instance = CitizenUserDatabasehelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Activity signIn() {
        Activity screen = AppHost.click(AppHost.launch(), "Agree");
        ((VisibilityToggleEditText) screen.findViewById(com.lanbedex.dm.framework.R.id.activity_login_id)).setText("jane");
        ((VisibilityToggleEditText) screen.findViewById(com.lanbedex.dm.framework.R.id.activity_login_password)).setText("Passw0rd1");
        screen = AppHost.click(screen, "Log in");
        for (int i = 0; i < 10 && !(screen instanceof LandingActivity); i++) screen = AppHost.follow(screen);
        return screen;
    }

    /** Opens the drawer and taps the menu item with the given title. */
    private static Activity menu(Activity screen, String title) {
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        AppHost.idle();
        ListView list = screen.findViewById(R.id.navigation_menu_list);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof JSONMenu && title.equals(((JSONMenu) item).getTitle())) {
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
                for (int k = 0; k < 5; k++) AppHost.idle();
                return AppHost.follow(screen);
            }
        }
        throw new AssertionError("no menu " + title);
    }

    /** Taps the shown text's nearest clickable view (a list row, a tab) and follows what the app starts. */
    private static Activity tap(Activity activity, String text) {
        android.view.View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + AppHost.visibleTexts(activity));
        while (!view.hasOnClickListeners() && view.getParent() instanceof android.view.View) view = (android.view.View) view.getParent();
        view.performClick();
        return AppHost.follow(activity);
    }

    private static android.view.View find(android.view.View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void show(String step, Activity screen) {
        System.out.println("== " + step + " -> " + screen.getClass().getSimpleName() + ": " + AppHost.visibleTexts(screen));
    }

    private static void tryStep(Runnable r) {
        try { r.run(); } catch (Throwable t) { System.out.println("== FAILED"); t.printStackTrace(System.out); }
    }

    @Test
    public void exploreCases() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity s = menu(signIn(), "My cases");
        show("cases", s);
        tryStep(() -> show("call", tap(s, "Call Alex")));
        tryStep(() -> show("email", tap(s, "Email Alex")));
    }

    @Test
    public void exploreCaseDetails() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity s = menu(signIn(), "Case details");
        show("client cases", s);
        Activity[] d = {null};
        tryStep(() -> { d[0] = tap(s, "CSE-1001"); show("details", d[0]); });
        for (String tab : List.of("Members", "Payments", "Programs")) {
            tryStep(() -> { d[0] = tap(d[0], tab); for (int k = 0; k < 10; k++) AppHost.idle(); show(tab, d[0]); });
        }
        tryStep(() -> { d[0] = tap(d[0], "Members"); show("member", tap(d[0], "Lily Doe")); });
    }

    @Test
    public void explorePayments() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity s = menu(signIn(), "Payments");
        show("payments", s);
    }

    @Test
    public void exploreServices() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity s = menu(signIn(), "Services");
        show("services", s);
    }

    @Test
    public void exploreAppointments() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity s = menu(signIn(), "Appointments");
        show("appointments", s);
    }

    @Test
    public void exploreOffices() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity s = menu(signIn(), "Offices");
        show("offices", s);
    }

    @Test
    public void exploreHelp() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity s = menu(signIn(), "Help");
        show("help", s);
    }
}
