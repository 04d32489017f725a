/*
 * Mutable holder for one outgoing request: a fixed URI plus method, body stream, header and
 * parameter maps, credentials and a timestamp that defaults to construction time.
 */
package app.net.model;

import app.helpers.Helpers;
import app.net.core.Credentials;

import java.io.InputStream;
import java.net.URI;
import java.util.Date;
import java.util.HashMap;

public class InternalRequest {
    public InputStream content;
    public final HashMap<String, String> headers = new HashMap<>();
    public String method;
    public final HashMap<String, String> parameters = new HashMap<>();
    public Credentials response;
    public Date timestamp = new Date();
    public final URI uri;

    public InternalRequest(URI uri) {
        this.uri = uri;
    }

    /**
     * Later puts under the same name overwrite earlier ones, so each header keeps one value.
     */
    public final void addHeader(String name, String value) {
        this.headers.put(name, value);
    }

    /**
     * Same overwrite rule as headers: a repeated name keeps only its last value.
     */
    public final void addParameter(String name, String value) {
        this.parameters.put(name, value);
    }

    public final void setTimestamp(Date date) {
        this.timestamp = date;
    }

    /**
     * Only the URI, parameters and headers are shown; the method, content and credentials are left
     * out.
     */
    public String toString() {
        StringBuilder builder = Helpers.newBuilder("InternalRequest [uri=");
        builder.append(this.uri);
        builder.append(", parameters=");
        builder.append(this.parameters);
        builder.append(", headers=");
        builder.append(this.headers);
        builder.append("]");
        return builder.toString();
    }
}
