/*
 * Derives one symmetric key from the device key with a password-based key factory, salted with a
 * value kept in EncryptionPreferences, and pairs it with a single IV stored in the same
 * preferences; every encrypt and decrypt path here uses that key and IV. All paths go through
 * getSecretKey, which caches derived keys in memory under a salted hash of the device key, so the
 * costly derivation runs once per device key until clear is called. getIV and getSalt create and
 * persist their values on first use. The byte and string methods log failures and return null,
 * while the file-writing and stream methods log and rethrow as IllegalStateException.
 */
package com.lanbedex.dm.framework.utils;

import android.content.Context;
import android.util.Base64;

import com.lanbedex.dm.core.data.FileValidator;
import com.lanbedex.dm.core.encryption.EncryptionPreferences;
import com.lanbedex.dm.core.encryption.EncryptionProperties;
import com.lanbedex.dm.framework.db.Transaction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.FileUtils;
import org.raltalor.collect.android.application.Collect;

/**
 * Encryption utility class for encrypting bytes and strings using the settings configured
 * in {@link EncryptionProperties}. This class includes helper methods that abstract
 * encryption, decryption, and key generation. It also includes helper methods for retrieving
 * a {@link Cipher} instance, which can be used for manual encryption and decryption.
 * Note: See {@link EncryptionProperties} for an explanation of the settings used by this class.
 */
public final class CipherUtil {

    /**
     * Created lazily by getInstance and shared, so every caller reuses the same key cache and
     * cache salt.
     */
    private static CipherUtil instance;
    /**
     * These static finals are read once when the class loads, so later changes to
     * EncryptionProperties do not reach this class.
     */
    private static final EncryptionProperties encryptionProperties = EncryptionProperties.Companion.getInstance();
    private static final String ENCRYPTION_ALGORITHM = encryptionProperties.getEncryptionAlgorithm();
    /**
     * The algorithm of the transformation, e.g. "AES" of "AES/CBC/PKCS5Padding", for keys and key generators.
     */
    private static final String KEY_ALGORITHM = ENCRYPTION_ALGORITHM.split("/")[0];
    /**
     * Factory algorithm that turns the device key into raw key material in getSecretKey(String).
     */
    private static final String SECRET_KEY_ALGORITHM = encryptionProperties.getSecretKeyAlgorithm();
    /**
     * Bit length requested from PBEKeySpec for the derived key, also reused as the length passed
     * to generateRandomKeyString when the salt is first created.
     */
    private static final int KEY_SIZE = encryptionProperties.getSecretKeySize();

    /**
     * The buffer size used to temporarily store data during file encryption and decryption.
     */
    private static final int BUFFER_SIZE = 64 * 1024; // 64kb

    /**
     * Log tag passed to every LogUtil.error call in this class.
     */
    private static final String TAG = "CipherUtil";

    /**
     * The length of the IV byte array needed for the {@link IvParameterSpec} class
     * during {@link Cipher} initialization.
     */
    private static final int IV_LENGTH = 16;

    /**
     * The number of iterations used when deriving the key from the device key.
     */
    private static final int KEY_ITERATIONS = 200000;

    /**
     * Maps a salted hash of the device key, never the device key itself, to the key derived from
     * it; emptied and replaced by clear.
     */
    private Map<String, SecretKeySpec> cachedSpecMap = new HashMap<>();
    /**
     * Salt used only to hash device keys into cache map keys; fetched lazily from SecurityUtil,
     * and reset by clear so it is fetched again on next use.
     */
    private String keySpecSalt = null;

    /**
     * Get singleton instance of CipherUtil
     * @return CipherUtil instance
     */
    public static CipherUtil getInstance() {
        // The first call creates the instance and later calls return that same object.
        if (instance == null) {
            instance = new CipherUtil();
        }

        return instance;
    }

    /**
     * Encrypt byte array
     * @param bytes byte[] - bytes to be encrypted
     * @return byte[] - encrypted bytes
     */
    public byte[] encryptBytes(byte[] bytes, Context context) {
        Transaction.checkLongRunningProcessing("encryptBytes");
        byte[] encryptedBytes = null;
        try {
            // When the device key is null or empty getSecretKey returns null, cipher.init then
            // throws, the catch logs it and the method returns null; any other failure ends the
            // same way.
            SecretKeySpec secretKey = getSecretKey();
            Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
            // The IV is the single stored value, so decryptBytes rebuilds the same IV from the
            // same preferences.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(getIV(context)));
            encryptedBytes = cipher.doFinal(bytes);
        } catch(Exception ex) {
            LogUtil.error(TAG, ex);
        }
        return encryptedBytes;
    }

    /**
     * Decrypt byte array
     * @param bytes byte[] - bytes to be decrypted
     * @return byte[] - decrypted bytes
     */
    public byte[] decryptBytes(byte[] bytes, Context context) {
        Transaction.checkLongRunningProcessing("decryptBytes");
        byte[] decryptedBytes = null;
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(getIV(context));
            Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
            SecretKeySpec secretKey = getSecretKey();
            // With no key the method skips decryption and returns null without logging anything.
            if ( secretKey != null  ) {
                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
                decryptedBytes = cipher.doFinal(bytes);
            }
        } catch(Exception ex) {
            LogUtil.error(TAG, ex);
        }
        return decryptedBytes;
    }

    public void encryptFile(String sourceFilePath, String encryptedFilePath) {
        Transaction.checkLongRunningProcessing("encryptFile");
        try {
            FileInputStream fileInputStream = new FileInputStream(sourceFilePath);
            Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
            SecretKeySpec secretKey = getSecretKey();
            // Uses the application context from Collect rather than a caller-supplied one, so the
            // IV comes from the application-wide preferences.
            byte[] iv = getIV(Collect.getInstance().getApplicationContext());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            FileOutputStream fileOutputStream = new FileOutputStream(encryptedFilePath);
            OutputStream outputStream = new CipherOutputStream(fileOutputStream, cipher);

            byte[] buffer = new byte[BUFFER_SIZE];
            int numBytesRead = 0;

            // Reads up to 64 KB at a time and writes each chunk through the cipher stream, so the
            // whole file is never held in memory.
            while ((numBytesRead = fileInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, numBytesRead);
            }

            outputStream.flush();
            // Closing the CipherOutputStream runs the cipher's final step and writes the last
            // padded block, so the output is incomplete until this close runs.
            outputStream.close();
            fileInputStream.close();
        } catch(Exception ex) {
            LogUtil.error(TAG, ex);
            // Any failure removes the partly written output file before rethrowing, so a failed
            // call leaves no truncated ciphertext behind.
            new File(encryptedFilePath).delete();
            throw new IllegalStateException("Failed to encrypt file.", ex);
        }
    }

    public void encryptInputStream(InputStream inputStream, String encryptedFilePath, Context context) {
        Transaction.checkLongRunningProcessing("encryptFile");
        try {
            // The output file is opened before the key is derived, so a key failure still creates
            // it, and the catch block then deletes it.
            FileOutputStream fileOutputStream = new FileOutputStream(encryptedFilePath);
            SecretKeySpec secretKey = getSecretKey();
            byte[] iv = getIV(context);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

            Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
            // Encryption happens on the read side here: the CipherInputStream returns ciphertext,
            // and its final block is produced when the source stream reaches its end.
            InputStream cipherInputStream = new CipherInputStream(inputStream, cipher);

            byte[] buffer = new byte[BUFFER_SIZE];
            int numBytesRead = 0;

            while ((numBytesRead = cipherInputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, numBytesRead);
            }

            // Closing the CipherInputStream also closes the caller's inputStream.
            cipherInputStream.close();
            fileOutputStream.close();
        } catch(Exception ex) {
            LogUtil.error(TAG, ex);
            new File(encryptedFilePath).delete();
            throw new IllegalStateException("Failed to encrypt file.", ex);
        }
    }

    /**
     * Decrypt a file and save the contents to a file specified by a filepath.
     * @param encryptedFilePath The file to decrypt.
     * @param decryptedFilePath The path to where the decrypted contents of {@param encryptedFilePath} will be saved.
     * @param task AsyncTask for updating file decryption progress
     */
    public void decryptFile(String encryptedFilePath, String decryptedFilePath, DecryptFileAsyncTask task) {
        FileInputStream fileInputStream;
        FileOutputStream fileOutputStream;

        try {
            Transaction.checkLongRunningProcessing("decryptFile");

            Context context = Collect.getInstance().getApplicationContext();

            // A null from validateInternalFilePath ends the method quietly with nothing decrypted
            // and no exception.
            File decryptedFile = FileValidator.INSTANCE.validateInternalFilePath(decryptedFilePath, context);
            if (decryptedFile == null) {
                return;
            }

            if (!decryptedFile.exists()) {
                decryptedFile.createNewFile();
            }

            File encryptedFile = FileValidator.INSTANCE.validateInternalFilePath(encryptedFilePath, context);
            if (encryptedFile == null) {
                return;
            }

            fileInputStream = new FileInputStream(encryptedFile.getAbsoluteFile());
            fileOutputStream = new FileOutputStream(decryptedFilePath);
            // decryptStream closes both streams itself; its IllegalStateException is not an
            // IOException, so it passes through the catch below to the caller.
            decryptStream(fileInputStream, fileOutputStream, task);
        } catch (IOException e) {
            LogUtil.error(TAG, "Failed to decrypt file.", e);
        }
    }

    public void decryptStream(InputStream encryptedInputStream, OutputStream decryptedOutputStream, DecryptFileAsyncTask task) {
        try {
            // getCipher with false gives a decrypt-mode cipher built from the same key and stored
            // IV used for encryption.
            Cipher cipher = getCipher(Collect.getInstance().getApplicationContext(), false);
            InputStream cipherInputStream = new CipherInputStream(encryptedInputStream, cipher);

            byte[] buffer = new byte[BUFFER_SIZE];
            int numBytesRead = 0;
            int totalBytesRead = 0;

            while ((numBytesRead = cipherInputStream.read(buffer)) != -1) {
                decryptedOutputStream.write(buffer, 0, numBytesRead);

                // Progress is reported only when a task is given; a null task decrypts with no
                // callbacks.
                if (task != null) {
                    totalBytesRead += BUFFER_SIZE;
                    task.updateProgress(totalBytesRead);
                }
            }

            // The output stream is flushed and closed before the cipher stream, and closing the
            // cipher stream also closes the encrypted input stream.
            decryptedOutputStream.flush();
            decryptedOutputStream.close();
            cipherInputStream.close();
        } catch(Exception ex) {
            LogUtil.error(TAG, ex);
            throw new IllegalStateException("Failed to decrypt stream.", ex);
        }
    }

    /**
     * Return an instance of {@link Cipher} initialized with the settings
     * in {@link EncryptionProperties}.
     * @param context   Application {@link Context}
     * @param isEncrypt {@link Boolean} indicating if the cipher is used for encryption
     * @return A {@link Cipher} instance.
     */
    public Cipher getCipher(Context context, boolean isEncrypt) throws NoSuchAlgorithmException, InvalidKeySpecException,
            NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException {
        // A null key from getSecretKey makes cipher.init throw, and because the checked exceptions
        // are declared, that failure reaches the caller instead of being logged here.
        SecretKeySpec secretKey = getSecretKey();
        Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
        cipher.init(isEncrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(getIV(context)));
        return cipher;
    }

    /**
     * Decrypt a file
     * @param filePath path of the file to be decrypted
     * @return the contents of the decrypted file as a byte[]
     */
    public byte[] decryptFile(String filePath, Context context) {
        try {
            // Returns null, without logging, when the path fails validation or the file does not
            // exist.
            File encryptedFile = FileValidator.INSTANCE.validateInternalFilePath(filePath, context);
            if (encryptedFile == null || !encryptedFile.exists()) {
                return null;
            }

            // The whole encrypted file is read into memory, then decryptBytes returns null if
            // decryption fails.
            byte[] encryptedBytes = FileUtils.readFileToByteArray(encryptedFile);
            return decryptBytes(encryptedBytes, context);
        } catch (IOException e) {
            LogUtil.error(TAG, "Error occurred decrypting bytes", e);
        }

        return null;
    }

    /**
     * Generate the secret key to be used for encryption/decryption
     *
     * @return the secret key to be used for encryption/decryption
     */
    private SecretKeySpec getSecretKey() throws NoSuchAlgorithmException, InvalidKeySpecException {

        // Uses whatever device key SecurityUtil currently holds, so a changed device key leads to
        // a different derived key.
        SecurityUtil securityUtil = SecurityUtil.getInstance();
        String deviceKey = securityUtil.getDeviceKey();
        return getSecretKey(deviceKey);
    }

    private SecretKeySpec getSecretKey(String deviceKey)  throws NoSuchAlgorithmException, InvalidKeySpecException {

        // Callers treat the null returned here as having no key available.
        if ( StringUtil.isNullOrEmpty(deviceKey) ) {
            return null;
        }

        // The cache is checked first because derivation runs 200000 iterations, which is the slow
        // step of every cryptographic call.
        SecretKeySpec cachedSecretKeySpec = getCachedSecretKeySpec(deviceKey);
        if ( cachedSecretKeySpec != null ) {
            return cachedSecretKeySpec;
        }

        // The salt comes from preferences and is created on first use; a different stored salt
        // derives a different key, so data encrypted under the old salt would not decrypt.
        PBEKeySpec pbeKeySpec = new PBEKeySpec(deviceKey.toCharArray(), getSalt(Collect.getInstance().getApplicationContext()), KEY_ITERATIONS, KEY_SIZE);
        SecretKeyFactory factory = SecretKeyFactory.getInstance(SECRET_KEY_ALGORITHM);
        SecretKey tmp = factory.generateSecret(pbeKeySpec);

        // The derived bytes are re-wrapped under KEY_ALGORITHM so Cipher.init accepts them for the
        // configured transformation.
        SecretKeySpec skeySpec = new SecretKeySpec(tmp.getEncoded(), KEY_ALGORITHM);

        // Stored under the device key's salted hash, so the next call with the same device key
        // returns this spec without deriving again.
        cacheSecretKeySpec(deviceKey, skeySpec);
        return skeySpec;
    }

    private SecretKeySpec getCachedSecretKeySpec(String deviceKey) {
        if ( cachedSpecMap != null && deviceKey != null ) {
            // The same device key hashed with the same salt always gives the same map key, which
            // is what lets lookups hit.
            String hashedDeviceKey = SecurityUtil.getInstance().hash(deviceKey, getKeySpecSalt());
            return cachedSpecMap.get(hashedDeviceKey);
        }
        return null;
    }

    private void cacheSecretKeySpec(String deviceKey, SecretKeySpec spec) {
        // Guards against a null map before storing, even though clear always leaves a non-null
        // map.
        if ( cachedSpecMap == null ) {cachedSpecMap = new HashMap<>();}
        String hashedDeviceKey = SecurityUtil.getInstance().hash(deviceKey, getKeySpecSalt());
        cachedSpecMap.put(hashedDeviceKey, spec);
    }

    private String getKeySpecSalt() {
        if ( keySpecSalt == null ) {
            // Fetched once and kept until clear resets it to null.
            keySpecSalt = SecurityUtil.getInstance().getSalt();
        }

        return keySpecSalt;
    }

    /**
     * Retrieves the current salt string used for encryption or generates one if one doesn't
     * exist already.
     *
     * @param context Application {@link Context}
     * @return Byte array of the salt for encryption
     */
    private byte[] getSalt(Context context) {
        EncryptionPreferences preferences = EncryptionPreferences.Companion.getInstance(context);

        String encryptionSalt = preferences.getEncryptionSalt();
        // The salt is a random key of KEY_SIZE bits; for example, a KEY_SIZE of 256 gives 32
        // random bytes, stored as Base64 text.
        if (encryptionSalt == null) {
            encryptionSalt = generateRandomKeyString(KEY_SIZE);
            preferences.setEncryptionSalt(encryptionSalt);
        }

        // Decoding reverses the Base64 encoding used when the salt was created, giving the raw
        // bytes PBEKeySpec needs.
        return Base64.decode(encryptionSalt, Base64.DEFAULT);
    }

    /**
     * Retrieves the current IV string used for encryption.
     *
     * @param context Application {@link Context}
     * @return byte array of the IV for encryption
     */
    private byte[] getIV(Context context) {
        EncryptionPreferences iv_pref = EncryptionPreferences.Companion.getInstance(context);

        byte[] iv = iv_pref.getIv();

        // Sixteen random bytes are generated and stored once, and every later call on any path
        // returns that same stored IV.
        if(iv == null) {
            SecureRandom random;
            try {
                random = new SecureRandom();
                byte[] newIv = new byte[IV_LENGTH];
                random.nextBytes(newIv);
                iv_pref.setIv(newIv);
                return newIv;
            } catch (Exception e) {
                LogUtil.error(TAG, e.getMessage(), e);
                // Returning null here makes the IvParameterSpec constructor in the caller throw,
                // which each caller's catch or throws clause then handles.
                return null;
            }
        }

        return iv;
    }

    /**
     * Generate a random secret key
     * @param length int - length of key to be created
     * @return byte[] - secret key
     */
    public byte[] generateRandomKeyBytes(int length) {
        byte[] bytes = null;
        try {
            SecureRandom random = new SecureRandom();
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM);
            // KeyGenerator takes its length in bits, so a length of 256 yields 32 encoded bytes;
            // if the algorithm is unavailable, the method logs it and returns null.
            keyGenerator.init(length, random);
            bytes = keyGenerator.generateKey().getEncoded();
        } catch (NoSuchAlgorithmException e) {
            LogUtil.error(TAG, "Exception generating random key", e);
        }
        return bytes;
    }

    /**
     * Generate a random secret key String
     * @param length int - length of key to be created
     * @return String - secret key
     */
    public String generateRandomKeyString(int length) {
        byte[] bytes = generateRandomKeyBytes(length);
        // Base64.DEFAULT output can contain line breaks, which Base64.decode with DEFAULT accepts
        // when getSalt reads the value back.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Encrypt string
     * @param input String - string to be encrypted
     * @return String - encrypted string
     */
    public String encryptString(String input) {
        // Convenience overload that uses the application context and the current device key.
        return encryptString(Collect.getInstance().getApplicationContext(), input, SecurityUtil.getInstance().getDeviceKey());
    }

    /**
     * An explicit device key lets callers encrypt under a key other than the one SecurityUtil
     * currently holds, through the same cache.
     */
    public String encryptString(Context context, String input, String deviceKey) {
        Transaction.checkLongRunningProcessing("encryptString");

        String encryptedString = null;
        try {
            SecretKeySpec secretKey = getSecretKey(deviceKey);
            Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(getIV(context)));
            byte[] encryptedBytes;
            // Text becomes UTF-8 bytes, then ciphertext, then Base64; decryptString reverses these
            // steps in the opposite order, and a null input throws, is caught, and returns null.
            encryptedBytes = cipher.doFinal(input.getBytes(StandardCharsets.UTF_8));
            encryptedString = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
        } catch (Exception ex) {
            LogUtil.error(TAG, "Exception occurred attempting to encrypt a string.", ex);
        }
        return encryptedString;
    }

    /**
     * Decrypt string
     * @param input String - string to be decrypted
     * @return String - decrypted string
     */
    public String decryptString(String input) {

        return decryptString(Collect.getInstance().getApplicationContext(), input, SecurityUtil.getInstance().getDeviceKey());
    }

    public String decryptString(Context context, String input, String deviceKey) {
        Transaction.checkLongRunningProcessing("decryptString");
        String decryptedString = null;
        try {
            SecretKeySpec secretKey = getSecretKey(deviceKey);
            // Input that is not valid Base64 makes decode throw IllegalArgumentException, which
            // the catch turns into a null result.
            byte[] encryptedBytes = Base64.decode(input, Base64.DEFAULT);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(getIV(context));
            Cipher cipher = Cipher.getInstance(ENCRYPTION_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            decryptedString = new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            LogUtil.error(TAG, "Exception occurred attempting to decrypt a string.", ex);
        }
        return decryptedString;
    }

    public void clear() {
        // The salt is reset only when the map exists; afterwards the next cryptographic call
        // fetches a fresh hash salt and derives the key again.
        if ( cachedSpecMap != null ) {
            cachedSpecMap.clear();
            keySpecSalt = null;
            cachedSpecMap = new HashMap<>();
        }
    }
}
