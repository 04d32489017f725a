package com.iqiyi.passportsdk.zalvofen.api;

import androidx.annotation.Keep;

import com.iqiyi.passportsdk.http.annotation.Method;
import com.iqiyi.passportsdk.http.annotation.Param;
import com.iqiyi.passportsdk.http.annotation.Url;
import com.iqiyi.passportsdk.model.UserInfo;

import lib.passport.sdk.http.request.HttpRequest;

import org.json.JSONObject;

/**
 * Keep stops shrinking from renaming these methods or dropping their Url, Method and Param
 * annotations.
 */
@Keep
public interface IZalvofenApi {
    @Url("https://account.service.example/apis/user/generate_opt.action")
    @Method(1)
    HttpRequest<JSONObject> generate_opt(
            @Param("authcookie") String cookie,
            @Param("type") int type
    );

    /**
     * Each argument is sent under the name given in its Param annotation. The Java names optKey
     * and v differ from their wire names, opt_key and v.
     */
    @Url("https://account.service.example/apis/user/opt_login.action")
    @Method(1)
    HttpRequest<UserInfo.LoginResponse> opt_login(
            @Param("opt_key") String optKey,
            @Param("fields") String fields,
            @Param("appVersion") String appVersion,
            @Param("v") String v
    );
}
