/*
 * Supplies the access code for operators 2 and 3 at login time and holds the adapters used on the
 * login path. If the prefetched data has expired, fetchToken starts a new 3000 ms prefetch and,
 * whether it succeeds or fails, delivers whatever access code UserSession holds afterwards;
 * otherwise it delivers the code it was given. Results reach callbacks through runnables posted on
 * StringUtils.mainHandler. TokenParseCallback turns the operator 1 SDK text into a token.
 */
package account.login.callback;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

import app.login.finger.StringUtils;
import passport.statistics.LoginStatistics;
import app.passport.login2.UserSession;
import app.passport.helper.PassportHelper;
import fingerprint.core.FingerPrintUtils;

public class MobileTokenFetcher {

    public final void fetchToken(Context context, int simType, String accessCode, Callback<String> callback) {
        // isPrefetchTimeOver also resets prefetch state when it returns true, clearing the stored
        // access code before the new prefetch starts.
        if (MobileLoginHelper.isPrefetchTimeOver()) {
            LoginStatistics.sendMobileLoginFailPingback(simType, 3, 1, "");
            MobileLoginHelper.startPrefetch(context, 3000L, new Callback<String>() {

                @Override
                public void onFail(Object object) {
                    // Success and failure both deliver, since the code is read from UserSession at
                    // delivery time: a fresh one after success, and possibly null after a failure
                    // because startPrefetch cleared it.
                    deliverAccessCode(MobileTokenFetcher.this, callback);
                }

                @Override
                public void onSuccess(String s) {
                    deliverAccessCode(MobileTokenFetcher.this, callback);
                }
            });
        } else {
            // Reason 0 with code "0" records that the stored access code was still usable.
            LoginStatistics.sendMobileLoginFailPingback(simType, 3, 0, "0");
            if (callback != null) {
                StringCallbackSuccessRunnable runnable = new StringCallbackSuccessRunnable(this, callback, accessCode);
                StringUtils.mainHandler.post(runnable);
            }
        }
    }

    public static void deliverAccessCode(MobileTokenFetcher fetcher, Callback callback) {
        String accessCode = UserSession.InstanceHolder.instance.getAccessCode();
        if (callback != null) {
            StringCallbackSuccessRunnable runnable = new StringCallbackSuccessRunnable(fetcher, callback, accessCode);
            StringUtils.mainHandler.post(runnable);
        }
    }

    /**
     * Posts the JSON result to the callback through mainHandler; a null callback gets nothing.
     */
    public static void deliverResult(MobileTokenFetcher fetcher, int simType, JSONObject jsonObject, int callbackType, Callback callback, long startTime) {
        if (callback != null) {
            Runnable runnable = new CallbackRunnable(fetcher, callback, jsonObject);
            StringUtils.mainHandler.post(runnable);
        }
    }

    /**
     * The caller always sees onSuccess: with the "token" value when the text parses as JSON, else
     * null after a failure pingback; a null tokenCallback drops the result.
     */
    public static class TokenParseCallback extends Callback<String> {

        public Callback<String> tokenCallback;

        public TokenParseCallback(Callback<String> callback) {
            tokenCallback = callback;
        }

        @Override
        public void onFail(Object reason) {
            MobileLoginHelper.reportResult(null, 1, 3);
            Callback<String> tokenCallback = this.tokenCallback;
            if (tokenCallback != null) {
                tokenCallback.onSuccess(null);
            }
        }

        @Override
        public void onSuccess(String content) {
            LoginStatistics.logMessage("PsdkMobileLogin--->", content);
            JSONObject jsonObject = null;
            if (!StringUtils.isEmpty(content)) {
                try {
                    jsonObject = new JSONObject(content);
                    MobileLoginHelper.reportResult(jsonObject, 1, 3);
                    String token = PassportHelper.getJsonString(jsonObject, "token");
                    if (tokenCallback != null) {
                        tokenCallback.onSuccess(token);
                    }
                    return;
                } catch (JSONException e) {
                    FingerPrintUtils.logException(e);
                }
            }

            // Empty text or a parse error ends here, reporting with no response and handing the
            // caller null.
            onFail(null);
        }
    }
}
