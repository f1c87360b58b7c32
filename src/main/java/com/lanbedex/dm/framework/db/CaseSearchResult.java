/*
 * Local ORMLite row for a case returned by a search, which also serves as a case list item and as
 * the owner of a case photo. Setters fill it from server data, including setLocation from a
 * JSONLocation, and list screens read it through the interface getters. update writes changes back
 * through the CaseSearchResultDao singleton, so that DAO must be initialised first. For photos,
 * createNetworkRequest asks the server for the image, saveImageToDisk hands bitmaps to the file
 * cache, and getKey names the cache entry.
 */
package com.lanbedex.dm.framework.db;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.db.relatables.ImageRelatable;
import com.lanbedex.dm.framework.interfaces.CaseListItem;
import com.lanbedex.dm.framework.interfaces.InvestigationListItem;
import com.lanbedex.dm.framework.json.JSONCoordinates;
import com.lanbedex.dm.framework.json.JSONLocation;
import com.lanbedex.dm.framework.json.JSONReadCasePhotoRequest;
import com.lanbedex.dm.framework.models.DMLocation;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.upload.UploadHandlerGroup;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.BaseImageUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@DatabaseTable
public class CaseSearchResult implements InvestigationListItem, ImageRelatable, CaseListItem {

  @DatabaseField(generatedId = true)
  private long internalID;

  @DatabaseField
  private String sorCaseID;

  @DatabaseField
  private String reference;

  /**
   * This field has no DatabaseField, so it is never stored, and a row read back from the database
   * returns null from getPriority. Only localisedPriority persists.
   */
  private String priority;

  @DatabaseField
  private String localisedPriority; // priority in users local language

  @DatabaseField
  private String address;

  @DatabaseField
  private Double latitude;

  @DatabaseField
  private Double longitude;

  @DatabaseField
  private String username;

  /**
   * Assigned and opened dates are kept as plain strings exactly as set, not as Date values.
   */
  @DatabaseField
  private String dateAssigned;

  @DatabaseField
  private String expectationsText;

  @DatabaseField
  private String dateOpened;

  @Override
  public String getDateOpened() {
    return dateOpened;
  }

  public void setDateOpened(String dateOpened) {
    this.dateOpened = dateOpened;
  }

  @DatabaseField
  private String fullPhotoFileName;

  @DatabaseField
  private String thumbnailPhotoFileName;

  /**
   * The column is declared not-null, and as a primitive it stays false until
   * setCaseDetailsLoaded(true) is called.
   */
  @DatabaseField(canBeNull = false)
  private boolean caseDetailsLoaded;

  @DatabaseField
  private boolean specialCautions;

  @DatabaseField
  private boolean downloaded;

  @DatabaseField
  private Date downloadDate;

  @DatabaseField
  private String caseType;

  @DatabaseField
  private String localisedCaseType;

  @DatabaseField
  private String customData;

  @DatabaseField
  private long uploadSize; // Bytes

  public void setSORID(String sorCaseID) {
    this.sorCaseID = sorCaseID;
  }

  @DatabaseField
  private Date nextVisitStartDateTime;

  @Override
  public Date getNextVisitStartDateTime() {
    return nextVisitStartDateTime;
  }

  public void setNextVisitStartDateTime(Date nextVisitStartDateTime) {
    this.nextVisitStartDateTime = nextVisitStartDateTime;
  }

  @DatabaseField
  private Date lastVisitDateTime;

  @Override
  public Date getLastVisitDateTime() {
    return lastVisitDateTime;
  }

  public void setLastVisitDateTime(Date lastVisitDateTime) {
    this.lastVisitDateTime = lastVisitDateTime;
  }

  @DatabaseField
  private Date nextVisitEndDateTime;

  public Date getNextVisitEndDateTime() {
    return nextVisitEndDateTime;
  }

  public void setNextVisitEndDateTime(Date nextVisitEndDateTime) {
    this.nextVisitEndDateTime = nextVisitEndDateTime;
  }

  @Override
  public long getUploadSize() {
    return uploadSize;
  }

  @Override
  public void setUploadSize(long uploadSize) {
    this.uploadSize = uploadSize;
  }

  @Override
  public String getReference() {
    return reference;
  }

  @Override
  public String getAddress() {
    return address;
  }

  @Override
  public String getLocalisedPriority() {
    return this.localisedPriority;
  }

  @DatabaseField
  private String allegationTypesString; // JSON list of allegation types

  /**
   * ORMLite stores the array as serialized bytes. A null array stays null in the row, and the
   * getter turns that into an empty array.
   */
  @DatabaseField(dataType = DataType.SERIALIZABLE)
  private long[] currentIntakeIDs;

  @Override
  public List<AllegationType> getAllegationTypes() {
    final List<AllegationType> allegationTypes;
    // A null or empty string gives a new empty list rather than null.
    if (StringUtil.isNullOrEmpty(this.allegationTypesString)) {
      allegationTypes = new ArrayList<>();
    } else {
      // The anonymous TypeToken subclass keeps the element type, so Gson builds AllegationType
      // objects rather than generic maps. Malformed JSON makes Gson throw, and every call parses
      // the string again.
      Type typeOfListDto = new TypeToken<List<AllegationType>>() {
      }.getType();
      allegationTypes = new Gson().fromJson(this.allegationTypesString, typeOfListDto);
    }
    return allegationTypes;
  }

  public String getAllegationTypesString() {
    return allegationTypesString;
  }

  public void setAllegationTypesString(String allegationTypesString) {
    this.allegationTypesString = allegationTypesString;
  }

  public long[] getCurrentIntakeIDs() {
    // Callers never receive null, because a missing array becomes an empty one. A non-null array
    // is returned as is, so changes to it reach this object.
    return currentIntakeIDs != null ? currentIntakeIDs : new long[0];
  }

  public void setCurrentIntakeIDs(long[] currentIntakeIDs) {
    this.currentIntakeIDs = currentIntakeIDs;
  }

  public String getExpectationsText() {
    return expectationsText;
  }

  @Override
  public long getInternalID() {
    return internalID;
  }

  @Override
  public DMLocation getLocation() {
    // Latitude and longitude are null if setLocation never ran, or -999.0 if the location had no
    // coordinates. Both are passed on unchanged.
    return new DMLocation(address, latitude, longitude, 0L);
  }

  @Override
  public String getSORID() {
    return sorCaseID;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setLocation(JSONLocation location) {
    // A null location leaves the address and coordinates as they were.
    if (location != null) {
      setAddress(location.getAddress());
      // A location with an address but no coordinates therefore stores that address with latitude
      // and longitude of -999.0, not null.
      if (location.hasCoordinates()) {
        final JSONCoordinates coordinates = location.getCoordinates();
        setLatitude(coordinates.getLatitude());
        setLongitude(coordinates.getLongitude());
      } else {
        // marker value for a location without coordinates
        setLatitude(-999.0);
        setLongitude(-999.0);
      }
    }
  }

  public void setReference(String reference) {
    this.reference = reference;
  }

  public void setExpectationsText(String expectationsText) {
    this.expectationsText = expectationsText;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  @Override
  public String getDateAssigned() {
    return dateAssigned;
  }

  public void setDateAssigned(String dateAssigned) {
    this.dateAssigned = dateAssigned;
  }

  @Override
  public String getFullPhotoFileName() {
    return fullPhotoFileName;
  }

  @Override
  public void setFullPhotoFileName(String photoFileName) {
    this.fullPhotoFileName = photoFileName;
  }

  @Override
  public String getThumbnailPhotoFileName() {
    return thumbnailPhotoFileName;
  }

  @Override
  public void setThumbnailPhotoFileName(String photoFileName) {
    this.thumbnailPhotoFileName = photoFileName;
  }

  public boolean isDetailsLoaded() {
    return caseDetailsLoaded;
  }

  public void setCaseDetailsLoaded(boolean detailsLoaded) {
    this.caseDetailsLoaded = detailsLoaded;
  }

  @Override
  public String getUsername() {
    return username;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  @Override
  public void update() throws SQLException {
      CaseSearchResultDao.getInstance().update(this);
  }

  @Override
  public void createNetworkRequest(BaseServerRequestUtil networkUtil, Context context,
      boolean requestFull, ServerResponse serverResponse) {
    final JSONReadCasePhotoRequest request = new JSONReadCasePhotoRequest();
    request.setCaseID(sorCaseID);
    // networkUtil is set up for an asynchronous call with the given response handler even when
    // requestFull is false. Only a full request actually sends readCasePhoto, and nothing is sent
    // for a thumbnail-only request.
    networkUtil.init(context, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS);
    if (requestFull) {
      networkUtil.readCasePhoto(request);
    }
  }

  @Override
  public void saveImageToDisk(BaseFileCacheUtil cacheUtil, Bitmap bitmap, boolean isLarge) {
    // A large bitmap is saved as the full image together with a thumbnail that BaseImageUtil makes
    // from it. A small one is saved only as the thumbnail, with null for the full image.
    if (isLarge) {
      cacheUtil.saveImage(this, bitmap, BaseImageUtil.getImageThumbnail(bitmap));
    } else {
      cacheUtil.saveImage(this, null, bitmap);
    }
  }

  /**
   * getServerResponseKeyImage returns this same key.
   */
  @Override
  public String getServerResponseKeyThumbnail() {
    return "caseImage";
  }

  @Override
  public String getServerResponseKeyImage() {
    return "caseImage";
  }

  @Override
  public RELATABLE_TYPE getImageRelatableType() {
    return RELATABLE_TYPE.CASE_SEARCH_RESULT;
  }

  @Override
  public String getSaveButtonText(Context context) {
    return context.getString(R.string.save_case_photo);
  }

  @Override
  public String getDialogHeading(Context context) {
    // The case reference doubles as the photo dialog heading.
    return reference;
  }

  @Override
  public String getImageType(Context context) {
    return context.getString(R.string.case_photo_header);
  }

  @Override
  public String getOfflineText(Context context) {
    return context.getString(R.string.dialog_case_photo_offline_message);
  }

  @Override
  public boolean isDownloaded() {
    return this.downloaded;
  }

  /**
   * This reads the same username field as getUsername, so both interfaces see one value.
   */
  @Override
  public String getAssignedUserName() {
    return this.username;
  }

  @Override
  public boolean hasSpecialCautions() {
    return this.specialCautions;
  }

  public void setSpecialCautions(boolean state) {
    this.specialCautions = state;
  }

  /**
   * Returns sorCaseID just as getSORID does, so callers of either override see the same id.
   */
  @Override
  public String getSorID() {
    return this.sorCaseID;
  }

  public void setDownloaded(boolean state) {
    this.downloaded = state;
  }

  public Date getDownloadDate() {
    return this.downloadDate;
  }

  public void setDownloadDate(Date date) {
    this.downloadDate = date;
  }

  public String getCustomData() {
    return customData;
  }

  /**
   * The string is kept exactly as passed in and is not parsed here.
   */
  public void setCustomData(String customDataAsJSONString) {
    this.customData = customDataAsJSONString;
  }

  @Override
  public String getKey() {
    // Joins the type's toString, an underscore and the SOR case id. For SOR id 123 the key ends in
    // _123, and a null id puts the text null at the end.
    ImageRelatable.RELATABLE_TYPE type = getImageRelatableType();
    return type.toString() + "_" + sorCaseID;
  }

  @Override
  public int getCameraRequestCode() {
    return 1;
  }

  @Override
  public void uploadImage(UploadHandlerGroup uploadHandlerGroup) {
  }

  public String getPriority() {
    return this.priority;
  }

  public void setPriority(String priority) {
    this.priority = priority;
  }

  public void setLocalisedPriority(String localisedPriority) {
    this.localisedPriority = localisedPriority;
  }

  public String getCaseType() {
    return caseType;
  }

  public void setCaseType(String caseType) {
    this.caseType = caseType;
  }

  @Override
  public String getLocalisedCaseType() {
    return localisedCaseType;
  }

  public void setLocalisedCaseType(String localisedCaseType) {
    this.localisedCaseType = localisedCaseType;
  }

  @Override
  public String getSortDisplayValue() {
    // not currently sorting Search Results lists.
    return null;
  }

  @Override
  public boolean isAllowRename() {
    return false;
  }

  /**
   * Returns this object itself, since it is its own ImageRelatable.
   */
  public ImageRelatable getImageRelatable() {
    return this;
  }

}
