/*
 * ORMLite entity for one filled-in form: its form data text, a stored summary and a link to the
 * form type version it was filled from. When inMemory is false, getters refresh the linked version
 * through FormTypeVersionDao before use; when true, the object is used as set with no database
 * access. replaceInternalClientIDs rewrites client placeholders in the data and saves the change
 * through FormInstanceDao.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.utils.StringUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

import org.raltalor.collect.android.logic.FormController;
import org.w3c.dom.Element;

@DatabaseTable
public final class FormInstance {

    @DatabaseField(generatedId = true)
    private long internalFormInstanceID;
    @DatabaseField(canBeNull = true, foreign = true)
    private FormTypeVersion formTypeVersion;
    @DatabaseField(canBeNull = true)
    private String formData;
    @DatabaseField(canBeNull = true)
    private String summary;

    /**
     * Not a database column; true marks an instance built outside the database so the refresh
     * calls are skipped.
     */
    private boolean inMemory = false;

    public long getInternalID() {
        return internalFormInstanceID;
    }

    public FormTypeVersion getFormTypeVersion() throws SQLException {
        // ORMLite loads a foreign field with only its ID, so the refresh fills in the version's
        // other columns.
        if (!isInMemory())
            FormTypeVersionDao.getInstance().refresh(formTypeVersion);
        return formTypeVersion;
    }

    public void setFormTypeVersion(FormTypeVersion formTypeVersion) {
        this.formTypeVersion = formTypeVersion;
    }

    public String getFormData() {
        return formData;
    }

    public void setFormData(String formData) {
        this.formData = formData;
    }


    /**
     * The summary changes only when updateSummary is true, the data is non-empty and the
     * summary_display_text lookup returns an element; otherwise the previous summary remains.
     */
    public void setFormData(String formData, boolean updateSummary) {
        this.formData = formData;
        if (updateSummary) {
            if (!StringUtil.isNullOrEmpty(formData)) {
                Element res = FormController.getElementFromData(formData, "summary_display_text");
                if (res != null) {
                    String data = res.getTextContent();
                    this.summary = data;
                }
            }
        }

    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getFormDataDir() throws SQLException {
        if (!isInMemory())
            FormTypeVersionDao.getInstance().refresh(formTypeVersion);
        // For form type name intake, version 3 and internal ID 41 this gives
        // forminstances/intake_3_41, with the platform separator after forminstances; getFormType
        // may itself refresh the form type.
        return "forminstances" +
                File.separator +
                formTypeVersion.getFormType().getName()
                + "_" +
                formTypeVersion.getFormTypeVersionNumber()
                + "_" + getInternalID();
    }

    // Replaces internal client ID placeholders (ICID{id}) with the clients' SOR IDs
    public String replaceInternalClientIDs(List<Client> clients) throws SQLException{
        String formData = getFormData();
        // Clients whose SOR ID is null or empty keep their placeholders. Example: data
        // <c>ICID{12}</c> and a client with internal ID 12 and SOR ID C-900 become <c>C-900</c>.
        if (clients != null && clients.size()>0 && formData.contains("ICID{")) {
            for (Client client : clients) {
                String clientCOID = client.getSORID();
                if (!StringUtil.isNullOrEmpty(clientCOID)) {
                    formData = formData.replaceAll("ICID\\{" + client.getInternalID() + "\\}", clientCOID);
                }
            }
            // Saves only when some replacement happened, so unchanged data causes no database
            // write; the rewritten text is returned either way.
            if (!formData.equals(getFormData())) {
                setFormData(formData);
                FormInstanceDao.getInstance().update(this);
            }
        }
        return formData;
    }

    public boolean isInMemory() {
        return inMemory;
    }

    public void setInMemory(boolean inMemory) {
        this.inMemory = inMemory;
    }

}
