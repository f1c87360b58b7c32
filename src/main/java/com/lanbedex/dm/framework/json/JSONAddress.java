/*
 * Maps one address from JSON and can persist it for an AddressRelatable. save looks up the address
 * by relatable and address ID. It inserts a new row only when none exists, and in that case it
 * runs the location through LocationUtil first. It then merges the custom data items into the
 * address's DynamicData rows, matching them by field ID. An address that already exists keeps its
 * stored text, dates and coordinates; only its custom data changes.
 */
package com.lanbedex.dm.framework.json;

import android.content.Context;

import com.lanbedex.dm.framework.db.Address;
import com.lanbedex.dm.framework.db.AddressDao;
import com.lanbedex.dm.framework.db.DynamicData;
import com.lanbedex.dm.framework.db.DynamicDataDAO;
import com.lanbedex.dm.framework.db.relatables.AddressRelatable;
import com.lanbedex.dm.framework.utils.LocationUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class JSONAddress {
    private String startDate;
    private String endDate;
    private String addressType;
    private String description;
    private List<DynamicData> customData;
    private String addressID;
    private JSONLocation location;
    private boolean readOnly;

    public String getStartDate() {
        return startDate;
    }

    /**
     * Returns null when no location was supplied, so a saved address can have null text.
     */
    public String getAddressText() {
        return location != null ? location.getAddress() : null;
    }

    /**
     * Null when there is no location or it has no coordinates, rather than 0. The same holds for
     * getLongitude.
     */
    public Double getLatitude() {
        if (location != null && location.hasCoordinates()) {
            return location.getCoordinates().getLatitude();
        } else {
            return null;
        }
    }

    public Double getLongitude() {
        if (location != null && location.hasCoordinates()) {
            return location.getCoordinates().getLongitude();
        } else {
            return null;
        }
    }

    public String getEndDate() {
        return endDate;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getAddressID() {
        return addressID;
    }

    /**
     * Creates the address in the database if it doesn't exist yet, stores its custom data and returns it.
     */
    public Address save(Context context, AddressRelatable relatable, AddressDao addressDao) throws SQLException {
        Address address = addressDao.read(relatable, addressID);
        if (address == null) {
            address = new Address();
            address.setAddressID(addressID);
            String addressText = getAddressText();
            address.setAddress(addressText);
            address.setStartDate(startDate);
            address.setEndDate(endDate);
            address.setAddressType(addressType);

            // A new local JSONLocation hides the location field, so verification works on a copy
            // and the parsed object is left as it was. The coordinates may both be null here.
            JSONLocation location = new JSONLocation();
            location.setAddress(addressText);
            JSONCoordinates coordinates = new JSONCoordinates();
            coordinates.setLatitude(getLatitude());
            coordinates.setLongitude(getLongitude());
            location.setCoordinates(coordinates);
            LocationUtil.getInstance(context).verifyLocation(location);
            // Coordinates are read back after verifyLocation, so whatever it leaves on the
            // location object is what gets stored, not the raw values from the JSON.
            JSONCoordinates verifiedCoordinates = location.getCoordinates();
            address.setLongitude(verifiedCoordinates.getLongitude());
            address.setLatitude(verifiedCoordinates.getLatitude());

            address.setReadOnly(readOnly);
            address.setRelatable(relatable);
            address.setDescription(description);

            addressDao.insert(address);
        }

        // Runs for both new and existing addresses. With no customData nothing is touched, and
        // existing rows are kept either way.
        if (customData != null) {
            DynamicDataDAO dynamicDataDAO = DynamicDataDAO.getInstance();

            List<DynamicData> existingData = new ArrayList<>();

            for (DynamicData dynamicData : customData) {
                // Stored rows for this address are listed again for each incoming item, so an item
                // inserted earlier in the loop is found by a later item with the same field ID.
                existingData.addAll(dynamicDataDAO.listByRelatable(address));

                DynamicData dataFound = null;
                for (DynamicData data : existingData) {
                    if (data.getFieldID().equals(dynamicData.getFieldID())) {
                        dataFound = data;
                        break;
                    }
                }

                // No stored row with this field ID, so the incoming item is attached to the
                // address and inserted. Otherwise only the stored row's value is overwritten.
                if (dataFound == null) {
                    dynamicData.setRelatable(address);
                    dynamicDataDAO.insert(dynamicData);
                } else {
                    dataFound.setValue(dynamicData.getValue());
                    dynamicDataDAO.update(dataFound);
                }
            }
        }

        return address;
    }
}
