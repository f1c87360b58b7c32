package com.lanbedex.dm.framework.ui.activities;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.Validation;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * An overlay screen that is used for adding a reminder.
 */
public abstract class ReminderOverlayActivity extends DynamicScreenOverlay {

  /**
   * Keys in the form data map; saveReminderHandler reads the entered values back under these same
   * keys.
   */
  protected static final String REMINDER_DATE = "reminderDate";
  protected static final String REMINDER_TITLE = "reminderTitle";
  private static final String FORM_CONTENT = "formContent";
  private static final String FORM_ERROR = "formError";
  /**
   * The menu item id for the save option in the menu.
   */
  private int SAVE_MENU_ID = 0;
  /**
   * Milliseconds for click delay.
   */
  private static final long CLICK_DELAY = 1000L;
  /**
   * Last time a menu item was clicked.
   */
  private long mLastClickTime = 0;
  /**
   * FileCacheUtil object.
   */
  @Inject
  BaseFileCacheUtil fileCacheUtil;
  /**
   * The form generator to use for this form.
   */
  private FormGenerator formGenerator;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Unlike the other activities here, injection comes after super.onCreate, so fileCacheUtil is
    // still null while the base class is being created.
    InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    // The date must be on or after today
    List<Validation> validations = new ArrayList<>();
    // The date field accepts only today or a later date; the message shown on failure comes from a
    // string resource.
    validations.add(new Validation("GREATER_THAN_EQUAL_TODAY", getString(R.string.reminder_date_invalid)));

    this.formGenerator = new FormGenerator();
    List<FormField> formFields = new ArrayList<>();
    String remindTitle = getString(R.string.dialog_set_reminder_remind_title);
    FormField title = getFormField(REMINDER_TITLE, "multiline", null, getString(R.string.dialog_set_reminder_title), null);
    FormField date = getFormField(REMINDER_DATE, "datepicker", null, remindTitle, validations);
    formFields.add(title);
    formFields.add(date);

    LinearLayout linearLayout = findViewById(R.id.activity_dynamic_overlay_content);
    final TextView emptyView = new TextView(this);
    // The text is a single space and not empty, so the view has content that can later be cleared.
    // Its own accessibility flag is set to no.
    emptyView.setText(" "); // This is here for accessibility so that the screen reader will notice when this
    // view is emptied.
    emptyView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    // Subclasses override getDefaultData to prefill the title and date; by default both fields
    // start empty.
    HashMap<String, String> fieldData = getDefaultData();
    this.formGenerator.generateForm("reminder", formFields, fieldData, linearLayout, this, emptyView, new ArrayList<>());
    // Saved form content and invalid fields are applied after generateForm, so the entered values
    // overwrite the defaults.
    if (savedInstanceState != null) {
      this.formGenerator.populateForm(savedInstanceState.getString(FORM_CONTENT));
      String formError = savedInstanceState.getString(FORM_ERROR);
      if (!StringUtil.isNullOrEmpty(formError)) {
        try {
          this.formGenerator.showInvalidFields(new JSONObject(formError));
        } catch (JSONException e) {
          // the form is shown without the saved errors
        }
      }
    }

    setCloseIcon();
  }

  /**
   * Gets the default title and date of the reminder.
   * @return A hash map containing the default data for the form.
   */
  protected HashMap<String, String> getDefaultData() {
    return new HashMap<>();
  }

  /**
   * Validates the form, and if valid, saves reminder fields.
   */
  private void saveReminderHandler() {
    // Nothing is saved while any field is invalid; the form generator is expected to show the
    // errors.
    if (formGenerator.validateForm()) {
      HashMap<String, String> form = formGenerator.saveFormHashMap();
      String reminderString = form.get(REMINDER_DATE);
      // The date is stored as an ISO string and parsed back here; saveReminder receives whatever
      // DateUtil returns for it.
      Date reminderDate = DateUtil.parseISODateString(reminderString);
      String reminderTitle = form.get(REMINDER_TITLE);

      saveReminder(reminderDate, reminderTitle);
    }
  }

  /**
   * Saves the reminder date and title.
   * @param reminderDate The reminder date/time to set.
   * @param reminderTitle The reminder title.
   */
  public abstract void saveReminder(Date reminderDate, String reminderTitle);

  /**
   * Saves the form content and the invalid fields to the instance state.
   * @param outState The android bundle to save the instance state to.
   */
  @Override
  public void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // Form values and invalid fields are saved as strings under FORM_CONTENT and FORM_ERROR;
    // onCreate reads them back.
    outState.putString(FORM_CONTENT, formGenerator.onSaveInstanceState().toString());
    outState.putString(FORM_ERROR, formGenerator.getInvalidFields().toString());
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {
    MenuItem item = menu.add(0, SAVE_MENU_ID, 0, R.string.dynamic_screen_save);
    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    int id = item.getItemId();

    //mis-click protection
    if (SystemClock.elapsedRealtime() - mLastClickTime < CLICK_DELAY) {
      return true;
    }
    mLastClickTime = SystemClock.elapsedRealtime();

    if (id == android.R.id.home) {
      finish();
      return true;
    }

    if (id == SAVE_MENU_ID) {
      saveReminderHandler();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public BaseFileCacheUtil getBaseFileCacheUtil() {
    return fileCacheUtil;
  }
}
