package app.web.request;

/**
 * Immutable description of a request, handed to listeners and interceptors.
 */
public class RequestInfo {

    /**
     * The URL of the request.
     */
    public final String url;

    /**
     * Indicates if the request is for main frame or not.
     */
    public final boolean mainFrame;

    /**
     * The HTTP method used by the request (e.g. GET).
     */
    public final String method;

    /**
     * The single-URL form defaults to a main-frame GET request.
     */
    public RequestInfo(String url) {
        this.url = url;
        this.method = "GET";
        this.mainFrame = true;
    }

    public RequestInfo(final String url, final String method, final boolean mainFrame) {
        this.url = url;
        this.method = method;
        this.mainFrame = mainFrame;
    }

}
