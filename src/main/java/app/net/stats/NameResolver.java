/*
 * Turns an HttpRequest into a name string for the caller.
 */
package app.net.stats;

import app.net2.HttpRequest;

public interface NameResolver {

    String resolveName(HttpRequest request);

}
