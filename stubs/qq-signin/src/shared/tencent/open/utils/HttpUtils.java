/*
 * Stand-in for the QQ Open SDK's request helper (the SDK is not served by any registry). QQ's
 * Open API servers are not reached: an asynchronous request answers its callback with an error,
 * as the SDK does when the request fails, so the caller's error path runs.
 */
package shared.tencent.open.utils;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

import shared.tencent.connect.api.GraphRequest;
import shared.tencent.connect.auth.QQAuthToken;

public class HttpUtils {
    public static void requestAsync(QQAuthToken token, Context context, String graphPath, Bundle params,
                                    String httpMethod, GraphRequest.RequestCallback callback) {
        callback.onError(new IOException("QQ Open API is not available: " + httpMethod + " " + graphPath));
    }
}
