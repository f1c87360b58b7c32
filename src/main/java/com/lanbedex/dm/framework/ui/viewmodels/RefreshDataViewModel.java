/*
 * Runs an upload-then-refresh pipeline as a state machine: setState stores the state and calls
 * updateState, and the listener each step registers advances the machine by calling setState
 * again. The full path is UPLOADING, then CONFIGURATION when the refresh-local-data flag is set,
 * then DOWNLOADING_DATA, then COMPLETE, with configJSON carried from the config step into the data
 * download. The screen follows progress through the public LiveData and event fields. The
 * cancelled flag is shared by cancelOperation and every step, and each step checks it on entry and
 * in its callbacks. Subclasses adjust the pipeline through the protected hooks, which the
 * constructor already calls.
 */
package com.lanbedex.dm.framework.ui.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.logging.MultiOperationLogger;
import com.lanbedex.dm.framework.logging.NoOpOperationLogger;
import com.lanbedex.dm.framework.login.LoginOperationLogger;
import com.lanbedex.dm.framework.networking.ImageNetworkTracker;
import com.lanbedex.dm.framework.networking.requests.ConfigurationRequest;
import com.lanbedex.dm.framework.networking.requests.OfflineDataRequest;
import com.lanbedex.dm.framework.upload.UploadListener;
import com.lanbedex.dm.framework.upload.Uploader;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.SingleLiveEvent;

import javax.inject.Inject;

import org.json.JSONObject;

public class RefreshDataViewModel extends BaseViewModel {
	/**
	 * Each label is passed to both logOperationStart and logOperationEnd, so the logger can pair
	 * the two calls.
	 */
	private static final String LOG_UPLOADING = "Uploading data";
	private static final String LOG_DOWNLOADING_DATA = "Downloading data";
	private static final String LOG_DOWNLOADING_CONFIG = "Downloading config";

	/**
	 * cancelOperation treats a null value as enabled.
	 */
	public MutableLiveData<Boolean> cancelEnabled;
	public MutableLiveData<String> statusText;
	public ObservableField<String> cancelText;
	public SingleLiveEvent<Void> closeScreenEvent;
	public SingleLiveEvent<Void> uploadFailedEvent;
	public SingleLiveEvent<Void> operationCancelledEvent;
	public SingleLiveEvent<String> errorEvent;
	public SingleLiveEvent<Void> refreshCompleteEvent;

	/**
	 * Only cancelOperation sets this, and this class never clears it, so a subclass that restarts
	 * work has to reset it.
	 */
	protected boolean cancelled;
	/**
	 * Set by a successful configuration result and read when the offline data request runs.
	 */
	private JSONObject configJSON;

	public enum State {
		IDLE, AUTHENTICATING, UPLOADING, CONFIGURATION, DOWNLOADING_DATA, COMPLETE
	}

	private State state;

	@Inject
	LanbedexSharedPreferences sharedPreferences;

	@Inject
	ConfigurationRequest configurationRequest;

	@Inject
	OfflineDataRequest offlineDataRequest;

	@Inject
	LoginOperationLogger loginOperationLogger;
	private MultiOperationLogger multiOperationLogger;

	/**
	 * Injection must come before initOperationLogger, which reads loginOperationLogger, and before
	 * setState, whose UPLOADING case uses sharedPreferences. The overridable hooks called here run
	 * on the subclass before the subclass constructor body.
	 */
	protected RefreshDataViewModel(Application application) {
		super(application);

		cancelEnabled = new MutableLiveData<>();
		statusText = new MutableLiveData<>();
		cancelText = new ObservableField<>();
		closeScreenEvent = new SingleLiveEvent<>();
		uploadFailedEvent = new SingleLiveEvent<>();
		operationCancelledEvent = new SingleLiveEvent<>();
		errorEvent = new SingleLiveEvent<>();
		refreshCompleteEvent = new SingleLiveEvent<>();


		InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);

		initOperationLogger();

		if (shouldAutomaticallyUpload()) {
			setState(State.UPLOADING);
		} else {
			setState(State.IDLE);
		}
	}

	/**
	 * IDLE and AUTHENTICATING have no case, so setting them only initialises the logger. The
	 * logger is assigned only once, however often this runs.
	 */
	private void updateState() {
		initOperationLogger();

		final Application application = getApplication();
		switch (state) {
			case UPLOADING:
				if (isCancelledCheck()) {
					return;
				}
				cancelEnabled.setValue(true);
				cancelText.set(application.getString(R.string.data_refresh_cancel));
				statusText.setValue(application.getString(R.string.data_refresh_download_uploading));
				// A new listener is added on each entry into UPLOADING and removes itself when the
				// upload ends, so earlier entries do not leave listeners behind.
				Uploader.addListener(new UploadListener() {
					@Override
					public void onUploadStart() {
						super.onUploadStart();
						multiOperationLogger.logOperationStart(LOG_UPLOADING);
					}

					@Override
					public void onUploadEnd(boolean hasErrors) {
						Uploader.removeListener(this);
						multiOperationLogger.logOperationEnd(LOG_UPLOADING);
						// Success moves on only if nothing failed and no cancel happened;
						// otherwise the screen closes, and uploadFailedEvent fires only for real
						// errors, not for a cancel.
						if (!hasErrors &&!cancelled ){
							if (sharedPreferences.isRefreshLocalData()) {
								// Now progress to the configuration state to get the
								// latest config, which is then passed to the next state
								// to download offline data
								setState(State.CONFIGURATION);
							} else {
								setState(State.COMPLETE);
							}
						} else  {
							closeScreenEvent.call();
							if (hasErrors && !cancelled) {
								uploadFailedEvent.call();
							}
						}
					}
				});
				// The flag is set before processing starts, so onUploadEnd already sees it when it
				// picks CONFIGURATION or COMPLETE.
				if (forceRefreshLocalData()) {
					// Set the refresh local data flag, so when the upload is complete
					// the local data is downloaded again
					sharedPreferences.setRefreshLocalData(true);
				}
				Uploader.markAllRequestsSafeToUpload();
				Uploader.processUploadRequests();
				break;
			case CONFIGURATION:
				if (isCancelledCheck()) {
					return;
				}
				statusText.setValue(application.getString(R.string.data_refresh_download_configuration));
				// A failed result posts a connection error but leaves the state at CONFIGURATION,
				// with no retry here.
				configurationRequest.setListener(result -> {
					if (result.isSuccess()) {
						if (isCancelledCheck()) {
							return;
						}
						// The cancel check comes first, so a cancelled run neither stores the
						// config nor moves to DOWNLOADING_DATA.
						configJSON = result.getJsonResponse();
						multiOperationLogger.logOperationEnd(LOG_DOWNLOADING_CONFIG);
						setState(State.DOWNLOADING_DATA);
					} else {
						errorEvent.setValue(application.getString(R.string.data_refresh_connection_error));
					}
				});
				multiOperationLogger.logOperationStart(LOG_DOWNLOADING_CONFIG);
				configurationRequest.execute();
				break;
			case DOWNLOADING_DATA:
				if (isCancelledCheck()) {
					return;
				}

				statusText.setValue(application.getString(R.string.data_refresh_download_download));
				offlineDataRequest.setListener(new OfflineDataRequest.OfflineDataRequestListener() {
					@Override
					public void onRequestComplete(boolean success) {
						if (!success) {
							errorEvent.setValue(application.getString(R.string.data_refresh_connection_error));
						} else {
							if (isCancelledCheck()) {
								return;
							}
							// The same as setState(COMPLETE), except that the image tracker is
							// cleared before refreshCompleteEvent fires.
							state = State.COMPLETE;
							ImageNetworkTracker.clear();
							updateState();
						}
					}

					@Override
					public void onDataLoaded() {
						multiOperationLogger.logOperationEnd(LOG_DOWNLOADING_DATA);
						// Once data has loaded, cancel is turned off, unless the state has already
						// gone back to IDLE.
						if (state != State.IDLE) {
							if (isCancelledCheck()) {
								return;
							}
							cancelEnabled.setValue(false);
						}
					}
				});
				// The last login date is updated before the download starts, not after it
				// succeeds.
				if (updateLastLoginDate()) {
					sharedPreferences.setLastLoginDate(sharedPreferences.getCurrentLoginDate());
				}
				offlineDataRequest.execute(configJSON, multiOperationLogger, getUsername(), sharedPreferences.getAuthKey());
				multiOperationLogger.logOperationStart(LOG_DOWNLOADING_DATA);
				break;
			case COMPLETE:
				refreshCompleteEvent.call();
				break;
		}
	}

	/**
	 * After this runs, multiOperationLogger is never null: the injected login logger is used when
	 * logging is on and it exists, and a no-op logger otherwise.
	 */
	private void initOperationLogger() {
		// Use the login operation logger when operations should be logged,
		// otherwise fall back to a NoOpOperationLogger
		if (multiOperationLogger == null) {
			if (shouldLogOperations()) {
				multiOperationLogger = loginOperationLogger;
			}
			if(multiOperationLogger == null) {
				multiOperationLogger = new NoOpOperationLogger();
			}
		}
	}

	/**
	 * Subclasses may override this; LoginViewModel reads the name from its login request.
	 */
	protected String getUsername() {
		return sharedPreferences.getCurrentAuthName();
	}

	/**
	 * On cancel it clears the status, closes the screen and goes to IDLE, and the true result
	 * tells the caller to stop. IDLE has no case in updateState, so there is no recursion.
	 */
	private boolean isCancelledCheck() {
		if (cancelled) {
			statusText.setValue("");
			closeScreenEvent.call();
			setState(State.IDLE);
			return true;
		}
		return false;
	}

	/**
	 * State and status text are always reset. The rest runs once, and only while cancel is
	 * enabled: for example, after onDataLoaded has set cancelEnabled to false, a cancel only
	 * resets state and text. The stop-upload preference stays set after the cancel.
	 */
	public void cancelOperation() {
		setState(State.IDLE);
		statusText.setValue("");
		Boolean enableCancel = cancelEnabled.getValue();
		if (!cancelled && (enableCancel == null || enableCancel)) {
			cancelled = true;
			cancelText.set(getApplication().getString(R.string.dialog_data_upload_stopping));
			sharedPreferences.setStopUpload(true);
			Uploader.cancel();
			operationCancelledEvent.call();
			offlineDataRequest.cancel();
			cancelEnabled.setValue(true);
			closeScreenEvent.call();
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public State getState() {
		return state;
	}

	protected void setState(State state) {
		this.state = state;
		updateState();
	}

	/**
	 * Default true, so every upload also asks for the local data to be refreshed afterwards.
	 */
	protected boolean forceRefreshLocalData() {
		return true;
	}

	/**
	 * Read in the constructor: true starts uploading at once.
	 */
	protected boolean shouldAutomaticallyUpload() {
		return true;
	}

	protected boolean shouldLogOperations() {
		return false;
	}

	public boolean updateLastLoginDate() {
		return true;
	}

	/**
	 * create ignores modelClass and always returns a RefreshDataViewModel.
	 */
	public static class Factory extends ViewModelProvider.NewInstanceFactory {
		@NonNull
		private final Application mApplication;


		public Factory(@NonNull Application application) {
			mApplication = application;
		}

		@SuppressWarnings("unchecked")
		@NonNull
		@Override
		public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
			return (T) new RefreshDataViewModel(mApplication);
		}

	}
}
