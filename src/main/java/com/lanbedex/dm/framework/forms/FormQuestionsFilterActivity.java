/*
 * Shows an overlay screen where the user picks which form questions are displayed: an answer-state
 * filter in a radio group, a required-only switch and a notes switch. Each change is written
 * straight to the injected FormFilterPreferences, and the screen sets no result data of its own.
 * attachContentView first sets every control from the stored preferences and only then attaches
 * its listener, so the initial values are never written back.
 */
package com.lanbedex.dm.framework.forms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.ui.activities.DMOverlayActivity;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import javax.inject.Inject;

public class FormQuestionsFilterActivity extends DMOverlayActivity {

    /**
     * Request code passed when launching for a result, so the launching activity can tell this
     * screen's result apart from others.
     */
    public static final int REQUEST_CODE = 322;

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    @Inject
    FormFilterPreferences formFilterPreferences;

    public static void launch(final Activity activity) {
        ViewUtil.startOverlayActivityForResult(activity, new Intent(activity, FormQuestionsFilterActivity.class), REQUEST_CODE, true, null);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Injection runs before super.onCreate so both injected fields are already set when the
        // base class's creation work runs, which may reach attachContentView or
        // getBaseFileCacheUtil.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        super.onCreate(savedInstanceState);
        setBackIcon();
    }

    @Override
    protected void attachContentView(final ViewGroup parent) {
        getLayoutInflater().inflate(R.layout.activity_form_questions_filter, parent, true);

        // The stored filter must be non-null, because switching on a null enum throws a
        // NullPointerException.
        FormFilterPreferences.AnswerStateFilter filter = formFilterPreferences.getAnswerStateFilter();
        switch (filter) {
            case ALL:
                setChecked(R.id.show_questions_all);
                break;
            case ANSWERED:
                setChecked(R.id.show_questions_answered);
                break;
            case UNANSWERED:
                setChecked(R.id.show_questions_unanswered);
                break;
        }

        RadioGroup group = findViewById(R.id.show_questions_group);
        // Any checkedId other than the three buttons returns without writing, for example the -1 a
        // RadioGroup reports when it is cleared.
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            FormFilterPreferences.AnswerStateFilter filter_ = null;
            if (checkedId == R.id.show_questions_all) {
                filter_ = FormFilterPreferences.AnswerStateFilter.ALL;
            } else if (checkedId == R.id.show_questions_answered) {
                filter_ = FormFilterPreferences.AnswerStateFilter.ANSWERED;
            } else if (checkedId == R.id.show_questions_unanswered) {
                filter_ = FormFilterPreferences.AnswerStateFilter.UNANSWERED;
            } else {
                return;
            }
            formFilterPreferences.setAnswerStateFilter(filter_);
        });

        TextView label = findViewById(R.id.show_questions_label);
        SwitchCompat requiredSwitch = findViewById(R.id.show_required_switch);
        // The switches take their text colour from the radio group's label so all option captions
        // match.
        requiredSwitch.setTextColor(label.getCurrentTextColor());
        // The switch is set before its listener is attached, so this initial value does not
        // trigger setShowRequired.
        requiredSwitch.setChecked(formFilterPreferences.isShowRequiredOnly());
        requiredSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            formFilterPreferences.setShowRequired(isChecked);
        });

        SwitchCompat notesSwitch = findViewById(R.id.show_notes_switch);
        notesSwitch.setTextColor(label.getCurrentTextColor());
        notesSwitch.setChecked(formFilterPreferences.isShowNotes());
        notesSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            formFilterPreferences.setShowNotes(isChecked);
        });
    }

    /**
     * Checking one button inside the RadioGroup makes the group uncheck the others, so only one
     * filter shows as selected.
     */
    private void setChecked(int radioButtonResID) {
        RadioButton button = findViewById(radioButtonResID);
        button.setChecked(true);
    }

    /**
     * Hands the base class the file cache injected into this class's own field.
     */
    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar home arrow shown by setBackIcon follows the same path as the system back
        // button; returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
