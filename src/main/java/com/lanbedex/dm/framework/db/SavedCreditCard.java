/*
 * Maps a stored payment card to an ORMLite table whose name and card-number column come from
 * SavedCreditCardTable. The other fields use their own names as column names. The id is generated
 * on insert, and every value, the expiry included, is kept as a plain string.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.tables.SavedCreditCardTable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A payment card kept in the user's own database; the security code is never stored.
 */
@DatabaseTable(tableName = SavedCreditCardTable.TABLE_NAME)
public class SavedCreditCard {
	@DatabaseField(generatedId = true)
	private long id;

	@DatabaseField(columnName = SavedCreditCardTable.COLUMN_CARD_NUMBER)
	private String cardNumber;

	@DatabaseField
	private String cardHolder;

	/** "MM/yy" */
	@DatabaseField
	private String expiry;

	@DatabaseField
	private String cardType;

	/**
	 * ORMLite builds objects through this no-argument constructor when it reads rows.
	 */
	public SavedCreditCard() {
	}

	public long getId() {
		return id;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCardHolder() {
		return cardHolder;
	}

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	public String getExpiry() {
		return expiry;
	}

	public void setExpiry(String expiry) {
		this.expiry = expiry;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
}
