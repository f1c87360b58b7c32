/*
 * Read-only holder for a reporter's type, name, phone number, email and report time from a
 * payload, with the time kept as text.
 */
package com.lanbedex.dm.framework.json;

public class JSONReporter {
    private String type;
    private String name;
    private String phoneNumber;
    private String email;
    private String reportDateTime;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the phoneNumber field.
     */
    public String getTelephone() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getReportDateTime() {
        return reportDateTime;
    }
}
