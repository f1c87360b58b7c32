/*
 * Persists one row of a dynamic screen's data as a string map of field values, and builds display
 * text from that map. Each row is tied to an owning record through that record's internal id, its
 * relatable type and its SOR id. The five getFormatted...Text methods take a template from
 * DynamicScreenData, and formattedText with updatePlaceholders swaps each {key} in it for the
 * formatted value stored under key. Edit, delete and view permissions have three states per item:
 * a JSON boolean read by the nested adapter gives ENABLED or DISABLED, and a null or INHERITED
 * value lets the caller's default decide. createCopyFor clones the item onto another owner.
 */
package com.lanbedex.dm.framework.db;

import android.content.Context;

import com.lanbedex.dm.framework.data.DynamicScreenData;
import com.lanbedex.dm.framework.data.DynamicScreenLoader;
import com.lanbedex.dm.framework.db.relatables.DynamicScreenItemRelatable;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@DatabaseTable(
	tableName = "dynamicScreenItems"
)
public class DynamicScreenItem extends LogicallyDeletable implements Uploadable
{
	/**
	 * Per-action permission with a third, inherited state; toString gives the text held by each
	 * constant, which is empty for INHERITED.
	 */
	enum DynamicScreenItemActionEnablement
	{
		INHERITED(""), ENABLED("ENABLED"), DISABLED("DISABLED");
		private final String text;
		
		DynamicScreenItemActionEnablement(final String returnText) 
		{
	        this.text = returnText == null ? "" : returnText;
	    }

	    @Override
	    public String toString() 
	    {
	        return text;
	    }
	}
	
	@DatabaseField(columnName = "internalID", generatedId = true)
	private long internalID;
	
	@DatabaseField(columnName = "screenID")
	private String screenID;
	
	@DatabaseField(columnName = "dynamicScreenDataID")
	private String dynamicScreenDataID;
	
	@DatabaseField(columnName = "relatedID")
	private long relatableID;
	
	/**
	 * Held in the column relatedSORID, the name the DAO queries use for the type; the owner's SOR
	 * id itself goes in sorRelatedID.
	 */
	@DatabaseField(columnName="relatedSORID")
	private DynamicScreenItemRelatable.RELATABLE_TYPE relatedType;
	
	@DatabaseField
	private String sorRelatedID;
	
	@DatabaseField(columnName = "order")
	private int order;
	
	@JsonAdapter(DynamicScreenItemActionEnablementAdapter.class)
	@DatabaseField(columnName="editEnabled", dataType=DataType.ENUM_STRING)
	private DynamicScreenItemActionEnablement editEnabled;
	
	@JsonAdapter(DynamicScreenItemActionEnablementAdapter.class)
	@DatabaseField(columnName="deleteEnabled", dataType=DataType.ENUM_STRING)
	private DynamicScreenItemActionEnablement deleteEnabled;
	
	@JsonAdapter(DynamicScreenItemActionEnablementAdapter.class)
	@DatabaseField(columnName="viewEnabled", dataType=DataType.ENUM_STRING)
	private DynamicScreenItemActionEnablement viewEnabled;
	
	/**
	 * Serialized as one whole Java object into a single column, so the map and its contents must
	 * stay Serializable.
	 */
	@DatabaseField(columnName = "values", dataType = DataType.SERIALIZABLE)
	private HashMap<String, String> values;
	
	@DatabaseField(columnName = "metaData", dataType = DataType.SERIALIZABLE)
	private HashMap<String, Object> metaData;
	
	/**
	 * Matches {key} placeholders non-greedily, so in "{a} and {b}" group 1 is first a, then b,
	 * rather than one match spanning both.
	 */
	private final Pattern pattern;
	
	/**
	 * Has no database column, so it is not stored with the row.
	 */
	private String relatedID;
	
	public DynamicScreenItem()
	{
		pattern = Pattern.compile("\\{(.*?)\\}"); 
	}
	
	public int getOrder()
	{
		return order;
	}
	
	public void setOrder(int order)
	{
		this.order = order;
	}
	
	public HashMap<String, String> getValues()
	{
		return values;
	}

	/**
	 * Merges into the existing map instead of replacing it: keys absent from the argument survive,
	 * and keys in both take the argument's value, e.g. {a=1,b=2} merged with {b=3} gives
	 * {a=1,b=3}.
	 */
	public void setValues(HashMap<String, String> values)
	{
		if (this.values == null)
		{
			this.values = new HashMap<String, String>();
		}
		for (Map.Entry<String, String> v : values.entrySet())
		{
			this.values.put(v.getKey(), v.getValue());
		}
	}
	
	@Override
	public long getInternalID()
	{
		return internalID;
	}

	@Override
	public void setSORID(String sorID)
	{
		this.dynamicScreenDataID = sorID;
	}

	@Override
	public String getSORID()
	{
		return this.dynamicScreenDataID;  
	}
	
	public String getDynamicScreenDataID()
	{
		return dynamicScreenDataID;
	}

	public String getScreenID()
	{
		return screenID;
	}
	
	public void setScreenID(String screenID)
	{
		this.screenID = screenID;
	}
	
	public long getRelatableID()
	{
		return this.relatableID;
	}

	public DynamicScreenItemRelatable.RELATABLE_TYPE getRelatedType()
	{
		return this.relatedType;
	}
	
	/**
	 * Copies the owner's internal id, type and SOR id at call time, so later changes to the owner
	 * are not reflected here.
	 */
	public void setRelatable(DynamicScreenItemRelatable relatable)
	{
		relatableID = relatable.getInternalID();
		relatedType = relatable.getDynamicScreenItemRelatableType();
		sorRelatedID = relatable.getSORID();
	}
	
	public String getFormattedTitleText(DynamicScreenData screenData, DynamicScreenData listItemData, Context context)
	{
		return formattedText(listItemData.getListItemTitle(), screenData, context);
	}

	public String getFormattedContentText(DynamicScreenData screenData, DynamicScreenData listItemData, Context context)
	{
		return formattedText(listItemData.getListItemContent(), screenData, context);
	}
	
	public String getFormattedAncillaryText(DynamicScreenData screenData, DynamicScreenData listItemData, Context context)
	{
		return formattedText(listItemData.getListItemAncillary(), screenData, context);
	}
	
	public String getFormattedEditScreenTitleText(DynamicScreenData screenData, Context context)
	{
		return formattedText(screenData.getEditScreenTitle(), screenData, context);
	}
	
	public String getFormattedViewScreenTitleText(DynamicScreenData screenData, Context context)
	{
		return formattedText(screenData.getViewScreenTitle(), screenData, context);
	}

	/**
	 * Null or empty templates become the empty string before any matching.
	 */
	private String formattedText(String text, DynamicScreenData screenData, Context context)
	{
		if (StringUtil.isNullOrEmpty(text))
		{
			return "";
		}
		
		Matcher matcher = pattern.matcher(text);	
		
		return updatePlaceholders(matcher, text, getValues(), screenData, context);	
	}

	/**
	 * The matcher keeps scanning the original text while text is rewritten. String.replace swaps
	 * every occurrence of the literal placeholder at once, so a repeated {key} is filled on its
	 * first match and later matches of it change nothing. A key with no stored value, or whose
	 * formatted value is null, becomes the empty string: with values {name=Ann}, "Hi {name}{x}"
	 * becomes "Hi " followed by Ann's formatted value.
	 */
	private String updatePlaceholders(Matcher matcher, String text, HashMap<String, String> values, DynamicScreenData screenData, Context context)
	{
		while(matcher.find())
		{
			String group = matcher.group(1);
			String value = values.get(group);
			String formattedValue = (value == null) ? "" : DynamicScreenLoader.formatValue(group, value, screenData.getFields(), context);
			text = text.replace(matcher.group(), (formattedValue == null) ? "" : formattedValue);
		}
		
		return text;
	}
	
	public String getRelatedID()
	{
		return this.relatedID;
	}

	private void setDynamicScreenDataID(String dynamicScreenDataID)
	{
		this.dynamicScreenDataID = dynamicScreenDataID;
	}
	
	/**
	 * Copies screen id, data id, order and values onto a new item for another owner. The values go
	 * into the copy's own new map with the same entries. metaData and the three permission fields
	 * stay unset, so on the copy every permission falls back to the caller's default.
	 */
	public DynamicScreenItem createCopyFor(DynamicScreenItemRelatable sorObject)
	{
		DynamicScreenItem dupl = new DynamicScreenItem();
		dupl.setScreenID(this.screenID);
		dupl.setDynamicScreenDataID(this.dynamicScreenDataID);
		dupl.setOrder(this.order);
		dupl.setRelatable(sorObject);
		dupl.setValues(this.values);
		return dupl;
	}
	
	/**
	 * Identity is the generated internalID alone, so two items that have not been inserted both
	 * hold 0 and compare equal.
	 */
	@Override
	public boolean equals(Object obj) 
	{
		if (!(obj instanceof DynamicScreenItem))
		{
			return false;
		}
		
		DynamicScreenItem comp = (DynamicScreenItem) obj;
		return (this.internalID == comp.getInternalID());
	}

	public void setSORRelatedID(String sorRelatedID)
	{
		this.sorRelatedID = sorRelatedID;
	}
	
	public String getSorRelatedID()
	{
		return this.sorRelatedID;
	}

	public void setRelatedType(DynamicScreenItemRelatable.RELATABLE_TYPE relatedType)
	{
		this.relatedType = relatedType;
	}
	
	public HashMap<String, Object> getMetaData()
	{
		return metaData;
	}

	public void setMetaData(HashMap<String, Object> metaData)
	{
		this.metaData = metaData;
	}
	
	public boolean isEditEnabled(boolean defaultValue) 
	{
		return resolveEnablement(editEnabled, defaultValue);
	}

	public boolean isDeleteEnabled(boolean defaultValue) 
	{
		return resolveEnablement(deleteEnabled, defaultValue);
	}

	public boolean isViewEnabled(boolean defaultValue) 
	{
		return resolveEnablement(viewEnabled, defaultValue);
	}
	
	/**
	 * Null and INHERITED keep defaultValue; only ENABLED and DISABLED override it, e.g.
	 * isEditEnabled(true) returns false when editEnabled is DISABLED.
	 */
	private boolean resolveEnablement(DynamicScreenItemActionEnablement actionEnablement, boolean defaultValue)
	{
		boolean enablement = defaultValue;
		
		if (actionEnablement != null)
		{
			switch (actionEnablement)
			{
				case ENABLED:
				{
					enablement = true;
					break;
				}
				case DISABLED:
				{
					enablement = false;
					break;
				}
				default:
					break;
			}
		}
		
		return enablement;
	}
	
	/**
	 * Reads a bare JSON boolean: true gives ENABLED and false gives DISABLED, so JSON never yields
	 * INHERITED. A field missing from the JSON stays null and resolves to the caller's default.
	 */
	public static final class DynamicScreenItemActionEnablementAdapter extends TypeAdapter<DynamicScreenItemActionEnablement>
	{

		@Override
		public DynamicScreenItemActionEnablement read(JsonReader in) throws IOException
		{
			boolean actionEnabled = in.nextBoolean();
			return actionEnabled ? DynamicScreenItemActionEnablement.ENABLED : DynamicScreenItemActionEnablement.DISABLED;
		}

		@Override
		public void write(JsonWriter out, DynamicScreenItemActionEnablement value) throws IOException
		{
			throw new RuntimeException("unimplemented");
		}		
	}
}
