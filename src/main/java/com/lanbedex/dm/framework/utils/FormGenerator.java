/*
 * Builds Android form screens at runtime from a list of FormField schema entries, then reads,
 * checks, saves and restores what the user entered. generateForm turns each field visible in the
 * current mode into a FormWidget through getWidget (custom resolver first, then the built-in type
 * branches, then the injected app resolver), seeds its value, and stacks the widget views in a
 * vertical LinearLayout inside a ScrollView added to the caller's container. generateReadOnlyForm
 * instead builds plain display rows through DynamicScreenLoader and builds no widgets. The widgets
 * list, widgetMap, layout, viewport and errorCardView created by generateForm are the shared state
 * that validation, saving, population and error restoring read afterwards. Setters for resolvers,
 * filters, listeners, results key and dimming only affect widgets built after they are called.
 */
package com.lanbedex.dm.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.clients.SelectablePerson;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.CaseWorker;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.Participant;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.FormIdentityField;
import com.lanbedex.dm.framework.models.Validation;
import com.lanbedex.dm.framework.views.dynamicforms.FormAddress;
import com.lanbedex.dm.framework.views.dynamicforms.FormCaseSelect;
import com.lanbedex.dm.framework.views.dynamicforms.FormCheckBox;
import com.lanbedex.dm.framework.views.dynamicforms.FormClientSearch;
import com.lanbedex.dm.framework.views.dynamicforms.FormClientSelect;
import com.lanbedex.dm.framework.views.dynamicforms.FormCodeLookupSpinner;
import com.lanbedex.dm.framework.views.dynamicforms.FormCreditCardNumber;
import com.lanbedex.dm.framework.views.dynamicforms.FormDatePicker;
import com.lanbedex.dm.framework.views.dynamicforms.FormDateTimePicker;
import com.lanbedex.dm.framework.views.dynamicforms.FormDivider;
import com.lanbedex.dm.framework.views.dynamicforms.FormEditText;
import com.lanbedex.dm.framework.views.dynamicforms.FormEmail;
import com.lanbedex.dm.framework.views.dynamicforms.FormIdentity;
import com.lanbedex.dm.framework.views.dynamicforms.FormIdentityValue;
import com.lanbedex.dm.framework.views.dynamicforms.FormMoney;
import com.lanbedex.dm.framework.views.dynamicforms.FormMonthYearPicker;
import com.lanbedex.dm.framework.views.dynamicforms.FormMultiClientSelect;
import com.lanbedex.dm.framework.views.dynamicforms.FormMultiSelectSpinner;
import com.lanbedex.dm.framework.views.dynamicforms.FormMultilineEditText;
import com.lanbedex.dm.framework.views.dynamicforms.FormNumberEditText;
import com.lanbedex.dm.framework.views.dynamicforms.FormPassword;
import com.lanbedex.dm.framework.views.dynamicforms.FormPhoneNumber;
import com.lanbedex.dm.framework.views.dynamicforms.FormSSN;
import com.lanbedex.dm.framework.views.dynamicforms.FormSpinnerLabel;
import com.lanbedex.dm.framework.views.dynamicforms.FormSwitch;
import com.lanbedex.dm.framework.views.dynamicforms.FormTimePicker;
import com.lanbedex.dm.framework.views.dynamicforms.FormWidget;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.joda.time.LocalTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.raltalor.collect.android.views.SuperscriptSpanAdjuster;
import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlSerializer;

/**
 * * * Helper class to dynamically generate UI Forms based on the data passed to this class.
 */

public class FormGenerator {

    /**
     * Animation length handed to ViewUtil when the screen-error card expands in showScreenError or
     * collapses in listValidationErrors.
     */
    private static final int ERROR_CARD_ANIMATION_DURATION = 300;
    /**
     * Default value of resultsKey, which is passed into every widget constructor and resolver
     * call.
     */
    public static final String KEY_FORM_RESULTS = "formResults";
    public static final String KEY_FIELD_POSITION = "fieldPosition";
    /**
     * Encoding declared by startDocument for the XML that screen validations run against.
     */
    private static final String XML_ENCODING = "UTF-8";

    private static final String TAG = "FormGenerator";

    /**
     * The JSON keys written by getInvalidFields and read back by showInvalidFields; both sides
     * must use the same names.
     */
    private static final String SCREEN_ERRORS = "screenErrors";
    private static final String FIELD_ERRORS = "fieldErrors";
    private static final String ERROR_TEXT = "errorText";

    // Form Fields
    public static final String SCHEMA_DIVIDER = "separator";
    /**
     * These type strings are compared with FormField.getFieldType() in getWidget; the date,
     * datetime and time ones also select computed defaults in generateForm, and identity selects
     * the two-key value handling.
     */
    public static final String SCHEMA_KEY_ADDRESS = "address";
    public static final String SCHEMA_KEY_CHECKBOX = "checkbox";
    public static final String SCHEMA_KEY_CLIENT_MULTISELECT = "clientmultiselect";
    public static final String SCHEMA_KEY_CLIENT_SELECT = "clientselect";
    public static final String SCHEMA_KEY_DATE_TIME_PICKER = "datetime";
    public static final String SCHEMA_KEY_TIME_PICKER = "time";
    public static final String SCHEMA_KEY_DATEPICKER = "datepicker";
    public static final String SCHEMA_KEY_EDITTEXT = "edittext";
    public static final String SCHEMA_KEY_EMAIL = "email";
    public static final String SCHEMA_KEY_MULTILINE_EDITTEXT = "multiline";
    /**
     * noteWith and noteAbout share the multi-client branch with clientmultiselect, while noteType
     * becomes a required code lookup spinner.
     */
    public static final String SCHEMA_KEY_NOTE_WITH = "noteWith";
    public static final String SCHEMA_KEY_NOTE_ABOUT = "noteAbout";
    public static final String SCHEMA_KEY_NOTE_TYPE = "noteType";
    public static final String SCHEMA_KEY_SPINNER = "spinner";
    public static final String SCHEMA_KEY_IDENTITY = "identity";
    public static final String SCHEMA_KEY_PHONE_NUMBER = "phonenumber";
    public static final String SCHEMA_KEY_NUMBER_EDIT_TEXT = "numberedittext";
    public static final String SCHEMA_KEY_SWITCH = "switch";
    public static final String SCHEMA_MONTH_YEAR = "monthYear";
    public static final String SCHEMA_PLACEMENT_WORKER = "placementWorkers";
    public static final String SCHEMA_CASE_WORKER = "caseworker";
    public static final String SCHEMA_MONEY = "money";
    public static final String SCHEMA_CREDIT_CARD_NUMBER = "creditCardNumber";
    public static final String SCHEMA_CLIENT_SEARCH = "clientSearch";
    public static final String SCHEMA_SSN = "ssn";
    public static final String SCHEMA_PASSWORD = "password";
    public static final String SCHEMA_CASE_SELECT = "caseSelect";
    public static final String SCHEMA_URL = "url";

    /**
     * Operators read from a clientselect field to filter the client list by age before its widget
     * is built.
     */
    public static final String VALIDATION_GREATER_THAN = "GREATER_THAN";
    public static final String VALIDATION_LESS_THAN = "LESS_THAN";

    /**
     * Collected by addDataProviders and passed to DynamicScreenLoader.formatFieldView for
     * read-only rows; later keys with the same name replace earlier ones.
     */
    private final Map<String, DynamicScreenLoader.DataProvider> dataProviderMap = new HashMap<>();
    /**
     * Passed unchanged to every widget constructor and resolver, so setResultsKey must be called
     * before generateForm to affect a form.
     */
    private String resultsKey = KEY_FORM_RESULTS;
    /**
     * When true, generateForm walks each editable widget's view tree to enlarge hint and spinner
     * label text.
     */
    private boolean useLargeLabels = false;

    /**
     * VIEW makes widgets read-only and drops the required marker; EDIT hides fields flagged
     * hidden. The short generateForm overload passes null, which this class treats as neither VIEW
     * nor EDIT.
     */
    public enum FormMode { VIEW, EDIT, CREATE }

    // List of widgets on this form
    private ArrayList<FormWidget> widgets;
    // Layout holding the views generated from the schema
    private LinearLayout layout;
    /**
     * Inflated in generateForm, placed just before the first widget view and kept GONE until
     * showScreenError or showInvalidFields reveals it.
     */
    private ViewGroup errorCardView;
    private TextView errorTextView;
    private View headerView;
    private View footerView;

    /**
     * Used as the root element name of the XML that screen-level XPath validations are evaluated
     * against.
     */
    private String formName;
    /**
     * Each entry holds an XPath expression and a message; an expression that evaluates to true
     * counts as an error.
     */
    private List<Validation> screenValidations;
    /**
     * Keyed by field ID; with duplicate IDs the later widget replaces the earlier one here while
     * both stay in widgets.
     */
    private Map<String, FormWidget> widgetMap;
    /**
     * Shared with multi-client widgets and resolvers; getWidget stores an empty list here when it
     * is null, so later widgets share that same list.
     */
    private List<Participant> participants;
    /**
     * Copied into FormScreenGenerator widgets only while generateForm builds them.
     */
    private boolean pauseTimer;
    private FormMode currentMode;
    /**
     * Scrolled to the top for screen errors and to the first failing field for field errors.
     */
    private ScrollView viewport;
    private SelectablePersonFilter selectablePersonFilter;
    /**
     * Forwarded to FormMultiClientSelect widgets and to both resolvers.
     */
    private boolean shouldDimScreen = false;

    // Listener to alert who having created the form is interested.
    private FormListener formListener;

    /**
     * Filled by injection in the constructor; decides between map address and plain text widgets
     * and is passed to read-only row formatting.
     */
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    /**
     * Both worker lists are only passed to DynamicScreenLoader.formatFieldView for read-only
     * display rows.
     */
    private List<CaseWorker> caseWorkers;
    private List<CaseWorker> placementWorkers;
    /**
     * Consulted before any built-in type, so it can replace the widget for any field type; a null
     * result falls through.
     */
    private FormWidgetResolver customFormWidgetResolver;
    /**
     * Injected fallback used only when no built-in branch in getWidget matches the field type.
     */
    @Inject
    FormWidgetResolver appFormWidgetResolver;
    /**
     * Handed to each FormCodeLookupSpinner built after setFilter is called.
     */
    private FormFilter filter;
    /**
     * Attached to every FormTimePicker when it is created.
     */
    private FormTimePicker.FormTimePickerListener timePickerListener;

    /**
     * Injection fills sharedPreferences and appFormWidgetResolver, so the application component
     * must be ready before a generator is constructed.
     */
    public FormGenerator() {
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Convenience overload with empty client and participant lists and a null mode.
     */
    public void generateForm(String formName, List<FormField> fields, HashMap<String, String> values, ViewGroup container,
                             Context context, View headerView, List<Validation> screenValidations) {
        generateForm(formName, fields, values, container, context, headerView, screenValidations, new ArrayList<>(),
            new ArrayList<>(), null);
    }

    /**
     * Runs in three passes: hide dividers with nothing visible after them, build and seed a widget
     * per visible field, then add the views to a new layout and wire keyboard and spinner
     * listeners. The fields, values and container must be non-null in practice; only a null fields
     * list is replaced.
     */
    public void generateForm(String formName, List<FormField> fields, HashMap<String, String> values, ViewGroup container,
                             Context context, View headerView, List<Validation> screenValidations, List<Client> clients,
                             List<Participant> participants, FormMode currentMode) {

        this.formName = formName;
        this.screenValidations = screenValidations;
        this.currentMode = currentMode;
        this.headerView = headerView;
        this.participants = participants;

        // New collections on each call, so widgets from an earlier call are no longer reachable
        // through this generator.
        widgets = new ArrayList<FormWidget>();
        widgetMap = new HashMap<String, FormWidget>();
        if (fields == null) {
            // Leave this in place to prevent bad server data from causing a NPE
            fields = new ArrayList<FormField>();
        }

        int fieldCount = fields.size();

        // Loop through to check for hidden state of separator fields
        for (int i = 0; i < fieldCount; i++) {
            // First pass. A divider is hidden when every field up to the next divider or the list
            // end is hidden or hidden-when-empty with no value. Example: [divider A, hidden text,
            // divider B, visible text] hides A and keeps B.
            FormField field = fields.get(i);

            // Only dividers are examined; other fields need no look-ahead here.
            if (!field.getFieldType().equals(SCHEMA_DIVIDER)) {
                continue;
            }

            /*
             Starting with the next item in the list, look to see if subsequent fields are all hidden.
             If a field pops up and is not hidden, and not a separator, then break from the loop.
             If the next field is a seperator or the end of the list, then automatically hide this separator.
             */
            for (int j = i + 1; j <= fieldCount; j++) {
                // This is the last item in the list or the next separator, so there are no visible fields after this separator. Hide it.
                if (j == fieldCount || fields.get(j).getFieldType().equals(SCHEMA_DIVIDER)) {
                    // The flag is set on the caller's FormField object, so the divider stays
                    // hidden if the same list is reused later.
                    field.setHidden(true);
                    break;
                }

                FormField nextField = fields.get(j);
                // A following field counts as invisible if it is hidden, or if it hides when empty
                // and values has no non-empty entry for its ID.
                boolean hidden = nextField.isHidden();
                boolean emptyValue = StringUtil.isNullOrEmpty(values.get(nextField.getFieldID()));
                // If we found a visible field and the original separator wasn't already hidden, we're done here.
                if (hidden || (nextField.isHiddenWhenEmpty() && emptyValue)) {
                    continue;
                } else {
                    // The first visible field ends the scan and leaves the divider's hidden flag
                    // as it was.
                    break;
                }
            }
        }

        FormWidget widget = null;

        // Get the schema element that needs to be rendered
        for (int i = 0; i < fieldCount ; i++) {
            // Second pass: the loop index i is passed to getWidget as the field position, so it
            // counts fields skipped for mode or unknown type too.
            FormField field = fields.get(i);

            // If the field isn't dictated to be "visible" in the current mode (like if its "view" field is false in "view" mode), then skip it.
            if (!field.isVisibleInCurrentMode(currentMode)) {
                continue;
            }

            // Get all relevant properties
            String fieldID = field.getFieldID();
            String fieldType = field.getFieldType();
            // The two lists are filled in step, so message k belongs to regex k.
            List<String> validationRegexList = new ArrayList<>();
            List<String> validationMessageList = new ArrayList<>();
            List<Validation> validations = field.getValidations();
            if (validations != null && !validations.isEmpty()) {
                for (Validation v : validations) {
                    validationRegexList.add(v.getValidation());
                    validationMessageList.add(v.getValidationMessage());
                }
            }

            // Age filter example: with LESS_THAN and age 18, clients aged 5, 17, 18 and -1 keep
            // only 5 and 17, since -1 is excluded; with GREATER_THAN and 18 only ages above 18
            // remain.
            if (fieldType.equals(SCHEMA_KEY_CLIENT_SELECT) && field.getOperator() != null) {
                // Filter the clients based on the age
                String filterOperator = field.getOperator();
                List<Client> filteredClients = null;
                switch (filterOperator) {
                    case VALIDATION_LESS_THAN:
                        filteredClients = new ArrayList<>();
                        for (Client client : clients) {
                            int fieldAge = field.getAge();
                            if (client.getAge() < fieldAge && client.getAge() > -1) {
                                filteredClients.add(client);
                            }
                        }
                        break;
                    case VALIDATION_GREATER_THAN:
                        filteredClients = new ArrayList<>();
                        for (Client client : clients) {
                            int fieldAge = field.getAge();
                            if (client.getAge() > fieldAge) {
                                filteredClients.add(client);
                            }
                        }
                        break;
                    default:
                        // Don't filter
                        filteredClients = new ArrayList<>(clients);
                        break;
                }

                widget = getWidget(fieldID, field, context, filteredClients, i);
            } else {
                // Every other field, including clientselect without an operator, gets the full
                // client list.
                widget = getWidget(fieldID, field, context, clients, i);
            }

            // getWidget returns null when no branch or resolver handles the type; such a field
            // gets no widget, no view and no saved value.
            if (widget != null) {
                if (widget instanceof FormWidget.FormScreenGenerator) {
                    ((FormWidget.FormScreenGenerator)widget).setPauseTimer(pauseTimer);
                }

                // When the text has more lines than its maximum, the touch asks the parent chain
                // not to intercept, letting the multiline input scroll inside the ScrollView;
                // returning false keeps normal touch handling.
                if (widget instanceof FormMultilineEditText) {
                    ((FormMultilineEditText)widget).getInput().setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {
                            if (v instanceof EditText) {
                                EditText input = (EditText) v;
                                if (input.getLineCount() > input.getMaxLines()) {
                                    v.getParent().requestDisallowInterceptTouchEvent(true);
                                }
                            }
                            return false;
                        }
                    });
                }

                // Read-only state follows the mode given to this call; setCurrentMode can change
                // it later.
                widget.setReadOnly(this.currentMode == FormMode.VIEW);

                String value;
                // An identity widget holds two values: the type under the field ID and the number
                // under the identity field's own ID, combined into a Gson JSON FormIdentityValue
                // for setValue.
                if (fieldType.equals(FormGenerator.SCHEMA_KEY_IDENTITY)) {
                    String typeValue = values.get(fieldID);
                    String valueValue = values.get(((FormIdentity)widget).getFormIdentityField().getFieldID());
                    FormIdentityValue idValue = new FormIdentityValue(typeValue, valueValue);
                    value = new Gson().toJson(idValue);
                } else {
                    value = (values == null ? null : values.get(fieldID));
                }

                // Set the default value if there was nothing in the map
                if (StringUtil.isNullOrEmpty(value)) {
                    // With the default indicator set, only the three picker types get a computed
                    // value; other types stay empty rather than taking getDefaultValue.
                    if (field.isDefaultInd()) {
                        // Calculate value from defined type
                        switch (fieldType) {
                            case SCHEMA_KEY_DATEPICKER:
                                value = DateUtil.getISODateString(new Date());
                                break;
                            case SCHEMA_KEY_DATE_TIME_PICKER:
                                value = DateUtil.getUTCDateTimeString(new Date());
                                break;
                            case SCHEMA_KEY_TIME_PICKER:
                                // Seconds are zeroed so the default time matches minute precision.
                                value = DateUtil.parseTimeAsString(LocalTime.now().withSecondOfMinute(0));
                                break;
                            default:
                                // Unsupported value, do nothing for now
                                break;
                        }
                    } else {
                        value = field.getDefaultValue();
                    }
                }

                // Add this question to the list
                widget.setPriority(field.getOrder());
                widget.setValue(value);
                widget.setValidationMessage(validationMessageList);
                widget.setValidationRegex(validationRegexList);
                widget.setHint(field.getHint());
                widget.setFormField(field);
                widgets.add(widget);
                widgetMap.put(fieldID, widget);
            }
        }

        // Create a scrollable view
        viewport = new ScrollView(context);
        viewport.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Create a linear layout that will hold all dynamic fields
        layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        // Splitting disabled so a multi-touch gesture is not delivered to two fields at once.
        layout.setMotionEventSplittingEnabled(false);
        Resources res = context.getResources();
        layout.setPaddingRelative(0, 0, 0, (int)res.getDimension(R.dimen.dynamic_layout_margin_bottom));

        // Create the error card that will be at the top of the layout
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with layout as parent only for layout params; it is added later, before the
        // first visible widget.
        errorCardView = (ViewGroup) inflater.inflate(R.layout.dynamic_screen_error_head, layout, false);

        // Hide the error card by default
        errorCardView.setVisibility(View.GONE);
        errorTextView = errorCardView.findViewById(R.id.dynamic_screen_error_head_text);

        // Loop through the widgets and add them to the new linear layout.
        int numOfQuestions = widgets.size();
        boolean addRequiredSection = false;

        for (int i = 0; i < numOfQuestions; i++) {
            FormWidget currentWidget = widgets.get(i);
            // Set the flag to add the footer
            if (currentWidget.isMandatoryField()) {
                addRequiredSection = true;
            }

            boolean isHidden = currentWidget.getFormField().isHidden();
            View widgetView;
            FormField field = currentWidget.getFormField();
            // Read-only fields show a formatted display row instead of the widget's input view,
            // yet the widget stays in widgets and is still saved and validated.
            if (field.isReadOnly()) {
                widgetView = DynamicScreenLoader.formatFieldView(values, context, inflater, field, layout, currentWidget.getPosition(), caseWorkers, placementWorkers, sharedPreferences, dataProviderMap);
            } else {
                widgetView = currentWidget.getView();
                // Large labels apply only to editable widget views, not to the formatted read-only
                // rows.
                if (useLargeLabels) {
                    updateTextInputLayoutSize(widgetView);
                }
            }

            if (currentWidget.addExtraPadding()) {
                ViewUtil.addDynamicScreenItemPadding(widgetView);
            }

            boolean isFirst = i == 0;
            // In EDIT mode a hidden field's view is set GONE but still added below unless it is a
            // divider.
            if (isHidden && currentMode == FormMode.EDIT) {
                widgetView.setVisibility(View.GONE);
            } else if (isFirst) {
                if (headerView != null) {
                    ViewUtil.addDynamicScreenItemPadding(headerView);
                    layout.addView(headerView);

                    // Make sure the keyboard isn't focused on the first item
                    // Create a focused focuser View to let the user focus on this for accessibility
                    View spacer = createSpacer(context);
                    // Focusable in touch mode so initial focus can land on the spacer instead of
                    // opening the keyboard on the first input.
                    spacer.setFocusableInTouchMode(true);
                    layout.addView(spacer);
                }
                layout.addView(errorCardView);
            } else {
                // Using a spacer in place of padding for accessibility virtual clicks
                View spacer = createSpacer(context);
                layout.addView(spacer);
            }

            // Only a hidden FormDivider is left out; every other view is added, including ones set
            // GONE above.
            if (!isHidden || !(currentWidget instanceof FormDivider)) {
                layout.addView(widgetView);
            }

            // Add the "indicates required fields" footer
            if (i == numOfQuestions - 1 && addRequiredSection && currentMode != FormMode.VIEW) {
                footerView = inflater.inflate(R.layout.dynamic_form_footer, layout, false);
                TextView footerTextView = footerView.findViewById(R.id.dynamic_form_footer_text);
                footerTextView.setText(R.string.dynamic_form_required_message);
                ViewUtil.addDynamicScreenItemPadding(footerTextView);
                layout.addView(footerTextView);
            }
        }

        // Runs after all widgets exist because addTextListeners looks at the next widget and the
        // spinner listener walks the whole list.
        for (int i = 0; i < numOfQuestions; i++) {
            FormWidget currentWidget = widgets.get(i);
            addTextListeners(currentWidget, numOfQuestions, i);

            // Opening any code lookup spinner clears focus from every text input widget in the
            // form.
            if (currentWidget instanceof FormCodeLookupSpinner) {
                ((FormCodeLookupSpinner)currentWidget).setSpinnerClickListener(view -> {
                    // Clear the focus of all edit text widgets
                    for (FormWidget w : widgets) {
                        if (w instanceof FormWidget.EditTextField) {
                            ((FormWidget.EditTextField)w).getInput().clearFocus();
                        }
                    }
                });
            }
        }

        // Add layout to scroll view
        viewport.addView(layout);

        // Add scroll view to the source view
        container.addView(viewport);

    }

    /**
     * Depth-first walk: a TextInputLayout gets the large hint style and its children are still
     * visited; a non-group FormSpinnerLabel switches to large text; other views are left as they
     * are.
     */
    private void updateTextInputLayoutSize(View view) {
        if (view instanceof ViewGroup) {
            // Not all ViewGroups extend TextInputLayout
            if (view instanceof TextInputLayout) {
                ((TextInputLayout)view).setHintTextAppearance(R.style.text_field_large_hint);
            }
            ViewGroup group = (ViewGroup)view;
            int len = group.getChildCount();
            for (int i = 0; i < len; i++) {
                updateTextInputLayoutSize(group.getChildAt(i));
            }
        } else if (view instanceof FormSpinnerLabel){
            FormSpinnerLabel label = (FormSpinnerLabel)view;
            label.useLargeText();
        }
     }

    /**
     * A single space gives the TextView a line of height while it is hidden from accessibility
     * services.
     */
    private View createSpacer(Context context) {
        TextView spacer = new TextView(context);
        spacer.setText(" ");
        spacer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        return spacer;
    }

    /**
     * Returns null for IDs without a widget, including fields skipped for mode or unknown type;
     * needs generateForm to have run so widgetMap exists.
     */
    public FormWidget getWidget(String fieldId) {
        if (widgetMap.containsKey(fieldId))
            return widgetMap.get(fieldId);
        return null;
    }

    /**
     * Forwards the new list to each widget; an exception from one widget is logged and the rest
     * still update. Does nothing before generateForm.
     */
    public void updateClients(List<Client> clients) {

        ArrayList<FormWidget> formWidgets = widgets;
        if (formWidgets != null) {
            for (FormWidget widget : formWidgets) {
                try {
                    widget.updateClients(clients);
                } catch (Exception e) {
                    LogUtil.error(TAG, e);
                }
            }
        }
    }

    // For edittext widgets, programmatically sets the keyboard Action ("Next") based on the widget after it in the form.
    private void addTextListeners(FormWidget widget, int numOfQuestions, int currentIndex) {
        // Make sure the current widget is an edit text field
        if (!(widget instanceof FormWidget.EditTextField)) {
            return;
        }

        // Only the next widget in widgets matters: if it is a FormEditText the keyboard shows Next
        // and pressing it moves focus there; any other kind gets no listener. Returning false lets
        // the default action handling also run.
        int nextIndex = currentIndex + 1;
        if (nextIndex < numOfQuestions) {
            FormWidget nextWidget = widgets.get(nextIndex);
            final EditText input = ((FormWidget.EditTextField) widget).getInput();

            if (nextWidget instanceof FormEditText) {
                input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                input.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        ((FormEditText)nextWidget).getInput().requestFocus();
                    }

                    return false;
                });
            }
        } else {
            ((FormWidget.EditTextField) widget).getInput().setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    InputMethodManager imm = (InputMethodManager)
                            v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    v.clearFocus();

                    if (formListener != null) {
                        formListener.onLastFieldDone();
                    }
                }

                return false;
            });
        }
    }

    /**
     * Position is the index in widgets, not the field list; an out-of-range index throws.
     */
    public void setValue(int position, String value) {
        FormWidget widget = widgets.get(position);
        widget.setValue(value);
    }

    /**
     * Expects a JSON object whose keys are field IDs; keys with no widget are skipped, a null,
     * empty or unnamed object does nothing, and a parse error is logged after any values already
     * set remain.
     */
    public void populateForm(String value) {
        if (StringUtil.isNullOrEmpty(value)) { return; }
        try {
            JSONObject data = new JSONObject(value);
            JSONArray keys = data.names();
            if (keys == null) { return; }
            int len = keys.length();
            for (int i = 0; i < len; i++) {
                String key = keys.getString(i);
                if (widgetMap != null && widgetMap.containsKey(key)) {
                    FormWidget widget = widgetMap.get(key);
                    String val = data.getString(key);
                    widget.setValue(val);
                }
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "Error populating the form.", e);
        }
    }

    /**
     * Runs the full check with expandFirstError true, so the first error is shown and scrolled to;
     * true means no errors.
     */
    public boolean validateForm() {
        return listValidationErrors(true).isEmpty();
    }

    /**
     * Screen validations run first: the widget values are written as XML and each XPath is
     * evaluated as a boolean. Example: formName visit and one widget age with value 17 gives
     * <visit><age>17</age></visit>, and /visit/age < 18 evaluates true, adding its message. With
     * expandFirstError the first screen error is shown and returned at once, skipping field
     * checks.
     */
    public List<String> listValidationErrors(boolean expandFirstError) {
        List<String> errors = new ArrayList<>();

        // Check for screen level validations
        if (screenValidations != null && !screenValidations.isEmpty()) {
            // Construct the XML as would be posted to the server
            final XmlSerializer serializer = Xml.newSerializer();
            final StringWriter writer = new StringWriter();
            try {
                serializer.setOutput(writer);
                serializer.startDocument(XML_ENCODING, true);

                // Add the form's root element
                serializer.startTag("", formName);
                for (FormWidget w : widgets) {
                    // Add Property key element
                    serializer.startTag("", w.getPropertyName());

                    String dynamicValue = "";
                    // Code spinners contribute their selected code rather than their displayed
                    // value.
                    if (w instanceof FormCodeLookupSpinner) {
                        dynamicValue = ((FormCodeLookupSpinner)w).getSelectedCode();
                    } else {
                        dynamicValue = w.getValue();
                    }
                    // Null values become empty text so each property element is still written.
                    if (dynamicValue == null) {
                        dynamicValue = "";
                    }

                    serializer.text(dynamicValue);
                    serializer.endTag("", w.getPropertyName());
                }
                serializer.endTag("", formName);
                serializer.endDocument();

                // An XPath failure counts as an error with a generic message; a failure building
                // the XML is rethrown as a RuntimeException.
                XPath xpath =  XPathFactory.newInstance().newXPath();
                for (Validation v : screenValidations) {
                    // A new InputSource per expression because each evaluation consumes its
                    // reader.
                    InputSource inputSource = new InputSource(new StringReader(writer.toString()));
                    String expr = v.getValidation();
                    String validationMsg = v.getValidationMessage();
                    Boolean errAdded = false;
                    try {
                        errAdded = (Boolean) xpath.evaluate(expr, inputSource, XPathConstants.BOOLEAN);
                    } catch (Exception e) {
                        errAdded = true;
                        validationMsg = layout.getContext().getString(R.string.dynamic_form_validation_exception);
                    }
                    if (errAdded) {
                        // Add to the list of errors
                        errors.add(validationMsg);
                        if (expandFirstError) {
                            showScreenError(validationMsg);
                            return errors;
                        }
                    }
                }
            } catch (Exception e) {
                throw new RuntimeException("Error validating XML", e);
            }
        }

        // No screen errors found, check the individual widgets
        // Collapse the error card
        if (errorCardView.getVisibility() == View.VISIBLE) {
            ViewUtil.collapseView(errorCardView, ERROR_CARD_ANIMATION_DURATION, null);
        }

        // Indexes start at -1 and if nothing is found, then nothing will animate.
        int lastIndexAnimated = -1;
        // Collect every error and the text to announce for accessibility.
        final StringBuilder errorForSpeaking = new StringBuilder();
        // Widgets call this for each error they report; it collects the text and builds one
        // combined accessibility announcement.
        FormWidget.ErrorCallback callback = errorStr -> {
            errors.add(errorStr);
            errorForSpeaking.append(layout.getContext().getString(R.string.dynamic_form_accessibility_error, errorStr));
        };

        for (FormWidget widget : widgets) {
            // A failing mandatory widget is recorded and skips the regex check; any other widget
            // with a non-null regex list goes through isFieldValid here, so a passing mandatory
            // widget is checked a second time.
            if (widget.isMandatoryField() && !widget.isFieldValid(true, callback)) {
                if (lastIndexAnimated == -1) {
                    lastIndexAnimated = widgets.indexOf(widget);
                }
                continue;
            }
            if (widget.getValidationRegex() != null && !widget.isFieldValid(true, callback) && lastIndexAnimated == -1) {
                lastIndexAnimated = widgets.indexOf(widget);
            }
        }

        // If we animated anything, then there are errors and we focus on the error view
        if (lastIndexAnimated != -1 && expandFirstError) {
            // Smooth scroll to the error view
            viewport.smoothScrollTo(0, layout.getChildAt(lastIndexAnimated).getTop());
            widgets.get(lastIndexAnimated).forceFocus();

            // Speak all the errors to the accessibility manager
            layout.announceForAccessibility(errorForSpeaking.toString());
        }

        return errors;
    }

    /**
     * Sets the text first, animates the card open only when it was GONE, then scrolls to the top
     * where the card sits.
     */
    public void showScreenError(String message) {
        // Update text view and expand
        errorTextView.setText(message);
        if (errorCardView.getVisibility() == View.GONE) {
            ViewUtil.expandView(errorCardView, ERROR_CARD_ANIMATION_DURATION);
        }

        // Make sure the error card is in view
        viewport.smoothScrollTo(0, 0);
    }

    /**
     * Values for a final save: identity widgets missing either part are left out entirely.
     */
    public JSONObject saveForm() {
        return persistValues(false);
    }

    /**
     * Copies saveForm's JSON into a string map, reading each value with getString; a JSONException
     * is logged and the map so far is returned.
     */
    public HashMap<String, String> saveFormHashMap() {
        JSONObject json = saveForm();
        HashMap<String, String> data = new HashMap<String, String>();
        try {
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                data.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            LogUtil.error(getClass().getSimpleName(), e);
        }
        return data;
    }

    /**
     * Keeps incomplete identity pairs so partially entered values survive activity recreation.
     */
    public JSONObject onSaveInstanceState() {
        return persistValues(true);
    }

    /**
     * Dividers are skipped, identity widgets write two keys, others write getPersistedValue with
     * null turned into an empty string. Example: identity type DL with an empty number is omitted
     * on save but written as DL and an empty string for instance state. A JSONException returns
     * null.
     */
    private JSONObject persistValues(boolean forSaveInstanceState) {

        JSONObject json = new JSONObject();
        try {
            int size = widgets == null ? 0 : widgets.size();

            for (int i = 0; i < size; i++) {
                FormWidget widget = widgets.get(i);
                if (widget instanceof FormDivider) {
                    continue;
                }
                String key = widget.getFormField().getFieldID();
                if (widget instanceof FormIdentity) {
                    FormIdentity idWidget = (FormIdentity)widget;
                    String idType = idWidget.getIdentityTypeValue();
                    String idValue = idWidget.getIdentityValue();
                    if (!forSaveInstanceState &&
                            (StringUtil.isNullOrEmpty(idType) || StringUtil.isNullOrEmpty(idValue))) {
                        continue;
                    }
                    json.put(key, idType);
                    key = idWidget.getFormIdentityField().getFieldID();
                    json.put(key, idValue);
                } else {
                    String value = widget.getPersistedValue();
                    value = StringUtil.isNullOrEmpty(value) ? "" : value;
                    json.put(key, value);
                }
            }

        } catch (JSONException e) {
            LogUtil.error(TAG, "Save error - " + e.getMessage());
            json = null;
        }
        return json;
    }

    /**
     * Returns the value of the first widget that is an instance of the class, or null; for
     * identity widgets only the type part is returned.
     */
    public String getValueForWidget(Class classType) {
        for (FormWidget widget : widgets) {
            if (classType.isInstance(widget)) {
                if (widget instanceof FormIdentity) {
                    return ((FormIdentity)widget).getIdentityTypeValue();
                } else {
                    return widget.getValue();
                }
            }
        }

        return null;
    }

    /**
     * True only when nothing was entered: code spinners must hold 0 (their value must parse as an
     * integer), identity widgets must have both parts empty, and every other widget an empty
     * value. An empty widget list is empty.
     */
    public boolean isEmpty() {
        for (FormWidget widget : widgets) {
            if (widget instanceof FormCodeLookupSpinner) {
                if (Integer.parseInt(widget.getValue()) != 0) {
                    return false;
                }
            } else if (widget instanceof FormIdentity) {
                FormIdentity idWidget = (FormIdentity)widget;
                String idType = idWidget.getIdentityTypeValue();
                String idValue = idWidget.getIdentityValue();
                if (StringUtil.isNullOrEmpty(idType) && StringUtil.isNullOrEmpty(idValue)) {
                    continue;
                }
                return false;
            } else {
                if (!widget.getValue().isEmpty()) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Overload with an empty metadata map.
     */
    public void generateReadOnlyForm(List<FormField> fields, HashMap<String, String> values, LinearLayout container,
                                     Context context, View headerView) {
        generateReadOnlyForm(fields, values, container, context, headerView, new HashMap<String, Object>());
    }

    /**
     * Overload with no row listener, using this generator's accumulated data providers.
     */
    public void generateReadOnlyForm(List<FormField> fields, HashMap<String, String> values, LinearLayout container,
                                     Context context, View headerView, Map<String, Object> metaDataMap) {
        generateReadOnlyForm(fields, values, container, context, headerView, null, metaDataMap, dataProviderMap);
    }

    /**
     * Builds display rows only: widgets and widgetMap are untouched, so save and validation calls
     * still refer to the last generateForm. layout, viewport and headerView are replaced.
     */
    public void generateReadOnlyForm(List<FormField> fields, HashMap<String, String> values, LinearLayout container,
                                     Context context, View headerView, OnRowAddListener listener,
                                     Map<String, Object> metaDataMap, Map<String, DynamicScreenLoader.DataProvider> dynamicProviders) {

        this.headerView = headerView;
        // Create a scrollable view
        viewport = new ScrollView(context);

        // Create a linear layout that will hold all dynamic fields
        layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setMotionEventSplittingEnabled(false);
        Resources res = context.getResources();
        layout.setPaddingRelative(0, 0, 0, (int)res.getDimension(R.dimen.dynamic_layout_margin_bottom));

        final LayoutInflater inflater = LayoutInflater.from(context);

        // The header is added without the item padding generateForm gives it.
        if (headerView != null) {
            layout.addView(headerView);
        }

        int fieldCount = fields.size();
        for (int i = 0; i < fieldCount ; i++) {
            FormField field = fields.get(i);

            // If the field isn't visible in the current context (like if its "view" field is false in "view" mode), then skip it.
            if (!field.isVisibleInCurrentMode(FormGenerator.FormMode.VIEW)) {
                continue;
            }

            View view = null;
            // A non-null view from the listener replaces the standard row; null falls back to
            // formatFieldView.
            if (listener != null) {
                view = listener.onPreAdd(field, layout);
            }
            if (view == null) {
                // The position passed is the index in the full field list, counting skipped
                // fields.
                view = DynamicScreenLoader.formatFieldView(values, context, inflater, field, layout, i, metaDataMap, caseWorkers, placementWorkers, sharedPreferences, dynamicProviders);
            }

            // Dividers pad only their label and are set GONE when no visible field follows before
            // the next divider or list end; the FormField flag is not changed here.
            if (field.getFieldType().equals(SCHEMA_DIVIDER)) {
                View labelView = view.findViewById(R.id.divider_label);
                if (labelView != null) {
                    ViewUtil.addDynamicScreenItemPadding(labelView);
                }

                /*
                 Starting with the next item in the list, look to see if subsequent fields are all hidden.
                 If a field pops up and is not hidden, and not a separator, then break from the loop.
                 If the next field is a seperator or the end of the list, then automatically hide this separator.
                 */
                for (int j = i + 1; j <= fieldCount; j++) {
                    // This is the last item in the list or we found the next separator, hide this one!
                    if (j == fieldCount || fields.get(j).getFieldType().equals(SCHEMA_DIVIDER)) {
                        view.setVisibility(View.GONE);
                        break;
                    }

                    FormField nextField = fields.get(j);
                    boolean hidden = nextField.isHidden();
                    // Same rule as generateForm: hidden, or hidden-when-empty with no value in
                    // values.
                    boolean emptyValue = StringUtil.isNullOrEmpty(values.get(nextField.getFieldID()));
                    // If we found a visible field and the original separator wasn't already hidden, we're done here.
                    if (hidden || (nextField.isHiddenWhenEmpty() && emptyValue)) {
                        continue;
                    } else {
                        break;
                    }
                }
            } else {
                // Non-divider rows get the standard item padding on the whole view.
                ViewUtil.addDynamicScreenItemPadding(view);
            }
            // Divider rows are added even when GONE, unlike generateForm.
            layout.addView(view);
        }

        // Add layout to scroll view
        viewport.addView(layout);

        // Add scroll view to the source view
        container.addView(viewport);
    }

    /**
     * @param fieldID         - The id of the field
     * @param field           - The field from the schema document
     * @param clients         - List of clients
     * @param fieldIdentifier - position of the field
     * @return a FormWidget object from the schema document
     */
    private FormWidget getWidget(String fieldID, FormField field, Context context, List<Client> clients, int fieldIdentifier) {

        // Mode is read at build time, so the required marker and read-only choice are fixed per
        // widget.
        boolean readOnly = currentMode == FormMode.VIEW;

        String fieldType = field.getFieldType();
        boolean isMandatory = field.isMandatory();
        boolean multiSelect = field.isMultiSelectInd();
        boolean hasFilter = field.isFilterEnabled();

        // The star appears only on mandatory fields outside VIEW mode.
        String requiredMarker = isMandatory && !readOnly ? "*" : "";

        // The label prefers the schema label, then the hint, else an empty string.
        String label = "";
        boolean hasQuestion = !StringUtil.isNullOrEmpty(field.getLabel());
        boolean hasHint = !StringUtil.isNullOrEmpty(field.getHint());
        if (hasQuestion) {
            label = field.getLabel();
        } else if (hasHint) {
            label = field.getHint();
        }

        // The marker is located in the formatted resource text and given a superscript span. With
        // an empty marker indexOf returns 0 and end is 0, making a zero-length span at the start;
        // with a star the first star in the text is used.
        SpannableStringBuilder labelStringBuilder = new SpannableStringBuilder();
        labelStringBuilder.append(context.getString(R.string.question_mandatory_label, label, requiredMarker));
        int indexOfStar = labelStringBuilder.toString().indexOf(requiredMarker);
        int end = indexOfStar + requiredMarker.length();
        labelStringBuilder.setSpan(new SuperscriptSpanAdjuster(), indexOfStar, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The custom resolver sees every field before the built-in types; a null result falls
        // through to them.
        if (customFormWidgetResolver != null) {
            FormWidget resolved = customFormWidgetResolver.resolve(context, labelStringBuilder, fieldIdentifier, field, true, resultsKey, clients, participants, shouldDimScreen);
            if (resolved != null) {
                return resolved;
            }
        }

        // url and edittext share FormEditText; url forces the URI input variation, otherwise the
        // schema input type applies unless it is -1.
        if (fieldType.equals(SCHEMA_KEY_EDITTEXT) || fieldType.equals(SCHEMA_URL)) {
            FormEditText editText = new FormEditText(context, fieldID, field.getHint(), labelStringBuilder, isMandatory, true, fieldIdentifier, resultsKey);
            if (fieldType.equals(SCHEMA_URL)) {
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
            } else if (field.getInputType() != -1) {
                editText.setInputType(field.getInputType());
            }
            return editText;
        } else if (fieldType.equals(SCHEMA_KEY_MULTILINE_EDITTEXT)) {
            return new FormMultilineEditText(context, fieldID, field.getHint(), labelStringBuilder, isMandatory, true, fieldIdentifier, resultsKey);
        } else if (fieldType.equals(SCHEMA_KEY_SWITCH)) {
            return new FormSwitch(context, fieldID, labelStringBuilder, isMandatory, fieldIdentifier, resultsKey);
        } else if (fieldType.equals(SCHEMA_KEY_CHECKBOX)) {
            return new FormCheckBox(context, fieldID, labelStringBuilder, isMandatory, fieldIdentifier, resultsKey);
        } else if (fieldType.equals(SCHEMA_KEY_DATEPICKER)) {
            return new FormDatePicker(context, fieldID, field.getHint(), labelStringBuilder, isMandatory, fieldIdentifier, resultsKey);
        } else if (fieldType.equals(SCHEMA_KEY_SPINNER)) {
            // Multi-select or filtered spinners use FormMultiSelectSpinner; plain ones use a code
            // lookup spinner with the shared filter.
            if (multiSelect || hasFilter) {
                return new FormMultiSelectSpinner(context, fieldID, field.getHint(), field.getCodeTableName(), multiSelect, hasFilter, labelStringBuilder, isMandatory, fieldIdentifier, label, resultsKey);
            } else {
                return new FormCodeLookupSpinner(context, fieldID, field.getCodeTableName(), labelStringBuilder, isMandatory, filter, fieldIdentifier, resultsKey);
            }
        } else if (fieldType.equals(SCHEMA_KEY_IDENTITY)) {
            // The identity widget receives the separate number field, which generateForm and
            // persistValues read back via getFormIdentityField.
            return new FormIdentity(context, fieldID, labelStringBuilder, isMandatory, field.getIdentityTypes(), field.getIdNumberField(), true, fieldIdentifier, resultsKey);
        } else if (fieldType.equals(SCHEMA_KEY_CLIENT_SELECT)) {
            // Multi or filtered client selection gets its own empty participant list instead of
            // the shared participants.
            if (multiSelect || hasFilter) {
                return new FormMultiClientSelect(context, fieldID, field.getHint(), labelStringBuilder, isMandatory, clients, selectablePersonFilter, new ArrayList<>(), fieldIdentifier, label, true, resultsKey, shouldDimScreen);
            } else {
                return new FormClientSelect(context, fieldID, labelStringBuilder, isMandatory, clients, fieldIdentifier, resultsKey);
            }
        } else if (fieldType.equals(SCHEMA_KEY_DATE_TIME_PICKER)) {
            return new FormDateTimePicker(context, fieldID, field.getHint(), labelStringBuilder, isMandatory, fieldIdentifier, resultsKey);
        } else if (fieldType.equals(SCHEMA_KEY_TIME_PICKER)) {
            FormTimePicker timePicker = new FormTimePicker(context, fieldID, field.getHint(), labelStringBuilder, isMandatory, fieldIdentifier, resultsKey);
            timePicker.setFormTimePickerListener(timePickerListener);
            return timePicker;
        } else if (fieldType.equals(SCHEMA_KEY_PHONE_NUMBER)) {
            return new FormPhoneNumber(context, fieldID, field.getHint(), labelStringBuilder, isMandatory, true, fieldIdentifier, resultsKey);
        } else if (fieldType.equals(SCHEMA_KEY_EMAIL)) {
            return new FormEmail(context, fieldID, field.getHint(), labelStringBuilder, isMandatory, true, fieldIdentifier, resultsKey);
        } else if (fieldType.equals(SCHEMA_KEY_ADDRESS)) {
            // Uses the map-backed address widget only when the preference is on, otherwise a plain
            // text field.
            if (sharedPreferences.isUseMapsEnabled()) {
                return new FormAddress(context, fieldID, labelStringBuilder, isMandatory, fieldIdentifier, resultsKey);
            } else {
                return new FormEditText(context, fieldID, field.getHint(), labelStringBuilder, isMandatory, true, fieldIdentifier, resultsKey);
            }
        } else if (fieldType.equals(SCHEMA_KEY_NOTE_TYPE)) {
            // Automatically set this as required
            return new FormCodeLookupSpinner(context, fieldID, "DMNoteType", labelStringBuilder, true, filter, fieldIdentifier, resultsKey);
        } else if (fieldType.equals(SCHEMA_KEY_CLIENT_MULTISELECT) || fieldType.equals(SCHEMA_KEY_NOTE_WITH) || fieldType.equals(SCHEMA_KEY_NOTE_ABOUT)) {
            // The replacement list is stored in the field, so later multi-client widgets share it.
            if (participants == null) {
                participants = new ArrayList<>();
            }
            return new FormMultiClientSelect(context, fieldID, field.getHint(), labelStringBuilder, isMandatory, clients, selectablePersonFilter, participants, fieldIdentifier, label, true, resultsKey, shouldDimScreen);
        } else if (fieldType.equals(SCHEMA_KEY_NUMBER_EDIT_TEXT)) {
            return new FormNumberEditText(context, fieldID, field.getHint(), labelStringBuilder, isMandatory, true, fieldIdentifier, resultsKey);
        } else if (fieldType.equals(SCHEMA_CLIENT_SEARCH)) {
            // Search flags come straight from the schema field.
            return new FormClientSearch(context,
                fieldID,
                labelStringBuilder,
                isMandatory,
                fieldIdentifier,
                label,
                clients,
                field.isMultiSelectInd(),
                field.isListEnabled(),
                field.isSearchEnabled(),
                resultsKey);
        } else if (fieldType.equals(SCHEMA_MONEY)) {
            return new FormMoney(context, fieldID, field.getHint(), labelStringBuilder, isMandatory, true, fieldIdentifier, resultsKey);
        } else if (fieldType.equals(SCHEMA_MONTH_YEAR)) {
            return new FormMonthYearPicker(context, fieldID, field.getHint(), labelStringBuilder, isMandatory, fieldIdentifier, resultsKey);
        } else if (fieldType.equals(SCHEMA_CREDIT_CARD_NUMBER)) {
            return new FormCreditCardNumber(context, fieldID, field.getHint(), labelStringBuilder, isMandatory, true, fieldIdentifier, resultsKey);
        } else if (fieldType.equals(SCHEMA_DIVIDER)) {
            return new FormDivider(context, fieldID, labelStringBuilder, fieldIdentifier, label, resultsKey);
        } else if (fieldType.equals(SCHEMA_PASSWORD)) {
            return new FormPassword(context, fieldID, field.getHint(), labelStringBuilder, isMandatory, true, fieldIdentifier, resultsKey);
        } else if (fieldType.equals(SCHEMA_SSN)) {
            // The mask flag from the schema is passed to the SSN widget.
            return new FormSSN(context, fieldID, field.getHint(), labelStringBuilder, isMandatory, true, field.isMask(), fieldIdentifier, resultsKey);
        } else if (fieldType.equals(SCHEMA_CASE_SELECT)) {
            // The raw schema label is passed in addition to the formatted one.
            return new FormCaseSelect(context, fieldID, field.getHint(), labelStringBuilder, field.getLabel(), isMandatory, fieldIdentifier, resultsKey);
        } else if (appFormWidgetResolver != null) {
            // App resolver fallback; its null result or a missing resolver leaves the field
            // without a widget.
            return appFormWidgetResolver.resolve(context, labelStringBuilder, fieldIdentifier, field, true, resultsKey, clients, participants, shouldDimScreen);
        } else {
            return null;
        }
    }

    /**
     * For each widget whose value differs from the values entry under its property name, replaces
     * that metadata entry with the widget's update of the previous entry. Example: values
     * city=Austin and a widget value Dallas updates city; an equal value leaves it. A null map is
     * replaced.
     */
    public HashMap<String, Object> updateMetaData(HashMap<String, String> values, HashMap<String, Object> metaDataMap) {
        if (metaDataMap == null) {
            metaDataMap = new HashMap<String, Object>();
        }

        if (widgets != null) {
            for (FormWidget widget : widgets) {
                String propertyName = widget.getPropertyName();
                String oldValue = values == null ? null : values.get(propertyName);

                // Only bother getting the metaData if the value changed from what was received
                if (!widget.getValue().equals(oldValue)) {
                    metaDataMap.put(propertyName, widget.updateMetaData(metaDataMap.get(propertyName)));
                }
            }
        }

        return metaDataMap;
    }

    /**
     * Snapshot of error display: fieldErrors maps each property to whether its error shows,
     * screenErrors holds the card text when visible. showInvalidFields reads the same shape; a
     * JSONException returns null.
     */
    public JSONObject getInvalidFields() {
        JSONObject json = new JSONObject();
        JSONObject invalidJson = new JSONObject();
        JSONObject screenErrorJson = new JSONObject();
        try {
            int size = widgets == null ? 0 : widgets.size();

            // Add all the fields showing errors to the JSON object
            for (int i = 0; i < size; i++) {
                FormWidget widget = widgets.get(i);
                invalidJson.put(widget.getPropertyName(), widget.isErrorShowing());
            }

            // If the screen error is showing, add it to the JSON
            if (errorCardView != null && errorCardView.getVisibility() == View.VISIBLE) {
                screenErrorJson.put(ERROR_TEXT, errorTextView.getText().toString());
            }

            json.put(FIELD_ERRORS, invalidJson);
            json.put(SCREEN_ERRORS, screenErrorJson);
        } catch (JSONException e) {
            LogUtil.error(TAG, "Save error - " + e.getMessage());
            json = null;
        }
        return json;
    }

    /**
     * Null input is ignored. Flagged widgets re-run isFieldValid with no callback so they show
     * errors again, the first one is scrolled to and focused, and the screen card is made visible
     * without animation.
     */
    public void showInvalidFields(JSONObject json) {
        if (json == null) {
            return;
        }

        // Set the field error display
        JSONObject invalidJson = json.optJSONObject(FIELD_ERRORS);
        if (invalidJson != null && widgets != null) {
            int size = widgets.size();
            int indexToScroll = -1;
            for (int i = 0; i < size; i++) {
                FormWidget widget = widgets.get(i);
                boolean errorShowing = invalidJson.optBoolean(widget.getPropertyName(), false);
                if (errorShowing) {
                    // Force the widget to show the error
                    widget.isFieldValid(true, null);
                    if (indexToScroll == -1) {
                        indexToScroll = i;
                    }
                }
            }

            if (indexToScroll != -1) {
                View viewToScroll = layout.getChildAt(indexToScroll);
                FormWidget widget = widgets.get(indexToScroll);

                // Smooth scroll to the first error view
                viewport.smoothScrollTo(0, viewToScroll.getTop());
                widget.forceFocus();
            }
        }

        // Set up the screen error text
        JSONObject screenErrorJson = json.optJSONObject(SCREEN_ERRORS);
        if (screenErrorJson != null) {
            String errorText = screenErrorJson.optString(ERROR_TEXT);
            if (!StringUtil.isNullOrEmpty(errorText)) {
                errorTextView.setText(errorText);
                errorCardView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Takes saveForm's values for the listed fields, keeping only non-empty ones; an identity
     * number entry is always added, as an empty string when absent.
     */
    public HashMap<String, String> getResultMap(List<FormField> fields) {
        JSONObject formResults = saveForm();

        HashMap<String, String> results = new HashMap<>();

        for (FormField field : fields) {
            String fieldID = field.getFieldID();
            String value = formResults.optString(fieldID);
            if (!StringUtil.isNullOrEmpty(value)) {
                results.put(fieldID, value);
            }

            FormIdentityField idField = field.getIdNumberField();
            if (idField != null) {
                String idValueFieldId = idField.getFieldID();
                results.put(idValueFieldId, formResults.optString(idValueFieldId));
            }
        }

        return results;
    }

    public void setFormListener(FormListener formListener) {
        this.formListener = formListener;
    }

    /**
     * Affects widgets built afterwards; the long generateForm overload replaces it with its own
     * argument.
     */
    public void setParticipants(List<Participant> participants) {
        this.participants = participants;
    }

    public void setFilter(FormFilter filter) {
        this.filter = filter;
    }

    /**
     * Unlike saveForm, uses property names and getValue, includes dividers and writes identity
     * widgets once.
     */
    public JSONObject getFieldsJSON() {
        JSONObject json = new JSONObject();

        try {
            for (int i = 0; i < widgets.size(); i++) {
                FormWidget widget = widgets.get(i);
                json.put(widget.getPropertyName(), widget.getValue());
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "Save error - " + e.getMessage());
            json = null;
        }

        return json;
    }

    /**
     * Switches read-only state and hides the footer for VIEW without rebuilding, so labels and
     * required markers chosen at build time stay as they were.
     */
    public void setCurrentMode(FormMode currentMode) {
        this.currentMode = currentMode;

        boolean readOnly = currentMode == FormMode.VIEW;

        if (readOnly && footerView != null) {
            footerView.setVisibility(View.GONE);
        }

        if (widgets == null) {
            return;
        }

        // Loop through all widgets and tell them if we should be readonly or not
        for (FormWidget widget : widgets) {
            widget.setReadOnly(readOnly);
        }
    }

    /**
     * fieldIndex is the position in widgets; any exception, including a bad index, is logged.
     */
    public void onActivityResult(int fieldIndex, int resultCode, Intent data) {
        try {
            FormWidget widget = widgets.get(fieldIndex);
            widget.onActivityResult(fieldIndex, resultCode, data);
        } catch (Exception e) {
            LogUtil.error(TAG, e);
        }
    }

    /**
     * Wraps the extras in an Intent and delivers it as RESULT_OK.
     */
    public void onResult(int index, Bundle extras) {
        Intent i = new Intent();
        i.putExtras(extras);
        onActivityResult(index, Activity.RESULT_OK, i);
    }

    /**
     * Called after Done is pressed on the last widget's text input.
     */
    public interface FormListener {
        void onLastFieldDone();
    }

    /**
     * Must be set before generateForm to reach the multi-client widgets.
     */
    public void setSelectablePersonFilter(SelectablePersonFilter selectablePersonFilter) {
        this.selectablePersonFilter = selectablePersonFilter;
    }

    /**
     * Null until one of the generate methods runs.
     */
    public View getLayout() {
        return layout;
    }

    /**
     * Only affects widgets built by a later generateForm call.
     */
    public void setPauseTimer(boolean pauseTimer) {
        this.pauseTimer = pauseTimer;
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Used only for formatting read-only rows.
     */
    public void setCaseWorkers(List<CaseWorker> caseWorkers) {
        this.caseWorkers = caseWorkers;
    }

    public void setPlacementWorkers(List<CaseWorker> placementWorkers) {
        this.placementWorkers = placementWorkers;
    }

    public interface SelectablePersonFilter {
        boolean include(SelectablePerson person, String query);
    }

    /**
     * Merges into the shared map; null is ignored and duplicate keys replace earlier providers.
     */
    public void addDataProviders(Map<String, DynamicScreenLoader.DataProvider> dataProviders) {
        if (dataProviders != null) {
            dataProviderMap.putAll(dataProviders);
        }
    }

    /**
     * Passed to each FormCodeLookupSpinner built after setFilter.
     */
    public interface FormFilter {
        boolean isValid(FormWidget field, String value);
        boolean isVisible(FormWidget field, String value);
    }

    // Callback for customizing the view of a particular form row
    public interface OnRowAddListener {
        /**
         * @param field the field from the schema
         * @param parent the parent layout
         * @return A view to use in place of the native field definition for this field or null to continue with the native view
         */
        View onPreAdd(FormField field, ViewGroup parent);
    }

    // Callback for insertion of custom FormWidgets in the Generator
    public interface FormWidgetResolver {
        /**
         * Both call sites in this class pass true for isMandatory and resultsKey as keyToUse.
         */
        FormWidget resolve(Context context, SpannableStringBuilder labelStringBuilder, int fieldIdentifier, FormField field, boolean isMandatory, String keyToUse, List<Client> clients, List<Participant> participants, boolean shouldDimScreen);
    }

    /**
     * Takes effect for widgets built by a later generateForm call.
     */
    public void setCustomFormWidgetResolver(FormWidgetResolver resolver) {
        this.customFormWidgetResolver = resolver;
    }

    /**
     * Attached to time pickers built after this call.
     */
    public void setTimePickerListener(FormTimePicker.FormTimePickerListener listener) {
        this.timePickerListener = listener;
    }


    /**
     * Change before generateForm; widgets keep the key they were built with.
     */
    public void setResultsKey(String resultsKey) {
        this.resultsKey = resultsKey;
    }

    public String getResultsKey() {
        return resultsKey;
    }

    /**
     * Read when multi-client widgets and resolvers are called during generateForm.
     */
    public void setShouldDimScreen(boolean shouldDimScreen) {
        this.shouldDimScreen = shouldDimScreen;
    }

    /**
     * Read during generateForm's layout pass only.
     */
    public void setUseLargeLabels(boolean useLargeLabels) {
        this.useLargeLabels = useLargeLabels;
    }

}
