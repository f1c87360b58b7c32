/*
 * Drives the login screen's states and hands the actual requests to subclasses. onPostCreate picks
 * the path from the intent. A logout extra ends any identity provider session and calls onLogOut.
 * A timeout extra calls onTimeOut. Otherwise the screen is set up and an access code in the
 * intent's data is exchanged. The login button, the Done key and a captcha answer all lead to
 * sendLoginRequest, which chooses the PIN or password request from screenState. The fields stay
 * disabled until a result callback enables them.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.Constants;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.forms.overview.FormOverviewSession;
import com.lanbedex.dm.framework.login.BiometricAuthenticator;
import com.lanbedex.dm.framework.login.LoginAuthenticatorConfig;
import com.lanbedex.dm.framework.login.RedirectAuthConfiguration;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.BaseLogoutRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPAsyncTask;
import com.lanbedex.dm.framework.ui.dialogs.CaptchaDialog;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.VisibilityToggleEditText;

import javax.inject.Inject;

/**
 * The login screen: user name and password or PIN fields, biometric login, the captcha challenge,
 * login through an external identity provider (its access code comes back as the intent's data)
 * and the logged-out and timed-out states the logout sends the user here with.
 * Subclasses send the requests and answer with the on... callbacks.
 */
public abstract class BaseLoginActivity extends AppCompatActivity implements CaptchaDialog.CaptchaParent {

    /**
     * The only three values setScreenState distinguishes; screenState starts at STATE_LOADING.
     */
    protected static final int STATE_LOADING = 1;
    protected static final int STATE_PASSWORD = 2;
    protected static final int STATE_PIN = 3;

    /**
     * Intent extra keys read by this screen. Each boolean defaults to false when it is absent.
     */
    private static final String KEY_LOGGED_OUT = "loggedOut";
    private static final String KEY_TIMED_OUT = "timedOut";
    private static final String KEY_SUPPRESS_BIOMETRIC = "suppressBiometric";
    private static final String KEY_NAVIGATE_TO_SCREEN = "navigateToScreen";
    private static final String KEY_LOGIN_DEVICE_KEY = "login_device_key";
    private static final String NONCE_PARAMETER = "nonce";
    /**
     * An error code onLoginFailure compares against. On it the PIN option is withdrawn and the
     * password fields are shown.
     */
    private static final String PIN_REMOVED = "PIN_LOGIN_FAILED_PIN_REMOVED";
    private static final String CAPTCHA_DIALOG_TAG = "captchaDialog";

    /**
     * These fields are only read here, never assigned. formOverviewSession is used in onCreate, so
     * injection must happen before that line runs.
     */
    @Inject
    RedirectAuthConfiguration redirectAuthConfiguration;

    @Inject
    AnalyticsTracker tracker;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    @Inject
    FormOverviewSession formOverviewSession;

    @Inject
    BiometricAuthenticator biometricAuthenticator;

    @Inject
    LoginAuthenticatorConfig loginAuthenticatorConfig;

    /**
     * Null until assignViews runs. Every method that touches the screen dereferences them without
     * a check.
     */
    protected VisibilityToggleEditText userName;
    protected VisibilityToggleEditText password;
    protected VisibilityToggleEditText pinNumber;
    protected Button loginButton;
    /**
     * The identity provider's login page; empty when login through it is not configured.
     */
    protected String redirectAuthUrl;
    /**
     * True while a page outside the app is open; the screen is set up again on return.
     */
    protected boolean openingUrl;

    private View authenticationSwitch;
    private TextView forgotPasswordLink;
    private TextView createAccountLink;
    private TextView errorText;
    /**
     * The authentication switch toggles this state, and sendLoginRequest reads it to pick PIN or
     * password.
     */
    private int screenState = STATE_LOADING;
    /**
     * Set in onStop and cleared in onStart. onReturnToForeground therefore runs on a return from
     * the background, never on the first start.
     */
    private boolean inBackground;
    /**
     * Kept only so isTimeoutDialogShowing can check it; null until showTimeOutAlert runs.
     */
    private AlertDialog timeoutDialog;

    private final BroadcastReceiver fingerprintReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The unlocked device key arrives under login_device_key and may be null if the sender
            // left it out.
            onFingerprintAuthenticated(intent.getStringExtra(KEY_LOGIN_DEVICE_KEY));
        }
    };

    private final BroadcastReceiver serverErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onServerErrorBroadcast(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Starts a new form overview session each time the login screen is created.
        formOverviewSession.onNewSession();
        // An exit request finishes the screen straight away.
        if (getIntent().getBooleanExtra(BaseLogoutRequestUtil.KEY_EXIT, false)) {
            finish();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = getIntent();
        // Logout is checked before timeout, so an intent carrying both is treated as a logout.
        if (intent.getBooleanExtra(KEY_LOGGED_OUT, false)) {
            // Leaving the app also ends the session with the identity provider.
            if (redirectAuthConfiguration.getLoggedIn() && !StringUtil.isNullOrEmpty(redirectAuthConfiguration.getLogoutUrl())) {
                launchBrowser(Uri.parse(redirectAuthConfiguration.getLogoutUrl()));
            }
            onLogOut();
        } else if (intent.getBooleanExtra(KEY_TIMED_OUT, false)) {
            onTimeOut();
        } else {
            setupScreen();
            // Set up first, so the access-code request starts from a clean screen.
            loginWithAccessCode(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent. Later getIntent reads, such as the biometric suppression
        // flag and the navigate-to screen, then see the new extras.
        setIntent(intent);
        if (intent.getBooleanExtra(BaseLogoutRequestUtil.KEY_EXIT, false)) {
            finish();
        } else {
            loginWithAccessCode(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (inBackground) {
            inBackground = false;
            onReturnToForeground();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(fingerprintReceiver, new IntentFilter(Constants.BROADCAST_FINGERPRINT_AUTHENTICATED));
        // Both receivers are registered here and removed in onPause, so broadcasts sent while the
        // screen is paused are not handled.
        broadcastManager.registerReceiver(serverErrorReceiver, new IntentFilter(HTTPAsyncTask.SERVER_ERROR));
        tracker.trackScreen("login", getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.unregisterReceiver(fingerprintReceiver);
        broadcastManager.unregisterReceiver(serverErrorReceiver);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        inBackground = true;
    }

    /**
     * Finds the login views and sets what they do.
     */
    protected void assignViews() {
        // setupScreen, setScreenState and the result callbacks all use the views found here. It
        // must have run before onPostCreate reaches setupScreen.
        userName = findViewById(R.id.activity_login_id);
        password = findViewById(R.id.activity_login_password);
        pinNumber = findViewById(R.id.activity_login_pin);
        loginButton = findViewById(R.id.activity_login_button);
        authenticationSwitch = findViewById(R.id.activity_login_switch);
        forgotPasswordLink = findViewById(R.id.forgot_password_button);
        createAccountLink = findViewById(R.id.activity_login_create_account);
        errorText = findViewById(R.id.activity_login_error_text);

        loginButton.setOnClickListener(view -> login());
        // Done on the password or PIN field logs in. Any other editor action is passed on by
        // returning false.
        TextView.OnEditorActionListener loginOnDone = (view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                login();
                return true;
            }
            return false;
        };
        password.setOnEditorActionListener(loginOnDone);
        pinNumber.setOnEditorActionListener(loginOnDone);
        // Example: from STATE_PIN the switch goes to STATE_PASSWORD; from STATE_PASSWORD or
        // STATE_LOADING it goes to STATE_PIN. The fields come out enabled either way.
        authenticationSwitch.setOnClickListener(view ->
                setScreenState(screenState == STATE_PIN ? STATE_PASSWORD : STATE_PIN, true));
        forgotPasswordLink.setOnClickListener(view -> onForgotPasswordClick());
        updateCreateAccountButton(createAccountLink);
        findViewById(R.id.activity_login_info).setOnClickListener(view -> {
            View quickInfo = findViewById(R.id.activity_login_quick_info_region);
            // Each tap flips the quick info region between shown and gone.
            quickInfo.setVisibility(quickInfo.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        findViewById(R.id.activity_login_logged_out_button).setOnClickListener(view -> setupScreen());
    }

    /**
     * Puts the screen back to its starting point: no error, no logged-out message and the
     * identity provider's page, if one is configured, as the way to log in.
     */
    public void setupScreen() {
        // Screen state and field visibility are left as they are; only messages and the redirect
        // URL change.
        errorText.setVisibility(View.GONE);
        findViewById(R.id.activity_login_logged_out_text).setVisibility(View.GONE);
        findViewById(R.id.activity_login_logged_out_button).setVisibility(View.GONE);
        findViewById(R.id.activity_login_quick_info_region).setVisibility(View.GONE);
        // Read again on each setup, so a changed configuration takes effect the next time the
        // screen resets.
        redirectAuthUrl = redirectAuthConfiguration.getLoginURL();
    }

    /**
     * Shows which fields the user logs in with.
     *
     * @param state   {@link #STATE_LOADING} (no fields), {@link #STATE_PASSWORD} or {@link #STATE_PIN}
     * @param enabled whether the fields take input
     */
    protected void setScreenState(int state, boolean enabled) {
        screenState = state;
        // Example: STATE_PIN shows only the PIN field and the login button, while STATE_LOADING
        // hides every field and the button.
        int passwordVisibility = state == STATE_PASSWORD ? View.VISIBLE : View.GONE;
        userName.setVisibility(passwordVisibility);
        password.setVisibility(passwordVisibility);
        pinNumber.setVisibility(state == STATE_PIN ? View.VISIBLE : View.GONE);
        loginButton.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
        // The switch is only ever hidden here. The other states leave its visibility as it was, so
        // a switch hidden after PIN removal stays hidden.
        if (state == STATE_LOADING) {
            authenticationSwitch.setVisibility(View.GONE);
        }
        enableDisableFields(enabled);
    }

    protected void enableDisableFields(boolean enabled) {
        userName.setEnabled(enabled);
        password.setEnabled(enabled);
        pinNumber.setEnabled(enabled);
        loginButton.setEnabled(enabled);
        authenticationSwitch.setEnabled(enabled);
        forgotPasswordLink.setEnabled(enabled);
        createAccountLink.setEnabled(enabled);
    }

    /**
     * Offers only the button that opens the identity provider's login page.
     */
    protected void enableRedirectAuthenticationFields() {
        setScreenState(STATE_LOADING, false);
        authenticationSwitch.setVisibility(View.GONE);
        Button externalLoginButton = getExternalLoginButton();
        externalLoginButton.setVisibility(View.VISIBLE);
        externalLoginButton.setEnabled(true);
        externalLoginButton.setOnClickListener(view -> {
            // Set before the browser opens, so the screen knows a page outside the app is open.
            openingUrl = true;
            launchBrowser(Uri.parse(redirectAuthUrl));
        });
    }

    /**
     * @return an animator fading the view in
     */
    protected ObjectAnimator createRevealAnimation(View view) {
        // The view becomes transparent at once and stays so until the caller starts the returned
        // animator.
        view.setAlpha(0f);
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
    }

    private void login() {
        errorText.setVisibility(View.GONE);
        DeviceUtil.toggleKeyboard(false, this);
        // true asks the check to tell the user what is missing; the login stops here if setup is
        // incomplete.
        if (!bootstrapCheck(true)) {
            return;
        }
        // Offline login is allowed only when stored credentials exist.
        if (!ConnectionUtil.getInstance().isConnected() && !hasOfflineCredentials()) {
            showError(getString(R.string.login_error_offline));
            return;
        }
        enableDisableFields(false);
        // The first attempt carries no captcha; a required captcha comes back through
        // onLoginFailure.
        sendLoginRequest(null);
    }

    private void sendLoginRequest(String captcha) {
        // Every state other than STATE_PIN sends a password request, and forceLogout is always
        // null from here.
        if (screenState == STATE_PIN) {
            makeLoginRequest(pinNumber.getText(), captcha);
        } else {
            makeLoginRequest(userName.getText(), password.getText(), captcha, null);
        }
    }

    /**
     * The captcha page's answer; the login that asked for it is sent again with it.
     */
    @Override
    public void receiveCaptchaResult(@NonNull String token) {
        // The page calls in on its own thread.
        runOnUiThread(() -> {
            enableDisableFields(false);
            sendLoginRequest(token);
        });
    }

    private void loginWithAccessCode(Intent intent) {
        Uri data = intent.getData();
        String loginSuccessURL = redirectAuthConfiguration.getLoginSuccessURL();
        // The check is a prefix match, so any query after the configured success URL still passes.
        // Without a configured success URL nothing happens.
        if (data == null || StringUtil.isNullOrEmpty(loginSuccessURL) || !data.toString().startsWith(loginSuccessURL)) {
            return;
        }
        String accessCode = data.getQueryParameter(redirectAuthConfiguration.getAccessCodeParameter());
        // A missing or empty access code ends the attempt silently, with no error shown.
        if (!StringUtil.isNullOrEmpty(accessCode)) {
            // Marked logged in before the request is sent. A later logout intent then opens the
            // provider's logout page in onPostCreate.
            redirectAuthConfiguration.setLoggedIn(true);
            makeAccessCodeLoginRequest(accessCode, data.getQueryParameter(NONCE_PARAMETER));
        }
    }

    /**
     * A login the server turned down.
     *
     * @param title             set when the server is down for maintenance; the message is then
     *                          shown in a dialog
     * @param isCaptchaRequired whether the user must pass the captcha before trying again
     */
    public void onLoginFailure(String errorCode, String message, String title, boolean isCaptchaRequired,
                               boolean showError, boolean isBackEndAvailable) {
        // Fields are re-enabled first, whatever else the failure shows.
        enableDisableFields(true);
        if (PIN_REMOVED.equals(errorCode)) {
            authenticationSwitch.setVisibility(View.GONE);
            setScreenState(STATE_PASSWORD, true);
        }
        if (showError) {
            // A null or empty message falls back to the generic error_occured text.
            String errorMessage = StringUtil.isNullOrEmpty(message) ? getString(R.string.error_occured) : message;
            if (StringUtil.isNullOrEmpty(title)) {
                showError(errorMessage);
            } else {
                new AlertDialog.Builder(this).setTitle(title).setMessage(errorMessage)
                        .setPositiveButton(R.string.ok, null).show();
            }
        }
        if (isCaptchaRequired) {
            // The captcha's answer returns through receiveCaptchaResult, which sends the same kind
            // of login again with the token.
            new CaptchaDialog().show(getSupportFragmentManager(), CAPTCHA_DIALOG_TAG);
        }
    }

    /**
     * A login the server turned down with a link to follow, such as the app's store page.
     */
    public void onLoginFailure(String url, String message, String title, String errorCode) {
        enableDisableFields(true);
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // Without permission to show a store link, OK only closes the dialog.
                    if (canShowAppStoreLink()) {
                        updateApp(url);
                    }
                })
                .show();
    }

    /**
     * The login request got no answer from the server.
     */
    public void onServerDown(String errorMessage) {
        enableDisableFields(true);
        // A null or empty message falls back to the no-server alert text.
        showError(StringUtil.isNullOrEmpty(errorMessage) ? getString(R.string.login_no_server_alert_message) : errorMessage);
    }

    private void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    protected void displayFingerprintAuthenticationDialog() {
        LanbedexSharedPreferences preferences = getLanbedexSharedPreferences();
        // All four must hold: not suppressed by the intent, fingerprint login allowed by config,
        // switched on in settings, and an encrypted device key stored.
        if (!getIntent().getBooleanExtra(KEY_SUPPRESS_BIOMETRIC, false)
                && preferences.isFingerprintLoginConfigEnabled()
                && preferences.isFingerprintSettingEnabled()
                && preferences.getFingerprintEncryptedDeviceKey() != null) {
            // Any open prompt is closed first, so at most one biometric prompt is shown.
            dismissFingerprintAuthenticationDialog();
            biometricAuthenticator.showBiometricPrompt(this, getString(R.string.app_name), false);
        }
    }

    protected void dismissFingerprintAuthenticationDialog() {
        biometricAuthenticator.dismissPrompt();
    }

    /**
     * Shows that the session timed out; the screen is set up again once it is read.
     */
    protected void showTimeOutAlert() {
        // Not cancelable, so only OK closes it; the screen is then set up again.
        timeoutDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.server_session_timed_out)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(dialog -> setupScreen())
                .show();
    }

    protected boolean isTimeoutDialogShowing() {
        return timeoutDialog != null && timeoutDialog.isShowing();
    }

    /**
     * Tells the user they logged out, with a button to log in again.
     */
    protected void showLoggedOutState() {
        // Hides all login fields; the logged-out button leads back to setupScreen.
        setScreenState(STATE_LOADING, false);
        findViewById(R.id.activity_login_logged_out_text).setVisibility(View.VISIBLE);
        View loggedOutButton = findViewById(R.id.activity_login_logged_out_button);
        loggedOutButton.setVisibility(View.VISIBLE);
        loggedOutButton.setEnabled(true);
    }

    protected boolean isInBackground() {
        return inBackground;
    }

    protected boolean showLoginLogo() {
        return true;
    }

    /**
     * @return the screen to open once logged in, as the notification or screen that sent the user
     * here asked
     */
    protected String getNavigateToScreen() {
        return getIntent().getStringExtra(KEY_NAVIGATE_TO_SCREEN);
    }

    protected void updateCreateAccountButton(TextView createAccountTextLink) {
        createAccountTextLink.setOnClickListener(view -> createAccount());
    }

    protected boolean showCreateAccountButton() {
        return false;
    }

    protected void createAccount() {
    }

    protected boolean showForgotPasswordButton() {
        return false;
    }

    protected void onForgotPasswordClick() {
    }

    protected void updateApp(String appStoreUrl) {
        launchURL(this, appStoreUrl);
    }

    protected void launchBrowser(Uri uri) {
        // If no app can open the link, the user sees a toast instead of a crash.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.url_launch_failure, Toast.LENGTH_LONG).show();
        }
    }

    public static void launchURL(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.url_launch_failure, Toast.LENGTH_LONG).show();
        }
    }

    public LanbedexSharedPreferences getLanbedexSharedPreferences() {
        return sharedPreferences;
    }

    public abstract BaseFileCacheUtil getBaseFileCacheUtil();

    public abstract boolean hasOfflineCredentials();

    /**
     * @param showDialogOnFailure whether to tell the user what is missing
     * @return whether the app is set up to reach its server
     */
    protected abstract boolean bootstrapCheck(boolean showDialogOnFailure);

    protected abstract boolean canShowAppStoreLink();

    protected abstract void onServerErrorBroadcast(Intent intent);

    protected abstract Button getExternalLoginButton();

    public abstract void onTimeOut();

    public abstract void onReturnToForeground();

    public abstract void onLogOut();

    /**
     * Password login.
     */
    public abstract void makeLoginRequest(String username, String password, String securityCode, String forceLogout);

    /**
     * PIN login.
     */
    public abstract void makeLoginRequest(String pin, String securityCode);

    public abstract void makeAccessCodeLoginRequest(String accessCode, String nonce);

    public abstract void onLoginSuccess(boolean connected);

    /**
     * @param keyId the device key the biometric prompt unlocked
     */
    public abstract void onFingerprintAuthenticated(String keyId);

    public abstract void onMultiFactorRequired(String mfaToken);
}
