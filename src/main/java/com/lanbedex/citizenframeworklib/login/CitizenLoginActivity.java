/*
 * Drives an Android login screen. Setup shows a progress bar. With no stored auth key it waits one
 * second; otherwise it asks the server to authenticate the device. Then it animates in either user
 * ID and password or a PIN field, whichever login type the server returns. A failed authentication
 * shows an error text with a retry button, or an update button when the app version is
 * unsupported. A Timeout countdown starts when the fields appear and restarts on each user
 * interaction; on expiry it blurs the screen and clears the entered credentials. Subclasses supply
 * the login request helper that the password, access code and fingerprint paths use.
 */
package com.lanbedex.citizenframeworklib.login;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.blurry.Blurry;
import com.lanbedex.citizenframeworklib.common.CitizenApplication;
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.common.SelfServiceFileCacheUtil;
import com.lanbedex.citizenframeworklib.createaccount.CreateAccountActivity;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.forgotpassword.ForgotPasswordActivity;
import com.lanbedex.citizenframeworklib.forms.LocalFormLoader;
import com.lanbedex.dm.framework.login.AccessCode;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.ui.activities.BaseLoginActivity;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.SecurityUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.VisibilityToggleEditText;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONObject;
import org.raltalor.collect.android.views.DMWebView;

public abstract class CitizenLoginActivity extends BaseLoginActivity {

    /**
     * Keys read from the device authentication JSON. The loginType value is compared with
     * AUTH_TYPE_TRADITIONAL to choose between the user/password fields and the PIN field.
     */
    private static final String AUTHENTICATED = "authenticated";
    private static final String QUICK_INFO_ENABLED = "quickInfoEnabled";
    private static final String QUICK_INFO = "quickInfo";
    private static final String ERROR_MESSAGE = "message";
    private static final String LOGIN_TYPE = "loginType";
    private static final String AUTH_TYPE_PIN = "PIN";
    private static final String AUTH_TYPE_TRADITIONAL = "DEFAULT";
    /**
     * Property name passed to ObjectAnimator, which animates it through the view's
     * setBackgroundColor method on content.
     */
    private static final String BACKGROUND_COLOR = "backgroundColor";
    // For animating all fields in the login page
    private static final int FIELD_ANIMATION_DURATION_SECONDS = 2;
    /**
     * Inactivity allowed before the Timeout fires: 1 minute, that is 60000 ms passed to the
     * countdown.
     */
    private static final int TIMEOUT_MINUTES = 1;
    private static final long DEFAULT_SPLASH_DURATION_SECONDS = 1;
    private static final String ABOUT_BLANK = "about:blank";
    public static String KEY_CUSTOM_EXIT_ANIMATION = "customExistAnimation";
    /**
     * Access code logins wait this long before sending: 1000 ms of splash plus 1000 ms, so 2000 ms
     * in total.
     */
    private final long showLoginLoadingDelay = TimeUnit.SECONDS.toMillis(DEFAULT_SPLASH_DURATION_SECONDS) + 1000;
    /**
     * Checks whether local create account and forgot password forms exist. If they do, those
     * buttons open the in-app activities instead of the base behaviour.
     */
    @Inject
    LocalFormLoader localFormLoader;

    @Override
    protected boolean bootstrapCheck(boolean showDialogOnFailure) {
        return true;
    }

    @Override
    protected boolean canShowAppStoreLink() {
        return true;
    }

    @Override
    protected void onServerErrorBroadcast(Intent intent) {
    }

    /**
     * Blur settings for the session-expired overlay: blur radius 15, sampling 2, 300 ms to blur in
     * and 500 ms to reverse when the user taps the overlay.
     */
    private static final int BLUR_RADIUS = 15;
    private static final int BLUR_SAMPLING = 2;
    private static final int BLUR_ANIMATION_DURATION = 300;
    private static final int BLUR_REVERSE_DURATION_MILLI = 500;

    /**
     * Set from the server's loginType, or forced to DEFAULT when there is no auth key. It is read
     * by the reveal animation and its listener to pick the fields and screen state.
     */
    private String authType;
    /**
     * Start of the current authentication attempt, taken in initialAnimations.
     * authenticateResponse uses it to decide between revealing at once and waiting one second.
     */
    private long initialTime;
    /**
     * When true, setupScreen returns right after restoring accessibility and clearing openingUrl.
     * The current views are left as they are, and onNewIntent runs initialAnimations itself.
     */
    protected boolean keepScreen;
    /**
     * Set before moving to another screen of the login flow, and cleared in onResume. While it is
     * set, onPause does not record appStoppedTime, so coming back does not count as a return from
     * the background.
     */
    protected boolean keepViewsVisible;
    private ProgressBar progressBar;
    private CitizenSharedPreferences sharedPreferences;

    private ViewGroup blurredViewGroup;
    private ViewGroup content;

    // Properties to handle the timeouts before returning to the login screen after app switching or device locking
    protected Timeout timeout = new Timeout(TimeUnit.MINUTES.toMillis(TIMEOUT_MINUTES), TimeUnit.SECONDS.toMillis(1));
    /**
     * Stays null until the first pause is recorded. While it is null, onReturnToForeground never
     * reruns setup.
     */
    private Long appStoppedTime = null;
    /**
     * Copied from preferences after each successful device authentication. On the no-auth-key path
     * it keeps its earlier value, false on a fresh instance, so the quick info layout is not
     * revealed there.
     */
    private boolean quickInfoEnabled;
    /**
     * HTML shown in the quick info web view, or the quick_info_error string. The redirect branch
     * shows the info layout only when this is non-empty.
     */
    private String quickInfoData;

    /**
     * Runnable used to reveal the login fields once the splash delay has passed or the device
     * authentication response has been received.
     */
    private final Runnable revealFieldsRunnable = new Runnable() {

        @Override
        public void run() {
            // The inactivity countdown starts as soon as the fields are revealed. From then on
            // onUserInteraction restarts it on each touch.
            progressBar.setVisibility(View.GONE);
            timeout.startTimer();

            // Computed once before the animation so the listener below can use them as captured,
            // effectively final values.
            boolean offerForgotPassword = showForgotPasswordButton();
            boolean offerCreateAccount = showCreateAccountButton();

            progressBar.setVisibility(View.GONE);

            final ImageView loginLogo = findViewById(R.id.activity_login_logo);
            final TextView loginTitle = findViewById(R.id.activity_login_title);
            final View quickInfoLayout = findViewById(R.id.activity_login_info);
            final VisibilityToggleEditText userId = findViewById(R.id.activity_login_id);
            final VisibilityToggleEditText password = findViewById(R.id.activity_login_password);
            final VisibilityToggleEditText pinNumber = findViewById(R.id.activity_login_pin);
            ImageView authenticationSwitch = findViewById(R.id.activity_login_switch);
            final TextView forgotPassword = findViewById(R.id.forgot_password_button);
            final TextView createAccount = findViewById(R.id.activity_login_create_account);
            final Button loginButton = findViewById(R.id.activity_login_button);
            final View textLinkBar = findViewById(R.id.activity_login_link_container);
            // Fades the content background from transparent to login_background. The redirect
            // branch starts it alone; otherwise it plays as part of the field animator set.
            ObjectAnimator bgAnim = ObjectAnimator.ofObject(content, BACKGROUND_COLOR,
                    new ArgbEvaluator(), Color.TRANSPARENT,
                    ContextCompat.getColor(CitizenLoginActivity.this, R.color.login_background));

            // With a redirect URL and a live connection, the user ID and password views are hidden
            // and redirect fields are enabled instead. None of the reveal animations, fingerprint
            // prompt or bootstrap prefill below run in that case.
            if (!StringUtil.isNullOrEmpty(redirectAuthUrl) &&
                    ConnectionUtil.getInstance().isConnected()) {

                bgAnim.start();
                enableRedirectAuthenticationFields();
                userId.setVisibility(View.GONE);
                password.setVisibility(View.GONE);
                if (!StringUtil.isNullOrEmpty(quickInfoData)) {
                    findViewById(R.id.activity_login_info).setVisibility(View.VISIBLE);
                }
            } else {
                // Every reveal animator is built here, but only those added to animatorList are
                // played.
                ObjectAnimator loginInfoObjectAnimator = createRevealAnimation(quickInfoLayout);
                ObjectAnimator userNameObjectAnimator = createRevealAnimation(userId);
                ObjectAnimator passwordObjectAnimator = createRevealAnimation(password);
                ObjectAnimator switchObjectAnimator = createRevealAnimation(authenticationSwitch);
                ObjectAnimator loginObjectAnimator = createRevealAnimation(loginButton);

                ObjectAnimator pinObjectAnimator = createRevealAnimation(pinNumber);
                ObjectAnimator logoAnimator = createRevealAnimation(loginLogo);
                ObjectAnimator titleAnimator = createRevealAnimation(loginTitle);
                ObjectAnimator linkBarAnimation = createRevealAnimation(textLinkBar);

                AnimatorSet animatorSet = new AnimatorSet();

                final List<Animator> animatorList = new ArrayList<>();
                animatorList.add(bgAnim);
                animatorList.add(loginInfoObjectAnimator);
                if (showLoginLogo()) {
                    animatorList.add(logoAnimator);
                }
                animatorList.add(titleAnimator);
                // DEFAULT reveals user ID and password. Any other loginType value, PIN included,
                // reveals only the PIN field.
                if (AUTH_TYPE_TRADITIONAL.equals(authType)) {
                    animatorList.add(userNameObjectAnimator);
                    animatorList.add(passwordObjectAnimator);
                } else {
                    animatorList.add(pinObjectAnimator);
                }
                animatorList.add(linkBarAnimation);
                animatorList.add(switchObjectAnimator);
                animatorList.add(loginObjectAnimator);

                // Every animator in the list runs in parallel for 2000 ms
                // (FIELD_ANIMATION_DURATION_SECONDS converted to milliseconds).
                animatorSet.playTogether(animatorList);
                animatorSet.setDuration(TimeUnit.SECONDS.toMillis(FIELD_ANIMATION_DURATION_SECONDS));
                animatorSet.addListener(new LoginAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        loginTitle.setTextColor(Color.BLACK);
                        // The authentication switch cannot be clicked while the fields are still
                        // animating; onAnimationEnd makes it clickable again.
                        authenticationSwitch.setClickable(false);
                        if (offerForgotPassword) {
                            forgotPassword.setVisibility(View.VISIBLE);
                        }
                        if (offerCreateAccount) {
                            createAccount.setVisibility(View.VISIBLE);
                        }
                        if (AUTH_TYPE_TRADITIONAL.equals(authType)) {
                            // Screen state 2 is used for the traditional login and 3 for PIN
                            // login; the revealed fields take input.
                            setScreenState(2, true);
                        } else {
                            setScreenState(3, true);
                            authenticationSwitch.setVisibility(View.VISIBLE);
                        }

                        if (quickInfoEnabled) {
                            quickInfoLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        authenticationSwitch.setClickable(true);
                    }
                });
                // bring the login button into view by revealing the logo, user ID and password fields
                animatorSet.start();
                progressBar.setVisibility(View.GONE);

                // The fingerprint prompt is shown only while the activity is in the foreground.
                if (!isInBackground()) {
                    displayFingerprintAuthenticationDialog();
                }

                // Bootstrap default credentials prefill the base class's userName and password
                // fields, not the local views found above. Empty or null defaults leave the fields
                // untouched.
                BootstrapProperties bootstrapProperties = BootstrapProperties.getInstance();
                String bootstrappedUserName = bootstrapProperties.getDefaultUserName();
                String bootstrappedPassword = bootstrapProperties.getDefaultUserPassword();
                if (StringUtil.isNotNullOrEmpty(bootstrappedUserName)) {
                    userName.setText(bootstrappedUserName);
                }
                if (StringUtil.isNotNullOrEmpty(bootstrappedPassword)) {
                    CitizenLoginActivity.this.password.setText(bootstrappedPassword);
                }
            }
        }
    };

    /**
     * Hides the quick info spinner and loads the result as HTML. A null JSON response shows the
     * quick_info_error string. A response without the quickInfo key gives an empty string from
     * optString, which loads an empty page.
     */
    private final ServerResponse quickInfoResponse = (result) -> {
        findViewById(R.id.activity_login_quick_info_progress).setVisibility(View.GONE);

        JSONObject jsonResponse = result.getJsonResponse();
        quickInfoData = (jsonResponse == null) ? getString(R.string.quick_info_error) : jsonResponse.optString(QUICK_INFO);
        DMWebView quickInfoText = findViewById(R.id.activity_login_quick_info_text);
        if (quickInfoData != null) {
            quickInfoText.loadDataWithBaseURL(null, quickInfoData, "text/html", "UTF-8", null);
        }
    };

    /**
     * Handles the server response after calling
     * {@link CitizenServerRequestUtil#authenticateDevice()} as follows:
     * <p>
     * - If a JSON response without an error, message or error message was received, the login
     * fields are revealed. The quick info is requested if the device is authenticated and quick
     * info is enabled.
     * - If there was neither an error message nor a message in the response, a connection issue
     * message is displayed together with a retry button.
     * - Otherwise the error message is displayed. For an unsupported app version the user is
     * offered an update.
     */
    private final ServerResponse authenticateResponse = new ServerResponse() {
        @Override
        public void onServerResponse(HTTPResult httpResult) {
            // Cancel the timeout since we have already received a response from the server
            if (timeout.isStarted()) {
                timeout.cancelTimer();
            }
            JSONObject json = httpResult.getJsonResponse();
            // hasError means there is text to show: either the HTTP error message or the JSON
            // "message" field. failed also covers a null JSON and a JSON with an "error" key.
            // Example: {"error":"UNSUPPORTED_APP_VERSION"} alone is failed but not hasError, so it
            // goes to the connection text and retry button first, and the update branch below may
            // then rewire that button.
            boolean jsonExists = json != null;
            boolean errorExists = !StringUtil.isNullOrEmpty(httpResult.getErrorMessage());
            boolean messageExists = jsonExists && json.has(ERROR_MESSAGE);
            boolean hasError = errorExists || messageExists;

            boolean failed = json == null || hasError || json.has("error");

            // A missing authenticated key counts as not authenticated, so quick info is not
            // requested.
            boolean authenticated = jsonExists && json.optBoolean(AUTHENTICATED, false);
            final TextView errorTextView = findViewById(R.id.activity_login_error_text);
            final Button retryButton = findViewById(R.id.activity_login_retry);

            if (!failed) {
                errorTextView.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);
                // A response without loginType falls back to the traditional user ID and password
                // login.
                authType = json.optString(LOGIN_TYPE, AUTH_TYPE_TRADITIONAL);
                // The server flag is stored first and then read back, so quickInfoEnabled reflects
                // whatever the preferences return after storing it.
                boolean currentConfig = json.optBoolean(QUICK_INFO_ENABLED);
                sharedPreferences.setQuickInfoConfig(currentConfig);
                quickInfoEnabled = sharedPreferences.isQuickInfoEnabled();

                View quickInfoLayout = findViewById(R.id.activity_login_info);
                if (authenticated && quickInfoEnabled) {
                    requestQuickInfo();
                } else {
                    quickInfoLayout.setVisibility(View.GONE);
                }

                // Example: a response 400 ms after initialTime posts the reveal with a full 1000
                // ms delay, so the fields appear about 1400 ms after the start. A response at 1200
                // ms reveals at once.
                long currentTime = new Date().getTime();
                // Reveal right away if device authentication took at least the splash duration
                // (one second from initialTime), otherwise wait so the progress bar stays up for a
                // full second before the fields appear.
                if ((currentTime - initialTime) >= TimeUnit.SECONDS.toMillis(DEFAULT_SPLASH_DURATION_SECONDS)) {
                    // the splash duration has already passed, so reveal the fields right away
                    new Handler().post(revealFieldsRunnable);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    // start revealing after the progress bar has been showing for
                    // at least 1 second to prevent an ugly flicker of the progress
                    // bar
                    new Handler().postDelayed(revealFieldsRunnable, TimeUnit.SECONDS.toMillis(DEFAULT_SPLASH_DURATION_SECONDS));
                }
            } else {
                String errorMsg;
                // With no message to show, the text depends on connectivity: a no-server message
                // when connected, an offline message otherwise. The user can retry in both cases.
                if (!hasError) {
                    if (ConnectionUtil.getInstance().isConnected()) {
                        errorMsg = getString(R.string.login_no_server_alert_message);
                    }
                    else {
                        // No connection
                        errorMsg = getString(R.string.login_error_offline);
                    }
                    // Let the user retry the device authentication.
                    retryButton.setOnClickListener(v -> {
                        // Retry stops any running countdown and reruns initialAnimations. That
                        // resets initialTime and sends the device authentication again, or takes
                        // the one-second no-key path if the auth key is now empty.
                        if (timeout.isStarted()) {
                            timeout.cancelTimer();
                        }
                        errorTextView.setVisibility(View.GONE);
                        retryButton.setVisibility(View.GONE);
                        initialAnimations();
                    });
                    retryButton.setVisibility(View.VISIBLE);
                } else {

                    if (messageExists) {
                        errorMsg = json.optString(ERROR_MESSAGE);
                    } else {
                        errorMsg = httpResult.getErrorMessage();
                    }
                    // INVISIBLE rather than GONE keeps the button's layout space while hiding it.
                    retryButton.setVisibility(View.INVISIBLE);
                }

                // Only an UNSUPPORTED_APP_VERSION error leads to the update path. A missing
                // appStoreUrl gives an empty string, and addShowStorePageListener then falls back
                // to the URL stored in preferences.
                if (json != null && "UNSUPPORTED_APP_VERSION".equals(json.optString("error"))) {

                    // we have an unsupported app version. use the URL returned by the server or the one we have in shared prefs
                    // to navigate to the play store
                    String storeUrl = json.optString("appStoreUrl");
                    AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(CitizenLoginActivity.this);
                    Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

                    // If Play reports an update that allows the immediate type, the button starts
                    // the in-app immediate update flow with request code 202. Otherwise the button
                    // opens the store page.
                    appUpdateInfoTask.addOnSuccessListener((result) -> {
                        if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            retryButton.setOnClickListener((v) -> {
                                try {
                                    appUpdateManager.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE,
                                            CitizenLoginActivity.this, 202);
                                } catch (IntentSender.SendIntentException e) {
                                    LogUtil.error("LOGIN", e);
                                }
                            });
                            retryButton.setText(R.string.activity_login_update);
                            retryButton.setVisibility(View.VISIBLE);
                        } else {
                            addShowStorePageListener(retryButton, storeUrl);
                        }
                    });

                    // If Play cannot provide update info, the button falls back to the store page
                    // link.
                    appUpdateInfoTask.addOnFailureListener((result) -> addShowStorePageListener(retryButton, storeUrl));
                }

                // Every failure branch above assigns errorMsg before it is shown here.
                errorTextView.setText(errorMsg);
                errorTextView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected Button getExternalLoginButton() {
        return loginButton;
    }

    @Override
    protected void updateCreateAccountButton(TextView createAccountTextLink) {
        super.updateCreateAccountButton(createAccountTextLink);

        String heading = getString(R.string.activity_login_create_account_heading);
        String subHeading = getString(R.string.activity_login_create_account_sub_heading);
        String fullDescription = getString(R.string.login_create_account_button, heading, subHeading);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(fullDescription);
        int startIndex = fullDescription.indexOf(subHeading);
        int endIndex = startIndex + subHeading.length();
        ssBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.login_account_action)),
                startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        createAccountTextLink.setText(ssBuilder);
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return SelfServiceFileCacheUtil.getInstance();
    }

    @Override
    public LanbedexSharedPreferences getLanbedexSharedPreferences() {
        return sharedPreferences;
    }

    @Override
    public boolean hasOfflineCredentials() {
        return SecurityUtil.getInstance().hasOfflineCredentials();
    }

    @Override
    protected void updateApp(String appStoreUrl) {
        updateApp(appStoreUrl, this);
    }

    /**
     * Makes the same Play update decision as the unsupported-version handler, but acts at once
     * instead of wiring a button. It starts the immediate flow when allowed, and otherwise, or
     * when the info request fails, opens appStoreUrl through launchURL.
     */
    public static void updateApp(String appStoreUrl, Activity activity) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener((result) -> {
            if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(result, AppUpdateType.IMMEDIATE,
                            activity, 202);
                } catch (IntentSender.SendIntentException e) {
                    LogUtil.error("LOGIN", e);
                }
            } else {
                BaseLoginActivity.launchURL(activity, appStoreUrl);
            }
        });

        appUpdateInfoTask.addOnFailureListener((result) -> BaseLoginActivity.launchURL(activity, appStoreUrl));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The preferences must exist before super.onCreate, because the base class may call
        // getLanbedexSharedPreferences during its own setup.
        sharedPreferences = new CitizenSharedPreferences(getApplicationContext());
        super.onCreate(savedInstanceState);

        // Both containers are blurred by the Timeout and cleared by clearBlurs; content also takes
        // the background animation in the reveal.
        content = findViewById(R.id.activity_login_content);
        blurredViewGroup = findViewById(R.id.blurred_content);

        assignViews();
        // Runs on every creation; the permission dialog is requested with request code 1 only
        // while the permission is not granted.
        requestNotificationPermission();
    }

    /**
     * Below Android 13 all notifications are allowed by default.
     * From Android 13 on we need to check whether the POST_NOTIFICATIONS permission is granted,
     * and request it from the user if it is not.
     */
    private void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is to cancel the timeout. If the user comes back to the Login screen again, we
        // need to cancel any running timer and restart again when appropriate
        timeout.cancel();
        // Cleared so that the next pause records appStoppedTime again, unless a new navigation
        // sets it first.
        keepViewsVisible = false;

        // While the timeout dialog is showing, the blurs stay in place, so the session-expired
        // overlay survives a trip to the background.
        if (!isTimeoutDialogShowing()) {
            clearBlurs();
        }

        // openingUrl is a base class flag. When it is set, setup runs again on return, and
        // setupScreen clears it.
        if (openingUrl) {
            setupScreen();
        }
    }

    /**
     * Removes the blur from both the content and the overlay container.
     */
    private void clearBlurs() {
        Blurry.delete(content);
        Blurry.delete(blurredViewGroup);
    }

    @Override
    public void onUserInteraction() {
        // The countdown is restarted only if it is already running, so touches before the fields
        // are revealed or after it expired do not start it.
        super.onUserInteraction();
        // reset the timeout timer every time the user interacts with the app
        if (timeout.isStarted()) {
            timeout.cancelTimer();
            timeout.startTimer();
        }
    }

    /**
     * Wraps CountDownTimer with a started flag, because the base class does not report whether it
     * is running. startTimer and cancelTimer keep the flag in step with the countdown.
     */
    protected class Timeout extends CountDownTimer {

        private boolean started = false;

        public Timeout(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // First we need to close any currently open dialogs
            dismissFingerprintAuthenticationDialog();

            // Use blur to disguise whats behind the alert dialog
            @SuppressLint("InflateParams") View contentView = getLayoutInflater().inflate(R.layout.login_session_expired, blurredViewGroup, false);

            contentView.setContentDescription(getString(R.string.login_reauth));

            // Hides the whole content tree from accessibility services so only the overlay is
            // announced; setupScreen sets it back to YES.
            content.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

            Blurry.with(CitizenLoginActivity.this)
                    .radius(BLUR_RADIUS)
                    .sampling(BLUR_SAMPLING)
                    .animate(BLUR_ANIMATION_DURATION)
                    .onto(content);

            Blurry.with(CitizenLoginActivity.this)
                    .radius(BLUR_RADIUS)
                    .sampling(BLUR_SAMPLING)
                    .animate(BLUR_ANIMATION_DURATION)
                    .foregroundView(contentView)
                    .contentDescription(R.string.login_reauth)
                    .onClickListener(v -> {
                        // Disabling the click first stops a double tap from running the reverse
                        // animation and setupScreen twice.
                        v.setClickable(false);
                        Blurry.animateDelete(content, BLUR_REVERSE_DURATION_MILLI);
                        Blurry.animateDelete(blurredViewGroup, BLUR_REVERSE_DURATION_MILLI);
                        setupScreen();
                    })
                    .onto(blurredViewGroup);

            VisibilityToggleEditText userIdField = findViewById(R.id.activity_login_id);
            VisibilityToggleEditText passwordField = findViewById(R.id.activity_login_password);
            VisibilityToggleEditText pinField = findViewById(R.id.activity_login_pin);
            WebView quickInfoView = findViewById(R.id.activity_login_quick_info_text);
            quickInfoView.getSettings().setSafeBrowsingEnabled(true);

            // Clears the entered user ID, password and PIN so an expired session leaves no
            // credentials on screen.
            userIdField.setText("");
            passwordField.setText("");
            pinField.setText("");
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Frame-Options", "DENY");

            // When Safe Browsing is supported, about:blank loads only after the start callback
            // arrives, whatever success value it carries; otherwise it loads at once.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.START_SAFE_BROWSING)) {
                WebViewCompat.startSafeBrowsing(CitizenLoginActivity.this,
                        new ValueCallback<Boolean>() {
                            @Override
                            public void onReceiveValue(Boolean success) {
                                quickInfoView.loadUrl(ABOUT_BLANK, headers);
                            }
                        });
            } else {
                quickInfoView.loadUrl(ABOUT_BLANK, headers);
            }

            // Cancel this timer, it may have already been cancelled to get here, or
            // we may be here right after it was restarted. Setting to started = false
            // ensures that we won't have issues the next time we try to start it up
            // again.
            if (timeout.isStarted()) {
                timeout.cancelTimer();
            }
        }

        public void startTimer() {
            // start() comes before the flag is set; onUserInteraction relies on the flag to decide
            // whether to restart.
            start();
            started = true;
        }

        public void cancelTimer() {
            cancel();
            started = false;
        }

        public boolean isStarted() {
            return started;
        }
    }

    @Override
    public void onTimeOut() {
        setScreenState(1, false);
        showTimeOutAlert();
    }

    @Override
    public void onReturnToForeground() {

        long currentDate = new Date().getTime();
        long timeOutNano = TimeUnit.SECONDS.toMillis(DEFAULT_SPLASH_DURATION_SECONDS);
        boolean challengeTimeOut = appStoppedTime != null && (currentDate - appStoppedTime) > timeOutNano;

        if (!isTimeoutDialogShowing() && challengeTimeOut) {
            content.setBackgroundColor(Color.TRANSPARENT);
            setScreenState(1, false);
            clearBlurs();
            setupScreen();
        }
    }

    @Override
    public void onLogOut() {
        showLoggedOutState();
    }

    @Override
    public void setupScreen() {
        content.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        openingUrl = false;

        if (keepScreen) {
            return;
        }

        content.setBackgroundColor(Color.TRANSPARENT);
        // disable for now so that the progress bar can be seen when animations are still running
        setScreenState(1, false);

        // progressBar is assigned only here. The reveal runnable and the login request methods use
        // it and need setupScreen to have run first.
        progressBar = findViewById(R.id.activity_login_progress);
        progressBar.setVisibility(View.VISIBLE);

        super.setupScreen();
        initialAnimations();

        // Posting defers enabling the fields until after the current main-thread work, so it comes
        // after the disabling setScreenState call above.
        userName.post(() -> enableDisableFields(true));
    }

    @Override
    protected void onPause() {
        // The time is not recorded while the timeout dialog shows or while moving within the login
        // flow, so those pauses never trigger a reset on return.
        if (!isTimeoutDialogShowing() && !keepViewsVisible) {
            appStoppedTime = new Date().getTime();
        }

        super.onPause();
    }

    /**
     * Display a loading screen until we can either do the device authentication, or if the device
     * is not already authenticated then we will display the login button.
     */
    private void initialAnimations() {
        initialTime = new Date().getTime();
        // With no stored auth key the server is not contacted: the traditional login is assumed
        // and the fields are revealed after 1000 ms. Otherwise authenticateDevice runs
        // asynchronously, and authenticateResponse handles the reply.
        if (StringUtil.isNullOrEmpty(sharedPreferences.getAuthKey())) {
            progressBar.setVisibility(View.VISIBLE);
            authType = AUTH_TYPE_TRADITIONAL;
            // Setting a delay here ensures that the progress bar will always be shown for at
            // least a second, since the authenticateResponse could be received before we have had
            // a chance to display the progress bar.
            new Handler().postDelayed(revealFieldsRunnable, TimeUnit.SECONDS.toMillis(DEFAULT_SPLASH_DURATION_SECONDS));
        } else {
            new CitizenServerRequestUtil(this, authenticateResponse, progressBar, HTTPExecutionMode.ASYNCHRONOUS).authenticateDevice();
        }
    }

    private void addShowStorePageListener(Button retryButton, String appStoreUrl) {
        // The URL is chosen in order: the server's URL, then the one stored in preferences. If
        // both are empty the button is hidden rather than left with its old listener visible.
        if (StringUtil.isNullOrEmpty(appStoreUrl)) {
            appStoreUrl = sharedPreferences.getAppStoreUrl();
        }
        if (StringUtil.isNullOrEmpty(appStoreUrl)) {
            retryButton.setVisibility(View.INVISIBLE);
        } else {

            final String url = appStoreUrl;

            retryButton.setOnClickListener((v) -> {
                Uri appStoreUri = Uri.parse(url);
                launchBrowser(appStoreUri);
            });
            retryButton.setText(R.string.activity_login_update);
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    private void requestQuickInfo() {
        // Asynchronous request for quick info. Its own small progress view is passed in so the
        // main progress bar is not touched; quickInfoResponse hides it again.
        new CitizenServerRequestUtil(this, quickInfoResponse,
                findViewById(R.id.activity_login_quick_info_progress),
                HTTPExecutionMode.ASYNCHRONOUS).sendQuickInfoRequest();
    }

    @Override
    public void makeLoginRequest(String username, String password, String securityCode, String forceLogout) {
        // Each login gets a new request helper from the subclass factory, with the progress bar
        // shown while it runs.
        progressBar.setVisibility(View.VISIBLE);
        createNewCitizenLoginRequestUtil(progressBar).login(username, password, securityCode);
    }

    @Override
    public void makeLoginRequest(String username, String password) {
        progressBar.setVisibility(View.VISIBLE);
        createNewCitizenLoginRequestUtil(progressBar).login(username, password);
    }

    @Override
    public void makeAccessCodeLoginRequest(String userName, String accessCode) {
        //show splash screen for a second - to give the impression of "loading"
        Handler handler = new Handler(Looper.getMainLooper());
        // Runs on the main looper after showLoginLoadingDelay (2000 ms). The login button is
        // disabled before sending so the access code cannot be submitted twice from it.
        handler.postDelayed(() -> {
            progressBar.setVisibility(View.VISIBLE);
            getExternalLoginButton().setEnabled(false);
            createNewCitizenLoginRequestUtil(progressBar).login(new AccessCode(userName, accessCode));
        }, showLoginLoadingDelay);
    }

    @Override
    public void onLoginSuccess(boolean connected) {
        // Navigates only in the foreground. keepViewsVisible is set so the pause caused by leaving
        // is not treated as a trip to the background.
        if (!isInBackground()) {
            keepViewsVisible = true;
            CitizenLoginRequestUtil.showFirstScreen(this, -1, sharedPreferences, getNavigateToScreen());
        }
    }

    /**
     * Factory each login path calls to get a fresh helper bound to the given progress bar.
     */
    protected abstract CitizenLoginRequestUtil createNewCitizenLoginRequestUtil(ProgressBar progressBar);

    /**
     * Stops the inactivity countdown through cancelTimer, so its flag is cleared, then launches
     * the connect account flow and finishes this activity.
     */
    public void showConnectAccountScreen() {
        this.keepViewsVisible = true;
        this.timeout.cancelTimer();
        ((CitizenApplication) getApplication()).launchConnectAccount(this, false, true);
        this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent re-assigns the views and reruns setup; initialAnimations runs inside
        // setupScreen unless keepScreen is set, in which case it runs here instead.
        super.onNewIntent(intent);
        assignViews();
        setupScreen();
        if (keepScreen) {
            initialAnimations();
        }
    }

    @Override
    public void onFingerprintAuthenticated(String keyId) {
        // Null-checked because the fingerprint callback can arrive before setupScreen assigns
        // progressBar; the helper still receives the field as it is.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        createNewCitizenLoginRequestUtil(progressBar).loginWithFingerPrint(keyId);
    }

    @Override
    protected boolean showCreateAccountButton() {
        // The button shows if the base class allows it or a local CreateAccountForm.xml exists.
        return super.showCreateAccountButton() || createAccountFormExists();
    }

    @Override
    protected void createAccount() {
        // A local form opens the in-app create account activity and marks the views to stay, so no
        // background reset follows; otherwise the base behaviour runs.
        if (createAccountFormExists()) {
            keepViewsVisible = true;
            Intent accountIntent = new Intent(this, CreateAccountActivity.class);
            ViewUtil.startActivity(this, accountIntent, true);
        } else {
            super.createAccount();
        }
    }

    @Override
    protected boolean showForgotPasswordButton() {
        // The button shows if the base class allows it or a local ForgotPasswordForm.xml exists.
        return super.showForgotPasswordButton() || forgotPasswordFormExists();
    }

    @Override
    protected void onForgotPasswordClick() {
        // Same pattern as createAccount: the local form opens ForgotPasswordActivity; otherwise
        // the base click handling runs.
        if (forgotPasswordFormExists()) {
            keepViewsVisible = true;
            Intent forgotPasswordIntent = new Intent(this, ForgotPasswordActivity.class);
            ViewUtil.startActivity(this, forgotPasswordIntent, true);
        } else {
            super.onForgotPasswordClick();
        }
    }

    private boolean createAccountFormExists() {
        return localFormLoader.exists("CreateAccountForm.xml");
    }

    private boolean forgotPasswordFormExists() {
        return localFormLoader.exists("ForgotPasswordForm.xml");
    }

    @Override
    public void onMultiFactorRequired(String mfaToken) {
        keepViewsVisible = true;
        ViewUtil.startActivity(this,
                CitizenMultiFactorAuthenticationActivity.Companion.newIntent(this, mfaToken, getNavigateToScreen()),
                true);
    }
}
