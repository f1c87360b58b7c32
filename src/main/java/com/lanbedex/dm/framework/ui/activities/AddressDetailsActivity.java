/*
 * An overlay form screen that shows, creates, edits and deletes one address linked to a relatable
 * owner such as a client. onPreFormLoad reads the launch intent to load the stored address and to
 * remember the client id. listFields, getDefaultValues and getScreenTitle then pick the layout,
 * initial values and title for the current mode. The options menu moves between VIEW and EDIT, and
 * each save or delete runs in one Transaction that writes the address, its dynamic data, the
 * client's address id list, an analytics event and an upload request. Two local broadcast
 * receivers, registered from onStart to onStop, reload the form after an outside update and
 * perform a delete once the confirmation dialog reports a positive choice.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.db.AddressDao;
import com.lanbedex.dm.framework.db.Client;
import com.lanbedex.dm.framework.db.ClientDao;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.AddressRelatable;
import com.lanbedex.dm.framework.db.relatables.AddressRelatableDao;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.ui.dialogs.AlertDialogFragment;
import com.lanbedex.dm.framework.upload.AddressUploadHandler;
import com.lanbedex.dm.framework.upload.UploadAction;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.utils.ViewUtil;
import com.lanbedex.dm.framework.views.FormAddress;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class AddressDetailsActivity extends FormOverlayActivity
{
	//layout
	private MenuItem deleteMenuItem;
	/**
	 * These menu items are captured in onPrepareOptionsMenu and are null before then, so
	 * showAvailableMenuItems and the edit branch of onOptionsItemSelected depend on the menu
	 * having been prepared.
	 */
	private MenuItem editMenuItem;
	private MenuItem saveMenuItem;

	//constants
	private static final String FORM_MODE = "screenMode";
	/**
	 * Intent extra keys: ADDRESS carries the address's internal id as a long, and the relatable
	 * type travels as a serializable enum alongside the relatable's internal id.
	 */
	private static final String ADDRESS_RELATABLE_TYPE = "addressRelatableType";
	private static final String ADDRESS_RELATABLE_ID = "addressRelatableID";
	private static final String ADDRESS = "address";

	/**
	 * Form field ids for the three values stored as Address columns; addDynamicData skips these
	 * keys and stores every other form key as a DynamicData row.
	 */
	private static final String ADDRESS_TEXT = "address";
	private static final String ADDRESS_TYPE = "addressType";
	private static final String ADDRESS_DESCRIPTION = "description";

	/**
	 * Tag given to the confirmation dialog; deleteAlertReceiver compares it with the broadcast's
	 * "alertRequestCode" so that choices from other dialogs are ignored.
	 */
	private static final String DELETE_REQUEST_CODE = AddressDetailsActivity.class.getSimpleName() + "_delete";
	/**
	 * Elapsed-realtime of the last accepted menu click. With CLICK_DELAY, a click at 5000 ms
	 * followed by one at 5600 ms is swallowed (600 < 1000), while one at 6100 ms is handled.
	 */
	private long mLastClickTime = 0;
	private static final long CLICK_DELAY = 1000; //ms
	/**
	 * Stays -1 unless the launch intent names a CLIENT relatable; the delete path uses it to
	 * remove this address from that client's id list.
	 */
	private long clientId = -1;

	//data
	private Address address;

	// analytics event names
	private static final String Client_Address_Added = "ClientAddressAdded";
	/**
	 * Analytics event names sent with empty bundles after add, edit and delete.
	 */
	private static final String Client_Address_Edited = "ClientAddressEdited";
	private static final String Client_Address_Deleted = "ClientAddressDeleted";

	/**
	 * Reacts to "addressUpdatedBroadcast" only when it names the loaded address; in create mode
	 * address is null, so every such broadcast is ignored.
	 */
	private final BroadcastReceiver addressUpdateReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			long addressID = intent.getLongExtra("addressID", -1);
			if (address == null || address.getInternalID() != addressID)
				return;

			//refresh the address and reload the form
			Transaction.run(new Transaction.Work() {
				@Override
				public void work() throws Exception {
					AddressDao.getInstance().refresh(address);
				}
			});
			loadForm(null);
		}
	};

	/**
	 * Listens for "broadcastAlertChoice" and deletes only when the choice is positive and belongs
	 * to this screen's delete dialog.
	 */
	private final BroadcastReceiver deleteAlertReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String requestCode = intent.getStringExtra("alertRequestCode");
			boolean isPositive = intent.getBooleanExtra("positiveButton", false);

			if (!DELETE_REQUEST_CODE.equals(requestCode) || !isPositive)
				return;

			// The removal upload request is built from the loaded address before its row is
			// deleted. The client list update and the analytics event then follow, all within one
			// Transaction.
			Transaction.run(new Transaction.Work() {
				@Override
				public void work() throws Exception {
					AddressUploadHandler.createUploadRequest(address, UploadAction.OBJECT_REMOVED,
						uploadHandlerGroup, sharedPreferences);
					AddressDao.getInstance().delete(address);
					// A launch without a relatable leaves clientId at -1, so no client record is
					// touched.
					if (clientId != -1)
					{
						Client client = ClientDao.getInstance().read(clientId);
						List<String> addressIDs = client.getAddressIds();
						if (addressIDs != null) {
							// Client address ids are kept as decimal strings of the internal id,
							// e.g. 42 becomes "42", so removal matches on that string.
							addressIDs.remove(Long.toString(address.getInternalID()));
							client.setAddressIds(addressIDs);
							ClientDao.getInstance().update(client);
						}
					}
					analyticsTracker.trackEvent(Client_Address_Deleted, new Bundle());
				}
			});

			// Closes the screen after the transaction, since the shown address no longer exists.
			finish();
		}
	};

	//DI
	@Inject
	BaseFileCacheUtil fileCacheUtil;
	@Inject
	UploadHandlerGroup uploadHandlerGroup;
	@Inject
	AnalyticsTracker analyticsTracker;


	//Load another instance of the activity (create)
	public static void launchCreateActivity(Context context, AddressRelatable relatable)
	{
		Intent intent = new Intent(context, AddressDetailsActivity.class);
		intent.putExtra(FORM_MODE, FormGenerator.FormMode.CREATE);
		intent.putExtra(ADDRESS_RELATABLE_ID, relatable.getInternalID());
		intent.putExtra(ADDRESS_RELATABLE_TYPE, relatable.getAddressRelatableType());
		ViewUtil.startOverlayActivity(context, intent, true);
	}

	//Load another instance of the activity (view with relatable)
	public static void launchViewActivity(Context context, AddressRelatable relatable, Address address)
	{
		Intent intent = new Intent(context, AddressDetailsActivity.class);
		intent.putExtra(FORM_MODE, FormGenerator.FormMode.VIEW);
		intent.putExtra(ADDRESS, address.getInternalID());
		intent.putExtra(ADDRESS_RELATABLE_ID, relatable.getInternalID());
		intent.putExtra(ADDRESS_RELATABLE_TYPE, relatable.getAddressRelatableType());
		ViewUtil.startOverlayActivity(context, intent, true);
	}

	//Load another instance of the activity (view without relatable)
	public static void launchViewActivity(Context context, Address address)
	{
		Intent intent = new Intent(context, AddressDetailsActivity.class);
		intent.putExtra(FORM_MODE, FormGenerator.FormMode.VIEW);
		intent.putExtra(ADDRESS, address.getInternalID());
		ViewUtil.startOverlayActivity(context, intent, true);
	}

	/**
	 * One screen definition per mode, read when the instance is constructed; listFields chooses
	 * between them.
	 */
	private final DynamicScreenData viewScreenData = DynamicScreenLoader.read("view_client_address");
	private final DynamicScreenData createScreenData = DynamicScreenLoader.read("insert_client_address");
	private final DynamicScreenData updateScreenData = DynamicScreenLoader.read("update_client_address");

	//****Lifecycle Events*****
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Populates the @Inject fields through the application component after the superclass
		// onCreate has run.
		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
	}

	@Override
	protected void onPreFormLoad()
	{
		super.onPreFormLoad();

		final Intent intent = getIntent();

		//if we're given a client relatable, remember the client id
		AddressRelatable.RELATABLE_TYPE relatableType = (AddressRelatable.RELATABLE_TYPE)intent.
			getSerializableExtra(ADDRESS_RELATABLE_TYPE);
		// relatableType is null for the launch without a relatable.
		if (relatableType != null && relatableType.equals(AddressRelatable.RELATABLE_TYPE.CLIENT)) {
			clientId = intent.getLongExtra(ADDRESS_RELATABLE_ID, -1L);
		}


		// Only view launches carry ADDRESS. The loaded entity becomes the field that saveItem
		// tests, so a null here selects insert and a non-null value selects update.
		if (intent.hasExtra(ADDRESS))
		{
			//load the address from the database in a transaction
			address = Transaction.get(new Transaction.Getter<Address>() {
				@Override
				public Address get() throws Exception {
					final long id = intent.getLongExtra(ADDRESS, -1);
					return AddressDao.getInstance().read(id);
				}
			});
		}
	}

	@Override
	protected java.util.List<FormField> listFields()
	{
		// CREATE uses the insert screen, VIEW the view screen, and any other mode (EDIT) the
		// update screen.
		FormGenerator.FormMode mode = getCurrentMode();
		if (mode == FormGenerator.FormMode.CREATE)
			return createScreenData.getFields();
		if (mode == FormGenerator.FormMode.VIEW)
			return viewScreenData.getFields();

		return updateScreenData.getFields();
	}

	@Override
	protected HashMap<String, String> getDefaultValues() {
		// Empty in create mode. The fixed columns are put first and dynamic values after them, so
		// a dynamic field whose id equals a fixed key would overwrite it.
		HashMap<String, String> defaultValues = new HashMap<String, String>();
		if (address != null)
		{
			defaultValues.put(ADDRESS_TEXT, address.getAddress());
			defaultValues.put(ADDRESS_TYPE, address.getAddressType());
			defaultValues.put(ADDRESS_DESCRIPTION, address.getDescription());

			List<DynamicData> dynamicDatas = address.getDynamicData();
			for (DynamicData data : dynamicDatas)
				defaultValues.put(data.getFieldID(), data.getValue());
		}
		return defaultValues;
	}

	@Override
	protected String getScreenTitle() {
		// Create mode has no address yet, so it uses a fixed string; other modes show the loaded
		// address's localised type.
		if (getCurrentMode() == FormGenerator.FormMode.CREATE)
			return getString(R.string.client_new_address_title);

		return address.getLocalisedAddressType();
	}

	@Override
	protected List<Client> listClients() {
		// This screen offers no client choices, so it returns a new empty list.
		return new ArrayList<Client>();
	}

	@Override public BaseFileCacheUtil getBaseFileCacheUtil() {
		return fileCacheUtil;
	}

	//******** Layout ***********
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.view_address, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		deleteMenuItem = menu.findItem(R.id.view_address_delete);
		editMenuItem = menu.findItem(R.id.view_address_edit);
		saveMenuItem = menu.findItem(R.id.view_address_save);

		showAvailableMenuItems();
		return true;
	}

	/**
	 * Edit and delete appear only in VIEW for an address that exists and is not read-only; save
	 * appears in CREATE or EDIT. For example, a read-only address in VIEW shows none of the three.
	 * The keyboard is hidden each time.
	 */
	private void showAvailableMenuItems() {
		boolean isReadOnly = address == null || address.isReadOnly();
		FormGenerator.FormMode mode = getCurrentMode();
		deleteMenuItem.setVisible(!isReadOnly && mode == FormGenerator.FormMode.VIEW);
		editMenuItem.setVisible(!isReadOnly && mode == FormGenerator.FormMode.VIEW);
		saveMenuItem.setVisible(mode == FormGenerator.FormMode.CREATE || mode == FormGenerator.FormMode.EDIT);
		DeviceUtil.toggleKeyboard(false, this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		// preventing double clicks, using threshold of 1000 ms
		if (SystemClock.elapsedRealtime() - mLastClickTime < CLICK_DELAY) {
			return true;
		}
		mLastClickTime = SystemClock.elapsedRealtime();

		//up navigation
		if (id == android.R.id.home)
		{
			onBackPressed();
			return true;
		}

		// The items are toggled here before the mode changes to EDIT.
		if (id == R.id.view_address_edit) {
			editMenuItem.setVisible(false);
			deleteMenuItem.setVisible(false);
			saveMenuItem.setVisible(true);

			setCurrentMode(FormGenerator.FormMode.EDIT);
			return true;
		}

		if (id == R.id.view_address_delete) {
			deleteItem();
			return true;
		}

		if (id == R.id.view_address_save) {
			saveItem();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	//******** Actions ***********
	private void saveItem()
	{
		// Nothing is written unless the form validates; the null address then separates a new
		// record from an existing one.
		if (formGenerator.validateForm())
		{
			if (address == null)
				saveNewItem();
			else
				updateItem();
		}
	}

	private void saveNewItem()
	{
		Transaction.run(new Transaction.Work()
		{
			@Override
			public void work() throws Exception
			{
				// The relatable is looked up again from the intent inside the transaction, so the
				// link uses the current stored object.
				Intent intent = getIntent();
				long relatableID = intent.getLongExtra(ADDRESS_RELATABLE_ID, -1);
				AddressRelatable.RELATABLE_TYPE relatableType = (AddressRelatable.RELATABLE_TYPE)intent.
					getSerializableExtra(ADDRESS_RELATABLE_TYPE);

				AddressRelatableDao relatableDao = AddressRelatableDao.getInstance();
				AddressRelatable relatable = relatableDao.getRelatable(relatableID, relatableType);

				HashMap<String, String> formMap = formGenerator.saveFormHashMap();
				HashMap<String, Object> metaData = getAddressMetaData();

				// This local Address shadows the field, which stays null; the screen finishes
				// right after, so the field is not used again.
				Address address = new Address();
				address.setAddress(formMap.get(ADDRESS_TEXT));
				address.setAddressType(formMap.get(ADDRESS_TYPE));
				address.setDescription(formMap.get(ADDRESS_DESCRIPTION));
				address.setRelatable(relatable);

				// Metadata comes from the FormAddress widget; latitude and longitude are copied
				// only when they are Double values, and any other type leaves them unset.
				if (metaData != null)
				{
					address.setData(metaData);

					Object lat = metaData.get("latitude");
					Object lng = metaData.get("longitude");
					if (lat != null && lat instanceof Double)
						address.setLatitude((Double)lat);
					if (lng != null && lng instanceof Double)
						address.setLongitude((Double)lng);
				}

				// The address is inserted before its internal id is read for the client's id list.
				AddressDao.getInstance().insert(address);
				addDynamicData(address, formMap);
				if (relatableType.equals(AddressRelatable.RELATABLE_TYPE.CLIENT))
				{
					Client client = ClientDao.getInstance().read(relatableID);
					List<String> addressIDs = client.getAddressIds();

					if (addressIDs == null)
						addressIDs = new ArrayList<>();
					// The new id goes to the front of the client's list; a missing list is
					// replaced by a new one holding just this id.
					addressIDs.add(0, Long.toString(address.getInternalID()));
					client.setAddressIds(addressIDs);
					ClientDao.getInstance().update(client);
				}

                analyticsTracker.trackEvent(Client_Address_Added, new Bundle());

                AddressUploadHandler.createUploadRequest(address, UploadAction.OBJECT_CREATED, uploadHandlerGroup, sharedPreferences);
			}
		});

		// The screen closes once the insert transaction has run.
		finish();
	}

	/**
	 * Every map key except the three fixed fields is written as a DynamicData row on the
	 * relatable. A key with an existing row (the last match in the list wins) is updated, and any
	 * other key is inserted. Rows whose keys are absent from the map are left as they are. For
	 * example, with {address, addressType, description, floor="3"}, only floor is written.
	 */
	private void addDynamicData(final DynamicDataRelatable relatable, final Map<String, String> map) throws SQLException
	{
		final String[] reservedKeys = new String[] {
			ADDRESS_TEXT, ADDRESS_DESCRIPTION, ADDRESS_TYPE
		};

		DynamicDataDAO dao = DynamicDataDAO.getInstance();
		List<DynamicData> existingData = dao.listByRelatable(relatable);
		for (Map.Entry<String, String> entry : map.entrySet())
		{
			String key = entry.getKey();
			boolean isFixed = false;

			for (int i = 0; i < reservedKeys.length; i++) {
				if (reservedKeys[i].equals(key)) {
					isFixed = true;
					break;
				}
			}
			if (!isFixed) {
				DynamicData foundData = null;
				for (DynamicData data : existingData) {
					if (key.equals(data.getFieldID())) {
						foundData = data;
					}
				}

				if (foundData == null) {
					foundData = new DynamicData();
					foundData.setFieldID(key);
					foundData.setValue(entry.getValue());
					foundData.setRelatable(relatable);
					dao.insert(foundData);
				} else {
					foundData.setValue(entry.getValue());
					dao.update(foundData);
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private HashMap<String, Object> getAddressMetaData() {
		// The widget registered under the "address" field id is cast to FormAddress to read its
		// location metadata.
		FormAddress addressWidget = (FormAddress) formGenerator.getWidget("address");
		return addressWidget.getMetaData();

	}

	private void updateItem()
	{
		Transaction.run(new Transaction.Work()
		{
			@Override
			public void work() throws Exception
			{
				HashMap<String, String> formMap = formGenerator.saveFormHashMap();
				//reset the location meta data when the address text has changed
				String addressText = formMap.get(ADDRESS_TEXT);
				// Changing the text clears latitude, longitude and metadata. For example, editing
				// "1 Main St" to "2 Main St" drops the old coordinates, while an unchanged text
				// keeps them.
				if (!addressText.equals(address.getAddress())) {
					address.setLongitude(null);
					address.setLatitude(null);
					address.setData(null);
				}

				address.setAddress(addressText);
				address.setAddressType(formMap.get(ADDRESS_TYPE));
				address.setDescription(formMap.get(ADDRESS_DESCRIPTION));

				//save it and its dynamic data
				AddressDao.getInstance().update(address);
				addDynamicData(address, formMap);

				// An address with no server AddressID (null or empty) is uploaded as created;
				// otherwise it is uploaded as modified.
				UploadAction action = StringUtil.isNullOrEmpty(address.getAddressID()) ?
					UploadAction.OBJECT_CREATED : UploadAction.OBJECT_MODIFIED;
                analyticsTracker.trackEvent(Client_Address_Edited, new Bundle());
				AddressUploadHandler.createUploadRequest(address, action, uploadHandlerGroup, sharedPreferences);
			}
		});
		// After saving, the screen returns to VIEW and the menu items are recomputed for that
		// mode.
		setCurrentMode(FormGenerator.FormMode.VIEW);
		showAvailableMenuItems();
	}

	private void deleteItem()
	{
		// Only shows the confirmation; the delete itself runs in deleteAlertReceiver when the
		// positive choice is broadcast back with DELETE_REQUEST_CODE.
		AlertDialogFragment dialog =
			AlertDialogFragment.newInstance(this, DELETE_REQUEST_CODE, R.string.address_delete_message,
				R.string.address_delete_yes, R.string.address_delete_no, null);
		dialog.show(getSupportFragmentManager(), AlertDialogFragment.TAG);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// Both receivers are registered here and unregistered in onStop, so broadcasts are handled
		// only while the screen is started.
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);

		IntentFilter addressUpdatedFilter = new IntentFilter("addressUpdatedBroadcast");
		IntentFilter alertChoiceFilter = new IntentFilter("broadcastAlertChoice");

		manager.registerReceiver(addressUpdateReceiver, addressUpdatedFilter);
		manager.registerReceiver(deleteAlertReceiver, alertChoiceFilter);
	}

	@Override
	protected void onStop()
	{
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
		manager.unregisterReceiver(addressUpdateReceiver);
		manager.unregisterReceiver(deleteAlertReceiver);

		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// Back in EDIT returns to VIEW and restores the VIEW menu items instead of leaving the
		// screen.
		if (getCurrentMode() == FormGenerator.FormMode.EDIT) {
			setCurrentMode(FormGenerator.FormMode.VIEW);
			showAvailableMenuItems();
		}
		else
			super.onBackPressed();
	}
}
