/*
 * Preference screen for testing app behaviour. It shows and edits a server URL override, sends a
 * test notification, toggles offline mode, launches a login deep link built from typed
 * credentials, and shares a logcat dump. onCreate injects the fragment's dependencies, loads the
 * preference XML and attaches a listener to each preference by key. Each key must exist in that
 * XML, because findPreference returns null otherwise and the listener call then fails. The log
 * export runs on an I/O thread and opens the share sheet back on the main thread.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Base64;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ShareCompat;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.messaging.BaseMessagingNotificationService;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BootstrapProperties;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.raltalor.collect.android.utilities.FileProviderUtil;

/**
 * A preference fragment showing demo settings to help test app behavior.
 */
public class DemoSettingsPreferenceFragment extends PreferenceFragment {

    /**
     * Pre-filled into the App URL field, and used again when that field is left blank or holds
     * only whitespace.
     */
    private static final String DEFAULT_BASE_URL = "examplevisits://app.example/login";

    /**
     * May be null: the notification click handler checks for that and shows a toast instead of
     * sending.
     */
    @Inject
    BaseMessagingNotificationService messagingNotificationService;

    /**
     * Used without a null check by the notification and offline-mode listeners.
     */
    @Inject LanbedexSharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the listeners below are attached, because they read the injected fields.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        addPreferencesFromResource(R.xml.demo_settings_preferences);

        BootstrapProperties bootstrapProperties = BootstrapProperties.getInstance();

        // display the extrapolated server url.
        EditTextPreference serverUrlOverridePreference =
                (EditTextPreference) findPreference("server.url.override");
        // Seeds an unset or empty override with the bootstrap server URL, so the edit dialog opens
        // on the current value. A stored non-empty override is left alone.
        if (serverUrlOverridePreference.getText() == null
                || serverUrlOverridePreference.getText().isEmpty()) {
            serverUrlOverridePreference.setText(bootstrapProperties.getServerUrl());
        }
        // At creation the summary shows the bootstrap URL even when a different override is
        // stored. Only later edits change it, through the listener below.
        serverUrlOverridePreference.setSummary(bootstrapProperties.getServerUrl());
        serverUrlOverridePreference.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        preference.setSummary(newValue.toString());
                        // Returning true lets the preference save the new value.
                        return true;
                    }
                });

        // Let a user send a debug notification using the app
        Preference sendNotification = findPreference("send.notification");
        sendNotification.setOnPreferenceClickListener(
                new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        if (messagingNotificationService != null) {
                            // Set before the send call, so the flag changes whether or not the
                            // send succeeds.
                            sharedPreferences.setMessagesLoaded(true);
                            messagingNotificationService.sendNotification(
                                    getActivity(),
                                    null,
                                    getActivity()
                                            .getString(R.string.demo_settings_notification_message));
                        } else {
                            Toast.makeText(
                                            getActivity(), "Failed to create notification", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        return true;
                    }
                });

        // Allow user to determine if the app should be in offline mode or not
        Preference offlineMode = findPreference("offline.mode");
        offlineMode.setOnPreferenceChangeListener(
                new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // The cast expects this preference to store a Boolean. Returning true then
                        // lets the preference persist its own copy of the value.
                        sharedPreferences.setOfflineMode((Boolean) newValue);
                        return true;
                    }
                });

        // Allow a user to test login tokens using our deep links
        Preference sendLoginRequest = findPreference("send.login,request");
        sendLoginRequest.setOnPreferenceClickListener(
                preference -> {

                    Context context = getActivity();
                    // Builds the dialog form in code: four single-line fields stacked vertically,
                    // for App URL, server override, user name and password.
                    LinearLayout dialogLayout = new LinearLayout(context);
                    dialogLayout.setOrientation(LinearLayout.VERTICAL);

                    EditText baseUrlEditText = new AppCompatEditText(context);
                    baseUrlEditText.setHint("App URL");
                    baseUrlEditText.setSingleLine();
                    baseUrlEditText.setText(DEFAULT_BASE_URL);

                    EditText serverUrlEditText = new AppCompatEditText(context);
                    serverUrlEditText.setHint("Server URL Override (optional)");
                    // Pre-filled with the current bootstrap URL. Clearing this field leaves
                    // serverURL out of the payload.
                    serverUrlEditText.setText(BootstrapProperties.getInstance().getServerUrl());
                    serverUrlEditText.setSingleLine();

                    EditText userNameEditText = new AppCompatEditText(context);
                    userNameEditText.setHint("User Name");
                    userNameEditText.setSingleLine();

                    EditText userPasswordEditText = new AppCompatEditText(context);
                    userPasswordEditText.setHint("Password");
                    userPasswordEditText.setSingleLine();

                    dialogLayout.addView(baseUrlEditText);
                    dialogLayout.addView(serverUrlEditText);
                    dialogLayout.addView(userNameEditText);
                    dialogLayout.addView(userPasswordEditText);

                    new AlertDialog.Builder(context)
                            .setView(dialogLayout)
                            .setPositiveButton(
                                    "OK",
                                    (dialogInterface, i) -> {
                                        try {
                                            // Payload keys are username, password and, only when
                                            // non-empty, serverURL. For example, user a, password
                                            // b and a blank server field give an object holding
                                            // only username a and password b.
                                            JSONObject jsonObject = new JSONObject();
                                            jsonObject.put("username", userNameEditText.getText().toString());
                                            jsonObject.put(
                                                    "password", userPasswordEditText.getText().toString());
                                            String serverURLOverride = serverUrlEditText.getText().toString();
                                            if (!StringUtil.isNullOrEmpty(serverURLOverride)) {
                                                jsonObject.put("serverURL", serverURLOverride);
                                            }
                                            // Base64.DEFAULT uses the standard alphabet with
                                            // padding and inserts line breaks, so that output is
                                            // percent-encoded before it is appended to the URL.
                                            String base64Encoded =
                                                    Base64.encodeToString(jsonObject.toString().getBytes(), Base64.DEFAULT);

                                            String appUrl = baseUrlEditText.getText().toString();
                                            // fall back to defaults if left blank
                                            if (appUrl == null || appUrl.trim().length() == 0) {
                                                appUrl = DEFAULT_BASE_URL;
                                            }

                                            // Traced: with the App URL left blank, url becomes
                                            // DEFAULT_BASE_URL followed by ?loginData= and the
                                            // percent-encoded payload. ACTION_VIEW then hands it
                                            // to whichever activity handles that link.
                                            String url = appUrl + "?loginData=" + Uri.encode(base64Encoded);

                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(url));
                                            context.startActivity(intent);
                                        } catch (JSONException e) {
                                            LogUtil.error(getClass().getSimpleName(), e);
                                        }
                                    })
                            .setNegativeButton(
                                    "Cancel",
                                    (dialogInterface, i) -> {
                                        // close this dialog and do nothing
                                    })
                            .show();
                    return true;
                });

        initShareLogsPreference();
    }

    /**
     * Makes the share.logs preference dump the current logcat buffer to a text file and offer it
     * through a share chooser. Reading and writing run on DMExecutors.ioThread, and the chooser is
     * posted to the main looper because it starts UI.
     */
    private void initShareLogsPreference() {
        Preference shareLogs = findPreference("share.logs");
        shareLogs.setOnPreferenceClickListener(
                preference -> {
                    // Created inside the click handler, which runs on the main thread, and bound
                    // to the main looper for the chooser post.
                    Handler handler = new Handler(Looper.getMainLooper());
                    DMExecutors.ioThread(
                            () -> {
                                try {
                                    // The -d flag makes logcat print its buffer and exit, so the
                                    // read loop below ends at end of stream.
                                    Process process = Runtime.getRuntime().exec("logcat -d");
                                    InputStreamReader reader = new InputStreamReader(process.getInputStream());
                                    BufferedReader bufferedReader = new BufferedReader(reader);

                                    // Iterate through the output and keep the string in a builder
                                    String line;
                                    StringBuilder log = new StringBuilder();
                                    while ((line = bufferedReader.readLine()) != null) {
                                        // Each line is re-terminated with a newline because
                                        // readLine strips line endings.
                                        log.append(line).append("\n");
                                    }

                                    // Create a copy of the logs as a text file that can be sent
                                    Activity activity = getActivity();
                                    BaseFileCacheUtil baseFileCacheUtil = new BaseFileCacheUtil(activity);
                                    File publicDirectory = baseFileCacheUtil.getPublicDirectory();
                                    // The name carries epoch milliseconds; for example, time 12345
                                    // gives DM-Log-12345.txt. Repeated exports therefore don't
                                    // overwrite each other unless they happen in the same
                                    // millisecond.
                                    File logsFile =
                                            new File(publicDirectory.getAbsolutePath(), "DM-Log-" + (new Date()).getTime() + ".txt");
                                    // Creates the directory before the write and does nothing if
                                    // it already exists.
                                    publicDirectory.mkdirs();

                                    FileUtils.write(logsFile, log);

                                    // Let the user use the sharesheet to save or share the file somehow
                                    handler.post(
                                            () -> {
                                                // FileProviderUtil turns the file into a Uri, which
                                                // is added as the chooser's stream for the receiving
                                                // app to read.
                                                Uri uri = FileProviderUtil.provideFile(logsFile, activity);
                                                ShareCompat.IntentBuilder.from(activity)
                                                        .setType("text/plain")
                                                        .addStream(uri)
                                                        .setChooserTitle("Share Logs")
                                                        .startChooser();
                                            });
                                } catch (IOException e) {
                                    // Any I/O failure while reading logcat or writing the file is
                                    // only logged, so the user sees neither a chooser nor an
                                    // error.
                                    LogUtil.error("LOG_VIEWER", e);
                                }
                            });
                    // Returns at once, while the export finishes later in the background.
                    return true;
                });
    }
}
