/*
 * Shows a titled block of text, optionally with a heading above it, either read-only from the
 * launch intent or as an editable field seeded by getDefaultText. launch builds the intent in VIEW
 * mode and opens it as an overlay. onCreate reads the mode from the intent on first creation and
 * from saved state afterwards, then picks one of two text views by mode. onSaveInstanceState
 * stores only the mode, while title, heading and text are read from the intent each time.
 * Subclasses can override getScreenTitle and getDefaultText.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import javax.inject.Inject;

import org.raltalor.collect.android.views.ClickableMovementMethod;

public class TextOverlayActivity extends DMOverlayActivity {

    private static final String KEY_HEADING = "heading";

    /**
     * Key for the Mode in both the intent and the saved bundle, shared by launch, onCreate and
     * onSaveInstanceState; it is protected so subclasses can pass their own mode.
     */
    protected static final String SCREEN_MODE = "screenMode";
    private static final String SCREEN_TITLE = "screenTitle";

    public static final String KEY_TEXT = "text";

    public enum Mode {VIEW, EDIT}

    /**
     * Chosen once per creation and saved, so a recreated screen keeps the same mode.
     */
    private Mode currentMode;

    @Inject
    BaseFileCacheUtil fileCacheUtil;

    /**
     * Method to simplify starting a activity_text screen.
     * This relies on the activity wanting to be shown as an overlay.
     *
     * @param calledFrom - the Contextual Object calling this method (we pass it to {@link ViewUtil#startOverlayActivity }
     * @param title      - the title for this screen
     * @param text       - the activity_text to show on this screen
     * @param heading    - the heading shown above the text, hidden when empty
     */
    public static void launch(Context calledFrom, String title, String text, String heading) {
        Intent intent = new Intent(calledFrom, TextOverlayActivity.class);
        intent.putExtra(SCREEN_TITLE, title);
        intent.putExtra(KEY_TEXT, text);
        // launch always opens in VIEW mode; EDIT needs an intent built elsewhere with this key.
        intent.putExtra(SCREEN_MODE, TextOverlayActivity.Mode.VIEW);
        intent.putExtra(KEY_HEADING, heading);

        ViewUtil.startOverlayActivity(calledFrom, intent, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Here injection runs after super.onCreate, the reverse of the order in
        // SaveMediaOverlayActivity.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

        if (savedInstanceState == null) {
            // If the intent carries no mode, currentMode is null. Null is not VIEW, so the
            // editable field and the EDIT branch are used.
            currentMode = (Mode) (getIntent().getSerializableExtra(SCREEN_MODE));
        } else {
            currentMode = (Mode) (savedInstanceState.getSerializable(SCREEN_MODE));
        }

        setTitle(getScreenTitle());

        ScrollView pageLayout = findViewById(R.id.expections_page_fields);
        // activity_text field
        TextView textField = pageLayout.findViewById(currentMode == Mode.VIEW
                ? R.id.view_expectations_field : R.id.expectations_field);

        TextView headingField = pageLayout.findViewById(R.id.view_text_heading);
        // Only the view chosen for the mode is made visible; the other keeps its layout
        // visibility.
        textField.setVisibility(View.VISIBLE);
        String heading = getIntent().getStringExtra(KEY_HEADING);

        // A null or empty heading removes the heading view with GONE instead of leaving blank
        // space.
        if (StringUtil.isNullOrEmpty(heading)) {
            headingField.setVisibility(View.GONE);
        } else {
            headingField.setText(heading);
            headingField.setVisibility(View.VISIBLE);
        }

        if (currentMode == Mode.VIEW) {
            // Show the details of this activity_text screen
            String text = getIntent().getStringExtra(KEY_TEXT);
            if (StringUtil.isNullOrEmpty(text)) {
                // When we don't have activity_text show "Empty" instead
                textField.setHint(getString(R.string.dialog_expectations_empty_message));
            } else {
                // Flag 0 is HtmlCompat's legacy mode, so the text is parsed as HTML; the movement
                // method is set only when there is text to render.
                textField.setText(HtmlCompat.fromHtml(text, 0));
                textField.setMovementMethod(ClickableMovementMethod.getInstance());
            }
            // View mode makes the field non-focusable and non-clickable with no cursor, so even an
            // EditText cannot be edited.
            textField.setFocusable(false);
            textField.setClickable(false);
            textField.setCursorVisible(false);
        } else {
            textField.setText(getDefaultText());

            // Only an EditText supports setSelection. Placing the selection at the text length
            // puts the cursor after the default text, for example at 5 for "Hello".
            if (textField instanceof EditText) {
                // Control the location of the cursor upon display
                ((EditText) textField).setSelection(textField.getText().length());
            }
        }

        setCloseIcon();
    }

    protected String getScreenTitle() {
        return getIntent().getStringExtra(SCREEN_TITLE);
    }

    protected String getDefaultText() {
        // The base default is empty, so EDIT mode opens on a blank field unless a subclass
        // overrides this.
        return "";
    }

    @Override
    protected void attachContentView(ViewGroup parent) {
        getLayoutInflater().inflate(R.layout.activity_expectations_overlay, parent, true);
    }

    @Override
    public BaseFileCacheUtil getBaseFileCacheUtil() {
        return fileCacheUtil;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The mode is put in before super runs, so it sits in the same bundle the superclass
        // saves.
        outState.putSerializable(SCREEN_MODE, currentMode);
        super.onSaveInstanceState(outState);
    }
}
