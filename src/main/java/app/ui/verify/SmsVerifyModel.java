/*
 * Builds and sends the two signed JSON requests of SMS verification: one asks the server to text a
 * code and the other submits that code. Each signature is CacheKeyUtil.hash over the payload
 * followed by a fixed suffix. Each request is run through the task runner cast to HttpProxy, and
 * the reply goes to the given callback.
 */
package app.ui.verify;

import java.util.HashMap;

import org.json.JSONObject;

import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import net.rentarex.proxy.HttpProxy;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.ResultCallback;
import passport.runtime.PassportApi;
import passport.util.CacheKeyUtil;

/**
 * 短信验证
 */

public class SmsVerifyModel {

    // 提交短信验证码
    public void smsSubmission(String accountType, String smsCode,
                              final ResultCallback<JSONObject> callback) {

        final JSONObject data = new JSONObject();
        // The payload carries the guid from StringUtils, the mobile number and the typed code.
        PassportHelper.putJson(data, "guid", StringUtils.getQiyiId());
        PassportHelper.putJson(data, "mobileno", accountType);
        PassportHelper.putJson(data, "code", smsCode);
        // The signature covers this exact serialized string, and sdata sends that same string
        // rather than a nested object, so the signed text and the sent text are identical.
        final String prepareData = data.toString();

        final String sign = CacheKeyUtil.hash(prepareData + "SIGN_SALT_PLACEHOLDER");

        final JSONObject param = new JSONObject();
        PassportHelper.putJson(param, "sdata", prepareData);
        PassportHelper.putJson(param, "sign", sign);

        // An empty header map is attached here; smsSend sets no headers.
        HashMap<String, String> headers = new HashMap<>();

        PassportRequest<JSONObject> request = new PassportRequest<>();
        request.method = 1;
        request.url = "https://verify.example/api/mobileAccessControl";
        request.body = param.toString();
        request.contentType = "application/json";
        request.headers = headers;
        request.jsonBody = true;
        // The callback set here receives the response. The cast on the next line throws
        // ClassCastException if the task runner is not an HttpProxy.
        request.callback = callback;
        ((HttpProxy)PassportApi.getTaskRunner()).executeWithIp(request, null);
    }

    // 6位验证码的发送，回调callback
    public void smsSend(String accountType, final ResultCallback<JSONObject> callback) {
        // Only the mobile number is signed here, with the same suffix as in smsSubmission, and the
        // number is also sent in plain form beside the signature.
        final String prepareData = accountType + "SIGN_SALT_PLACEHOLDER";
        final String sign = CacheKeyUtil.hash(prepareData);

        final JSONObject param = new JSONObject();
        PassportHelper.putJson(param, "mobileno", accountType);
        PassportHelper.putJson(param, "sign", sign);

        PassportRequest<JSONObject> request = new PassportRequest<>();
        request.method = 1;
        request.url = "https://verify.example/api/mobileSendSMS";
        request.body = param.toString();
        request.contentType = "application/json";
        request.jsonBody = true;
        request.callback = callback;
        ((HttpProxy)PassportApi.getTaskRunner()).executeWithIp(request, null);
    }
}
