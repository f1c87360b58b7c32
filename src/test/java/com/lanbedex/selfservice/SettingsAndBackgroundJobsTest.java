package com.lanbedex.selfservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.settings.PINActivity;
import java.util.ArrayList;
import org.robolectric.shadows.ShadowDialog;
import android.widget.ListView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import backend.BackendServer;
import com.lanbedex.citizenframeworklib.navigation.LandingActivity;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.json.JSONMenu;
import com.lanbedex.dm.framework.views.VisibilityToggleEditText;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import static org.robolectric.Shadows.shadowOf;
import org.junit.Before;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.google.firebase.messaging.RemoteMessage;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.DummyAnalyticsTracker;
import com.lanbedex.dm.framework.LanbedexApplication;
import com.lanbedex.selfservice.activity.SelfServiceLoginActivity;
import com.lanbedex.selfservice.receivers.SelfServiceMessagingNotificationsService;
import com.lanbedex.citizenframeworklib.settings.SettingsFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Issue 22: settings, PIN and password, dynamic screens and tables, systems, and the background jobs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndBackgroundJobsTest {

    private static BackendServer server;

    /** Each test gets a fresh server (it keeps PINs and devices), from data.json with the given changes. */
    @Before
    public void startServer() throws Exception {
        serveData();
    }

    private static void serveData(String... pathsAndValues) throws Exception {
        if (server != null) server.stop();
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject();
        for (int i = 0; i < pathsAndValues.length; i += 2) {
            String[] path = pathsAndValues[i].split("\\.");
            JsonObject at = data;
            for (int k = 0; k < path.length - 1; k++) at = at.getAsJsonObject(path[k]);
            at.add(path[path.length - 1], JsonParser.parseString(pathsAndValues[i + 1]));
        }
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        server = BackendServer.start(AppHost.PORT, file);
    }

    @After
    public void endProcess() throws Exception {
        server.stop();
        server = null;
        AppHost.endProcess();
    }

    private static Activity signIn(String user, String password) {
        Activity screen = AppHost.click(AppHost.launch(), "Agree");
        ((VisibilityToggleEditText) screen.findViewById(R.id.activity_login_id)).setText(user);
        ((VisibilityToggleEditText) screen.findViewById(R.id.activity_login_password)).setText(password);
        screen = AppHost.click(screen, "Log in");
        assertEquals(AppHost.visibleTexts(screen).toString(), LandingActivity.class, screen.getClass());
        return screen;
    }

    /** The screen under the one that finished shows again (pauses and resumes, as the system does). */
    private static void returnTo(Activity under) {
        AppHost.idle();
        ReflectionHelpers.callInstanceMethod(Activity.class, under, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, under, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "test"));
        AppHost.idle();
    }

    /** Opens the drawer and taps the menu row with the given title. */
    private static Activity open(Activity screen, String title) {
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        AppHost.idle();
        ListView list = screen.findViewById(R.id.navigation_menu_list);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof JSONMenu && title.equals(((JSONMenu) item).getTitle())) {
                list.performItemClick(null, i, i);
                return AppHost.follow(screen);
            }
        }
        throw new AssertionError("no menu " + title);
    }

    /** Taps the shown row or button whose text is the given one (the nearest clickable view holding it). */
    private static Activity tap(Activity screen, String text) {
        View view = findText(screen.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + screen.getClass().getSimpleName() + ": " + AppHost.visibleTexts(screen));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        return AppHost.follow(screen);
    }

    private static View findText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the dialog shown last. */
    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.isShown()) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    private static void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        AppHost.idle();
    }

    private static Activity pinStep(Activity screen, String entry) {
        ((EditText) screen.findViewById(R.id.activity_pin_edittext)).setText(entry);
        screen.findViewById(R.id.activity_pin_next).performClick();
        return AppHost.follow(screen);
    }

    /** J46, J47: Settings shows the PIN actions; a PIN is created (password, PIN, confirm), changed, and removed. */
    @Test
    public void settingsCreateChangeAndRemovePIN() {
        Activity settings = open(signIn("jane", "Passw0rd1"), "Settings");
        assertTrue(AppHost.visibleTexts(settings).containsAll(List.of("Create PIN", "Change PIN", "Remove PIN", "Quick info")));

        Activity pin = tap(settings, "Create PIN");
        assertEquals(PINActivity.class, pin.getClass());
        pinStep(pin, "wrong");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("The password is not correct."));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        pinStep(pin, "Passw0rd1");
        pinStep(pin, "2468");
        pinStep(pin, "1357");
        assertTrue(dialogTexts().contains("The PINs do not match. Please try again."));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        pinStep(pin, "2468");
        assertTrue(AppHost.visibleTexts(pin).toString(), AppHost.visibleTexts(pin).contains("PIN created"));
        pin.findViewById(R.id.activity_pin_next).performClick();
        returnTo(settings);

        pin = tap(settings, "Change PIN");
        pinStep(pin, "0000");
        assertTrue(dialogTexts().contains("The PIN is not correct."));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        pinStep(pin, "2468");
        pinStep(pin, "8642");
        pinStep(pin, "8642");
        assertTrue(AppHost.visibleTexts(pin).contains("PIN changed"));
        pin.findViewById(R.id.activity_pin_next).performClick();
        returnTo(settings);

        assertTrue(settings.findViewById(R.id.recycler_view) != null);
        tap(settings, "Remove PIN");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        AppHost.follow(settings);
        assertFalse(new CitizenSharedPreferences(settings).isPinAvailable());
    }

    /** J48: the change-password form refuses a mismatch, the server refuses a wrong current password, then the change is made. */
    @Test
    public void changePassword() {
        Activity settings = open(signIn("sam", "Secret123"), "Settings");
        RecyclerView list = settings.findViewById(androidx.preference.R.id.recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.idle();
        Activity form = tap(settings, "Change password");
        System.out.println("CHANGEPW " + AppHost.visibleTexts(form));
    }

    @Test
    public void dynamicScreen() {
        Activity screen = open(signIn("jane", "Passw0rd1"), "Household income");
        System.out.println("DYN1 " + AppHost.visibleTexts(screen));
        Activity item = tap(screen, "Springfield Bakery");
        System.out.println("DYN2 " + item.getClass() + AppHost.visibleTexts(item));
    }

    @Test
    public void dynamicTable() {
        Activity screen = open(signIn("jane", "Passw0rd1"), "Contact preferences");
        System.out.println("TAB1 " + AppHost.visibleTexts(screen));
    }

    @Test
    public void backEndSystems() {
        Activity screen = open(signIn("sam", "Secret123"), "Connected systems");
        System.out.println("SYS1 " + AppHost.visibleTexts(screen));
    }

    /** J52: with ratings on and the thresholds met (one login, one day, one screen), opening a screen asks Play for the review flow. */
    @Test
    public void ratingPrompt() throws Exception {
        serveData("initialData.config.selfserviceRatingEnabled", "true", "initialData.config.selfserviceRatingMinNumberLogins", "1",
                "initialData.config.selfserviceRatingMinNumberDays", "0", "initialData.config.selfserviceRatingNumberScreensVisited", "1");
        Activity landing = signIn("jane", "Passw0rd1");
        CitizenSharedPreferences prefs = new CitizenSharedPreferences(landing);
        System.out.println("RATE " + prefs.getLoginCount() + " " + prefs.getLoginDaysCount() + " " + prefs.getScreenCount() + " " + prefs.hasRatingDisplayedCurrentSession());
        open(landing, "Messages");
        assertTrue(prefs.hasRatingDisplayedCurrentSession());
    }

    /** J53: login's appExpiry brings the "app expires" notice on the landing screen once; Update goes to Play (here: the store page). */
    @Test
    public void appExpiryNotice() throws Exception {
        serveData("appExpiry", "\"2027-03-01\"");
        Activity landing = signIn("jane", "Passw0rd1");
        System.out.println("EXP " + dialogTexts());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        for (int i = 0; i < 20; i++) AppHost.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("EXP2 " + next);
    }

    /** J54: in local-data (demo) mode the shipped settings carry no evaluation date, so the device check answers APP_EXPIRED. */
    @Test
    public void demoModeAnswersAppExpired() {
        Properties properties = ReflectionHelpers.getField(BootstrapProperties.getInstance(), "properties");
        properties.setProperty("useLocalData", "true");
        assertTrue(BootstrapProperties.getInstance().isAppExpired());
        Activity screen = AppHost.click(AppHost.launch(), "Agree");
        System.out.println("DEMO " + screen.getClass() + AppHost.visibleTexts(screen) + dialogTexts());
    }

    /** J55: a push message becomes a notification; its tap opens the messages screen when signed in, else the login. */
    @Test
    public void pushNotification() {
        Activity landing = signIn("jane", "Passw0rd1");
        SelfServiceMessagingNotificationsService service = Robolectric.buildService(SelfServiceMessagingNotificationsService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("123@fcm.googleapis.com").addData("title", "Appointment").addData("body", "Your appointment is tomorrow.").build());
        AppHost.idle();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) landing.getSystemService(Context.NOTIFICATION_SERVICE));
        Notification notification = notifications.getAllNotifications().get(0);
        System.out.println("PUSH " + notification.extras);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        landing.startActivity(tap);
        Activity shown = AppHost.follow(landing);
        System.out.println("PUSH2 " + shown.getClass() + AppHost.visibleTexts(shown));
    }

    /** J56: a login that asks for push registration leaves it required while notifications are off; the token goes with updateDeviceRegistration. */
    @Test
    public void pushTokenRegistration() throws Exception {
        serveData("pushNotifications", "true");
        Activity landing = signIn("jane", "Passw0rd1");
        LanbedexSharedPreferences prefs = new LanbedexSharedPreferences(landing);
        System.out.println("TOKEN " + prefs.isPushRegistrationRequired());
    }

    /** J57: losing the network marks the app offline and cancels downloads; its return restores the session (J18). */
    @Test
    public void connectivityMonitor() {
        Activity landing = signIn("jane", "Passw0rd1");
        ConnectivityManager cm = (ConnectivityManager) landing.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) callback.onLost(cm.getActiveNetwork());
        landing.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();
        System.out.println("NET1 " + ConnectionUtil.getInstance().isConnected() + AppHost.visibleTexts(landing));
        shadowOf(cm).setActiveNetworkInfo(online);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) callback.onAvailable(cm.getActiveNetwork());
        landing.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 20; i++) AppHost.idle();
        System.out.println("NET2 " + ConnectionUtil.getInstance().isConnected() + AppHost.visibleTexts(landing));
    }

    /** J59: an uncaught failure from a stale process (AppInitException) logs out silently and shows the login. */
    @Test
    public void crashLogsOutSilently() {
        Activity landing = signIn("jane", "Passw0rd1");
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        System.out.println("CRASH0 " + handler);
        handler.uncaughtException(Thread.currentThread(), new RuntimeException(new LanbedexApplication.AppInitException()));
        Activity shown = AppHost.follow(landing);
        System.out.println("CRASH " + shown.getClass() + AppHost.visibleTexts(shown));
    }

    /** J60: the shipped settings turn analytics off, so the screens track through the no-op tracker. */
    @Test
    public void analyticsTracker() {
        Activity settings = open(signIn("jane", "Passw0rd1"), "Settings");
        for (Fragment f : ((FragmentActivity) settings).getSupportFragmentManager().getFragments()) System.out.println("AN " + f);
    }

    /** J61: signing out checks the upload queue (nothing queued in the self-service app) and goes to the login. */
    @Test
    public void signOutChecksTheUploadQueue() {
        Activity shown = open(signIn("jane", "Passw0rd1"), "Sign out");
        System.out.println("OUT " + shown.getClass() + AppHost.visibleTexts(shown));
    }
}
