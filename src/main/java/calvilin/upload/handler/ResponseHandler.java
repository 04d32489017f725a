package calvilin.upload.handler;

import com.google.gson.Gson;

import net.jalvovia.retry.ApiResponse;
import app.cloud.storage.sdk.api.UploadRepository;
import app.net.model.ParameterizedTypeImpl;
import app.logging2.FileLogger;
import app.net.p0;
import app.net.q0;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

/**
 * Turns an upload HTTP response into either a stored result or one onFailure call with a reason.
 */
public abstract class ResponseHandler {
    public final String business;

    public abstract void onFailure(String reason);

    public ResponseHandler(String business) {
        Intrinsics.checkNotNullParameter(business, "business");
        this.business = business;
    }

    public final void handleResponse(p0 response) throws JSONException {
        Intrinsics.checkNotNullParameter(response, "response");
        q0 body;
        // The success path requires response.e() and a body. Otherwise the reason is the response
        // message, or "Absent Response" when that is null.
        if (response.e() && (body = response.h) != null) {
            Intrinsics.checkNotNull(body);
            String bodyStr = body.h();
            // Throws JSONException if the body is not a JSON object. A missing "code" becomes an
            // empty string, which counts as failure.
            String optString = new JSONObject(bodyStr).optString("code");
            Intrinsics.checkNotNullExpressionValue(optString, "code");
            if (Intrinsics.areEqual((Object) optString, (Object) "A00000")) {
                FileLogger.INSTANCE.d(this.business, "CalvilinRepo", "CalvilinResponse: " + bodyStr);
                Intrinsics.checkNotNullExpressionValue(bodyStr, "body");
                // The only concrete handler is the synchronous callback; its success handling is done here
                UploadRepository.SyncResponseCallback syncResponseCallback = (UploadRepository.SyncResponseCallback) this;
                Intrinsics.checkNotNullParameter(bodyStr, "jstr");
                // A String response type keeps the raw body as data with an empty msg. Any other
                // type is parsed by Gson as ApiResponse of that type.
                if (Intrinsics.areEqual(syncResponseCallback.responseType, String.class)) {
                    syncResponseCallback.resultHolder.a = new ApiResponse("A00000", "", bodyStr);
                } else {
                    syncResponseCallback.resultHolder.a = (ApiResponse) new Gson().fromJson(bodyStr, (Type) new ParameterizedTypeImpl(ApiResponse.class, new Type[]{syncResponseCallback.responseType}));
                }
                // Runs only after resultHolder is set, so a thread waiting on latch finds the
                // result in place.
                syncResponseCallback.latch.countDown();
                return;
            }

            FileLogger fileLogger = FileLogger.INSTANCE;
            String str = this.business;
            StringBuilder sb = new StringBuilder();
            sb.append("<-- ");
            sb.append(response.c);
            String responseMessage = response.d;
            Intrinsics.checkNotNullExpressionValue(responseMessage, "response.message()");
            if (responseMessage.length() != 0) {
                String message = response.d;
                Intrinsics.checkNotNullExpressionValue(message, "response.message()");
                sb.append(' ');
                sb.append(message);
            }
            sb.append(' ');
            sb.append(response.a_4.a_4);
            fileLogger.d(str, "CalvilinRepo", sb.toString());
            FileLogger.INSTANCE.d(this.business, "CalvilinRepo", "CalvilinResponse: " + bodyStr);
            // On this path the JSON code itself is the failure reason, not the HTTP message.
            onFailure(optString);
            return;
        }
        FileLogger fileLogger2 = FileLogger.INSTANCE;
        String str2 = this.business;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("<-- ");
        sb2.append(response.c);
        if (response.d != null && response.d.length() != 0) {
            String message2 = response.d;
            Intrinsics.checkNotNullExpressionValue(message2, "response.message()");
            sb2.append(' ');
            sb2.append(message2);
        }
        sb2.append(' ');
        sb2.append(response.a_4 != null ? response.a_4.a_4 : null);
        fileLogger2.d(str2, "CalvilinRepo", sb2.toString());
        FileLogger fileLogger3 = FileLogger.INSTANCE;
        String str3 = this.business;
        StringBuilder sb3 = new StringBuilder();
        sb3.append("HTTP Response: ");
        sb3.append(response.d == null ? "Absent Response" : response.d);
        fileLogger3.d(str3, "CalvilinRepo", sb3.toString());
        String string = response.d == null ? "Absent Response" : response.d;
        onFailure(string);
    }
}
