/*
 * Abstract overlay that builds a form with FormGenerator into a container view. The form is
 * read-only in VIEW mode and editable otherwise, and subclasses supply its fields, default values,
 * validations and clients. The current mode is set before the view is built, switched through
 * setCurrentMode, and saved with the screen together with the entered content and any field
 * errors. On recreation, onCreate rebuilds the form and then refills it from that saved state.
 * Picker results reach the generator through onActivityResult.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.Validation;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overlay that shows a generated form, read-only in VIEW mode and editable in CREATE and EDIT
 * mode. The mode comes from the "screenMode" extra and is kept across recreation.
 */
public abstract class FormOverlayActivity extends DMOverlayActivity {

    private static final String SCREEN_MODE = "screenMode";
    private static final String FORM_CONTENT = "formContent";
    private static final String FORM_ERROR = "formError";

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    /**
     * Shared by the build, restore, save and result paths, so all of them act on the same
     * generated fields.
     */
    protected final FormGenerator formGenerator = new FormGenerator();

    private FormGenerator.FormMode currentMode;
    private LinearLayout formContainer;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The mode is set before super.onCreate, so it is already there for anything the base
        // class calls back into during creation.
        currentMode = getInitialFormMode(savedInstanceState);
        super.onCreate(savedInstanceState);
        onPreFormLoad();
        // loadForm reads formContainer, which attachContentView fills in, so it follows
        // super.onCreate. The saved content is applied after it because populateForm fills fields
        // that loadForm has just built.
        loadForm();
        if (savedInstanceState != null) {
            formGenerator.populateForm(savedInstanceState.getString(FORM_CONTENT));
            String formError = savedInstanceState.getString(FORM_ERROR);
            if (!StringUtil.isNullOrEmpty(formError)) {
                try {
                    formGenerator.showInvalidFields(new JSONObject(formError));
                } catch (JSONException e) {
                    // the form is shown without the saved errors
                }
            }
        }
    }

    @Override
    protected void attachContentView(ViewGroup parent) {
        getLayoutInflater().inflate(R.layout.activity_form_overlay, parent, true);
        formContainer = parent.findViewById(R.id.form_container);
        progressBar = parent.findViewById(R.id.form_progress);
    }

    /**
     * @return the mode saved with the screen, else the one the intent asks for
     */
    protected FormGenerator.FormMode getInitialFormMode(Bundle savedInstanceState) {
        // Example: a screen opened in VIEW and switched to EDIT before rotation comes back in
        // EDIT, because the saved value wins over the intent.
        if (savedInstanceState != null && savedInstanceState.containsKey(SCREEN_MODE)) {
            return (FormGenerator.FormMode) savedInstanceState.getSerializable(SCREEN_MODE);
        }
        return (FormGenerator.FormMode) getIntent().getSerializableExtra(SCREEN_MODE);
    }

    public FormGenerator.FormMode getCurrentMode() {
        return currentMode;
    }

    /**
     * Switches the form between viewing and editing, building it again in the new mode.
     */
    public void setCurrentMode(FormGenerator.FormMode currentMode) {
        // loadForm rebuilds the fields from getDefaultValues. The menu is invalidated so that it
        // is built again for the new mode.
        this.currentMode = currentMode;
        loadForm();
        invalidateOptionsMenu();
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    private void loadForm() {
        setTitle(getScreenTitle());
        formContainer.removeAllViews();
        // Any mode other than VIEW, such as CREATE, EDIT or a null from a missing extra, builds
        // the editable form and passes the mode on. Only the read-only form receives
        // getScreenMetaData.
        if (currentMode == FormGenerator.FormMode.VIEW) {
            formGenerator.generateReadOnlyForm(listFields(), getDefaultValues(), formContainer, this, null,
                    getScreenMetaData());
        } else {
            formGenerator.generateForm(getClass().getSimpleName(), listFields(), getDefaultValues(), formContainer,
                    this, null, listValidations(), listClients(), Collections.emptyList(), currentMode);
        }
    }

    /**
     * Runs before the form is built, once the views exist.
     */
    protected void onPreFormLoad() {
    }

    protected abstract HashMap<String, String> getDefaultValues();

    protected abstract String getScreenTitle();

    protected abstract List<FormField> listFields();

    protected abstract List<Validation> listValidations();

    protected abstract List<Client> listClients();

    protected Map<String, Object> getScreenMetaData() {
        return new HashMap<>();
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Field widgets start their pickers with their position as the request code.
        formGenerator.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Null content or errors are skipped, so on restore those keys may be missing. onCreate
        // also ignores an empty error string.
        outState.putSerializable(SCREEN_MODE, currentMode);
        JSONObject formContent = formGenerator.onSaveInstanceState();
        if (formContent != null) {
            outState.putString(FORM_CONTENT, formContent.toString());
        }
        JSONObject formError = formGenerator.getInvalidFields();
        if (formError != null) {
            outState.putString(FORM_ERROR, formError.toString());
        }
        super.onSaveInstanceState(outState);
    }
}
