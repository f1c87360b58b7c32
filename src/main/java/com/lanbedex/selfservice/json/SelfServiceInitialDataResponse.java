/*
 * Extends JSONInitialData with a menus field of type JSONSelfServiceMenus, exposed read-only
 * through getMenus.
 */
package com.lanbedex.selfservice.json;

import com.lanbedex.citizenframeworklib.login.JSONInitialData;
import com.lanbedex.selfservice.networking.JSONSelfServiceMenus;

public class SelfServiceInitialDataResponse extends JSONInitialData {
	
	private JSONSelfServiceMenus menus;
	
	public JSONSelfServiceMenus getMenus() {
		return menus;
	}

}
