/*
 * Model for one service and its provider. It copies values between the flat Service database row
 * and this object, where the provider is rebuilt as ProviderData with a JSONLocation. It also
 * implements ImageRelatable: a location image is requested from the server by imageID and saved
 * under imageFile. Upload and camera capture throw RuntimeException. update writes the values back
 * through SelfServiceDataAccess.updateService, matched by serviceID.
 */
package com.lanbedex.selfservice.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanbedex.citizenframeworklib.data.db.Service;
import com.lanbedex.citizenframeworklib.data.models.BaseDMData;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.json.JSONGetLocationImageRequest;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.DateUtil;

import java.sql.SQLException;
import java.util.Date;

public class ServiceData extends BaseDMData<Service> implements ImageRelatable {

    private String serviceID;
    private String serviceName;
    private String frequency;
    private String nextSessionDate;
    private int noOfSessionsPlanned;
    private int noOfSessionsCompleted;
    private String fees;
    private String generalInformation;
    private ProviderData provider;
    private String documentsRequired;
    /**
     * imageID is never read from or written to the database row; it only holds what setImage was
     * given, and it is used as the binary ID in createNetworkRequest.
     */
    private String imageID;
    private String imageFile;
    private String customData;
    /**
     * Copied to and from the row as it is; only the getter reads it here.
     */
    private boolean customDataInMoreDetailsPanel;

    @Override
    protected void setDetailsFromDBObject(Service service) {
        serviceID = service.getServiceID();
        serviceName = service.getServiceName();
        frequency = service.getFrequency();
        nextSessionDate = service.getNextSessionDate();
        noOfSessionsPlanned = service.getNoOfSessionsPlanned();
        noOfSessionsCompleted = service.getNoOfSessionsCompleted();
        documentsRequired = service.getDocumentsRequired();
        fees = service.getFees();
        generalInformation = service.getGeneralInformation();
        imageFile = service.getImageFile();
        customData = service.getCustomData();
        customDataInMoreDetailsPanel = service.isCustomDataInMoreDetailsPanel();

        ProviderData providerData = new ProviderData();
        providerData.setEmail(service.getServiceProviderEmail());
        JSONLocation location = new JSONLocation();
        location.setAddress(service.getServiceProviderAddress());
        location.setImageBinaryID(service.getServiceProviderImageBinaryID());
        // Only latitude is checked for null. When it is null, the location has no coordinates at
        // all, and longitude is not read.
        if (service.getServiceProviderLatitude() != null) {
            JSONCoordinates coordinates = new JSONCoordinates();
            coordinates.setLatitude(service.getServiceProviderLatitude());
            coordinates.setLongitude(service.getServiceProviderLongitude());
            location.setCoordinates(coordinates);
        }
        providerData.setLocation(location);
        providerData.setMobileNumber(service.getServiceProviderMobile());
        providerData.setName(service.getServiceProviderName());
        providerData.setPhoneNumber(service.getServiceProviderPhone());
        providerData.setServiceProviderID(service.getServiceProviderID());
        provider = providerData;
    }

    /**
     * Requires provider and its location to be non-null, as it dereferences both. When the
     * location has no coordinates, the row's latitude and longitude are left as they were instead
     * of being cleared.
     */
    @Override
    protected void assignDetailsToDBObject(Service service) {
        service.setDocumentsRequired(documentsRequired);
        service.setFees(fees);
        service.setFrequency(frequency);
        service.setGeneralInformation(generalInformation);
        service.setNextSessionDate(nextSessionDate);
        service.setNoOfSessionsCompleted(noOfSessionsCompleted);
        service.setNoOfSessionsPlanned(noOfSessionsPlanned);
        service.setServiceID(serviceID);
        service.setServiceName(serviceName);
        service.setImageFile(imageFile);
        service.setServiceProviderID(provider.getServiceProviderID());
        JSONLocation location = provider.getLocation();
        service.setServiceProviderAddress(location.getAddress());
        service.setServiceProviderEmail(provider.getEmail());
        service.setServiceProviderImageBinaryID(location.getImageBinaryID());
        service.setCustomData(customData);
        service.setCustomDataInMoreDetailsPanel(customDataInMoreDetailsPanel);

        if (location.hasCoordinates()) {
            service.setServiceProviderLatitude(location.getCoordinates().getLatitude());
            service.setServiceProviderLongitude(location.getCoordinates().getLongitude());
        }

        service.setServiceProviderMobile(provider.getMobileNumber());
        service.setServiceProviderName(provider.getName());
        service.setServiceProviderPhone(provider.getPhoneNumber());
    }

    public String getServiceID() {
        return serviceID;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getFrequency() {
        return frequency;
    }

    /**
     * The ISO string is parsed on each call; null is returned when no date is stored.
     */
    public Date getNextSessionDate() {
        return nextSessionDate != null ? DateUtil.parseISODateString(nextSessionDate) : null;
    }

    public int getNoOfSessionsPlanned() {
        return noOfSessionsPlanned;
    }

    public int getNoOfSessionsCompleted() {
        return noOfSessionsCompleted;
    }

    public String getFees() {
        return fees;
    }

    public String getGeneralInformation() {
        return generalInformation;
    }

    public ProviderData getProvider() {
        return provider;
    }

    public String getDocumentsRequired() {
        return documentsRequired;
    }

    public String getImage() {
        return imageID;
    }

    public void setImage(String imageID) {
        this.imageID = imageID;
    }

    public String getImageFile() { return imageFile; }

    public void setImageFile(String imageFile) { this.imageFile = imageFile; }

    @Override
    public String getSORID() {
        return serviceID;
    }

    @Override
    public void update() throws SQLException {
        SelfServiceDataAccess.getInstance().updateService(this);
    }

    @Override
    public ImageRelatable.RELATABLE_TYPE getImageRelatableType() {
        // Because this is null, getKey yields "null_" followed by the service ID, e.g. "null_S1".
        return null;
    }

    @Override
    public long getInternalID() {
        // Every service reports 0, so the internal ID cannot tell services apart; getKey uses
        // serviceID instead.
        return 0;
    }

    @Override
    public String getFullPhotoFileName() {
        return imageFile;
    }

    @Override
    public void setFullPhotoFileName(String fileName) {
        this.imageFile = fileName;
    }

    @Override
    public String getThumbnailPhotoFileName() {
        return null;
    }

    @Override
    public void setThumbnailPhotoFileName(String fileName) {

    }

    @Override
    public String getServerResponseKeyThumbnail() {
        return "data";
    }

    @Override
    public String getServerResponseKeyImage() {
        return "data";
    }

    @Override
    public void createNetworkRequest(BaseServerRequestUtil serverRequestUtil, Context context, boolean isThumbnail, ServerResponse serverResponse) {
        JSONGetLocationImageRequest request = new JSONGetLocationImageRequest();
        request.setImageBinaryID(imageID);
        serverRequestUtil.init(context, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
        serverRequestUtil.sendGetLocationImageRequest(request);
    }

    @Override
    public void saveImageToDisk(BaseFileCacheUtil fileCacheUtil, Bitmap bitmap, boolean isThumbnail) {
        // The same bitmap is passed as both images, matching the shared filename from
        // getFullPhotoFileName.
        fileCacheUtil.saveImage(this, bitmap, bitmap);
    }

    @Override
    public void uploadImage(UploadHandlerGroup uploadHandlerGroup) {
        throw new RuntimeException("Uploading is not currently supported for Service images");
    }

    @Override
    public long getUploadSize() {
        return 0;
    }

    @Override
    public void setUploadSize(long uploadSize) {
    }

    @Override
    public String getDialogHeading(Context context) {
        return null;
    }

    @Override
    public String getSaveButtonText(Context context) {
        return null;
    }

    @Override
    public String getOfflineText(Context context) {
        return null;
    }

    @Override
    public String getImageType(Context context) {
        return null;
    }

    @Override
    public int getCameraRequestCode() {
        throw new RuntimeException("Camera is not currently supported for Service images");
    }

    @Override
    public String getKey() {
        // Combines the relatable type with serviceID, so each service gets its own cache key.
        return getImageRelatableType() + "_" + serviceID;
    }

    @Override
    public boolean isAllowRename() {
        return false;
    }

    public String getCustomData() {
        return customData;
    }

    public boolean isCustomDataInMoreDetailsPanel() {
        return customDataInMoreDetailsPanel;
    }
}
