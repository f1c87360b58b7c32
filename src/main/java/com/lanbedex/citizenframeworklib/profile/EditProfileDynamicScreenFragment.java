/*
 * Dialog fragment that edits one profile item through a form built from the item's field
 * definitions. newInstance puts the ProfileData in the arguments and sets the profile list as the
 * target. onCreateView injects dependencies, builds the form from saved-state values when present
 * and from the item's own values otherwise, then restores invalid-field markers.
 * onSaveInstanceState writes both back as JSON strings. Results from field sub-screens reach the
 * form through the result listener and onActivityResult, and the save menu item submits the form
 * only after it validates.
 */
package com.lanbedex.citizenframeworklib.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.data.models.ProfileData;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.networking.AnalyticsScreen;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditProfileDynamicScreenFragment extends BaseEditProfileFragment implements AnalyticsScreen
{
    private static final String KEY_PROFILE_DATA = "profileData";
    /**
     * Saved-state key for the form's current values as a JSON string.
     */
    private static final String KEY_FORM_DATA = "formData";
    /**
     * Saved-state key for the invalid-field markers as a JSON string.
     */
    private static final String INVALID_FIELDS = "invalidFields";

    public static final String BROADCAST_ACTIVITY_RESULT = "profileActivityResult";
    public static final String UPDATE_MESSAGE = "updateMessage";
    public static final String UPDATE_SUCCESS = "updateSuccess";
    public static final String ACTIVITY_REQUEST_CODE = "profileActivityRequestCode";
    public static final String ACTIVITY_RESULT_CODE = "profileActivityResultCode";

    /**
     * Created only in onCreateView, so the save, activity-result and menu callbacks depend on the
     * view having been built first.
     */
    private FormGenerator formGenerator;

    /**
     * The target fragment uses request code 0, and the arguments carry the profile data that
     * getProfileData later reads back.
     */
    public static EditProfileDynamicScreenFragment newInstance(ProfileData profileData, ProfileFragment profileFragment)
    {
        EditProfileDynamicScreenFragment dialog = new EditProfileDynamicScreenFragment();
        Bundle args = new Bundle();
        Companion.addProfileData(profileData, args);
        dialog.setArguments(args);
        dialog.setTargetFragment(profileFragment, 0);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called and the save item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Injection happens before anything in this method uses the injected fields.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);

        View view = inflater.inflate(R.layout.edit_profile_dialog, container, false);
        LinearLayout editProfileContainer = view.findViewById(R.id.edit_profile_container);
        formGenerator = new FormGenerator();
        // This key has to match the key passed to listenForResult below, or field results would
        // not be routed back to this form.
        formGenerator.setResultsKey("editProfileFragment");

        FragmentNavigator.Companion.getInstance().listenForResult("editProfileFragment", this,
                (requestKey, result) ->
                {
                    // "fieldPosition" tells the form which of its fields the returned result
                    // belongs to.
                    int position = result.getInt("fieldPosition");
                    formGenerator.onResult(position, result);
                });

        ProfileData profileData = getProfileData();
        View footerView = inflater.inflate(R.layout.dynamic_form_footer, editProfileContainer, false);
        TextView footerTextView = footerView.findViewById(R.id.dynamic_form_footer_text);
        String updateInstructions = profileData.getUpdateInstructions();
        // An empty instruction string clears the footer text instead of passing empty HTML to
        // Html.fromHtml.
        if (StringUtil.isNullOrEmpty(updateInstructions))
            footerTextView.setText("");
        else
            footerTextView.setText(Html.fromHtml(updateInstructions));

        // A null savedInstanceState means a first creation, so neither the form values nor the
        // invalid fields are restored.
        boolean justCreated = savedInstanceState == null;
        String formData = justCreated ? null : savedInstanceState.getString(KEY_FORM_DATA);

        HashMap<String, String> data;
        // Saved text {"a":"1","b":"2"} gives a map with a→1 and b→2. For {} names() returns null,
        // so the map stays empty rather than falling back to the profile values.
        if (StringUtil.isNullOrEmpty(formData))
            data = profileData.getValues();
        else
        {
            try
            {
                data = new HashMap<>();
                JSONObject formDataJSON = new JSONObject(formData);
                JSONArray names = formDataJSON.names();
                if (names == null)
                    names = new JSONArray();
                for (int position = 0; position < names.length(); position++)
                {
                    String key = names.getString(position);
                    String value = formDataJSON.getString(key);
                    data.put(key, value);
                }
            }
            catch (JSONException ex)
            {
                // Malformed saved JSON drops any partly filled map and uses the profile's own
                // values.
                data = profileData.getValues();
            }
        }

        formGenerator.setUseLargeLabels(true);
        // The form is built into the container from the item ID, field list, chosen values and
        // screen validations.
        formGenerator.generateForm(profileData.getProfileItemID(), profileData.getFields(), data, editProfileContainer,
                getActivity(), footerView, profileData.getScreenValidations());

        // Invalid markers are restored only after generateForm has built the fields they refer to.
        // Malformed JSON is ignored, and the form then shows without markers.
        String invalidFields = justCreated ? null : savedInstanceState.getString(INVALID_FIELDS);
        if (!StringUtil.isNullOrEmpty(invalidFields))
        {
            try
            {
                JSONObject invalidFieldsObject = new JSONObject(invalidFields);
                formGenerator.showInvalidFields(invalidFieldsObject);
            }
            catch (JSONException ex)
            {
                // Ignore.
            }
        }

        return view;
    }

    @Override
    public String getName()
    {
        // Analytics screen name, for example item ID "address" gives "Edit Profile: address".
        return "Edit Profile: " + getProfileData().getProfileItemID();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Both are stored as strings and parsed again in onCreateView when the fragment is
        // recreated.
        outState.putString(KEY_FORM_DATA, formGenerator.onSaveInstanceState().toString());
        outState.putString(INVALID_FIELDS, formGenerator.getInvalidFields().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every activity result is forwarded to the form without calling the superclass.
        formGenerator.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.profile_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Data is saved only for the save item and only when validation passes. The method always
        // returns false, so selection is not marked as handled here.
        if (item.getItemId() == R.id.profile_save && formGenerator.validateForm())
        {
            JSONObject formData = formGenerator.saveForm();
            saveData(formData, null);
        }

        return false;
    }
}
