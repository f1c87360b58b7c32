/*
 * Persists a back end system's reference and name, plus a foreign link to the FormType that
 * describes its connection form. Reading the form type always goes through FormTypeDao first, so
 * every call can throw SQLException.
 */
package com.lanbedex.citizenframeworklib.data.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.lanbedex.dm.framework.db.FormType;
import com.lanbedex.dm.framework.db.FormTypeDao;

import java.sql.SQLException;

/**
 * Configuration of a back end system the user can connect an account on: its name and the form
 * that collects the connection details.
 */
@DatabaseTable
public class BackEndSystemConfiguration {

    @DatabaseField(generatedId = true)
    private long internalID;

    @DatabaseField
    private String reference;

    @DatabaseField
    private String name;

    /**
     * foreign = true makes ORMLite store only the FormType's ID in this row. On load, it builds a
     * FormType that holds just that ID.
     */
    @DatabaseField(foreign = true)
    private FormType formType;

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFormType(FormType formType) {
        this.formType = formType;
    }

    /**
     * Only the form type's ID is kept here; the form types live in the user database, so the rest
     * is read from there on each call.
     */
    public FormType getFormType() throws SQLException {
        // The result of refresh is ignored and the same formType reference is returned, so the
        // reloaded values must end up in that object itself.
        FormTypeDao.getInstance().refresh(formType);
        return formType;
    }
}
