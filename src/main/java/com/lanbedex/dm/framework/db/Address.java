/*
 * Maps a stored address row that belongs to some owning record, identified by a relatable ID plus
 * a relatable type, and shows it as a map marker. Its coordinates and optional geocoder details
 * can be filled from an android.location.Address through setDataFromRaw, and its extra field
 * values come from the dynamic data DAO. The static AddressDao instance persists it.
 * DirectionsClickListener handles marker clicks, and toData flattens the address into a string
 * map.
 */
package com.lanbedex.dm.framework.db;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanbedex.dm.framework.db.relatables.AddressRelatable;
import com.lanbedex.dm.framework.db.relatables.AddressRelatableDao;
import com.lanbedex.dm.framework.db.relatables.ClientRelatable;
import com.lanbedex.dm.framework.db.relatables.DynamicDataRelatable;
import com.lanbedex.dm.framework.listeners.DirectionsClickListener;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.ui.fragments.MapFragment;
import com.lanbedex.dm.framework.upload.Uploadable;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Address extends LogicallyDeletable implements MapFragment.Mappable, Uploadable, DynamicDataRelatable {

    public static final String TABLE_NAME = "address";
    public static final String COLUMN_ID = "addressID";
    public static final String COLUMN_RELATABLE_TYPE = "relatableType";
    public static final String COLUMN_RELATABLE_ID = "relatableID";
    public static final String COLUMN_START_DATE = "startDate";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String DATA_KEY_LATITUDE = "latitude";
    public static final String DATA_KEY_LONGITUDE = "longitude";
    private static final String DM_ADDRESS_TYPE_CODE_TABLE = "DMAddressType";
    /**
     * Local primary key generated by the database; it is distinct from addressID, which holds the
     * ID used by the system of record.
     */
    @DatabaseField(generatedId = true)
    private long internalID;
    @DatabaseField
    private String addressID;
    /**
     * Display text of the address; the column rejects null, so set it before saving.
     */
    @DatabaseField(canBeNull = false)
    private String address;
    @DatabaseField
    private String addressType;
    /**
     * Together with relatableType this identifies the owning record without a foreign key, so both
     * must be set, normally through setRelatable.
     */
    @DatabaseField(canBeNull = false)
    private long relatableID;
    @DatabaseField(canBeNull = false)
    private AddressRelatable.RELATABLE_TYPE relatableType;
    @DatabaseField
    private boolean readOnly;
    /**
     * Stored as one serialized blob, so the whole map is written and read back as a unit.
     */
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private HashMap<String, Object> data;

    @DatabaseField
    private Double latitude;
    @DatabaseField
    private Double longitude;
    /**
     * Has no DatabaseField annotation, so the value is kept only in memory and reads as 0 after
     * loading from the database.
     */
    private int order;
    @DatabaseField(canBeNull = true)
    private String endDate;
    @DatabaseField(canBeNull = true)
    private String startDate;
    @DatabaseField(columnName = COLUMN_DESCRIPTION)
    private String description;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Resolves the owner through AddressRelatableDao from the stored ID and type pair; it reads
     * nothing if setRelatable was never called.
     */
    public AddressRelatable getAddressRelatable() throws SQLException {
        return AddressRelatableDao.getInstance().getRelatable(relatableID, relatableType);
    }

    public AddressRelatable getRelatable() throws SQLException {
        return getAddressRelatable();
    }

    /**
     * Copies the owner's internal ID and type rather than holding a reference, so the owner must
     * already have its generated ID or the link points at 0.
     */
    public void setRelatable(AddressRelatable addressRelatable) {
        this.relatableID = addressRelatable.getInternalID();
        this.relatableType = addressRelatable.getAddressRelatableType();
    }

    public String getAddressType() {
        return this.addressType;
    }

    public void setAddressType(final String addressType) {
        this.addressType = addressType;
    }

    /**
     * Returns null when no type code is set; otherwise it looks the code up in the address type
     * code table and returns the localised value.
     */
    public String getLocalisedAddressType() {
        if (StringUtil.isNullOrEmpty(addressType)) {
            return null;
        }
        final LocalisedTextHeader localisedTextHeader = CodeLookupCollection.getInstance().get(DM_ADDRESS_TYPE_CODE_TABLE, addressType);
        return localisedTextHeader.getValue();
    }

    public void setLongitude(final Double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(final Double latitude) {
        this.latitude = latitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    @Override
    public long getInternalID() {
        return internalID;
    }

    @Override
    public void setSORID(String id) {
        this.addressID = id;
    }

    @Override
    public String getSORID() {
        return addressID;
    }

    /**
     * Writes the current field values back through the shared AddressDao, which must have been
     * initialised first.
     */
    @Override
    public void update() throws SQLException {
        AddressDao.getInstance().update(this);
    }

    public String getAddressID() {
        return addressID;
    }

    public void setAddressID(final String addressID) {
        this.addressID = addressID;
    }

    public void setReadOnly(boolean value) {
        this.readOnly = value;
    }

    @Override
    public RelatableType getDynamicDataRelatableType() {
        return RelatableType.ADDRESS;
    }

    /**
     * Runs the dynamic data lookup inside Transaction.get, keyed by this address and its ADDRESS
     * relatable type.
     */
    @Override
    public List<DynamicData> getDynamicData() {
        return Transaction.get(new Transaction.Getter<List<DynamicData>>() {
            @Override
            public List<DynamicData> get() throws Exception {
                return DynamicDataDAO.getInstance().listByRelatable(Address.this);
            }
        });
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public View getInfoWindow(final Context context, final LayoutInflater layoutInflater, final ViewGroup parent) {
        // No info window view
        return null;
    }

    @Override
    public String getMarkerText(final Context context) {
        return getLocalisedAddressType();
    }

    @Override
    public void onInfoWindowClickListener(final int menuID, final Context context, final Fragment fragment) {
        // Not implemented!
    }

    /**
     * Casts the context to Activity, so callers must pass an Activity. The click is forwarded
     * straight to a directions listener built from this address's location.
     */
    @Override
    public boolean onMarkerClickListener(final Context context) {
        DirectionsClickListener directionsClickListener = new DirectionsClickListener((Activity)context, getLocation());
        directionsClickListener.onClick(null);
        return true;
    }

    /**
     * Builds a new DMLocation on each call from the text and both coordinates, either of which may
     * be null.
     */
    @Override
    public DMLocation getLocation() {
        return new DMLocation(address, latitude, longitude, 0);
    }

    @Override
    public ClientRelatable getClientRelatable() {
        return null;
    }

    @Override
    public String getReference() {
        return null;
    }

    @Override
    public boolean isCustomDataLoaded() {
        return true;
    }

    /**
     * Delegates the coordinate check to DMLocation.hasValidCoordinates.
     */
    public boolean hasValidLocation() {
        final DMLocation location = getLocation();

        return location != null && location.hasValidCoordinates();
    }

    /**
     * Replaces any previous data map with a fresh one, so earlier keys are dropped rather than
     * merged.
     */
    public void setDataFromRaw(android.location.Address address) {
        this.data = new HashMap<>();
        data.put("locale", address.getLocale());
        data.put("featureName", address.getFeatureName());
        data.put("adminArea", address.getAdminArea());
        data.put("subAdminArea", address.getSubAdminArea());
        data.put("locality", address.getLocality());
        data.put("subLocality", address.getSubLocality());
        data.put("thoroughfare", address.getThoroughfare());
        data.put("subThoroughfare", address.getSubThoroughfare());
        data.put("premises", address.getPremises());
        data.put("postalCode", address.getPostalCode());
        data.put("countryCode", address.getCountryCode());
        data.put("countryName", address.getCountryName());
        data.put("phone", address.getPhone());
        data.put("url", address.getUrl());

        // Latitude and longitude are overwritten only when the geocoder result has them, so an
        // existing coordinate survives a result that lacks one.
        if (address.hasLatitude()) {
            data.put(DATA_KEY_LATITUDE, address.getLatitude());
            latitude = address.getLatitude();
        }
        if (address.hasLongitude()) {
            data.put(DATA_KEY_LONGITUDE, address.getLongitude());
            longitude = address.getLongitude();
        }
        // getMaxAddressLineIndex() is the last valid index, or -1 when there are no lines
        final int maxAddressLineIndex = address.getMaxAddressLineIndex();
        // Produces keys addressLine0 up to the maximum index; for example, a maximum index of 2
        // yields addressLine0, addressLine1 and addressLine2.
        for (int addressLineIndex = 0; addressLineIndex <= maxAddressLineIndex; addressLineIndex++) {
            data.put("addressLine" + addressLineIndex, address.getAddressLine(addressLineIndex));
        }

    }

    /**
     * When no data was ever set, this returns a new empty map that is not stored, so entries put
     * into it are lost.
     */
    public HashMap<String, Object> getData() {
        if (this.data == null) return new HashMap<>();
        return data;
    }

    public void setData(final HashMap<String, Object> data) {
        this.data = data;
    }

    @Override
    public boolean showMarker() {
        return true;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * Builds an unsaved address linked to another owner. It copies coordinates, IDs, text, type
     * and description, but not dates, readOnly or order.
     */
    public Address createCopyFor(final AddressRelatable newRelatable) {
        final Address address = new Address();
        address.setLatitude(this.latitude);
        address.setLongitude(this.longitude);
        // Passes the same map reference, so the copy and this address share one data map until
        // either replaces it.
        address.setData(this.data);
        address.setAddressID(this.addressID);
        address.setAddress(this.address);
        address.setAddressType(this.addressType);
        address.setRelatable(newRelatable);
        address.setDescription(this.description);
        return address;
    }

    @Override
    public String toString() {
        return address;
    }

    /**
     * Puts the fixed keys first and the dynamic fields after them. A dynamic field whose ID is,
     * for example, "address" therefore replaces the address text in the result.
     */
    public Map<String, String> toData() {
        final Map<String, String> data = new HashMap<>();
        data.put("address", address);
        data.put("addressType", addressType);
        data.put(COLUMN_DESCRIPTION, description);
        // Each call to getDynamicData queries the database again; a repeated field ID keeps only
        // the last value.
        for (DynamicData d : getDynamicData()) {
            data.put(d.getFieldID(), d.getValue());
        }
        return data;
    }

}
