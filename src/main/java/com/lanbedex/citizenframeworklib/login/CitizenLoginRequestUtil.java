/*
 * Drives the citizen login flow: each login entry point (password, PIN, access code, biometric)
 * sends a request through CitizenServerRequestUtil with the one shared serverResponse callback.
 * When the reply arrives, that callback works on an IO thread. It streams the payload file the
 * reply points to and copies its initialData object into a cached file. On success it resets and
 * refills shared preferences, databases, security keys and configuration, then hands control back
 * to the login activity. username and password live only between a password login and its reply,
 * while loginTimeStamp and longestOperation are shared by initLogging and makeLoginLog to time
 * each step; subclasses supply menu parsing and optional hooks for extra fields, configuration and
 * custom texts.
 */
package com.lanbedex.citizenframeworklib.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;

import com.lanbedex.citizenframeworklib.R;
import com.lanbedex.citizenframeworklib.common.CitizenServerRequestUtil;
import com.lanbedex.citizenframeworklib.data.CitizenSharedPreferences;
import com.lanbedex.citizenframeworklib.data.db.BackEndSystemConfiguration;
import com.lanbedex.citizenframeworklib.data.db.BackEndSystemConfigurationDao;
import com.lanbedex.citizenframeworklib.data.db.CitizenUserDatabasehelper;
import com.lanbedex.citizenframeworklib.data.db.SelfServiceDatabaseHelper;
import com.lanbedex.citizenframeworklib.data.models.CitizenDataAccess;
import com.lanbedex.citizenframeworklib.data.models.ConnectAccountData;
import com.lanbedex.citizenframeworklib.data.models.FormsLoader;
import com.lanbedex.citizenframeworklib.navigation.LandingActivity;
import com.lanbedex.citizenframeworklib.systems.JSONBackEndSystem;
import com.lanbedex.citizenframeworklib.walkthrough.WalkthroughActivity;
import com.lanbedex.dm.framework.HeartBeatService;
import com.lanbedex.dm.framework.data.SupportedCardsPreference;
import com.lanbedex.dm.framework.db.FormTypeDao;
import com.lanbedex.dm.framework.db.FormTypeVersionDao;
import com.lanbedex.dm.framework.db.Transaction;
import com.lanbedex.dm.framework.forms.FormTypeConfigParser;
import com.lanbedex.dm.framework.json.FormLoader;
import com.lanbedex.dm.framework.json.JSONBiometricLoginRequest;
import com.lanbedex.dm.framework.json.JSONCodeLookupValue;
import com.lanbedex.dm.framework.json.JSONDynamicScreensConfig;
import com.lanbedex.dm.framework.json.JSONLoginRequest;
import com.lanbedex.dm.framework.login.AccessCode;
import com.lanbedex.dm.framework.messaging.MessagingRegistration;
import com.lanbedex.dm.framework.networking.AnalyticsTracker;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.utils.BaseFileCacheUtil;
import com.lanbedex.dm.framework.utils.CodeLookupCollection;
import com.lanbedex.dm.framework.utils.DMExecutors;
import com.lanbedex.dm.framework.utils.DateUtil;
import com.lanbedex.dm.framework.utils.DeviceUtil;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.MemoryCacheUtil;
import com.lanbedex.dm.framework.utils.SecurityUtil;
import com.lanbedex.dm.framework.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Each instance is bound to one login activity and an optional progress bar. The credentials and
 * timing fields are instance state, so overlapping requests on one instance would share and
 * overwrite them.
 */
public abstract class CitizenLoginRequestUtil<INITIAL_RESPONSE extends CitizenInitialDataResponse> {

	private static final String TAG = "SelfServiceLoginRequestUtil";

	/**
	 * Top-level field names read from the login payload file; note that ACCOUNT_AUTHENTICATED maps
	 * to the JSON field accountConnected, not to a field of the same name.
	 */
	private static final String SUCCESS_PARAM = "success";
	private static final String DEVICE_KEY_PARAM = "deviceKey";
	private static final String FORMS_EXTERNAL_DATA = "formsExternalData";
	private static final String SID_PARAM = "sID";
	private static final String USER_LINK_ID = "userLinkID";

	private static final String DEVICE_AUTH_KEY = "deviceAuthKey";

	private static final String ACCOUNT_AUTHENTICATED = "accountConnected";
	private static final String USER_PARAM = "user";
	private static final String REGISTRATION_REQUIRED = "registrationRequired";
	private static final String PIN_AVAILABLE = "pinAvailable";
	private static final String APP_EXPIRY = "appExpiry";
	private static final String INITIAL_DATA = "initialData";

	/**
	 * Device key used when the payload carries no deviceKey field; it then flows into SecurityUtil
	 * and both database helpers exactly like a received key.
	 */
	private static final String DEVICE_KEY_DEFAULT = "!£$%^&";

	/**
	 * Receives every outcome callback. progress may be null, which is why each visibility change
	 * in this class is guarded.
	 */
	private final CitizenLoginActivity loginActivity;
	private final ProgressBar progress;

	/**
	 * Set only by the password login and read in the reply callback to build the user-encrypted
	 * device key; the PIN, access-code and biometric logins do not touch these fields, and a
	 * successful login blanks them.
	 */
	private String username;
	private String password;

	/**
	 * Timestamp in milliseconds of the previous makeLoginLog or initLogging call, used to measure
	 * each step's duration.
	 */
	private long loginTimeStamp;
	/**
	 * Message and duration of the slowest step since initLogging; null until the first
	 * makeLoginLog call.
	 */
	private Pair<String, Long> longestOperation;

	/**
	 * Besides failing the login, this code sets the captcha flag passed to onLoginFailure and
	 * forces the error-code form of the failure callback even when a url was sent.
	 */
	public static final String CAPTCHA_REQUIRED = "CAPTCHA_REQUIRED";

	/**
	 * Set by the injector, not by the constructor; these are used from the IO thread in the reply
	 * callback and by the save helpers.
	 */
	@Inject
	CitizenDataAccess citizenDataAccess;

	@Inject
	AnalyticsTracker analyticsTracker;

	@Inject
	BaseFileCacheUtil fileCacheUtil;

	@Inject
	SupportedCardsPreference supportedCardsPreference;

	/**
	 * Shared by every login variant. A reply without a JSON body is handled right in the callback;
	 * otherwise all parsing and saving move to DMExecutors.ioThread and UI updates are posted back
	 * through a main-looper Handler.
	 */
	private final ServerResponse serverResponse = new ServerResponse() {

		@Override
		public void onServerResponse(HTTPResult response) {

		makeLoginLog("Server Response received.");

		JSONObject respObject = response.getJsonResponse();

		// No JSON body means no usable reply: report the server as down and hide the progress bar,
		// leaving all stored state untouched.
		if (respObject == null) {

			loginActivity.onServerDown(response.getErrorMessage());
			if (progress != null) {
				progress.setVisibility(View.GONE);
			}
			return;
		}

		// Everything in this block runs off the main thread. Failure, success and progress updates
		// are posted to the main looper, while onMultiFactorRequired and showConnectAccountScreen
		// are called directly from this IO thread.
		DMExecutors.ioThread(() -> {

			Gson gson = new Gson();
			// A randomly named internal file is obtained before parsing so the initialData object
			// can be copied into it as it streams past.
			File cachedFile = fileCacheUtil.saveInternalFile(null, UUID.randomUUID().toString(), null, false);
			AccountConnectionData accountConnectionData = new AccountConnectionData();
			// The reply JSON only points at a file holding the full payload. error and message
			// here are defaults that the file's own fields overwrite when present.
			String filePath = respObject.optString("filePath");
			String errorCode = respObject.optString("error", null);
			String message = respObject.optString("message", null);
			String url = null;
			String sidParam = null;
			String deviceKey = DEVICE_KEY_DEFAULT;
			String deviceAuthKeyParam = null;
			String userLinkID = null;
			String restoreSaltParam = null;
			String restoreCredentials = null;
			UserConfig user = null;
			boolean success = false;
			String maintenanceWindowTitle = null;
			boolean mfaRequired = false;
			String mfaScreenText = null;
			boolean pinAvailable = false;
			boolean accountAuthenticated = false;
			boolean registrationRequired = false;
			String appExpiry = null;
			int unreadMessagesCount = 0;
			int unreadENoticesCount = 0;
			boolean initialDataSaved = false;
			int fileEntryCount = 0; // Number of tokens copied into the cached initial data file.
			Map<String, String> formsExternalData = null;

			// With no filePath (a local-data reply), success stays false and control falls through
			// to the failure branch, with the reply's own error and message.
			if (!StringUtil.isNullOrEmpty(filePath)) {

				try {

					// A file that cannot be opened returns from the whole IO task, skipping both
					// the success and failure branches and the final progress-bar hide.
					JsonReader reader = loadReader(filePath);

					if (reader == null) {
						return;
					}

					// The payload is read as a stream, one field at a time, so the large
					// initialData object is never held in memory as a tree; fields not listed
					// below are skipped.
					reader.beginObject();

					String fieldName;

					while (reader.hasNext()) {

						fieldName = reader.nextName();

						// Fields may come in any order, and a later duplicate overwrites an
						// earlier one; url is set by both url and appStoreUrl, so whichever comes
						// last wins.
						switch (fieldName) {

							case SUCCESS_PARAM:

								success = reader.nextBoolean();
								break;

							case "mfaScreenText":

								mfaScreenText = reader.nextString();
								break;

							case "mfaRequired":

								mfaRequired = reader.nextBoolean();
								break;

							case "errorTitle":

								// errorTitle is kept as the maintenance window title passed to the
								// failure callback.
								maintenanceWindowTitle = reader.nextString();
								break;

							case DEVICE_KEY_PARAM:

								deviceKey = reader.nextString();
								break;

							case "url":

								url = reader.nextString();
								break;

							case "error":

								errorCode = reader.nextString();
								break;

							case "message":

								message = reader.nextString();
								break;

							case SID_PARAM:

								sidParam = reader.nextString();
								break;

							case DEVICE_AUTH_KEY:

								deviceAuthKeyParam = reader.nextString();
								break;

							case USER_LINK_ID:

								userLinkID = reader.nextString();
								break;

							case "appStoreUrl":

								url = reader.nextString();
								break;

							case "restoreSalt":

								restoreSaltParam = reader.nextString();
								break;

							case "restoreCredentials":

								restoreCredentials = reader.nextString();
								break;

							case USER_PARAM:

								// Gson binds these values straight from the stream and consumes
								// exactly that value, leaving the reader on the next field name.
								user = gson.fromJson(reader, UserConfig.class);
								break;

							case REGISTRATION_REQUIRED:

								registrationRequired = reader.nextBoolean();
								break;

							case PIN_AVAILABLE:

								pinAvailable = reader.nextBoolean();
								break;

							case ACCOUNT_AUTHENTICATED:

								accountAuthenticated = reader.nextBoolean();
								break;

							case "unreadMessagesCount":

								unreadMessagesCount = reader.nextInt();
								break;

							case "unreadENoticesCount":

								unreadENoticesCount = reader.nextInt();
								break;

							case APP_EXPIRY:

								appExpiry = reader.nextString();
								break;

							case FORMS_EXTERNAL_DATA:

								formsExternalData = gson.fromJson(reader, Map.class);
								break;

							case INITIAL_DATA:

								// initialData is copied token by token rather than parsed here, so
								// it can be read later inside a transaction once the databases
								// have been prepared.
								try {

									FileWriter fileWriter = new FileWriter(cachedFile);

									JsonWriter fileJsonWriter = new JsonWriter(fileWriter);

									fileJsonWriter.beginObject();

									reader.beginObject();

									// Each iteration copies one top-level token, a member name or
									// its value; nested arrays and objects are copied whole
									// through saveData.
									while (reader.hasNext()) {

										JsonToken token = reader.peek();

										switch (token) {

											case BEGIN_ARRAY:

												// The container is opened on both writer and reader
												// before recursing; saveData returns at the matching
												// end, where both sides are closed again.
												fileJsonWriter.beginArray();
												reader.beginArray();
												saveData(reader, fileJsonWriter);
												fileJsonWriter.endArray();
												reader.endArray();
												break;

											case END_ARRAY:

												fileJsonWriter.endArray();
												reader.endArray();
												break;

											case BEGIN_OBJECT:

												fileJsonWriter.beginObject();
												reader.beginObject();
												saveData(reader, fileJsonWriter);
												fileJsonWriter.endObject();
												reader.endObject();
												break;

											case END_OBJECT:

												fileJsonWriter.endObject();
												reader.endObject();
												break;

											case NAME:

												fileJsonWriter.name(reader.nextName());
												break;

											case BOOLEAN:

												fileJsonWriter.value(reader.nextBoolean());
												break;

											case STRING:

												fileJsonWriter.value(reader.nextString());
												break;

											case NUMBER:

												// Numbers are rewritten as doubles, so an integer
												// such as 5 appears as 5.0 in the cached file.
												fileJsonWriter.value(reader.nextDouble());
												break;

											case NULL:

												fileJsonWriter.nullValue();
												reader.nextNull();
												break;

											default:

												reader.skipValue();
												break;
										}

										// Counts top-level tokens, so each member adds two:
										// {"a":1,"b":[2]} gives 4, because the nested array is
										// copied in one step. Only whether the count is above zero
										// is used later.
										fileEntryCount++;
									}

									fileJsonWriter.endObject();
									reader.endObject();

									// Closing flushes the writer. initialDataSaved is set only
									// after the whole object was copied, so a partial copy is
									// never processed.
									fileJsonWriter.close();

									initialDataSaved = true;

								} catch (IOException e) {

									// A write or read failure marks the login failed and is
									// rethrown to the outer catch, which clears success again.
									success = false;
									throw e;
								}

								break;

							default:

								reader.skipValue();
								break;
						}
					}

					reader.endObject();

				} catch (IOException | RuntimeException e) {

					// Malformed or truncated payloads, whether IOException or a runtime exception
					// such as Gson's IllegalStateException on a type mismatch, stop parsing and
					// fall to the failure branch with the error and message read so far.
					success = false;
				}

			}
			makeLoginLog("Login Success: " + success);
			if (success) {

				makeLoginLog("Start database preparations.");

				// The device key is set in SecurityUtil before the company database and, later,
				// the user database are initialised with the same key.
				SecurityUtil securityUtil = SecurityUtil.getInstance();
				securityUtil.setDeviceKey(deviceKey);

				//Prepare company DB
				SelfServiceDatabaseHelper.init(loginActivity.getApplicationContext(), deviceKey);

				makeLoginLog("End database preparations.");

				// Prior session data is cleared before this session's values are written, so the
				// setters below must stay after this block or they would be wiped.
				CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(loginActivity);

				makeLoginLog("Start clearing existing data.");
				//clear old data if any.
				citizenSharedPreferences.clearAll(true);
				MemoryCacheUtil.getInstance().clearMemoryCache();
				citizenDataAccess.clearData();
				CodeLookupCollection.getInstance().clearData();
				makeLoginLog("End clearing existing data.");

				// The same session id is also used as the upload session id.
				citizenSharedPreferences.setSessionID(sidParam);
				citizenSharedPreferences.setUploadSessionID(sidParam);
				citizenSharedPreferences.setOnline(true);
				citizenSharedPreferences.setPinAvailable(pinAvailable);
				citizenSharedPreferences.setAuthKey(deviceAuthKeyParam);
				citizenSharedPreferences.setAccountAuthenticated(accountAuthenticated);

				makeLoginLog("Start security operations.");

				// The device key is stored encrypted with the username and password joined
				// together, only for a password login that still holds both values.
				if (!StringUtil.isNullOrEmpty(username) && !StringUtil.isNullOrEmpty(password)) {

					//Make deviceKey user encrypted and store it
					securityUtil.storeUserEncryptedDeviceKey(username + password);
				}

				// Fingerprint and restore-credential storage run on SecurityUtil's own thread. The
				// copies are needed because deviceKey and the restore values are reassigned during
				// parsing and so cannot be captured by a lambda.
				if (citizenSharedPreferences.isFingerprintSettingEnabled()) {

					//Store key in keyStore for Fingerprint auth, for the device to use later
					String deviceKey_ = deviceKey;
					SecurityUtil.securityThread(() -> securityUtil.storeDeviceKeyForFingerprintAuth(deviceKey_));
				}

				if (!StringUtil.isNullOrEmpty(restoreCredentials)) {

					String restoreCredentials_ = restoreCredentials;
					String restoreSaltParam_ = restoreSaltParam;
					SecurityUtil.securityThread(() -> securityUtil.setRestoreCredentials(restoreCredentials_, restoreSaltParam_));
				}

				makeLoginLog("End security operations.");

				// Most user-facing values go through this one editor and are committed together by
				// editor.apply() near the end; setters called without it are not part of that
				// batch.
				SharedPreferences.Editor editor = citizenSharedPreferences.getSharedPreferences().edit();

				if (user != null) {

					makeLoginLog("Begin user object parsing.");

					// The server's username wins and the typed username is the fallback; the
					// chosen name also selects the user-specific database.
					String authName = user.getUsername();
					if (StringUtil.isNullOrEmpty(authName)) {
						authName = username;
					}
					citizenSharedPreferences.setCurrentAuthName(authName, editor);

					makeLoginLog("Start user specific database preparations.");

					//Prepare user DB
					CitizenUserDatabasehelper.init(loginActivity, authName, deviceKey);

					makeLoginLog("End user specific database preparations.");

					String firstName = user.getFirstname();
					String lastName = user.getLastname();
					// Joining and trimming means an empty part leaves no stray space; for example
					// "Ann" and "" give "Ann".
					citizenSharedPreferences.setUserFullName((firstName + " " + lastName).trim(), editor);
					citizenSharedPreferences.setUserFirstName(firstName, editor);
					citizenSharedPreferences.setUserLastName(lastName, editor);
					citizenSharedPreferences.setUserLinkID(userLinkID, editor);

					List<String> tags = user.getTags();
					if (tags != null && !tags.isEmpty()) {
						// Tags are stored from getTagsString with every double quote stripped.
						citizenSharedPreferences.setUserTags(user.getTagsString().replaceAll("\"",""), editor);
					}
					//Send report properties(user properties) to analytics
					List<ReportProperty> reportProperties = user.getReportProperties();
					if(reportProperties !=null && !reportProperties.isEmpty()){
						ReportProperty reportProperty = null;
						String reportPropertyKey = null;
						String reportPropertyVal = null;
						for (ReportProperty property: reportProperties
							 ) {
							reportProperty = property;
							reportPropertyKey = reportProperty.getName();
							reportPropertyVal = reportProperty.getValue();
							// Properties with an empty name or value are not sent to analytics.
							if(!(    reportPropertyKey.isEmpty()   ||    reportPropertyVal.isEmpty()    )  ){
								analyticsTracker.setUserProperty(reportPropertyKey, reportPropertyVal);
							}
						}
					}

					makeLoginLog("End user object parsing.");

				} else {
					// Without a user object only the typed username is stored, the full name is
					// set empty, and no user database is prepared here.
					citizenSharedPreferences.setCurrentAuthName(username, editor);
					citizenSharedPreferences.setUserFullName("", editor);
				}

				makeLoginLog("Begin saving notification registration token.");

				// Only a true flag is written; a false reply leaves the preference as clearAll
				// left it.
				if (registrationRequired) {

					citizenSharedPreferences.setPushRegistrationRequired(registrationRequired, editor);
				}

				makeLoginLog("End saving notification registration token.");

				citizenSharedPreferences.setAppExpiry(appExpiry, editor);
				citizenSharedPreferences.setUnreadMessagesCount(unreadMessagesCount, editor);
				citizenSharedPreferences.setUnreadNoticesCount(unreadENoticesCount, editor);

				if (formsExternalData != null) {

					makeLoginLog("Begin saving form external data.");

					citizenSharedPreferences.setFormsExternalData(formsExternalData, editor);

					makeLoginLog("End saving form external data.");
				}

				String errorCodeFinal = errorCode;
				String messageFinal = message;

				// Initial data is processed only after a complete copy, and inside one Transaction
				// so the database writes for config, code lookups, forms and back ends run
				// together.
				if (initialDataSaved) {

					makeLoginLog("Begin parsing initial data.");

					// When no token was copied, loadConfig is passed null instead of the cached
					// file; whatever file it returns is then parsed.
					boolean fileEntryCountPositive = fileEntryCount > 0;

					// A single-element array lets the anonymous Work class report a failure back
					// to this method.
					boolean[] configFailed = {false};

					boolean accountAuthenticatedFinal = accountAuthenticated;

					boolean registrationRequired_ = registrationRequired;

					Transaction.run(new Transaction.Work() {

						@Override
						public void work() throws Exception {

							JSONConfigData jsonConfigData;

							try {

								makeLoginLog("Start loading cached config file.");

								File configFile = citizenSharedPreferences.loadConfig(fileEntryCountPositive ? cachedFile : null);

								JsonReader reader = loadReader(configFile.getPath());

								if (reader == null) {
									// A config file that cannot be opened returns from work()
									// without an error, so login continues as if initialData were
									// empty and accountConnectionData is not filled here.
									return;
								}

								reader.beginObject();

								makeLoginLog("End loading cached config file.");

								String fieldName;

								// Collects the code lookups saved in this pass; it is handed to
								// each later save call so that call can take account of what is
								// already stored.
								List savedCodeLookups = new ArrayList<>();

								ConnectAccountData connectAccountData = null;

								// Stays true when the payload has no config object, which sends an
								// account that is not connected to the connect-account screen.
								boolean connectedAccountsOnly = true;

								while (reader.hasNext()) {

									fieldName = reader.nextName();

									switch (fieldName) {

										case "config":

											makeLoginLog("Start parsing initial config object.");

											jsonConfigData = gson.fromJson(reader, JSONConfigData.class);

											connectedAccountsOnly = jsonConfigData.isConnectedAccountsOnly();

											makeLoginLog("End parsing initial config object.");

											makeLoginLog("Start saving config.");

											citizenSharedPreferences.setConfig(jsonConfigData);

											String[] supportedCreditCards = jsonConfigData.getSupportedCreditCards();

											Set<String> cardsPreference = new HashSet<>();

											// A missing card list stores an empty set, replacing
											// any previous preference rather than keeping it.
											if(supportedCreditCards != null) {
												cardsPreference.addAll(Arrays.asList(supportedCreditCards));
											}

											supportedCardsPreference.set(cardsPreference);

											// Subclass hook, called inside this transaction after
											// the config object is saved.
											saveAdditionalConfiguration(jsonConfigData);

											makeLoginLog("End saving config.");

											break;

										case "configDateTime":

											citizenSharedPreferences.setConfigDateTime(reader.nextString());
											break;

										case "menus":

											parseMenuConfig(reader);
											break;

										case "userCodeLookups":

											Type type = new TypeToken<Map<String, List<JSONCodeLookupValue>>>() {

											}.getType();

											Map<String, List<JSONCodeLookupValue>> codeLookups = gson.fromJson(reader, type);

											savedCodeLookups.addAll(citizenSharedPreferences.saveCodeLookups(codeLookups, savedCodeLookups, true));
											break;

										case "customText":

											makeLoginLog("Start saving custom text.");

											type = new TypeToken<Map<String, String>>() {

											}.getType();

											Map<String, String> customText = gson.fromJson(reader, type);

											saveCustomText(customText, citizenSharedPreferences, editor);

											makeLoginLog("End saving custom text.");

											break;

										case "connectAccount":

											connectAccountData = gson.fromJson(reader, ConnectAccountData.class);
											break;

										case "dynamicScreenConfig":

											makeLoginLog("Start saving dynamic screen data.");

											JSONDynamicScreensConfig dynamicScreens = gson.fromJson(reader, JSONDynamicScreensConfig.class);

											savedCodeLookups.addAll(citizenSharedPreferences.saveDynamicScreenConfig(dynamicScreens, savedCodeLookups, true));

											makeLoginLog("End saving dynamic screen data.");

											break;

										case "caseFormTypeCategories":

											makeLoginLog("Start saving forms data.");

											FormTypeConfigParser formTypeConfigParser = new FormTypeConfigParser();

											// Categories are parsed one at a time from the stream;
											// parseFormCategory consumes each array element in
											// full.
											reader.beginArray();

											while (reader.hasNext()) {

												formTypeConfigParser.parseFormCategory(reader, fileCacheUtil);
											}

											reader.endArray();

											makeLoginLog("End saving forms data.");

											break;

										case "backendSystems":

											JSONBackEndSystem[] backEnds = gson.fromJson(reader, JSONBackEndSystem[].class);

											// Each back end's connection script is stored as a
											// form type named backEndSystem plus its reference,
											// then a configuration row pointing at that form type
											// is inserted.
											saveBackEndSystemsConfiguration(backEnds);
											break;

										default:

											// Subclasses may consume unrecognised fields.
											// Returning false means the value is still unread and
											// must be skipped here to keep the reader aligned on
											// the next name.
											if (!parseAdditionalInitialData(fieldName, reader)) {

												reader.skipValue();
											}

											break;
									}
								}

								citizenSharedPreferences.setLastLoginDate(new Date());

								accountConnectionData.setConnectAccount(connectAccountData);

								accountConnectionData.setAccountConnected(accountAuthenticatedFinal);

								accountConnectionData.setConnectedAccountsOnly(connectedAccountsOnly);

								//Update codeLookUps only if the app is in non connect account mode.
								if (!accountConnectionData.getAccountConnected() && accountConnectionData.getConnectAccount() != null) {

									citizenSharedPreferences.saveCodeLookups(accountConnectionData.getConnectAccount().getCodeLookups(), savedCodeLookups, true);
								}

								// Push registration is sent only after the whole config has been
								// saved, and only when the payload asked for it.
								if (registrationRequired_) {

									makeLoginLog("Start sending notification registration to the server.");

									new MessagingRegistration().sendRegistrationToServer(loginActivity);

									makeLoginLog("End sending notification registration to the server.");
								}

							} catch (JsonSyntaxException e) {

								// Only Gson syntax errors are caught here: they set configFailed
								// and post a failure on the main thread, while other exceptions
								// propagate out of work().
								configFailed[0] = true;

								new Handler(loginActivity.getMainLooper()).post(() -> {

									LogUtil.error(TAG, "Exception while parsing config data :" + e.getMessage());
									makeLoginLog("Login failed.");
									loginActivity.onLoginFailure(errorCodeFinal, messageFinal, null, CAPTCHA_REQUIRED.equals(errorCodeFinal), true, true);
								});
							}

						}
					});

					makeLoginLog("End parsing initial data.");

					// After a config failure the rest of the success path, including expiry
					// cleanup, the logged-in flag and editor.apply, is skipped; only the progress
					// bar is hidden, because this return also skips the final hide below.
					if (configFailed[0]) {

						new Handler(loginActivity.getMainLooper()).post(() -> {

							if (progress != null) {
								progress.setVisibility(View.GONE);
							}
						});
						return;
					}
				}

				CitizenSharedPreferences expiryPreferences = citizenSharedPreferences;

				// Expired on-device forms are removed in a separate transaction once initial data
				// processing has finished, using the retention settings held in the preferences.
				Transaction.run(new Transaction.Work() {
					@Override
					public void work() throws Exception {

						clearExpiredOnDeviceForms(expiryPreferences);
					}
				});

				// Credentials are blanked so a later login variant that does not set them cannot
				// reuse these values.
				CitizenLoginRequestUtil.this.username = "";
				CitizenLoginRequestUtil.this.password = "";

				citizenSharedPreferences.setLoggedIn(true);

				citizenSharedPreferences.setAccountConnected(accountConnectionData.getAccountConnected());

				ConnectAccountData.init(accountConnectionData.getConnectAccount(), accountConnectionData.getAccountConnected());

				//Reset ratings dialog displayed flag
				citizenSharedPreferences.resetRatingsDisplayedCurrentSession();

				// The batched editor values are committed only here, after every step above has
				// written into it.
				editor.apply();

				// Routing order: MFA first; then the connect-account screen for an account that is
				// not connected when only connected accounts are allowed; otherwise success.
				if (mfaRequired) {

					makeLoginLog("Showing MFA screen.");

					loginActivity.onMultiFactorRequired(mfaScreenText);
				} else if (!accountConnectionData.getAccountConnected() && accountConnectionData.getConnectedAccountsOnly()) {

					makeLoginLog("Showing connect account screen.");

					loginActivity.showConnectAccountScreen();
				} else {

					makeLoginLog("Login success.");

					// longestOperation is non-null here because makeLoginLog has already run
					// several times since initLogging.
					LogUtil.debug("LOGIN", "Longest operation was: " + CitizenLoginRequestUtil.this.longestOperation.first + " at " + CitizenLoginRequestUtil.this.longestOperation.second);

					new Handler(loginActivity.getMainLooper()).post(() -> loginActivity.onLoginSuccess(false));
				}

			} else {

				// Effectively final copies for the posted lambda, since these locals were
				// reassigned during parsing.
				String urlFinal = url;
				String messageFinal = message;
				String maintenanceWindowTitleFinal = maintenanceWindowTitle;
				String errorCodeFinal = errorCode;

				new Handler(loginActivity.getMainLooper()).post(() -> {

					// With no url, or with the captcha or removed-PIN codes, failure is reported
					// by error code. Otherwise the url form is used, for example when an
					// appStoreUrl arrives with a different error code.
					if (StringUtil.isNullOrEmpty(urlFinal) || CAPTCHA_REQUIRED.equals(errorCodeFinal) || "PIN_LOGIN_FAILED_PIN_REMOVED".equals(errorCodeFinal)) {

						makeLoginLog("Login failed.");
						loginActivity.onLoginFailure(errorCodeFinal, messageFinal, maintenanceWindowTitleFinal, CAPTCHA_REQUIRED.equals(errorCodeFinal), true, true);

					} else {

						makeLoginLog("Login failed.");
						loginActivity.onLoginFailure(urlFinal, messageFinal, maintenanceWindowTitleFinal, errorCodeFinal);
					}
				});
			}

			// Reached after both success and failure; the early returns above skip it.
			new Handler(loginActivity.getMainLooper()).post(() -> {

				if (progress != null) {
					progress.setVisibility(View.GONE);
				}
			});
		});

		}
	};

	public CitizenLoginRequestUtil(CitizenLoginActivity loginActivity, ProgressBar progress) {

		this.loginActivity = loginActivity;
		this.progress = progress;
	}

	/**
	 * Starts the heartbeat and updates the rating counters, then opens the walkthrough on a first
	 * launch when it is enabled, or else the landing screen. The calling activity is finished in
	 * both cases.
	 */
	public static void showFirstScreen(final Activity context, int launchedActivityRequestCode,
									   CitizenSharedPreferences citizenSharedPreferences, String navigateToScreen) {

		HeartBeatService.getInstance().startHeartBeat();

		//Update ratings information
		updateAppRatingsInformation(citizenSharedPreferences);

		// Show walkthrough if the app is launched for the first time
		if (citizenSharedPreferences.isWalkthroughEnabled() &&
				citizenSharedPreferences.isInitialAppLaunch(context)) {

			showWalkthrough(context);
		} else {

			showLandingScreen(context, launchedActivityRequestCode, navigateToScreen);
		}

		context.finish();
	}

	private static void showLandingScreen(Activity context, int launchedActivityRequestCode, String navigateToScreen) {

		DeviceUtil.haltScreenReader(context);

		Intent startIntent;

		startIntent = new Intent(context, LandingActivity.class);
		// The requested screen is forwarded as an extra to the landing activity.
		startIntent.putExtra("navigateToScreen", navigateToScreen);

		context.startActivity(startIntent);

		context.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	private static void showWalkthrough(Activity context) {

		WalkthroughActivity.launchActivity(context, true);
	}

	/**
	 * A new login day is counted when there is no previous login date, or when at least one day
	 * has passed since it by DateUtil's measure. Every call counts a login and stores now as the
	 * previous date, so the next call compares against this login.
	 */
	private static void updateAppRatingsInformation(CitizenSharedPreferences citizenSharedPreferences) {

		Date lastLoginDate = citizenSharedPreferences.getPreviousLoginDate();

		if (lastLoginDate == null) {

			citizenSharedPreferences.incrementLoginDaysCount();

		} else if (DateUtil.calculateAbsoluteNoOfDaysRaw(lastLoginDate, true) >= 1) {

			citizenSharedPreferences.incrementLoginDaysCount();
		}

		citizenSharedPreferences.incrementLoginCount();

		citizenSharedPreferences.setPreviousLoginDate(new Date());
	}

	/**
	 * Keeps the credentials for the reply callback, then starts the asynchronous request with the
	 * last saved configDateTime; the progress bar is shown after the request has been started.
	 */
	public void login(String username, String password, String appName) {

		this.username = username;
		this.password = password;

		CitizenServerRequestUtil citizenServerRequestUtil = new CitizenServerRequestUtil(loginActivity, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS);

		CitizenSharedPreferences citizenSharedPreferences = new CitizenSharedPreferences(loginActivity);

		initLogging();

		makeLoginLog("Calling server for password authentication.");
		citizenServerRequestUtil.login(username, password, appName, citizenSharedPreferences.getConfigDateTime(), null);

		if (progress != null) {
			progress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Resets timing for a new attempt, so the first logged step is measured from here and the
	 * slowest step is recomputed.
	 */
	private void initLogging() {

		longestOperation = null;
		loginTimeStamp = new Date().getTime();
	}

	/**
	 * Logs the message and the milliseconds since the previous call, charging that time to this
	 * message, then keeps the slowest step. For example, calls at t=0 (initLogging), 120 and 450
	 * give durations 120 and 330, so the second message becomes longestOperation.
	 */
	private void makeLoginLog(String message) {

		LogUtil.debug("LOGIN", message);

		long lastOpDuration = loginTimeStamp;

		loginTimeStamp = new Date().getTime();

		lastOpDuration = loginTimeStamp - lastOpDuration;

		LogUtil.debug("LOGIN", "Duration: " + lastOpDuration);

		// The comparison is strict, so on a tie the earlier step is kept.
		if (longestOperation == null || longestOperation.second < lastOpDuration) {

			longestOperation = Pair.create(message, lastOpDuration);
		}
	}

	/**
	 * Sends only the pin and company id; the stored username and password are not touched, so no
	 * user-encrypted device key is made for this login.
	 */
	public void login(String pin, String companyId) {

		CitizenServerRequestUtil citizenServerRequestUtil = new CitizenServerRequestUtil(loginActivity, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS);

		initLogging();

		makeLoginLog("Calling server for PIN authentication.");
		citizenServerRequestUtil.login(pin, companyId);

		if (progress != null) {
			progress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The access code and nonce travel in a JSONLoginRequest. No step is logged before the
	 * request, so the first duration logged in the reply callback covers the whole round trip.
	 */
	public void login(AccessCode accessCode) {

		CitizenServerRequestUtil citizenServerRequestUtil = new CitizenServerRequestUtil(loginActivity, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS);

		JSONLoginRequest loginRequest = new JSONLoginRequest();
		loginRequest.setAccessCode(accessCode.getCode());
		loginRequest.setNonce(accessCode.getNonce());

		initLogging();

		citizenServerRequestUtil.login(loginRequest);
		if (progress != null) {
			progress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Lets subclasses reach the login activity as a Context.
	 */
	protected Context getContext(){
		return loginActivity;
	}

	/**
	 * Opens filePath as a UTF-8 stream for JsonReader, or returns null when the file cannot be
	 * opened.
	 */
	private JsonReader loadReader(String filePath) {

		FileInputStream fileInputStream;

		try {

			fileInputStream = new FileInputStream(filePath);

			InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, StandardCharsets.UTF_8);

			return new JsonReader(inputStreamReader);

		} catch (IOException e) {

			// Unreadable file: callers treat null as missing data.
		}

		return null;
	}

	/**
	 * Copies the remaining members or elements of the current container from reader to writer,
	 * recursing into nested containers. The caller has already opened the container on both sides
	 * and closes it after this returns, when hasNext turns false at its end.
	 */
	private void saveData(JsonReader reader, JsonWriter writer) throws IOException {

		while (reader.hasNext()) {
			JsonToken token = reader.peek();
			switch (token) {

				case BEGIN_ARRAY:

					writer.beginArray();
					reader.beginArray();
					saveData(reader, writer);
					writer.endArray();
					reader.endArray();
					break;

				case END_ARRAY:

					writer.endArray();
					reader.endArray();
					break;

				case BEGIN_OBJECT:

					writer.beginObject();
					reader.beginObject();
					saveData(reader, writer);
					writer.endObject();
					reader.endObject();
					break;

				case NAME:

					writer.name(reader.nextName());
					break;

				case BOOLEAN:

					writer.value(reader.nextBoolean());
					break;

				case STRING:

					writer.value(reader.nextString());
					break;

				case NUMBER:

					writer.value(reader.nextDouble());
					break;

				case NULL:

					writer.nullValue();
					reader.nextNull();
					break;

				default:

					reader.skipValue();
					break;
			}
		}
	}

	/**
	 * For each of forms, applications and reports that are saved on the device, clears expired
	 * entries using that category's configured number of days; categories not saved on the device
	 * are left alone.
	 */
	private void clearExpiredOnDeviceForms(CitizenSharedPreferences citizenSharedPreferences) throws SQLException {

		if (citizenSharedPreferences.getSaveInProgressFormsOnDevice()) {
			FormsLoader.clearExpiredForms("FORM", citizenSharedPreferences.getNumberOfDaysDeleteInprogressFormsOnDevice());
		}

		if (citizenSharedPreferences.getSaveInProgressApplicationsOnDevice()) {
			FormsLoader.clearExpiredForms("APPLICATION", citizenSharedPreferences.getNumberOfDaysDeleteInprogressApplicationsOnDevice());
		}

		if (citizenSharedPreferences.getSaveInProgressReportsOnDevice()) {
			FormsLoader.clearExpiredForms("REPORT", citizenSharedPreferences.getNumberOfDaysDeleteInprogressReportsOnDevice());
		}
	}

	/**
	 * Stores the whole map, then copies selected keys into dedicated preferences through the
	 * shared editor. A null map, or a missing key, writes null for that preference.
	 */
	private void saveCustomText(Map<String, String> map, CitizenSharedPreferences citizenSharedPreferences, SharedPreferences.Editor editor) {

		citizenSharedPreferences.saveCustomText(map);

		String disclaimerText = map == null ? null : map.get("UPLOADS_DISCLAIMER");

		String uploadMenuTitle = map == null ? null : map.get("UPLOAD_MENU_TITLE");

		String changePasswordInstructions = map == null ? null : map.get("CHANGE_PASSWORD_INSTRUCTIONS");

		String changePasswordInvalidNewPassword = map == null ? null : map.get("CHANGE_PASSWORD_INVALID_NEW_PASSWORD");

		String downloadAppMenuItemTitle = map == null ? null : map.get("DOWNLOAD_APP_MENU_ITEM_TITLE");

		String downloadFormMenuItemTitle = map == null ? null : map.get("DOWNLOAD_FORM_MENU_ITEM_TITLE");

		String downloadReportMenuItemTitle = map == null ? null : map.get("DOWNLOAD_REPORT_MENU_ITEM_TITLE");

		citizenSharedPreferences.setDisclaimerText(disclaimerText, editor);

		citizenSharedPreferences.setUploadMenuTitle(uploadMenuTitle, editor);

		citizenSharedPreferences.setChangePasswordInstructions(changePasswordInstructions, editor);

		citizenSharedPreferences.setChangePasswordInvalidNewPassword(changePasswordInvalidNewPassword, editor);

		citizenSharedPreferences.setDownloadApplicationMenuItemTitle(downloadAppMenuItemTitle, editor);

		citizenSharedPreferences.setDownloadFormMenuItemTitle(downloadFormMenuItemTitle, editor);

		citizenSharedPreferences.setDownloadReportMenuItemTitle(downloadReportMenuItemTitle, editor);

		// The subclass hook receives the same map, which may be null.
		saveAdditionalCustomTexts(map);
	}

	/**
	 * Sets the given device key before reading the stored login credentials and salt from
	 * SecurityUtil, then sends them with the saved configDateTime. initLogging is not called, so
	 * the first duration is measured from the previous timestamp.
	 */
	public void loginWithFingerPrint(String deviceKey) {

		makeLoginLog("Preparing for biometric authentication.");

		SecurityUtil securityUtil = SecurityUtil.getInstance();
		securityUtil.setDeviceKey(deviceKey);

		String credentials = securityUtil.getLoginCredentials();
		String salt = securityUtil.getLoginSalt();

		CitizenServerRequestUtil citizenServerRequestUtil = new CitizenServerRequestUtil(loginActivity, serverResponse, null, HTTPExecutionMode.ASYNCHRONOUS);

		JSONBiometricLoginRequest jsonBiometricLoginRequest = new JSONBiometricLoginRequest();
		jsonBiometricLoginRequest.setCredentials(credentials);
		jsonBiometricLoginRequest.setSalt(salt);
		jsonBiometricLoginRequest.setConfigDateTime(new CitizenSharedPreferences(loginActivity).getConfigDateTime());

		makeLoginLog("Calling server for biometric authentication.");
		citizenServerRequestUtil.biometricLogin(jsonBiometricLoginRequest);

		if (progress != null) {
			progress.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inserts one configuration row per back end, each pointing at the form type saved from that
	 * back end's connection script and binaries.
	 */
	private void saveBackEndSystemsConfiguration(JSONBackEndSystem[] backEndSystems) throws SQLException {

		FormTypeDao formTypeDao = FormTypeDao.getInstance();

		FormTypeVersionDao formTypeVersionDao = FormTypeVersionDao.getInstance();

		BackEndSystemConfigurationDao backEndSystemConfigurationDao = BackEndSystemConfigurationDao.getInstance();

		for (JSONBackEndSystem backEnd : backEndSystems) {

			BackEndSystemConfiguration backEndSystemConfiguration = new BackEndSystemConfiguration();
			backEndSystemConfiguration.setReference(backEnd.getReference());
			backEndSystemConfiguration.setName(backEnd.getName());

			String script = backEnd.getConnectionScript();

			backEndSystemConfiguration.setFormType(FormLoader.saveFormScript(formTypeDao, formTypeVersionDao,
					"backEndSystem" + backEndSystemConfiguration.getReference(), fileCacheUtil, backEndSystemConfiguration.getName(),
					script, backEnd.getFormBinaries()));

			backEndSystemConfigurationDao.insert(backEndSystemConfiguration);
		}
	}

	/**
	 * Implementations must consume the whole menus value from the reader, or the next nextName
	 * call in the caller reads out of place.
	 */
	protected abstract void parseMenuConfig(JsonReader reader);

	/**
	 * Hook for payload fields this class does not handle; return true only after consuming the
	 * field's value.
	 */
	protected boolean parseAdditionalInitialData(String fieldName, JsonReader reader) {

		return false;
	}

	/**
	 * Called inside the initial-data transaction right after the config object is saved to
	 * preferences.
	 */
	protected void saveAdditionalConfiguration(JSONConfigData jsonConfigData) {

	}

	/**
	 * Called last by saveCustomText with the same map, after the built-in keys are stored.
	 */
	protected void saveAdditionalCustomTexts(Map<String, String> map) {

	}

}
