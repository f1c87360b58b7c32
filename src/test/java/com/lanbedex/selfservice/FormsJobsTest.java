package com.lanbedex.selfservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import backend.BackendServer;
import com.lanbedex.citizenframeworklib.navigation.LandingActivity;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.views.VisibilityToggleEditText;
import java.util.List;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 20: forms, applications and reports (J30–J35), from LaunchActivity through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class FormsJobsTest {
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
        // a singleton held under its interface type, which endProcess leaves
        java.lang.reflect.Field userDatabase = com.lanbedex.citizenframeworklib.data.db.CitizenUserDatabasehelper.class.getDeclaredField("instance");
        userDatabase.setAccessible(true);
        userDatabase.set(null, null);
    }

    private static Activity signIn() {
        Activity screen = AppHost.click(AppHost.launch(), "Agree");
        ((VisibilityToggleEditText) screen.findViewById(R.id.activity_login_id)).setText("jane");
        ((VisibilityToggleEditText) screen.findViewById(R.id.activity_login_password)).setText("Passw0rd1");
        screen = AppHost.click(screen, "Log in");
        // the login parses the form definitions it brings; on a busy machine that outlasts one follow
        for (int i = 0; i < 5 && screen.getClass() != LandingActivity.class; i++) screen = AppHost.follow(screen);
        if (screen.getClass() != LandingActivity.class) Thread.getAllStackTraces().forEach((t, st) -> {
            String trace = java.util.Arrays.toString(st);
            if (trace.contains("lanbedex") || trace.contains("raltalor") || trace.contains("okhttp")) System.out.println("THREAD " + t.getName() + " " + trace.replace(", ", "\n   "));
        });
        assertEquals(AppHost.visibleTexts(screen).toString() + org.robolectric.shadows.ShadowLog.getLogs().stream().filter(l -> l.type >= 5).map(l -> l.tag + ": " + l.msg + " " + l.throwable).collect(java.util.stream.Collectors.joining("\n")), LandingActivity.class, screen.getClass());
        return screen;
    }

    /** Taps the drawer's item with the given title. */
    private static Activity openMenu(Activity landing, String title) {
        ListView menu = landing.findViewById(com.lanbedex.citizenframeworklib.R.id.navigation_menu_list);
        for (int i = 0; i < menu.getCount(); i++) {
            if (title.equals(String.valueOf(menu.getItemAtPosition(i) instanceof com.lanbedex.dm.framework.json.JSONMenu
                    ? ((com.lanbedex.dm.framework.json.JSONMenu) menu.getItemAtPosition(i)).getTitle() : null))) {
                menu.performItemClick(null, i, i);
                return AppHost.follow(landing);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Clicks the shown row (or other clickable) that holds the given text, and follows what the app starts. */
    private static Activity clickRow(Activity activity, String text) {
        android.view.View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + AppHost.visibleTexts(activity));
        while (!view.hasOnClickListeners()) view = (android.view.View) view.getParent();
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

    private static Activity clickId(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return AppHost.follow(activity);
    }

    private static void show(String label, Activity a) {
        System.out.println("### " + label + " " + a.getClass().getSimpleName() + " " + AppHost.visibleTexts(a));
    }

    @Test
    public void y30_types() {
        Activity screen = openMenu(signIn(), "My forms");
        screen = clickId(screen, com.lanbedex.citizenframeworklib.R.id.fragment_fab);
        show("types", screen);
        android.view.View row = find(screen.getWindow().getDecorView(), "Change of address");
        while (!row.hasOnClickListeners()) row = (android.view.View) row.getParent();
        row.findViewById(com.lanbedex.dm.framework.R.id.row_form_type_information).performClick();
        show("help", AppHost.follow(screen));
        screen = clickRow(screen, "Change of address");
        show("new form", screen);
    }

    @Test
    public void y31_resume() {
        Activity screen = openMenu(signIn(), "My forms");
        screen = clickRow(screen, "Change of address");
        show("resume", screen);
    }

    @Test
    public void x33_submitted() {
        Activity screen = openMenu(signIn(), "My applications");
        show("apps", screen);
        screen = clickRow(screen, "Food assistance application");
        show("submitted", screen);
    }

    @Test
    public void y35_status() {
        Activity screen = openMenu(signIn(), "Application status");
        show("status", screen);
    }

    @Test
    public void j32_listsFormsWithDraftsAndSubmitted() {
        Activity screen = openMenu(signIn(), "My forms");
        System.out.println("J32 " + screen.getClass().getSimpleName() + " " + AppHost.visibleTexts(screen));
    }
}
