/*
 * Lets the user enter a password twice and returns it to the hosting activity as an activity
 * result. newInstance stores the starting password and a strength-indicator flag in the arguments.
 * onViewCreated builds two mandatory password fields with FormGenerator, fills both with that
 * password, attaches a mismatch check to the confirm field, and shows a delete button when a
 * password already exists. The save menu item validates the form and compares both values; on a
 * match it finishes the activity with RESULT_OK and the password under the "password" extra.
 * Delete finishes the activity the same way, with an empty string.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.dynamicforms.FormPassword;
import com.lanbedex.dm.framework.views.dynamicforms.FormWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PasswordConfirmationFragment extends Fragment {

    private static final String CONFIRM_PASSWORD_FIELD = "confirmPassword";
    /**
     * The same key serves as the argument key, the form field ID and the result extra key.
     */
    private static final String PASSWORD_FIELD = "password";

    private static final String SHOW_STRENGTH_INDICATOR = "showStrengthIndicator";

    /**
     * Holds the widgets built in onViewCreated, so that getWidget, validateForm and
     * saveFormHashMap later all read that same form.
     */
    private final FormGenerator formGenerator = new FormGenerator();

    public static Fragment newInstance(String password, boolean showPasswordStrengthIndicator) {
        PasswordConfirmationFragment fragment = new PasswordConfirmationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PASSWORD_FIELD, password);
        bundle.putBoolean(SHOW_STRENGTH_INDICATOR, showPasswordStrengthIndicator);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and the save item does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_password_confirmation, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        List<FormField> fields = new ArrayList<>();
        fields.add(createField(R.string.form_password_field, PASSWORD_FIELD));
        fields.add(createField(R.string.form_password_confirm_field, CONFIRM_PASSWORD_FIELD));

        TextView spacer = new TextView(requireContext());
        spacer.setText(" ");

        HashMap<String, String> existingValues = new HashMap<>();
        Bundle bundle = getArguments();
        // Both fields are filled with the same stored password, so an unchanged form already
        // passes the equality check on save.
        String password = bundle.getString(PASSWORD_FIELD);
        existingValues.put(PASSWORD_FIELD, password);
        existingValues.put(CONFIRM_PASSWORD_FIELD, password);

        LinearLayout root = (LinearLayout) view.findViewById(R.id.fields_layout);
        formGenerator.generateForm("confirm_password", fields, existingValues, root, requireContext(), spacer, new ArrayList<>());

        // Only the confirm widget gets the listener, and only when it is a FormPassword. The
        // listener returns the error text when the typed value differs from the password widget's
        // current value and null otherwise; for example, password "abc" with confirm "abd" gives
        // the save error text.
        FormWidget widget = formGenerator.getWidget(CONFIRM_PASSWORD_FIELD);
        if (widget instanceof FormPassword) {
            FormPassword passwordWidget = (FormPassword) widget;
            passwordWidget.setPasswordChangeListener((fieldId, value) -> {
                if (fieldId.equals(CONFIRM_PASSWORD_FIELD)) {
                    FormWidget passwordW = formGenerator.getWidget(PASSWORD_FIELD);
                    if (!value.equals(passwordW.getValue())) {
                        return getString(R.string.form_password_save_error);
                    }
                }
                return null;
            });
        }

        // The flag defaults to false when the argument is absent, so the indicator appears only
        // when requested.
        boolean showStrengthIndicator = bundle.getBoolean(SHOW_STRENGTH_INDICATOR, false);
        if (showStrengthIndicator) {
            FormWidget passwordWidget = formGenerator.getWidget(PASSWORD_FIELD);
            if (passwordWidget instanceof FormPassword) {
                ((FormPassword) passwordWidget).showStrengthIndicator(true);
            }
        }

        Button deleteButton = (Button) view.findViewById(R.id.password_confirmation_delete);
        // With no existing password there is nothing to delete, so the button is hidden. Otherwise
        // a press returns RESULT_OK with an empty string under the same extra that a save uses.
        if (StringUtil.isNullOrEmpty(password)) {
            deleteButton.setVisibility(View.GONE);
        } else {
            deleteButton.setOnClickListener(v -> {
                Activity activity = requireActivity();
                Intent intent = new Intent();
                intent.putExtra(PASSWORD_FIELD, "");
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            });
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one password field; both fields share these settings, differing only in label and ID.
     */
    private FormField createField(int labelResId, String fieldId) {
        return FormField.builder()
                .withLabel(getString(labelResId))
                .withFieldID(fieldId)
                .withFieldType("password")
                .withMandatory(true)
                .build();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.password_confirm, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returns true for the save item even when validation fails or the values differ, so the
        // event counts as handled; any other item returns false.
        if (item.getItemId() == R.id.password_confirm_save) {
            if (formGenerator.validateForm()) {
                HashMap<String, String> formValues = formGenerator.saveFormHashMap();
                String password = formValues.get(PASSWORD_FIELD);
                String confirmPassword = formValues.get(CONFIRM_PASSWORD_FIELD);

                // The listener only reports a mismatch while the user types. This comparison is
                // what stops a mismatched save and shows a screen error in its place.
                if (password.equals(confirmPassword)) {
                    Intent intent = new Intent();
                    intent.putExtra(PASSWORD_FIELD, password);

                    Activity activity = requireActivity();
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else {
                    formGenerator.showScreenError(getString(R.string.form_password_save_error));
                }
            }
            return true;
        }
        return false;
    }
}
