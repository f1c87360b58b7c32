package com.lanbedex.selfservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import backend.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.views.VisibilityToggleEditText;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 17: account and session jobs J10–J18, run from LaunchActivity through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountAndSessionJobsTest {
    private static BackendServer server;

    /** Each test starts with the stand-in server's own data (some change passwords and accounts). */
    @Before
    public void startServer() {
        server = BackendServer.start(AppHost.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A device has an ANDROID_ID (the app sends it as deviceUUID); Robolectric's settings start without one. */
    @Before
    public void deviceId() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2a9c0e7b1d4e36");
    }

    @After
    public void endProcess() throws Exception {
        AppHost.endProcess();
        // the per-user database helper is kept under its base type, which endProcess leaves
        java.lang.reflect.Field helper = com.lanbedex.citizenframeworklib.data.db.CitizenUserDatabasehelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    @Test
    public void j10CreatesAnAccountThroughTheLocalForm() {
        Activity screen = AppHost.click(AppHost.launch(), "Agree");
        screen = AppHost.click(screen, "New here? Create an account");
        screen = fillForm(screen, "Ann", "Lee", "ann@example.org", "ann", "Welcome123", "Welcome123");
        screen = AppHost.click(screen, "Create account");
        System.out.println("J10 DONE: " + screen.getClass().getSimpleName() + " " + AppHost.visibleTexts(screen));
        screen = AppHost.click(screen, "Log in");
        System.out.println("J10 LOGIN: " + screen.getClass().getSimpleName() + " " + AppHost.visibleTexts(screen));
        screen = signIn(screen, "ann", "Welcome123");
        System.out.println("J10 SIGNED: " + screen.getClass().getSimpleName() + " " + AppHost.visibleTexts(screen));
    }

    @Test
    public void j11ForgotPassword() {
        Activity screen = AppHost.click(AppHost.launch(), "Agree");
        screen = AppHost.click(screen, "Forgot password?");
        System.out.println("J11 FORM: " + screen.getClass().getSimpleName() + " " + AppHost.visibleTexts(screen));
        screen = fillForm(screen, "jane");
        screen = AppHost.click(screen, "Save");
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("J11 DIALOG: " + (d == null ? null : texts(d.getWindow().getDecorView(), new ArrayList<>())));
        System.out.println("J11 OUTBOX: " + server.outbox());
        screen = clickDialog(screen, DialogInterface.BUTTON_POSITIVE);
        System.out.println("J11 AFTER: " + screen.getClass().getSimpleName() + " " + AppHost.visibleTexts(screen));
    }

    @Test
    public void j12ResetPasswordFromTheLink() {
        Activity screen = AppHost.click(AppHost.launch(), "Agree");
        screen = AppHost.click(fillForm(AppHost.click(screen, "Forgot password?"), "jane"), "Save");
        String mail = server.outbox().get(server.outbox().size() - 1);
        String link = mail.substring(mail.indexOf("selfservice://"));
        System.out.println("J12 LINK: " + link);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        screen = AppHost.follow(Robolectric.buildActivity(resolve(view), view).setup().get());
        System.out.println("J12 FORM: " + screen.getClass().getSimpleName() + " " + AppHost.visibleTexts(screen));
        screen = fillForm(screen, "Changed123", "Changed123");
        screen = AppHost.click(screen, "Save");
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("J12 DIALOG: " + (d == null ? null : texts(d.getWindow().getDecorView(), new ArrayList<>())));
        screen = clickDialog(screen, DialogInterface.BUTTON_POSITIVE);
        System.out.println("J12 AFTER: " + screen.getClass().getSimpleName() + " " + AppHost.visibleTexts(screen));
    }

    @Test
    public void j13ConnectFromSystems() {
        Activity screen = signIn(AppHost.click(AppHost.launch(), "Agree"), "sam", "Secret123");
        screen = openMenuItem(screen, "Connected systems");
        System.out.println("J13 SYSTEMS: " + screen.getClass().getSimpleName() + " " + AppHost.visibleTexts(screen));
        findByDescription(screen.getWindow().getDecorView(), "Connect").performClick();
        screen = AppHost.follow(screen);
        System.out.println("J13 FORM: " + screen.getClass().getSimpleName() + " " + AppHost.visibleTexts(screen));
        printTree(screen.getWindow().getDecorView(), "");
    }

    @Test
    public void j15EveryMenuItem() {
        Activity landing = signIn(AppHost.click(AppHost.launch(), "Agree"), "jane", "Passw0rd1");
        System.out.println("J15 LANDING: " + landing.getClass().getSimpleName() + " " + AppHost.visibleTexts(landing));
        for (String title : new String[] {"Home", "Messages", "My cases", "Payments", "Appointments", "Services", "Documents",
                "Notices", "Uploads", "Required documents", "My applications", "My forms", "Application status", "Profile",
                "Household income", "Contact preferences", "Offices", "Connected systems", "Help", "Settings"}) {
            try {
                Activity screen = openMenuItem(landing, title);
                Fragment f = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.content_frame);
                System.out.println("J15 " + title + ": " + screen.getClass().getSimpleName() + " " + (f == null ? null : f.getClass().getName())
                        + " " + AppHost.visibleTexts(screen));
                landing = screen;
            } catch (Throwable e) {
                System.out.println("J15 " + title + " FAILED: " + e);
                e.printStackTrace(System.out);
            }
        }
    }

    @Test
    public void j16LogoutFromDrawerAndBack() {
        Activity landing = signIn(AppHost.click(AppHost.launch(), "Agree"), "jane", "Passw0rd1");
        System.out.println("J16 LANDING: " + landing.getClass().getSimpleName() + " " + AppHost.visibleTexts(landing));
        Activity screen = openMenuItem(landing, "Sign out");
        System.out.println("J16 LOGOUT: " + screen.getClass().getSimpleName() + " " + AppHost.visibleTexts(screen));
        screen = signIn(screen, "jane", "Passw0rd1");
        screen.onBackPressed();
        screen = AppHost.follow(screen);
        System.out.println("J16 BACK: " + screen.getClass().getSimpleName() + " " + AppHost.visibleTexts(screen));
    }

    @Test
    public void j17IdleTimeout() {
        Activity landing = signIn(AppHost.click(AppHost.launch(), "Agree"), "jane", "Passw0rd1");
        try {
            java.lang.reflect.Field f = com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity.class.getDeclaredField("sessionTimer");
            f.setAccessible(true);
            Object timer = f.get(landing);
            System.out.println("J17 TIMER: " + timer);
            if (timer != null) for (String n : new String[] {"clientSessionTimeout", "alertCountdown", "timer"}) {
                java.lang.reflect.Field g = timer.getClass().getDeclaredField(n);
                g.setAccessible(true);
                System.out.println("J17 " + n + " = " + g.get(timer));
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(845));
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("J17 DIALOG: " + (d == null ? null : d.isShowing() + " " + texts(d.getWindow().getDecorView(), new ArrayList<>())));
        System.out.println("J17 TOAST: " + ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Activity screen = AppHost.follow(landing);
        System.out.println("J17 AFTER: " + screen.getClass().getSimpleName() + " " + AppHost.visibleTexts(screen));
    }

    @Test
    public void j18Restore() {
        Activity landing = signIn(AppHost.click(AppHost.launch(), "Agree"), "jane", "Passw0rd1");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        System.out.println("J18 NET: " + connected + " toast " + ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();
        shadowOf(cm).setActiveNetworkInfo(connected);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Activity screen = AppHost.follow(landing);
        System.out.println("J18 AFTER: " + screen.getClass().getSimpleName() + " " + AppHost.visibleTexts(screen) + " toast " + ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    private static Activity signIn(Activity login, String user, String password) {
        ((VisibilityToggleEditText) login.findViewById(com.lanbedex.dm.framework.R.id.activity_login_id)).setText(user);
        ((VisibilityToggleEditText) login.findViewById(com.lanbedex.dm.framework.R.id.activity_login_password)).setText(password);
        return AppHost.click(login, "Log in");
    }

    /** Opens the drawer and taps the item with the given title, as the user does. */
    private static Activity openMenuItem(Activity landing, String title) {
        ((DrawerLayout) landing.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        AppHost.idle();
        ListView list = landing.findViewById(R.id.navigation_menu_list);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof JSONMenu && title.equals(((JSONMenu) item).getTitle())) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                return AppHost.follow(landing);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private static Activity clickDialog(Activity screen, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(button).performClick();
        return AppHost.follow(screen);
    }

    private static Class<? extends Activity> resolve(Intent intent) {
        try {
            return Class.forName(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name)
                    .asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Types the answers into the form's fields, page by page, paging on with the form's next button. */
    private static Activity fillForm(Activity screen, String... answers) {
        int i = 0;
        while (true) {
            for (EditText field : editTexts(screen.getWindow().getDecorView(), new ArrayList<>())) field.setText(answers[i++]);
            if (i >= answers.length) return screen;
            screen.findViewById(com.lanbedex.dm.framework.R.id.fragment_form_instance_form_forward_button).performClick();
            screen = AppHost.follow(screen);
        }
    }

    private static View findByDescription(View view, String description) {
        if (!view.isShown()) return null;
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByDescription(((ViewGroup) view).getChildAt(i), description);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void printTree(View view, String indent) {
        if (!view.isShown()) return;
        System.out.println(indent + view.getClass().getSimpleName() + " " + (view instanceof TextView ? ((TextView) view).getText() : "")
                + " desc=" + view.getContentDescription());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTree(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }

    private static List<String> texts(View view, List<String> out) {
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static List<EditText> editTexts(View view, List<EditText> out) {
        if (!view.isShown()) return out;
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) editTexts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
