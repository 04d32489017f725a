/*
 * Carries per-request state: a tag, a ResponseHandler, started and canceled flags, and a timeout
 * in milliseconds. ResourceInfo pairs a key with a Uri, and ResponseHandler is an Android Handler
 * subclass that adds nothing.
 */
package app.net.request2;

import android.net.Uri;
import android.os.Handler;

import app.net2.HttpRequest;
import app.response.ResponseBuilder;

public class NetworkRequest {

    public String tag;

    public ResponseHandler handler;
    public boolean started;
    public boolean canceled;

    public long timeoutMillis;

    public ResponseBuilder execute(HttpRequest request) {
        throw null;
    }

    public static class ResourceInfo {
        public String key;
        public Uri uri;

        public ResourceInfo() {
        }
    }

    public final void start() {
        throw null;
    }

    public static class ResponseHandler extends Handler {
    }
}
