/*
 * Plain mutable record of a service provider. Each setter stores the value as given, with no
 * validation or copying, so every field stays null until its setter is called.
 */
package com.lanbedex.selfservice.data;

import com.lanbedex.dm.framework.json.JSONLocation;

/**
 * Provider of a service, with its contact details and location.
 */
public class ProviderData {

    private String serviceProviderID;
    private String name;
    private String email;
    /**
     * Returned by reference, so changes made to the object from getLocation show up in this
     * record.
     */
    private JSONLocation location;
    /**
     * Phone and mobile numbers are separate fields; either can be set without the other.
     */
    private String phoneNumber;
    private String mobileNumber;

    public String getServiceProviderID() {
        return serviceProviderID;
    }

    public void setServiceProviderID(String serviceProviderID) {
        this.serviceProviderID = serviceProviderID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public JSONLocation getLocation() {
        return location;
    }

    public void setLocation(JSONLocation location) {
        this.location = location;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
