/*
 * Bundles a request descriptor with the OkHttp request's URL as text and as a parsed Uri; the
 * constructor leaves headers null.
 */
package app.httpdns;

import android.net.Uri;

import app.net2.HttpRequest;

import okhttp3.Request;

import java.util.Map;

public class RequestInfo {
    public HttpRequest request;
    public String urlString;
    public Uri uri;
    public Map<String, String> headers;

    public RequestInfo(Request data, HttpRequest<?> requestEnvs) {
        this.request = requestEnvs;
        this.urlString = data.url().toString();
        this.uri = Uri.parse(urlString);
        this.headers = null;
    }
}
