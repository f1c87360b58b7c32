/*
 * Shows an overlay screen where the user picks which form questions to list by answer state and
 * toggles two more filters, required-only and notes. Every control is seeded from the injected
 * FormFilterPreferences and writes each change straight back to it, so a setting is stored the
 * moment the user taps, not when the screen closes. Callers open it through launch and recognise
 * it by REQUEST_CODE in their result callback.
 */
package com.lanbedex.dm.framework.forms.overview;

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
	 * Request code passed with the start-for-result call in launch; a caller compares it with the
	 * code it gets back to tell this screen apart.
	 */
	public static final int REQUEST_CODE = 322;

	@Inject
	BaseFileCacheUtil fileCacheUtil;
	@Inject
	FormFilterPreferences formFilterPreferences;

	public static void launch(final Activity activity) {
		final Intent intent = new Intent(activity, FormQuestionsFilterActivity.class);
		ViewUtil.startOverlayActivityForResult(activity, intent, REQUEST_CODE, true, null);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Injection runs before super.onCreate so both fields are already set if base-class setup
		// during that call reaches attachContentView or getBaseFileCacheUtil.
		InjectionWrapper.getInstance().getLanbedexComponent().inject(this);
		super.onCreate(savedInstanceState);
		setBackIcon(getString(R.string.form_filter_back_button));
	}

	@Override
	protected void attachContentView(final ViewGroup contentView) {
		getLayoutInflater().inflate(R.layout.activity_form_questions_filter, contentView, true);
		final FormFilterPreferences.AnswerStateFilter answerStateFilter = formFilterPreferences.getAnswerStateFilter();
		// The stored filter picks which radio button to check; this happens before the group
		// listener is attached below, so seeding the UI writes nothing back to the preferences.
		switch (answerStateFilter) {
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
		final RadioGroup showQuestionsGroup = findViewById(R.id.show_questions_group);
		showQuestionsGroup.setOnCheckedChangeListener((group, checkedId) -> {
			final FormFilterPreferences.AnswerStateFilter filter;
			if (checkedId == R.id.show_questions_all) {
				filter = FormFilterPreferences.AnswerStateFilter.ALL;
			} else if (checkedId == R.id.show_questions_answered) {
				filter = FormFilterPreferences.AnswerStateFilter.ANSWERED;
			} else if (checkedId == R.id.show_questions_unanswered) {
				filter = FormFilterPreferences.AnswerStateFilter.UNANSWERED;
			} else {
				return;
			}
			formFilterPreferences.setAnswerStateFilter(filter);
		});

		final TextView labelView = findViewById(R.id.show_questions_label);

		final SwitchCompat showRequiredSwitch = findViewById(R.id.show_required_switch);
		// The switches copy the label's current text color so every row in the screen looks alike.
		showRequiredSwitch.setTextColor(labelView.getCurrentTextColor());
		// Seeded before its listener is set, so this initial check triggers no write.
		showRequiredSwitch.setChecked(formFilterPreferences.isShowRequiredOnly());
		showRequiredSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> formFilterPreferences.setShowRequired(isChecked));

		final SwitchCompat showNotesSwitch = findViewById(R.id.show_notes_switch);
		showNotesSwitch.setTextColor(labelView.getCurrentTextColor());
		showNotesSwitch.setChecked(formFilterPreferences.isShowNotes());
		showNotesSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> formFilterPreferences.setShowNotes(isChecked));
	}

	private void setChecked(final int viewId) {
		((RadioButton)findViewById(viewId)).setChecked(true);
	}

	@Override
	public BaseFileCacheUtil getBaseFileCacheUtil() {
		return fileCacheUtil;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar home arrow behaves like the back button and closes the overlay.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
