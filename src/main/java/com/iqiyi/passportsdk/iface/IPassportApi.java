package com.iqiyi.passportsdk.iface;

import androidx.annotation.Keep;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONObject;

import app.passport.annotation.MethodOrderTag;
import app.passport.annotation.MethodStringTag;
import app.passport.annotation.ParamStringTag;
import app.passport.bridge.http.request.PassportRequest;

/**
 * Passport requests of third-party registration, the environment re-check and QR-scan
 * authorization; built like IPBAPI, each parameter sent under its tag.
 */
@Keep
public interface IPassportApi {

    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/reg/thirdparty_reg.action")
    PassportRequest<UserInfo.LoginResponse> thirdpartyReg(
            @ParamStringTag("token") String regToken,
            @ParamStringTag("requestType") int requestType,
            @ParamStringTag("cellphoneNumber") String phoneNumber,
            @ParamStringTag("area_code") String areaCode,
            @ParamStringTag("authcode_token") String token,
            @ParamStringTag("envinfo") String envInfo,
            @ParamStringTag("serviceId") int serviceId,
            @ParamStringTag("authcookie") String authcookie
    );

    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/reg/thirdparty_reg.action")
    PassportRequest<UserInfo.LoginResponse> thirdpartyRegNew(
            @ParamStringTag("token") String regToken,
            @ParamStringTag("requestType") int requestType,
            @ParamStringTag("cellphoneNumber") String phoneNumber,
            @ParamStringTag("area_code") String areaCode,
            @ParamStringTag("authCode") String authCode,
            @ParamStringTag("authcode_token") String token,
            @ParamStringTag("envinfo") String envInfo,
            @ParamStringTag("serviceId") int serviceId,
            @ParamStringTag("authcookie") String authcookie
    );

    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/security/check_env.action")
    PassportRequest<CheckEnvResult> checkEnvironmentRetry(
            @ParamStringTag("authcookie") String authcookie,
            @ParamStringTag("version") String version,
            @ParamStringTag("passwd") String encryptedPassword,
            @ParamStringTag("token") String token,
            @ParamStringTag("check_env_version") int checkEnvVersion,
            @ParamStringTag("account") String account,
            @ParamStringTag("time") long time,
            @ParamStringTag("login_type") int loginType,
            @ParamStringTag("verify_method") String verifyMethod,
            @ParamStringTag("envinfo") String envInfo
    );

    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/qrcode/cancel_auth.action")
    PassportRequest<JSONObject> cancelAuthFromScan(
            @ParamStringTag("agenttype") String agentType,
            @ParamStringTag("token") String token
    );

    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/youth/query_secret.action")
    PassportRequest<JSONObject> queryIfSetYouthPwd(
            @ParamStringTag("authcookie") String authcookie
    );

    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/youth/set_secret.action")
    PassportRequest<JSONObject> setYouthPwd(
            @ParamStringTag("authcookie") String authcookie,
            @ParamStringTag("secret") String secret
    );

    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/youth/verify_secret.action")
    PassportRequest<JSONObject> verifyYouthPwd(
            @ParamStringTag("authcookie") String authcookie,
            @ParamStringTag("secret") String secret
    );

    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/youth/modify_secret.action")
    PassportRequest<JSONObject> modifyYouthPwd(
            @ParamStringTag("authcookie") String authcookie,
            @ParamStringTag("secret") String secret,
            @ParamStringTag("new_secret") String newSecret
    );

    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/youth/appeal_status.action")
    PassportRequest<JSONObject> queryAppealStatus(
            @ParamStringTag("authcookie") String authcookie,
            @ParamStringTag("time") long time
    );

    /** The youth-mode appeal's real-name step: the phone and the uploaded identity picture. */
    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/youth/check_real_name.action")
    PassportRequest<JSONObject> checkRealName(
            @ParamStringTag("authcookie") String authcookie,
            @ParamStringTag("process_id") String processId,
            @ParamStringTag("phone") String phone,
            @ParamStringTag("area_code") String areaCode,
            @ParamStringTag("pic_url") String picUrl,
            @ParamStringTag("time") long time
    );

    /** The youth-mode appeal's identity step: the tail of the identity card number. */
    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/youth/verify_identity_tail.action")
    PassportRequest<JSONObject> verifyIdentityTailNum(
            @ParamStringTag("authcookie") String authcookie,
            @ParamStringTag("process_id") String processId,
            @ParamStringTag("tail_num") String tailNum,
            @ParamStringTag("time") long time
    );

    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/security/strange_login.action")
    PassportRequest<JSONObject> verifyStrangeLogin(
            @ParamStringTag("type") String type,
            @ParamStringTag("authcookie") String authcookie,
            @ParamStringTag("confirm") String confirm
    );

    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/user/account_num.action")
    PassportRequest<JSONObject> getAccountNum(
            @ParamStringTag("authcookie") String authcookie
    );

    /**
     * The verification centre, which checks the user behind an environment check's token before a
     * protected operation: its start (the ways it offers and its tokens), the SMS code it sends
     * to the account's phone, and the check of that code.
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/verifycenter/init.action")
    PassportRequest<VerifyCenterInitResult> verifyCenterInit(
            @ParamStringTag("token") String token,
            @ParamStringTag("authcookie") String authcookie,
            @ParamStringTag("cellphoneNumber") String phone,
            @ParamStringTag("area_code") String areaCode
    );

    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/verifycenter/send_sms.action")
    PassportRequest<JSONObject> verifyCenterSendSms(
            @ParamStringTag("token") String token,
            @ParamStringTag("global_token") String globalToken,
            @ParamStringTag("cellphoneNumber") String phone,
            @ParamStringTag("area_code") String areaCode
    );

    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/verifycenter/verify.action")
    PassportRequest<JSONObject> verifyCenterVerify(
            @ParamStringTag("token") String token,
            @ParamStringTag("authCode") String code
    );

    /** The centre's code mailed to the account's address under the check's token, and its check. */
    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/verifycenter/send_email.action")
    PassportRequest<JSONObject> verifyCenterSendEmail(
            @ParamStringTag("token") String token,
            @ParamStringTag("global_token") String globalToken
    );

    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/verifycenter/verify_email.action")
    PassportRequest<JSONObject> verifyCenterVerifyEmail(
            @ParamStringTag("token") String token,
            @ParamStringTag("authCode") String code
    );

    /** A password-reset mail to the account with this address. */
    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/user/send_reset_email.action")
    PassportRequest<JSONObject> sendResetEmail(
            @ParamStringTag("email") String email
    );

    /**
     * The upstream SMS the user sends to confirm the phone: the number to send to, its content and
     * the token (get), then whether it has arrived (check).
     */
    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/phone/get_up_biz_info.action")
    PassportRequest<JSONObject> getUpSmsInfo(
            @ParamStringTag("requestType") int requestType,
            @ParamStringTag("cellphoneNumber") String phone,
            @ParamStringTag("area_code") String areaCode,
            @ParamStringTag("uid_enc") String uidEnc
    );

    @MethodOrderTag(1)
    @MethodStringTag("https://accounts.example/apis/phone/check_up_biz_info.action")
    PassportRequest<JSONObject> checkUpSms(
            @ParamStringTag("requestType") String requestType,
            @ParamStringTag("cellphoneNumber") String encryptedPhone,
            @ParamStringTag("area_code") String areaCode,
            @ParamStringTag("serviceId") String serviceId,
            @ParamStringTag("upToken") String upToken
    );
}
