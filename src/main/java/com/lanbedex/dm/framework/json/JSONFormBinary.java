package com.lanbedex.dm.framework.json;

import com.google.gson.annotations.SerializedName;

/**
 * A form binary. Its payload can arrive under either of two JSON names.
 */
public class JSONFormBinary
{
	private String binaryID;
	private String name;
	/**
	 * Accepts "binaryData" on input as an alias for "data".
	 */
	@SerializedName( alternate = "binaryData", value = "data" )
	private String data;

	public String getBinaryID()
	{
		return binaryID;
	}

	public String getName()
	{
		return name;
	}

	public String getData()
	{
		return data;
	}
}
