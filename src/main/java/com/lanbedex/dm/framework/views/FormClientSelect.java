/*
 * Wraps a Spinner filled by SelectClientAdapter, with a hint label above it and a TextInputLayout
 * beside it that carries the error message. isFieldValid treats position 0 as no client chosen.
 * setValue maps a client ID to an adapter position and selects it, setting settingValue so the
 * next selection callback skips validation. Selections the user makes go through that callback to
 * isFieldValid, which tints the spinner and shows the error, or clears both through hideError.
 */
package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.adapters.SelectClientAdapter;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form component wrapper for a client selection spinner.
 */
public class FormClientSelect extends FormWidget
{
  /**
   * A touch less than this many milliseconds after the previous one counts as a repeated click.
   */
  private final static int MILLIS_CLICK_DELAY = 800;
  private final Context                 context;
  private final Spinner                 spinner;
  private final ColorStateList          hintTextColour;
  private final Drawable                background;
  private TextInputLayout               textInputLayout;
  private TextView                      errorText;
  private String                        initialText;
  private Map<String, String>           propertyMap;
  private SelectClientAdapter                 adapter;
  private boolean                       errorShowing;
  private long                          lastClickStamp;     // Last moment the user clicked on the view
  /**
   * Set by setValue so the selection callback it triggers skips validation; the callback clears it
   * again.
   */
  private boolean           settingValue;

  /**
   * Creates a client selection form input field.
   */
  public FormClientSelect(
      final Context context,
      final String  propertyName,
      final SpannableStringBuilder labelText,
      final boolean mandatoryField,
      final List<Client> clients,
      final int position)
  {
    super(context, propertyName, labelText, mandatoryField, position);
    this.context = context;

    // Get hint text colour.
    EditText editText = new EditText(context);
    // A throwaway EditText supplies the theme's hint colour for the hint label.
    hintTextColour = editText.getHintTextColors();

    // Prepare the spinner element.
    LayoutInflater inflater = LayoutInflater.from(context);
    // Not attached to layout here: the spinner goes into relativeLayout, which is added to layout
    // at the end.
    spinner = (Spinner)inflater.inflate(R.layout.dynamic_form_spinner, layout, false);
    background = spinner.getBackground();
    String title = labelText.toString();

    ContextThemeWrapper hiddenTextStyle = new android.view.ContextThemeWrapper(context, R.style.dynamic_layout_hiddentext);
    ContextThemeWrapper editTextStyle   = new android.view.ContextThemeWrapper(context, R.style.dynamic_layout_edittext);
    RelativeLayout relativeLayout      = new RelativeLayout(context);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    // The error text view gives the TextInputLayout a child; the layout itself shows the error
    // message set in isFieldValid.
    errorText = new TextView(hiddenTextStyle);
    errorText.setLayoutParams(params);

    spinner.setLayoutParams(params);
    errorText.setFocusable(true);
    errorText.setFocusableInTouchMode(true);
    textInputLayout = new TextInputLayout(editTextStyle);
    textInputLayout.setPadding(0, 0, 0, 0);
    textInputLayout.addView(errorText);
    textInputLayout.setClickable(false);
    relativeLayout.addView(spinner);
    // Index 1 places the error layout after the spinner inside the RelativeLayout.
    relativeLayout.addView(textInputLayout, 1);

    // Populate the list of options available for the select element.
    this.propertyMap = new HashMap<String, String>();
    // An empty label falls back to the generic empty-select string; this text is also the field
    // text in the TalkBack error description.
    initialText = (StringUtil.isNullOrEmpty(title) ? context.getString(R.string.dynamic_spinner_empty_select) : title);
    adapter = new SelectClientAdapter(context, clients, initialText);
    spinner.setAdapter(adapter);
    // Starts at position 0, which isFieldValid counts as no selection.
    spinner.setSelection(0);
    TextView hintView = new AppCompatTextView(context);
    hintView.setVisibility(View.INVISIBLE);
    hintView.setPadding((int) ViewUtil.dpToPixels(context.getResources(), 5), 0, 0, 0);
    hintView.setTextSize(12);
    hintView.setText(title);
    hintView.setTextColor(hintTextColour);

    // Validation runs for the user's selections only; after a programmatic setValue one check is
    // skipped and the flag is reset.
    SelectionHandler.OnSelectionListener selectionListener = () -> {
            if (!settingValue) {
              isFieldValid(true);
            }
            settingValue = false;
        };

    spinner.setOnItemSelectedListener(new SelectionHandler(textInputLayout, adapter, adapter, selectionListener, hintView));
    spinner.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(final View v, MotionEvent event) {
        // Prevent multiple clicks:
        long clickStamp = new Date().getTime();
        // lastClickStamp updates on every touch event; for example, events at 1000 ms and 1500 ms
        // differ by 500, below 800, so tooFast is true.
        boolean tooFast =  (clickStamp - lastClickStamp) < MILLIS_CLICK_DELAY;
        lastClickStamp = clickStamp;

        // Suppress the keyboard, should it try to appear:
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(spinner.getWindowToken(), 0);

        // Only a too-fast ACTION_DOWN is consumed, so the spinner does not open again; all other
        // events reach the spinner.
        return (event.getAction() == MotionEvent.ACTION_DOWN) && tooFast;
      }
    });
    TextView ttv = new TextView(context);
    ttv.setText("  ");
    ttv.setTextSize(12);
    // The hint label goes above the spinner and error block in the parent layout.
    layout.addView(hintView);
    layout.addView(relativeLayout);
  }

  @Override
  public void setValue(final String value)
  {
    settingValue = true;
    // An ID the adapter cannot place gives a negative position and leaves the current selection
    // unchanged.
    int position = adapter.getClientPosition(value);
    if (position >= 0) {
      spinner.setSelection(position);
    }
  }

  @Override
  public void setHint(final String value)
  {
    // no op
  }

  @Override
  public void setReadOnly(final boolean readOnly)
  {
    super.setReadOnly(readOnly);
    if (readOnly) {
      // Read-only mode drops the spinner's background drawing by making it transparent.
      spinner.setBackgroundColor(Color.TRANSPARENT);
    }
  }

  @Override
  public String getValue()
  {
    int position = spinner.getSelectedItemPosition();
    return adapter.getClientIDForPosition(position);
  }

  @Override
  public boolean isErrorShowing()
  {
    return errorShowing;
  }

  @Override
  public boolean isFieldValid(
      final boolean errorDisplay,
      final ErrorCallback errorCallback)
  {
    // Position 0 is the empty choice, so only a position above 0 means a client is selected.
    boolean selectedItemValid = spinner.getSelectedItemPosition() > 0;
    if (selectedItemValid) {
      hideError();
      return true;
    } else if (!isMandatoryField()) {
      hideError();
      return true;
    }
    // If the field cannot be empty, display error text and return false
    List<String> messages = getValidationMessage();
    String errorMessage = context.getString(R.string.dynamic_form_mandatory_error);
    // A non-blank first validation message from the form replaces the default mandatory error.
    if ((messages != null) && (messages.size() > 0) && (messages.get(0).trim().length() > 0)) {
      errorMessage = messages.get(0);
    }
    // The red tint marks the spinner as invalid; hideError removes the colour filter.
    spinner.getBackground().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
    textInputLayout.setErrorEnabled(true);

    // To support TalkBack compatibility, concatenate the values of both the field content AND the error text
    String fieldValue = (null == this.initialText ? "" : this.initialText);
    // Combines the field text and the message so TalkBack reads both together.
    String errorContext = context.getString(R.string.form_error_content_description, fieldValue, errorMessage);

    // With a callback, the text is handed to it; without one, it is announced directly from the
    // spinner.
    if (null != errorCallback) {
      errorCallback.addErrorText(errorContext);
    } else if (!StringUtil.isNullOrEmpty(errorContext)) {
      spinner.announceForAccessibility(errorContext);
    }
    textInputLayout.setError(errorMessage);
    errorShowing = true;
    return false;
  }

  /**
   * Render the UI for valid info (in case an error was fixed, so we don't display an outdated message)
   */
  private void hideError()
  {
    // Clears both the message and the error state, so isErrorShowing reports false again.
    textInputLayout.setError(null);
    textInputLayout.setErrorEnabled(false);
    spinner.getBackground().clearColorFilter();
    errorShowing = false;
  }
}
