package app.pingback2;

/**
 * Holds no methods; it is only passed through to handleResponse.
 */
public interface RequestCallback {
}
