package app.passport.bridge.http.request;

/**
 * Sends passport requests; a non-null ip sends the request to that address instead of the host.
 */
public interface HttpProxyApi {

    <T> void execute(PassportRequest request);

    <T> void executeWithIp(PassportRequest request, String ip);
}
