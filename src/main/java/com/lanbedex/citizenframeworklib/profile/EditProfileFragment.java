/*
 * Shows an editable form for one profile item and submits the edits. onCreateView injects
 * dependencies and reads the ProfileData passed through newInstance. It builds the form through
 * FormGenerator from saved state or the profile's default values, then restores any invalid-field
 * markers. While the fragment is started, two local broadcast receivers listen: one forwards
 * activity results into the form, and the other reports the outcome of an update in an alert.
 * Saving from the menu validates the form and asks for confirmation, then hands the form data to
 * CitizenDataAccess.updateProfile and shows a progress dialog that the update broadcast later
 * hides.
 */
package com.lanbedex.citizenframeworklib.profile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.ProfileData;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.networking.AnalyticsScreen;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.HashMap;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edit profile screen
 */
public class EditProfileFragment extends Fragment implements AnalyticsScreen {
    /**
     * Saved in onSaveInstanceState as a JSON object string and read back in onCreateView after the
     * form is built.
     */
    private static final String INVALID_FIELDS = "invalidFields";// key for storing invalid fields
    /**
     * Arguments key under which newInstance stores the parcelable ProfileData.
     */
    private static final String KEY_PROFILE_DATA = "profileData";
    /**
     * Bundle key for the form values as a JSON object string of field ID to value.
     */
    private static final String KEY_FORM_DATA = "formData";

    // constants from profile activity
    // profile activity request code (input)
    public static final String ACTIVITY_REQUEST_CODE = "profileActivityRequestCode";
    // profile activity result code (input / output)
    public static final String ACTIVITY_RESULT_CODE = "profileActivityResultCode";
    // broadcast action that forwards activity results to the form fields
    public static final String BROADCAST_ACTIVITY_RESULT = "profileActivityResult";

    /**
     * Built in onCreateView and shown once the update is confirmed; the profileUpdated receiver
     * hides it, and it cannot be cancelled by the user.
     */
    private ProgressDialog progressDialog;

    // the profile data containing all details necessary to update the profile
    private ProfileData profileData;

    /**
     * Created anew in each onCreateView; onSaveInstanceState and onActivityResult use it, so they
     * rely on the view having been created first.
     */
    private FormGenerator formGenerator;

    @Inject
    AnalyticsTracker analyticsTracker;

    @Inject
    CitizenDataAccess citizenDataAccess;

    /**
     * Extras read from the profileUpdated broadcast: a boolean result, plus an optional message
     * that replaces the default alert text.
     */
    public static final String UPDATE_SUCCESS = "updateSuccess";
    public static final String UPDATE_MESSAGE = "updateMessage";

    public EditProfileFragment() {
    }

    /**
     * Setting the target fragment with request code 0 lets dismissDialog ask that ProfileFragment
     * to refresh its data after a successful update.
     */
    public static EditProfileFragment newInstance(final ProfileData profileData, final ProfileFragment targetFragment) {
        EditProfileFragment fragment = new EditProfileFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_PROFILE_DATA, profileData);
        fragment.setArguments(args);
        fragment.setTargetFragment(targetFragment, 0);
        return fragment;
    }

    /**
     * Records the success flag in preferences and picks the message: the broadcast text, otherwise
     * the profile's completion body on success or the generic failure string. It then shows an
     * alert, and only on success does dismissing that alert close this screen.
     */
    private final BroadcastReceiver profileUpdatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            boolean success = intent.getBooleanExtra(UPDATE_SUCCESS, false);
            CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(context);
            citizenSharedPreferences.setLastProfileEditSuccess(success);
            String message = intent.getStringExtra(UPDATE_MESSAGE);
            if (StringUtil.isNullOrEmpty(message)) {
                message = success ? profileData.getUpdateCompleteAlertBody() : getString(R.string.profile_update_fail);
            }

            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(requireContext());
            alertDialogBuilder.setTitle(profileData.getUpdateCompleteAlertTitle());

            alertDialogBuilder.setMessage(message);
            // On success, OK logs an analytics event and marks the profile as edited; the count
            // rises only on the first edit, because hasEditedProfile is checked before
            // setEditedProfile is called.
            alertDialogBuilder.setPositiveButton(R.string.ok, (dialog, which) -> {
                if (success) {
                    analyticsTracker.trackEvent("ProfileUpdate_" + profileData.getProfileItemID(), new Bundle());

                    // count the first profile edit
                    CitizenSharedPreferences preferences = new CitizenSharedPreferences(context);
                    if (!preferences.hasEditedProfile()) {
                        preferences.incrementProfileEditCount();
                    }
                    preferences.setEditedProfile();
                }
            });

            if (success) {
                // On failure no dismiss listener is set, so the user stays on the form with their
                // entries kept.
                alertDialogBuilder.setOnDismissListener(dialog -> dismissDialog());
            }

            alertDialogBuilder.show();

            // Hidden whatever the outcome, because the request has finished either way.
            progressDialog.hide();
        }
    };

    /**
     * Relays results that the hosting activity forwards; a missing request code arrives as -1 and
     * a missing result code as RESULT_CANCELED.
     */
    private final BroadcastReceiver activityResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            int requestCode = intent.getIntExtra(ACTIVITY_REQUEST_CODE, -1);
            int resultCode = intent.getIntExtra(ACTIVITY_RESULT_CODE, Activity.RESULT_CANCELED);
            onActivityResult(requestCode, resultCode, intent);
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and adds the save item.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Injection happens here rather than in onCreate, so analyticsTracker and
        // citizenDataAccess stay null until the view is first created.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);

        View view = inflater.inflate(R.layout.edit_profile_dialog, container, false);
        // An empty click listener makes the root clickable, so taps on it are consumed instead of
        // reaching the views beneath.
        view.setOnClickListener(v -> {
        });

        // Throws IllegalStateException if the fragment was created without arguments, so it must
        // be built through newInstance.
        Bundle args = requireArguments();

        profileData = args.getParcelable(KEY_PROFILE_DATA);

        // setup the progress dialog
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.profile_update_progress, profileData.getTitle()));

        final LinearLayout formContainer = view.findViewById(R.id.edit_profile_container);
        analyticsTracker.trackScreen(getName(), getClass().getSimpleName());

        // generate form
        formGenerator = new FormGenerator();
        HashMap<String, String> formData;

        // create the footer view (containing update instructions)
        View footerView = inflater.inflate(R.layout.dynamic_form_footer, formContainer, false);
        TextView updateInstructionsTextView = footerView.findViewById(R.id.dynamic_form_footer_text);
        String updateInstructions = profileData.getUpdateInstructions();
        if (StringUtil.isNullOrEmpty(updateInstructions)) {
            updateInstructionsTextView.setText("");
        } else {
            updateInstructionsTextView.setText(Html.fromHtml(updateInstructions));
        }

        // Saved values win over the profile's values, so edits survive recreation; for example, a
        // saved {"email":"x"} gives a map holding only that entry, not merged with getValues().
        String formDataJson = savedInstanceState == null ? null : savedInstanceState.getString(KEY_FORM_DATA);
        if (StringUtil.isNullOrEmpty(formDataJson)) {
            formData = profileData.getValues();
        } else {
            // set values based on saved instance state

            try {
                formData = new HashMap<>();
                JSONObject formDataJsonStored = new JSONObject(formDataJson);
                // names() returns null for an empty object, so an empty saved form "{}" yields
                // no values; an empty string is caught earlier by the
                // null-or-empty check.
                JSONArray names = formDataJsonStored.names();
                for (int i = 0; names != null && i < names.length(); ++i) {
                    String fieldID = names.getString(i);
                    String fieldValue = formDataJsonStored.getString(fieldID);
                    formData.put(fieldID, fieldValue);
                }
            } catch (JSONException e) {
                // fall back to the default values
                formData = profileData.getValues();
            }
        }

        // Fills formContainer from the values chosen above; the footer with the instructions and
        // the screen validations come from the profile data.
        formGenerator.generateForm(profileData.getProfileItemID(), profileData.getFields(), formData, formContainer,
                getActivity(), footerView, profileData.getScreenValidations());

        // show invalid fields if instance state was restored
        String invalidFields = savedInstanceState == null ? null : savedInstanceState.getString(INVALID_FIELDS);
        if (!StringUtil.isNullOrEmpty(invalidFields)) {
            try {
                JSONObject invalidFieldsObject = new JSONObject(invalidFields);
                formGenerator.showInvalidFields(invalidFieldsObject);
            } catch (JSONException e) {
                // ignore unreadable saved state
            }

        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        // prevent keyboard from opening automatically when dialog is shown
        hideKeyboard();
    }

    /**
     * Prevent keyboard from automatically opening
     */
    private void hideKeyboard() {
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        // Receivers are registered only between onStart and onStop, which pairs with the
        // unregister calls in onStop.
        localBroadcastManager.registerReceiver(profileUpdatedReceiver, new IntentFilter("profileUpdated"));
        localBroadcastManager.registerReceiver(activityResultReceiver, new IntentFilter(BROADCAST_ACTIVITY_RESULT));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the title on every resume, for example after returning from an activity opened by a
        // form field.
        requireActivity().setTitle(profileData.getTitle());
    }

    @Override
    public void onStop() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(requireContext());
        localBroadcastManager.unregisterReceiver(profileUpdatedReceiver);
        localBroadcastManager.unregisterReceiver(activityResultReceiver);
        super.onStop();
    }

    /**
     * Helper for dismissing the profile details dialog
     */
    private void dismissDialog() {
        // Goes back first; then, if the profile asks for a data refresh, it tells the target
        // ProfileFragment to reload, which does nothing when no target was set.
        requireActivity().onBackPressed();

        if (profileData != null && profileData.isDataRefreshInd()) {
            ProfileFragment profileFragment = (ProfileFragment) getTargetFragment();
            if (profileFragment != null) {
                profileFragment.onDataRefreshStart();
            }
        }
    }

    @Override
    public String getName() {
        return "Edit Profile: " + (profileData == null ? "" : profileData.getProfileItemID());
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        // Both the values and the invalid markers are stored as JSON object strings, the formats
        // that onCreateView parses back.
        outState.putString(KEY_FORM_DATA, formGenerator.onSaveInstanceState().toString());
        outState.putString(INVALID_FIELDS, formGenerator.getInvalidFields().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Reached both from the framework and from activityResultReceiver, which rebuilds the
        // codes from broadcast extras.
        formGenerator.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull final Menu menu, @NonNull final MenuInflater inflater) {
        inflater.inflate(R.menu.profile_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        // The confirmation appears only when validateForm passes, and the update request and
        // progress dialog start only after the user taps Yes.
        if (item.getItemId() == R.id.profile_save) {
            FragmentActivity activity = requireActivity();
            DeviceUtil.toggleKeyboard(false, activity);

            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

            alertDialogBuilder.setMessage(profileData.getConfirmationAlertText());
            alertDialogBuilder.setTitle(profileData.getConfirmationAlertTitle());
            alertDialogBuilder.setPositiveButton(R.string.yes, (dialog, which) -> {
                JSONObject data = formGenerator.saveForm();
                // The progress dialog is shown right after the request is made, and the
                // profileUpdated receiver hides it again.
                citizenDataAccess.updateProfile(profileData, data, null, null);
                progressDialog.show();
            });

            alertDialogBuilder.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());

            if (formGenerator.validateForm()) {
                alertDialogBuilder.create().show();
            }

            // Both branches return false, so the selection is never reported as consumed.
            return false;
        } else {
            return false;
        }
    }
}
