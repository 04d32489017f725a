/*
 * Declares the passport HTTP requests the app can build as annotated interface methods: phone
 * binding and replacement, profile and icon updates, contact import, third-party account binding,
 * token and QR login, icon pendant queries and two open-API token calls. Each method gives its
 * endpoint in MethodStringTag and, for each argument, a key string in ParamStringTag. It returns a
 * PassportRequest typed by the expected response: raw JSONObject, String, or a parsed QR token
 * result. @Keep marks the interface to be kept by code shrinking.
 */
package org.velreren.android.video.ui.account.extraapi;

import androidx.annotation.Keep;

import org.json.JSONObject;

import app.passport.annotation.MethodIntTag;
import app.passport.annotation.MethodOrderTag;
import app.passport.annotation.MethodStringTag;
import app.passport.annotation.ParamStringTag;
import account.login.flow.QrTokenParser;
import app.passport.bridge.http.request.PassportRequest;

@Keep
public interface IPassportExtraApi {

    /**
     * Sends eight string keys. The areaCode argument is tagged area_code, so the Java name and the
     * key differ. Each value is tied to its key through its own tag, so argument order only
     * matters to callers.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.videoapp.example/apis/phone/third_do.action")
    PassportRequest<JSONObject> verifyAndBind(
            @ParamStringTag("authcookie") String authcookie,
            @ParamStringTag("type") String type,
            @ParamStringTag("cellphoneNumber") String cellphoneNumber,
            @ParamStringTag("requestType") String requestType,
            @ParamStringTag("serviceId") String serviceId,
            @ParamStringTag("area_code") String areaCode,
            @ParamStringTag("authCode") String authCode,
            @ParamStringTag("token") String token);

    /**
     * Takes only the auth cookie and returns the raw JSONObject, leaving callers to pick out the
     * fields they need.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.videoapp.example/apis/user/setting_conf.action")
    PassportRequest<JSONObject> getCityList(@ParamStringTag("authcookie") String authCookie);

    /**
     * Carries MethodIntTag(1), as modify_icon, nickRec and updateInfoPaopao do, while the other
     * methods do not. Shares its URL and seven keys with updateInfoPaopao but types its result as
     * a String rather than a JSONObject, so choose by the response type the caller parses.
     */
    @MethodIntTag(1)
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.videoapp.example/apis/user/update_info.action")
    PassportRequest<String> updateInfo(@ParamStringTag("authcookie") String authcookie,
                                       @ParamStringTag("nickname") String nickname,
                                       @ParamStringTag("gender") String gender,
                                       @ParamStringTag("birthday") String birthday,
                                       @ParamStringTag("province") String province,
                                       @ParamStringTag("city") String city,
                                       @ParamStringTag("self_intro") String self_intro);

    /**
     * Takes the same four keys as qrTokenLogin (token, authcookie, version, envinfo) but targets a
     * different endpoint and returns plain JSON instead of a QrTokenResult.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.videoapp.example/apis/partner/ott_token_bind.action")
    PassportRequest<JSONObject> ott_token_bind(
            @ParamStringTag("token") String token,
            @ParamStringTag("authcookie") String authcookie,
            @ParamStringTag("version") String version,
            @ParamStringTag("envinfo") String envinfo);

    /**
     * All contacts travel as one string under the contacts key, so the caller must serialise them
     * before calling.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.videoapp.example/apis/user/import_contacts.action")
    PassportRequest<JSONObject> importContacts(
            @ParamStringTag("authcookie") String authcookie,
            @ParamStringTag("contacts") String contacts);

    /**
     * Uses the same authCode, cellphoneNumber, serviceId and token keys as verifyAndBind, adds
     * is_direct and envinfo, and here the area_code argument keeps the snake_case name of its key.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.videoapp.example/apis/phone/replace_phone.action")
    PassportRequest<JSONObject> replacePhone(@ParamStringTag("authcookie") String authcookie,
                                             @ParamStringTag("authCode") String authCode,
                                             @ParamStringTag("area_code") String area_code,
                                             @ParamStringTag("cellphoneNumber") String cellphoneNumber,
                                             @ParamStringTag("serviceId") String serviceId,
                                             @ParamStringTag("token") String token,
                                             @ParamStringTag("is_direct") String is_direct,
                                             @ParamStringTag("envinfo") String envinfo);

    /**
     * The only method with an int argument: type is declared int yet tagged with ParamStringTag
     * like the others. The icon, original icon and pendant each go as separate strings.
     */
    @MethodIntTag(1)
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.videoapp.example/apis/user/modify_icon.action")
    PassportRequest<JSONObject> modify_icon(
            @ParamStringTag("authcookie") String authCookie,
            @ParamStringTag("icon") String icon,
            @ParamStringTag("original_icon") String originalIcon,
            @ParamStringTag("type") int type,
            @ParamStringTag("pendant") String pendant);

    /**
     * Sends the auth cookie and a nickname and hands the JSON response back unparsed.
     */
    @MethodIntTag(1)
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.videoapp.example/apis/ext/get_nick_rec.action")
    PassportRequest<JSONObject> nickRec(@ParamStringTag("authcookie") String authCookie,
                                        @ParamStringTag("nickname") String nickname);

    /**
     * Same URL, tags and keys as updateInfo; only the JSONObject result type differs, so key
     * changes to one leave the other untouched.
     */
    @MethodIntTag(1)
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.videoapp.example/apis/user/update_info.action")
    PassportRequest<JSONObject> updateInfoPaopao(@ParamStringTag("authcookie") String authcookie,
                                                 @ParamStringTag("nickname") String nickname,
                                                 @ParamStringTag("gender") String gender,
                                                 @ParamStringTag("birthday") String birthday,
                                                 @ParamStringTag("province") String province,
                                                 @ParamStringTag("city") String city,
                                                 @ParamStringTag("self_intro") String self_intro);

    /**
     * Sends just the auth cookie and a string type key; unlike modify_icon, type is a String here.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.videoapp.example/apis/thirdparty/unbind_third.action")
    PassportRequest<JSONObject> snsUnBind(
            @ParamStringTag("authcookie") String authcookie,
            @ParamStringTag("type") String type);

    /**
     * Sits under the same thirdparty path as snsBind and snsUnBind and needs only the auth cookie.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.videoapp.example/apis/thirdparty/bind_info.action")
    PassportRequest<JSONObject> getSnsBindInfo(@ParamStringTag("authcookie") String authcookie);

    /**
     * Shares source, ouid, atoken, code and union_app with thirdExtInfo; this one adds expire
     * where thirdExtInfo adds isapp, and unionApp is sent under the union_app key.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.videoapp.example/apis/thirdparty/doBind.action")
    PassportRequest<JSONObject> snsBind(@ParamStringTag("authcookie") String authcookie,
                                        @ParamStringTag("source") String source,
                                        @ParamStringTag("ouid") String ouid,
                                        @ParamStringTag("atoken") String atoken,
                                        @ParamStringTag("expire") String expire,
                                        @ParamStringTag("code") String code,
                                        @ParamStringTag("union_app") String unionApp);

    @MethodOrderTag(1)
    @MethodStringTag("https://passport.videoapp.example/apis/thirdparty/third_ext_info.action")
    PassportRequest<JSONObject> thirdExtInfo(@ParamStringTag("authcookie") String authcookie,
                                             @ParamStringTag("source") String source,
                                             @ParamStringTag("isapp") String isapp,
                                             @ParamStringTag("ouid") String ouid,
                                             @ParamStringTag("atoken") String atoken,
                                             @ParamStringTag("code") String code,
                                             @ParamStringTag("union_app") String unionApp);


    /**
     * The only request whose result is a parsed QrTokenParser.QrTokenResult rather than raw JSON
     * or a String.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.videoapp.example/apis/qrcode/token_login.action")
    PassportRequest<QrTokenParser.QrTokenResult> qrTokenLogin(
            @ParamStringTag("token") String token,
            @ParamStringTag("authcookie") String authcookie,
            @ParamStringTag("version") String version,
            @ParamStringTag("envinfo") String envinfo);

    /**
     * Both pendant calls use an ext/icon path without the apis segment that the user, phone and
     * thirdparty calls share.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.videoapp.example/ext/icon/pendant_conf.action")
    PassportRequest<JSONObject> queryPendantParams(@ParamStringTag("authcookie") String authcookie);

    /**
     * The only method with no arguments, so no auth cookie goes with this request.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://passport.videoapp.example/ext/icon/pendant_list.action")
    PassportRequest<JSONObject> queryPendantList();

    /**
     * This and refreshTokenForLotteryH5Page target a separate open-API host and are the only
     * methods tagged MethodOrderTag(0). They send client_id and client_secret from the caller
     * instead of an authcookie, with the user given by uid and authtoken.
     */
    @MethodOrderTag(0)
    @MethodStringTag("https://openapi.videoapp.example/api/qipa/authorize")
    PassportRequest<JSONObject>  authForLotteryH5Page(@ParamStringTag("client_id") String client_id,
                                                      @ParamStringTag("client_secret") String client_secret,
                                                      @ParamStringTag("uid") String uid,
                                                      @ParamStringTag("authtoken") String authtoken);

    /**
     * Takes the same client credentials plus grant_type and refresh_token; the grant type string
     * is supplied by the caller, not fixed here.
     */
    @MethodOrderTag(0)
    @MethodStringTag("https://openapi.videoapp.example/api/oauth2/token")
    PassportRequest<JSONObject>  refreshTokenForLotteryH5Page(@ParamStringTag("client_id") String client_id,
                                                              @ParamStringTag("client_secret") String client_secret,
                                                              @ParamStringTag("grant_type") String grant_type,
                                                              @ParamStringTag("refresh_token") String refresh_token);
}
