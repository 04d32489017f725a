/*
 * Sends device and revoke requests to the message API as form POSTs built with
 * FingerAuthManager.Builder. Each call fills a body, posts it through performPostRequest to the
 * base URL from getApiUrl plus an action path, and hands the JSON reply to HttpResult.fill, with a
 * ResponseParser where the data part needs decoding. The base URL is rebuilt on every request from
 * the current DomainManager host, and one shared instance is handed out through getInstance.
 */
package com.iqiyi.hcim.http;

import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.OnlineDevice;
import com.iqiyi.hcim.manager.DomainManager;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;

import app.net.FingerAuthManager;
import app.net.RequestBody2;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommandServiceImple implements CommandServiceApi {

    /**
     * Holder idiom: the JVM creates the instance when ApiHolder is first used, which is the first
     * getInstance call.
     */
    public static class ApiHolder {
        public static final CommandServiceApi instance = new CommandServiceImple();
    }

    public static CommandServiceApi getInstance() {
        return ApiHolder.instance;
    }

    private String getApiUrl() {
        String suid = HCSDK.INSTANCE.getConfig().getBusiness().toLowerCase();

        String host = DomainManager.getInstance().api();
        String protocol = "https";
        if (HCTools.isIpAddress(host)) {
            protocol = "http";
        }
        String apiUrl = "https://@path(host)/apis/msg/".replace("https", protocol);
        apiUrl = apiUrl.replace("@path(business)", suid);
        apiUrl = apiUrl.replace("@path(host)", host);
        return apiUrl;
    }

    /**
     * Appends the action right after the trailing slash, so "device/kickoff" becomes
     * .../apis/msg/device/kickoff.
     */
    private JSONObject performPostRequest(String action, RequestBody2 requestBody) {
        return ImHttpIpv6Utils.performPostRequest(getApiUrl() + action,requestBody,false);
    }

    @Override
    public HttpResult kickOff(String authToken, String uid, int authType, String version, String domain, String deviceId, String kickoffDeviceId) {
        FingerAuthManager.Builder bodyBuilder = new FingerAuthManager.Builder();

        bodyBuilder.put("uid", uid);
        bodyBuilder.put("atoken", authToken);
        // The numeric auth type is sent as its decimal text.
        bodyBuilder.put("atype", String.valueOf(authType));
        bodyBuilder.put("ver", version);
        bodyBuilder.put("domain", domain);
        bodyBuilder.put("deviceId", deviceId);
        bodyBuilder.put("kickoffDeviceId", kickoffDeviceId);

        return HttpResult.fill(performPostRequest("device/kickoff", bodyBuilder.build()));
    }

    @Override
    public HttpResult<List<OnlineDevice>> onlineList(String authToken, String uid, int authType, String version, String domain) {
        FingerAuthManager.Builder bodyBuilder = new FingerAuthManager.Builder();

        bodyBuilder.put("uid", uid);
        bodyBuilder.put("atoken", authToken);
        bodyBuilder.put("atype", String.valueOf(authType));
        bodyBuilder.put("ver", version);
        bodyBuilder.put("domain", domain);

        //noinspection unchecked
        return HttpResult.fill(performPostRequest("device/onlinelist", bodyBuilder.build()), new ResponseParser<List<OnlineDevice>>() {
            // The data part must be a JSON array of devices; a parse failure gives null data.
            @Override
            public List<OnlineDevice> parse(String data) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    return OnlineDevice.fillList(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
    }

    @Override
    public HttpResult<Long> revokeMessage(String from,
                                          String to,
                                          String chatType,
                                          String messageId,
                                          String content,
                                          String authToken,
                                          String authTokenType,
                                          String ver,
                                          String privacyType,
                                          String business) {
        FingerAuthManager.Builder bodyBuilder = new FingerAuthManager.Builder();
        bodyBuilder.put("from", from)
                .put("to", to)
                .put("chattype", chatType)
                .put("msgid", messageId)
                .put("content", content)
                .put("atoken", authToken)
                .put("atype", authTokenType)
                .put("ver", ver)
                .put("domain", business);
        // privacy is only sent when non-empty, so for a null or empty value the key is left out of
        // the body.
        if (!TextUtils.isEmpty(privacyType)) {
            bodyBuilder.put("privacy", privacyType);
        }

        HttpResult<Long> httpResult = HttpResult.fill(performPostRequest("revoke.action", bodyBuilder.build()),
                new ResponseParser<Long>() {
                    @Override
                    public Long parse(String data) {
                        try {
                            JSONObject result = new JSONObject(data);
                            // storeId defaults to -1 when absent, and a data part that is not a
                            // JSON object also yields -1, so this parser never gives null.
                            return result.optLong("storeId", -1L);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return -1L;
                    }
                });
        // The filled result gets "0" through setSuccessCode before it is returned.
        return httpResult.setSuccessCode("0");
    }

}
