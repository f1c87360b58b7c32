/*
 * Abstract ORMLite-mapped record for a person placed with a provider, holding name, gender, birth
 * date, age, start date, display order and a read-only flag, linked to its provider through the
 * numeric providerID column. Custom fields live outside these columns as DynamicData rows tied to
 * this record; getDynamicData fetches them through DynamicDataDAO inside Transaction.get.
 * getDataMap reads a screen definition and builds a field-ID-to-value map from both sources.
 * Because getDataMap calls getDynamicData, every call to getDataMap runs one dynamic-data query.
 */
package com.lanbedex.dm.framework.db;

import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.models.FormField;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * Concrete subclasses supply the table; ProviderClientDao.list skips rows whose recordStatus
 * column equals "deleted".
 */
public abstract class ProviderClient extends LogicallyDeletable implements Uploadable, DynamicDataRelatable
{
	/**
	 * Holds the Java default 0 until ORMLite creates the row and writes the generated key back.
	 */
	@DatabaseField(generatedId = true, columnName = "internalID")
	private long internalID;


	/**
	 * Numeric link to the owning provider; ProviderClientDao.list filters on this column.
	 */
	@DatabaseField(columnName = "providerID")
	private long providerID;

	@DatabaseField(columnName = "firstName")
	private String firstName;

	@DatabaseField(columnName = "lastName")
	private String lastName;

	/**
	 * Stored separately from firstName and lastName; nothing in this class derives it from them.
	 */
	@DatabaseField(columnName = "fullName")
	private String fullName;

	/**
	 * System-of-record identifier; ProviderClientDao.readAtMostOneBySORID looks rows up by it.
	 */
	@DatabaseField(columnName = "sorID")
	private String sorID;

	@DatabaseField(columnName = "genderRaw")
	private String genderRaw;

	@DatabaseField(columnName = "genderLocalised")
	private String genderLocalised;

	@DatabaseField(columnName = "dateOfBirth")
	private String dateOfBirth;

	@DatabaseField(columnName = "age")
	private int age;

	@DatabaseField(columnName = "startDate")
	private String startDate;

	@DatabaseField(columnName = "readOnly")
	private boolean readOnly;

	@DatabaseField(columnName = "order")
	private int order;

	@Override
	public long getInternalID()
	{
		return internalID;
	}

	@Override
	public void setSORID(String sorID)
	{
		this.sorID = sorID;
	}

	@Override
	public String getSORID()
	{
		return sorID;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public String getLastName()
	{
		return lastName;
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}

	public String getStartDate()
	{
		return startDate;
	}

	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
	}

	public long getProviderID()
	{
		return providerID;
	}

	public void setProviderID(long providerID)
	{
		this.providerID = providerID;
	}

	public String getGenderRaw()
	{
		return genderRaw;
	}

	public void setGenderRaw(String genderRaw)
	{
		this.genderRaw = genderRaw;
	}

	@SuppressWarnings("unused")
	public String getGenderLocalised()
	{
		// Maps null to an empty string, unlike the other getters, which return the stored value as
		// is.
		return genderLocalised == null ? "" : genderLocalised;
	}

	public void setGenderLocalised(String genderLocalised)
	{
		this.genderLocalised = genderLocalised;
	}

	public String getDateOfBirth()
	{
		return dateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth)
	{
		this.dateOfBirth = dateOfBirth;
	}

	public int getOrder()
	{
		return order;
	}

	public void setOrder(int order)
	{
		this.order = order;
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

	public int getAge()
	{
		return age;
	}

	public void setAge(int age)
	{
		this.age = age;
	}

	@Override
	public ClientRelatable getClientRelatable()
	{
		// Null: this record exposes no client relatable.
		return null;
	}

	@Override
	public boolean isCustomDataLoaded()
	{
		// Always true; getDynamicData queries on every call rather than caching.
		return true;
	}

	@Override
	public void update() throws SQLException
	{

	}

	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}

	public String getFullName()
	{
		return fullName;
	}

	@Override
	@SuppressWarnings("NullableProblems")
	public List<DynamicData> getDynamicData()
	{
		// The query runs inside the Getter's get(), which may throw Exception; how a failure
		// surfaces depends on Transaction.get.
		return Transaction.get(new Transaction.Getter<List<DynamicData>>()
		{
			@Override
			public List<DynamicData> get() throws Exception
			{
				// ProviderClient.this passes the outer record, not the anonymous Getter, as the
				// relatable.
				return DynamicDataDAO.getInstance().listByRelatable(ProviderClient.this);
			}
		});
	}

	public HashMap<String, String> getDataMap(String viewScreenID)
	{
		// Dynamic data is fetched once, before the loop, however many fields the screen has.
		DynamicScreenData dynamicScreenData = DynamicScreenLoader.read(viewScreenID);
		List<DynamicData> dynamicDataList = getDynamicData();
		HashMap<String, String> map = new HashMap<String, String>();
		for (FormField formField : dynamicScreenData.getFields())
		{
			String key = formField.getFieldID();
			// A String switch throws NullPointerException if a field has a null ID.
			switch (key)
			{
				// The five fixed IDs read columns; "gender" takes genderRaw, not the localised
				// text, and null column values are stored as null.
				case "firstName":
					map.put(key, firstName);
					break;
				case "lastName":
					map.put(key, lastName);
					break;
				case "dateOfBirth":
					map.put(key, dateOfBirth);
					break;
				case "gender":
					map.put(key, genderRaw);
					break;
				case "startDate":
					map.put(key, startDate);
					break;
				// Any other field ID copies every dynamic entry, not just the matching one; for
				// example, two unmatched fields and three entries write the same three keys twice.
				// Entries sharing a fieldID overwrite each other, and an entry keyed like a fixed
				// field can replace that field's value depending on field order. If no screen
				// field reaches this branch, the map holds no dynamic values.
				default:
					if (dynamicDataList != null)
					{
						for (DynamicData dynamicData : dynamicDataList)
						{
							map.put(dynamicData.getFieldID(), dynamicData.getValue());
						}
					}
					break;
			}
		}
		return map;
	}

}
