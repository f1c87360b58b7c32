/*
 * An overlay with two modes, chosen by which newInstance filled the arguments: a relatable type
 * key means edit mode. In view mode the given text is shown read-only, and an optional toolbar
 * item broadcasts it as "expectationsCopy". In edit mode the relatable is looked up from its ID
 * and type, and its text fills an editable field. The save item then writes the text back,
 * broadcasts "changeExpectations" and queues an upload. Either item closes the overlay, and
 * injection in onCreate must come before saveExpectations uses the upload handler group and
 * preferences.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatableDao;
import com.lanbedex.dm.framework.navigation.FragmentNavigator;
import com.lanbedex.dm.framework.ui.fragments.OverlayFragment;
import com.lanbedex.dm.framework.upload.CaseExpectationsUploadHandler;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;

import javax.inject.Inject;

/**
 * Overlay that shows expectations text to copy into a note, or edits a client relatable's
 * expectations and queues their upload.
 */
public class ExpectationsOverlayFragment extends OverlayFragment {
    private static final String KEY_TEXT = "expectationText";
    private static final String KEY_SHOW_COPY_BUTTON = "showCopyButton";
    private static final String KEY_CLIENT_RELATABLE_ID = "clientRelatableID";
    private static final String KEY_CLIENT_RELATABLE_TYPE = "clientRelatableType";

    @Inject
    UploadHandlerGroup uploadHandlerGroup;

    @Inject
    LanbedexSharedPreferences sharedPreferences;

    private TextView expectationsTextView;

    /**
     * Shows the text read-only.
     */
    public static ExpectationsOverlayFragment newInstance(String expectations, boolean showCopyButton) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, expectations);
        bundle.putBoolean(KEY_SHOW_COPY_BUTTON, showCopyButton);
        ExpectationsOverlayFragment fragment = new ExpectationsOverlayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Edits the relatable's expectations.
     */
    public static ExpectationsOverlayFragment newInstance(ClientRelatable clientRelatable) {
        Bundle bundle = new Bundle();
        // Only the ID and the type name are kept, and getClientRelatable reloads the relatable
        // from them, so the type string must be one that valueOf accepts.
        bundle.putLong(KEY_CLIENT_RELATABLE_ID, clientRelatable.getInternalID());
        bundle.putString(KEY_CLIENT_RELATABLE_TYPE, clientRelatable.getClientRelatableType().toString());
        ExpectationsOverlayFragment fragment = new ExpectationsOverlayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    @Override
    public void loadUI(@NonNull ViewGroup container, @NonNull View root) {
        getLayoutInflater().inflate(R.layout.activity_expectations_overlay, container, true);
        Bundle arguments = requireArguments();
        // Only the editing newInstance puts the type key, so its presence decides the mode.
        boolean editMode = arguments.containsKey(KEY_CLIENT_RELATABLE_TYPE);
        // The layout holds both fields; only the one for the current mode is made visible.
        expectationsTextView = container.findViewById(editMode ? R.id.expectations_field : R.id.view_expectations_field);
        expectationsTextView.setVisibility(View.VISIBLE);
        setTitle(R.string.dialog_expectations_view_title);
        setCloseIcon();

        Menu menu = getToolbar().getMenu();
        if (editMode) {
            // Each getClientRelatable call runs a fresh lookup: once here and again when saving.
            expectationsTextView.setText(getClientRelatable().getExpectationsText());
            if (expectationsTextView instanceof EditText) {
                ((EditText) expectationsTextView).setSelection(expectationsTextView.getText().length());
            }
            menu.add(R.string.dynamic_screen_save).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        } else {
            String expectations = arguments.getString(KEY_TEXT);
            // Turning off focus, clicks and the cursor keeps the read-only field from taking
            // input.
            expectationsTextView.setFocusable(false);
            expectationsTextView.setClickable(false);
            expectationsTextView.setCursorVisible(false);
            // With no text there is only a hint and never a copy item, so an empty string is never
            // broadcast.
            if (StringUtil.isNullOrEmpty(expectations)) {
                expectationsTextView.setHint(R.string.dialog_expectations_empty_message);
            } else {
                expectationsTextView.setText(expectations);
                if (arguments.getBoolean(KEY_SHOW_COPY_BUTTON)) {
                    menu.add(R.string.dialog_expectations_view_copy_to_notes).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
                }
            }
        }
        // The listener does not check which item was tapped, because each mode adds at most one
        // item; in view mode without a copy item nothing can trigger it.
        getToolbar().setOnMenuItemClickListener(item -> {
            if (editMode) {
                saveExpectations();
            } else {
                Intent intent = new Intent("expectationsCopy");
                intent.putExtra(KEY_TEXT, expectationsTextView.getText().toString());
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
            }
            // The overlay closes after both saving and copying.
            FragmentNavigator.Companion.getInstance().dismissOverlay(this);
            return true;
        });
    }

    /**
     * Saves the text to the relatable, tells the screens showing it and queues the upload.
     */
    private void saveExpectations() {
        // The update, the broadcast and the upload request all run in order inside one
        // Transaction.run call, so listeners are told only after the update call returns.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                ClientRelatable clientRelatable = getClientRelatable();
                // The text is read from the field at save time, so it includes every edit made
                // since loadUI.
                clientRelatable.setExpectationsText(expectationsTextView.getText().toString());
                clientRelatable.update();
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("changeExpectations"));
                CaseExpectationsUploadHandler.createUploadRequest(clientRelatable, uploadHandlerGroup, sharedPreferences);
            }
        });
    }

    private ClientRelatable getClientRelatable() {
        Bundle arguments = requireArguments();
        // Looks the relatable up by the stored internal ID and the enum constant named by the
        // stored type string; an unknown name makes valueOf throw an IllegalArgumentException.
        return Transaction.get(new Transaction.Getter<ClientRelatable>() {
            @Override
            public ClientRelatable get() throws Exception {
                return ClientRelatableDao.getInstance().getClientRelatable(arguments.getLong(KEY_CLIENT_RELATABLE_ID),
                        ClientRelatable.RELATABLE_TYPE.valueOf(arguments.getString(KEY_CLIENT_RELATABLE_TYPE)));
            }
        });
    }
}
