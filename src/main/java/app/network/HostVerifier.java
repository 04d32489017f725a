/*
 * Runs the platform default hostname check against the configured server address instead of the
 * connected hostname.
 */
package app.network;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import fingerprint.server.DfpUrls;

public final class HostVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session) {
        // 按配置的服务器地址校验证书，而非请求时使用的主机名
        HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
        // A connection made to a bare IP from the sign list still passes when the certificate
        // matches this address.
        String target = DfpUrls.serverType.getServerUrl();
        return verifier.verify(target, session);
    }
}
