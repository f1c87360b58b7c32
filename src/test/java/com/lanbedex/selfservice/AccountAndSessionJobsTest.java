/*
 * Drives the app under Robolectric against a backend server on AppHost.PORT, checking account
 * creation, password reset through a mailed deep link, account connection with its captcha, the
 * walkthrough, the drawer menus, sign-out, the idle timeout, keep-alive and the session check when
 * the network returns. A fresh server starts before every test, and after it the server is stopped
 * and AppHost.endProcess clears the app's statics, so no test sees another's sessions, changed
 * passwords or singletons. Screens are reached through AppHost.click and AppHost.follow. The
 * private helpers fill forms page by page, read and press the latest dialog, and swap the shared
 * server for one started on edited data.
 */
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
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import backend.BackendServer;
import android.content.Context;
import com.lanbedex.citizenframeworklib.connectaccount.ConnectAccountFormActivity;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.forgotpassword.ResetPasswordActivity;
import com.lanbedex.citizenframeworklib.navigation.LandingActivity;
import com.lanbedex.citizenframeworklib.walkthrough.WalkthroughActivity;
import com.lanbedex.selfservice.activity.SelfServiceLoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.createaccount.AccountCreatedActivity;
import com.lanbedex.dm.framework.ui.dialogs.CaptchaDialog;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

/** Accounts and sessions, run from LaunchActivity through the app's own screens. */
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

    @After
    public void endProcess() throws Exception {
        // Clears the app's static singletons and receivers so the next test's launch builds the
        // app from nothing.
        AppHost.endProcess();
    }

    @Test
    public void createsAnAccountThroughTheLocalFormAndSignsInWithIt() {
        // launch shows the notice; "Agree" leads to the login screen, whose link opens the account
        // form.
        Activity screen = AppHost.click(AppHost.click(AppHost.launch(), "Agree"), "New here? Create an account");
        // The six answers go into the fields in the order the form's pages show them; fillForm
        // pages forward when a page runs out of fields before the answers do.
        screen = fillForm(screen, "Ann", "Lee", "ann@example.org", "ann", "Welcome123", "Welcome123");
        screen = AppHost.click(screen, "Create account");
        assertEquals(AccountCreatedActivity.class, screen.getClass());
        assertTrue(AppHost.visibleTexts(screen).contains("Your account was created. You can now sign in as ann."));

        // The local signIn helper is used here rather than AppHost.signIn, because that one
        // relaunches the app, and this one continues from the screen in hand.
        screen = signIn(AppHost.click(screen, "Log in"), "ann", "Welcome123");
        assertEquals(LandingActivity.class, screen.getClass());
    }

    @Test
    public void forgotPasswordSendsTheResetLinkAndReturnsToLogin() {
        Activity screen = AppHost.click(AppHost.click(AppHost.launch(), "Agree"), "Forgot password?");
        screen = AppHost.click(fillForm(screen, "jane.doe@example.org"), "Save");
        // dialogTexts lists the latest dialog's shown texts in layout order, so index 0 is the
        // first of them.
        assertEquals("If an account matches, we sent a password reset link to its e-mail address.", dialogTexts().get(0));
        // The whole outbox is the failure message, so a failing run shows what the server sent.
        assertTrue(server.outbox().toString(), server.outbox().get(0).contains("selfservice://resetpassword?token="));

        screen = clickDialog(screen, DialogInterface.BUTTON_POSITIVE);
        assertEquals(SelfServiceLoginActivity.class, screen.getClass());
    }

    @Test
    public void resetsThePasswordFromTheDeepLinkAndSignsInWithTheNewOne() {
        Activity screen = AppHost.click(AppHost.launch(), "Agree");
        // The reset is asked for by user name here; the deep link is read from the mail rather
        // than built.
        AppHost.click(fillForm(AppHost.click(screen, "Forgot password?"), "jane"), "Save");
        String mail = server.outbox().get(0);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(mail.substring(mail.indexOf("selfservice://"))));
        // The intent is resolved through the package manager, as the system routes a deep link,
        // and the matching activity is built with the intent and then followed.
        screen = AppHost.follow(Robolectric.buildActivity(resolve(link), link).setup().get());
        assertEquals(ResetPasswordActivity.class, screen.getClass());

        screen = AppHost.click(fillForm(screen, "Changed123", "Changed123"), "Save");
        assertEquals("Your password was reset. Please sign in with your new password.", dialogTexts().get(0));
        screen = clickDialog(screen, DialogInterface.BUTTON_POSITIVE);
        assertEquals(LandingActivity.class, signIn(screen, "jane", "Changed123").getClass());
    }

    @Test
    public void connectsTheAccountAfterLoginWhenOnlyConnectedAccountsMayUseTheApp() throws Exception {
        // The server restarts with the flag set before the app launches, so the login brings a
        // configuration that allows only connected accounts.
        restartServer(data -> data.getAsJsonObject("initialData").getAsJsonObject("config").addProperty("connectedAccountsOnly", true));
        Activity screen = signIn(AppHost.click(AppHost.launch(), "Agree"), "sam", "Secret123");
        assertEquals(ConnectAccountFormActivity.class, screen.getClass());
        CitizenSharedPreferences prefs = new CitizenSharedPreferences(RuntimeEnvironment.getApplication());
        // Kept to prove below that connecting issues a new key instead of keeping the login's.
        String loginKey = prefs.getAuthKey();

        screen = AppHost.click(fillForm(screen, "CSE-3003", "11/30/1979"), "Connect");
        assertEquals(List.of("Account connected", "Your account is now connected.", "OK"), dialogTexts());
        assertEquals(LandingActivity.class, clickDialog(screen, DialogInterface.BUTTON_POSITIVE).getClass());
        // The failure message is the stored key; the tag set must gain "cse" once the case is
        // connected.
        assertTrue(prefs.getAuthKey(), !prefs.getAuthKey().isEmpty() && !prefs.getAuthKey().equals(loginKey) && prefs.getUserTags().contains("cse"));
    }

    @Test
    public void theDashboardCardConnectsOnlyWithTheRightDetailsAndAfterThreeWrongOnesTheCaptcha() throws Exception {
        // AppHost.signIn ends on the landing screen, whose dashboard card shows the "Connect"
        // text.
        Activity screen = AppHost.click(AppHost.signIn("sam", "Secret123"), "Connect");
        assertEquals(ConnectAccountFormActivity.class, screen.getClass());
        // Two tries with a birth date one day off (11/29 rather than 11/30) each end in the
        // not-found dialog.
        for (int i = 0; i < 2; i++) {
            screen = AppHost.click(fillForm(screen, "CSE-3003", "11/29/1979"), "Connect");
            assertEquals(List.of("Account not connected", "We could not find an account with these details.", "OK"), dialogTexts());
            screen = clickDialog(screen, DialogInterface.BUTTON_POSITIVE);
        }
        ((DialogFragment) captcha(AppHost.click(screen, "Connect"))).dismiss();
        assertTrue(!screen.isFinishing() && !new CitizenSharedPreferences(screen).getUserTags().contains("cse"));

        // Robolectric's WebView shadow hands back the object the dialog registered under
        // "AppInterface", the one the page's script would call.
        Object page = shadowOf((WebView) captcha(AppHost.click(fillForm(screen, "CSE-3003", "11/30/1979"), "Connect"))
                .getView().findViewById(R.id.dialog_captcha_webview)).getJavascriptInterface("AppInterface");
        String html; // the page the dialog's WebView shows
        // The same captcha page is fetched from the server's URL, so the token below matches what
        // the dialog's page holds.
        try (InputStream in = new URL(BootstrapProperties.getInstance().getServerUrl() + "captcha").openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // getMethod finds only public methods; setAccessible lets invoke reach it even when the
        // object's class is not public.
        Method send = page.getClass().getMethod("sendResponse", String.class);
        send.setAccessible(true);
        // The regex keeps the argument inside sendResponse('...'), and passing it in does what the
        // page's script would do once solved.
        send.invoke(page, html.replaceAll("(?s).*sendResponse\\('([^']+)'\\).*", "$1"));
        AppHost.follow(screen);
        // Index 1, because the dialog's title is its first text.
        assertEquals("Your account is now connected.", dialogTexts().get(1));
        // Confirming closes the connect form.
        assertTrue(clickDialog(screen, DialogInterface.BUTTON_POSITIVE).isFinishing());
    }

    /**
     * Returns the first CaptchaDialog among the activity's fragments, and fails the test with an
     * AssertionError when none is showing.
     */
    private static Fragment captcha(Activity screen) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) if (f instanceof CaptchaDialog) return f;
        throw new AssertionError("no captcha");
    }

    @Test
    public void connectedSystemsOpensTheConnectForm() {
        Activity screen = AppHost.openMenu(AppHost.signIn("sam", "Secret123"), "Connected systems");
        // The list shows each back-end system with its state.
        assertTrue(AppHost.visibleTexts(screen).containsAll(List.of("Child Support", "Not connected")));
        // The connect control is found by its content description, since it carries no text;
        // performClick alone starts nothing, so follow is needed to build the form.
        findByDescription(screen.getWindow().getDecorView(), "Connect").performClick();
        screen = AppHost.follow(screen);
        assertEquals(ConnectAccountFormActivity.class, screen.getClass());
        assertTrue(AppHost.visibleTexts(screen).containsAll(List.of("Case reference *", "Date of birth *", "Connect")));
    }

    @Test
    public void showsTheWalkthroughOnTheFirstSignInThenTheLandingScreen() throws Exception {
        // Walkthrough on first sign-in is switched on in the server's config before launch.
        restartServer(data -> data.getAsJsonObject("initialData").getAsJsonObject("config").addProperty("walkthroughEnabled", true));
        Activity screen = signIn(AppHost.click(AppHost.launch(), "Agree"), "jane", "Passw0rd1");
        assertEquals(WalkthroughActivity.class, screen.getClass());

        // Back leaves the walkthrough, and follow builds the landing screen it starts.
        screen.onBackPressed();
        assertEquals(LandingActivity.class, AppHost.follow(screen).getClass());
    }

    @Test
    public void theDrawerHoldsTheServerMenusAndEachItemOpensItsScreen() {
        Activity landing = AppHost.signIn("jane", "Passw0rd1");
        // Each entry is "menu title=expected class name", a fragment name when the item swaps the
        // landing screen's content and an activity name when it starts another screen.
        List<String> items = List.of("Home=DashboardFragment", "Messages=MessagesFragment", "My cases=CasesFragment",
                "Case details=CasesListFragment", "Payments=PaymentsFragment", "Appointments=AppointmentsFragment",
                "Services=ServicesFragment", "Documents=DocumentsFragment", "Notices=NoticesFragment", "Uploads=UploadsFragment",
                "Required documents=RequiredDocumentsContainerFragment", "My applications=ApplicationFormsFragment",
                "My forms=FormsFragment", "Application status=ApplicationsFragment", "Profile=ProfileFragment",
                "Household income=CitizenDynamicScreenFragment", "Contact preferences=CitizenDynamicTableFragment",
                "Offices=OfficesFragment", "Connected systems=BackEndSystemsFragment", "Help=HelpFragment", "Settings=SettingsFragment");
        // Home is already showing after sign-in, so its fragment is read from the content frame
        // without opening the menu.
        List<String> opened = new ArrayList<>(List.of("Home=" + content(landing).getClass().getSimpleName()));
        // subList(1, ...) skips Home, which was recorded above.
        for (String item : items.subList(1, items.size())) {
            String title = item.substring(0, item.indexOf('='));
            Activity screen = AppHost.openMenu(landing, title);
            // When the item keeps the landing activity, the fragment now in content_frame is
            // named; otherwise the started activity is.
            opened.add(title + "=" + (screen == landing ? content(screen).getClass().getSimpleName() : screen.getClass().getSimpleName()));
        }
        // Both lists are built in the same order, so this compares each title's mapping and also
        // that every item was found.
        assertEquals(items, opened);
    }

    @Test
    public void logsOutFromTheDrawerAndWipesTheSession() {
        Activity screen = AppHost.openMenu(AppHost.signIn("jane", "Passw0rd1"), "Sign out");
        assertEquals(SelfServiceLoginActivity.class, screen.getClass());
        CitizenSharedPreferences prefs = new CitizenSharedPreferences(RuntimeEnvironment.getApplication());
        // A null or an empty session id both count as wiped.
        assertTrue(!prefs.isLoggedIn() && (prefs.getSessionID() == null || prefs.getSessionID().isEmpty()));
        assertTrue(AppHost.visibleTexts(screen).contains("You are signed out."));
        // "Sign in again" leads back to a login screen that accepts the same credentials.
        assertEquals(LandingActivity.class, signIn(AppHost.click(screen, "Sign in again"), "jane", "Passw0rd1").getClass());
    }

    @Test
    public void backOnTheHomeScreenLogsOut() {
        Activity screen = AppHost.signIn("jane", "Passw0rd1");
        // Back on the landing screen starts the login screen, which follow builds.
        screen.onBackPressed();
        assertEquals(SelfServiceLoginActivity.class, AppHost.follow(screen).getClass());
    }

    @Test
    public void aServerDownForMaintenanceLogsOut() throws Exception {
        Activity screen = AppHost.signIn("jane", "Passw0rd1");
        // The server is restarted after sign-in, so the next request meets maintenance mode and
        // the stored session is no longer known.
        restartServer(data -> data.addProperty("maintenance", true));
        screen = AppHost.openMenu(screen, "Documents");
        assertEquals(SelfServiceLoginActivity.class, screen.getClass());
        assertTrue(!new CitizenSharedPreferences(RuntimeEnvironment.getApplication()).isLoggedIn());
    }

    @Test
    public void warnsBeforeTheIdleTimeoutThenLogsOut() {
        Activity landing = AppHost.signIn("jane", "Passw0rd1");
        // Moves the main looper's clock 845 s with no user interaction; the warning must be
        // showing by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(845));
        List<String> warning = dialogTexts();
        assertTrue(warning.toString(), warning.containsAll(List.of("Your session will time out in", "Stay signed in", "Sign out")));
        assertEquals(null, ShadowToast.getTextOfLatestToast()); // the keep-alive at 880 s has not failed

        // 60 s more brings the clock to 905 s; the timeout starts the login screen, which follow
        // builds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Activity login = AppHost.follow(landing);
        assertEquals(SelfServiceLoginActivity.class, login.getClass());
        assertTrue(dialogTexts().contains("Your session has timed out. Please sign in again."));
        // The timeout dialog's positive button leaves the login screen showing "Log in".
        assertTrue(AppHost.visibleTexts(clickDialog(login, DialogInterface.BUTTON_POSITIVE)).contains("Log in"));
    }

    @Test
    public void staySignedInKeepsTheSessionAndTheKeepAliveKeepsTheServerSession() {
        Activity landing = AppHost.signIn("jane", "Passw0rd1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(845));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // 40 idles move the clock 40 × 100 ms = 4 s and give the network threads 40 × 25 ms of
        // real time to answer.
        for (int i = 0; i < 40; i++) AppHost.idle(); // the keep-alive at 880 s
        // No toast means no keep-alive failed.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(LandingActivity.class, AppHost.follow(landing).getClass());
    }

    @Test
    public void aKeepAliveTheServerRefusesEndsTheSession() throws Exception {
        Activity landing = AppHost.signIn("jane", "Passw0rd1");
        // A restart with no edits leaves the data as it was but forgets every session, so the next
        // keep-alive is refused.
        restartServer(data -> { });
        // 830 s, then an interaction, then 50 s brings the clock to 880 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(830));
        landing.onUserInteraction();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        // The idles give the refused keep-alive's answer time to come back and post its toast.
        for (int i = 0; i < 40; i++) AppHost.idle();
        assertEquals("Your session has timed out. Please sign in again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restoresTheSessionWhenTheNetworkComesBack() {
        Activity landing = AppHost.signIn("jane", "Passw0rd1");
        CitizenSharedPreferences prefs = new CitizenSharedPreferences(RuntimeEnvironment.getApplication());
        String sid = prefs.getSessionID();
        // the receiver is registered by the app at its start; the manifest declares none
        assertTrue(landing.getPackageManager().queryBroadcastReceivers(new Intent(ConnectivityManager.CONNECTIVITY_ACTION), 0).isEmpty());
        // The session id must survive the round trip and no toast may show.
        networkDropsAndReturns();
        AppHost.follow(landing);
        assertEquals(sid, prefs.getSessionID());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsIsDropped() throws Exception {
        Activity landing = AppHost.signIn("jane", "Passw0rd1");
        // The restart forgets the session, so the check after the network returns finds it
        // unknown.
        restartServer(data -> { });
        networkDropsAndReturns();
        AppHost.follow(landing);
        assertEquals("The connection to the server was lost.", ShadowToast.getTextOfLatestToast());
        String sid = new CitizenSharedPreferences(RuntimeEnvironment.getApplication()).getSessionID();
        // A null or an empty id both count as dropped.
        assertTrue(sid == null || sid.isEmpty());
    }

    // ---- helpers

    private static void networkDropsAndReturns() {
        // Keeps the current network info so it can be restored after the drop.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The first broadcast reports no network; idle lets receivers handle it before the network
        // returns, so they see two separate changes.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle();
        shadowOf(cm).setActiveNetworkInfo(connected);
        // The caller must follow afterwards so the work this second broadcast starts gets to run.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Starts the stand-in server afresh (its sessions and credentials gone) on a copy of its data, edited. */
    private static void restartServer(Consumer<JsonObject> edit) throws Exception {
        // Stopped first, since the new server binds the same port.
        server.stop();
        // The data file is read from a path relative to the working directory, and edit changes
        // the parsed object in place before it is written out.
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject();
        edit.accept(data);
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        // The new server runs on a temporary copy, so the file on disk keeps its original data for
        // later tests.
        server = BackendServer.start(AppHost.PORT, file);
    }

    private static Fragment content(Activity screen) {
        // The fragment now in the content frame, or null when the frame holds none.
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static List<String> dialogTexts() {
        // Title, message and button labels all come out, untrimmed and in layout order, with empty
        // texts skipped.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
    }

    /** Signs in on the given login screen; returns whatever screen the login leads to (walkthrough, connect form, landing). */
    private static Activity signIn(Activity login, String user, String password) {
        // Returns whatever the login leads to, unlike AppHost.signIn, which insists on the landing
        // screen.
        Activity screen = AppHost.logIn(login, user, password);
        // the login parses the configuration it brings on the app's threads; on a busy machine that outlasts one follow
        for (long end = System.currentTimeMillis() + 60_000; screen == login && System.currentTimeMillis() < end; ) screen = AppHost.follow(screen);
        return screen;
    }

    private static Activity clickDialog(Activity screen, int button) {
        // The latest dialog must be an AlertDialog; button takes a DialogInterface constant such
        // as BUTTON_POSITIVE.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(button).performClick();
        // follow builds any screen the button's handler starts and returns it, or the same screen
        // when none is started.
        return AppHost.follow(screen);
    }

    private static Class<? extends Activity> resolve(Intent intent) {
        try {
            // Resolves the intent to an activity class as the system would; a missing class
            // becomes an IllegalStateException.
            return Class.forName(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name)
                    .asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Types the answers into the form's fields (a date field through its picker), page by page, paging on with the form's next button where it is shown. */
    private static Activity fillForm(Activity screen, String... answers) {
        // i counts answers across all pages; every shown field takes the next one, so answers must
        // cover every field on every page reached, or answers[i++] throws.
        int i = 0;
        while (true) {
            for (EditText field : editTexts(screen.getWindow().getDecorView(), new ArrayList<>())) {
                // A field with a click listener takes no typing and is filled through its date
                // picker.
                if (field.hasOnClickListeners()) pickDate(field, answers[i++]);
                else field.setText(answers[i++]);
            }
            // Returns only once a whole page has been filled and no answers remain; with
            // "CSE-3003" and "11/30/1979" on one page, i reaches 2 and the form is not paged.
            if (i >= answers.length) return screen;
            View next = screen.findViewById(com.lanbedex.dm.framework.R.id.fragment_form_instance_form_forward_button);
            // Fails with a clear message instead of clicking a hidden button when more answers
            // remain than the shown pages take.
            assertTrue("the form's next button is hidden", next.isShown());
            next.performClick();
            // follow lets the next page load before its fields are collected.
            screen = AppHost.follow(screen);
        }
    }

    /** Taps the date field, which takes no typing; in its picker switches to typing the date, enters it and taps OK. */
    private static void pickDate(EditText field, String date) {
        // The click opens the picker dialog, and idle lets it show before its views are searched.
        field.performClick();
        AppHost.idle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        findByDescription(picker, "Switch to text input mode").performClick();
        AppHost.idle();
        // In text mode the picker shows one field, taken as the first EditText under it.
        editTexts(picker, new ArrayList<>()).get(0).setText(date);
        AppHost.find(picker, "OK").performClick();
        AppHost.idle();
    }

    private static View findByDescription(View view, String description) {
        // Hidden views and their subtrees are skipped; the search is depth-first and returns the
        // first match.
        if (!view.isShown()) return null;
        // String.valueOf turns a missing description into "null", so only a view whose description
        // equals the given text matches.
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByDescription(((ViewGroup) view).getChildAt(i), description);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> texts(View view, List<String> out) {
        if (!view.isShown()) return out;
        // Only TextViews with text count, kept as shown without trimming.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static List<EditText> editTexts(View view, List<EditText> out) {
        if (!view.isShown()) return out;
        // Fields are collected depth-first, the order fillForm assigns answers in.
        if (view instanceof EditText) out.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) editTexts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
