package app.net.stats;

import app.core.net.HttpRequest;

public interface NameResolver {

    /**
     * Returns a name for the given request.
     */
    String resolveName(HttpRequest request);

}
