/*
 * ORMLite entity for a form type, unique by name, with a localized name and a link to its latest
 * version. getLatestFormTypeVersion always refreshes that link through FormTypeVersionDao, with no
 * in-memory bypass like the one FormTypeVersion has.
 */
package com.lanbedex.dm.framework.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

@DatabaseTable
public final class FormType {

    @DatabaseField(generatedId = true)
    private long internalFormTypeID;
    @DatabaseField(canBeNull = false, unique = true)
    private String name;
    @DatabaseField(canBeNull = false)
    private String localeName;
    @DatabaseField(canBeNull = true, foreign = true)
    private FormTypeVersion latestVersion;

    /**
     * Column name used by the FormTypeDao name lookups; it equals the field name ORMLite maps.
     */
    static final String COLUMN_NAME_NAME = "name";

    public long getInternalFormTypeID() {
        return internalFormTypeID;
    }

    public void setLatestVersion(FormTypeVersion latestVersion) {
        this.latestVersion = latestVersion;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public FormTypeVersion getLatestFormTypeVersion() throws SQLException {
        FormTypeVersionDao.getInstance().refresh(latestVersion);
        return latestVersion;
    }

    public String getLocaleName() {
        return localeName;
    }

    public void setLocaleName(String localeName) {
        this.localeName = localeName;
    }
}
