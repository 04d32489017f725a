/*
 * Mutable holder with public fields for assembling response parts. It turns an OkHttp Protocol
 * into a version string and a request's URL scheme into a short code. The fields are set in any
 * order by the caller.
 */
package app.response;

import okhttp3.Protocol;
import okhttp3.Request;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ResponseBuilder {
    public InputStream stream;
    public long length;
    public String message, url, version, schemeCode;
    public int statusCode;
    public Map<String, String> headers = Collections.emptyMap();
    public Map<String, List<String>> trailers;

    /**
     * The version stays null until setVersion is called.
     */
    public ResponseBuilder(int status) {
        this.version = null;
        this.statusCode = status;
    }

    public void setVersion(Protocol protocol) {
        // Only HTTP/1.0, HTTP/1.1 and HTTP/2 get a string, and HTTP_2 becomes "2.0". Every other
        // protocol constant resets the version to null.
        switch (protocol) {
            case HTTP_1_0:
                this.version = "1.0";
                break;
            case HTTP_1_1:
                version = "1.1";
                break;
            case HTTP_2:
                version = "2.0";
                break;
            default:
                version = null;
                break;
        }
    }


    // "1" for http, "2" for https, null for any other scheme
    public void setScheme(Request conf) {
        String scheme = conf.url().scheme();
        // The scheme check ignores case.
        if (scheme.equalsIgnoreCase("http")) {
            schemeCode = "1";
        } else if (scheme.equalsIgnoreCase("https")) {
            schemeCode = "2";
        } else {
            schemeCode = null;
        }
    }
}
