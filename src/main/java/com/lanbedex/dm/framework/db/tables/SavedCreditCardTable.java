/*
 * Names the saved credit card table and its card number column.
 */
package com.lanbedex.dm.framework.db.tables;

public class SavedCreditCardTable {
    public static final String TABLE_NAME = "savedCreditCard";
    public static final String COLUMN_CARD_NUMBER = "cardNumber";
}
