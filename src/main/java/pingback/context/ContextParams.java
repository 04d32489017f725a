/*
 * Holds the two strings WrappedPingbackContext returns from p1() and platformId(); both start
 * empty.
 */
package pingback.context;

@Deprecated
public abstract class ContextParams {
    public String primaryParam;
    public String platform;

    public ContextParams() {
        primaryParam = "";
        platform = "";
    }
}
