/*
 * Single-method contract giving a yes or no decision for a route and its string attributes.
 */
package app.pingback;

import java.util.Map;

public interface PingbackFilter {
    public boolean filter(String route, Map<String, String> attrs);
}
