package app.net.error;

import android.util.Log;

import app.net2.HttpRequest;
import app.response.Response;

/** Reports failed requests of the network stack to the log while debugging is on. */
public final class ErrorReporter {
    public static volatile boolean debugEnabled = false;

    private ErrorReporter() {
    }

    public static void reportException(HttpRequest<?> request, Response response, Throwable error) {
        if (!debugEnabled) {
            return;
        }
        String url = request != null ? request.getUrlString() : null;
        int status = response != null ? response.statusCode : -1;
        Log.e("NetworkError", "request failed: url=" + url + ", status=" + status, error);
    }
}
