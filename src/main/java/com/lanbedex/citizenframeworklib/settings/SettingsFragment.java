/*
 * Builds a settings screen from up to three preference resources, each added only when its stored
 * flag is on: PIN actions, a quick-info switch and a change-password entry. onCreatePreferences
 * injects the shared preferences and analytics tracker first, because every later branch reads
 * them. PIN clicks pass through canProceed, which shows a dialog and stops the action unless the
 * device is online. Create and edit open PINActivity; remove asks for confirmation, shows a
 * blocking progress dialog and sends an asynchronous request whose reply arrives in
 * removePINResponse. setFieldsEnabled runs on each resume and after a successful remove, and
 * enables create only when no PIN is stored and edit and remove only when one is.
 */
package com.lanbedex.citizenframeworklib.settings;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.password.ChangePasswordActivity;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.ViewUtil;

import javax.inject.Inject;

import org.json.JSONObject;

public class SettingsFragment extends PreferenceFragmentCompat
{
    /**
     * findPreference looks preferences up by these keys, so each must match a key in the XML
     * resources; QUICK_INFO_ENABLED is also the key written into the preference manager's store
     * before the quick-info resource is added.
     */
    private static final String QUICK_INFO_ENABLED = "quick_info";
    private static final String CREATE_PIN = "create_pin";
    private static final String EDIT_PIN = "edit_pin";
    private static final String REMOVE_PIN = "remove_pin";
    private static final String CHANGE_PASSWORD = "change_password";
    /**
     * Created only in the PIN branch and stays null otherwise; only the remove path and
     * removePINResponse use it.
     */
    private ProgressDialog progressDialog;

    /**
     * Both fields are null until the inject call at the top of onCreatePreferences, so nothing may
     * read them before that.
     */
    @Inject CitizenSharedPreferences sharedPreferences;
    @Inject AnalyticsTracker analyticsTracker;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        // Must come before the flag reads below, which would otherwise hit a null
        // sharedPreferences.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);

        boolean pinsEnabled = sharedPreferences.isPINEnabled();
        boolean quickInfoConfigEnabled = sharedPreferences.isQuickInfoConfigEnabled();

        // The three sections are added in the order PIN, quick info, change password, and the
        // screen lists them in that order.
        if (pinsEnabled)
        {
            addPreferencesFromResource(R.xml.self_service_prefs);
            progressDialog = new ProgressDialog(getActivity());
            // Not cancelable, so the user cannot dismiss it while the remove request is in flight.
            // The response handler dismisses it on every answer.
            progressDialog.setCancelable(false);

            Preference createPINPref = findPreference(CREATE_PIN);
            Preference editPINPref = findPreference(EDIT_PIN);
            Preference removePINPref = findPreference(REMOVE_PIN);

            createPINPref.setOnPreferenceClickListener
            (
                (Preference preference) ->
                {
                    // canProceed has already shown its own dialog when it returns false; returning
                    // true marks the click handled in both cases.
                    if (canProceed())
                    {
                        // mode 0: create a PIN
                        PINActivity.launchActivity(getActivity(), 0);
                    }
                    return true;
                }
            );

            editPINPref.setOnPreferenceClickListener
            (
                (Preference preference) ->
                {
                    if (canProceed())
                    {
                        // mode 1: edit the existing PIN
                        PINActivity.launchActivity(getActivity(), 1);
                    }
                    return true;
                }
            );

            removePINPref.setOnPreferenceClickListener
            (
                (Preference preference) ->
                {
                    if (canProceed())
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                        builder.setTitle(R.string.remove_pin_title);
                        builder.setMessage(R.string.remove_pin_message);
                        builder.setPositiveButton
                        (
                            R.string.ok,
                            (DialogInterface dialog, int button) ->
                            {
                                // Checks the connection again because it may have dropped while
                                // the confirmation dialog was open.
                                if (canProceed())
                                {
                                    progressDialog.setMessage(getString(R.string.remove_pin_progress));
                                    progressDialog.show();

                                    // The request runs asynchronously, so this returns at once and
                                    // the progress dialog stays up until removePINResponse
                                    // dismisses it.
                                    new CitizenServerRequestUtil(getActivity(), removePINResponse, null, HTTPExecutionMode.ASYNCHRONOUS).sendRemovePINRequest();
                                    dialog.dismiss();
                                }
                            }
                        );
                        builder.setNegativeButton
                        (
                            R.string.cancel,
                            (DialogInterface dialog, int button) ->
                            {
                                dialog.dismiss();
                            }
                        );
                        builder.show();
                    }
                    return true;
                }
            );
        }

        if (quickInfoConfigEnabled)
        {
            // The stored local flag is copied into the preference manager's store under the switch
            // key before the resource is added, so the switch starts from that value; for example
            // a stored false makes the switch start off.
            boolean quickInfoEnabled = sharedPreferences.isQuickInfoLocalEnabled();
            SharedPreferences preferences = getPreferenceManager().getSharedPreferences();

            preferences.edit().putBoolean(QUICK_INFO_ENABLED, quickInfoEnabled).apply();

            addPreferencesFromResource(R.xml.quick_info_prefs);

            findPreference(QUICK_INFO_ENABLED).setOnPreferenceChangeListener
            (
                (Preference preference, Object value) ->
                {
                    // Writes each toggle back to CitizenSharedPreferences; returning true also
                    // lets the preference keep the new value in its own store.
                    sharedPreferences.setQuickInfoLocal((boolean)value);
                    return true;
                }
            );
        }

        if (sharedPreferences.isChangePasswordEnabled())
        {
            addPreferencesFromResource(R.xml.change_password_prefs);
            findPreference(CHANGE_PASSWORD).setOnPreferenceClickListener
            (
                (Preference preference) ->
                {
                    ViewUtil.startActivity(requireContext(), new Intent(requireContext(), ChangePasswordActivity.class), true);
                    return true;
                }
            );
        }
    }

    /**
     * Dismisses the progress dialog. On success, marks no PIN as available and updates which PIN
     * actions are enabled; on a false or missing "success", or no answer, shows an error.
     */
    private final ServerResponse removePINResponse = new ServerResponse()
    {
        @Override
        public void onServerResponse(HTTPResult httpResult)
        {
            JSONObject responseJSON = httpResult.getJsonResponse();
            // A null body and a missing key both count as failure: {"success":true} gives true,
            // while {} gives false through the default.
            boolean success = responseJSON != null && responseJSON.optBoolean("success", false);
            // Dismissed before either branch, so the blocking dialog goes away on every answer.
            progressDialog.dismiss();

            if (success)
            {
                CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(getActivity());
                citizenSharedPreferences.setPinAvailable(false);
                // With no PIN now available, this enables create and disables edit and remove.
                setFieldsEnabled();
            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setPositiveButton(R.string.ok, null);
                builder.setMessage(R.string.error_occured);
                builder.show();
            }
        }
    };

    /**
     * Reads the PIN flag again and touches the three preferences only when it is on, because
     * without it the PIN resource was never added and the lookups would find nothing. Example:
     * pinAvailable true disables create and enables edit and remove.
     */
    private void setFieldsEnabled()
    {
        CitizenSharedPreferences citSharedPreferences = new CitizenSharedPreferences(getActivity());
        boolean pinsEnabled = citSharedPreferences.isPINEnabled();

        if (pinsEnabled)
        {
            Preference createPINPref = findPreference(CREATE_PIN);
            Preference editPINPref = findPreference(EDIT_PIN);
            Preference removePINPref = findPreference(REMOVE_PIN);

            boolean pinAvailable = citSharedPreferences.isPinAvailable();

            toggleField(createPINPref, !pinAvailable);
            toggleField(editPINPref, pinAvailable);
            toggleField(removePINPref, pinAvailable);
        }
    }

    private void toggleField(Preference field, boolean enabled)
    {
        field.setEnabled(enabled);
    }

    /**
     * Runs after returning from PINActivity as well, so the enabled states follow any PIN created
     * or changed there; it also reports this screen to analytics.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        setFieldsEnabled();
        analyticsTracker.trackScreen("SETTINGS", getClass().getSimpleName());
    }

    /**
     * Returns true only when isOnline holds. Otherwise it shows one of two error messages, chosen
     * by isConnected, and returns false, so every caller skips its action.
     */
    private boolean canProceed()
    {
        ConnectionUtil connectionUtil = ConnectionUtil.getInstance();

        if (connectionUtil.isOnline())
        {
            return true;
        }
        else if (connectionUtil.isConnected())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setPositiveButton(R.string.ok, null);
            builder.setMessage(R.string.error_disconnected_feature);
            builder.show();
            return false;
        }
        else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setPositiveButton(R.string.ok, null);
            builder.setMessage(R.string.error_feature_online);
            builder.show();
            return false;
        }
    }
}
