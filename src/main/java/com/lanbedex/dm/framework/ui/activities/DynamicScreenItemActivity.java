/*
 * Shows, creates, edits and deletes one item of a configurable screen, on top of the form overlay
 * activity. Callers launch it with getViewIntent or getCreateIntent. onPreFormLoad injects
 * dependencies, loads the screen definition by ID and, when an item ID is present, reads the
 * stored item; the overridden hooks below then supply fields, validations, default values,
 * metadata and title. The options menu moves between view, edit and save. Each save or delete
 * writes the item and queues an upload request in one Transaction, logs an analytics event and
 * sends a local BROADCAST_DYNAMIC_ITEM_UPDATED broadcast, while create and delete confirmations
 * return as a local broadcast that is received only between onStart and onStop.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.DynamicScreenItem;
import com.lanbedex.dm.framework.db.DynamicScreenItemDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.ClientRelatableDao;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatableDao;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.Validation;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.upload.DynamicScreenItemUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DynamicScreenItemActivity extends FormOverlayActivity {
    /**
     * Analytics event name prefixes; the screen ID is appended, so an edit on screen "orders" logs
     * "DynamicScreenEdited_orders".
     */
    private static final String Dynamic_Screens_Edited = "DynamicScreenEdited_";
    private static final String Dynamic_Screens_Created = "DynamicScreenCreated_";
    private static final String Dynamic_Screens_Deleted = "DynamicScreenDeleted_";
    /**
     * Action of the local broadcast sent after every create, update and delete performed here.
     */
    public static final String BROADCAST_DYNAMIC_ITEM_UPDATED = "dynamicItemUpdated";
    /**
     * Intent extra keys. The client relatable pair is optional and only read by listClients; the
     * related pair names the parent of a new item and is read in saveNewItem.
     */
    private static final String SCREEN_ID = "screenID";
    private static final String CLIENT_RELATABLE_TYPE = "clientRelatableType";
    private static final String CLIENT_RELATABLE_ID = "clientRelatableID";
    private static final String ITEM_ID = "itemID";

    private static final String RELATED_ID = "relatedID";
    private static final String RELATED_TYPE = "relatedType";

    /**
     * Screen definition is loaded lazily by setupDynamicScreen; the item stays null in create mode
     * and is read from the ITEM_ID extra otherwise, and saveItem uses that null to choose insert
     * over update.
     */
    private DynamicScreenData dynamicScreen;
    private DynamicScreenItem dynamicScreenItem;

    @Inject
    AnalyticsTracker analyticsTracker;
    @Inject
    UploadHandlerGroup uploadHandlerGroup;
    @Inject
    LanbedexSharedPreferences sharedPreferences;

    /**
     * Opens an existing item in VIEW mode. The client relatable extras are added only for a
     * non-null relatable; without them listClients returns an empty list.
     */
    public static Intent getViewIntent(Context context, DynamicScreenData screen, DynamicScreenItem item, ClientRelatable relatable) {
        Intent intent = new Intent(context, DynamicScreenItemActivity.class);
        intent.putExtra(SCREEN_ID, screen.getScreenID());
        intent.putExtra(ITEM_ID, item.getInternalID());
        intent.putExtra("screenMode", FormGenerator.FormMode.VIEW);

        if (relatable != null) {
            intent.putExtra(CLIENT_RELATABLE_ID, relatable.getInternalID());
            intent.putExtra(CLIENT_RELATABLE_TYPE, relatable.getClientRelatableType());
        }

        return intent;
    }

    /**
     * Opens an empty form in CREATE mode. parentRelatable is dereferenced without a check, so it
     * must be non-null, and no ITEM_ID is set, so dynamicScreenItem stays null.
     */
    public static Intent getCreateIntent(Context context, DynamicScreenData screen, ClientRelatable relatable, DynamicScreenItemRelatable parentRelatable) {
        Intent intent = new Intent(context, DynamicScreenItemActivity.class);
        intent.putExtra(SCREEN_ID, screen.getScreenID());
        intent.putExtra("screenMode", FormGenerator.FormMode.CREATE);
        intent.putExtra(RELATED_ID, parentRelatable.getInternalID());
        intent.putExtra(RELATED_TYPE, parentRelatable.getDynamicScreenItemRelatableType());

        if (relatable != null) {
            intent.putExtra(CLIENT_RELATABLE_ID, relatable.getInternalID());
            intent.putExtra(CLIENT_RELATABLE_TYPE, relatable.getClientRelatableType());
        }

        return intent;
    }

    @Override
    protected void onPreFormLoad() {
        super.onPreFormLoad();

        Intent intent = getIntent();
        // Fills the @Inject fields before any save or delete can use them; the injector also sets
        // fields declared by the base activities.
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
        setupDynamicScreen();

        // -1 marks a missing extra, as with a create intent, and leaves dynamicScreenItem null.
        final long itemID = intent.getLongExtra(ITEM_ID, -1);
        if (itemID != -1) {
            dynamicScreenItem = Transaction.get(new Transaction.Getter<DynamicScreenItem>() {
                @Override
                public DynamicScreenItem get() throws Exception {
                    return DynamicScreenItemDao.getInstance().read(itemID);
                }
            });
        }
    }

    /**
     * Reads the screen definition once from the SCREEN_ID extra; showAvailableMenuItems calls it
     * too, so the menu logic does not rely on onPreFormLoad having run first.
     */
    private void setupDynamicScreen() {
        if (dynamicScreen == null) {
            dynamicScreen = DynamicScreenLoader.read(getIntent().getStringExtra(SCREEN_ID));
        }
    }

    /**
     * Returns the clients of the relatable named in the intent, or an empty list when no
     * CLIENT_RELATABLE_ID was passed. The first Transaction looks the relatable up by ID and type,
     * and the second reads its clients.
     */
    @Override
    protected List<Client> listClients() {
        Intent intent = getIntent();
        final long relatableID = intent.getLongExtra(CLIENT_RELATABLE_ID, -1);
        if (relatableID == -1) {
            return new ArrayList<>();
        }

        final ClientRelatable.RELATABLE_TYPE relatableType =
                (ClientRelatable.RELATABLE_TYPE) intent.getSerializableExtra(CLIENT_RELATABLE_TYPE);

        final ClientRelatable clientRelatable = Transaction.get(new Transaction.Getter<ClientRelatable>() {
            @Override
            public ClientRelatable get() throws Exception {
                return ClientRelatableDao.getInstance().getClientRelatable(relatableID, relatableType);
            }
        });

        return Transaction.get(new Transaction.Getter<List<Client>>() {
            @Override
            public List<Client> get() throws Exception {
                return clientRelatable.getClients();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listens for the confirmation dialogs' answers; since it is unregistered in onStop, an
        // answer broadcast while the activity is stopped is not handled.
        IntentFilter filter = new IntentFilter("broadcastAlertChoice");
        LocalBroadcastManager.getInstance(this).registerReceiver(screenAlertChoiceReceiver, filter);
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(screenAlertChoiceReceiver);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.view_dynamic_screen, menu);
        return true;
    }

    /**
     * Cached by onPrepareOptionsMenu and null until the menu is first prepared;
     * showAvailableMenuItems and the edit branch dereference them.
     */
    private MenuItem deleteMenuItem;
    private MenuItem editMenuItem;
    private MenuItem saveMenuItem;

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        deleteMenuItem = menu.findItem(R.id.view_dynamic_screen_delete);
        editMenuItem = menu.findItem(R.id.view_dynamic_screen_edit);
        saveMenuItem = menu.findItem(R.id.view_dynamic_screen_save);

        showAvailableMenuItems();

        return true;
    }

    /**
     * Delete and edit are shown only in VIEW mode and only when the item's flag, given the
     * screen-level flag, allows them; save is shown in CREATE and EDIT. Without a loaded item, a
     * new empty DynamicScreenItem answers the flag checks. Example: in VIEW with edit enabled,
     * edit shows and save hides.
     */
    private void showAvailableMenuItems() {
        setupDynamicScreen();

        FormGenerator.FormMode formMode = getCurrentMode();
        DynamicScreenItem screenItem = dynamicScreenItem != null ? dynamicScreenItem : new DynamicScreenItem();

        deleteMenuItem.setVisible(screenItem.isDeleteEnabled(dynamicScreen.isDeleteEnabled()) && formMode == FormGenerator.FormMode.VIEW);
        editMenuItem.setVisible(screenItem.isEditEnabled(dynamicScreen.isEditEnabled()) && formMode == FormGenerator.FormMode.VIEW);
        saveMenuItem.setVisible(formMode == FormGenerator.FormMode.CREATE || formMode == FormGenerator.FormMode.EDIT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.view_dynamic_screen_edit) {
            // Switches to edit in place and toggles the menu items directly instead of calling
            // showAvailableMenuItems.
            editMenuItem.setVisible(false);
            deleteMenuItem.setVisible(false);
            saveMenuItem.setVisible(true);

            setCurrentMode(FormGenerator.FormMode.EDIT);
            return true;
        } else if (id == R.id.view_dynamic_screen_delete) {
            promptDeleteConfirmation();
            return true;
        } else if (id == R.id.view_dynamic_screen_save) {
            saveItem();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Nothing happens unless validation passes. A new item is inserted at once, or, when the
     * screen defines a create confirmation message, only after a positive answer reaches
     * screenAlertChoiceReceiver with FORM_SAVE_REQUEST_CODE. An existing item is updated without
     * confirmation.
     */
    private void saveItem() {
        if (formGenerator.validateForm()) {
            DeviceUtil.toggleKeyboard(false, this);

            if (dynamicScreenItem == null) {
                if (!StringUtil.isNullOrEmpty(dynamicScreen.getCreateConfirmationMessage())) {
                    Bundle bundle = new Bundle();
                    AlertDialogFragment.newInstance(FORM_SAVE_REQUEST_CODE, null, dynamicScreen.getCreateConfirmationMessage(),
                            getString(R.string.dynamic_screen_save_yes), getString(R.string.dynamic_screen_save_no), true, bundle)
                            .show(getSupportFragmentManager(), AlertDialogFragment.TAG);
                } else {
                    saveNewItem();
                }
            } else {
                updateItem();
            }
        }
    }

    /**
     * Tags for the confirmation dialogs, matched in screenAlertChoiceReceiver; the save code is
     * "FormInstanceActivity_save".
     */
    public static final String FORM_SAVE_REQUEST_CODE = FormInstanceActivity.class.getSimpleName() + "_save";
    public static final String FORM_DELETE_REQUEST_CODE = FormInstanceActivity.class.getSimpleName() + "_delete";

    /**
     * Builds the new item from the parent relatable named by the RELATED extras, the form's
     * current values and this screen's ID, then stores it.
     */
    private void saveNewItem() {
        final DynamicScreenItemRelatable parentRelatable = Transaction.get(new Transaction.Getter<DynamicScreenItemRelatable>() {
            @Override
            public DynamicScreenItemRelatable get() throws Exception {
                long relatedID = getIntent().getLongExtra(RELATED_ID, -1);
                DynamicScreenItemRelatable.RELATABLE_TYPE relatableType =
                        (DynamicScreenItemRelatable.RELATABLE_TYPE) getIntent().getSerializableExtra(RELATED_TYPE);

                return DynamicScreenItemRelatableDao.getInstance().getRelatable(relatedID, relatableType);
            }
        });

        final DynamicScreenItem newItem = new DynamicScreenItem();
        updateMetaData(newItem);

        newItem.setRelatable(parentRelatable);
        newItem.setValues(formGenerator.saveFormHashMap());
        newItem.setScreenID(dynamicScreen.getScreenID());

        // The insert and the OBJECT_CREATED upload request run in the same Transaction.Work;
        // afterwards the event is logged, listeners are notified and the activity closes.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                DynamicScreenItemDao.getInstance().insert(newItem);
                DynamicScreenItemUploadHandler.createUploadRequest(newItem, UploadAction.OBJECT_CREATED,
                        uploadHandlerGroup, sharedPreferences);
            }
        });

        analyticsTracker.trackEvent(Dynamic_Screens_Created + dynamicScreen.getScreenID(), new Bundle());
        sendUpdateBroadcast();
        finish();
    }

    /**
     * Replaces the item's metadata with what formGenerator.updateMetaData derives from the item's
     * current values and metadata.
     */
    private void updateMetaData(DynamicScreenItem dynamicScreenItem) {
        HashMap<String, String> values = dynamicScreenItem.getValues();
        HashMap<String, Object> metaData = dynamicScreenItem.getMetaData();

        dynamicScreenItem.setMetaData(formGenerator.updateMetaData(values, metaData));
    }

    private void updateItem() {
        // Copies the form values into a new HashMap before storing them, so the map returned by
        // saveFormHashMap is not the one held by the item.
        HashMap<String, String> updatedValues = formGenerator.saveFormHashMap();
        updateMetaData(dynamicScreenItem);
        HashMap<String, String> values = new HashMap<>();
        for (Map.Entry<String, String> entry : updatedValues.entrySet()) {
            values.put(entry.getKey(), entry.getValue());
        }
        dynamicScreenItem.setValues(values);

        // The update and its upload request run in one Transaction.Work; unlike create, the
        // activity stays open afterwards, returns to VIEW mode and refreshes the menu.
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                DynamicScreenItemDao.getInstance().update(dynamicScreenItem);

                // Items never synced to the server have no remote ID yet, so they are still uploaded as new
                UploadAction uploadAction =
                        StringUtil.isNullOrEmpty(dynamicScreenItem.getDynamicScreenDataID()) ? UploadAction.OBJECT_CREATED :
                                UploadAction.OBJECT_MODIFIED;

                DynamicScreenItemUploadHandler.createUploadRequest(dynamicScreenItem, uploadAction, uploadHandlerGroup, sharedPreferences);
            }
        });

        analyticsTracker.trackEvent(Dynamic_Screens_Edited + dynamicScreen.getScreenID(), new Bundle());
        sendUpdateBroadcast();
        setCurrentMode(FormGenerator.FormMode.VIEW);
        showAvailableMenuItems();
    }

    /**
     * Local only: LocalBroadcastManager delivers it to receivers in this process.
     */
    private void sendUpdateBroadcast() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BROADCAST_DYNAMIC_ITEM_UPDATED));
    }

    /**
     * Only asks; the deletion happens in deleteItem once a positive answer with
     * FORM_DELETE_REQUEST_CODE reaches screenAlertChoiceReceiver.
     */
    private void promptDeleteConfirmation() {
        Bundle bundle = new Bundle();
        AlertDialogFragment.newInstance(FORM_DELETE_REQUEST_CODE, null, getString(R.string.dynamic_screen_delete_message),
                getString(R.string.dynamic_screen_delete_yes), getString(R.string.dynamic_screen_delete_no), true, bundle)
                .show(getSupportFragmentManager(), AlertDialogFragment.TAG);
    }

    /**
     * The OBJECT_REMOVED upload request is queued before the row is deleted, in the same
     * Transaction.Work; the activity then closes.
     */
    private void deleteItem() {
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                DynamicScreenItemUploadHandler.createUploadRequest(dynamicScreenItem, UploadAction.OBJECT_REMOVED,
                        uploadHandlerGroup, sharedPreferences);
                DynamicScreenItemDao.getInstance().delete(dynamicScreenItem);
            }
        });

        analyticsTracker.trackEvent(Dynamic_Screens_Deleted + dynamicScreen.getScreenID(), new Bundle());
        sendUpdateBroadcast();
        finish();
    }

    /**
     * Acts only on a positive answer to one of this activity's two request codes; negative answers
     * and other codes are ignored. Every broadcast with this action is expected to carry an
     * alertRequestCode extra, as it is compared without a null check.
     */
    private final BroadcastReceiver screenAlertChoiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent.getStringExtra("alertRequestCode").equals(FORM_SAVE_REQUEST_CODE) &&
                    intent.getBooleanExtra("positiveButton", false)) {
                saveNewItem();
            } else if (intent.getStringExtra("alertRequestCode").equals(FORM_DELETE_REQUEST_CODE) &&
                    intent.getBooleanExtra("positiveButton", false)) {
                deleteItem();
            }
        }
    };

    /**
     * VIEW and EDIT use the loaded item's formatted title, so an item must exist in those modes;
     * CREATE uses the screen's create title.
     */
    @Override
    protected String getScreenTitle() {
        FormGenerator.FormMode formMode = getCurrentMode();
        boolean viewMode = formMode == FormGenerator.FormMode.VIEW || formMode == FormGenerator.FormMode.EDIT;

        return viewMode ? dynamicScreenItem.getFormattedViewScreenTitleText(dynamicScreen, this) : dynamicScreen.getCreateScreenTitle();
    }

    @Override
    protected List<FormField> listFields() {
        return dynamicScreen.getFields();
    }

    @Override
    protected List<Validation> listValidations() {
        return dynamicScreen.getValidations();
    }

    /**
     * Pre-fills the form from the stored item in VIEW and EDIT; CREATE starts from an empty map.
     */
    @Override
    protected HashMap<String, String> getDefaultValues() {
        FormGenerator.FormMode formMode = getCurrentMode();
        boolean viewMode = formMode == FormGenerator.FormMode.VIEW || formMode == FormGenerator.FormMode.EDIT;

        return viewMode ? dynamicScreenItem.getValues() : new HashMap<>();
    }

    @Override
    protected Map<String, Object> getScreenMetaData() {
        return dynamicScreenItem.getMetaData();
    }

    /**
     * Back from EDIT discards the unsaved form changes by returning to VIEW and keeps the activity
     * open; in any other mode it behaves as normal back.
     */
    @Override
    public void onBackPressed() {
        DeviceUtil.toggleKeyboard(false, this);
        if (getCurrentMode() == FormGenerator.FormMode.EDIT) {
            setCurrentMode(FormGenerator.FormMode.VIEW);
            showAvailableMenuItems();
        } else {
            super.onBackPressed();
        }
    }
}
