/*
 * Re-sends a signed upload URL built earlier by PushTaskManager.buildUploadUrl, and is posted to
 * the main looper after a failed attempt. A success with code "A00000" applies the same flag rules
 * as the first attempt. Failures and other codes are only logged, so each task makes exactly one
 * further request.
 */
package app.push.register;

import android.content.Context;

import app.helpers.Helpers;
import app.login.finger.FingerLoginHelper;
import app.push.PushHttpClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 补偿机制
 */
public final class TokenRetryTask implements Runnable {
    public final Context context;
    /**
     * Despite its name, holds the complete signed upload URL, not the push token.
     */
    public final String token;

    public TokenRetryTask(Context context, String token) {
        this.context = context;
        this.token = token;
    }

    @Override
    public final void run() {
        // The client is read when the task runs, not when it is created.
        PushHttpClient client = PushTaskManager.httpClient;
        String url = this.token;
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                push.log2.PushLogger.logError("PushMsgRegisterDeviceToken", "onErrorResponse when register device token again");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                push.log2.PushLogger.logDebug("PushMsgRegisterDeviceToken", "uploadDeviceToken onResponse");
                int code = response.code();
                String body = response.body().string();
                push.log2.PushLogger.logDebug("PushMsgRegisterDeviceToken", Helpers.concatInt("onResponse code = ", code));
                push.log2.PushLogger.logDebug("PushMsgRegisterDeviceToken", Helpers.concatTwo("onResponse body = ", body));
                try {
                    JSONObject json = new JSONObject(body);
                    // A JSON body without a code field ends the task without an error log.
                    if (json.has("code")) {
                        String resultCode = json.optString("code");
                        boolean success = resultCode.equals("A00000");
                        if (success) {
                            push.log2.PushLogger.logDebug("PushMsgRegisterDeviceToken", "register device token again success!");
                            // Same rule as the first attempt: record the upload time when the
                            // uploaded flag is set, otherwise set the flag unless the last
                            // registration was forced.
                            if (PushTaskManager.isTokenUploaded) {
                                FingerLoginHelper.putSpLong(TokenRetryTask.this.context, "lastUploadTokenDate", System.currentTimeMillis() / 1000);
                                return;
                            } else if (!PushTaskManager.forceRegister) {
                                PushTaskManager.isTokenUploaded = true;
                                return;
                            } else {
                                return;
                            }
                        }
                        // Reached only for a non-success code; no new retry is posted.
                        push.log2.PushLogger.logError("PushMsgRegisterDeviceToken", "register device token again return ", resultCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (client == null) {
            throw null;
        }
        try {
            // Exceptions thrown synchronously are printed and end the task.
            client.request(url, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
