/*
 * Holder of two menu lists with getters only. No setters or constructor arguments exist, so the
 * shown code never assigns them and either list may be null.
 */
package com.lanbedex.selfservice.networking;

import com.lanbedex.dm.framework.json.JSONMenu;

import java.util.List;

/**
 * The menus of the initial data: the navigation menu and the tabs of the case details.
 */
public class JSONSelfServiceMenus {

    private List<JSONMenu> appMenus;
    private List<JSONMenu> caseMenus;

    public List<JSONMenu> getAppMenus() {
        return appMenus;
    }

    public List<JSONMenu> getCaseMenus() {
        return caseMenus;
    }
}
