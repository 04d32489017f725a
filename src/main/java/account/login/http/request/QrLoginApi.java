package account.login.http.request;

import org.json.JSONObject;

import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.ResultCallback;
import net.rentarex.proxy.HttpProxy;
import passport.runtime.PassportApi;

/**
 * Sign-in by QR code: asks the passport server for a token to show as a QR code, then polls
 * whether another device has scanned and confirmed it.
 */
public final class QrLoginApi {

    private QrLoginApi() {
    }

    /**
     * Hands the new token to onSuccess; onFailed gets the server's message, or the network error.
     */
    public static void requestQrCode(String loginType, String phone, String uidEnc, final ResultCallback callback) {
        PassportRequest<JSONObject> request = PassportApi.getPassportApi().genLoginToken(loginType, phone == null ? "" : phone, uidEnc == null ? "" : uidEnc);
        request.callback = new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                String token = data == null ? "" : data.optString("token");
                if ("A00000".equals(result.optString("code")) && !token.isEmpty()) {
                    callback.onSuccess(token);
                } else {
                    callback.onFailed(result.optString("msg"));
                }
            }

            @Override
            public void onFailed(Object error) {
                callback.onFailed(error);
            }
        };
        ((HttpProxy) PassportApi.getTaskRunner()).execute(request);
    }

    /**
     * Hands the sign-in cookie to onSuccess once the token is confirmed; onFailed gets the
     * server's code ("P01006": scanned, not yet confirmed), or the network error.
     */
    public static void pollQrStatus(String token, final ResultCallback callback) {
        PassportRequest<JSONObject> request = PassportApi.getPassportApi().isTokenLogin(token);
        request.callback = new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                String authCookie = data == null ? "" : data.optString("authcookie");
                if ("A00000".equals(result.optString("code")) && !authCookie.isEmpty()) {
                    callback.onSuccess(authCookie);
                } else {
                    callback.onFailed(result.optString("code"));
                }
            }

            @Override
            public void onFailed(Object error) {
                callback.onFailed(error);
            }
        };
        ((HttpProxy) PassportApi.getTaskRunner()).execute(request);
    }
}
