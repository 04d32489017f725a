/*
 * Turns an HTTP response into either a parsed result or a failure reason. handleResponse reads the
 * body as JSON and checks its code field. On "A00000" it casts itself to
 * UploadRepository.SyncResponseCallback, stores an ApiResponse in that callback's resultHolder and
 * counts down its latch. Any other code, an unsuccessful status or a missing body is logged under
 * the business tag and passed to onFailure, which subclasses implement.
 */
package calvilin.upload.handler;

import com.google.gson.Gson;

import net.jalvovia.retry.ApiResponse;
import app.cloud.storage.sdk.api.UploadRepository;
import app.net.model.ParameterizedTypeImpl;
import app.logging2.FileLogger;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public abstract class ResponseHandler {
    /**
     * Tag passed as the first argument to every FileLogger call, so log lines can be traced to
     * their caller.
     */
    public final String business;

    /**
     * Receives the JSON code string when the HTTP call succeeded but the code did not match, and
     * the HTTP message or "Absent Response" otherwise.
     */
    public abstract void onFailure(String reason);

    public ResponseHandler(String business) {
        Intrinsics.checkNotNullParameter(business, "business");
        this.business = business;
    }

    public final void handleResponse(Response response) throws JSONException, java.io.IOException {
        Intrinsics.checkNotNullParameter(response, "response");
        ResponseBody body;
        // The success path requires a successful response with a body. Otherwise the reason is the response
        // message, or "Absent Response" when that is null.
        if (response.isSuccessful() && (body = response.body()) != null) {
            Intrinsics.checkNotNull(body);
            // string() consumes the body, so it is read only once and the same text is reused for
            // parsing and for logging.
            String bodyStr = body.string();
            // optString returns an empty string when code is missing, and that fails the A00000
            // check; a body that is not a JSON object throws JSONException to the caller.
            String optString = new JSONObject(bodyStr).optString("code");
            Intrinsics.checkNotNullExpressionValue(optString, "code");
            if (Intrinsics.areEqual(optString, "A00000")) {
                FileLogger.INSTANCE.info(this.business, "CalvilinRepo", "CalvilinResponse: " + bodyStr);
                Intrinsics.checkNotNullExpressionValue(bodyStr, "body");
                // The only concrete handler is the synchronous callback; its success handling is done here
                UploadRepository.SyncResponseCallback syncResponseCallback = (UploadRepository.SyncResponseCallback) this;
                Intrinsics.checkNotNullParameter(bodyStr, "jstr");
                // When the response type is String, Gson is skipped and the raw body text is
                // wrapped as data, with code A00000 and an empty msg.
                if (Intrinsics.areEqual(syncResponseCallback.responseType, String.class)) {
                    syncResponseCallback.resultHolder.element = new ApiResponse("A00000", "", bodyStr);
                } else {
                    // Otherwise Gson reads the body as ApiResponse<responseType>, and
                    // ParameterizedTypeImpl supplies the generic argument that erasure would lose;
                    // with responseType PutSmallObjectResponse, for example, the body's data
                    // object fills data.
                    syncResponseCallback.resultHolder.element = (ApiResponse) new Gson().fromJson(bodyStr, (Type) new ParameterizedTypeImpl(ApiResponse.class, new Type[]{syncResponseCallback.responseType}));
                }
                // The latch is released only after resultHolder is set, so a thread waiting on it
                // sees the stored result.
                syncResponseCallback.latch.countDown();
                return;
            }

            FileLogger fileLogger = FileLogger.INSTANCE;
            String str = this.business;
            StringBuilder sb = new StringBuilder();
            sb.append("<-- ");
            sb.append(response.code());
            String responseMessage = response.message();
            Intrinsics.checkNotNullExpressionValue(responseMessage, "response.message()");
            // The message is added only when it is non-empty, giving "<-- 200 OK " or "<-- 200 "
            // followed by the request URL.
            if (responseMessage.length() != 0) {
                String message = response.message();
                Intrinsics.checkNotNullExpressionValue(message, "response.message()");
                sb.append(' ');
                sb.append(message);
            }
            sb.append(' ');
            sb.append(response.request().url());
            fileLogger.info(str, "CalvilinRepo", sb.toString());
            FileLogger.INSTANCE.info(this.business, "CalvilinRepo", "CalvilinResponse: " + bodyStr);
            // Here the JSON code, which may be empty, becomes the failure reason even though the
            // HTTP status was successful.
            onFailure(optString);
            return;
        }
        FileLogger fileLogger2 = FileLogger.INSTANCE;
        String str2 = this.business;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("<-- ");
        sb2.append(response.code());
        // Builds the same status line for responses that were unsuccessful or had no body.
        if (response.message() != null && response.message().length() != 0) {
            String message2 = response.message();
            Intrinsics.checkNotNullExpressionValue(message2, "response.message()");
            sb2.append(' ');
            sb2.append(message2);
        }
        sb2.append(' ');
        sb2.append(response.request().url());
        fileLogger2.info(str2, "CalvilinRepo", sb2.toString());
        FileLogger fileLogger3 = FileLogger.INSTANCE;
        String str3 = this.business;
        StringBuilder sb3 = new StringBuilder();
        sb3.append("HTTP Response: ");
        sb3.append(response.message() == null ? "Absent Response" : response.message());
        fileLogger3.info(str3, "CalvilinRepo", sb3.toString());
        // The reason falls back to "Absent Response" only when message is null; an empty message
        // is passed through unchanged.
        String string = response.message() == null ? "Absent Response" : response.message();
        onFailure(string);
    }
}
