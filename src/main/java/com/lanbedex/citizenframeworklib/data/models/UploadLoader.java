package com.lanbedex.citizenframeworklib.data.models;

import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.di.CitizenInjectionWrapper;
import com.lanbedex.citizenframeworklib.uploads.DocumentCategoryLoader;
import com.lanbedex.citizenframeworklib.uploads.DocumentTypeLoader;
import com.lanbedex.dm.framework.data.DMExclusionStrategy;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadLoader {

  /**
   * Intent extra key for the boolean that tells receivers of the config broadcast whether to show
   * an error to the user.
   */
  public static final String SHOW_ERROR = "SHOW_ERROR";

  private static final String TAG = "UploadLoader";

  // Private members
  private final Context context;
  private final ProgressBar progressBar;
  /**
   * This handler does not check isSuccess. The parser decides success or failure from the JSON
   * alone.
   */
  private final ServerResponse uploadListServerResponse = result -> parseUploadListServerResponse(result.getJsonResponse());
  /**
   * A failed request never reaches the parser. Only the broadcast reports it, and the user-error
   * flag passes through unchanged.
   */
  private final ServerResponse uploadConfigServerResponse = result -> {
    boolean showError = result.isUserError();

    if (result.isSuccess()) {
      parseUploadConfigServerResponse(result.getJsonResponse(), !showError);
    } else {
      //Notify that loading the configuration failed.
      broadcastConfigLoaded(false, showError);
    }
  };

  @Inject
  CitizenDataAccess citizenDataAccess;

  private static final String INFORMATIONAL_MESSAGE = "informationalText";

  /**
   * Creates the loader and injects its dependencies.
   */
  public UploadLoader(Context context, ProgressBar progress) {
    this.context = context;
    this.progressBar = progress;

    // Fills citizenDataAccess through the injector. This must finish before any load or parse
    // call, because they all use that field.
    CitizenInjectionWrapper.getInstance().getCitizenApplication().citizenComponent.inject(this);
  }

  /**
   * This method will be used to replace cached uploads with those provided on the server.
   */
  public void loadUploads() {
    //Send a request to the server to load uploads
    //On request success, attempt to save loaded uploads
    new CitizenServerRequestUtil(context, uploadListServerResponse, progressBar,
      HTTPExecutionMode.ASYNCHRONOUS).sendUploadsRequest();
  }

  /**
   * Loads the upload config to the system. The config is composed of the document types available
   * for upload, the user's application and cases.
   */
  public void loadUploadConfiguration() {
    //If the configuration is already loaded, send a broadcast to notify it loaded successfully
    CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(context);
    // The flag is set only after a full config was saved. Listeners get the same broadcast whether
    // the config comes from cache or from the server.
    if (citizenSharedPreferences.isUploadConfigLoaded()) {
      broadcastConfigLoaded(true, false);
    } else { //Otherwise send a request to the server
      new CitizenServerRequestUtil(context, uploadConfigServerResponse, progressBar,
        HTTPExecutionMode.ASYNCHRONOUS).sendGetUploadConfigRequest();
    }
  }

  /**
   * Handles the parsing and saving of an upload response. This method will be
   * called when the uploads request completes.
   *
   * @param uploadsJSONResponse The JSON representing the uploads response from the server.
   */
  public void parseUploadListServerResponse(JSONObject uploadsJSONResponse) {
    // A response without a data key counts as a failed load. The informational text and the FAB
    // flag are then left untouched.
    if (uploadsJSONResponse != null && uploadsJSONResponse.has("data")) {
      // get the informational text
      String informationalText = uploadsJSONResponse.optString(INFORMATIONAL_MESSAGE);
      // Defaults to false, so uploads stay enabled when the server omits the key.
      boolean disableUploadsScreenFAB = uploadsJSONResponse.optBoolean("disableUploadsForUser", false);

      CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(context);
      citizenSharedPreferences.setInformationalFor("uploads", informationalText);

      citizenSharedPreferences.setDisableUploadsScreenFab(disableUploadsScreenFAB);

      //parse the upload data
      List<UploadData> uploads = parseJSONForUploads(uploadsJSONResponse);
      // Nothing is saved if parsing throws. The exception propagates, and saveUploads is not
      // called at all.
      if (uploads != null) {
        citizenDataAccess.saveUploads(uploads, true);
      }
    } else {
      //Notify that loading the uploads failed.
      citizenDataAccess.saveUploads(null, false);
    }
  }

  /**
   * Parses the upload configuration response from the server.
   *
   * @param jsonResponse The JSON containing from the server.
   * @param showError    A boolean indicating whether we want to show an error to the user in case
   *                     this fails.
   */
  public void parseUploadConfigServerResponse(JSONObject jsonResponse, boolean showError) {
    //Attempt to save the upload configuration
    CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(context);
    if (jsonResponse != null) {
      try {
        //upload config
        JSONObject config = jsonResponse.getJSONObject("config");
        // The saves run in this order. A JSONException part way through can leave earlier parts
        // saved without the loaded flag.
        citizenSharedPreferences.saveUploadsConfig(config);

        //document types
        JSONArray documentTypes = jsonResponse.getJSONArray("documentTypes");
        DocumentTypeLoader documentTypeLoader = new DocumentTypeLoader();
        documentTypeLoader.saveDocumentTypes(documentTypes);

        //document categories
        DocumentCategoryLoader documentCategoryLoader = new DocumentCategoryLoader(true);
        // Categories are optional, unlike config and documentTypes, whose absence throws.
        JSONArray documentCategories = jsonResponse.optJSONArray("documentCategories");
        if (documentCategories != null) {
          documentCategoryLoader.saveDocumentCategories(documentCategories);
        }

        //cases & applications
        citizenSharedPreferences.saveUploadCasesAndApplications(jsonResponse);

        //Notify that the configuration loaded successfully
        citizenSharedPreferences.setUploadConfigurationLoaded(true);
        // The loaded flag is set before the broadcast, so a receiver that calls
        // loadUploadConfiguration again hits the cached branch.
        broadcastConfigLoaded(true, false);

      } catch (JSONException e) {
        // A malformed config ends in an unchecked exception, not a failure broadcast, and the
        // loaded flag stays false.
        throw new RuntimeException("Error parsing upload config", e);
      }
    } else {
      broadcastConfigLoaded(false, showError);
    }
  }

  /**
   * Sends a broadcast to notify the upload configuration has been loaded successfully or
   * unsuccessfully.
   *
   * @param success   A flag indicating whether the loading operation was successful.
   * @param showError A flag indicating whether we want to show an error to the user.
   */
  private void broadcastConfigLoaded(boolean success, boolean showError) {
    // Receivers must register for this exact action string with LocalBroadcastManager. The
    // broadcast stays inside the app process.
    Intent i = new Intent("uploadConfigLoaded");
    i.putExtra("success", success);
    i.putExtra(SHOW_ERROR, showError);
    LocalBroadcastManager.getInstance(context).sendBroadcast(i);
  }

  /**
   * Converts the given JSON response into a list of uploads.
   *
   * @param uploadsJSONResponse JSON response to be converted.
   *
   * @return List of uploads.
   */
  private List<UploadData> parseJSONForUploads(JSONObject uploadsJSONResponse) {
    if (uploadsJSONResponse == null)
      return null;

    List<UploadData> uploads = new ArrayList<>();

    try {
      // Throws JSONException if data is missing or not an array. The loop treats a non-object
      // entry the same way.
      JSONArray data = uploadsJSONResponse.getJSONArray("data");

      //Convert the json data into upload objects
      //Use our GSON to parse the JSON
      Gson gson = new GsonBuilder()
        .addDeserializationExclusionStrategy(new DMExclusionStrategy())
        .addSerializationExclusionStrategy(new DMExclusionStrategy())
        .create();

      for (int i = 0; i < data.length(); i++) {
        JSONObject uploadObject = data.getJSONObject(i);
        // The indented text is used both for Gson and in the error log, so a failing entry is
        // logged readably.
        String currentUploadString = uploadObject.toString(2);

        try {
          //Convert the JSON to a upload data object
          UploadData upload = gson.fromJson(currentUploadString, UploadData.class);

          //Find the file name and downloaded state and set on the upload data object. If it is
          //already downloaded, we need to remember it.
          final String documentID = upload.getDocumentID();
          // Local download state is carried over by document ID. Entries without an ID keep
          // whatever the JSON set.
          if (!StringUtil.isNullOrEmpty(documentID)) {
            final UploadData cachedUpload = citizenDataAccess.readUploadByDocumentID(documentID);
            if (cachedUpload != null) {
              upload.setFileDownloaded(cachedUpload.isFileDownloaded());
              upload.setFileName(cachedUpload.getFileName());
            }
          }

          upload.updateAge();
          uploads.add(upload);

        } catch (JsonSyntaxException parseException) {
          //Something went wrong parsing the JSON
          LogUtil.error(TAG, "Error converting json to value object '" + currentUploadString + "'.", parseException);
          // One bad entry aborts the whole list, so no partial upload list is ever returned.
          throw new RuntimeException(parseException);
        }
      }
    } catch (JSONException e) {
      // Cannot read JSON
      LogUtil.error(TAG, "Error parsing json response...", e);
      throw new RuntimeException(e);
    }

    //Successfully parsed JSON into list of uploads
    return uploads;
  }
}
