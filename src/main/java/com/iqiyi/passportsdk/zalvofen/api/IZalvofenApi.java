package com.iqiyi.passportsdk.zalvofen.api;

import androidx.annotation.Keep;

import com.iqiyi.passportsdk.model.UserInfo;

import app.passport.annotation.MethodOrderTag;
import app.passport.annotation.MethodStringTag;
import app.passport.annotation.ParamStringTag;
import app.passport.bridge.http.request.PassportRequest;

import org.json.JSONObject;

/**
 * Keep stops shrinking from renaming these methods or dropping their MethodStringTag, MethodOrderTag
 * and ParamStringTag annotations.
 */
@Keep
public interface IZalvofenApi {
    @MethodStringTag("https://account.service.example/apis/user/generate_opt.action")
    @MethodOrderTag(1)
    PassportRequest<JSONObject> generate_opt(
            @ParamStringTag("authcookie") String cookie,
            @ParamStringTag("type") int type
    );

    /**
     * Each argument is sent under the name given in its ParamStringTag annotation. The Java names optKey
     * and v differ from their wire names, opt_key and v.
     */
    @MethodStringTag("https://account.service.example/apis/user/opt_login.action")
    @MethodOrderTag(1)
    PassportRequest<UserInfo.LoginResponse> opt_login(
            @ParamStringTag("opt_key") String optKey,
            @ParamStringTag("fields") String fields,
            @ParamStringTag("appVersion") String appVersion,
            @ParamStringTag("v") String v
    );
}
