/*
 * Holds two table names, OthersInHome and LicensedAdults, that share one set of column names for
 * people linked to a provider, so queries on either table use the same constants.
 */
package com.lanbedex.dm.framework.db.tables;

public class ProviderClientTable {
    public static final String OTHERS_IN_HOME_TABLE_NAME = "OthersInHome";
    public static final String LICENSED_ADULT_TABLE_NAME = "LicensedAdults";

    /**
     * order is a reserved SQL keyword and must be quoted in statements.
     */
    public static final String COLUMN_NAME_ORDER = "order";
    public static final String COLUMN_NAME_INTERNAL_ID = "internalID";
    public static final String COLUMN_NAME_FIRST_NAME = "firstName";
    public static final String COLUMN_NAME_LAST_NAME = "lastName";
    public static final String COLUMN_NAME_AGE = "age";
    public static final String COLUMN_NAME_DATE_OF_BIRTH = "dateOfBirth";
    public static final String COLUMN_NAME_PROVIDER_ID = "providerID";
    public static final String COLUMN_NAME_SOR_ID = "sorID";
    /**
     * Gender is stored both as a raw value and in localised form.
     */
    public static final String COLUMN_NAME_GENDER_RAW = "genderRaw";
    public static final String COLUMN_NAME_GENDER_LOCALISED = "genderLocalised";
    public static final String COLUMN_NAME_START_DATE = "startDate";
    public static final String COLUMN_NAME_FULL_NAME = "fullName";
    public static final String COLUMN_NAME_READ_ONLY = "readOnly";
}
