/*
 * Read-only description of a custom field: its type, label, a code table name and a multi-select
 * flag. The class has no setters.
 */
package com.lanbedex.dm.framework.json;

public class JSONCustomField
{
    private String fieldType;
    private String label;
    private String codeTableName;
    private boolean multiSelectInd;

	public String getFieldType()
	{
		return fieldType;
	}

	public String getLabel()
	{
		return label;
	}

	public String getCodeTableName()
	{
		return codeTableName;
	}

	public boolean isMultiSelectInd() { return multiSelectInd; }
}
