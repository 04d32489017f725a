/*
 * Declares the account service's HTTP calls as bodiless interface methods. MethodStringTag holds
 * each call's full endpoint URL, and each parameter's ParamStringTag gives the key name for its
 * value, which often differs from the Java parameter name: newFingerPrint is under textKey and
 * smsCode under authCode. Every method returns a PassportRequest whose type argument is the reply
 * type: JSONObject for most, UserInfo.LoginResponse for info and loginByPassword, and a map of
 * Region lists for getAreaCode. Many calls take the signed-in account's authcookie, and some flows
 * run across calls that share a token, such as genLoginToken, isTokenLogin and
 * qrTokenLoginConfirm.
 */
package com.iqiyi.psdk.base.iface;

import androidx.annotation.Keep;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.passport.annotation.MethodIntTag;
import app.passport.annotation.MethodOrderTag;
import app.passport.annotation.MethodStringTag;
import app.passport.annotation.ParamStringTag;
import app.passport.bridge.http.request.PassportRequest;

@Keep
public interface IPBAPI {

	/**
	 * The account is passed under the key account rather than a name matching userAccount. The
	 * sports merge flag is an int here; the only boolean flag in the interface is
	 * with_login_cookie on requestAuthcookie2ForOther. No authcookie is taken, as with
	 * loginByPassword and the other calls made before sign-in.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/user/check_account.action")
	PassportRequest<JSONObject> checkAccount(
			@ParamStringTag("area_code") String areaCode,
			@ParamStringTag("account") String userAccount,
			@ParamStringTag("is_reg_confirm") String isRegConfirm,
			@ParamStringTag("sports_account_merge") int isSupportSportsAccountMerge
	);

	/**
	 * Shares its single-cookie signature with exchangeSportXauthCookie, queryVerificationState,
	 * queryAuthAppList and delFinger, so only the URL tells these calls apart. Calling the wrong
	 * one of them still compiles.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/user/uid.action")
	PassportRequest<JSONObject> checkAuthStatus(
			@ParamStringTag("authcookie") String authcookie
	);

	/**
	 * The reply comes back as an untyped JSONObject, so the caller has to read any value the
	 * x_auth endpoint returns out of it by key.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/sso/x_auth.action")
	PassportRequest<JSONObject> exchangeSportXauthCookie(
			@ParamStringTag("authcookie") String authcookie
	);

	/**
	 * newFingerPrint is tagged textKey, and qyid is passed as a String. All five values are
	 * Strings, so the compiler does not check the order of arguments at a call site.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/phone/account_status.action")
	PassportRequest<JSONObject> checkAccSecConStatus(
			@ParamStringTag("area_code") String areaCode,
			@ParamStringTag("cellphoneNumber") String cellphoneNumber,
			@ParamStringTag("textKey") String newFingerPrint,
			@ParamStringTag("serviceId") String serviceId,
			@ParamStringTag("qyid") String qyid
	);

	/**
	 * Holds the interface's only boolean parameter, encryptProto, tagged with_login_cookie. The
	 * to_agenttype and to_qyid values sit beside the caller's own authcookie and envinfo.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/user/sso/gen_auth.action")
	PassportRequest<JSONObject> requestAuthcookie2ForOther(
            @ParamStringTag("authcookie") String authcookie,
            @ParamStringTag("envinfo") String envinfo,
            @ParamStringTag("to_agenttype") String toAgenttype,
            @ParamStringTag("to_qyid") String toQyid,
            @ParamStringTag("with_login_cookie") boolean encryptProto
	);

	/**
	 * The qyid here goes under o_qyid, unlike to_qyid in requestAuthcookie2ForOther and qyid in
	 * checkAccSecConStatus, and iqid has a key of its own.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/reglogin/renew_authcookie.action")
	PassportRequest<JSONObject> renewAuthcookie(
			@ParamStringTag("authcookie") String authcookie,
			@ParamStringTag("envinfo") String envinfo,
			@ParamStringTag("o_qyid") String oQyid,
			@ParamStringTag("iqid") String iqid
	);

	/**
	 * Takes two cookies, authcookie then tauthcookie, both Strings. Swapped arguments at a call
	 * site compile and put each value under the other's key.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/reglogin/upgrade_authcookie.action")
	PassportRequest<JSONObject> upgradeAuthcookie(
			@ParamStringTag("authcookie") String authcookie,
			@ParamStringTag("tauthcookie") String tauthcookie
	);

	/**
	 * optType is a String and logoutType an int, each under its own key, next to the authcookie.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/user/logout.action")
	PassportRequest<JSONObject> logout(
			@ParamStringTag("authcookie") String authcookie,
			@ParamStringTag("opt_type") String optType,
			@ParamStringTag("logout_type") int logoutType
	);

	/**
	 * Unlike getSmsCodeWithVcode, this call carries no cellphoneNumber, only the authcookie, and
	 * it adds a verify value. area_code is the second argument here but the third in
	 * getSmsCodeWithVcode, so argument order does not carry over between the two.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/phone/send_by_auth.action")
	PassportRequest<JSONObject> getSmsCodeNoPhone(
			@ParamStringTag("requestType") int requestType,
			@ParamStringTag("area_code") String areaCode,
			@ParamStringTag("serviceId") String serviceId,
			@ParamStringTag("authcookie") String authcookie,
			@ParamStringTag("env_token") String envToken,
			@ParamStringTag("token") String token,
			@ParamStringTag("verify") String verify
	);

	/**
	 * Uses the same URL as authTask, but the reply is parsed as UserInfo.LoginResponse rather than
	 * JSONObject, and the call adds business, verifyPhone and three version values. appVVersion
	 * goes under the short key v and vInfoVersion under vinfo_version.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/profile/info.action")
	PassportRequest<UserInfo.LoginResponse> info(
			@ParamStringTag("authcookie") String authcookie,
			@ParamStringTag("business") int business,
			@ParamStringTag("verifyPhone") int verifyPhone,
			@ParamStringTag("fields") String fields,
			@ParamStringTag("appVersion") String appVersion,
			@ParamStringTag("v") String appVVersion,
			@ParamStringTag("vinfo_version") String vInfoVersion
	);

	/**
	 * MethodIntTag(1) appears only here and on smsLoginOrRegister. valueForReach is an int under
	 * user_reachable.
	 */
	@MethodIntTag(1)
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/user/update_info.action")
	PassportRequest<JSONObject> updateInfoUserReach(
			@ParamStringTag("authcookie") String authcookie,
			@ParamStringTag("user_reachable") int valueForReach
	);

	/**
	 * Reuses the info.action URL of info with only authcookie and fields, and leaves the reply as
	 * a plain JSONObject.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/profile/info.action")
	PassportRequest<JSONObject> authTask(
			@ParamStringTag("authcookie") String authcookie,
			@ParamStringTag("fields") String fields
	);

	/**
	 * Differs from getSmsCodeNoPhone by carrying cellphoneNumber and no verify value. authCookie
	 * is tagged with the lowercase key authcookie used across the interface.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/phone/secure_send_cellphone_authcode.action")
	PassportRequest<JSONObject> getSmsCodeWithVcode(
			@ParamStringTag("requestType") int requestType,
			@ParamStringTag("cellphoneNumber") String cellPhoneNumber,
			@ParamStringTag("area_code") String areaCode,
			@ParamStringTag("serviceId") String serviceId,
			@ParamStringTag("authcookie") String authCookie,
			@ParamStringTag("env_token") String envToken,
			@ParamStringTag("token") String token
	);

	/**
	 * login cellphoneNumber
	 */
	@MethodIntTag(1)
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/reglogin/cellphone_authcode_login.action")
	PassportRequest<JSONObject> smsLoginOrRegister(
			@ParamStringTag("area_code") String areaCode,
			@ParamStringTag("cellphoneNumber") String cellphoneNumber,
			@ParamStringTag("authCode") String authCode,
			@ParamStringTag("requestType") int requestType,
			@ParamStringTag("serviceId") int serviceId,
			@ParamStringTag("envinfo") String userInfo,
			@ParamStringTag("uid_enc") String uidEnc
	);

	/**
	 * verify smscode
	 */
	@MethodOrderTag(0)
	@MethodStringTag("https://accounts.example/apis/phone/new_verify_cellphone_authcode.action")
	PassportRequest<JSONObject> verifySmsCode(
			@ParamStringTag("area_code") String areaCode,
			@ParamStringTag("authCode") String authCode,
			@ParamStringTag("cellphoneNumber") String cellphoneNumber,
			@ParamStringTag("requestType") String requestType,
			@ParamStringTag("authcookie") String authCookie,
			@ParamStringTag("serviceId") String serviceId,
			@ParamStringTag("token") String token
	);

	/**
	 * The only call whose reply is a map, from String to List<Region>. Its three int options,
	 * smart, local and use_case, are its whole input, with no authcookie.
	 */
	@MethodOrderTag(0)
	@MethodStringTag("https://accounts.example/apis/phone/get_support_areacode.action")
	PassportRequest<Map<String, List<Region>>> getAreaCode(
			@ParamStringTag("smart") int smart,
			@ParamStringTag("local") int local,
			@ParamStringTag("use_case") int useCase
	);

	/**
	 * The endpoint path ends in the segment PassSDK rather than an .action name. The single
	 * argument goes under sdk_agenttype, not the agenttype key used by isSatisfyMultiAccount.
	 */
	@MethodOrderTag(0)
	@MethodStringTag("https://accounts.example/apis/toggle/list/PassSDK")
	PassportRequest<JSONObject> getMobileLoginAppKey(
			@ParamStringTag("sdk_agenttype") String agentType
	);

	/**
	 * Takes only the authcookie and returns raw JSON, so the state has to be read from the reply
	 * by key.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/user/verify_status.action")
	PassportRequest<JSONObject> queryVerificationState(
			@ParamStringTag("authcookie") String authcookie
	);

	/**
	 * The cookie parameter is named getAuthcookie but tagged authcookie, and snatchToken goes
	 * under the key of the same name.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/phone/snatch_phone.action")
	PassportRequest<JSONObject> snatchBindPhone(
			@ParamStringTag("authcookie") String getAuthcookie,
			@ParamStringTag("snatchToken") String snatchToken
	);

	/**
	 * Has the same one-cookie shape as checkAuthStatus, and the reply stays a raw JSONObject.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/sso/otp_apps.action")
	PassportRequest<JSONObject> queryAuthAppList(
			@ParamStringTag("authcookie") String getAuthcookie
	);

	/**
	 * targetApp goes under target and the int authOperationType under status, so the operation is
	 * given as a number.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/sso/update_otp_app.action")
	PassportRequest<JSONObject> updateAppAuthStatus(
			@ParamStringTag("authcookie") String getAuthcookie,
			@ParamStringTag("target") String targetApp,
			@ParamStringTag("status") int authOperationType
	);

	/**
	 * Every string value is tagged with a key that differs from its Java name:
	 * getMergeConfirmToken under merge_confirm_token, smsCode under authCode, phoneNumber under
	 * cellphoneNumber and phoneAreaCode under area_code. loginType, serviceId and requestType are
	 * ints.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/reglogin/sports_token_login.action")
	PassportRequest<JSONObject> sportMergeLogin(
			@ParamStringTag("merge_confirm_token") String getMergeConfirmToken,
			@ParamStringTag("loginType") int loginType,
			@ParamStringTag("serviceId") int serviceId,
			@ParamStringTag("requestType") int requestType,
			@ParamStringTag("authCode") String smsCode,
			@ParamStringTag("cellphoneNumber") String phoneNumber,
			@ParamStringTag("area_code") String phoneAreaCode
	);

	/**
	 * Binds a phone to the account signed in through a third party; the password and the
	 * verification code are sent encoded.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/phone/bind_phone_number.action")
	PassportRequest<JSONObject> bindPhoneNumber(
			@ParamStringTag("sessionId") String sessionId,
			@ParamStringTag("cellphoneNumber") String cellphoneNumber,
			@ParamStringTag("device_id") String deviceId,
			@ParamStringTag("passwd") String password,
			@ParamStringTag("serviceId") String serviceId,
			@ParamStringTag("authCode") String authCode,
			@ParamStringTag("email") String email,
			@ParamStringTag("accept_ad") String acceptAd,
			@ParamStringTag("bind_type") String bindType,
			@ParamStringTag("verify_email") String verifyEmail
	);

	/**
	 * MethodOrderTag(0) appears only on this method, verifySmsCode, getAreaCode and
	 * getMobileLoginAppKey; every other method carries 1. source is an int.
	 */
	@MethodOrderTag(0)
	@MethodStringTag("https://accounts.example/apis/fido/check_finger.action")
	PassportRequest<JSONObject> checkIfSetFingerAlready(
			@ParamStringTag("authcookie") String authCookie,
			@ParamStringTag("source") int source
	);

	/**
	 * authType and pushType are ints. authType uses the same key that logoutFinger takes, and
	 * authToken is sent beside the authcookie.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/fido/pre_set_finger.action")
	PassportRequest<JSONObject> preSetFinger(
			@ParamStringTag("authcookie") String authCookie,
			@ParamStringTag("authToken") String authToken,
			@ParamStringTag("authType") int authType,
			@ParamStringTag("pushType") int pushType
	);

	/**
	 * smsToken is tagged token, while a separate loginToken goes under login_token. requestType
	 * and serviceId are ints here, unlike the String forms in verifySmsCode.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/phone/set_or_change_phone.action")
	PassportRequest<JSONObject> setOrChangePhoneNum(
			@ParamStringTag("area_code") String areaCode,
			@ParamStringTag("cellphoneNumber") String cellphoneNumber,
			@ParamStringTag("authcookie") String authCookie,
			@ParamStringTag("passwd") String password,
			@ParamStringTag("token") String smsToken,
			@ParamStringTag("authCode") String authCode,
			@ParamStringTag("login_token") String loginToken,
			@ParamStringTag("requestType") int requestType,
			@ParamStringTag("serviceId") int serviceId,
			@ParamStringTag("version") String version
	);

	/**
	 * smsToken goes under token and envInfo under envinfo; unlike savePwd, there is no device_id.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/user/set_password.action")
	PassportRequest<JSONObject> setPassword(
			@ParamStringTag("authcookie") String authCookie,
			@ParamStringTag("passwd") String password,
			@ParamStringTag("token") String smsToken,
			@ParamStringTag("envinfo") String envInfo
	);

	/**
	 * authType is an int under the same key as in preSetFinger.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/fido/logout_finger.action")
	PassportRequest<JSONObject> logoutFinger(
			@ParamStringTag("authcookie") String authCookie,
			@ParamStringTag("authType") int authType
	);

	/**
	 * Takes only the authcookie, the same shape as checkAuthStatus.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/fido/del_finger.action")
	PassportRequest<JSONObject> delFinger(
			@ParamStringTag("authcookie") String authCookie
	);

	/**
	 * setFinger and bindType are ints and content a String. The key here is camelCase bindType,
	 * while bindPhoneNumber uses bind_type.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/fido/set_login_finger.action")
	PassportRequest<JSONObject> setLoginFinger(
			@ParamStringTag("authcookie") String authCookie,
			@ParamStringTag("setFinger") int setFinger,
			@ParamStringTag("content") String content,
			@ParamStringTag("bindType") int bindType
	);

	/**
	 * Signs in on a new device with the SMS code sent to the account's phone.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/phone/new_device_login.action")
	PassportRequest<JSONObject> verifyNewDevice(
			@ParamStringTag("requestType") String requestType,
			@ParamStringTag("area_code") String areaCode,
			@ParamStringTag("cellphoneNumber") String cellphoneNumber,
			@ParamStringTag("authCode") String authCode,
			@ParamStringTag("serviceId") String serviceId,
			@ParamStringTag("new_device_login") String newDeviceLogin,
			@ParamStringTag("token") String token,
			@ParamStringTag("fields") String fields,
			@ParamStringTag("envinfo") String envInfo,
			@ParamStringTag("trust_device") String trustDevice
	);

	/**
	 * A new token to show as a sign-in QR code.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/qrcode/gen_login_token.action")
	PassportRequest<JSONObject> genLoginToken(
			@ParamStringTag("loginType") String loginType,
			@ParamStringTag("cellphoneNumber") String cellphoneNumber,
			@ParamStringTag("uid_enc") String uidEnc
	);

	/**
	 * Whether the QR code's token was scanned and confirmed on another device.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/qrcode/is_token_login.action")
	PassportRequest<JSONObject> isTokenLogin(
			@ParamStringTag("token") String token
	);

	/**
	 * Replaces the account's phone with a new one, proven by the slide-check token.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/phone/replace_phone_by_captcha.action")
	PassportRequest<JSONObject> replacePhoneByCaptcha(
			@ParamStringTag("authcookie") String authCookie,
			@ParamStringTag("area_code") String areaCode,
			@ParamStringTag("cellphoneNumber") String cellphoneNumber,
			@ParamStringTag("token") String captchaToken,
			@ParamStringTag("serviceToken") String serviceToken
	);

	/**
	 * Drops the switch-login token that lets this device return to an account without signing in.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/reglogin/delete_switch_token.action")
	PassportRequest<JSONObject> deleteSwitchToken(
			@ParamStringTag("opt_key") String optKey
	);

	/**
	 * Whether the signed-in phone holds more than one account, so the account picker is offered.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/multi_account/is_satisfy.action")
	PassportRequest<JSONObject> isSatisfyMultiAccount(
			@ParamStringTag("agenttype") String agentType
	);

	/**
	 * Signs in with a multi-account verification: the verify id, its result and the encrypted phone.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/multi_account/verify_login.action")
	PassportRequest<JSONObject> verifyLogin(
			@ParamStringTag("agenttype") String agentType,
			@ParamStringTag("authcookie") String authCookie,
			@ParamStringTag("verify_id") String verifyId,
			@ParamStringTag("verify_result") String verifyResult,
			@ParamStringTag("area_mobile") String areaMobile,
			@ParamStringTag("serviceId") String serviceId,
			@ParamStringTag("requestType") String requestType,
			@ParamStringTag("envinfo") String envInfo
	);

	/**
	 * Confirms, from this signed-in device, the sign-in that a scanned QR code's token asks for.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/qrcode/token_login_confirm.action")
	PassportRequest<JSONObject> qrTokenLoginConfirm(
			@ParamStringTag("token") String token,
			@ParamStringTag("authcookie") String authCookie,
			@ParamStringTag("device_id") String deviceId
	);

	/**
	 * Switches the signed-in session to another account of the same phone.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/multi_account/switch_account.action")
	PassportRequest<JSONObject> switchAccount(
			@ParamStringTag("authcookie") String authCookie,
			@ParamStringTag("token") String token,
			@ParamStringTag("envinfo") String envInfo
	);

	/**
	 * Stops the multi-account tip from being offered again to this account.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/multi_account/disable_tip.action")
	PassportRequest<JSONObject> disableTip(
			@ParamStringTag("authcookie") String authCookie,
			@ParamStringTag("envinfo") String envInfo
	);

	/** Checks a phone number against the account (the phone verification page); the password is RSA-encrypted. */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/phone/verify.action")
	PassportRequest<JSONObject> verifyUserPhone(
			@ParamStringTag("uid") String userId,
			@ParamStringTag("authcode") String authToken,
			@ParamStringTag("token") String token,
			@ParamStringTag("area_code") String areaCode,
			@ParamStringTag("passwd") String encryptedPassword,
			@ParamStringTag("requestType") int requestType,
			@ParamStringTag("serviceId") int serviceId,
			@ParamStringTag("loginToken") String loginToken,
			@ParamStringTag("authcookie") String authcookie
	);

	/** As bindPhoneNumber, with the area code of the phone. */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/phone/bind_phone_number_new.action")
	PassportRequest<JSONObject> bindPhoneNumberNew(
			@ParamStringTag("sessionId") String sessionId,
			@ParamStringTag("cellphoneNumber") String cellphoneNumber,
			@ParamStringTag("area_code") String areaCode,
			@ParamStringTag("device_id") String deviceId,
			@ParamStringTag("passwd") String password,
			@ParamStringTag("serviceId") String serviceId,
			@ParamStringTag("authCode") String authCode,
			@ParamStringTag("email") String email,
			@ParamStringTag("accept_ad") String acceptAd,
			@ParamStringTag("bind_type") String bindType,
			@ParamStringTag("verify_email") String verifyEmail
	);

	/** Signs in to the account that the verified phone belongs to. */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/phone/verify_account.action")
	PassportRequest<JSONObject> verifyAccount(
			@ParamStringTag("uid") String userId,
			@ParamStringTag("serviceId") int serviceId,
			@ParamStringTag("token") String token,
			@ParamStringTag("account") String account,
			@ParamStringTag("authcode") String authToken,
			@ParamStringTag("loginToken") String loginToken,
			@ParamStringTag("requestType") int requestType,
			@ParamStringTag("authcookie") String authcookie
	);

	/** As verifyAccount, with the area code of the phone. */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/phone/verify_account_new.action")
	PassportRequest<JSONObject> verifyAccountNew(
			@ParamStringTag("uid") String userId,
			@ParamStringTag("serviceId") int serviceId,
			@ParamStringTag("token") String token,
			@ParamStringTag("account") String account,
			@ParamStringTag("area_code") String areaCode,
			@ParamStringTag("authcode") String authToken,
			@ParamStringTag("loginToken") String loginToken,
			@ParamStringTag("requestType") int requestType,
			@ParamStringTag("authcookie") String authcookie
	);

	/** Binds the verified phone to the old account and signs in to it. */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/phone/bind_login.action")
	PassportRequest<JSONObject> bindLogin(
			@ParamStringTag("uid") String userId,
			@ParamStringTag("serviceId") int serviceId,
			@ParamStringTag("old_authcode") String oldUserAuthCode,
			@ParamStringTag("cellphoneNumber") String phone,
			@ParamStringTag("token") String newToken,
			@ParamStringTag("loginToken") String loginToken,
			@ParamStringTag("requestType") int requestType,
			@ParamStringTag("authcookie") String authcookie
	);

	/** As bindLogin, with the area code of the phone. */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/phone/bind_login_new.action")
	PassportRequest<JSONObject> bindLoginNew(
			@ParamStringTag("uid") String userId,
			@ParamStringTag("serviceId") int serviceId,
			@ParamStringTag("old_authcode") String oldUserAuthCode,
			@ParamStringTag("cellphoneNumber") String phone,
			@ParamStringTag("area_code") String areaCode,
			@ParamStringTag("token") String newToken,
			@ParamStringTag("loginToken") String loginToken,
			@ParamStringTag("requestType") int requestType,
			@ParamStringTag("authcookie") String authcookie
	);

	/** Switches to another account of the verified phone. */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/phone/switch_login.action")
	PassportRequest<JSONObject> switchLogin(
			@ParamStringTag("uid") String userId,
			@ParamStringTag("serviceId") int serviceId,
			@ParamStringTag("token") String token,
			@ParamStringTag("account") String account,
			@ParamStringTag("extra") String extra,
			@ParamStringTag("loginToken") String loginToken,
			@ParamStringTag("requestType") int requestType,
			@ParamStringTag("authcookie") String authcookie
	);

	/** As switchLogin, with the area code of the phone. */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/phone/switch_login_new.action")
	PassportRequest<JSONObject> switchLoginNew(
			@ParamStringTag("uid") String userId,
			@ParamStringTag("serviceId") int serviceId,
			@ParamStringTag("token") String token,
			@ParamStringTag("account") String account,
			@ParamStringTag("area_code") String areaCode,
			@ParamStringTag("extra") String extra,
			@ParamStringTag("loginToken") String loginToken,
			@ParamStringTag("requestType") int requestType,
			@ParamStringTag("authcookie") String authcookie
	);

	/** Refreshes the environment token with the carrier's one-key token. */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/phone/env_check_refresh_token.action")
	PassportRequest<JSONObject> envCheckRefreshToken(
			@ParamStringTag("token") String token,
			@ParamStringTag("authcookie") String authcookie,
			@ParamStringTag("operator") String operator,
			@ParamStringTag("loginToken") String loginToken,
			@ParamStringTag("requestType") int requestType,
			@ParamStringTag("agenttype") String agentType,
			@ParamStringTag("device_id") String deviceId,
			@ParamStringTag("extra") String extra,
			@ParamStringTag("timestamp") String timestamp,
			@ParamStringTag("version") String version,
			@ParamStringTag("appkey") String appKey
	);

	/** Signs in with the carrier's one-key token for the masked phone. */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/reglogin/silent_login.action")
	PassportRequest<JSONObject> getAuthcookieByMobileTokenNew(
			@ParamStringTag("mask_mobile") String maskMobile,
			@ParamStringTag("operator") String operator,
			@ParamStringTag("token") String token,
			@ParamStringTag("extra") String extra,
			@ParamStringTag("appkey") String appKey,
			@ParamStringTag("serviceId") int serviceId
	);

	/**
	 * Confirms the registration of the account that the earlier check flagged for confirmation,
	 * with the auth token of that step.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/user/register_confirm.action")
	PassportRequest<JSONObject> userRegisterConfirm(
			@ParamStringTag("serviceId") int serviceId,
			@ParamStringTag("version") String version,
			@ParamStringTag("account") String account,
			@ParamStringTag("authToken") String authToken
	);

	/**
	 * Changes the password of the account that the hidden phone number stands for (the safety
	 * inspection's password page), with the register step's auth token; the password and the
	 * envinfo are RSA-encrypted.
	 */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/user/chpasswd.action")
	PassportRequest<JSONObject> chpasswd(
			@ParamStringTag("cellphoneNumber") String hiddenPhoneNumber,
			@ParamStringTag("device_id") String deviceId,
			@ParamStringTag("version") String version,
			@ParamStringTag("authcode") String authToken,
			@ParamStringTag("passwd") String encryptedPassword,
			@ParamStringTag("device_name") String deviceInfo,
			@ParamStringTag("envinfo") String encryptedEnvInfo,
			@ParamStringTag("requestType") int requestType,
			@ParamStringTag("serviceId") int serviceId,
			@ParamStringTag("token") String envToken,
			@ParamStringTag("extra") String extra
	);

	/** Sets a new password for the forgotten one of the (RSA-encrypted) account, phone or email. */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/user/findpasswd.action")
	PassportRequest<JSONObject> findPasswd(
			@ParamStringTag("account") String encryptedAccount,
			@ParamStringTag("cellphoneNumber") String hiddenPhoneNumber,
			@ParamStringTag("authcode") String authToken,
			@ParamStringTag("passwd") String encryptedPassword,
			@ParamStringTag("requestType") int requestType,
			@ParamStringTag("serviceId") int serviceId,
			@ParamStringTag("token") String envToken,
			@ParamStringTag("version") String version
	);

	/** Saves a new password for the signed-in account. */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/user/save_pwd.action")
	PassportRequest<JSONObject> savePwd(
			@ParamStringTag("device_id") String deviceId,
			@ParamStringTag("authcookie") String authCookie,
			@ParamStringTag("passwd") String encryptedPassword,
			@ParamStringTag("envinfo") String envInfo
	);

	/** Signs in with the account (phone) and password; the password travels encrypted. */
	@MethodOrderTag(1)
	@MethodStringTag("https://accounts.example/apis/reglogin/login.action")
	PassportRequest<UserInfo.LoginResponse> loginByPassword(
			@ParamStringTag("area_code") String areaCode,
			@ParamStringTag("email") String account,
			@ParamStringTag("passwd") String encryptedPassword,
			@ParamStringTag("token") String envToken,
			@ParamStringTag("vcode") String captcha
	);
}
