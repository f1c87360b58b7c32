/*
 * Investigator contact details; getName and getTelephone return fullName and phoneNumber under
 * different names.
 */
package com.lanbedex.dm.framework.json;

public class JSONInvestigator {
    private String username;
    private String email;
    private String phoneNumber;
    private String fullName;

    public String getName() {
        return fullName;
    }

    public String getTelephone() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }
}
