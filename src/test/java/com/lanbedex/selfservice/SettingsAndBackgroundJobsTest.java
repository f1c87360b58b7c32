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
import com.lanbedex.citizenframeworklib.dynamic.CaseDynamicTableActivity;
import java.util.ArrayList;
import org.robolectric.shadows.ShadowDialog;
import backend.BackendServer;
import com.lanbedex.citizenframeworklib.navigation.LandingActivity;
import com.lanbedex.dm.framework.R;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.Properties;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.google.firebase.messaging.RemoteMessage;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.DummyAnalyticsTracker;
import com.lanbedex.dm.framework.LanbedexApplication;
import com.lanbedex.selfservice.activity.SelfServiceLoginActivity;
import com.lanbedex.selfservice.receivers.SelfServiceMessagingNotificationsService;
import com.lanbedex.citizenframeworklib.settings.SettingsFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Settings, PIN and password, dynamic screens and tables, systems, and the background jobs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndBackgroundJobsTest {

    private static BackendServer server;

    private static final List<Runnable> restore = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(AppHost.PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Changes the running server's data (a dotted path, numbers index arrays) for this test only. */
    private static void serveData(String... pathsAndValues) {
        JsonObject data = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "api"), "data");
        for (int i = 0; i < pathsAndValues.length; i += 2) {
            String[] path = pathsAndValues[i].split("\\.");
            JsonElement at = data;
            for (int k = 0; k < path.length - 1; k++) at = at.isJsonArray() ? at.getAsJsonArray().get(Integer.parseInt(path[k])) : at.getAsJsonObject().get(path[k]);
            JsonObject parent = at.getAsJsonObject();
            String key = path[path.length - 1];
            JsonElement old = parent.get(key);
            if (pathsAndValues[i + 1] == null) parent.remove(key);
            else parent.add(key, JsonParser.parseString(pathsAndValues[i + 1]));
            restore.add(() -> {
                if (old == null) parent.remove(key);
                else parent.add(key, old);
            });
        }
    }

    @After
    public void endProcess() throws Exception {
        restore.forEach(Runnable::run);
        restore.clear();
        AppHost.endProcess();
    }

    private static Activity signIn(String user, String password) {
        return AppHost.signIn(user, password);
    }

    /** The screen under the one that finished shows again (pauses and resumes, as the system does). */
    private static void returnTo(Activity under) {
        AppHost.idle();
        ReflectionHelpers.callInstanceMethod(Activity.class, under, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, under, "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "test"));
        AppHost.idle();
    }

    /** Taps the shown row or button whose text is the given one (the nearest clickable view holding it). */
    private static Activity tap(Activity screen, String text) {
        View view = AppHost.find(screen.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + screen.getClass().getSimpleName() + ": " + AppHost.visibleTexts(screen));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        return AppHost.follow(screen);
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

    /** Settings shows the PIN actions; a PIN is created (password, PIN, confirm), changed, and removed. */
    @Test
    public void settingsCreateChangeAndRemovePIN() {
        serveData("users.0.pin", null);
        Activity settings = AppHost.openMenu(signIn("jane", "Passw0rd1"), "Settings");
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
        serveData("users.0.pin", null);
        tap(settings, "Remove PIN");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        AppHost.follow(settings);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("An error occurred."));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        serveData("users.0.pin", "\"8642\"");
        tap(settings, "Remove PIN");
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        AppHost.follow(settings);
        assertFalse(new CitizenSharedPreferences(settings).isPinAvailable());
    }

    /** A PIN that the server refuses is reported, and the PIN is not taken as created. */
    @Test
    public void settingsReportsARefusedPIN() {
        serveData("users.0.pin", null);
        Activity pin = tap(AppHost.openMenu(signIn("jane", "Passw0rd1"), "Settings"), "Create PIN");
        pinStep(pin, "Passw0rd1");
        serveData("initialData.config.pinLoginMinLength", "6");
        pinStep(pin, "2468");
        pinStep(pin, "2468");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("An error occurred."));
        assertFalse(AppHost.visibleTexts(pin).contains("PIN created"));
    }

    /** The server refuses a wrong current password, then the change is made. */
    @Test
    public void changePassword() {
        serveData("users.1.password", "\"Secret123\"");
        Activity settings = AppHost.openMenu(signIn("sam", "Secret123"), "Settings");
        RecyclerView list = settings.findViewById(androidx.preference.R.id.recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.idle();
        Activity form = tap(settings, "Change password");
        List<EditText> fields = new ArrayList<>();
        editTexts(form.findViewById(R.id.form_container), fields);
        fields.get(0).setText("Wrong1234");
        fields.get(1).setText("NewPassw0rd");
        fields.get(2).setText("NewPassw0rd");
        shadowOf(form).clickMenuItem(R.id.change_password_save);
        AppHost.follow(form);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("The current password is incorrect."));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        fields.get(0).setText("Secret123");
        shadowOf(form).clickMenuItem(R.id.change_password_save);
        AppHost.follow(form);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Your password has been changed."));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(form.isFinishing());
    }

    private static void editTexts(View view, List<EditText> found) {
        if (view instanceof EditText) found.add((EditText) view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) editTexts(((ViewGroup) view).getChildAt(i), found);
    }

    /** The back-end systems list shows each system the account can connect to, with its state. */
    @Test
    public void backEndSystems() {
        Activity screen = AppHost.openMenu(signIn("sam", "Secret123"), "Connected systems");
        assertTrue(AppHost.visibleTexts(screen).toString(), AppHost.visibleTexts(screen).containsAll(List.of("Connected accounts", "Child Support", "Not connected")));
    }

    /** With ratings on and the thresholds met (one login, one day, one screen), the first screen asks Play for the review flow. */
    @Test
    public void ratingPrompt() {
        serveData("initialData.config.selfserviceRatingEnabled", "true", "initialData.config.selfserviceRatingMinNumberLogins", "1",
                "initialData.config.selfserviceRatingMinNumberDays", "0", "initialData.config.selfserviceRatingNumberScreensVisited", "1");
        Activity landing = signIn("jane", "Passw0rd1");
        assertTrue(new CitizenSharedPreferences(landing).hasRatingDisplayedCurrentSession());
    }

    /** Login's appExpiry brings the "app expires" notice on the landing screen once; Update goes to Play (here: the store page). */
    @Test
    public void appExpiryNotice() {
        serveData("appExpiry", "\"2027-03-01\"");
        signIn("jane", "Passw0rd1");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Self Service expires on 2027-03-01. Please update the app to keep using it."));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        for (int i = 0; i < 20; i++) AppHost.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://play.google.com/store/apps", next.getDataString());
    }

    /** A push message becomes a notification whose tap opens the messages screen, or the login when not signed in. */
    @Test
    public void pushNotification() {
        Activity login = AppHost.click(AppHost.launch(), "Agree");
        SelfServiceMessagingNotificationsService service = Robolectric.buildService(SelfServiceMessagingNotificationsService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("123@fcm.googleapis.com").addData("title", "Appointment").addData("body", "Your appointment is tomorrow.").build());
        AppHost.idle();
        Notification notification = shadowOf((NotificationManager) login.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Appointment", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your appointment is tomorrow.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("MESSAGES", tap.getStringExtra("navigateToScreen"));
        login.startActivity(tap);
        assertEquals(SelfServiceLoginActivity.class, AppHost.follow(login).getClass());
    }

    /** Losing the network marks the app offline and cancels downloads; its return restores the session. */
    @Test
    public void connectivityMonitor() {
        Activity landing = signIn("jane", "Passw0rd1");
        ConnectivityManager cm = (ConnectivityManager) landing.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) callback.onLost(cm.getActiveNetwork());
        landing.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();
        assertFalse(ConnectionUtil.getInstance().isConnected());
        shadowOf(cm).setActiveNetworkInfo(online);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) callback.onAvailable(cm.getActiveNetwork());
        landing.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        for (int i = 0; i < 20; i++) AppHost.idle();
        assertTrue(ConnectionUtil.getInstance().isConnected());
        assertEquals(LandingActivity.class, AppHost.follow(landing).getClass());
    }

    /** In local-data (demo) mode the shipped settings carry no evaluation date, so the password login of a first start and the device check of a returning user answer APP_EXPIRED: the login screen shows the expiry message and offers no sign-in. */
    @Test
    public void demoModeAnswersAppExpired() {
        Properties properties = ReflectionHelpers.getField(BootstrapProperties.getInstance(), "properties");
        properties.setProperty("useLocalData", "true");
        assertTrue(BootstrapProperties.getInstance().isAppExpired());
        List<String> refused = AppHost.visibleTexts(AppHost.logIn(AppHost.click(AppHost.launch(), "Agree"), "jane", "Passw0rd1"));
        assertTrue(refused.toString(), refused.contains("Your evaluation of Acme Portal has expired."));
        properties.setProperty("useLocalData", "false");
        AppHost.openMenu(signIn("jane", "Passw0rd1"), "Sign out");
        properties.setProperty("useLocalData", "true");
        List<String> shown = AppHost.visibleTexts(AppHost.click(AppHost.launch(), "Agree"));
        assertTrue(shown.toString(), shown.contains("Your evaluation of Acme Portal has expired."));
        assertFalse(shown.contains("Log in"));
    }

    /** Login asks for the push token (registrationRequired); MessagingRegistration first checks the app's Notifications setting, off in this build (it has no Firebase project), so FirebaseMessaging.getToken is not called and no token reaches the server. */
    @Test
    public void pushTokenRegistration() {
        serveData("pushNotifications", "true");
        Activity landing = signIn("jane", "Passw0rd1");
        assertTrue(new CitizenSharedPreferences(landing).isPushRegistrationRequired());
        assertFalse(landing.getResources().getBoolean(R.bool.Notifications));
        assertTrue(((java.util.Map<?, ?>) ReflectionHelpers.getField(ReflectionHelpers.getField(server, "api"), "pushTokens")).isEmpty());
    }

    /** An uncaught failure from a stale process (AppInitException) logs out silently and shows the login. */
    @Test
    public void crashLogsOutSilently() {
        Activity landing = signIn("jane", "Passw0rd1");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException(new LanbedexApplication.AppInitException()));
        assertEquals(SelfServiceLoginActivity.class, AppHost.follow(landing).getClass());
        assertFalse(new CitizenSharedPreferences(landing).isLoggedIn());
    }

    /** The shipped settings turn analytics off, so the screens track through the no-op tracker. */
    @Test
    public void analyticsThroughTheChosenTracker() {
        FragmentActivity landing = (FragmentActivity) AppHost.openMenu(signIn("jane", "Passw0rd1"), "Settings");
        Fragment settings = landing.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SettingsFragment).findFirst().get();
        assertEquals(DummyAnalyticsTracker.class, ReflectionHelpers.getField(settings, "analyticsTracker").getClass());
    }

    /** Signing out checks the upload queue (nothing is queued in the self-service app) and shows the login. */
    @Test
    public void signOutChecksTheUploadQueue() {
        Activity shown = AppHost.openMenu(signIn("jane", "Passw0rd1"), "Sign out");
        assertEquals(SelfServiceLoginActivity.class, shown.getClass());
        assertFalse(new CitizenSharedPreferences(shown).isLoggedIn());
    }

    /** Household income lists the user's items (listDynamicScreenItems); one is changed, deleted and added through its form, each change reaching the server and the list. */
    @Test
    public void dynamicScreenItems() {
        serveData("users.0.records.dynamicScreenItems", records("dynamicScreenItems").get("items").toString());
        Activity list = AppHost.openMenu(signIn("jane", "Passw0rd1"), "Household income");
        assertTrue(AppHost.visibleTexts(list).containsAll(List.of("Springfield Bakery", "$1,200.00 Monthly")));

        pause();
        Activity item = tap(list, "Springfield Bakery");
        assertTrue(AppHost.visibleTexts(item).containsAll(List.of("Employer", "Springfield Bakery", "Amount", "$1,200.00")));
        tap(item, "Edit");
        List<EditText> fields = new ArrayList<>();
        editTexts(item.getWindow().getDecorView(), fields);
        fields.get(0).setText("Shelbyville Mill");
        tap(item, "Save");
        assertTrue(records("dynamicScreenItems").toString().contains("Shelbyville Mill"));
        // back ends in the screen's finish(); Robolectric's back press finishes without it
        item.finish();
        closed(list, item);
        assertTrue(AppHost.visibleTexts(list).toString(), AppHost.visibleTexts(list).contains("Shelbyville Mill"));

        pause();
        item = tap(list, "Shelbyville Mill");
        overflow(item.getWindow().getDecorView(), "Delete");
        AppHost.idle();
        assertTrue(dialogTexts().contains("Delete this income?"));
        confirm();
        closed(list, item);
        assertEquals("[]", records("dynamicScreenItems").get("items").toString());
        assertFalse(AppHost.visibleTexts(list).contains("Shelbyville Mill"));

        pause();
        list.findViewById(R.id.fragment_fab).performClick();
        Activity form = AppHost.follow(list);
        fields.clear();
        editTexts(form.getWindow().getDecorView(), fields);
        fields.get(0).setText("Corner Shop");
        fields.get(1).setText("300");
        spinner(form.getWindow().getDecorView()).setSelection(1);
        tap(form, "Save");
        assertTrue(dialogTexts().contains("Income added."));
        confirm();
        closed(list, form);
        assertTrue(records("dynamicScreenItems").toString().contains("Corner Shop"));
        assertTrue(AppHost.visibleTexts(list).toString(), AppHost.visibleTexts(list).contains("Corner Shop"));
    }

    /** Waits (wall clock: the server's answer comes on the app's threads) until the screen has closed, then hands its result to the screen that opened it. */
    private static void closed(Activity under, Activity screen) {
        for (long end = System.currentTimeMillis() + 30_000; !screen.isFinishing() && System.currentTimeMillis() < end; ) AppHost.follow(screen);
        assertTrue(screen.getClass().getSimpleName() + " still open: " + AppHost.visibleTexts(screen), screen.isFinishing());
        // the system stops and destroys a finished screen (its receivers go); Robolectric leaves that to the test
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performStop",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "test"));
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "performDestroy");
        shadowOf(under).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
        AppHost.follow(under);
    }

    /** A case's dynamic table: the case's DynamicTable tab shows its custom data; the case editor saves through updateDynamicTableScreen with the case, and the tab shows the change. */
    @Test
    public void caseDynamicTable() {
        serveData("users.0.records.cases", records("cases").get("items").toString());
        Activity details = tap(AppHost.openMenu(signIn("jane", "Passw0rd1"), "Case details"), "CSE-1001");
        tap(details, "Payment preferences");
        assertTrue(AppHost.visibleTexts(details).toString(), AppHost.visibleTexts(details).containsAll(List.of("Payment method", "Direct deposit")));
        pause();
        details.findViewById(R.id.fragment_details_fab).performClick();
        Activity edit = AppHost.follow(details);
        assertEquals(CaseDynamicTableActivity.class, edit.getClass());
        List<EditText> fields = new ArrayList<>();
        editTexts(edit.getWindow().getDecorView(), fields);
        fields.get(0).setText("Paper check");
        tap(edit, "Save");
        closed(details, edit);
        assertTrue(records("cases").toString().contains("Paper check"));
        assertTrue(AppHost.visibleTexts(details).toString(), AppHost.visibleTexts(details).contains("Paper check"));
    }

    /** Contact preferences shows the user's table values (readDynamicTableScreen) and saves a changed one (updateDynamicTableScreen). */
    @Test
    public void dynamicTable() {
        serveData("users.0.records.dynamicTables", records("dynamicTables").toString());
        Activity table = AppHost.openMenu(signIn("jane", "Passw0rd1"), "Contact preferences");
        assertTrue(AppHost.visibleTexts(table).containsAll(List.of("Preferred contact", "E-mail", "Language", "English")));
        table.findViewById(R.id.dynamic_table_fab).performClick();
        Activity edit = AppHost.follow(table);
        List<EditText> fields = new ArrayList<>();
        editTexts(edit.getWindow().getDecorView(), fields);
        fields.get(0).setText("French");
        tap(edit, "Save");
        assertEquals("French", records("dynamicTables").getAsJsonObject("CONTACT_PREFERENCES").get("language").getAsString());
    }

    /** Chooses the toolbar's overflow item with the given title. */
    private static boolean overflow(View view, String title) {
        if (view instanceof androidx.appcompat.widget.Toolbar) {
            android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) view).getMenu();
            for (int i = 0; i < menu.size(); i++) if (title.contentEquals(menu.getItem(i).getTitle())) return menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
        }
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (overflow(((ViewGroup) view).getChildAt(i), title)) return true;
        return false;
    }

    /** Taps the positive button of the alert showing. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
    }

    private static android.widget.Spinner spinner(View view) {
        if (view instanceof android.widget.Spinner) return (android.widget.Spinner) view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.Spinner found = spinner(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Jane's records on the running server. */
    private static JsonObject records(String name) {
        JsonObject data = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "api"), "data");
        JsonObject records = data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonObject("records");
        return name.equals("dynamicTables") ? records.getAsJsonObject(name) : wrap(records.get(name));
    }

    private static JsonObject wrap(JsonElement e) {
        JsonObject o = new JsonObject();
        o.add("items", e);
        return o;
    }

    /** Overlays open only for a tap more than half a second (wall clock) after the last. */
    private static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
