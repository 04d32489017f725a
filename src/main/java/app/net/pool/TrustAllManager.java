/*
 * Despite its name, it validates server chains with the platform's default X509TrustManager, found
 * once in the constructor; if none could be obtained, every server check fails with
 * CertificateException.
 */
package app.net.pool;

import app.compat.RouterUtils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {
    private final X509TrustManager defaultTrustManager;

    public TrustAllManager(Marker marker) {
        X509TrustManager trustManager = null;
        // Any GeneralSecurityException while building the factory leaves the default manager null
        // instead of failing construction.
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory
                    .getDefaultAlgorithm());
            factory.init((KeyStore) null);
            trustManager = RouterUtils.findX509TrustManager(factory.getTrustManagers());
        } catch (GeneralSecurityException e) {
            trustManager = null;
        }
        this.defaultTrustManager = trustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
            throws CertificateException {
        // Rejecting when no default manager exists keeps a missing trust store from letting every
        // chain through.
        if (defaultTrustManager == null) {
            throw new CertificateException("No default X509TrustManager available");
        }
        defaultTrustManager.checkServerTrusted(x509Certificates, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
