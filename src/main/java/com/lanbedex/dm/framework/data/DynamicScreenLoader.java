/*
 * Static helpers around dynamic screens: reading screen definitions inside database transactions,
 * storing a record's dynamic data and screen items, fetching user dynamic list items from the
 * server with an offline fallback, and turning stored field values into display text and read-only
 * rows. formatFieldView is the hub of the display side. It picks the label, formats the value
 * through formatValue and hides hidden or empty fields. Then a data provider or the field type
 * adds tap actions, and case worker fields go on through formatCaseWorkerField, getContacts and
 * showContacts. FormGenerator's field type constants decide every branch.
 */
package com.lanbedex.dm.framework.data;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.lanbedex.dm.core.resources.DrawableUtil;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.contacts.Contact;
import com.lanbedex.dm.framework.contacts.EmailContact;
import com.lanbedex.dm.framework.contacts.PhoneContact;
import com.lanbedex.dm.framework.contacts.SMSContact;
import com.lanbedex.dm.framework.db.CaseWorker;
import com.lanbedex.dm.framework.db.CodeLookupEntry;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.DynamicScreen;
import com.lanbedex.dm.framework.db.DynamicScreenDao;
import com.lanbedex.dm.framework.db.DynamicScreenItem;
import com.lanbedex.dm.framework.db.DynamicScreenItemDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatable;
import com.lanbedex.dm.framework.dynamic.JSONUserDynamicListRequest;
import com.lanbedex.dm.framework.listeners.DirectionsClickListener;
import com.lanbedex.dm.framework.listeners.EmailClickListener;
import com.lanbedex.dm.framework.listeners.OnURLClickListener;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.ConnectionUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.FormGenerator;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.lanbedex.dm.framework.views.dynamicforms.DynamicDataRow;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.raltalor.collect.android.preferences.CurrencyCodePreference;
import org.raltalor.collect.android.utilities.MoneyUtil;
import org.raltalor.collect.android.utilities.PhoneNumberClickListener;
import org.raltalor.collect.android.views.CreditCardView;

/**
 * Reads the dynamic screen definitions stored from the configuration, formats dynamic field values
 * for display and upload, and stores the dynamic data and screen items that come with server records.
 */
public final class DynamicScreenLoader {

    private DynamicScreenLoader() {
    }

    /**
     * Lets a screen customise the read-only row of a field, looked up by field ID, then field type.
     */
    public interface DataProvider {
        /**
         * Called after the row has its label, value and visibility, so a provider can override any
         * of them.
         */
        void provide(DynamicDataRow row, FormField field);
    }

    public interface DynamicListItemsCallback {
        /**
         * onLoadSuccess gets the items just stored and onDeviceOffline the items stored earlier,
         * which may be empty; data is null when no list screen is configured.
         */
        void onLoadSuccess(List<DynamicScreenItem> items, DynamicScreenData data);

        void onLoadFail(String errorMessage);

        void onDeviceOffline(List<DynamicScreenItem> offlineItems, DynamicScreenData data);
    }

    /**
     * @return the stored screen definition; throws when there is not exactly one
     */
    public static DynamicScreenData read(final String screenID) {
        return Transaction.get(new Transaction.Getter<DynamicScreenData>() {
            @Override
            public DynamicScreenData get() throws Exception {
                return new DynamicScreenData(DynamicScreenDao.getInstance().readByScreenID(screenID));
            }
        });
    }

    /**
     * @return the stored screen definition, or null when the configuration has none
     */
    public static DynamicScreenData readIfExists(final String screenID) {
        return Transaction.get(new Transaction.Getter<DynamicScreenData>() {
            @Override
            public DynamicScreenData get() throws Exception {
                DynamicScreenDao dao = DynamicScreenDao.getInstance();
                // Checks presence first, so a missing screen gives null instead of the failure
                // read would raise.
                return dao.isDynamicScreenPresent(screenID) ? new DynamicScreenData(dao.readByScreenID(screenID)) : null;
            }
        });
    }

    /**
     * The empty-list image of a dynamic screen: the drawable "list_empty_" + its lower-case root ID,
     * or 0 when there is none.
     */
    public static int getEmptyStateResourceID(Context context, String rootScreenID) {
        // Lower-casing with the root locale keeps the name the same on every device locale, e.g.
        // in Turkish, where "I" would otherwise become a dotless i. Example: root ID "Cases" looks
        // for list_empty_cases.
        return DrawableUtil.getDrawableResourceID(context, "list_empty_" + rootScreenID.toLowerCase(Locale.ROOT), 0);
    }

    /**
     * Stores a record's dynamic data: a field it already has is updated, a new one is inserted.
     */
    public static void insertDynamicData(DynamicDataRelatable relatable, List<DynamicData> dynamicDataList) throws SQLException {
        DynamicDataDAO dao = DynamicDataDAO.getInstance();
        for (DynamicData dynamicData : dynamicDataList) {
            // Looked up by field ID within this record's type and internal ID, so the same field
            // on another record is a separate row.
            DynamicData existing = dao.readAtMostOne(dynamicData.getFieldID(), relatable.getDynamicDataRelatableType(), relatable.getInternalID());
            if (existing != null) {
                // Only the value is copied onto the stored row; the incoming object is not stored.
                existing.setValue(dynamicData.getValue());
                dao.update(existing);
            } else {
                // A new row is tied to the record before insert, so the lookup above finds it next
                // time.
                dynamicData.setRelatable(relatable);
                dao.insert(dynamicData);
            }
        }
    }

    /**
     * Replaces the dynamic screen items stored for a record with the given ones, in their order.
     */
    public static void insertDynamicScreenItems(List<DynamicScreenItem> items, DynamicScreenItemRelatable relatable) throws SQLException {
        DynamicScreenItemDao dao = DynamicScreenItemDao.getInstance();
        // All of the record's stored items are physically deleted first, so items missing from the
        // new list do not remain; an empty list leaves the record with none.
        dao.physicalDelete(dao.listForRelatable(relatable));
        for (int i = 0; i < items.size(); i++) {
            // The list index is stored as the order, e.g. the third item gets 2.
            insertDynamicScreenItem(relatable, dao, i, items.get(i));
        }
    }

    /**
     * Sets the relatable and order on the given item itself before inserting it.
     */
    public static void insertDynamicScreenItem(DynamicScreenItemRelatable relatable, DynamicScreenItemDao dao, int order,
                                               DynamicScreenItem item) throws SQLException {
        item.setRelatable(relatable);
        item.setOrder(order);
        dao.insert(item);
    }

    public static List<DynamicScreenItem> listFor(DynamicScreenItemRelatable relatable) throws SQLException {
        return DynamicScreenItemDao.getInstance().listForRelatable(relatable);
    }

    /**
     * Loads the current user's items of a user dynamic list (listUserDynamicScreenItems) and stores
     * them; offline, the stored items are returned instead.
     */
    public static void loadUserDynamicListScreen(final String rootScreenID, final LanbedexSharedPreferences sharedPreferences,
                                                 BaseServerRequestUtil serverRequestUtil, final DynamicListItemsCallback callback) {
        // Read up front and passed as is, possibly null, to every callback.
        final String listScreenID = new DynamicScreenIDs(rootScreenID).getListScreenID();
        final DynamicScreenData listScreenData = readIfExists(listScreenID);
        // Items are stored and read under this user name, together with the list screen ID and the
        // USER relatable type.
        final String username = sharedPreferences.getCurrentAuthName();

        // Offline, nothing is sent; the callback gets the items already stored for this screen and
        // user.
        if (!ConnectionUtil.getInstance().isOnline()) {
            List<DynamicScreenItem> storedItems = Transaction.get(new Transaction.Getter<List<DynamicScreenItem>>() {
                @Override
                public List<DynamicScreenItem> get() throws Exception {
                    return DynamicScreenItemDao.getInstance().listByScreenID(listScreenID, DynamicScreenItemRelatable.RELATABLE_TYPE.USER, username);
                }
            });
            callback.onDeviceOffline(storedItems, listScreenData);
            return;
        }

        // Works on a new instance made by the given util; the given util is only used to create
        // it.
        BaseServerRequestUtil requestUtil = serverRequestUtil.newInstance();
        requestUtil.init(sharedPreferences.getContext(), result -> {
            // A failed request reports its error and leaves the stored items and the loaded flag
            // as they were.
            if (!result.isSuccess()) {
                callback.onLoadFail(result.getErrorMessage());
                return;
            }
            final List<DynamicScreenItem> items = new ArrayList<>();
            JSONArray data = result.getJsonResponse().optJSONArray("data");
            Gson gson = new Gson();
            // A missing data array gives an empty list, which then replaces the stored items with
            // none. Entries that are not objects are skipped but still use up an index, so orders
            // can have gaps, e.g. 0 and 2.
            for (int i = 0; data != null && i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                if (item != null) {
                    DynamicScreenItem screenItem = gson.fromJson(item.toString(), DynamicScreenItem.class);
                    // Screen, user and type are set to the same keys the offline read uses, so
                    // these items are found again offline.
                    screenItem.setScreenID(listScreenID);
                    screenItem.setSORRelatedID(username);
                    screenItem.setRelatedType(DynamicScreenItemRelatable.RELATABLE_TYPE.USER);
                    screenItem.setOrder(i);
                    items.add(screenItem);
                }
            }
            // Stored before the loaded flag is set and the callback runs, so code reacting to
            // success reads the new items.
            Transaction.run(new Transaction.Work() {
                @Override
                public void work() throws Exception {
                    DynamicScreenItemDao.getInstance().replaceItemsForScreen(listScreenID, DynamicScreenItemRelatable.RELATABLE_TYPE.USER, username, items);
                }
            });
            sharedPreferences.setUserDynamicListLoaded(rootScreenID, true);
            callback.onLoadSuccess(items, listScreenData);
        }, null, HTTPExecutionMode.ASYNCHRONOUS);
        // init must come first, since it installs the result handler above; the request names the
        // list screen, not the root screen.
        requestUtil.sendUserDynamicScreenRequest(new JSONUserDynamicListRequest(listScreenID));
    }

    /**
     * The value of a field as the server takes it: a field without a stored value is sent as "", and
     * an SSN without its dividers.
     */
    public static String formatCustomDataForUpload(String value, FormField field) {
        if (value == null) {
            return "";
        }
        // \D removes every non-digit, e.g. 123-45-6789 becomes 123456789; other field types pass
        // through unchanged.
        return FormGenerator.SCHEMA_SSN.equals(field.getFieldType()) ? value.replaceAll("\\D", "") : value;
    }

    /**
     * The display text of the value of the field fieldID: code descriptions for code table fields,
     * dates and times in the device's format, Yes/No, amounts in the currency, and so on. A value of a
     * field that is not in fields is shown as it is.
     */
    public static String formatValue(String fieldID, String value, List<FormField> fields, Context context) {
        // A null field list leaves the value as given, null included.
        if (fields != null) {
            for (FormField field : fields) {
                // The first field with a matching ID wins.
                if (field.getFieldID().equals(fieldID)) {
                    return formatValue(field, value, context);
                }
            }
        }
        return value;
    }

    private static String formatValue(FormField field, String value, Context context) {
        // Null and empty values show as empty, whatever the field type.
        if (StringUtil.isNullOrEmpty(value)) {
            return "";
        }
        // Stays null for types not handled below, which makes the raw value the result at the end.
        String formatted = null;
        switch (field.getFieldType()) {
            case FormGenerator.SCHEMA_KEY_SPINNER:
            case FormGenerator.SCHEMA_KEY_NOTE_TYPE:
                // Note type fields always use the DMNoteType table; spinners use their own code
                // table.
                String table = FormGenerator.SCHEMA_KEY_NOTE_TYPE.equals(field.getFieldType()) ? "DMNoteType" : field.getCodeTableName();
                StringBuilder descriptions = new StringBuilder();
                // A multi-select value holds its codes separated by spaces.
                for (String code : value.trim().split("\\s+")) {
                    CodeLookupEntry entry = CodeLookupCollection.getInstance().get(table, code);
                    // Descriptions are joined with a comma and a space, in the order the codes
                    // appear.
                    descriptions.append(descriptions.length() > 0 ? ", " : "").append(entry.getValue());
                }
                formatted = descriptions.toString();
                break;
            case FormGenerator.SCHEMA_KEY_CHECKBOX:
            case FormGenerator.SCHEMA_KEY_SWITCH:
                // Only the exact value "1" is Yes; any other non-empty value is No.
                formatted = context.getString("1".equals(value) ? R.string.yes : R.string.no);
                break;
            case FormGenerator.SCHEMA_KEY_DATEPICKER:
                formatted = DateUtil.getSystemFormattedDate(context, value);
                break;
            case FormGenerator.SCHEMA_KEY_DATE_TIME_PICKER:
                Date dateTime = DateUtil.parseUTCDateTimeString(value);
                // A date-time that does not parse leaves formatted null, so the raw value is
                // shown.
                formatted = dateTime == null ? null : DateUtil.getSystemFormattedHumanReadableDateTime(context, dateTime);
                break;
            case FormGenerator.SCHEMA_KEY_TIME_PICKER:
                formatted = new DateUtil().getFormattedTime(context, DateUtil.parseStringAsTime(value));
                break;
            case FormGenerator.SCHEMA_MONEY:
                try {
                    // Parsed as a double and formatted in the currency saved in the preferences.
                    formatted = MoneyUtil.format(CurrencyCodePreference.loadPreference(context).get(), Double.parseDouble(value));
                } catch (NumberFormatException ignored) {
                    // shown as entered
                }
                break;
            case FormGenerator.SCHEMA_MONTH_YEAR:
                // Expects month and year separated by one space, e.g. "3 2027" gives month 3 and
                // year 2027.
                String[] monthYear = value.split(" ");
                formatted = CreditCardView.formatExpireDate(context, Integer.parseInt(monthYear[0]), Integer.parseInt(monthYear[1]));
                break;
            case FormGenerator.SCHEMA_SSN:
                // A masked SSN shows only its last four digits.
                if (field.isMask() && value.length() > 4) {
                    // Every digit before the last four becomes a bullet and other characters stay,
                    // e.g. 123-45-6789 shows as •••-••-6789.
                    formatted = value.substring(0, value.length() - 4).replaceAll("\\d", "\u2022") + value.substring(value.length() - 4);
                }
                break;
            default:
                break;
        }
        // An empty formatting result also falls back to the raw value.
        return StringUtil.isNullOrEmpty(formatted) ? value : formatted;
    }

    public static View formatFieldView(HashMap<String, String> values, Context context, LayoutInflater inflater, FormField field,
                                       LinearLayout layout, int position, List<CaseWorker> caseWorkers, List<CaseWorker> placementWorkers,
                                       LanbedexSharedPreferences sharedPreferences, Map<String, DataProvider> dataProviders) {
        // Passes no metadata, so address values get no directions action.
        return formatFieldView(values, context, inflater, field, layout, position, null, caseWorkers, placementWorkers, sharedPreferences, dataProviders);
    }

    /**
     * Builds the read-only row of a field: its label and display value, or a divider with its label.
     * Email, phone, URL and located address values open their app when tapped, and a case worker
     * field offers the worker's contacts. A data provider for the field takes the place of that.
     */
    public static View formatFieldView(HashMap<String, String> values, Context context, LayoutInflater inflater, FormField field,
                                       LinearLayout layout, int position, Map<String, Object> metaDataMap, List<CaseWorker> caseWorkers,
                                       List<CaseWorker> placementWorkers, LanbedexSharedPreferences sharedPreferences,
                                       Map<String, DataProvider> dataProviders) {
        // The hint stands in for a missing label.
        String label = StringUtil.isNullOrEmpty(field.getLabel()) ? field.getHint() : field.getLabel();
        String fieldType = field.getFieldType();

        if (FormGenerator.SCHEMA_DIVIDER.equals(fieldType)) {
            // Dividers carry no value and skip all the value handling below; one without a label
            // hides its text.
            View divider = inflater.inflate(R.layout.dynamic_form_divider, layout, false);
            TextView dividerLabel = divider.findViewById(R.id.divider_label);
            dividerLabel.setText(label);
            dividerLabel.setVisibility(StringUtil.isNullOrEmpty(label) ? View.GONE : View.VISIBLE);
            return divider;
        }

        // A missing values map or field ID gives null, which formatValue shows as empty.
        final String value = values == null ? null : values.get(field.getFieldID());
        DynamicDataRow row = (DynamicDataRow) inflater.inflate(R.layout.row_dynamic_details_form, layout, false);
        ((TextView) row.findViewById(R.id.row_dynamic_details_form_label)).setText(label);
        // An empty label hides the label view rather than leaving a blank line.
        row.setLabelVisibility(!StringUtil.isNullOrEmpty(label));
        row.setValue(formatValue(field, value, context));
        // Hidden rows are still built, formatted and passed to a provider; only their visibility
        // is gone.
        if (field.isHidden() || (field.isHiddenWhenEmpty() && StringUtil.isNullOrEmpty(value))) {
            row.setVisibility(View.GONE);
        }

        DataProvider dataProvider = null;
        if (dataProviders != null) {
            // A provider for the exact field ID beats one for the field type; because of
            // containsKey, an ID mapped to null also blocks the type's provider and leaves the
            // default handling.
            dataProvider = dataProviders.containsKey(field.getFieldID()) ? dataProviders.get(field.getFieldID()) : dataProviders.get(fieldType);
        }
        if (dataProvider != null) {
            dataProvider.provide(row, field);
        } else if (!StringUtil.isNullOrEmpty(value)) {
            switch (fieldType) {
                case FormGenerator.SCHEMA_KEY_EMAIL:
                    row.setOnRowClickListener(new EmailClickListener(value));
                    break;
                case FormGenerator.SCHEMA_KEY_PHONE_NUMBER:
                    row.setOnRowClickListener(new PhoneNumberClickListener(value));
                    break;
                case FormGenerator.SCHEMA_URL:
                    row.setOnRowClickListener(new OnURLClickListener(value));
                    break;
                case FormGenerator.SCHEMA_KEY_ADDRESS:
                    Object metaData = metaDataMap == null ? null : metaDataMap.get(field.getFieldID());
                    // Directions need an Activity context and numeric latitude and longitude in
                    // the field's metadata map; otherwise the address row gets no tap action.
                    if (context instanceof Activity && metaData instanceof Map
                            && ((Map<?, ?>) metaData).get("latitude") instanceof Number && ((Map<?, ?>) metaData).get("longitude") instanceof Number) {
                        DMLocation location = new DMLocation(value, ((Number) ((Map<?, ?>) metaData).get("latitude")).doubleValue(),
                                ((Number) ((Map<?, ?>) metaData).get("longitude")).doubleValue());
                        row.setOnRowClickListener(new DirectionsClickListener((Activity) context, location));
                    }
                    break;
                case FormGenerator.SCHEMA_CASE_WORKER:
                case FormGenerator.SCHEMA_PLACEMENT_WORKER:
                    // The value is a user name: every worker in the list for this field type with
                    // exactly that name is collected.
                    List<CaseWorker> workers = FormGenerator.SCHEMA_CASE_WORKER.equals(fieldType) ? caseWorkers : placementWorkers;
                    List<CaseWorker> valueWorkers = new ArrayList<>();
                    for (int i = 0; workers != null && i < workers.size(); i++) {
                        if (value.equals(workers.get(i).getUserName())) {
                            valueWorkers.add(workers.get(i));
                        }
                    }
                    // With no matching worker the row keeps the value from formatValue.
                    if (!valueWorkers.isEmpty()) {
                        formatCaseWorkerField(valueWorkers, row, row.getValueView(), sharedPreferences.getCurrentAuthName(), field);
                    }
                    break;
                default:
                    break;
            }
        }
        return row;
    }

    /**
     * Shows the workers' names as the value. A single worker other than the current user makes the
     * row offer the worker's contacts.
     */
    public static void formatCaseWorkerField(List<CaseWorker> caseWorkers, DynamicDataRow row, TextView valueView,
                                             String currentCaseworkerName, FormField field) {
        // Null entries are skipped; names are joined with a comma and a space.
        StringBuilder names = new StringBuilder();
        for (CaseWorker caseWorker : caseWorkers) {
            if (caseWorker != null) {
                names.append(names.length() > 0 ? ", " : "").append(caseWorker.getFullName());
            }
        }
        // Replaces whatever text the value view held.
        valueView.setText(names);

        CaseWorker caseWorker = caseWorkers.size() == 1 ? caseWorkers.get(0) : null;
        // Only a single worker gets a contact action, and not when that worker is the current
        // user; user names are compared ignoring case.
        if (caseWorker != null && !caseWorker.getUserName().equalsIgnoreCase(currentCaseworkerName)) {
            final List<Contact> contacts = getContacts(row.getContext(), caseWorker.getFullName(), caseWorker.getMobilePhoneNumber(),
                    caseWorker.getLandlinePhoneNumber(), caseWorker.getEmailAddress(), true);
            if (!contacts.isEmpty()) {
                // The contact list is built once here and shown again on every tap.
                row.setOnRowClickListener(v -> showContacts(v.getContext(), contacts));
            }
        }
    }

    /**
     * The ways to reach a person: call and text a mobile number, call a phone number, email; each
     * with its number or address as subtitle when showSubtitles is set.
     */
    public static List<Contact> getContacts(Context context, String name, String mobilePhoneNumber, String phoneNumber,
                                            String emailAddress, boolean showSubtitles) {
        List<Contact> contacts = new ArrayList<>();
        // A mobile number gives two choices, call and text, ahead of the phone number and email;
        // empty or null details add nothing, so the list can be empty.
        if (!StringUtil.isNullOrEmpty(mobilePhoneNumber)) {
            contacts.add(new PhoneContact(context.getString(R.string.dynamic_contact_call_mobile), mobilePhoneNumber, showSubtitles));
            contacts.add(new SMSContact(context.getString(R.string.dynamic_contact_text_mobile), mobilePhoneNumber, showSubtitles));
        }
        if (!StringUtil.isNullOrEmpty(phoneNumber)) {
            contacts.add(new PhoneContact(context.getString(R.string.dynamic_contact_call), phoneNumber, showSubtitles));
        }
        if (!StringUtil.isNullOrEmpty(emailAddress)) {
            contacts.add(new EmailContact(context.getString(R.string.dynamic_contact_email), emailAddress, showSubtitles));
        }
        return contacts;
    }

    /**
     * Lists the contacts to choose from; the chosen one is opened.
     */
    public static void showContacts(Context context, final List<Contact> contacts) {
        // Each entry shows its label, with the subtitle on a second line when there is one.
        CharSequence[] items = new CharSequence[contacts.size()];
        for (int i = 0; i < items.length; i++) {
            Contact contact = contacts.get(i);
            items[i] = contact.getSubtitle() == null ? contact.getLabel() : contact.getLabel() + "\n" + contact.getSubtitle();
        }
        // The tapped index matches the contacts order; the dialog's list view is passed as the
        // clicked view.
        new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> contacts.get(which).onClick(((AlertDialog) dialog).getListView()))
                .show();
    }
}
