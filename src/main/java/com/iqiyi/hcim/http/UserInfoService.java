/*
 * Wraps the two user-info HTTP calls behind one shared instance: get sends token, uid, atype, ver
 * and domain as query parameters of a GET, and update sends the same parameters with the user
 * serialized as a JSON body in a POST. Both request helpers build the URL from BASE_URL plus the
 * path, log it, and turn the response text into a JSONObject. When parsing fails they return an
 * empty JSONObject instead of null. HttpResult.fill then builds the result from that object, with
 * a body parser only for get.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;

import com.iqiyi.hcim.entity.BaseUser;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;

import org.json.JSONException;
import org.json.JSONObject;

import app.helpers.Helpers;

public class UserInfoService implements UserInfoApi {

    /**
     * Holder idiom: the nested class is initialized, and the instance created, only on first
     * access to its field, that is on the first getInstance call.
     */
    public static class UserInfoHolder {
        public static final UserInfoApi instance = new UserInfoService();
    }

    public static UserInfoApi getInstance() {
        return UserInfoHolder.instance;
    }

    private JSONObject performGetRequest(String path, Bundle params) {

        String url = BASE_URL + path;
        // Query parameters are added only to the URL that is requested, never to the logged one.
        url = ImHttpIpv6Utils.appendParams(url, params);
        // the query parameters carry the token, so only the path is logged
        L.i("UserInfoService performGetRequest, URL: " + BASE_URL + path);
        String response = ImHttpIpv6Utils.doGetRequestForString(url);
        L.i("UserInfoService performGetRequest, RES: " + response);
        JSONObject jsonResponse;

        // A null or non-JSON response, or any other parse failure, is caught here, so callers
        // always get a JSONObject, possibly empty.
        try {
            jsonResponse = new JSONObject(response);
        } catch (Exception e) {
            e.printStackTrace();
            jsonResponse = new JSONObject();
        }
        return jsonResponse;
    }

    private JSONObject performPostJsonRequest(String path, Bundle params, String json) {
        String url = Helpers.appendTwoStrings(new StringBuilder(), BASE_URL, path);
        // only the parameter names are logged, the values contain the token
        L.i(Helpers.buildThreeStrings("UserInfoService performPostJsonRequest, URL: ", url, "\nPARAMS: ")
                .append(params.keySet())
                .append("\nJSON: ")
                .append(json).toString());
        String response = ImHttpIpv6Utils.doPostJsonRequest(url, params, json);
        L.i("UserInfoService performPostJsonRequest, RES: " + response);

        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(response);
        } catch (Exception e) {
            jsonResponse = new JSONObject();
            L.e("CommandServiceImple performPostRequest, RES: " + response);
        }
        return jsonResponse;
    }

    @Override
    public HttpResult<BaseUser> get(String token, String uid, int atype, String ver, String domain) {

        Bundle params = Helpers.bundleOfPairs("token", token,
                "uid", uid);
        params.putString("atype", String.valueOf(atype));
        params.putString("ver", ver);
        params.putString("domain", domain);

        JSONObject response = performGetRequest("get", params);

        // Turns the body string into a BaseUser for HttpResult.fill; malformed JSON is caught and
        // yields null, so a result can carry no user instead of failing.
        ResponseParser parser = new ResponseParser() {
            @Override
            public Object parse(String body) {
                BaseUser user = null;
                try {
                    user = BaseUser.fill(new JSONObject(body));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return user;
            }
        };

        return HttpResult.fill(response, parser);
    }

    /**
     * 更新用户信息
     *
     * @param token      合法用户token
     * @param uid        合法用户id
     * @param atype      用户类型
     * @param ver        版本
     * @param domain     用来标识平台
     * @param updateUser 待更新的对象
     * @return HttpResult
     */

    @Override
    public HttpResult update(String token, String uid, int atype, String ver, String domain, BaseUser updateUser) {

        Bundle params = Helpers.bundleOfPairs("uid", uid,
                "token", token);
        params.putString("atype", String.valueOf(atype));
        params.putString("ver", ver);
        params.putString("domain", domain);

        // updateUser must not be null, because its toJson output is sent as the request body.
        JSONObject response = performPostJsonRequest("update", params, updateUser.toJson());

        // No parser is given, since update needs no body decoded into an entity.
        return HttpResult.fill(response, null);
    }


}
