/*
 * Checks server certificate chains against the platform's default trust store first, and hands a
 * chain to the caller-supplied X509TrustManager only when that check throws CertificateException.
 */
package app.net.pool;

import app.compat.RouterUtils;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class FallbackTrustManager implements X509TrustManager {
    /**
     * The default X509TrustManager returned by TrustManagerFactory.
     */
    public X509TrustManager systemTrustManager;
    public X509TrustManager fallbackTrustManager;


    /**
     * Factory errors surface as KeyStoreException or NoSuchAlgorithmException rather than being
     * caught here, unlike in TrustAllManager.
     */
    public FallbackTrustManager(X509TrustManager fallbackTrustManager) throws KeyStoreException,
            NoSuchAlgorithmException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory
                .getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default trusted certificates.
        factory.init((KeyStore) null);
        TrustManager[] trustManagers = factory.getTrustManagers();
        systemTrustManager = RouterUtils.findX509TrustManager(trustManagers);
        this.fallbackTrustManager = fallbackTrustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // The fallback manager is asked only when the system check fails
        try {
            // If the fallback also throws, its exception propagates and the system manager's
            // exception is dropped, so callers see only the fallback's reason.
            systemTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException fallbackCertException) {
            fallbackTrustManager.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
