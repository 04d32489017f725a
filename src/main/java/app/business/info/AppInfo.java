package app.business.info;

/**
 * An app registered with the uploader under its app key: its version and the user's auth cookie
 * go into every signed upload request (see SigningInterceptor).
 */
public final class AppInfo {
    public final String appVersion;
    public final String authCookie;

    public AppInfo(String appVersion, String authCookie) {
        this.appVersion = appVersion;
        this.authCookie = authCookie;
    }
}
