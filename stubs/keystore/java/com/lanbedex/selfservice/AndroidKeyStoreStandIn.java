package com.lanbedex.selfservice;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.MGF1ParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * Stand-in for the device's "AndroidKeyStore" security provider, which Robolectric lacks. Its KeyPairGenerator
 * makes an RSA key pair with the JDK's own providers for the alias, key size and purposes that a
 * KeyGenParameterSpec asks for; its KeyStore gives back the private key and the public key in a certificate.
 * Keys stay in memory for the run, so they outlive the app's process as on a device. As on a device, the private
 * key stays inside: it has no encoded form and only this provider's cipher uses it, for the purposes it was made
 * for, with OAEP's MGF1 over SHA-1 unless the caller gives other parameters.
 */
public final class AndroidKeyStoreStandIn extends Provider {
    private static final Map<String, StoredKey> KEYS = new ConcurrentHashMap<>();

    private AndroidKeyStoreStandIn() {
        super("AndroidKeyStore", "1.0", "in-memory stand-in for the device's key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", Generator.class.getName());
        put("Cipher.RSA/ECB/OAEPWithSHA-256AndMGF1Padding", OaepCipher.class.getName());
    }

    /** Installs the provider, after the JDK's, as the device's system has it. */
    public static void install() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreStandIn());
    }

    /** A private key that stays in the store, with the purposes it was made for. */
    private static final class StoredKey implements PrivateKey {
        final KeyPair pair;
        final int purposes;

        StoredKey(KeyPair pair, int purposes) {
            this.pair = pair;
            this.purposes = purposes;
        }

        /**
         * Unlike the platform's RSA private key from this store, this key is not an RSAKey, so
         * callers cannot read its modulus from it.
         */
        @Override public String getAlgorithm() { return "RSA"; }
        @Override public String getFormat() { return null; }
        @Override public byte[] getEncoded() { return null; }
    }

    /** The certificate that the store keeps with a key pair: it carries the public key. */
    private static final class KeyCertificate extends Certificate {
        final PublicKey publicKey;

        KeyCertificate(PublicKey publicKey) {
            super("X.509");
            this.publicKey = publicKey;
        }

        @Override public PublicKey getPublicKey() { return publicKey; }
        /**
         * Has no encoded form here, while the platform's store gives a self-signed X.509
         * certificate whose getEncoded returns its bytes.
         */
        @Override public byte[] getEncoded() { throw new UnsupportedOperationException(); }
        @Override public void verify(PublicKey key) { throw new UnsupportedOperationException(); }
        @Override public void verify(PublicKey key, String sigProvider) { throw new UnsupportedOperationException(); }
        @Override public String toString() { return "certificate of " + publicKey; }
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            // Throws UnsupportedOperationException here, while the platform's generator throws
            // IllegalArgumentException when it is initialized with a key size and no spec.
            throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is needed");
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
                // Only the spec's alias, key size and purposes take effect; its digests, paddings,
                // public exponent, validity dates and user-authentication settings are ignored,
                // while the platform applies them and enforces them on every use of the key.
                rsa.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048);
                StoredKey key = new StoredKey(rsa.generateKeyPair(), spec.getPurposes());
                KEYS.put(spec.getKeystoreAlias(), key);
                return new KeyPair(key.pair.getPublic(), key);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * Ignores both arguments, while the platform's store throws IllegalArgumentException for a
         * non-null stream or password.
         */
        @Override public void engineLoad(InputStream stream, char[] password) { }
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public Certificate engineGetCertificate(String alias) { return KEYS.containsKey(alias) ? new KeyCertificate(KEYS.get(alias).pair.getPublic()) : null; }
        @Override public Certificate[] engineGetCertificateChain(String alias) { return KEYS.containsKey(alias) ? new Certificate[] {engineGetCertificate(alias)} : null; }
        /**
         * Always null here, while the platform's store gives the date the entry was made.
         */
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Importing keys is not supported here, while the platform's store can import a key given
         * with its protection parameters.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) { throw new UnsupportedOperationException(); }
    }

    /** Decrypts with a stored key made for decryption, through the JDK's OAEP. */
    public static final class OaepCipher extends CipherSpi {
        private final Cipher jdk;

        public OaepCipher() throws GeneralSecurityException {
            jdk = Cipher.getInstance("RSA/ECB/OAEPPadding");
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            if (!(key instanceof StoredKey) || opmode != Cipher.DECRYPT_MODE || (((StoredKey) key).purposes & KeyProperties.PURPOSE_DECRYPT) == 0) {
                throw new InvalidKeyException("not a key of this store made for decryption");
            }
            jdk.init(opmode, ((StoredKey) key).pair.getPrivate(),
                    params != null ? params : new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT), random);
        }

        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            try {
                engineInit(opmode, key, (AlgorithmParameterSpec) null, random);
            } catch (InvalidAlgorithmParameterException e) {
                throw new InvalidKeyException(e);
            }
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            try {
                engineInit(opmode, key, params == null ? null : params.getParameterSpec(OAEPParameterSpec.class), random);
            } catch (InvalidParameterSpecException e) {
                throw new InvalidAlgorithmParameterException(e);
            }
        }

        @Override protected byte[] engineUpdate(byte[] input, int offset, int length) { return jdk.update(input, offset, length); }
        @Override protected int engineUpdate(byte[] input, int offset, int length, byte[] output, int outputOffset) throws ShortBufferException { return jdk.update(input, offset, length, output, outputOffset); }
        @Override protected byte[] engineDoFinal(byte[] input, int offset, int length) throws IllegalBlockSizeException, BadPaddingException { return jdk.doFinal(input, offset, length); }
        @Override protected int engineDoFinal(byte[] input, int offset, int length, byte[] output, int outputOffset) throws ShortBufferException, IllegalBlockSizeException, BadPaddingException { return jdk.doFinal(input, offset, length, output, outputOffset); }
        @Override protected void engineSetMode(String mode) { }
        @Override protected void engineSetPadding(String padding) { }
        @Override protected int engineGetBlockSize() { return 0; }
        @Override protected int engineGetOutputSize(int inputLen) { return jdk.getOutputSize(inputLen); }
        @Override protected byte[] engineGetIV() { return null; }
        @Override protected AlgorithmParameters engineGetParameters() { return jdk.getParameters(); }
    }
}
