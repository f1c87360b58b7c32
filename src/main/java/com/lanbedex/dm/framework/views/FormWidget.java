package com.lanbedex.dm.framework.views;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.models.FormField;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class for a Widget on a Dynamic Screen - such as a Select screen or Free Text screen.
 * Each "type" of Widget must have a concrete implementation of this class
 */
public abstract class FormWidget
{
  /**
   * The root of every view this widget owns; setReadOnly, setVisibility and getView all act on it,
   * so subclasses add their inputs here.
   */
  protected LinearLayout layout;

  public static final int                 COLLAPSED_TEXT_SIZE    = 12;
  /**
   * One shared params instance, full width and content height, is handed to every widget layout
   * built by this class.
   */
  public static final LinearLayout.LayoutParams DEFAULT_LAYOUT_PARAMS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
  private boolean                         isMandatoryField;
  private int                             priority;
  private final String                    propertyName;
  private final SpannableStringBuilder    displayText;
  private List<String>                    validationMessage;
  private List<String>                    validationRegex;
  private FormField                       formField;
  private int                       position;

  /**
   * The mandatory flag is set through its setter, so a subclass overriding setMandatoryField
   * already sees it during construction.
   */
  public FormWidget(final Context context, final String propertyName, final SpannableStringBuilder displayText, final boolean isMandatoryField, final int position)
  {
    layout = new LinearLayout(context);
    layout.setLayoutParams(DEFAULT_LAYOUT_PARAMS);
    layout.setOrientation(LinearLayout.VERTICAL);

    setMandatoryField(isMandatoryField);
    this.propertyName = propertyName;
    this.displayText = displayText;
    this.position = position;
  }

  public interface EditTextField
  {
    EditText getInput();
  }

  public interface ErrorCallback {
     void addErrorText(String errorMsg);
  }

  /**
   * This interface provides Form Widgets access to some of their parent ScreenGenerator's functionality
   */
  public interface FormScreenGenerator {
    void setPauseTimer(boolean isPaused);
  }

  /**
   * Retrieves the value stored in the Form Widget as a String
   * @return widget value
   */
  public String getValue()
  {
    // Base value is empty; widgets that hold data override this, and getPersistedValue follows
    // whatever is returned here.
    return "";
  }

  /**
   * Retrieves the value that should be persisted for this Form Widget
   * @return persisted value
   */
  public String getPersistedValue()
  {
    // Defaults to the displayed value; override when the stored form differs from what the user
    // sees.
    return getValue();
  }

  /**
   * Add Extra padding around the Widget to give spacing
   * @return true if extra padding required
   */
  public boolean addExtraPadding()
  {
    return true;
  }

  /**
   * Sets the stored value based on a String
   * @param value to set
   */
  public abstract void setValue(String value);

  /**
   * Sets the 'hint' for a Widget.  This generally acts as the placeholder text for the Widget when no value is selected
   * @param hint to set
   */
  public abstract void setHint(String hint);

  /**
   * Determines if the current field passes internal validation, without an error callback.
   * @param showWarning set to true if visual warnings are to be used, false if not
   * @return true if the field data has passed validation, false otherwise
   */
  public boolean isFieldValid(boolean showWarning)
  {
    // A null callback means errors are reported only through the widget's own warnings, if any.
    return isFieldValid(showWarning, null);
  }

  /**
   * Determines if the current field passes internal validation.  This will show any necessary validation warnings on the current screen
   * @param showWarning set to true if visual warnings are to be used, false if not
   * @param callback to use in the case of invalid Widget data
   * @return true if the field data has passed validation, false otherwise
   */
  public abstract boolean isFieldValid(boolean showWarning, ErrorCallback callback);

  /**
   * Field Widgets need to be flagged if they must have a value
   * @param isMandatoryField true if this widget must have a value associated to it, false if not
   */
  public void setMandatoryField(boolean isMandatoryField)
  {
    this.isMandatoryField = isMandatoryField;
  }

  /**
   * Some states of Field Widgets will have an error message showing.  If this function returns true then there
   * is a problem with the Field.
   * @return  true if there is a problem with the Widget's values
   */
  public abstract boolean isErrorShowing();

  /**
   * Field Widgets need to be detected if they must have a value
   * @return true if this widget must have a value associated to it, false if not
   */
  public boolean isMandatoryField()
  {
    return isMandatoryField;
  }

  /**
   * Enables or disables every view inside the widget's layout.
   */
  public void setReadOnly(boolean isReadOnly)
  {
    toggleReadOnly(isReadOnly, layout);
  }

  /**
   * Walks the whole view tree depth first, so nested inputs inside child groups are enabled or
   * disabled as well as direct children.
   */
  private void toggleReadOnly(boolean isReadOnly, ViewGroup viewGroup)
  {
    for (int i = 0; i < viewGroup.getChildCount(); ++i)
    {
      View child = viewGroup.getChildAt(i);
      child.setEnabled(!isReadOnly);
      if (child instanceof ViewGroup)
      {
        toggleReadOnly(isReadOnly, (ViewGroup)child);
      }
    }
  }

  /**
   * No-op by default; only widgets that show client data need to react.
   */
  public void updateClients(List<Client> clients)
  {

  }

  /**
   * Returns the metadata unchanged unless a subclass alters it.
   */
  public Object updateMetaData(Object metaData)
  {
    return metaData;
  }

  /**
   * Allows the Widget to listen in to Activity results.
   * @param requestCode   The request code of the calling intent
   * @param resultCode    The result code for the requested action
   * @param data          Intent data for certain responses
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {

  }

  /**
   * Returns this Widget's Layout view.  This view should be added to the Dynamic Form to be rendered to the main screen
   * @return Layout view
   */
  public View getView()
  {
    return layout;
  }

  public void setVisibility(int visibility)
  {
    layout.setVisibility(visibility);
  }

  /**
   * Requests focus on the widget's layout, if it exists.
   */
  public void forceFocus()
  {
    // Guards against a null layout, which a subclass could set since the field is protected.
    if (layout != null)
    {
      layout.requestFocus();
    }
  }

  /**
   * Returns the record order/position for the widget
   * @return  position of the widget
   */
  public int getPosition() {return position;}


  public void setPriority(int priority)
  {
    this.priority = priority;
  }

  public int getPriority()
  {
    return priority;
  }

  public String getPropertyName()
  {
    return propertyName;
  }

  public SpannableStringBuilder getDisplayText() {return displayText;}

  public void setValidationMessage(List<String> validationMessage)
  {
    this.validationMessage = validationMessage;
  }

  public List<String> getValidationMessage()
  {
    return validationMessage;
  }

  public void setValidationRegex(List<String> validationRegex)
  {
    this.validationRegex = validationRegex;
  }

  public List<String> getValidationRegex()
  {
    // Never returns null: an unset list reads as empty so callers can iterate without a check; the
    // stored null is kept as is.
    if (validationRegex == null) return new ArrayList<>();
    return validationRegex;
  }

  /**
   * Returns the saved Form Field.  Usually this is the Form Field representing this widget
   * @return saved Form Field
   */
  public FormField getFormField()
  {
    return formField;
  }

  public void setFormField(FormField formField)
  {
    this.formField = formField;
  }
}
