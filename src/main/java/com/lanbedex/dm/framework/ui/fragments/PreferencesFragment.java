/*
 * Builds the settings screen from the dm_preferences XML and fills each list preference's labels,
 * values and default from the JSON object returned by getPreferenceDefaults. onCreatePreferences
 * first injects sharedPreferences, because almost every step after it reads that field. It then
 * gives each top-level row a layout and a summary, and registers this fragment as the row's change
 * listener. It removes rows the configuration does not support. When the user changes a value,
 * onPreferenceChange applies any side effect, such as the upload button, the network refresh or
 * the fingerprint key, and rewrites the summary. Number-picker rows open
 * NumberPickerPreferenceDialog, with this fragment set as its target.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.SettingsConstants;
import com.lanbedex.dm.framework.masterdetail.MasterDetailsFragment;
import com.lanbedex.dm.framework.networking.NetworkStateChangeReporter;
import com.lanbedex.dm.framework.utils.ActionBarUtil;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.SecurityUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.DividerItemDecoration;
import com.lanbedex.dm.framework.views.preferences.CustomListPreference;
import com.lanbedex.dm.framework.views.preferences.NumberPickerPreference;
import com.lanbedex.dm.framework.views.preferences.NumberPickerPreferenceDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * A {@link PreferenceFragmentCompat} to allow the user to customise
 * the application settings.
 */
public class PreferencesFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceChangeListener, DialogPreference.TargetFragment {

    /**
     * Set by the component call at the start of onCreatePreferences; methods that read it depend
     * on that call having run.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * A public no-argument constructor lets the fragment framework recreate this fragment after a
     * configuration change or process restore.
     */
    public PreferencesFragment() {
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // This must run before any sharedPreferences call below, or the field is still null.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        // The XML has to be loaded here so that findPreference can resolve the keys used in the
        // rest of this method.
        addPreferencesFromResource(R.xml.dm_preferences);

        JSONObject preferenceDefaults = sharedPreferences.getPreferenceDefaults();
        // With no defaults, an empty object makes each optJSONObject lookup in
        // setListPreferenceEntries return null, so every list falls back to its hard-coded
        // default.
        if (preferenceDefaults == null) {
            preferenceDefaults = new JSONObject();
        }

        // Read the number of documents downloaded with cases and store it as a shared preference.
        int numberOfDownloadedDocuments = sharedPreferences.getNoOfDocumentsPerCase();
        sharedPreferences.setNoOfDocumentsPerCase(numberOfDownloadedDocuments);

        // This assumes the XML root has the key "preference_screen"; if findPreference returned
        // null, the loop header would throw.
        PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("preference_screen");
        // Only direct children of the screen are visited, so preferences nested inside a category
        // get no row layout, summary or listener here.
        for (int i = 0, count = preferenceScreen.getPreferenceCount(); i < count; i++) {
            Preference preference = preferenceScreen.getPreference(i);
            if (preference instanceof PreferenceCategory) {
                continue;
            }
            preference.setLayoutResource(R.layout.preference_row);
            String summary;
            if (preference instanceof CustomListPreference) {
                CustomListPreference listPreference = (CustomListPreference) preference;
                setListPreferenceEntries(listPreference, preferenceDefaults);
                // setListPreferenceEntries has already set the value, so getEntry returns the
                // label paired with it; it is null when the value matches no entry.
                summary = (String) listPreference.getEntry();
            } else if (preference instanceof NumberPickerPreference) {
                NumberPickerPreference pickerPreference = (NumberPickerPreference) preference;
                summary = StringUtil.getFormattedNumber(pickerPreference.getPreference());
            } else if (preference.getKey().equals("lanbedex.app.about")) {
                summary = DeviceUtil.getInstance().getAppVersionName();
                preference.setEnabled(false);
            } else {
                // Other rows keep the summary defined in the XML.
                summary = (String) preference.getSummary();
            }
            preference.setSummary(summary);
            // Every visited row, the disabled about row included, reports changes to
            // onPreferenceChange.
            preference.setOnPreferenceChangeListener(this);
        }

        boolean showFormsHere = sharedPreferences.showForms();
        boolean showAssessmentsHere = sharedPreferences.showAssessments();

        // If forms and assessments are not to be shown here, remove the form and assessment preferences.
        if (!showFormsHere && !showAssessmentsHere) {
            Preference formsNavigationPreference = findPreference("form.navigation.setting");
            Preference formsValidationPreference = findPreference("form.validation.setting");
            Preference formsFocusPreference = findPreference("form.focus.setting");

            preferenceScreen.removePreference(formsNavigationPreference);
            preferenceScreen.removePreference(formsValidationPreference);
            preferenceScreen.removePreference(formsFocusPreference);
        }
        // The documents cache row is a number picker whose dialog maximum comes from
        // getMaxDocumentsCache, so it is hidden when auto download is off.
        if (!sharedPreferences.isAutoDocumentDownloadSupported()) {
            Preference maxAutoDownloadDocsPreference = findPreference("documents.cache.setting");
            preferenceScreen.removePreference(maxAutoDownloadDocsPreference);
        }
        // isFingerprintAuthSupported must be called after injection, because it reads
        // sharedPreferences.
        if (!isFingerprintAuthSupported()) {
            Preference fingerprintAuthPreference = findPreference("fingerprint.login.setting");
            preferenceScreen.removePreference(fingerprintAuthPreference);
        }
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        RecyclerView recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.list_divider_full));
        return recyclerView;
    }

    /**
     * Returns true only when three things hold: the fingerprint login config flag is on,
     * USE_FINGERPRINT is granted, and a FingerprintManager with detected hardware is present. The
     * flag check comes first and ends the method early.
     */
    private boolean isFingerprintAuthSupported() {
        Context context = requireContext();
        int permissionValue = ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT);

        boolean fingerprintAuthEnabled = sharedPreferences.isFingerprintLoginConfigEnabled();
        if (!fingerprintAuthEnabled) {
            return false;
        }

        if (permissionValue == PackageManager.PERMISSION_GRANTED) {
            FingerprintManager fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
            return fingerprintManager != null && fingerprintManager.isHardwareDetected();
        } else {
            return false;
        }
    }

    private boolean hasEnrolledFingerprints() {
        FingerprintManager fingerprintManager = (FingerprintManager) requireContext().getSystemService(Context.FINGERPRINT_SERVICE);
        return fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints();
    }


    /**
     * Configures the values and default value for list preferences.
     */
    private void setListPreferenceEntries(CustomListPreference listPreference, JSONObject preferenceDefaults) {
        // Each case reads the "value" field of one JSON section and turns it into an entry value
        // string. An unrecognised key returns before any entries are set.
        String key = listPreference.getKey();

        // A LinkedHashMap keeps insertion order, so labels and values taken from it later line up
        // by index.
        Map<String, String> entries = new LinkedHashMap<>();
        String defaultValue;

        switch (key) {
            case "form.navigation.setting":
                JSONObject formNavigationOptions = preferenceDefaults.optJSONObject("formNavigation");
                // Example: "buttons" gives "2" and "swipe" gives "1". Any other string, or a
                // missing section that uses the fallback, gives "0".
                String defaultNavigation = formNavigationOptions != null ? formNavigationOptions.optString("value", "'swipe_and_buttons'") : "'swipe_and_buttons'";
                if ("buttons".equals(defaultNavigation)) {
                    defaultValue = "2";
                } else if ("swipe".equals(defaultNavigation)) {
                    defaultValue = "1";
                } else {
                    defaultValue = "0";
                }
                entries.put(getString(R.string.settings_entry_form_navigation_both), "0");
                entries.put(getString(R.string.settings_entry_form_navigation_swipe), "1");
                entries.put(getString(R.string.settings_entry_form_navigation_buttons), "2");
                break;

            case "form.focus.setting":
                JSONObject formFocusSettingOptions = preferenceDefaults.optJSONObject("formAutoFocusFirstField");
                // Only an explicit true gives "1" (auto focus on); a missing section or false
                // gives "0".
                defaultValue = formFocusSettingOptions != null && formFocusSettingOptions.optBoolean("value") ? "1" : "0";
                entries.put(getString(R.string.settings_entry_form_auto_focus_on), "1");
                entries.put(getString(R.string.settings_entry_form_auto_focus_off), "0");
                break;

            case "form.validation.setting":
                JSONObject formValidationOptions = preferenceDefaults.optJSONObject("formPageValidation");
                // The mapping is inverted: true selects "0" (validate each page), while false or a
                // missing section selects "1" (validate at the end).
                defaultValue = formValidationOptions != null && formValidationOptions.optBoolean("value", false) ? "0" : "1";
                entries.put(getString(R.string.settings_entry_form_validation_page), "0");
                entries.put(getString(R.string.settings_entry_form_validation_end), "1");
                break;

            case "warn.exit.back.press":
                JSONObject warnExitOptions = preferenceDefaults.optJSONObject("warnBeforeExitingApp");
                // Only an explicit true gives "1" (warn); anything else gives "0".
                defaultValue = warnExitOptions != null && warnExitOptions.optBoolean("value", false) ? "1" : "0";
                entries.put(getString(R.string.yes), "1");
                entries.put(getString(R.string.no), "0");
                break;

            case "preferred.network.setting":
                JSONObject preferredNetworkOptions = preferenceDefaults.optJSONObject("preferredNetworkConnection");
                String defaultConnection = preferredNetworkOptions == null ? null : preferredNetworkOptions.optString("value");
                // Only the exact string "wifi" gives "1"; "any", null, an empty string or any
                // other value gives "0".
                defaultValue = ("any".equals(defaultConnection) || !"wifi".equals(defaultConnection)) ? "0" : "1";
                entries.put(getString(R.string.settings_entry_preferred_network_any), "0");
                entries.put(getString(R.string.settings_entry_preferred_network_wifi), "1");
                break;

            case "data.refresh.setting":
                JSONObject dataRefreshOptions = preferenceDefaults.optJSONObject("dataRefresh");
                // "every_login", or a missing section, gives "0"; any other string, including an
                // empty value, gives "1".
                String defaultDataRefresh = dataRefreshOptions == null ? "every_login" : dataRefreshOptions.optString("value", "every_login");
                defaultValue = "every_login".equals(defaultDataRefresh) ? "0" : "1";
                entries.put(getString(R.string.settings_entry_data_refresh_every), "0");
                entries.put(getString(R.string.settings_entry_data_refresh_first), "1");
                break;

            case "upload.method.setting":
                JSONObject autoDataUploadOptions = preferenceDefaults.optJSONObject("autoDataUpload");
                // A missing section or true gives "0" (automatic upload); only an explicit false
                // gives "1" (manual).
                defaultValue = autoDataUploadOptions == null || autoDataUploadOptions.optBoolean("value", true) ? "0" : "1";
                entries.put(getString(R.string.settings_entry_upload_method_auto), "0");
                entries.put(getString(R.string.settings_entry_upload_method_manual), "1");
                break;

            case "fingerprint.login.setting":
                JSONObject loginWithBiometricsOptions = preferenceDefaults.optJSONObject("loginWithBiometrics");
                // A missing section or true gives "1" (enabled); only an explicit false gives "0".
                defaultValue = loginWithBiometricsOptions == null || loginWithBiometricsOptions.optBoolean("value", true) ? "1" : "0";
                entries.put(getString(R.string.yes), "1");
                entries.put(getString(R.string.no), "0");
                break;

            default:
                return;
        }
        // Both arrays come from the same map, so entries[i] is the label for entryValues[i];
        // onPreferenceChange relies on this pairing to find the label for a new value.
        listPreference.setEntries(entries.keySet().toArray(new CharSequence[0]));
        listPreference.setEntryValues(entries.values().toArray(new CharSequence[0]));
        listPreference.setDefaultValue(defaultValue);

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The fingerprint choice is read from LanbedexSharedPreferences rather than the default
        // store, so it agrees with what onPreferenceChange enables or disables.
        if (listPreference.getKey().equals("fingerprint.login.setting")) {
            String prefValue = sharedPreferences.isFingerprintSettingEnabled() ? "1" : "0";
            listPreference.setValue(prefValue);
        } else {
            // A string already stored under this key in the default SharedPreferences wins; the
            // computed default is used only when nothing is stored.
            listPreference.setValue(defaultSharedPreferences.getString(key, defaultValue));
        }
    }

    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        // Only NumberPickerPreference gets the custom dialog; every other dialog preference goes
        // to the superclass.
        DialogFragment dialogFragment = null;
        if (preference instanceof NumberPickerPreference) {
            String key = preference.getKey();
            // The picker's upper bound is 100 unless the key is the documents cache, which uses
            // the configured maximum.
            int maxValue = 100;
            if (key.equals("documents.cache.setting")) {
                maxValue = sharedPreferences.getMaxDocumentsCache();
            }

            dialogFragment = NumberPickerPreferenceDialog.newInstance(key, maxValue);
        }

        if (dialogFragment == null) {
            super.onDisplayPreferenceDialog(preference);
        } else {
            // Necessary to set a target fragment so we can communicate back with the
            // parent fragment.
            dialogFragment.setTargetFragment(this, 101);
            dialogFragment.show(getParentFragmentManager(), "");
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Key-specific side effects run first, then the summary is rebuilt from the new value. The
        // method always returns true, so the change is accepted and stored.
        String key = preference.getKey();
        String value = "";
        if (key.equals("upload.method.setting")) {
            MasterDetailsFragment masterDetailsFragment = MasterDetailsFragment.Companion.findMasterDetailsFragment(this);
            if (masterDetailsFragment != null) {
                ActionBarUtil actionBarUtil = masterDetailsFragment.getActionBarUtil();
                if (actionBarUtil != null) {
                    // The upload button shows only when the new value equals UPLOAD_METHOD_MANUAL.
                    // If there is no master-detail fragment or action bar helper, this step is
                    // skipped.
                    actionBarUtil.displayUploadButton(newValue.equals(SettingsConstants.UPLOAD_METHOD_MANUAL));
                }
            }
        } else if (key.equals("preferred.network.setting")) {
            String preferredNetwork = (String) newValue;
            // The new network choice is stored before refreshNetwork is called with the activity.
            sharedPreferences.setPreferredNetwork(preferredNetwork);
            NetworkStateChangeReporter.refreshNetwork(getActivity());
        }

        if (preference instanceof CustomListPreference) {
            String stringValue = (String) newValue;
            CustomListPreference listPreference = (CustomListPreference) preference;
            CharSequence[] entryValues = listPreference.getEntryValues();
            final int count = entryValues.length;
            int index = -1;

            if (key.equals("fingerprint.login.setting")) {
                if (stringValue.equals(SettingsConstants.FINGERPRINT_LOGIN_ENABLED)) {
                    // On enable, the device key is stored on the IO thread and the enabled flag is
                    // set at once, without waiting for it. On disable, the key is cleared
                    // synchronously before the flag is turned off.
                    DMExecutors.ioThread(() -> SecurityUtil.getInstance().storeDeviceKeyForFingerprintAuth());
                    sharedPreferences.enableFingerprintLoginSetting();
                } else {
                    SecurityUtil.getInstance().clearFingerPrintEncryptedDeviceKey();
                    sharedPreferences.disableFingerprintLoginSetting();
                }
            }

            // Figure out which index in the array of values was selected.
            for (int i = 0; i < count; i++) {
                // There is no break, so if a value appeared twice the last index would win.
                if (entryValues[i].equals(stringValue)) {
                    index = i;
                }
            }
            // Set the summary to reflect the new value. We need to use the index to get
            // the corresponding label from the entries array.
            CharSequence[] entries = listPreference.getEntries();
            // A value with no matching entry leaves value empty, which clears the summary.
            if (index != -1) {
                value = (String) entries[index];
            }
        } else if (preference instanceof NumberPickerPreference) {
            // This assumes the number picker delivers an Integer; a value of another type would
            // throw ClassCastException here.
            int intValue = (int) newValue;
            value = StringUtil.getFormattedNumber(intValue);
        } else if (newValue instanceof String) {
            value = (String) newValue;
        }

        preference.setSummary(value);
        return true;
    }
}
