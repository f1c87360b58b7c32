/*
 * Runs an overlay that either shows expectations text read-only or edits the expectations stored
 * on a client relatable. VIEW launches carry the text and a copy-button flag; EDIT launches carry
 * the relatable's ID and type name. onCreate restores the mode and these values from the intent or
 * saved state and picks one of two text fields by mode. In VIEW mode the single menu item sends
 * the text out by local broadcast. In EDIT mode it reloads the relatable, stores the new text,
 * broadcasts a change notice, queues an upload and closes the screen.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatableDao;
import com.lanbedex.dm.framework.upload.CaseExpectationsUploadHandler;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;

import java.sql.SQLException;

import javax.inject.Inject;

public class ExpectationsOverlayActivity extends DMOverlayActivity  {
	/**
	 * These keys serve both as intent extras and as saved-state keys, so onCreate can read either
	 * source the same way.
	 */
	private static final String SCREEN_MODE = "screenMode";
	private static final String KEY_CLIENT_RELATABLE_ID = "clientRelatableID";
	private static final String KEY_CLIENT_RELATABLE_TYPE = "clientRelatableType";
	private static final String KEY_SHOW_COPY_BUTTON = "showCopyButton";

	/**
	 * Public because listeners of the copy broadcast read the text under this key.
	 */
	public static final String KEY_TEXT = "expectationText";

	public enum Mode { VIEW, EDIT }

	private Mode currentMode;
	/**
	 * The same ID is used for the save item and the copy item; which action runs depends on
	 * currentMode.
	 */
	private int MENU_ID = 0;
	private long clientRelatableID;
	private String clientRelatableType;
	private TextView expectationsTextView;
	/**
	 * Can be forced to false in onCreate when there is no text, which stops onCreateOptionsMenu
	 * from adding the copy item.
	 */
	private boolean showCopyBtn;

	@Inject
	UploadHandlerGroup uploadHandlerGroup;

	@Inject
	BaseFileCacheUtil fileCacheUtil;

	/**
	 * VIEW launcher; no relatable is passed, so clientRelatableID falls back to -1 in onCreate.
	 */
	public static void launchActivity(final Context packageContext, final String expectations, boolean displayCopyBtn, boolean pauseTimer) {
		Intent intent = new Intent(packageContext, ExpectationsOverlayActivity.class);
		intent.putExtra(SCREEN_MODE, Mode.VIEW);
		intent.putExtra(KEY_TEXT, expectations);
		intent.putExtra(KEY_SHOW_COPY_BUTTON, displayCopyBtn);
		intent.putExtra("pauseTimer", pauseTimer);
		ViewUtil.startOverlayActivity(packageContext, intent, true);
	}

	/**
	 * The type is sent as its toString; getClientRelatable turns it back with
	 * RELATABLE_TYPE.valueOf, which needs the exact constant name.
	 */
	public static void launchActivity(final Context packageContext, final ClientRelatable clientRelatable, final boolean pauseTimer) {
		Intent intent = new Intent(packageContext, ExpectationsOverlayActivity.class);
		intent.putExtra(SCREEN_MODE, Mode.EDIT);
		intent.putExtra(KEY_CLIENT_RELATABLE_ID, clientRelatable.getInternalID());
		intent.putExtra(KEY_CLIENT_RELATABLE_TYPE, clientRelatable.getClientRelatableType().toString());
		intent.putExtra("pauseTimer", pauseTimer);
		ViewUtil.startOverlayActivity(packageContext, intent, true);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

		// A fresh start reads the intent, while a recreation reads the bundle written in
		// onSaveInstanceState.
		if (savedInstanceState == null) {
			currentMode = (Mode) getIntent().getSerializableExtra(SCREEN_MODE);
			clientRelatableID = getIntent().getLongExtra(KEY_CLIENT_RELATABLE_ID, -1);
			clientRelatableType = getIntent().getStringExtra(KEY_CLIENT_RELATABLE_TYPE);
			showCopyBtn = getIntent().getBooleanExtra(KEY_SHOW_COPY_BUTTON, false);
		} else {
			currentMode = (Mode) savedInstanceState.getSerializable(SCREEN_MODE);
			clientRelatableID = savedInstanceState.getLong(KEY_CLIENT_RELATABLE_ID);
			clientRelatableType = savedInstanceState.getString(KEY_CLIENT_RELATABLE_TYPE);
			showCopyBtn = savedInstanceState.getBoolean(KEY_SHOW_COPY_BUTTON, false);
		}

		setTitle(R.string.dialog_expectations_view_title);

		ScrollView rootFields = findViewById(R.id.expections_page_fields);
		// The layout holds two fields, and only the one matching the mode is made visible.
		expectationsTextView = rootFields.findViewById(currentMode == Mode.VIEW ? R.id.view_expectations_field : R.id.expectations_field);
		expectationsTextView.setVisibility(View.VISIBLE);

		//Workflow based on current mode
		if (currentMode == Mode.VIEW) {
			// The text always comes from the intent, even on recreation, since KEY_TEXT is not put
			// into the saved bundle.
			String expectationsText = getIntent().getStringExtra(KEY_TEXT);
			// For null or empty text a hint is shown instead, and copying is disabled because
			// there is nothing to copy.
			if(StringUtil.isNullOrEmpty(expectationsText)){
				expectationsTextView.setHint(getString(R.string.dialog_expectations_empty_message));
				showCopyBtn = false;
			} else {
				expectationsTextView.setText(expectationsText);
			}
			// These calls make the VIEW field read-only.
			expectationsTextView.setFocusable(false);
			expectationsTextView.setClickable(false);
			expectationsTextView.setCursorVisible(false);
		} else {
			expectationsTextView.setText(getDefaultText());
			// The cursor goes to the end of the loaded text; for example, text 12 characters long
			// gives selection 12.
			if(expectationsTextView instanceof EditText){
				((EditText)expectationsTextView).setSelection(expectationsTextView.getText().length());
			}
		}

		setCloseIcon();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		MenuItem opMenu = null;

		// In VIEW mode without a copy button no item is added, so only home is available.
		if (currentMode == Mode.EDIT) {
			opMenu = menu.add(Menu.NONE, MENU_ID, Menu.NONE, com.lanbedex.dm.framework.R.string.dynamic_screen_save);
		} else if (currentMode == Mode.VIEW && showCopyBtn) {
			opMenu = menu.add(Menu.NONE, MENU_ID, Menu.NONE, R.string.dialog_expectations_view_copy_to_notes);
		}

		if (opMenu != null) {
			opMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}

		if (item.getItemId() == MENU_ID) {
			// copyExpectations finishes the screen itself, while the save path needs the explicit
			// finish below.
			if (currentMode == Mode.VIEW) {
				copyExpectations();
			} else {
				saveExpectations();
				finish();
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void attachContentView(final ViewGroup container) {
		this.getLayoutInflater().inflate(R.layout.activity_expectations_overlay, container, true);
	}

	@Override
	public BaseFileCacheUtil getBaseFileCacheUtil() {
		return fileCacheUtil;
	}

	@Override
	public void onSaveInstanceState(final Bundle savedInstanceState) {
		// Stores the mode, IDs and copy flag so that onCreate can rebuild the screen from the
		// bundle after recreation.
		savedInstanceState.putSerializable(SCREEN_MODE, currentMode);
		savedInstanceState.putSerializable(KEY_CLIENT_RELATABLE_ID, clientRelatableID);
		savedInstanceState.putSerializable(KEY_CLIENT_RELATABLE_TYPE, clientRelatableType);
		savedInstanceState.putSerializable(KEY_SHOW_COPY_BUTTON, showCopyBtn);
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Called in VIEW mode; sends a local broadcast carrying the expectations text
	 * so that a listening screen can copy it.
	 */
	private void copyExpectations() {
		Intent intent = new Intent("expectationsCopy");
		intent.putExtra(KEY_TEXT, expectationsTextView.getText().toString());
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		finish();
	}

	/**
	 * Called only in EDIT mode, where clientRelatableID and clientRelatableType were set by the
	 * EDIT launcher.
	 */
	private CharSequence getDefaultText() {
		return getClientRelatable().getExpectationsText();
	}

	//Saves expectations to the client relatable, notifies listeners and queues an upload.
	private void saveExpectations() {
		// The update, the broadcast and the upload request all run inside one Transaction.run.
		Transaction.run(new Transaction.Work() {
			@Override
			public void work() throws SQLException {
				// The relatable is fetched fresh from the database rather than cached from
				// onCreate.
				ClientRelatable clientRelatable = getClientRelatable();
				clientRelatable.setExpectationsText(expectationsTextView.getText().toString());
				clientRelatable.update();
				// This broadcast carries no extras, so listeners have to reread the expectations
				// themselves.
				Intent intent = new Intent("changeExpectations");
				LocalBroadcastManager.getInstance(ExpectationsOverlayActivity.this).sendBroadcast(intent);
				CaseExpectationsUploadHandler.createUploadRequest(clientRelatable, uploadHandlerGroup, sharedPreferences);
			}
		});
	}

	/**
	 * Every call does its own database lookup by ID and type inside Transaction.get.
	 */
	private ClientRelatable getClientRelatable() {
		return Transaction.get(new Transaction.Getter<ClientRelatable>() {
			@Override
			public ClientRelatable get() throws Exception {
				ClientRelatable.RELATABLE_TYPE relatableType = ClientRelatable.RELATABLE_TYPE.valueOf(clientRelatableType);
				return ClientRelatableDao.getInstance().getClientRelatable(clientRelatableID, relatableType);
			}
		});
	}
}
