/*
 * Shared request settings: protocol (HTTP by default), endpoint (empty by default), host, timeout,
 * credentials and a retry policy built with fixed arguments. Subclasses set the endpoint through
 * setEndpoint.
 */
package app.net.core;

import app.net.model.HttpProtocol;
import app.net.model.RetryPolicy;

public abstract class RequestBase {

    public HttpProtocol protocol = HttpProtocol.HTTP;
    public String endpoint = "";
    public String host;
    public long timeout;
    public Credentials credentials;

    public RetryPolicy retryPolicy = new RetryPolicy(0, 0L, 3);

    public final void setProtocol(HttpProtocol httpProtocol) {
        this.protocol = httpProtocol;
    }

    public final String getHost() {
        return host;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
