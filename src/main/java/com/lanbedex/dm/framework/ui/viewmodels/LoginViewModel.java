/*
 * Drives a login screen through three sign-in paths: user name and password, fingerprint with a
 * survey-of-record name, and access code. Each path hands the work to a new LoginRequestUtil and
 * receives its results through the LoginCallback methods. It reuses the parent's state machine,
 * where AUTHENTICATING has no case in updateState, so entering it starts nothing there. A
 * successful login moves to UPLOADING or COMPLETE, and a failure returns to IDLE and posts a
 * LoginFailure. Because shouldAutomaticallyUpload returns false, the view model starts in IDLE
 * rather than uploading.
 */
package com.lanbedex.dm.framework.ui.viewmodels;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.lanbedex.dm.framework.login.AccessCode;
import com.lanbedex.dm.framework.networking.LoginRequestUtil;
import com.lanbedex.dm.framework.utils.SingleLiveEvent;

public class LoginViewModel extends RefreshDataViewModel implements LoginRequestUtil.LoginCallback {

	/**
	 * Posted only from onLoginFailure, and only when the attempt was not cancelled.
	 */
	public SingleLiveEvent<LoginFailure> loginFailureEvent;
	private LoginRequestUtil loginRequestUtil;
	/**
	 * Set true by the fingerprint path and false by the password path; the access-code path leaves
	 * whatever the previous attempt set.
	 */
	private boolean biometricLogin;

	private LoginViewModel(Application application) {
		super(application);
		loginFailureEvent = new SingleLiveEvent<>();
	}

	/**
	 * A call made while AUTHENTICATING is ignored, so a repeated submit cannot start a second
	 * request.
	 */
	public void login(String userName, String password, String organization, boolean tenantOverrideChecked, String captchaResponse) {
		if (getState() != State.AUTHENTICATING) {
			biometricLogin = false;
			setState(State.AUTHENTICATING);
			// Clearing the flag lets this attempt's failure reach loginFailureEvent after an
			// earlier cancelOperation set it.
			cancelled = false;
			loginRequestUtil = new LoginRequestUtil(getApplication(), this);
			loginRequestUtil.login(userName, password, organization, tenantOverrideChecked, captchaResponse);
		}
	}

	public void login(String surveyOfRecordName, boolean isFromManualLogin) {
		if (getState() != State.AUTHENTICATING) {
			biometricLogin = true;
			setState(State.AUTHENTICATING);
			cancelled = false;
			loginRequestUtil = new LoginRequestUtil(getApplication(), this);
			loginRequestUtil.loginWithFingerPrint(surveyOfRecordName, isFromManualLogin);
		}
	}

	/**
	 * Same guard and reset as the other paths, but it does not touch biometricLogin.
	 */
	public void login(AccessCode accessCode) {
		if (getState() != State.AUTHENTICATING) {
			setState(State.AUTHENTICATING);
			cancelled = false;
			loginRequestUtil = new LoginRequestUtil(getApplication(), this);
			loginRequestUtil.loginWithAccessCode(accessCode);
		}
	}

	/**
	 * Unlike cancelOperation, this does not set cancelled or fire close or cancel events; it only
	 * resets state and drops the request util.
	 */
	public void clear() {
		setState(State.IDLE);
		if (loginRequestUtil != null) {
			loginRequestUtil.clear();
			loginRequestUtil = null;
		}
	}

	/**
	 * The parent sets cancelled first, if cancel is still enabled, so a late onLoginFailure is
	 * swallowed; then the pending request is cancelled and dropped.
	 */
	@Override
	public void cancelOperation() {
		super.cancelOperation();
		if (loginRequestUtil != null) {
			loginRequestUtil.cancel();
			loginRequestUtil = null;
		}
	}

	/**
	 * Does nothing after clear or cancelOperation has set loginRequestUtil to null.
	 */
	public void onLoginComplete() {
		if ( loginRequestUtil != null ) {
			loginRequestUtil.onLoginComplete();
		}
	}

	@Override
	public void onLoginFailure(String errorCode, String message, String title, boolean isCaptchaRequired, boolean showError, boolean isBackEndAvailable) {
		// The state change and the event post are both run on the main looper.
		new Handler(Looper.getMainLooper()).post(() -> {
			setState(State.IDLE);
			if ( !cancelled) {
                loginFailureEvent.postValue( new LoginFailure(errorCode, message, title, isCaptchaRequired, showError, isBackEndAvailable));
			}
		});
	}

	@Override
	public void onLoginSuccess(boolean complete) {
		// With complete true the parent fires refreshCompleteEvent; with false, UPLOADING starts
		// the parent's upload, then config and data chain.
		if (complete) {
			setState(State.COMPLETE);
		}else {
			setState(State.UPLOADING);
		}
	}

	/**
	 * The parent passes this name to the offline data request, so after a login it comes from the
	 * active request util instead of shared preferences.
	 */
	@Override
	public String getUsername() {
		return loginRequestUtil.getSORUserName();
	}

	@Override
	protected boolean forceRefreshLocalData() {
		return false;
	}

	@Override
	protected boolean shouldAutomaticallyUpload() {
		return false;
	}

	@Override
	public boolean updateLastLoginDate() {
		return false;
	}

	@Override
	protected boolean shouldLogOperations() {
		return true;
	}

	public boolean isBiometricLogin(){
	    return biometricLogin;
    }

	/**
	 * create ignores modelClass and always builds a LoginViewModel, the only way to reach the
	 * private constructor.
	 */
	public static class Factory extends ViewModelProvider.NewInstanceFactory {
		private final Application application;

		public Factory(Application application) {
			this.application = application;
		}

		@NonNull
		@Override
		public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
			//noinspection unchecked
			return (T) new LoginViewModel(application);
		}
	}

	/**
	 * Immutable holder for the failure details that onLoginFailure receives, in the same order.
	 */
	public static class LoginFailure {
		private final String errorCode;
		private final String message;
		private final String title;
		private final boolean isCaptchaRequired;
		private final boolean showError;
		private final boolean backendAvailable;

		public LoginFailure (String errorCode, String message, String title, boolean isCaptchaRequired, boolean showError, boolean backendAvailable) {
			this.errorCode = errorCode;
			this.title = title;
			this.message = message;
			this.isCaptchaRequired = isCaptchaRequired;
			this.showError = showError;
			this.backendAvailable = backendAvailable;
		}

		public String getErrorCode() {
			return errorCode;
		}

		public String getMessage() {
			return message;
		}

		public String getTitle() {
			return title;
		}

		public boolean isCaptchaRequired() {
			return isCaptchaRequired;
		}

		public boolean isShowError() {
			return showError;
		}

		public boolean isBackendAvailable() {
			return backendAvailable;
		}
	}
}
