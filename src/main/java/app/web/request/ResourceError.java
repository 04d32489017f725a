package app.web.request;

/**
 * Immutable pair of an error code and its description, passed to WebViewListener.onReceivedError.
 */
public class ResourceError {

    /**
     * The error code of error.
     */
    public final int code;

    /**
     * The description of the error.
     */
    public final String description;

    /**
     * Creates a new error.
     *
     * @param code The error code.
     * @param description The string representing the description of the error.
     */
    public ResourceError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
