/*
 * Declares two passport HTTP endpoints as request objects. generate_opt sends an authcookie and an
 * integer type and yields a raw JSONObject; opt_login sends an opt_key with fields, appVersion and
 * v and yields a parsed UserInfo.LoginResponse.
 */
package com.iqiyi.passportsdk.zalvofen.api;

import androidx.annotation.Keep;

import app.passport.annotation.MethodOrderTag;
import app.passport.annotation.MethodStringTag;
import app.passport.annotation.ParamStringTag;
import app.passport.bridge.http.request.PassportRequest;

import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

@Keep
public interface HttpAuthApi {
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/user/generate_opt.action")
    PassportRequest<JSONObject> generate_opt(
            @ParamStringTag("authcookie") String cookie,
            @ParamStringTag("type") int type
    );

    /**
     * Each parameter goes out under the key named in its ParamStringTag, not under its Java name,
     * so renaming a Java parameter leaves the request unchanged.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.example/apis/user/opt_login.action")
    PassportRequest<UserInfo.LoginResponse> opt_login(
            @ParamStringTag("opt_key") String optKey,
            @ParamStringTag("fields") String fields,
            @ParamStringTag("appVersion") String appVersion,
            @ParamStringTag("v") String v
    );
}
