package com.lanbedex.dm.framework.ui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.ui.FingerprintUiHelper;
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences;
import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.SecurityUtil;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.inject.Inject;

/**
 * A dialog which uses fingerprint authentication to decrypt the stored device key.
 */
public class FingerprintAuthenticationDialog extends DialogFragment implements
    FingerprintUiHelper.Callback {

  private static final String KEY_HEADING = "heading";
  private static final String KEY_BODY = "body";

  /**
   * Delay before listening again after a fingerprint error.
   */
  private static final int RESTART_LISTENING_DELAY_SECONDS = 35;

  private static final String TAG = "FingerPrintAuthentication";

  @Inject LanbedexSharedPreferences lanbedexSharedPreferences;

  private FingerprintManager.CryptoObject mCryptoObject;
  private FingerprintUiHelper mFingerprintUiHelper;
  private final Handler mRestartHandler = new Handler();

  public static FingerprintAuthenticationDialog newInstance(final String heading,
      final String body) {
    FingerprintAuthenticationDialog dialog = new FingerprintAuthenticationDialog();

    Bundle bundle = new Bundle();
    bundle.putString(KEY_HEADING, heading);
    bundle.putString(KEY_BODY, body);

    dialog.setArguments(bundle);

    return dialog;
  }

  /**
   * Init component injection and set retain instance to true.
   */
  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retained so the dialog and its crypto object survive configuration changes.
    setRetainInstance(true);
    InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
  }

  /**
   * Initialise all fields of the dialog.
   * @param inflater - Layout inflater to inflate the main content view
   * @param container - Container
   * @param savedInstanceState - Saved instance state
   * @return The inflated view
   */
  @Override
  public View onCreateView(
      final LayoutInflater inflater,
      final ViewGroup container,
      final Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);
    // Stops an accidental tap outside from closing the dialog during a scan.
    getDialog().setCanceledOnTouchOutside(false);
    setStyle(DialogFragment.STYLE_NO_TITLE, 0);

    Bundle bundle = requireArguments();

    TextView statusText = v.findViewById(R.id.fingerprint_status);
    statusText.setText(bundle.getString(KEY_BODY));
    Button cancelButton = v.findViewById(R.id.cancel_button);
    cancelButton.setOnClickListener(view -> dismiss());

    try {
      SecurityUtil securityUtil = SecurityUtil.getInstance();

      final KeyStore androidKeyStore = securityUtil.getAndroidKeyStore();
      // The Android key store must be loaded before getKey can return an entry.
      androidKeyStore.load(null);

      PrivateKey key = (PrivateKey) androidKeyStore.getKey(
          "fingerprint_credential_key", null);

      Cipher cipher = securityUtil.getFingerprintCipher();
      cipher.init(Cipher.DECRYPT_MODE, key);
      // The CryptoObject is only built on API 23 and up; below that mCryptoObject stays null.
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        mCryptoObject = new FingerprintManager.CryptoObject(cipher);
      }
    } catch(KeyStoreException | IOException | CertificateException | NoSuchAlgorithmException |
        UnrecoverableKeyException | InvalidKeyException e) {
      // Any key or cipher setup failure closes the dialog, leaving mCryptoObject null.
      LogUtil.error(TAG, e);
      dismiss();
    }

    // Built even when setup failed, so onResume and onPause always have a helper to call.
    mFingerprintUiHelper = FingerprintUiHelper.build(
        (FingerprintManager) requireContext().getSystemService(Context.FINGERPRINT_SERVICE),
        (ImageView) v.findViewById(R.id.fingerprint_icon), statusText, this);

    String heading = bundle.getString(KEY_HEADING);

    TextView headerText = (TextView) v.findViewById(R.id.fingerprint_header);
    headerText.setText(heading);

    return v;
  }

  /**
   * Called on resume of the dialog to begin listening for fingerprint events.
   */
  @Override
  public void onResume() {
    super.onResume();

    try {
      // A null crypto object, after a setup failure or on older APIs, can surface here as a
      // NullPointerException, which is only logged.
      mFingerprintUiHelper.startListening(mCryptoObject);
    } catch (NullPointerException exception) {
      LogUtil.error(getClass().getSimpleName() ,exception);
    }
  }

  /**
   * Called on pause of the dialog to stop listening for finger print events.
   */
  @Override
  public void onPause() {
    super.onPause();
    mRestartHandler.removeCallbacksAndMessages(null);
    mFingerprintUiHelper.stopListening();
  }

  /**
   * If user has successfully scanned a registered finger print, broadcast the decrypted
   * device key in a local intent.
   * @param cryptoObject - Crypto object allows us to get initialised cipher
   */
  @Override
  public void onAuthenticated(final FingerprintManager.CryptoObject cryptoObject) {
    try {
      Cipher cipher = cryptoObject.getCipher();
      String base64deviceKey = lanbedexSharedPreferences.getFingerprintEncryptedDeviceKey();

      // Without a stored encrypted key there is nothing to decrypt, so the error path restarts
      // listening instead.
      if (base64deviceKey == null) {
        onError();
        return;
      }

      byte[] encryptedDeviceKey = Base64.decode(base64deviceKey,
          Base64.DEFAULT);

      // The cipher was initialised with the private key, so this yields the plain device key; the
      // String uses the platform default charset.
      String deviceKey = new String(cipher.doFinal(encryptedDeviceKey));
      
      Intent intent = new Intent("fingerprintAuthenticated");
      intent.putExtra("login_device_key", deviceKey);
      LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);

    } catch(BadPaddingException | IllegalBlockSizeException e) {
      LogUtil.error(TAG, e);
    }

    // State loss is allowed because the callback can arrive after the state was saved.
    dismissAllowingStateLoss();
  }

  /**
   * Handles errors coming from the fingerprint library by restarting the listener
   * after a set period of time.
   */
  @Override
  public void onError() {
    // The fingerprint call has errored for some reason. We should retry listening after
    // a certain amount of delay
    Handler handler = mRestartHandler;
    // Each error posts one more restart after 35 seconds, so repeated errors queue repeated
    // restarts.
    handler.postDelayed(() -> mFingerprintUiHelper.startListening(mCryptoObject),
        TimeUnit.SECONDS.toMillis(RESTART_LISTENING_DELAY_SECONDS));
  }
}
