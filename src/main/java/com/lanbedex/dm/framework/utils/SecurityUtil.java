/*
 * Holds the app's credential and key handling behind a singleton that init must create before
 * getInstance is used. It keeps salted SHA-256 hashes for offline login checks. It holds a device
 * key in memory, stored encrypted with the user's password and, for fingerprint login, with an RSA
 * key in the Android KeyStore. Restore credentials from the server stay in memory and are stored
 * encrypted with the device key when one exists. restoreServerConnection sends them with the
 * session ID, and restoreConnectionResponse applies the reply to the session, network indicator
 * and pending uploads.
 */
package com.lanbedex.dm.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.widget.Toast;

import com.lanbedex.dm.framework.InjectionWrapper;
import com.lanbedex.dm.framework.R;
import com.lanbedex.dm.framework.json.JSONRestoreConnectionRequest;
import com.lanbedex.dm.framework.networking.BaseServerRequestUtil;
import com.lanbedex.dm.framework.networking.HTTPExecutionMode;
import com.lanbedex.dm.framework.networking.HTTPResult;
import com.lanbedex.dm.framework.networking.NetworkStatusIndicatorReceiver;
import com.lanbedex.dm.framework.networking.ServerResponse;
import com.lanbedex.dm.framework.upload.Uploader;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.spec.MGF1ParameterSpec;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;
import org.raltalor.collect.android.application.Collect;

/**
 * Security processes used within the app.
 * It re-establishes the server connection using the saved credentials.
 */

public final class SecurityUtil {

    private static final String TAG = "SecurityUtil";
    private static final String HASHING_ALGORITHM = "SHA-256";

    /**
     * Provider name used both to generate the fingerprint key pair and to open the key store.
     */
    public static final String FINGERPRINT_KEYSTORE_PROVIDER = "AndroidKeyStore";
    public static final String FINGERPRINT_KEYSTORE_ALIAS = "fingerprint_credential_key";
    /**
     * RSA with OAEP padding. storeDeviceKeyForFingerprintAuth encrypts with SHA-256 as the OAEP
     * digest and SHA-1 for MGF1, so decryption must set up this transformation with the same
     * parameters.
     */
    public static final String FINGERPRINT_CIPHER_TRANSFORMATION = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";

    /**
     * Keys read from the restore-connection JSON reply when the server issues new restore
     * credentials; RESTORE_SALT is read whenever RESTORE_CRED is present.
     */
    public static final String RESTORE_CRED = "restoreCredentials";
    public static final String RESTORE_SALT = "restoreSalt";

    /**
     * Keys of the restore-connection reply: success must be true and sID present for the session
     * to be kept.
     */
    private static final String SID_PARAM = "sID";
    private static final String SUCCESS_PARAM = "success";

    /**
     * Preference keys for the offline hash and its salt; both are always written and removed
     * together.
     */
    private static final String OFFLINE_HASH = "offlineHash";
    private static final String OFFLINE_SALT = "offlineSalt";
    private static final String ENCRYPTED_DEVICE_KEY_PREF_NAME = "encryptedDeviceKey";

    /**
     * A single worker thread runs every task passed to securityThread, one at a time in submission
     * order.
     */
    private static Executor SECURITY_EXECUTOR = Executors.newSingleThreadExecutor();

    private static SecurityUtil instance;    //Singleton

    private final Context applicationContext;

    //To re-establish the server connection.
    @Inject
    LanbedexSharedPreferences sharedPreferences;
    @Inject
    BaseServerRequestUtil serverRequestUtil;

    //Both are stored here until they are used to re-login.
    private String restoreCreds;
    private String restoreSalt;

    /**
     * Plain device key kept only in memory. setDeviceKey or decryptDeviceKey sets it, and it is
     * the key for the stored login credentials and salt.
     */
    private String deviceKey;

    public static void securityThread(Runnable runnable) {
        if (SECURITY_EXECUTOR == null) {
            SECURITY_EXECUTOR = Executors.newSingleThreadExecutor();
        }
        SECURITY_EXECUTOR.execute(runnable);
    }

    /**
     * Initialise the singleton.
     */

    public static void init(Context applicationContext) {
        // A second call is ignored while an instance exists, so the first context is kept.
        // Construction failures are logged and rethrown unchecked.
        if(instance == null) {
            try {
                instance = new SecurityUtil(applicationContext);
            } catch (Exception e) {
                LogUtil.error(TAG, "Error during initialisation.", e);
                //Can't continue without this.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * @return The static instance of this singleton.
     */

    public static SecurityUtil getInstance() {
        if(instance == null) {
            throw new RuntimeException("SecurityUtil singleton accessed before initialisation.");
        }
        return instance;
    }

    /**
     * Stores a salted hash of the credentials locally so that they can be checked while offline.
     */

    public void setOfflineCredentials(String credentials) {
        // Each call makes a fresh random salt and stores it next to the hash, so calling again
        // replaces both and only the newest credentials will match.
        String salt = getSalt();
        String hash = hash(credentials, salt);

        SharedPreferences.Editor preferencesEditor = sharedPreferences.getPersistentPreferences().edit();
        preferencesEditor.putString(OFFLINE_HASH, hash);
        preferencesEditor.putString(OFFLINE_SALT, salt);
        preferencesEditor.apply();
    }

    public void clearOfflineCredentials() {
        SharedPreferences.Editor preferencesEditor = sharedPreferences.getPersistentPreferences().edit();
        preferencesEditor.remove(OFFLINE_HASH);
        preferencesEditor.remove(OFFLINE_SALT);
        preferencesEditor.apply();
    }

    /**
     * Validates the password that you passed in with the one that we have stored locally.
     */

    public boolean checkOfflineCredentials(String passedCreds) {

        SharedPreferences preferences = sharedPreferences.getPersistentPreferences();

        String salt = preferences.getString(OFFLINE_SALT, null);
        String storedHash = preferences.getString(OFFLINE_HASH, null);

        // With nothing stored, salt is null and the input is hashed unsalted; comparing with the
        // null stored hash then returns false.
        String passedHash = hash(passedCreds, salt);

        return passedHash.equals(storedHash);
    }

    public boolean hasOfflineCredentials() {
        // Presence is judged by the salt key alone.
        return sharedPreferences.getPersistentPreferences().getString(OFFLINE_SALT, null) != null;
    }

    private void setConnectionRestored() {

        // Marks the network indicator as connected before any upload starts.
        NetworkStatusIndicatorReceiver.getInstance().updateIndicator(applicationContext,true, true);

        //We check if we should upload files immediately (the user can change the upload preference to manual).
        boolean manualUpload = sharedPreferences.isManualUpload();

        if(!manualUpload) {
            //Process any pending upload requests.
            Uploader.processUploadRequests();
        }

    }

    private ServerResponse getRestoreConnectionResponse() {
        return restoreConnectionResponse;
    }

    /**
     * Values are always kept in memory. They are written to preferences, each encrypted with the
     * device key, only when a non-blank device key is already set. setDeviceKey or
     * decryptDeviceKey must therefore run first for them to persist.
     */
    public void setRestoreCredentials(String creds, String salt) {

        this.restoreCreds = creds;
        this.restoreSalt = salt;

        String deviceKey = getDeviceKey();

        if(deviceKey != null && !deviceKey.trim().isEmpty()) {
            //Encrypt and store credentials to re-establish server connection.
            CipherUtil cipherUtil = CipherUtil.getInstance();
            sharedPreferences.setLoginCredentials(cipherUtil.encryptString(applicationContext, restoreCreds, deviceKey));
            sharedPreferences.setLoginSalt(cipherUtil.encryptString(applicationContext, restoreSalt, deviceKey));
        }
    }

    public void clearRestoreCredentials() {
        this.restoreCreds = null;
        this.restoreSalt = null;
    }

    /**
     * Set up with the instance before the constructor body runs, so it is ready whenever
     * restoreServerConnection hands it to the request helper.
     */
    private final ServerResponse restoreConnectionResponse = new ServerResponse() {

        @Override
        public void onServerResponse(HTTPResult httpResult) {

            try {
                JSONObject responseJSON = httpResult.getJsonResponse();

                // Success needs a reply that is present, has success set to true and carries an
                // sID. Anything else shows a toast, drops the session and marks the app offline.
                if (responseJSON != null && responseJSON.has(SUCCESS_PARAM) && responseJSON.getBoolean(SUCCESS_PARAM) && responseJSON.has(SID_PARAM)) {

                    String newSID = responseJSON.getString(SID_PARAM);

                    sharedPreferences.setSessionID(newSID);

                    // New restore credentials replace the old ones in memory and, through
                    // setRestoreCredentials, in preferences. A reply with credentials but no salt
                    // throws JSONException, which ends in the RuntimeException below.
                    if(responseJSON.has(RESTORE_CRED)) {

                        //Send next time login is attempted
                        setRestoreCredentials(responseJSON.getString(RESTORE_CRED), responseJSON.getString(RESTORE_SALT));
                    }

                    setConnectionRestored();

                } else {
                    Toast.makeText(applicationContext, applicationContext.getString(R.string.server_connection_dropped), Toast.LENGTH_LONG).show();

                    sharedPreferences.removeSessionID();
                    sharedPreferences.setOnline(false);
                }
            } catch(JSONException e) {
                //This shouldn't happen as the response should return JSON, but if it does there is a bigger problem.
                throw new RuntimeException(e);
            }
        }
    };

    /**
     * The injected fields are filled here and nowhere else in the class, so every method relies on
     * this call having succeeded.
     */
    public SecurityUtil(Context applicationContext) {
        this.applicationContext = applicationContext;
        InjectionWrapper.getInstance().getLanbedexApplication().lanbedexComponent.inject(this);
    }

    /**
     * Hash the given input using SHA-256 with a freshly generated random salt.
     *
     * @return The hex encoded hash.
     */

    public String hash(String input) {

        // Because the salt is generated here and not returned, two calls with the same input give
        // different results.
        String salt = getSalt();

        return hash(input, salt);
    }

    /**
     * Hash the input using SHA-256 with the given salt.
     * @param input Value to hash.
     * @param salt Salt to digest before the input, may be null.
     * @return The hex encoded hash, or null if SHA-256 is unavailable.
     */

    public String hash(String input, String salt){
        String hash;
        try {
            //Get a hash instance for the given algorithm
            MessageDigest messageDigest = MessageDigest.getInstance(HASHING_ALGORITHM);
            if (salt != null) {
                // Salt bytes are digested before the input, so hash(x, s) is SHA-256 of s followed
                // by x; both use the platform default charset.
                messageDigest.update(salt.getBytes());
            }
            byte[] array = messageDigest.digest(input.getBytes());

            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < array.length; i++) {
                // Adding 0x100 forces a three-digit hex number whose leading 1 is dropped, giving
                // two lowercase digits per byte. For example 0x0A becomes 266, "10a", then "0a";
                // -1 becomes 511, "1ff", then "ff". A 32-byte digest yields 64 characters.
                stringBuilder.append(Integer.toString((array[i] & 0xff) + 0x100, 16).substring(1));
            }

            hash = stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "Exception creating MessageDigest instance", e);
            hash = null;
        }
        return hash;
    }

    /**
     * Generate a random salt of the configured secret key length.
     * @return The salt used by the hash algorithm.
     */

    public String getSalt() {
        BootstrapProperties bootstrapProperties = BootstrapProperties.getInstance();
        int keyLength = bootstrapProperties.getSecretKeyLength();

        CipherUtil cipherUtil = CipherUtil.getInstance();
        // The length comes from BootstrapProperties. Trimming can leave the salt shorter than
        // keyLength if the generated string has whitespace at either end.
        String saltValue = cipherUtil.generateRandomKeyString(keyLength);

        saltValue = saltValue.trim();

        return saltValue;
    }

    //Restore connection

    /**
     * Send the current sID, plus any stored restore credentials, to the server.
     * This is used to refresh the user's session.
     */

    public void restoreServerConnection() {
        String sessionID = sharedPreferences.getSessionID();

        // Nothing is sent without a non-blank session ID; the reply arrives asynchronously in
        // restoreConnectionResponse.
        if (sessionID != null && !sessionID.trim().isEmpty()) {
            serverRequestUtil.init(applicationContext, getRestoreConnectionResponse(), null, HTTPExecutionMode.ASYNCHRONOUS);

            JSONRestoreConnectionRequest jsonLoginRequest = new JSONRestoreConnectionRequest();

            jsonLoginRequest.setsID(sessionID);
            // Credentials and salt are sent only while credentials are held in memory, so
            // clearRestoreCredentials stops them being sent.
            if(restoreCreds != null) {
                jsonLoginRequest.setCredentials(restoreCreds);
                jsonLoginRequest.setSalt(restoreSalt);
            }

            String preferredLanguage = applicationContext.getString(R.string.preferredLanguage);
            jsonLoginRequest.setPreferredLanguage(preferredLanguage);

            serverRequestUtil.restoreConnection(jsonLoginRequest);
        }
    }

    public String getDeviceKey() {
        return this.deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    /**
     * Retrieves and decrypts a local store key if present.
     * This is retrieved using the password as the key
     * @param password The user's password.
     * @return the decrypted device key
     */
    public String decryptDeviceKey(String password){

        // If no key is stored, this returns null and leaves the in-memory deviceKey unchanged;
        // otherwise the decrypted value replaces it and is also returned.
        String encrytedDeviceKeyJSON = sharedPreferences.getUserEncryptedDeviceKey();

        if(encrytedDeviceKeyJSON == null) {
            return null;
        }

        CipherUtil cipherUtil = CipherUtil.getInstance();
        // Decryption uses the context of the imported application class rather than the
        // applicationContext field.
        Context context = Collect.getInstance().getApplicationContext();
        deviceKey = cipherUtil.decryptString(context, encrytedDeviceKeyJSON, password);

        return deviceKey;
    }

    /**
     * Sets the device key and stores it encrypted with the user's password as the key material.
     *
     * @param deviceKey the device key
     * @param password the credentials used to login with
     */
    public void setDeviceKey(String deviceKey, String password) {
        // The field is set before encrypting because storeUserEncryptedDeviceKey reads it.
        this.deviceKey = deviceKey;
        storeUserEncryptedDeviceKey(password);
    }

    /**
     * This method uses the password as a key to store in shared preferences an encrypted device key
     * @param password the key material used to encrypt the device key
     */
    public void storeUserEncryptedDeviceKey(String password) {
        // Encrypts whatever deviceKey currently holds, with the password as key material, and
        // overwrites the stored value.
        String encryptedKey = CipherUtil.getInstance().encryptString(applicationContext, deviceKey, password);
        sharedPreferences.setUserEncryptedDeviceKey(encryptedKey);
    }

    /**
     * This is method should be called on logout to ensure that the device key isn't stored on the device.
     */

    public void clearDeviceKey() {
        // Only the in-memory copy is dropped; the password-encrypted and fingerprint-encrypted
        // copies in preferences stay.
        this.deviceKey = null;
    }

    /**
     * Stores the encrypted device key so that fingerprint authentication can be used to login.
     */
    public void storeDeviceKeyForFingerprintAuth() {
        storeDeviceKeyForFingerprintAuth(getDeviceKey());
    }

    public void storeDeviceKeyForFingerprintAuth(String deviceKey) {

        // Null or empty keys are skipped without touching the key store or preferences.
        if (StringUtil.isNullOrEmpty(deviceKey)) {
            return;
        }
        try {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, FINGERPRINT_KEYSTORE_PROVIDER);
            // Every call generates a new RSA pair under the same alias. The key serves encryption
            // and decryption with OAEP and SHA-256 or SHA-512 digests, and using it requires user
            // authentication within the last 3 seconds.
            keyPairGenerator.initialize(
                    new KeyGenParameterSpec.Builder(FINGERPRINT_KEYSTORE_ALIAS,
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setDigests(KeyProperties.DIGEST_SHA256,
                                    KeyProperties.DIGEST_SHA512)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                            .setUserAuthenticationValidityDurationSeconds(3)
                            .build());

            keyPairGenerator.generateKeyPair();

            KeyStore keyStore = getAndroidKeyStore();
            // The Android KeyStore must be loaded, here with a null parameter, before its entries
            // can be read.
            keyStore.load(null);
            java.security.cert.Certificate cert = keyStore.getCertificate(FINGERPRINT_KEYSTORE_ALIAS);
            // Only the public key from the certificate is used, so this encryption step never
            // reads the private key.
            PublicKey publicKey = cert.getPublicKey();


            Cipher cipher = getFingerprintCipher();
            try {
                cipher.init(Cipher.ENCRYPT_MODE, publicKey,
                        new OAEPParameterSpec("SHA-256", "MGF1",
                                MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
            } catch (InvalidKeyException e) {
                LogUtil.error(TAG, e);
            }
            // If encryption fails the array stays empty, and its Base64 form is still stored.
            byte[] encryptedBytes = new byte[0];
            try {
                encryptedBytes = cipher.doFinal(deviceKey.getBytes(StandardCharsets.UTF_8));
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                LogUtil.error(TAG, e);
            }
            String encDeviceKeyBase64 = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
            sharedPreferences.setFingerprintEncryptedDeviceKey(encDeviceKeyBase64);

        } catch (NoSuchAlgorithmException
                | NoSuchProviderException
                | InvalidAlgorithmParameterException
                | CertificateException
                | KeyStoreException
                | ProviderException
                | IOException e) {
            // Failures in key generation or key store access are logged, and nothing is stored.
            LogUtil.error(TAG, e);
        }
    }
    public void clearFingerPrintEncryptedDeviceKey() {
        // Sets the stored fingerprint copy to null; the key pair in the key store is left in
        // place.
        sharedPreferences.setFingerprintEncryptedDeviceKey(null);
    }

    /**
     * @return a KeyStore instance
     * @throws KeyStoreException
     */
    public KeyStore getAndroidKeyStore() throws KeyStoreException {
        // Returns an unloaded key store; callers must load it before reading entries, as
        // getKeyStore and storeDeviceKeyForFingerprintAuth do.
        return KeyStore.getInstance(FINGERPRINT_KEYSTORE_PROVIDER);
    }

    /**
     * @return the loaded Android KeyStore, which holds the client certificate for TLS
     */
    public KeyStore getKeyStore() throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException {
        KeyStore keyStore = getAndroidKeyStore();
        keyStore.load(null);
        return keyStore;
    }

    /**
     * @return the key password: Android KeyStore entries are not password protected
     */
    public String getKeyStorePassword() {
        return "";
    }

    /**
     * @return a RSA cipher instance, or null if it is unavailable
     */
    public Cipher getFingerprintCipher() {
        Cipher cipher = null;
        try {
            // Returns null when the transformation is unavailable, so callers need to check before
            // calling init.
            cipher = Cipher.getInstance(SecurityUtil.FINGERPRINT_CIPHER_TRANSFORMATION);

        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            LogUtil.error(TAG, e);
        }
        return cipher;
    }


    public String getLoginCredentials() {
        // decrypt the encrypted login credentials
        String encryptedCreds = sharedPreferences.getLoginCredentials();
        // Decrypts the stored credentials that setRestoreCredentials wrote, using the in-memory
        // device key. It therefore needs setDeviceKey or decryptDeviceKey to have run since the
        // last clearDeviceKey.
        String decryptedCreds = CipherUtil.getInstance().decryptString(sharedPreferences.getContext(), encryptedCreds, deviceKey);
        return decryptedCreds;
    }

    public String getLoginSalt() {
        // decrypt the encrypted login salt
        String encryptedSalt = sharedPreferences.getLoginSalt();
        // Works like getLoginCredentials, for the salt that setRestoreCredentials wrote, with the
        // same need for a device key in memory.
        String decryptedSalt = CipherUtil.getInstance().decryptString(sharedPreferences.getContext(), encryptedSalt, deviceKey);
        return decryptedSalt;
    }

}
