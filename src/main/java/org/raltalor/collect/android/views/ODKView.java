/*
 * Builds one form screen inside a ScrollView. A vertical LinearLayout first gets an optional
 * header naming the enclosing groups, then one QuestionWidget per prompt, chosen by control type,
 * data type and appearance. The widgets list keeps screen order and is the shared state every
 * other method walks. Those walks collect answers, route returned binary data and permission
 * results to waiting widgets, fill fields from a bundle, and decide whether a fling is suppressed.
 * When the screen is replaced, recycleDrawables releases its images and onDestroy empties the
 * list, after which those walks do nothing.
 */
package org.raltalor.collect.android.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.javarosa.core.model.Constants;
import org.javarosa.core.model.FormIndex;
import org.javarosa.core.model.data.DecimalData;
import org.javarosa.core.model.data.IAnswerData;
import org.javarosa.core.model.data.IntegerData;
import org.javarosa.core.model.data.StringData;
import org.javarosa.core.model.instance.TreeReference;
import org.javarosa.form.api.FormEntryCaption;
import org.javarosa.form.api.FormEntryPrompt;
import org.raltalor.collect.android.R;
import org.raltalor.collect.android.activities.PermissionActivity;
import org.raltalor.collect.android.application.Collect;
import org.raltalor.collect.android.exception.JavaRosaException;
import org.raltalor.collect.android.listeners.AdvanceToNextListener;
import org.raltalor.collect.android.logic.FormController;
import org.raltalor.collect.android.widgets.AddressWidget;
import org.raltalor.collect.android.widgets.AnswerHolder;
import org.raltalor.collect.android.widgets.CreditCardWidget;
import org.raltalor.collect.android.widgets.DateTimeWidget;
import org.raltalor.collect.android.widgets.DateWidget;
import org.raltalor.collect.android.widgets.DecimalWidget;
import org.raltalor.collect.android.widgets.HorizontalChoiceWidget;
import org.raltalor.collect.android.widgets.IBinaryWidget;
import org.raltalor.collect.android.widgets.ImageGridWidget;
import org.raltalor.collect.android.widgets.MoneyWidget;
import org.raltalor.collect.android.widgets.QuestionWidget;
import org.raltalor.collect.android.widgets.SelectOneAutoAdvanceWidget;
import org.raltalor.collect.android.widgets.SelectOneWidget;
import org.raltalor.collect.android.widgets.StringWidget;

/**
 * One screen of a form: the header of the enclosing group and a widget for each question.
 */
public class ODKView extends ScrollView implements AnswerHolder {
    /**
     * Local broadcast action sent when the delete button of a repeat header is tapped; a receiver
     * must register for this exact string.
     */
    private static final String DELETE_REPEAT_ACTION = "deleteRepeatingGroup";

    /**
     * ScrollView accepts only one direct child, so the header and the widgets are stacked inside
     * this layout.
     */
    private final LinearLayout view;
    /**
     * Filled in the same order as the prompts; getAnswers relies on this to keep screen order.
     */
    private final List<QuestionWidget> widgets = new ArrayList<>();

    public ODKView(Context context, FormEntryPrompt[] questionPrompts, FormEntryCaption[] groups,
                   boolean advancingPage, boolean readOnly) {
        // Without a listener, select-one widgets with the quick appearance receive null.
        this(context, questionPrompts, groups, advancingPage, readOnly, null);
    }

    /**
     * @param advancingPage true when the screen is reached moving forward
     * @param readOnly      shows every answer read-only
     * @param listener      moves to the next screen for auto-advancing questions, may be null
     */
    public ODKView(Context context, FormEntryPrompt[] questionPrompts, FormEntryCaption[] groups,
                   boolean advancingPage, boolean readOnly, AdvanceToNextListener listener) {
        super(context);
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);

        // Added first so the header sits above the questions.
        addGroupHeader(context, groups, readOnly);

        for (FormEntryPrompt prompt : questionPrompts) {
            QuestionWidget widget = createWidget(context, prompt, readOnly, listener);
            // The platform skips views without ids when saving view state, so every widget is
            // given one.
            widget.setId(QuestionWidget.newUniqueId());
            widgets.add(widget);
            view.addView(widget, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // A MATCH_PARENT width fills the scroll view, and a WRAP_CONTENT height lets the content
        // grow past the screen and scroll.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The enclosing groups' labels, outermost first; a repeat instance can be deleted from here.
     */
    private void addGroupHeader(Context context, FormEntryCaption[] groups, boolean readOnly) {
        // Builds, for example, "Household > Member (2)" for the second instance of a repeat Member
        // inside Household; unlabelled groups add neither text nor separator.
        StringBuilder path = new StringBuilder();
        for (FormEntryCaption group : groups) {
            String text = group.getLongText();
            if (text != null && text.length() > 0) {
                path.append(path.length() > 0 ? " > " : "").append(text);
                // Multiplicity is zero-based, hence the +1; a negative value adds no number.
                if (group.repeats() && group.getMultiplicity() >= 0) {
                    path.append(" (").append(group.getMultiplicity() + 1).append(")");
                }
            }
        }
        // No labelled group means no header, including when groups is empty, so the lookup below
        // never indexes an empty array.
        if (path.length() == 0) {
            return;
        }
        // The innermost group; its repeat flag decides the delete button, and it is passed to
        // setLabel.
        FormEntryCaption lastGroup = groups[groups.length - 1];

        // Inflated against view for its layout params but not attached; it is added at the end.
        View header = LayoutInflater.from(context).inflate(R.layout.group_header, view, false);
        TextView headerText = header.findViewById(R.id.group_header_text);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.group_text));
        headerText.setTextColor(ContextCompat.getColor(context, R.color.group_heading_text));
        QuestionWidget.setLabel(headerText, path, lastGroup);

        // The help icon sits in the label, so the header's own help button is not used.
        header.findViewById(R.id.group_header_help).setVisibility(GONE);
        View delete = header.findViewById(R.id.group_header_delete);
        // Deletion is offered only when the innermost group repeats and the screen is editable;
        // outer repeating groups get no button here.
        if (lastGroup.repeats() && !readOnly) {
            delete.setVisibility(VISIBLE);
            // The broadcast carries no extras, so it names no repeat instance itself.
            delete.setOnClickListener(v -> LocalBroadcastManager.getInstance(getContext())
                    .sendBroadcast(new Intent(DELETE_REPEAT_ACTION)));
        } else {
            delete.setVisibility(GONE);
        }
        view.addView(header);
    }

    /**
     * The widget for a question, chosen by its control, data type and appearance.
     */
    private static QuestionWidget createWidget(Context context, FormEntryPrompt prompt, boolean readOnly,
                                               AdvanceToNextListener listener) {
        String appearance = prompt.getAppearanceHint();
        // Select controls are chosen by appearance; every other control falls through to its data
        // type.
        switch (prompt.getControlType()) {
            case Constants.CONTROL_SELECT_ONE:
                // The checks run in order, so an appearance containing both horizontal and compact
                // gets the horizontal widget; readOnly is not passed to the horizontal or grid
                // widgets.
                if (FormController.appearanceContainsElement(appearance, "horizontal")) {
                    return new HorizontalChoiceWidget(context, prompt, false);
                } else if (FormController.appearanceContainsElement(appearance, "compact")) {
                    return new ImageGridWidget(context, prompt, false);
                } else if (FormController.appearanceContainsElement(appearance, "quick")) {
                    return new SelectOneAutoAdvanceWidget(context, prompt, readOnly, listener);
                }
                return new SelectOneWidget(context, prompt, readOnly);
            case Constants.CONTROL_SELECT_MULTI:
                if (FormController.appearanceContainsElement(appearance, "horizontal")) {
                    return new HorizontalChoiceWidget(context, prompt, true);
                }
                // Select-multi without horizontal always gets the grid widget; the boolean passed
                // is true for select-multi and false for select-one.
                return new ImageGridWidget(context, prompt, true);
            default:
                switch (prompt.getDataType()) {
                    case Constants.DATATYPE_DATE_TIME:
                        // The date and date-time widgets receive no readOnly flag either.
                        return new DateTimeWidget(context, prompt);
                    case Constants.DATATYPE_DATE:
                        return new DateWidget(context, prompt);
                    case Constants.DATATYPE_DECIMAL:
                    // Integer and decimal share the decimal widget unless the appearance asks for
                    // money.
                    case Constants.DATATYPE_INTEGER:
                        if (FormController.appearanceContainsElement(appearance, "money")) {
                            return new MoneyWidget(context, prompt, readOnly);
                        }
                        return new DecimalWidget(context, prompt, readOnly);
                    default:
                        // All remaining types fall back to StringWidget; address appearance gets
                        // its own widget only when a view factory is registered, and otherwise
                        // also gets the string widget.
                        if (FormController.appearanceContainsElement(appearance, "credit-card")) {
                            return new CreditCardWidget(context, prompt, readOnly);
                        } else if (FormController.appearanceContainsElement(appearance, "address")
                                && Collect.getInstance().getAddressWidgetViewFactory() != null) {
                            return new AddressWidget(context, prompt, readOnly);
                        }
                        return new StringWidget(context, prompt, readOnly);
                }
        }
    }

    /**
     * Returns the live list, not a copy, in screen order.
     */
    public List<QuestionWidget> getWidgets() {
        return widgets;
    }

    /**
     * Each question's answer in screen order; null for an unanswered question.
     */
    @Override
    public LinkedHashMap<FormIndex, IAnswerData> getAnswers() {
        // LinkedHashMap keeps insertion order, so iterating the result follows the screen; a
        // repeated index would keep its first position but the later value.
        LinkedHashMap<FormIndex, IAnswerData> answers = new LinkedHashMap<>();
        for (QuestionWidget widget : widgets) {
            answers.put(widget.getPrompt().getIndex(), widget.getAnswer());
        }
        return answers;
    }

    /**
     * Focuses the first question.
     */
    public void setFocus(Context context) {
        // An empty screen does nothing.
        if (!widgets.isEmpty()) {
            widgets.get(0).setFocus(context);
        }
    }

    /**
     * Hands data returned by another screen to the widget waiting for it.
     */
    public void setBinaryData(Object answer) {
        // Only the first waiting widget receives the data, and the return stops the search so one
        // result is never delivered twice.
        for (QuestionWidget widget : widgets) {
            if (widget instanceof IBinaryWidget && ((IBinaryWidget) widget).isWaitingForBinaryData()) {
                ((IBinaryWidget) widget).setBinaryData(answer);
                return;
            }
        }
    }

    public void cancelWaitingForBinaryData() {
        // Unlike setBinaryData, this clears every waiting widget, not just the first.
        for (QuestionWidget widget : widgets) {
            if (widget instanceof IBinaryWidget && ((IBinaryWidget) widget).isWaitingForBinaryData()) {
                ((IBinaryWidget) widget).cancelWaitingForBinaryData();
            }
        }
    }

    public void onPermissionsResult(int requestCode, HashMap<String, Boolean> results) {
        // Every widget waiting for a permission receives the same requestCode and results.
        for (QuestionWidget widget : widgets) {
            if (widget instanceof PermissionActivity.PermissionRequired
                    && ((PermissionActivity.PermissionRequired) widget).isWaitingForPermission()) {
                ((PermissionActivity.PermissionRequired) widget).onPermissionsResult(requestCode, results);
            }
        }
    }

    public void cancelWaitingForPermission() {
        for (QuestionWidget widget : widgets) {
            if (widget instanceof PermissionActivity.PermissionRequired
                    && ((PermissionActivity.PermissionRequired) widget).isWaitingForPermission()) {
                ((PermissionActivity.PermissionRequired) widget).cancelWaitingForPermission();
            }
        }
    }

    /**
     * Stores values returned by another app for a whole group, each under the question whose
     * node has the value's key as name, e.g. "age" for /data/person/age.
     */
    public void setDataForFields(Bundle bundle) throws JavaRosaException {
        // A null bundle saves nothing.
        if (bundle == null) {
            return;
        }
        LinkedHashMap<FormIndex, IAnswerData> answers = new LinkedHashMap<>();
        // Keys with no matching question are ignored, and break stops at the first match, so if
        // two questions on the screen both end in "age", only the earlier one is filled.
        for (String key : bundle.keySet()) {
            for (QuestionWidget widget : widgets) {
                FormEntryPrompt prompt = widget.getPrompt();
                TreeReference reference = (TreeReference) prompt.getFormElement().getBind().getReference();
                // Only the last path step is compared, so /data/a/age and /data/b/age both match
                // the key "age".
                if (reference.getNameLast().equals(key)) {
                    // A value that cannot be converted maps to null rather than aborting the rest
                    // of the bundle.
                    answers.put(prompt.getIndex(), toAnswer(prompt.getDataType(), bundle.get(key)));
                    break;
                }
            }
        }
        // One save covers every matched key after the loop; with no matches an empty map is
        // passed.
        Collect.getInstance().getFormController().saveAllScreenAnswers(answers, false);
    }

    private static IAnswerData toAnswer(int dataType, Object value) {
        if (value == null) {
            return null;
        }
        try {
            switch (dataType) {
                case Constants.DATATYPE_INTEGER:
                    // Whitespace is trimmed before parsing, so " 42 " becomes 42, while "4.5"
                    // throws for an integer question and yields null.
                    return new IntegerData(Integer.parseInt(value.toString().trim()));
                case Constants.DATATYPE_DECIMAL:
                    return new DecimalData(Double.parseDouble(value.toString().trim()));
                default:
                    // Every other data type stores the value's text as is, without trimming.
                    return new StringData(value.toString());
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public boolean suppressFlingGesture(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The first widget that claims the gesture ends the search and blocks the swipe.
        for (QuestionWidget widget : widgets) {
            if (widget.suppressFlingGesture(e1, e2, velocityX, velocityY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Releases the images of a screen that has been taken off.
     */
    public void recycleDrawables() {
        // Starting from the inner layout reaches every image in the header and in the widgets.
        releaseImages(view);
    }

    private static void releaseImages(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Clearing the drawable drops the view's reference to its image; images nested in
            // other view groups are reached by recursion.
            if (child instanceof ImageView) {
                ((ImageView) child).setImageDrawable(null);
            } else if (child instanceof ViewGroup) {
                releaseImages((ViewGroup) child);
            }
        }
    }

    /**
     * Called when the screen is replaced; its widgets are no longer asked for answers.
     */
    public void onDestroy() {
        // Only the list is cleared and the views stay in place, so getAnswers then returns an
        // empty map and the routing methods do nothing.
        widgets.clear();
    }
}
