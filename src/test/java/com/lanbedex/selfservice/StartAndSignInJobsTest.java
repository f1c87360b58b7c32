/*
 * Drives the app through start-up and each sign-in path: the notice screen, password, captcha,
 * PIN, biometric prompt, external identity provider, and a code the server sends. Every test talks
 * to one backend server that the class starts once. Tests chain small helpers: login() launches,
 * agrees to the notice and waits for the login button; signIn() fills the form and uses await()
 * until answered() sees a result; error() and dialog() then read that result. restartProcess()
 * simulates a process death between steps, and endProcess() after each test resets the app. A test
 * that swaps the shared server must put the default one back before it returns.
 */
package com.lanbedex.selfservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import backend.BackendServer;
import com.lanbedex.citizenframeworklib.appnotice.AppInformationActivity;
import com.lanbedex.citizenframeworklib.login.CitizenMultiFactorAuthenticationActivity;
import com.lanbedex.citizenframeworklib.navigation.LandingActivity;
import com.lanbedex.dm.framework.LanbedexApplication;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.views.VisibilityToggleEditText;
import com.lanbedex.selfservice.activity.SelfServiceLoginActivity;
import android.net.Uri;
import com.google.android.material.textfield.TextInputLayout;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;

/** Starting and signing in, from LaunchActivity through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInJobsTest {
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
    }

    /** The process dies and starts again; what the app throws from its start goes to its handler, as on a device. */
    private static void restartProcess() throws Exception {
        // The Application is kept before endProcess so that the same instance can be created
        // again; calling onCreate directly plays the system starting a new process.
        Application app = RuntimeEnvironment.getApplication();
        AppHost.endProcess();
        try {
            app.onCreate();
        } catch (LanbedexApplication.AppInitException e) {
            // When start-up fails, the exception goes to the default handler wrapped in a
            // RuntimeException, like an uncaught throw on the main thread; idle lets the handler's
            // work run.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException(e));
            AppHost.idle();
            // Each getNextStartedActivity call removes one queued start, so the empty loop drains
            // every screen the failed process asked for and keeps them out of later checks.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the dying process's screens never open
            }
            // A second AppInitException here is not caught and fails the test.
            AppHost.endProcess();
            app.onCreate();
        }
    }

    /** Follows the app until the condition holds (or about a minute has gone). */
    private static Activity await(Activity screen, Predicate<Activity> done) {
        // At most eight follow steps. The last screen is returned even if the condition never
        // held, so the caller's assertion reports the failure.
        for (int i = 0; i < 8 && !done.test(screen); i++) {
            screen = AppHost.follow(screen);
        }
        return screen;
    }

    private static boolean answered(Activity screen) {
        // A login attempt is answered once the app has left the login screen, shown an error text,
        // or opened the captcha dialog; error() and dialog() return null until then.
        return !(screen instanceof SelfServiceLoginActivity) || error(screen) != null || dialog(screen) != null;
    }

    private static Activity login() {
        // Agrees to the notice on a fresh launch and follows the app until the login button is
        // shown, so callers get a form ready for input.
        return await(AppHost.click(AppHost.launch(), "Agree"), s -> s.findViewById(R.id.activity_login_button).isShown());
    }

    private static Activity signIn(Activity login, String user, String password) {
        // The returned screen may still be the login screen, carrying an error or the captcha
        // dialog.
        return await(AppHost.logIn(login, user, password), StartAndSignInJobsTest::answered);
    }

    private static void assertShows(Class<?> expected, Activity screen) {
        // The screen's visible texts are the failure message, so a wrong screen shows what it
        // displayed.
        assertEquals(AppHost.visibleTexts(screen).toString(), expected, screen.getClass());
    }

    private static String error(Activity login) {
        TextView error = login.findViewById(R.id.activity_login_error_text);
        // Null covers both a layout without the error view and a hidden one, so callers read null
        // as no error yet.
        return error != null && error.isShown() ? error.getText().toString() : null;
    }

    private static DialogFragment dialog(Activity screen) {
        // The captcha dialog is found by its fragment tag; null means it is not currently added.
        return (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("captchaDialog");
    }

    @Test
    public void startRoutesAFreshProcessToTheNoticeAndASignedInOneToItsLastScreen() throws Exception {
        // A fresh process opens the notice first; after sign-in a second launch goes straight to
        // the landing screen.
        Activity screen = AppHost.launch();
        assertShows(AppInformationActivity.class, screen);
        screen = signIn(AppHost.click(screen, "Agree"), "jane", "Passw0rd1");
        assertShows(LandingActivity.class, screen);

        assertShows(LandingActivity.class, AppHost.launch());

        // the process died while signed in: the restart signs out, and the start is a fresh one
        restartProcess();
        assertShows(AppInformationActivity.class, AppHost.launch());
    }

    @Test
    public void noticeShowsUntilDontShowAgainIsChosen() throws Exception {
        Activity screen = AppHost.launch();
        List<String> texts = AppHost.visibleTexts(screen);
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("This app lets you see and manage your information")));
        assertShows(SelfServiceLoginActivity.class, AppHost.click(screen, "Agree"));
        // Agreeing without ticking the box only lets this start through; the next launch shows the
        // notice again.
        screen = AppHost.launch();
        assertShows(AppInformationActivity.class, screen);

        AppHost.click(screen, "Don't show this again");
        AppHost.click(screen, "Agree");
        // With the box ticked before agreeing, later launches skip the notice and open the login
        // screen.
        assertShows(SelfServiceLoginActivity.class, AppHost.launch());
    }

    @Test
    public void deviceCheckOffersThePasswordFormAndQuickInfoToAKnownDevice() throws Exception {
        // The sign-in before the restart is what makes the device known to the check that follows.
        // The login screen is then awaited until its quick info WebView has received content.
        assertShows(LandingActivity.class, signIn(login(), "jane", "Passw0rd1"));
        restartProcess();

        Activity login = await(login(), s -> shadowOf((WebView) s.findViewById(R.id.activity_login_quick_info_text)).getLastLoadDataWithBaseURL() != null);
        assertTrue(login.findViewById(R.id.activity_login_id).isShown());
        assertTrue(login.findViewById(R.id.activity_login_info).isShown());
        // getLastLoadDataWithBaseURL reports what was passed to loadDataWithBaseURL, so the
        // greeting is read from the HTML handed to the WebView.
        String quickInfo = shadowOf((WebView) login.findViewById(R.id.activity_login_quick_info_text)).getLastLoadDataWithBaseURL().data;
        assertTrue(quickInfo, quickInfo.contains("Hello Jane"));
    }

    @Test
    public void unsupportedAppVersionBlocksSignInAndOffersTheStore() throws Exception {
        assertShows(LandingActivity.class, signIn(login(), "jane", "Passw0rd1"));
        restartProcess();
        Path data = Files.createTempFile("data", ".json");
        // A copy of the server's data raises minAppReleaseNum from 1 to 400. replace needs the
        // exact text with that spacing; otherwise the copy is unchanged, no error appears within
        // the wait, and assertEquals fails on null.
        Files.writeString(data, Files.readString(Path.of("stubs/server/data.json")).replace("\"minAppReleaseNum\": 1,", "\"minAppReleaseNum\": 400,"));
        // The server restarts on the same port with the edited data after the app's restart, so
        // only the next launch meets it.
        server.stop();
        server = BackendServer.start(AppHost.PORT, data);
        try {
            // The login button stays hidden in this case, so the wait is for the error text.
            Activity login = await(AppHost.click(AppHost.launch(), "Agree"), s -> error(s) != null);
            assertEquals("This version of the app is no longer supported. Please update it.", error(login));
            assertTrue(!login.findViewById(R.id.activity_login_button).isShown());
            assertTrue(AppHost.visibleTexts(login).contains("Update"));
        } finally {
            // Restoring the default server in finally keeps later tests, which share the static
            // server, on normal data even when an assertion here fails.
            server.stop();
            server = BackendServer.start(AppHost.PORT);
        }
    }

    @Test
    public void wrongPasswordsAreToldThenTheCaptchaLetsTheRightOneIn() throws Exception {
        Activity login = login();
        // The first two wrong passwords each show the incorrect-password error; the third opens
        // the captcha dialog, which is dismissed unanswered.
        for (int i = 0; i < 2; i++) {
            login = signIn(login, "sam", "wrong");
            assertEquals("The user name or password is incorrect.", error(login));
        }
        login = signIn(login, "sam", "wrong");
        dialog(login).dismiss();

        // The right password now also brings up the captcha, so the dialog must be answered before
        // sign-in goes through.
        login = signIn(login, "sam", "Secret123");
        WebView page = dialog(login).getView().findViewById(R.id.dialog_captcha_webview);
        String html;
        // the page the dialog's WebView shows (Safe Browsing, a host service, starts it on a device)
        try (InputStream in = new URL(BootstrapProperties.getInstance().getServerUrl() + "captcha").openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The regex keeps only the quoted argument of the page's sendResponse call, so a page
        // containing sendResponse('abc') yields abc. With no match, replaceAll returns the whole
        // page unchanged.
        String token = html.replaceAll("(?s).*sendResponse\\('([^']+)'\\).*", "$1");
        // The dialog registered an AppInterface object on its WebView; calling its sendResponse
        // with the token acts as the page's own script would.
        Object appInterface = shadowOf(page).getJavascriptInterface("AppInterface");
        Method sendResponse = appInterface.getClass().getMethod("sendResponse", String.class);
        // setAccessible lets reflection invoke the method even when the interface's class is not
        // public.
        sendResponse.setAccessible(true);
        sendResponse.invoke(appInterface, token);

        // The answer completes the pending sign-in, so the same login screen is followed to the
        // landing screen.
        assertShows(LandingActivity.class, await(login, s -> s instanceof LandingActivity));
    }

    @Test
    public void pinLoginOnADeviceSetUpForIt() throws Exception {
        // This account's sign-in leaves the device set up for a PIN. After the restart the form
        // shows the PIN field in place of the password.
        assertShows(LandingActivity.class, signIn(login(), "omar", "Omar2468"));
        restartProcess();

        Activity login = login();
        VisibilityToggleEditText pin = login.findViewById(R.id.activity_login_pin);
        assertTrue(pin.isShown());
        assertTrue(!login.findViewById(R.id.activity_login_password).isShown());
        pin.setText("1111");
        // A wrong PIN keeps the login screen with an error. The pin view found earlier is written
        // again, which holds only while that same screen is still shown.
        login = await(AppHost.click(login, "Log in"), StartAndSignInJobsTest::answered);
        assertEquals("The PIN is incorrect.", error(login));
        pin.setText("2468");
        assertShows(LandingActivity.class, await(AppHost.click(login, "Log in"), StartAndSignInJobsTest::answered));
    }

    @Test
    public void biometricLoginWithTheKeyThePromptUnlocks() throws Exception {
        assertShows(LandingActivity.class, signIn(login(), "jane", "Passw0rd1"));
        restartProcess();

        // After the restart the prompt opens by itself, with the app's name as its title.
        Activity login = await(login(), s -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        assertEquals(login.getString(R.string.app_name), ShadowBiometricPrompt.getCurrentPrompt().getTitle());
        // a finger the sensor does not know, then the user closes the prompt: the password form is there to use
        ShadowBiometricPrompt.failCurrentSessionOnce();
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
        // Idle runs the cancel callback so the form reflects it before the checks.
        AppHost.idle();
        VisibilityToggleEditText password = login.findViewById(R.id.activity_login_password);
        // All three must hold: the password field is visible, its text box is enabled, and Log in
        // is enabled, so a password can be typed after the prompt closes.
        assertTrue(password.isShown() && password.getEditText().isEnabled() && AppHost.find(login.getWindow().getDecorView(), "Log in").isEnabled());

        // on the next start, a finger that the sensor knows
        restartProcess();
        login = await(login(), s -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // touchSensor plays a recognised finger, and the app follows on to the landing screen.
        assertShows(LandingActivity.class, await(AppHost.touchSensor(login), s -> s instanceof LandingActivity));
    }

    @Test
    public void externalSignInTradesTheIdentityProvidersCodeOnceForASession() throws Exception {
        // the agency's own DMAuthenticationConfig.json, as one with external sign-in on ships it (loginURL: the identity provider's page)
        Path agency = Files.createTempFile("agency", ".apk");
        // The config is written under assets/ in a zip and added as an asset path before login(),
        // so the login screen reads it as a packaged asset.
        try (ZipOutputStream apk = new ZipOutputStream(Files.newOutputStream(agency))) {
            apk.putNextEntry(new ZipEntry("assets/DMAuthenticationConfig.json"));
            apk.write(("{\"externalAuthenticationEnabled\": {\"value\": true}, \"loginSuccessURL\": {\"value\": \"selfservice://loginsuccess\"}, "
                    + "\"accessCodeParameter\": {\"value\": \"code\"}, \"loginURL\": {\"value\": \"http://127.0.0.1:" + AppHost.PORT
                    + "/authorize?redirect_uri={loginSuccessURL}&code_parameter={accessCodeParameter}\"}}").getBytes(StandardCharsets.UTF_8));
        }
        Application app = RuntimeEnvironment.getApplication();
        app.getAssets().addAssetPath(agency.toString());

        Activity login = login();
        // With external sign-in the password field is hidden, and Log in opens the provider's page
        // in a browser.
        assertTrue(!login.findViewById(R.id.activity_login_password).isShown());
        AppHost.find(login.getWindow().getDecorView(), "Log in").performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals("http://127.0.0.1:" + AppHost.PORT + "/authorize?redirect_uri=selfservice://loginsuccess&code_parameter=code", browser.getDataString());
        // the browser fetches the page; the system starts the app for the page's redirect
        HttpURLConnection page = (HttpURLConnection) new URL(browser.getDataString()).openConnection();
        // Redirects are not followed, so the Location header, which carries the provider's code,
        // can be read. It is then handed to the app as a browsable VIEW intent, as a browser would
        // do.
        page.setInstanceFollowRedirects(false);
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")))
                .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(redirect);
        // Following from the old login screen picks up the redirect, where the code is traded for
        // a session.
        Activity landing = await(AppHost.follow(login), s -> s instanceof LandingActivity);
        assertShows(LandingActivity.class, landing);
        assertTrue(AppHost.visibleTexts(landing).toString(), AppHost.visibleTexts(landing).contains("Recertify your food assistance")); // jane's alert

        // Delivering the same redirect again offers a code that is already spent. The app returns
        // to login with an error.
        app.startActivity(redirect);
        login = await(AppHost.follow(landing), StartAndSignInJobsTest::answered);
        assertEquals("This sign-in code is not valid or was already used. Please sign in again.", error(login));
    }

    @Test
    public void mfaCodeSentByTheServerOpensTheLandingScreen() throws Exception {
        // This account needs a second factor, so sign-in stops on the multi-factor screen, which
        // names where the code went.
        Activity screen = signIn(login(), "mia", "Mfa12345");
        assertShows(CitizenMultiFactorAuthenticationActivity.class, screen);
        assertTrue(AppHost.visibleTexts(screen).contains("Enter the 6-digit code we sent to mia.park@example.org."));
        List<String> outbox = server.outbox();
        // The last outbox message holds the code. ".* " greedily strips everything up to the last
        // space, so "Your code is 123456" leaves 123456.
        String code = outbox.get(outbox.size() - 1).replaceAll(".* ", "");

        ((EditText) screen.findViewById(R.id.multi_factor_field)).setText(code.equals("000000") ? "111111" : "000000");
        // mfa is an effectively final copy for the lambda, since screen is reassigned. The wait
        // ends when the code field's layout shows an error.
        Activity mfa = screen;
        screen = await(AppHost.click(screen, "Verify"), s -> ((TextInputLayout) mfa.findViewById(R.id.textInputLayout)).getError() != null);
        assertEquals("The code is incorrect.", String.valueOf(((TextInputLayout) screen.findViewById(R.id.textInputLayout)).getError()));

        ((EditText) screen.findViewById(R.id.multi_factor_field)).setText(code);
        assertShows(LandingActivity.class, await(AppHost.click(screen, "Verify"), s -> s instanceof LandingActivity));
    }
}
