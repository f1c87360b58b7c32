/*
 * Serves as the base of every dynamic form field. It owns a vertical LinearLayout that subclasses
 * fill with their views, and it holds shared metadata: property name, display text, mandatory
 * flag, validation messages and regexes, position, results key and form field. Subclasses supply
 * setValue, setHint, isErrorShowing and the two-argument isFieldValid. getValue, getPersistedValue
 * and the empty hooks have defaults that subclasses may override. Callers place the field with
 * getView and save it with getPersistedValue.
 */
package com.lanbedex.dm.framework.views.dynamicforms;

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

public abstract class FormWidget {

    public static final int COLLAPSED_TEXT_SIZE = 12;
    /**
     * One shared params instance is set on every widget's layout, so changing it would affect all
     * of them.
     */
    public static final LinearLayout.LayoutParams DEFAULT_LAYOUT_PARAMS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Created here before any subclass constructor body runs, so subclasses can add their views to
     * it from their constructors.
     */
    protected LinearLayout layout;
    private int priority;
    private final String propertyName;
    private final SpannableStringBuilder displayText;
    private List<String> validationRegex;
    private List<String> validationMessage;
    private boolean isMandatoryField;
    private int position;
    private String resultsKey;
    private FormField formField;

    public FormWidget(Context context, String propertyName, SpannableStringBuilder displayText, boolean isMandatoryField, int position, String resultsKey) {
        layout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = DEFAULT_LAYOUT_PARAMS;
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.VERTICAL);
        setMandatoryField(isMandatoryField);
        this.propertyName = propertyName;
        this.displayText = displayText;
        this.position = position;
        this.resultsKey = resultsKey;
    }

    public void setReadOnly(boolean isReadOnly) {
        toggleReadOnly(isReadOnly, layout);
    }

    /**
     * Walks the tree depth-first and enables or disables every descendant; the layout passed in
     * keeps its own enabled state.
     */
    private void toggleReadOnly(boolean isReadOnly, ViewGroup layout) {
        int childCount = layout.getChildCount();
        for (int childIndex = 0; childIndex < childCount; ++childIndex) {
            View view = layout.getChildAt(childIndex);
            view.setEnabled(!isReadOnly);
            if (view instanceof ViewGroup) {
                toggleReadOnly(isReadOnly, (ViewGroup) view);
            }
        }
    }

    public View getView() {
        return layout;
    }

    public void setVisibility(int visibility) {
        layout.setVisibility(visibility);
    }

    public String getValue() {
        // Default for widgets that hold no value; subclasses override it.
        return "";
    }

    public String getPersistedValue() {
        // Defaults to the displayed value; FormSpinner overrides it to store the option id instead
        // of the position.
        return getValue();
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public SpannableStringBuilder getDisplayText() {
        return displayText;
    }

    public void setValidationMessage(List<String> validationMessage) {
        this.validationMessage = validationMessage;
    }

    public List<String> getValidationMessage() {
        return validationMessage;
    }

    public void setValidationRegex(List<String> validationRegex) {
        this.validationRegex = validationRegex;
    }

    public List<String> getValidationRegex() {
        // A null list yields a fresh empty list that is not stored, so items added to it are lost.
        return validationRegex == null ? new ArrayList<>() : validationRegex;
    }

    public void setMandatoryField(boolean isMandatoryField) {
        this.isMandatoryField = isMandatoryField;
    }

    public boolean isMandatoryField() {
        return isMandatoryField;
    }

    public void updateClients(List<Client> clients){

    }

    public interface ErrorCallback {

        void addErrorText(String text);
    }

    public abstract boolean isErrorShowing();

    /**
     * Validates the given widget and displays an error message (beneath the widget)
     * if the widget has not passed validation
     */
    public boolean isFieldValid(boolean setDisplayError) {
        // A null callback makes implementations such as FormSpinner announce errors directly
        // instead of collecting them.
        return isFieldValid(setDisplayError, null);
    }

    /**
     * Validates the given widget and displays an error message (beneath the widget)
     * if the widget has not passed validation
     */
    public abstract boolean isFieldValid(boolean setDisplayError, ErrorCallback errorCallback);

    public void forceFocus() {
        if (layout != null) {
            layout.requestFocus();
        }
    }

    public abstract void setValue(String value);

    public abstract void setHint(String hint);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public int getPosition() {
        return position;
    }

    public FormField getFormField() {
        return formField;
    }

    public void setFormField(FormField formField) {
        this.formField = formField;
    }

    /**
     * Returns its argument unchanged unless a subclass overrides it.
     */
    public Object updateMetaData(Object data){
        return data;
    }

    public String getResultsKey() {
        return resultsKey;
    }

    public boolean addExtraPadding(){
        return true;
    }

    public interface EditTextField {
        EditText getInput();
    }

    public interface FormScreenGenerator {
        void setPauseTimer(boolean pause);
    }
}
