/*
 * Guides the user through creating or changing a PIN in four stages, driven by one text field and
 * a next button. The first stage asks for the account password when creating or the current PIN
 * when changing, and the server must accept it. The next two stages take the new PIN, then require
 * it to be entered again identically. After that the set or change request is sent, and the last
 * stage shows the result. Each stage method rewires the next button's listener and swaps the
 * TextWatcher on the field. Each ServerResponse callback advances the stage only on success. The
 * current stage and the entered secrets are saved in onSaveInstanceState and restored in onCreate
 * to rebuild the same stage.
 */
package com.lanbedex.citizenframeworklib.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.base.BaseSelfServiceActivity;
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public class PINActivity extends BaseSelfServiceActivity {

    public static final String SCREEN_NAME = "pin";

    /**
     * Stored in the intent extra under KEY_PIN_ACTION by launchActivity. INVALID_PIN_ACTION is the
     * default when the extra is absent, which makes onCreate throw.
     */
    public static final int PIN_ACTION_CREATE = 0;
    public static final int PIN_ACTION_CHANGE = 1;
    private static final int INVALID_PIN_ACTION = -1;
    private static final String KEY_PIN_ACTION = "pinAction";

    /**
     * Stage values are saved under PIN_STAGE and switched on in onCreate to redraw the matching
     * screen.
     */
    private static final int PIN_STAGE_INITIAL = 0;
    private static final int PIN_STAGE_ENTER_PIN = 1;
    private static final int PIN_STAGE_CONFIRM_NEW_PIN = 2;
    private static final int PIN_STAGE_COMPLETE = 3;
    private static final String PIN_STAGE = "pinStage";
    /**
     * Bundle keys for the saved secrets; NEW_PIN holds initialPIN.
     */
    private static final String PASSWORD = "password";
    private static final String OLD_PIN = "oldPIN";
    private static final String NEW_PIN = "newPIN";

    /**
     * Source-only annotations that let lint check int arguments; nothing is enforced at run time.
     */
    @IntDef({PIN_ACTION_CREATE, PIN_ACTION_CHANGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PINAction {
    }

    @IntDef({PIN_STAGE_INITIAL, PIN_STAGE_ENTER_PIN, PIN_STAGE_CONFIRM_NEW_PIN,
            PIN_STAGE_COMPLETE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PINStage {
    }

    private TextView headerTextView;
    private TextView labelTextView;
    private TextView resultsHeadingTextView;
    private TextView resultsBodyTextView;
    private EditText editText;
    private Button cancelButton;
    private Button nextButton;
    private ProgressBar progressBar;
    @PINAction
    private int pinAction;
    /**
     * Kept across stages because the final request needs them: password for setPIN and oldPIN for
     * changePIN. initialPIN holds the new PIN until the confirmation is checked.
     */
    private String password;
    private String oldPIN;
    private String initialPIN;
    /**
     * Minimum trimmed PIN length, read once in onCreate; every PIN watcher and click check
     * compares against it.
     */
    private int pinMinLength;
    @PINStage
    private int currentStage;

    /**
     * Answers the create path's password check. It checks connectivity again when the answer
     * arrives, moves to PIN entry on success, and otherwise leaves the user on the password screen
     * with a dialog.
     */
    private final ServerResponse verifyPasswordResponse = new ServerResponse() {
        @Override
        public void onServerResponse(HTTPResult httpResult) {
            if (isOffline()) return;

            JSONObject responseJSON = httpResult.getJsonResponse();

            if (isResponseSuccess(responseJSON)) {
                setupEnterPINStage();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(PINActivity.this);

                builder.setMessage(R.string.activity_pin_invalid_password);
                builder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());

                builder.show();
            }
        }
    };

    /**
     * Only success moves to the complete stage; a failure shows a dialog and keeps the user on
     * the confirm stage.
     */
    private final ServerResponse setPINResponse = httpResult -> {
        if (isOffline()) return;

        JSONObject responseJSON = httpResult.getJsonResponse();

        if (isResponseSuccess(responseJSON)) {
            setupCompleteStage();
        } else {
            showPINNotSavedDialog();
        }
    };

    /**
     * Same handling as setPINResponse, for the change path's final request.
     */
    private final ServerResponse changePINResponse = new ServerResponse() {
        @Override
        public void onServerResponse(HTTPResult httpResult) {
            if (isOffline()) return;

            JSONObject responseJSON = httpResult.getJsonResponse();

            if (isResponseSuccess(responseJSON)) {
                setupCompleteStage();
            } else {
                showPINNotSavedDialog();
            }
        }
    };

    /**
     * Shared by both final requests, so set and change failures show the same generic message.
     */
    private void showPINNotSavedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PINActivity.this);

        builder.setMessage(R.string.error_occured);
        builder.setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    /**
     * The change path's counterpart to verifyPasswordResponse. An accepted current PIN moves on to
     * entering the new one; a rejected one shows the invalid-PIN dialog and keeps the stage.
     */
    private ServerResponse verifyPINResponse = new ServerResponse() {
        @Override
        public void onServerResponse(HTTPResult httpResult) {
            if (isOffline()) return;

            JSONObject responseJSON = httpResult.getJsonResponse();

            if (isResponseSuccess(responseJSON)) {
                setupEnterPINStage();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(PINActivity.this);

                builder.setMessage(R.string.activity_pin_invalid_pin);
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        }
    };

    /**
     * No-op base class, so each watcher below overrides only afterTextChanged.
     */
    private class PINTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //unused
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //unused
        }

        @Override
        public void afterTextChanged(Editable s) {
            //unused
        }
    }

    /**
     * Enables next for any non-blank input; text made only of spaces counts as empty after
     * trimming.
     */
    private PINTextWatcher passwordTextWatcher = new PINTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString().trim();

            if (content.isEmpty()) {
                nextButton.setEnabled(false);
            } else {
                nextButton.setEnabled(true);
            }
        }
    };

    /**
     * Besides gating next on length, it shows the header, which carries the minimum-length hint,
     * while the PIN is too short. With pinMinLength 4, "123" disables next and shows the header,
     * and "1234" enables next and hides it.
     */
    private PINTextWatcher pinTextWatcher = new PINTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString().trim();

            if (content.length() < pinMinLength) {
                nextButton.setEnabled(false);
                headerTextView.setVisibility(View.VISIBLE);
            } else {
                nextButton.setEnabled(true);
                headerTextView.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * Same length gate without touching the header; whether the two PINs match is checked only
     * when next is clicked.
     */
    private PINTextWatcher confirmTextWatcher = new PINTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String content = s.toString().trim();

            if (content.length() < pinMinLength) {
                nextButton.setEnabled(false);
            } else {
                nextButton.setEnabled(true);
            }
        }
    };

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pin;
    }

    /**
     * The pinAction extra is required: without it onCreate reaches the default case and throws.
     */
    public static void launchActivity(Context context, @PINAction int pinAction) {
        Intent intent = new Intent(context, PINActivity.class);
        intent.putExtra(KEY_PIN_ACTION, pinAction);

        ViewUtil.startActivity(context, intent, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate, before any view or preference is used.
        CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);

        CitizenSharedPreferences sharedPreferences = new CitizenSharedPreferences(this);

        pinMinLength = sharedPreferences.getPinLoginMinLength();

        headerTextView = findViewById(R.id.activity_pin_heading);
        labelTextView = findViewById(R.id.activity_pin_label);

        resultsHeadingTextView = findViewById(R.id.activity_pin_result_heading);
        resultsBodyTextView = findViewById(R.id.activity_pin_result_body);

        editText = findViewById(R.id.activity_pin_edittext);
        cancelButton = findViewById(R.id.activity_pin_cancel);
        nextButton = findViewById(R.id.activity_pin_next);

        progressBar = findViewById(R.id.activity_pin_progress);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationContentDescription(R.string.nav_button_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        cancelButton.setOnClickListener(view -> onBackPressed());

        editText.setText("");

        // Returning true consumes the key or IME action once the click has been forwarded; any
        // other action falls through to default handling.
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Enter key, the next button's action, or the "done" action while the next button is enabled
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                    actionId == R.id.activity_pin_next
                    || (actionId == EditorInfo.IME_ACTION_DONE && nextButton.isEnabled())) {
                // perform action on key press
                nextButton.performClick();

                return true;
            }

            return false;
        });
        // A missing or unknown value falls into the default case and throws, so the screen cannot
        // open without a valid action.
        int pinAction = getIntent().getIntExtra(KEY_PIN_ACTION, INVALID_PIN_ACTION);

        String title;

        switch (pinAction) {
            case PIN_ACTION_CREATE:
                this.pinAction = PIN_ACTION_CREATE;
                title = getString(R.string.activity_pin_create_title);

                break;
            case PIN_ACTION_CHANGE:
                this.pinAction = PIN_ACTION_CHANGE;
                title = getString(R.string.activity_pin_change_title);

                break;
            default:
                throw new RuntimeException("Invalid PIN Action: " + pinAction);
        }

        toolbar.setTitle(title);

        // On recreation, the stage and secrets come from the bundle; a fresh start always begins
        // at the initial stage.
        if (savedInstanceState != null) {
            currentStage = savedInstanceState.getInt(PIN_STAGE);
            password = savedInstanceState.getString(PASSWORD);
            oldPIN = savedInstanceState.getString(OLD_PIN);
            initialPIN = savedInstanceState.getString(NEW_PIN);
        } else {
            currentStage = PIN_STAGE_INITIAL;
        }

        // Re-running the stage's setup rebuilds the listeners, watchers and texts, which are not
        // saved in the bundle.
        switch (currentStage) {
            case PIN_STAGE_INITIAL:
                setupInitialStage();

                break;
            case PIN_STAGE_ENTER_PIN:
                setupEnterPINStage();

                break;
            case PIN_STAGE_CONFIRM_NEW_PIN:
                showPINConfirmationScreen();

                break;
            case PIN_STAGE_COMPLETE:
                setupCompleteStage();

                break;
        }
    }

    /**
     * Both actions use passwordTextWatcher here, which only requires non-blank input. The click
     * reads the text untrimmed and sends it for verification; advancing waits for the server
     * response.
     */
    private void setupInitialStage() {
        currentStage = PIN_STAGE_INITIAL;

        switch (pinAction) {
            case PIN_ACTION_CREATE:
                headerTextView.setText(R.string.activity_pin_password_heading);
                labelTextView.setText(R.string.activity_pin_password_label);
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String enteredPassword = editText.getText().toString();

                        verifyPassword(enteredPassword);
                    }
                });

                break;
            case PIN_ACTION_CHANGE:
                headerTextView.setVisibility(View.INVISIBLE);
                labelTextView.setText(R.string.activity_pin_change_current_label);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String oldPIN = editText.getText().toString();

                        verifyPIN(oldPIN);
                    }
                });

                break;
            default:
                throw new RuntimeException("Invalid PIN Action: " + pinAction);
        }

        editText.addTextChangedListener(passwordTextWatcher);

        // Watchers fire only on text changes, so next is disabled here for the empty field the
        // user starts with.
        if (StringUtil.isNullOrEmpty(editText.getText().toString())) {
            nextButton.setEnabled(false);
        }
    }

    /**
     * Both branches differ only in the label text. The field is cleared before the watcher is
     * swapped, so the clear still goes through passwordTextWatcher and disables next. The header's
     * visibility is left as it was until pinTextWatcher sees typing. A click stores the untrimmed
     * text as initialPIN, but only when its trimmed length reaches pinMinLength.
     */
    private void setupEnterPINStage() {
        currentStage = PIN_STAGE_ENTER_PIN;

        switch (pinAction) {
            case PIN_ACTION_CREATE:
                headerTextView.setText(getString(R.string.activity_pin_invalid_heading, pinMinLength));
                labelTextView.setText(R.string.activity_pin_create_label);
                editText.setText("");
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                editText.removeTextChangedListener(passwordTextWatcher);
                editText.addTextChangedListener(pinTextWatcher);

                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String enteredPIN = editText.getText().toString();

                        if (enteredPIN.trim().length() >= pinMinLength) {
                            initialPIN = enteredPIN;

                            showPINConfirmationScreen();
                        }
                    }
                });

                break;
            case PIN_ACTION_CHANGE:
            default:
                headerTextView.setText(getString(R.string.activity_pin_invalid_heading, pinMinLength));
                labelTextView.setText(R.string.activity_pin_change_label);
                editText.setText("");
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                editText.removeTextChangedListener(passwordTextWatcher);
                editText.addTextChangedListener(pinTextWatcher);

                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String enteredPIN = editText.getText().toString();

                        if (enteredPIN.trim().length() >= pinMinLength) {
                            initialPIN = enteredPIN;

                            showPINConfirmationScreen();
                        }
                    }
                });

                break;
        }

        if (StringUtil.isNullOrEmpty(editText.getText().toString())) {
            nextButton.setEnabled(false);
        }
    }

    /**
     * Reached only from a successful set or change response, or when a saved complete stage is
     * restored.
     */
    private void setupCompleteStage() {
        currentStage = PIN_STAGE_COMPLETE;

        switch (pinAction) {
            case PIN_ACTION_CREATE:
                setResults(R.string.activity_pin_create_success_heading, R.string.activity_pin_create_success_body);

                break;
            case PIN_ACTION_CHANGE:
            default:
                setResults(R.string.activity_pin_change_success_heading, R.string.activity_pin_change_success_body);

                break;
        }
    }

    /**
     * A null body, a missing "success" key or a false value all count as failure, because
     * optBoolean returns false when the key is absent.
     */
    private boolean isResponseSuccess(JSONObject responseJSON) {
        return (responseJSON != null && responseJSON.optBoolean("success"));
    }

    /**
     * Records in preferences that a PIN now exists, hides the input views and shows the result
     * texts. The keyboard is closed and next becomes a done button that leaves the screen through
     * onBackPressed.
     */
    private void setResults(int headingResId, int bodyResId) {
        CitizenSharedPreferences sharedPreferences = new CitizenSharedPreferences(this);
        sharedPreferences.setPinAvailable(true);

        headerTextView.setVisibility(View.GONE);
        labelTextView.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);

        resultsHeadingTextView.setText(headingResId);
        resultsBodyTextView.setText(bodyResId);

        resultsHeadingTextView.setVisibility(View.VISIBLE);
        resultsBodyTextView.setVisibility(View.VISIBLE);

        DeviceUtil.toggleKeyboard(false, editText);

        nextButton.setText(R.string.activity_pin_done);

        nextButton.setOnClickListener(view -> onBackPressed());
    }

    /**
     * The password is stored before the connectivity check, so it survives for setPIN and for
     * saved state even when no request goes out.
     */
    private void verifyPassword(String password) {
        this.password = password;

        if (isOffline()) return;

        CitizenServerRequestUtil requestUtil = new CitizenServerRequestUtil(
                this,
                verifyPasswordResponse,
                progressBar,
                HTTPExecutionMode.ASYNCHRONOUS);

        requestUtil.sendVerifyPasswordRequest(password);
    }

    /**
     * As with verifyPassword, oldPIN is kept first because changePIN sends it later.
     */
    private void verifyPIN(String oldPIN) {
        this.oldPIN = oldPIN;

        if (isOffline()) return;

        CitizenServerRequestUtil requestUtil = new CitizenServerRequestUtil(
                this,
                verifyPINResponse,
                progressBar,
                HTTPExecutionMode.ASYNCHRONOUS);

        requestUtil.sendVerifyPINRequest(oldPIN);
    }

    /**
     * Sends the password kept from the initial stage together with the confirmed PIN; on the
     * create path, password stays null if onCreate restored a state that lacked it.
     */
    private void setPIN(String password, String newPIN) {
        if (isOffline()) return;

        CitizenServerRequestUtil requestUtil = new CitizenServerRequestUtil(
                this,
                setPINResponse,
                progressBar,
                HTTPExecutionMode.ASYNCHRONOUS);

        requestUtil.sendSetPINRequest(password, newPIN);
    }

    private void changePIN(String oldPIN, String newPIN) {
        if (isOffline()) return;

        CitizenServerRequestUtil requestUtil = new CitizenServerRequestUtil(
                this,
                changePINResponse,
                progressBar,
                HTTPExecutionMode.ASYNCHRONOUS);

        requestUtil.sendChangePINRequest(oldPIN, newPIN);
    }

    /**
     * The confirmation is compared with initialPIN by exact, untrimmed equality, so "1234" and
     * "1234 " do not match. A mismatch only shows a dialog and leaves the entered text and the
     * stage unchanged. A match sends setPIN or changePIN depending on the action.
     */
    private void showPINConfirmationScreen() {
        currentStage = PIN_STAGE_CONFIRM_NEW_PIN;

        int labelResId;

        switch (pinAction) {
            case PIN_ACTION_CREATE:
                labelResId = R.string.activity_pin_create_confirm_label;

                break;
            case PIN_ACTION_CHANGE:
            default:
                labelResId = R.string.activity_pin_change_confirm_label;

                break;
        }

        labelTextView.setText(labelResId);
        editText.setText("");
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setText("") above runs while pinTextWatcher is still attached, which disables next and
        // shows the header. The header is therefore hidden again after the swap.
        editText.removeTextChangedListener(pinTextWatcher);
        editText.addTextChangedListener(confirmTextWatcher);

        headerTextView.setVisibility(View.INVISIBLE);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String enteredPIN = editText.getText().toString();

                if (enteredPIN.equals(initialPIN)) {
                    switch (pinAction) {
                        case PIN_ACTION_CREATE:
                            setPIN(password, initialPIN);

                            break;
                        case PIN_ACTION_CHANGE:
                        default:
                            changePIN(oldPIN, initialPIN);

                            break;
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PINActivity.this);

                    builder.setMessage(PINActivity.this.getString(R.string.activity_pin_confirm_mismatch));
                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                }
            }
        });
    }

    /**
     * Returns false when online. Otherwise it shows one of two dialogs, depending on whether a
     * network is connected at all, and returns true. Callers check it both before sending and
     * again when a response arrives.
     */
    private boolean isOffline() {
        ConnectionUtil connectionUtil = ConnectionUtil.getInstance();

        if (connectionUtil.isOnline()) return false;

        if (connectionUtil.isConnected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PINActivity.this);

            builder.setPositiveButton(R.string.ok, null);
            builder.setMessage(R.string.error_disconnected_feature);

            builder.show();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(PINActivity.this);

            builder.setPositiveButton(R.string.ok, null);
            builder.setMessage(R.string.error_feature_online);

            builder.show();
        }

        return true;
    }

    @Override
    protected CoordinatorLayout getCoordinatorLayout() {
        return findViewById(R.id.coordinator);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the slide animation after the default back handling, for the cancel, toolbar and
        // done buttons alike.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Writes the stage and all three secrets before calling super, so onCreate can rebuild the
     * same stage after recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(PIN_STAGE, currentStage);
        outState.putString(NEW_PIN, initialPIN);
        outState.putString(PASSWORD, password);
        outState.putString(OLD_PIN, oldPIN);
        super.onSaveInstanceState(outState);
    }

    @Override
    public String getScreenName() {
        return SCREEN_NAME;
    }

    /**
     * Returns null because the screen uses views directly and holds no fragment.
     */
    @Override
    public Fragment getCurrentFragment() {
        return null;
    }
}
