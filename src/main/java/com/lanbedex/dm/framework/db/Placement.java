package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * Represents a placement arrangement between a case member and a service provider.
 */
@DatabaseTable(tableName = "placements")
public class Placement implements DynamicDataRelatable {

	/**
	 * The local row key, generated on insert; placementID holds the system of record ID.
	 */
	@DatabaseField(columnName = "internalID", generatedId = true)
	private long internalID;
	
	@DatabaseField(columnName = "placementID")
	private String placementID;
	
	@DatabaseField(columnName = "providerID")
	private String providerID;

	@DatabaseField(columnName = "providerName")
	private String providerName;

	/**
	 * Dates are held as strings, exactly as given; nothing here parses or checks them.
	 */
	@DatabaseField(columnName = "startDate")
	private String startDate;
	
	@DatabaseField(columnName = "endDate")
	private String endDate;
	
	/**
	 * This holds the child's internal case member ID, which is what listForChild matches on.
	 */
	@DatabaseField(columnName = "childID")
	private long childID;
	
	@DatabaseField(columnName = "childName")
	private String childName;
	
	/**
	 * The provider's local key, which listForProvider matches on; providerID holds the SOR value.
	 */
	@DatabaseField(columnName = "providerInternalID")
	private long providerInternalID;

	@Override
	public boolean isReadOnly() {
		// not implemented.
		return false;
	}

	@Override
	public String getReference() {
		return null;
	}

	@Override
	public ClientRelatable getClientRelatable() {
		return null;
	}

	@Override
	public long getInternalID() {
		return internalID;
	}

	@Override
	public String getSORID() {
		return placementID;
	}

	@Override
	public void update() throws SQLException {
		// This saves the whole row through the DAO, so any unsaved field changes are stored too.
		PlacementDao.getInstance().update(this);
	}

	@Override
	public boolean isCustomDataLoaded() {
		return true;
	}

	/**
	 * Get the Id of this placement in the SOR.
	 * @return the Id
	 */
	public String getPlacementID() {
		return placementID;
	}

	/**
	 * Set the ID.
	 * @param placementID
	 */
	public void setPlacementID(String placementID) {
		this.placementID = placementID;
	}

	/**
	 * Get the SOR provider ID.
	 * @return
	 */
	public String getProviderID() {
		return providerID;
	}

	/**
	 * Set the SOR provider ID.
	 * @param providerID
	 */
	public void setProviderID(String providerID) {
		this.providerID = providerID;
	}

	/**
	 * Get the name of the service provider.
	 * @return
	 */
	public String getProviderName() {
		return providerName;
	}

	/**
	 * Set the name of the service provider.
	 * @param providerName
	 */
	public void setProviderName(String providerName) {
		this.providerName = providerName;
	}

	/**
	 * Get the start date
	 * @return
	 */
	public String getStartDate() {
		return startDate;
	}

	/**
	 * Set the start date
	 * @param startDate
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	/**
	 * Get the end date.
	 * @return
	 */
	public String getEndDate() {
		return endDate;
	}

	/**
	 * Set the end date.
	 * @param endDate
	 */
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * Get the child case member Id.
	 * @return
	 */
	public long getChildID() {
		return childID;
	}

	/**
	 * Set the child case member ID
	 * @param childID
	 */
	public void setChildID(long childID) {
		this.childID = childID;
	}

	/**
	 * Get the cached child name
	 * @return
	 */
	public String getChildName() {
		return childName;
	}

	/**
	 * Set the child name.
	 * @param childName
	 */
	public void setChildName(String childName) {
		this.childName = childName;
	}
	
	/**
	 * Get the internal ID of the provider.
	 * @return
	 */
	public long getProviderInternalID() {
		return providerInternalID;
	}

	/**
	 * Set the internal provider ID
	 * @param providerInternalID
	 */
	public void setProviderInternalID(long providerInternalID) {
		this.providerInternalID = providerInternalID;
	}	

	@Override
	public RelatableType getDynamicDataRelatableType() {
		return RelatableType.PLACEMENT;
	}

	@Override
	public List<DynamicData> getDynamicData() {
		return Transaction.get(new Transaction.Getter<List<DynamicData>>() {
			@Override
			public List<DynamicData> get() throws Exception {
				return DynamicDataDAO.getInstance().listByRelatable(Placement.this);
			}
		});
	}

	/**
	 * Create a hashmap of the placement fields and its dynamic data.
	 * @return
	 */
	public HashMap<String, String> getPlacementData() {
		// The four fixed fields go in first, so dynamic data with the same field ID replaces them.
		HashMap<String, String> placementMap = new HashMap<String, String>();

		// First get all dynamic data.
		List<DynamicData> dynamicData = getDynamicData();

		placementMap.put("providerName", providerName);
		placementMap.put("startDate", startDate);
		placementMap.put("endDate", endDate);
		placementMap.put("childName", childName);
		
		for (DynamicData data : dynamicData) {
			// When field IDs repeat, the last value in list order wins.
			placementMap.put(data.getFieldID(), data.getValue());
		}					

		return placementMap;
	}	
}
