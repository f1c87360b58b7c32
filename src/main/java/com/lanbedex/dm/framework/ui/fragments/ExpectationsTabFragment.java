/*
 * Lets the user edit and hear the expectations text of one client relatable, which is identified
 * by the internal ID and type stored in the arguments. Every read goes through getClientRelatable,
 * which loads the record from the database again, so the stored text is the baseline for detecting
 * changes. Edits are saved when the field loses focus and on pause. A save updates the record,
 * sends the "changeExpectations" local broadcast and queues an upload request. A TextWatcher,
 * attached from onResume to onPause, shows or hides the shared detail FAB and sets its icon. The
 * FAB click reads the field aloud through ReadTextListener, whose callbacks swap the icon on the
 * main thread.
 */
package com.lanbedex.dm.framework.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatableDao;
import com.lanbedex.dm.framework.listeners.ReadTextListener;
import com.lanbedex.dm.framework.upload.CaseExpectationsUploadHandler;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.TextToSpeechUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * A detail tab containing an EditText in which you can write expectations for a client relatable.
 * The expectations are saved when the text field loses focus or the fragment is paused, and can
 * be read aloud with text to speech.
 */

public class ExpectationsTabFragment extends BaseDetailTabFragment {
    /**
     * The type is stored by its enum name so that RELATABLE_TYPE.valueOf can restore it.
     */
    private static final String KEY_CLIENT_RELATABLE_ID = "clientRelatableID";
    private static final String KEY_CLIENT_RELATABLE_TYPE = "clientRelatableType";
    private static final int FAB_ICON_RES_ID = R.drawable.ic_speaker;

    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private EditText textField;

    private TextToSpeechUtil textToSpeechUtil;
    /**
     * Built as "expectation_" plus the internal ID, so the playback checks and stops apply only to
     * this relatable's text.
     */
    private String textToSpeechId;

    private ReadTextListener readTextListener;

    /**
     * Kept by setUserVisibleHint; it gates resetting the FAB to the speaker icon.
     */
    private boolean isFragmentVisible;

    public static ExpectationsTabFragment newInstance(ClientRelatable clientRelatable) {
        ExpectationsTabFragment fragment = new ExpectationsTabFragment();
        Bundle arguments = createBundle(clientRelatable);
        fragment.setArguments(arguments);
        return fragment;
    }

    private static Bundle createBundle(ClientRelatable clientRelatable) {
        Bundle arguments = new Bundle();

        // Only the ID and type are kept; the relatable itself is read again from the database when
        // needed.
        arguments.putLong(KEY_CLIENT_RELATABLE_ID, clientRelatable.getInternalID());
        arguments.putString(KEY_CLIENT_RELATABLE_TYPE, clientRelatable.getClientRelatableType().toString());

        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setUserVisibleHint checks this for null because it can run before onCreate.
        textToSpeechUtil = TextToSpeechUtil.getInstance(getContext());
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.details_panel_expection, container, false);

        this.textField = view.findViewById(R.id.dialog_expectations_save_expectations);
        // getClientRelatable does a database read here.
        this.textToSpeechId = "expectation_" + getClientRelatable().getInternalID();

        this.textField.setOnFocusChangeListener((View v, boolean hasFocus) -> {
            // On focus loss the text is saved only when it differs from the stored text. Example:
            // stored null with an empty field saves nothing; stored "a" with "ab" saves and hides
            // the cursor. The keyboard is then hidden. Gaining focus stops any speech.
            if (!hasFocus) {
                String newText = textField.getText().toString();
                CharSequence oldText = getDefaultText();

                if ((oldText == null && newText.length() > 0) || (oldText != null && !newText.equals(oldText.toString()))) {
                    saveText(newText);
                    textField.setCursorVisible(false);
                }
                // getDefaultText reads again after the save, so the cursor comes back only while
                // the stored text is still null or empty.
                if (getDefaultText() == null || getDefaultText().equals("")){
                    textField.setCursorVisible(true);
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } else {
                textToSpeechUtil.stop();
            }
        });

        // A tap shows the cursor again after a save hid it, and stops speech.
        this.textField.setOnClickListener(v -> {
            textField.setCursorVisible(true);
            if (textToSpeechUtil != null)
                textToSpeechUtil.stop();
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The FAB belongs to the activity, so its description is reset when this tab's view is
        // created.
        FloatingActionButton button = getActivity().findViewById(R.id.fragment_details_fab);
        if (button != null) {
            button.setContentDescription(getString(R.string.content_description_speaker_stopped));
        }
    }

    @Override
    protected String getFABContentDescription() {
        return getString(R.string.content_description_text_to_speech);
    }

    @Override
    public void onPause() {
        // Saves unsaved edits with the same rule as focus loss, before the watcher is detached.
        String newText = textField.getText().toString();

        if ((getDefaultText() == null && newText.length() > 0) || (getDefaultText() != null && !newText.equals(getDefaultText()))) {
            textField.setCursorVisible(false);
            saveText(newText);
        }

        // Removed here and added again in onResume, so the watcher is never attached twice.
        textField.removeTextChangedListener(watcher);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A non-null stored text that differs replaces the field's content. A null or empty stored
        // text puts focus and a visible cursor in the field for entry.
        CharSequence defaultText = getDefaultText();
        String newText = textField.getText().toString();

        if (defaultText != null && !defaultText.equals(newText)) {
            textField.setText(defaultText);
        }

        textField.addTextChangedListener(watcher);

        if (defaultText == null || defaultText.length() == 0) {
            textField.setCursorVisible(true);
            textField.requestFocus();
        }
    }

    /**
     * Looks up the relatable anew on each call from the arguments set by newInstance, so each
     * check sees the latest stored text.
     */
    private ClientRelatable getClientRelatable() {
        return Transaction.get(new Transaction.Getter<ClientRelatable>() {
            @Override
            public ClientRelatable get() throws Exception {
                Bundle arguments = getArguments();
                long clientRelatableID = arguments.getLong(KEY_CLIENT_RELATABLE_ID);
                ClientRelatable.RELATABLE_TYPE relatableType = ClientRelatable.RELATABLE_TYPE.valueOf(arguments.getString(KEY_CLIENT_RELATABLE_TYPE));
                return ClientRelatableDao.getInstance().getClientRelatable(clientRelatableID, relatableType);
            }
        });
    }

    private CharSequence getDefaultText() {
        return getClientRelatable().getExpectationsText();
    }

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence input, int start, int before, int after) {
            // Empty input hides the FAB. Otherwise the FAB shows the stop icon while this text is
            // playing and the speaker icon when it is not.
            FloatingActionButton floatingActionButton = getActivity().findViewById(R.id.fragment_details_fab);

            if (StringUtil.isNullOrEmpty(input)) {
                if (floatingActionButton != null) {
                    ViewUtil.hideFloatingActionButton(floatingActionButton, null);
                }
            } else {
                int resId = FAB_ICON_RES_ID;
                if (floatingActionButton != null) {
                    if (textToSpeechUtil.isPlaying(textToSpeechId)) {
                        resId = R.drawable.ic_speaker_stop;
                    }

                    ViewUtil.setFloatingActionButtonIcon(getContext(), floatingActionButton, resId);
                    ViewUtil.showFloatingActionButton(floatingActionButton, null);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* Not used */ }

        @Override
        public void afterTextChanged(Editable s) { /* Not used */ }
    };

    private void saveText(String text) {
        // Re-reading, updating, broadcasting and creating the upload request all run inside one
        // Transaction.run work block.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws SQLException {
                ClientRelatable clientRelatable = getClientRelatable();
                clientRelatable.setExpectationsText(text);
                clientRelatable.update();

                Intent intent = new Intent("changeExpectations");
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                CaseExpectationsUploadHandler.createUploadRequest(clientRelatable, uploadHandlerGroup, sharedPreferences);
            }
        });
    }

    @Override
    protected View.OnClickListener getFABClickListener() {
        Context context = getContext();
        // Icon changes are posted through this handler so they run on the main thread, whichever
        // thread calls the callbacks.
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        ReadTextListener.TextSource textSource = new ReadTextListener.TextSource() {
            @Override
            public String getText() {
                // The text is read at click time, so the current field content is spoken even if
                // it is unsaved.
                return textField.getText().toString();
            }
        };
        readTextListener = new ReadTextListener(context, textSource, textToSpeechUtil, textToSpeechId) {
            private FloatingActionButton fab;

            @Override
            public void onClick(View v) {
                // The clicked view is kept as the FAB; until the first click, fab is null and both
                // callbacks do nothing.
                fab = (FloatingActionButton) v;
                super.onClick(v);
            }

            @Override
            public void changeDrawableToSpeaker() {
                mainThreadHandler.post(() -> {
                    Context context = ExpectationsTabFragment.this.getContext();
                    // The speaker icon is restored only when the tab is user-visible by
                    // isFragmentVisible; the stop icon below checks isVisible() instead.
                    if (context != null && fab != null && isFragmentVisible) {
                        Drawable drawable = DrawableUtil.getColouredDrawable(context, R.drawable.ic_speaker, R.color.details_fab_icon);
                        fab.setContentDescription(ExpectationsTabFragment.this.getString(R.string.content_description_speaker_stopped));
                        fab.setImageDrawable(drawable);
                    }
                });
            }

            @Override
            public void changeDrawableToStopSpeaker() {
                mainThreadHandler.post(() -> {
                    Context newContext = ExpectationsTabFragment.this.getContext();
                    if (newContext != null && fab != null && ExpectationsTabFragment.this.isVisible()) {
                        Drawable drawable = DrawableUtil.getColouredDrawable(newContext, R.drawable.ic_speaker_stop, R.color.details_fab_icon);
                        fab.setContentDescription(ExpectationsTabFragment.this.getString(R.string.content_description_speaker_playing));
                        fab.setImageDrawable(drawable);
                    }
                });
            }
        };
        return readTextListener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Leaving the tab stops speech, but only when this relatable's text is the one playing.
        if (isVisibleToUser) {
            isFragmentVisible = true;
        } else {
            // Stop text to speech when the tab is changed
            isFragmentVisible = false;
            if (textToSpeechUtil != null && textToSpeechUtil.isPlaying(textToSpeechId)) {
                textToSpeechUtil.stop();
            }
        }
    }

    @Override
    protected int getFABIcon() {
        // Returns 0 for an empty field, the same case in which the watcher hides the FAB;
        // textField must already exist.
        return StringUtil.isNullOrEmpty(textField.getText().toString()) ? 0 : FAB_ICON_RES_ID;
    }
}
