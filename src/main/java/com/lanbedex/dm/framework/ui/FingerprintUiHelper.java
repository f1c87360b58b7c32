/*
 * Runs one fingerprint authentication at a time and shows its progress on an icon and an error
 * text view. startListening starts the platform authenticate call with a fresh CancellationSignal.
 * stopListening cancels that call and marks the cancel as self-made, so the error callback it
 * triggers stays silent. Help and failure messages appear in the error view, and a delayed
 * runnable later updates that view and the icon. Success, and errors that are not ignored, reach
 * the Callback after a delay posted on the icon view.
 */
package com.lanbedex.dm.framework.ui;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbedex.dm.framework.R;

public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    /**
     * Delay both before the error-view runnable runs and before onError is delivered after an
     * error.
     */
    private static final long ERROR_TIMEOUT_MILLIS = 2000;
    /**
     * Short delay before onAuthenticated is delivered on the icon view.
     */
    private static final long SUCCESS_DELAY_MILLIS = 10;

    private final Callback mCallback;
    private final FingerprintManager mFingerprintManager;
    private final ImageView mIcon;

    private final TextView mErrorTextView;
    private CancellationSignal mCancellationSignal;

    /**
     * Set true just before our own cancel so onAuthenticationError drops the error that cancel
     * produces; reset to false by each startListening.
     */
    private boolean mSelfCancelled;

    public static FingerprintUiHelper build(FingerprintManager fingerprintManager,  ImageView mIcon, TextView mErrorTextView, Callback callback) {
        return new FingerprintUiHelper(fingerprintManager, mIcon, mErrorTextView, callback);
    }

    private FingerprintUiHelper(FingerprintManager fingerprintManager, ImageView icon, TextView errorTextView, Callback callback) {
        mFingerprintManager = fingerprintManager;
        mIcon = icon;
        mErrorTextView = errorTextView;
        mCallback = callback;
    }

    /**
     * Needs both hardware and at least one enrolled fingerprint; otherwise startListening returns
     * early and no callback ever fires.
     */
    private boolean isFingerprintAuthAvailable() {
        return mFingerprintManager.isHardwareDetected() && mFingerprintManager.hasEnrolledFingerprints();
    }

    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        if (!isFingerprintAuthAvailable()) {
            return;
        }
        // A new signal is created for each call, and the self-cancel flag is cleared so later
        // errors are reported again.
        mCancellationSignal = new CancellationSignal();
        mSelfCancelled = false;
        mFingerprintManager.authenticate(cryptoObject, mCancellationSignal, 0, this, null);
        mIcon.setImageResource(R.drawable.ic_fp);
    }

    public void stopListening() {
        // The null check makes a repeated call, or a call before startListening, do nothing.
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Errors caused by stopListening are dropped. Of the rest, code 5 is dropped too: it is
        // neither shown nor passed to onError.
        if (!mSelfCancelled) {
            if (errMsgId != 5) {
                showError(errString);
                mIcon.postDelayed(mCallback::onError, ERROR_TIMEOUT_MILLIS);
            }
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showError(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        showError(mIcon.getResources().getString(R.string.fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Removes any pending error-view runnable so it does not run after success.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
        mIcon.postDelayed(() -> mCallback.onAuthenticated(result.getCryptoObject()), SUCCESS_DELAY_MILLIS);
    }

    private void showError(CharSequence error) {
        mErrorTextView.setText(error);
        mErrorTextView.setTextColor(mErrorTextView.getResources().getColor(R.color.error_message_color, null));
        // Removing before posting keeps at most one pending run, so rapid messages restart the
        // 2000 ms wait instead of stacking up.
        mErrorTextView.removeCallbacks(mResetErrorTextRunnable);
        mErrorTextView.postDelayed(mResetErrorTextRunnable, ERROR_TIMEOUT_MILLIS);
    }

    /**
     * Runs ERROR_TIMEOUT_MILLIS after the latest showError, setting the error view's colour and
     * putting the fingerprint icon back.
     */
    private Runnable mResetErrorTextRunnable =
            new Runnable() {
                @Override
                public void run() {
                    mErrorTextView.setTextColor(mErrorTextView.getResources().getColor(R.color.error_message_color, null));
                    mIcon.setImageResource(R.drawable.ic_fp);
                }
            };

    /**
     * Implemented by the caller; both methods are invoked through View.postDelayed, so they run on
     * the UI thread.
     */
    public interface Callback {
        void onAuthenticated(FingerprintManager.CryptoObject cryptoObject);

        void onError();
    }
}
