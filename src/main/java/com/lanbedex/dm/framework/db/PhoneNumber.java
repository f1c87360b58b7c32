package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.db.relatables.PhoneRelatable;
import com.lanbedex.dm.framework.db.relatables.PhoneRelatableDao;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

/**
 * Represents a Phone number held against a PhoneRelatable.
 */
@DatabaseTable
public final class PhoneNumber extends LogicallyDeletable implements Uploadable, DynamicDataRelatable {

	/**
	 * Used as the column name in queries, so it has to match the name of the relatableID field,
	 * which has no explicit columnName.
	 */
	public static final String COLUMN_NAME_RELATABLE_ID = "relatableID";

	/**
	 * Must match the sorPhoneNumberID field name, since that field takes its default column name.
	 */
	public static final String COLUMN_NAME_SOR_ID = "sorPhoneNumberID";

	public static final String COLUMN_NAME_DESCRIPTION = "description";

	public static final String COLUMN_NAME_ORDER = "order";

	/**
	 * Must match the relatedType field name; the DAO filters on it together with the relatable ID.
	 */
	public static final String COLUMN_NAME_RELATABLE_TYPE = "relatedType";

	private static final String DM_PHONE_NUMBER_TYPE_CODE_TABLE = "DMPhoneType";

	@DatabaseField(generatedId = true)
	private long internalPhoneNumberID;

	@DatabaseField(canBeNull = false)
	private String phoneNumber;

	/**
	 * A primitive boolean is never null in memory, so canBeNull has effect only on the column
	 * definition.
	 */
	@DatabaseField(canBeNull = true)
	private boolean readOnly;

	/**
	 * This is only an ID, not a foreign reference; it needs relatedType to say which table it
	 * points into.
	 */
	@DatabaseField
	private long relatableID;

	@DatabaseField
	private String sorPhoneNumberID;

	@DatabaseField(columnName = COLUMN_NAME_DESCRIPTION)
	private String description;

	@DatabaseField(columnName = COLUMN_NAME_ORDER)
	private int order;

	@DatabaseField(canBeNull = true)
	private String phoneType;

	/**
	 * A null type means no owner: getPhoneRelatable returns null without querying.
	 */
	@DatabaseField
	private PhoneRelatable.RelatableType relatedType;

	@Override
	public boolean isCustomDataLoaded() {
		// There is no lazily loaded custom data to fetch, so this always reports loaded.
		return true;
	}

	@Override
	public void update() throws SQLException {
		// does nothing.
	}

	/**
	 * Get the ID of the row in the local database
	 * 
	 * @return the ID
	 */
	public long getInternalPhoneNumberID() {
		return internalPhoneNumberID;
	}

	/**
	 * Get the phone number
	 * 
	 * @return
	 */
	public String getPhoneNumber() {
		return phoneNumber;
	}

	/**
	 * Set the phone number.
	 * 
	 * @param phoneNumber
	 */
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/**
	 * Set the ID of the row in the system of record.
	 * 
	 * @param sorPhoneID
	 */
	public void setSORPhoneNumberID(String sorPhoneID) {
		this.sorPhoneNumberID = sorPhoneID;
	}

	public PhoneRelatable getRelatable() throws SQLException {
		return getPhoneRelatable();
	}

	/**
	 * Set the relatable to which this phone number belongs;
	 * 
	 * @param relatable
	 */
	public void setRelatable(PhoneRelatable relatable) {
		// Both values come from the same relatable, so the ID and the type always change together;
		// a null relatable throws here.
		this.relatableID = relatable.getInternalID();
		this.relatedType = relatable.getPhoneRelatableType();
	}

	@Override
	public long getInternalID() {
		return this.internalPhoneNumberID;
	}

	@Override
	public void setSORID(final String newID) {
		this.sorPhoneNumberID = newID;
	}

	@Override
	public String getSORID() {
		return this.sorPhoneNumberID;
	}

	/**
	 * Getter for phone id
	 * 
	 * @return the ID of the phone number in the system of record
	 */
	public String getPhoneID() {
		return sorPhoneNumberID;
	}

	/**
	 * Getter for phone type
	 * 
	 * @return the phone type code
	 */
	public String getPhoneType() {
		return phoneType;
	}

	/**
	 * Get the phone relatable (if any) to which this phone number belongs.
	 * 
	 * @return the relatable or null
	 * @throws SQLException
	 */
	public PhoneRelatable getPhoneRelatable() throws SQLException {
		if (relatedType == null) {
			return null;
		} else {
			// The ID alone can't be looked up, because different relatable types can share
			// internal IDs.
			return PhoneRelatableDao.getInstance().getRelatable(this.relatableID, this.relatedType);
		}
	}

	/**
	 * Setter for phone type
	 * 
	 * @param phoneType
	 */
	public void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	@Override
	public DynamicDataRelatable.RelatableType getDynamicDataRelatableType() {
		return DynamicDataRelatable.RelatableType.PHONE_NUMBER;
	}

	@Override
	public List<DynamicData> getDynamicData() {
		// The DAO call throws SQLException, so it runs inside Transaction.get, which wraps the
		// checked exception.
		return Transaction.get(new Transaction.Getter<List<DynamicData>>() {
			@Override
			public List<DynamicData> get() throws Exception {
				return DynamicDataDAO.getInstance().listByRelatable(PhoneNumber.this);
			}
		});
	}

	/**
	 * Method for whether the phone number can be edited
	 * 
	 * @return isReadOnly
	 */
	@Override
	public boolean isReadOnly() {
		return readOnly;
	}

	@Override
	public String getReference() {
		return null; // not implemented.
	}

	@Override
	public ClientRelatable getClientRelatable() {
		// The lookup runs in a transaction so this override can drop the checked SQLException.
		final PhoneRelatable relatable = Transaction.get(new Transaction.Getter<PhoneRelatable>() {
			@Override
			public PhoneRelatable get() throws Exception {
				return getPhoneRelatable();
			}
		});
		// An owner that isn't a ClientRelatable is treated the same as having no owner.
		if (relatable instanceof ClientRelatable) {
			return (ClientRelatable) relatable;
		}
		return null;
	}

	/**
	 * Set this datum to read only.
	 * 
	 * @param readOnly
	 */
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * This phone type at this number, localised.
	 * 
	 * @return
	 */
	public String getLocalisedPhoneType() {
		// A null or empty code returns null at once, with no lookup in the code table.
		if (StringUtil.isNullOrEmpty(phoneType)) {
			return null;
		} else {
			// The code table is fixed to the phone type table; an unknown code makes get return
			// whatever the collection gives for a miss, so getValue may fail here.
			return CodeLookupCollection.getInstance().get(DM_PHONE_NUMBER_TYPE_CODE_TABLE, phoneType).getValue();
		}
	}

	/**
	 * Get the description, if any.
	 * 
	 * @return the description, or null if none;
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Set the description. This can be null.
	 * 
	 * @param description
	 */
	public void setDescription(String description) {
		this.description = description;
	}
}
