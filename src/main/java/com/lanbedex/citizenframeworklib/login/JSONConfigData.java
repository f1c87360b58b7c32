/*
 * Holds the configuration flags and settings for the citizen app, read only through getters. The
 * class declares no constructor and no setters, so each field keeps its Java default (false, 0,
 * 0.0 or null) unless it is filled from outside, such as by reflection-based JSON mapping.
 * distanceUnit alone starts with a value, km. Several getters read fields whose names differ from
 * the getter names, so check the field when tracing where a value comes from.
 */
package com.lanbedex.citizenframeworklib.login;

import com.lanbedex.dm.framework.json.JSONAddressGeocoding;
import com.lanbedex.dm.framework.json.JSONAddressLookup;
import com.lanbedex.dm.framework.json.JSONAppStore;

public class JSONConfigData {

  private boolean walkthroughEnabled;
  /**
   * Both timeouts are plain longs passed through without unit conversion; the caller decides the
   * unit.
   */
  private long clientTimeoutWarning;
  private long mobileappSessionTimeout;
  private boolean deviceDataInMemory;
  private boolean dataRefreshEnabled;
  private boolean documentDownloadEnabled;
  private boolean pinLoginEnabled;
  /**
   * Stays 0 when absent; no lower bound is applied here.
   */
  private int pinLoginMinLength;
  private boolean quickInfoEnabled;
  private JSONAppStore appStoreUrl;
  private boolean selfserviceRatingEnabled;
  private String selfserviceRatingFeedbackEmailAddress;
  /**
   * The rating thresholds all stay 0 when absent, and nothing here checks that a minimum stays
   * below the maximum.
   */
  private int selfserviceRatingMinNumberDays;
  private int selfserviceRatingMinNumberProfileUpdates;
  private int selfserviceRatingMaxNumberRequests;
  private int selfserviceRatingMinNumberUploads;
  private int selfserviceRatingNumberScreensVisited;
  private int selfserviceRatingMinNumberLogins;
  private boolean connectAccountSuccessDisplayed;
  private int selfserviceRatingMinNumberPayments;
  private boolean addButtonPaymentEnabled;
  private boolean biometricLoginEnabled;
  /**
   * Phone numbers and the feedback address are plain strings, null when absent, with no format
   * check here.
   */
  private String ebtBalancePhoneNumber;

  /**
   * Zoom levels are floats stored as given, 0.0 when absent, with no check that the default is at
   * least the minimum.
   */
  private float minPlaceMapZoomLevel;
  private float defaultPlaceMapZoomLevel;

  /**
   * The three in-progress status codes are strings stored as given and are null when absent.
   */
  private String inProgressAppStatusCode;
  private String inProgressFormStatusCode;
  private String inProgressReportStatusCode;

  /**
   * Kept as a raw pattern string; nothing here compiles or validates it.
   */
  private String changePasswordRegularExpression;
  private boolean changePasswordEnabled;

  private boolean formsRequireConnectedAccount;

  private boolean showApplyInApplicationsCard;

  /**
   * Three independent per-kind switches; each pairs with a day count further down for the same
   * kind.
   */
  private boolean saveInprogressFormsOnDevice;
  private boolean saveInprogressApplicationsOnDevice;
  private boolean saveInprogressReportsOnDevice;

  private boolean uploadFromRequireddocumentsUploadedScreenEnabled;
  private boolean includeUploadedScreenWithRequiredDocuments;

  private boolean refreshUploadsListAfterUpload;

  private boolean accountConnected;

  /**
   * The only field with an initializer, so getDistanceUnit returns km unless another value
   * replaces it.
   */
  private String distanceUnit = "km";

  private boolean connectedAccountsOnly;

  private String emergencyHotlineNumber;
  private int deleteNotSubmittedReportDays;

  /**
   * Nested objects such as the address lookup, geocoding and app store settings stay null when
   * absent, so callers must check before use.
   */
  private JSONAddressLookup addressLookup;

  private String applicationsUrl;

  /**
   * The currency code is kept as a string with no parsing here.
   */
  private String currencyCode;
  /**
   * Also exposed through JSONInitialData.getSupportedCreditCards, which delegates here.
   */
  private String[] supportedCreditCards;
  private boolean hideFormSubmittedScreenImage;
  private boolean hideFormCompleteScreenImage;
  private boolean displayProfilePhoto;
  private String chatbotUrl;

  private boolean rejectPdfsThatCantBeRead;
  private boolean displayCaseStatusImage;
  private JSONAddressGeocoding addressGeocoding;

  /**
   * Day counts are ints that stay 0 when absent; nothing here treats 0 or negative values
   * specially.
   */
  private int numDaysDeleteInprogressApplicationsOnDevice;
  private int numDaysDeleteInprogressFormsOnDevice;
  private int numDaysDeleteInprogressReportsOnDevice;

  private boolean screenCaptureEnabled;

  public boolean isWalkthroughEnabled() {
    return walkthroughEnabled;
  }

  public long getClientTimeoutWarning() {
    return clientTimeoutWarning;
  }

  public long getMobileappSessionTimeout() {
    return mobileappSessionTimeout;
  }

  public boolean isDeviceDataInMemory() {
    return deviceDataInMemory;
  }

  public boolean isDataRefreshEnabled() {
    return dataRefreshEnabled;
  }

  public boolean isDocumentDownloadEnabled() {
    return documentDownloadEnabled;
  }

  public boolean isPinLoginEnabled() {
    return pinLoginEnabled;
  }

  public int getPinLoginMinLength() {
    return pinLoginMinLength;
  }

  public boolean isQuickInfoEnabled() {
    return quickInfoEnabled;
  }

  public JSONAppStore getAppStoreUrl() {
    return appStoreUrl;
  }

  public boolean isSelfserviceRatingEnabled() {
    return selfserviceRatingEnabled;
  }

  public String getSelfserviceRatingFeedbackEmailAddress() {
    return selfserviceRatingFeedbackEmailAddress;
  }

  public int getSelfserviceRatingMinNumberDays() {
    return selfserviceRatingMinNumberDays;
  }

  public int getSelfserviceRatingMinNumberProfileUpdates() {
    return selfserviceRatingMinNumberProfileUpdates;
  }

  public int getSelfserviceRatingMaxNumberRequests() {
    return selfserviceRatingMaxNumberRequests;
  }

  public int getSelfserviceRatingMinNumberUploads() {
    return selfserviceRatingMinNumberUploads;
  }

  public int getSelfserviceRatingNumberScreensVisited() {
    return selfserviceRatingNumberScreensVisited;
  }

  public int getSelfserviceRatingMinNumberLogins() {
    return selfserviceRatingMinNumberLogins;
  }

  public boolean isConnectAccountSuccessDisplayed() {
    return connectAccountSuccessDisplayed;
  }

  /**
   * Reads addButtonPaymentEnabled; the getter name and the field name differ.
   */
  public boolean isPaymentAddToCalendarEnabled() {
    return addButtonPaymentEnabled;
  }

  /**
   * Reads biometricLoginEnabled despite its name.
   */
  public boolean isFingerprintAuthenticationEnabled() {
    return biometricLoginEnabled;
  }

  public String getEbtBalancePhoneNumber() {
    return ebtBalancePhoneNumber;
  }

  public String getApplicationsUrl() {
    return applicationsUrl;
  }

  public String getCurrencyCode() {
    return currencyCode;
  }

  /**
   * Returns the stored array itself, not a copy, so a caller that changes an element changes it
   * for every later caller.
   */
  public String[] getSupportedCreditCards() {
    return supportedCreditCards;
  }

  public String getChangePasswordRegularExpression() {
    return changePasswordRegularExpression;
  }

  public int getSelfserviceRatingMinNumberPayments() {
    return selfserviceRatingMinNumberPayments;
  }

  public float getMinPlaceMapZoomLevel() {
    return minPlaceMapZoomLevel;
  }

  public float getDefaultPlaceMapZoomLevel() {
    return defaultPlaceMapZoomLevel;
  }

  public String getInProgressAppStatusCode() {
    return inProgressAppStatusCode;
  }

  public String getInProgressFormStatusCode() {
    return inProgressFormStatusCode;
  }

  public String getInProgressReportStatusCode() {
    return inProgressReportStatusCode;
  }

  public boolean isChangePasswordEnabled() {
    return changePasswordEnabled;
  }

  public boolean isShowApplyInApplicationsCard() {
    return showApplyInApplicationsCard;
  }

  public boolean isFormsRequireConnectedAccount() {
    return formsRequireConnectedAccount;
  }

  public boolean isSaveInprogressFormsOnDevice() {
    return saveInprogressFormsOnDevice;
  }

  public boolean isSaveInprogressApplicationsOnDevice() {
    return saveInprogressApplicationsOnDevice;
  }

  public boolean isSaveInprogressReportsOnDevice() {
    return saveInprogressReportsOnDevice;
  }

  public boolean isUploadFromRequireddocumentsUploadedScreenEnabled() {
    return uploadFromRequireddocumentsUploadedScreenEnabled;
  }

  public boolean isIncludeUploadedScreenWithRequiredDocuments() {
    return includeUploadedScreenWithRequiredDocuments;
  }

  public boolean isRefreshUploadsListAfterUpload() {
    return refreshUploadsListAfterUpload;
  }

  public String getDistanceUnit() {
    return distanceUnit;
  }

  public boolean isConnectedAccountsOnly() {
    return connectedAccountsOnly;
  }

  public String getEmergencyHotlineNumber() {
    return emergencyHotlineNumber;
  }

  public int getDeleteNotSubmittedReportDays() {
    return deleteNotSubmittedReportDays;
  }

  public JSONAddressLookup getAddressLookup() {
    return addressLookup;
  }

  public boolean isHideFormCompleteScreenImage() {
    return hideFormCompleteScreenImage;
  }

  public boolean isHideFormSubmittedScreenImage() {
    return hideFormSubmittedScreenImage;
  }

  public boolean isDisplayProfilePhoto() {
    return displayProfilePhoto;
  }

  /**
   * Reads chatbotUrl; the capitalisation of URL in the getter differs from the field.
   */
  public String getChatbotURL() {
    return chatbotUrl;
  }

  /**
   * Reads rejectPdfsThatCantBeRead; the getter adds an Enabled suffix the field lacks.
   */
  public boolean isRejectPdfsThatCantBeReadEnabled() {
    return rejectPdfsThatCantBeRead;
  }

  public boolean isDisplayCaseStatusImage() {
    return displayCaseStatusImage;
  }

  public JSONAddressGeocoding getAddressGeocoding() {
    return addressGeocoding;
  }

  public int getNumDaysDeleteInprogressApplicationsOnDevice() {
    return numDaysDeleteInprogressApplicationsOnDevice;
  }

  public int getNumDaysDeleteInprogressFormsOnDevice() {
    return numDaysDeleteInprogressFormsOnDevice;
  }

  public int getNumDaysDeleteInprogressReportsOnDevice() {
    return numDaysDeleteInprogressReportsOnDevice;
  }

  public boolean isScreenCaptureEnabled() {
    return screenCaptureEnabled;
  }
}
