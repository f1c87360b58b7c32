/*
 * Constants naming the programs table and its columns, shared by code that builds queries on
 * program rows or maps them.
 */
package com.lanbedex.citizenframeworklib.data.db.tables

object ProgramTable {
    const val TABLE_NAME = "programs"
    const val COLUMN_INTERNAL_ID = "internalID"
    /**
     * The column is named order, which is an SQL keyword, so raw SQL that uses it must quote it.
     */
    const val COLUMN_ORDER = "order"
    const val COLUMN_SOR_ID = "sorID"
    const val COLUMN_TYPE = "type"
    const val COLUMN_STATUS = "status"
    const val COLUMN_REFERENCE = "reference"
    const val COLUMN_CAN_WITHDRAW_APPLICATION = "canWithdrawApplication"
    const val COLUMN_CUSTOM_DATA = "customData"
    const val COLUMN_RELATED_TYPE = "relatedType"
    const val COLUMN_RELATED_ID = "relatedID"
    /**
     * The stored column name is withdrawApplicationAlert, which is longer than the constant's name
     * suggests.
     */
    const val COLUMN_WITHDRAW_ALERT = "withdrawApplicationAlert"
    const val COLUMN_LIST_CUSTOM_BODY_TEXT = "listCustomBodyText"
    const val COLUMN_STATUS_FURTHER_INFO = "statusFurtherInfo"
}
