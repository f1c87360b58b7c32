/*
 * ORMLite table "providerSummary" with one summary row per provider: address, coordinates, start
 * date, adult lists, add-permission flags and open-place count. The String providerID doubles as
 * the SOR ID, so setSORID and getSORID read and write that one column. As a DynamicDataRelatable
 * tagged PROVIDER, it keeps custom fields as DynamicData rows fetched through DynamicDataDAO
 * inside Transaction.get on each call. Client relatable, reference, update and the loaded flag are
 * fixed.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

@SuppressWarnings({"UnusedDeclaration", "NullableProblems"})
@DatabaseTable(tableName = "providerSummary")
public class ProviderSummary implements DynamicDataRelatable, Uploadable
{
	@DatabaseField(generatedId = true, columnName = "internalID")
	private long internalID;

	// A String here, unlike the long providerID on ProviderClient and ProviderContact.
	@DatabaseField(columnName = "providerID")
	private String providerID;

	// The Java name otherAdults maps to the "otherPeople" column; its accessors follow the Java
	// name.
	@DatabaseField(columnName = "otherPeople")
	private String otherAdults;

	@DatabaseField(columnName = "licensedAdults")
	private String licensedAdults;

	@DatabaseField(columnName = "address")
	private String address;

	// Boxed Double, so latitude and longitude can be null when not known.
	@DatabaseField(columnName = "longitude")
	private Double longitude;

	@DatabaseField(columnName = "latitude")
	private Double latitude;

	@DatabaseField(columnName = "startDate")
	private String startDate;

	@DatabaseField(columnName = "addLicensedAdults")
	private boolean addLicensedAdults;

	@DatabaseField(columnName = "addOtherPeople")
	private boolean addOtherPeople;

	@DatabaseField(columnName = "readOnly")
	private boolean readOnly;

	// A newly built object holds -1 rather than 0 until set or loaded.
	@DatabaseField(columnName = "numberOpenPlaces")
	private int numberOpenPlaces = -1;

	@Override
	public long getInternalID()
	{
		return internalID;
	}

	@Override
	public void setSORID(String sorID)
	{
		// Delegates so that the SOR ID and providerID stay one value.
		setProviderID(sorID);

	}

	@Override
	public String getSORID()
	{
		return providerID;
	}

	public void setProviderID(String providerID)
	{
		this.providerID = providerID;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public Double getLongitude()
	{
		return longitude;
	}

	public Double getLatitude()
	{
		return latitude;
	}

	public void setLongitude(Double longitude)
	{
		this.longitude = longitude;
	}

	public void setLatitude(Double latitude)
	{
		this.latitude = latitude;
	}

	@SuppressWarnings("unused")
	public String getStartDate()
	{
		return startDate;
	}

	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
	}

	@Override
	public RelatableType getDynamicDataRelatableType()
	{
		// Tags this record's dynamic data rows as belonging to a provider.
		return RelatableType.PROVIDER;
	}

	@Override
	public List<DynamicData> getDynamicData()
	{
		// The query runs in the Getter callback; failure handling is left to Transaction.get.
		return Transaction.get(new Transaction.Getter<List<DynamicData>>()
		{
			@Override
			public List<DynamicData> get() throws Exception
			{
				// ProviderSummary.this passes the outer summary, not the Getter, as the relatable.
				return DynamicDataDAO.getInstance().listByRelatable(ProviderSummary.this);
			}
		});
	}

	@SuppressWarnings("unused")
	public String getLicensedAdults()
	{
		return licensedAdults;
	}

	public void setLicensedAdults(String licensedAdults)
	{
		this.licensedAdults = licensedAdults;
	}

	@SuppressWarnings("unused")
	public String getOtherAdults()
	{
		return otherAdults;
	}

	public void setOtherAdults(String otherAdults)
	{
		this.otherAdults = otherAdults;
	}

	@Override
	public boolean isReadOnly()
	{
		return readOnly;
	}

	public void setReadOnly(boolean readOnly)
	{
		this.readOnly = readOnly;
	}

	public void setAddLicensedAdults(boolean addLicensedAdults)
	{
		this.addLicensedAdults = addLicensedAdults;
	}

	public boolean isAddLicensedAdults()
	{
		return addLicensedAdults;
	}

	public void setAddOtherPeople(boolean addOtherPeople)
	{
		this.addOtherPeople = addOtherPeople;
	}

	public boolean isAddOtherPeople()
	{
		return addOtherPeople;
	}

	public int getNumberOpenPlaces()
	{
		return numberOpenPlaces;
	}

	public void setNumberOpenPlaces(int numberOpenPlaces)
	{
		this.numberOpenPlaces = numberOpenPlaces;
	}

	@Override
	public ClientRelatable getClientRelatable()
	{
		// No client relatable and no reference are exposed.
		return null;
	}

	@Override
	public String getReference()
	{
		return null;
	}

	@Override
	public boolean isCustomDataLoaded()
	{
		// Always true; getDynamicData queries on each call.
		return true;
	}

	@Override
	public void update() throws SQLException
	{

	}

}
