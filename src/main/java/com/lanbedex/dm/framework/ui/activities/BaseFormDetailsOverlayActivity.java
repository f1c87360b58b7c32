/*
 * Turns a record's forms into a view and edit pair. The current FormMode picks the form name,
 * title, fields and validations. The menu shows Edit in view mode when isEditable allows it, and
 * Save in edit mode. Starting values come from the record's DynamicData, matched by field ID.
 * Saving validates the form, collects its values from formGenerator, writes each one inside one
 * Transaction.run, then calls updateDatabase for the record itself and returns to view mode.
 * Subclasses supply the form names, titles, editability, the relatable and the record update.
 */
package com.lanbedex.dm.framework.ui.activities;

import android.view.Menu;
import android.view.MenuItem;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.models.Validation;
import com.lanbedex.dm.framework.utils.FormGenerator;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the details of a record on its view screen, and on its edit screen when it may be
 * edited; saving stores the fields as the record's dynamic data.
 */
public abstract class BaseFormDetailsOverlayActivity extends FormOverlayActivity {

    /**
     * Set in onCreateOptionsMenu. onPrepareOptionsMenu dereferences them without a check, so it
     * relies on that having run first.
     */
    private MenuItem editMenuItem;
    private MenuItem saveMenuItem;

    protected abstract String getViewFormName();

    protected abstract String getEditFormName();

    protected abstract String getViewScreenTitle();

    protected abstract String getEditScreenTitle();

    protected abstract boolean isEditable();

    protected abstract DynamicDataRelatable getDynamicDataRelatable();

    protected abstract void updateDatabase() throws SQLException;

    private DynamicScreenData getScreenData() {
        // Read again on every call, with no caching. listFields, listValidations and
        // getDefaultValues each trigger a read for the mode current at that moment. Example: in
        // VIEW mode getViewFormName is used; in EDIT mode getEditFormName is.
        return DynamicScreenLoader.read(getCurrentMode() == FormGenerator.FormMode.VIEW ? getViewFormName() : getEditFormName());
    }

    @Override
    protected String getScreenTitle() {
        return getCurrentMode() == FormGenerator.FormMode.VIEW ? getViewScreenTitle() : getEditScreenTitle();
    }

    @Override
    protected List<FormField> listFields() {
        return getScreenData().getFields();
    }

    @Override
    protected List<Validation> listValidations() {
        return getScreenData().getValidations();
    }

    /**
     * @return the record's stored value of each field of the screen
     */
    @Override
    protected HashMap<String, String> getDefaultValues() {
        HashMap<String, String> values = new HashMap<>();
        List<DynamicData> dynamicData = getDynamicDataRelatable().getDynamicData();
        // Example: fields A and B with stored data A="x" and B=null give {A:"x", B:""}. A field
        // with no stored data gets no entry. If two data rows share a field ID, the later one in
        // the list wins.
        for (FormField field : listFields()) {
            for (DynamicData data : dynamicData) {
                if (data.getFieldID().equals(field.getFieldID())) {
                    values.put(field.getFieldID(), data.getValue() == null ? "" : data.getValue());
                }
            }
        }
        return values;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.form_overlay, menu);
        editMenuItem = menu.findItem(R.id.form_overlay_edit);
        saveMenuItem = menu.findItem(R.id.form_overlay_save);
        // Delete is always hidden on these screens, whatever the mode.
        menu.findItem(R.id.form_overlay_delete).setVisible(false);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Example: a record that isEditable refuses shows neither Edit (when viewing) nor Save;
        // one being edited shows only Save.
        editMenuItem.setVisible(isEditable() && getCurrentMode() == FormGenerator.FormMode.VIEW);
        saveMenuItem.setVisible(getCurrentMode() == FormGenerator.FormMode.EDIT);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.form_overlay_edit) {
            setCurrentMode(FormGenerator.FormMode.EDIT);
            return true;
        } else if (item.getItemId() == R.id.form_overlay_save) {
            // Handled here and reported as consumed, so the base class never sees Edit or Save.
            saveItem();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back from editing returns to viewing.
        if (getCurrentMode() == FormGenerator.FormMode.EDIT) {
            setCurrentMode(FormGenerator.FormMode.VIEW);
        } else {
            super.onBackPressed();
        }
    }

    private void saveItem() {
        // An invalid form leaves the screen in edit mode and writes nothing.
        if (!formGenerator.validateForm()) {
            return;
        }
        // Taken from the form before the transaction starts; the work inside reads only this map.
        HashMap<String, String> values = formGenerator.saveFormHashMap();
        Transaction.run(new Transaction.Work() {
            @Override
            public void work() throws Exception {
                DynamicDataRelatable relatable = getDynamicDataRelatable();
                // Read once, before any insert. A row inserted during this save is not in the
                // list, but HashMap keys are unique, so each field ID is written at most once per
                // save.
                List<DynamicData> dataList = relatable.getDynamicData();
                DynamicDataDAO dynamicDataDAO = DynamicDataDAO.getInstance();
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    updateCustomField(relatable, dataList, entry, dynamicDataDAO);
                }
                // Comes after the field writes, inside the same Transaction.run.
                updateDatabase();
            }
        });
        // Back in view mode, the screen data is read from the view form again.
        setCurrentMode(FormGenerator.FormMode.VIEW);
    }

    /**
     * Stores one field: a value the record already has is updated, a new one is added.
     */
    protected void updateCustomField(DynamicDataRelatable relatable, List<DynamicData> dataList,
                                     Map.Entry<String, String> entry, DynamicDataDAO dynamicDataDAO) throws SQLException {
        // The first row whose field ID equals the key gets the new value and is updated; the
        // method then returns. Example: key "notes" with an existing row updates that row, while
        // key "notes" with no row falls through to the insert below.
        for (DynamicData data : dataList) {
            if (entry.getKey().equals(data.getFieldID())) {
                data.setValue(entry.getValue());
                dynamicDataDAO.update(data);
                return;
            }
        }
        // The new row is tied to the relatable so getDynamicData can return it later; dataList is
        // not changed.
        DynamicData data = new DynamicData();
        data.setRelatable(relatable);
        data.setFieldID(entry.getKey());
        data.setValue(entry.getValue());
        dynamicDataDAO.insert(data);
    }
}
