/*
 * Builds the HTTPS address of the fingerprint signing endpoint for a given host, picking the path
 * from a process-wide server type. The type starts as DEFAULT, any caller can reassign it, and it
 * is read again on every call.
 */
package fingerprint.server;

import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;

public class DfpUrls {
    public static DfpServerUrlEnum serverType = DfpServerUrlEnum.DEFAULT;

    public static String buildSignUrl(String host) {
        boolean isShumei = isShumei();
        StringBuilder url = new StringBuilder("https://");
        url.append(host);
        // Only SHUMEI selects the sign_mix path; DEFAULT, INTERNATIONAL and any other value use
        // the plain sign path, so with INTERNATIONAL the result is https, then the host, then
        // /security/dfp/sign.
        url.append(isShumei ? "/security/dfp/sign_mix" : "/security/dfp/sign");
        return url.toString();
    }

    public static boolean isInternational() {
        return serverType.equals(DfpServerUrlEnum.INTERNATIONAL);
    }

    public static boolean isShumei() {
        return serverType.equals(DfpServerUrlEnum.SHUMEI);
    }
}
