/*
 * Names the case summary table and its columns for the opened and closed dates, a full-details
 * view setting and the type.
 */
package com.lanbedex.dm.framework.db.tables;

public class CaseSummaryTable {
    public static final String TABLE_NAME = "CaseSummary";
    public static final String COLUMN_DATE_OPENED = "dateOpened";
    public static final String COLUMN_DATE_CLOSED = "dateClosed";
    public static final String COLUMN_VIEW_FULL_CASE_DETAILS = "viewFullCaseDetails";
    public static final String COLUMN_TYPE = "type";
}
