/*
 * Configuration for dynamic screens: the screen definitions plus lists of code lookup values keyed
 * by string. The getters return the stored collections themselves, not copies.
 */
package com.lanbedex.dm.framework.json;

import com.lanbedex.dm.framework.data.DynamicScreenData;

import java.util.HashMap;
import java.util.List;

public class JSONDynamicScreensConfig
{
	private List<DynamicScreenData> screens;
	private HashMap<String, List<JSONCodeLookupValue>> codeLookups;
	
	public List<DynamicScreenData> getScreens()
	{
		return screens;
	}

	public HashMap<String, List<JSONCodeLookupValue>> getCodeLookups()
	{
		return codeLookups;
	}
}
