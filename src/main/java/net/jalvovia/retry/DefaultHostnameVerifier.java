/*
 * Delegates each hostname check to the platform's default HttpsURLConnection verifier, which is
 * looked up on every call, and exposes this as a reusable singleton INSTANCE.
 */
package net.jalvovia.retry;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class DefaultHostnameVerifier implements HostnameVerifier {
    public static final DefaultHostnameVerifier INSTANCE = new DefaultHostnameVerifier();

    public DefaultHostnameVerifier() {
    }

    public final boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
