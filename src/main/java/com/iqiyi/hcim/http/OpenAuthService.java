/*
 * Requests an access token with an HTTP GET to an auth endpoint whose address is built from the
 * configured service name. The constructor reads that name from the SDK config, lowercases it and
 * puts it into BASE_URL. The holder class creates one shared instance on the first getInstance
 * call, so the SDK config must be ready by then.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.utils.http.ImHttpIpv6Utils;

public class OpenAuthService implements OpenAuthApi {

    public final String domainUrl;

    public OpenAuthService() {
        String service;
        try {
            // Any failure while reading the config, including a null service name, is rethrown as
            // IllegalArgumentException. Because this runs in the holder's static initializer,
            // getInstance then fails with an initializer error.
            service = HCSDK.INSTANCE.getConfig().getServiceName().toLowerCase();
        } catch (Exception e) {
            throw new IllegalArgumentException("Error initializing: " + e.getMessage());
        }
        // Example: a service name "Demo" becomes "demo" and takes the place of every
        // "@path(domain)" in BASE_URL.
        domainUrl = BASE_URL.replace("@path(domain)", service);
    }

    public static class InstanceHolder {
        public static final OpenAuthService instance = new OpenAuthService();

        public static OpenAuthService get() {
            return instance;
        }
    }

    public static OpenAuthService getInstance() {
        return InstanceHolder.get();
    }

    @Override
    public HttpResult<String> token(String account, long timeStamp, String name, String pwd) {

        Bundle bundle = new Bundle();
        // The query maps account to uid, timeStamp to duration, name to appid and pwd to appkey.
        bundle.putString("uid", account);
        bundle.putString("duration", String.valueOf(timeStamp));
        bundle.putString("appid", name);
        bundle.putString("appkey", pwd);
        String url = domainUrl + "token";
        // The parser returns the body text unchanged, so the result carries the raw server
        // response.
        return HttpResult.fill(ImHttpIpv6Utils.performGetRequest(url, bundle, false), new ResponseParser<String>() {

            public String parseResponse(String responseString) {
                return responseString;
            }

            @Override
            public String parse(String responseString) {
                return parseResponse(responseString);
            }
        });
    }
}
