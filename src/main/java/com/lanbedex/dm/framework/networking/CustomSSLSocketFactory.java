package com.lanbedex.dm.framework.networking;

import android.content.Context;

import com.lanbedex.dm.framework.utils.LogUtil;
import com.lanbedex.dm.framework.utils.SecurityUtil;

import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Custom SSL factory to establish an SSL handshake.
 * <p>
 * (!)Flow:
 * - CustomSSLSocketFactory.getInstance()
 * - CustomSSLSocketFactory.createSocketFactory()
 * - SecurityUtil.getInstance()
 */

public final class CustomSSLSocketFactory {

    private static final String SSL_PROTOCOL_TLS = "TLS";
    private static final String KEYSTORE_BKS = "BKS";

    private static volatile CustomSSLSocketFactory instance;
    private static volatile SSLSocketFactory sslSocketFactory;
    private static final String TAG = "CustomSSLSocketFactory";

    private CustomSSLSocketFactory() {
    }

    /**
     * The socket factory is built only on the first call; later calls ignore the context and
     * return the same instance. If building fails, the RuntimeException propagates but the
     * instance stays set, so later calls return it with a null socket factory.
     */
    public static CustomSSLSocketFactory getInstance(Context context) {
        if (instance == null) {
            instance = new CustomSSLSocketFactory();
            createSocketFactory(context);
        }
        return instance;
    }

    /**
     * Creates blueprint of SSL socket to be reused.
     */
    private static void createSocketFactory(Context aContext) {

        try {

            SecurityUtil securityUtil = SecurityUtil.getInstance();
            KeyStore keyStore = securityUtil.getKeyStore();

            //TrustManager in charge of validating a certificate chain
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // One key store serves as both trust store and client key store, so server
            // certificates must be in the same store as the client keys.
            trustManagerFactory.init(keyStore);

            //KeyManager contains your private keys
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, securityUtil.getKeyStorePassword().toCharArray());

            //generate SSLContext and pass in the previous KeyManager and TrustManager
            SSLContext sslContext = SSLContext.getInstance(SSL_PROTOCOL_TLS);
            // A null random source lets the platform pick its default SecureRandom.
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);

            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            // Leaves the factory null and rethrows unchecked, so the first caller of getInstance
            // sees the error.
            sslSocketFactory = null;

            LogUtil.error(TAG, "Error creating socket factory", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns socket blueprint.
     *
     * @return SSLSocketFactory instance
     */
    public SSLSocketFactory getSocketFactory() {
        // Null if creation failed on the first getInstance call.
        return sslSocketFactory;
    }
}
