/*
 * Two static steps of QR login. startQrLogin sends the scanned token with the client info and
 * parses the reply with QrTokenParser. On A00000 it keeps the result in DeviceHolder, so
 * confirmQrLogin can later send that deviceId with its confirmation. Each finished start request
 * sets requestReady back to true, and every outcome except A00000 stamps lastRequestTime.
 */
package account.login.flow;

import org.velreren.android.video.ui.account.extraapi.IPassportExtraApi;
import org.velreren.video.module.icommunication.Callback;

import net.rentarex.proxy.HttpProxy;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.ResultCallback;
import app.lib.account.response.ResponseCallback;
import account.verify.DeviceHolder;
import app.helper.AppHelperKt;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;
import share.util.ShareUtils;

public class QrLoginHelper {

    public static boolean requestReady = true;
    public static long lastRequestTime;

    /**
     * 确认登录
     */
    public static void confirmQrLogin(String token, final Callback callback) {
        // Uses the result stored by a successful startQrLogin; without one, the deviceId sent is
        // empty.
        QrTokenParser.QrTokenResult tokenResult = DeviceHolder.Singleton.instance.callback;
        String deviceId = tokenResult != null ? tokenResult.deviceId: "";

        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // The scan-success pingback is sent whether or not a callback was given.
                LoginStatistics.sendTracePingback("accguard_scan_suc");
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailed(Object error) {
                if (callback != null) {
                    callback.onFail(error);
                }
            }
        };
        PassportRequest request = PassportApi.getPassportApi().qrTokenLoginConfirm(token, PassportUtils.getCookieQencry(), deviceId);
        request.callback = new ResponseCallback(resultCallback, "", "", "");
        ((HttpProxy) PassportApi.getTaskRunner()).execute(request);
    }

    public static void startQrLogin(String token, final Callback<String> callback) {
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                QrTokenParser.QrTokenResult result = (QrTokenParser.QrTokenResult) data;
                // A00000 stores the result for confirmQrLogin and reports success with null data.
                // P00908 also counts as success but passes the server message as data so the
                // caller can show it.
                if (result != null && "A00000".equals(result.code)) {
                    DeviceHolder.Singleton.instance.callback = result;
                    callback.onSuccess(null);
                    requestReady = true;
                } else if(result != null && "P00908".equals(result.code)) {
                    callback.onSuccess(result.msg);
                    lastRequestTime = System.currentTimeMillis();
                    requestReady = true;
                } else {
                    // Any other code, or a null result, goes through this object's onFailed with
                    // the message or null, so it shares the failure bookkeeping.
                    onFailed(result != null ? result.msg : null);
                }
            }

            @Override
            public void onFailed(Object error) {
                // callback is called without a null check, so startQrLogin needs a non-null
                // callback.
                callback.onFail(error);
                lastRequestTime = System.currentTimeMillis();
                requestReady = true;
            }
        };
        PassportRequest request = PassportApi.getService(IPassportExtraApi.class).qrTokenLogin(token, PassportUtils.getCookieQencry(),
                StringUtils.getClientInfo(PassportApi.getAppContext()), "");
        request.timeout = 2000;
        request.parser = new QrTokenParser();
        request.callback = resultCallback;
        ((HttpProxy) PassportApi.getTaskRunner()).execute(request);
    }

    /**
     * 将操作类型字符串解析为整数，为空时返回 0
     */
    public static int parseAuthorizationAction(String action) {
        // Empty input returns 0 without logging; otherwise the value from ShareUtils.parseIntSafe
        // is logged and returned.
        if (!StringUtils.isEmpty(action)) {
            int result = ShareUtils.parseIntSafe(action);
            LoginStatistics.logMessage("ScanOpt", "getAuthorizationCallAction : " + result);
            return result;
        }
        return 0;
    }

}
