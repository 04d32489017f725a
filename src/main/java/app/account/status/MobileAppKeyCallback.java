/*
 * Parses a successful switch-configuration response and stores its flags, limits and strings in
 * shared preferences for other code to read later. Most values go to one of two preference files.
 * Nothing is written unless the code is A00000 and data is present. The per-field block and the
 * authorized-caller, auth-app and third-login sections run only when data is non-empty and the app
 * context exists. The keys after those sections are written for any present data object, even an
 * empty one. Failures are only logged.
 */
package app.account.status;

import android.content.Context;

import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import com.iqiyi.passportsdk.bean.ThirdLoginStrategy;
import zalvofen.sign.SignChecker;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import app.passport.bridge.http.request.ResultCallback;
import app.helpers.Helpers;
import fingerprint.core.FingerPrintUtils;

public final class MobileAppKeyCallback implements ResultCallback {

    public MobileAppKeyCallback() {
    }

    @Override
    public void onFailed(Object t) {
        // Failure only logs; values stored by earlier responses are left as they are.
        LoginStatistics.logMessage("PBAPI--->", "requestMobileAppKey result onFailed");
    }

    @Override
    public void onSuccess(Object t) {
        // A result that is not a JSONObject throws ClassCastException here.
        JSONObject response = (JSONObject) (t);
        LoginStatistics.logMessage("PBAPI--->", "requestMobileAppKey result is : " + response);
        final String code = PassportHelper.getJsonString(response, "code");
        if ("A00000".equals(code)) {
            JSONObject jsonObject = PassportHelper.getJsonObject(response, "data");
            // A missing data object ends processing before any preference is written.
            if (jsonObject == null) {
                return;
            }
            // The context gates the preference block and the authorization sections; when it is
            // null those are skipped, but the trailing CmccConfig-onward keys are still written.
            final Context context = PassportApi.getAppContext();
            // An empty data object skips everything up to the trailing keys, which then store
            // whatever the helper returns for fields that are absent.
            if (jsonObject.length() != 0) {
                if (context != null) {
                    // optInt returns 0 for fields that are absent or not numeric, so missing
                    // numeric switches read as off.
                    int level = jsonObject.optInt("mobile_version");
                    int carriers = jsonObject.optInt("mobile_carrier");
                    String mobileSwitch = jsonObject.optString("mobile_login");
                    int haveOppo = jsonObject.optInt("mobile_oppo");
                    int needqm = jsonObject.optInt("mobile_data");
                    // The lookup key must match the response field exactly, spelling included.
                    String mobileVerifyCarrier = jsonObject.optString("moible_verify_carrrier");
                    // Both branches clear all three verify flags first, so a carrier missing from
                    // the list ends up false instead of keeping an old true value.
                    if (StringUtils.isEmpty(mobileVerifyCarrier)) {
                        PassportUtils.putBooleanValue("PASSPORT_OPEN_CMCC_MOBILE_VERIFY", false, "com.iqiyi.passportsdk.SharedPreferences");
                        PassportUtils.putBooleanValue("PASSPORT_OPEN_CUCC_MOBILE_VERIFY", false, "com.iqiyi.passportsdk.SharedPreferences");
                        PassportUtils.putBooleanValue("PASSPORT_OPEN_CTCC_MOBILE_VERIFY", false, "com.iqiyi.passportsdk.SharedPreferences");
                    } else {
                        PassportUtils.putBooleanValue("PASSPORT_OPEN_CMCC_MOBILE_VERIFY", false, "com.iqiyi.passportsdk.SharedPreferences");
                        PassportUtils.putBooleanValue("PASSPORT_OPEN_CUCC_MOBILE_VERIFY", false, "com.iqiyi.passportsdk.SharedPreferences");
                        PassportUtils.putBooleanValue("PASSPORT_OPEN_CTCC_MOBILE_VERIFY", false, "com.iqiyi.passportsdk.SharedPreferences");
                        // The value is a list of comma-separated ids: 1, 2 and 3 set CMCC, CUCC
                        // and CTCC. Other tokens are ignored, including padded ones such as " 2".
                        // Example: "1,3" enables CMCC and CTCC and leaves CUCC false.
                        String[] moibleVerifyCarrrierArray = mobileVerifyCarrier.split(",");
                        for (String s : moibleVerifyCarrrierArray) {
                            switch (s) {
                                case "1":
                                    PassportUtils.putBooleanValue("PASSPORT_OPEN_CMCC_MOBILE_VERIFY", true, "com.iqiyi.passportsdk.SharedPreferences");
                                    break;
                                case "2":
                                    PassportUtils.putBooleanValue("PASSPORT_OPEN_CUCC_MOBILE_VERIFY", true, "com.iqiyi.passportsdk.SharedPreferences");
                                    break;
                                case "3":
                                    PassportUtils.putBooleanValue("PASSPORT_OPEN_CTCC_MOBILE_VERIFY", true, "com.iqiyi.passportsdk.SharedPreferences");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    // The API level, login switch and carrier flags go to default_sharePreference,
                    // while the verify flags above use the SDK preference file; any reader must
                    // use the matching file.
                    PassportUtils.putIntValue("PASSPORT_MOBILE_LOGIN_API_LEVEL", level, "default_sharePreference");
                    PassportUtils.putBooleanValue("PASSPORT_OPEN_MOBILE_LOGIN",
                            "1".equals(mobileSwitch), "default_sharePreference");
                    // mobile_carrier is a combined code. 1, 2 and 3 each select one carrier. 4 is
                    // CMCC plus CTCC, 5 is CMCC plus CUCC, 6 is CUCC plus CTCC, and 7 is all
                    // three. 0 and any other value leave all three off.
                    PassportUtils.putBooleanValue("PASSPORT_OPEN_MOBILE_LOGIN_CMCC",
                            (carriers == 1 || carriers == 4 || carriers == 5 || carriers == 7),
                            "default_sharePreference");
                    PassportUtils.putBooleanValue("PASSPORT_OPEN_MOBILE_LOGIN_CUCC",
                            (carriers == 2 || carriers == 5 || carriers == 6 || carriers == 7),
                            "default_sharePreference");
                    PassportUtils.putBooleanValue("PASSPORT_OPEN_MOBILE_LOGIN_CTCC",
                            (carriers == 3 || carriers == 4 || carriers == 6 || carriers == 7),
                            "default_sharePreference");
                    // Only the exact value 1 turns either of these on.
                    PassportUtils.putBooleanValue("PASSPORT_MOBILE_LOGIN__OPPO", haveOppo == 1, "default_sharePreference");
                    PassportUtils.putBooleanValue("PASSPORT_MOBILE_LOGIN__DATA", needqm == 1, "default_sharePreference");
                    String retrySwitch = jsonObject.optString("retry_switch");// 重试开关

                    String masterDevice = jsonObject.optString("master_dev");// 主设备开关
                    String appealSys = jsonObject.optString("appeal_sys");// 申诉验证系统开关

                    jsonObject.optString("finger_print");// 指纹开关

                    String editPassword = jsonObject.optString("mod_pwd");//修改密码 开关
                    String editPhone = jsonObject.optString("mod_phone_num");

                    String devProt = jsonObject.optString("dev_prot");// 设备保护

                    String devAdmin = jsonObject.optString("dev_admin");

                    // String switches follow one rule: only the literal "1" enables them. An
                    // absent field gives an empty string from optString and so disables the
                    // switch.
                    PassportUtils.putBooleanValue("OPEN_MASTER_DEVICE", "1".equals(masterDevice), "default_sharePreference");
                    PassportUtils.putBooleanValue("OPEN_ACCOUNT_PROTECT", "1".equals(devAdmin), "default_sharePreference");
                    PassportUtils.putBooleanValue("OPEN_EDIT_PHONE", "1".equals(editPhone), "default_sharePreference");
                    PassportUtils.putBooleanValue("OPEN_APPEAL_SYS", "1".equals(appealSys), "default_sharePreference");
                    PassportUtils.putBooleanValue("OPEN_EDIT_PWD", "1".equals(editPassword), "default_sharePreference");
                    PassportUtils.putBooleanValue("SP_KEY_PASSPORT_RETRY", "1".equals(retrySwitch), "default_sharePreference");
                    PassportUtils.putBooleanValue("SP_KEY_PASSPORT_DEV_PROT", "1".equals(devProt), "default_sharePreference");

                    String useriInfoGuide = jsonObject.optString("passport_info_guide");
                    String loginExit = jsonObject.optString("guide_login_exit");
                    String loginGuide = jsonObject.optString("guide_login");
                    String editInfo = jsonObject.optString("guide_edit_userInfo");

                    int defaultLoginSwitch = jsonObject.optInt("default_login");
                    String fingerLogin = jsonObject.optString("finger_login_enable");
                    String fido = jsonObject.optString("finger_pay_enable");
                    String mobileQdec = jsonObject.optString("mobile_login_qdec");

                    String useOldKey = jsonObject.optString("iqiyi_finger_login");
                    PassportUtils.putBooleanValue("SP_KEY_USE_IQIYI_FINGER_KEYSTORE", "1".equals(useOldKey),
                            "com.iqiyi.passportsdk.SharedPreferences");

                    String accountLogoutOpen = jsonObject.optString("h5_delete_account_enable");

                    PassportUtils.putBooleanValue("OPEN_USERINFO_GUIDE", "1".equals(useriInfoGuide), "com.iqiyi.passportsdk.SharedPreferences");
                    PassportUtils.putBooleanValue("GUIDE_MOBILE_LOGIN", "1".equals(loginGuide), "com.iqiyi.passportsdk.SharedPreferences");
                    PassportUtils.putBooleanValue("GUIDE_MOBILE_LOGIN_EXIT", "1".equals(loginExit), "com.iqiyi.passportsdk.SharedPreferences");
                    // This integer goes to default_sharePreference, although the writes around it
                    // use the SDK preference file.
                    PassportUtils.putIntValue("SP_DEFAULT_LOGIN_SWITCH", defaultLoginSwitch, "default_sharePreference");
                    PassportUtils.putBooleanValue("FINGER_LOGIN_ENABLE", "1".equals(fingerLogin), "com.iqiyi.passportsdk.SharedPreferences");
                    PassportUtils.putBooleanValue("KEY_FIDO_PAY_SWITCH", "1".equals(fido), "com.iqiyi.passportsdk.SharedPreferences");
                    PassportUtils.putBooleanValue("SP_KEY_MOBILE_LOGIN_QDEC", "1".equals(mobileQdec), "com.iqiyi.passportsdk.SharedPreferences");
                    PassportUtils.putBooleanValue("GUIDE_EDIT_USERINFO_AFTER_REGISTER", "1".equals(editInfo), "com.iqiyi.passportsdk.SharedPreferences");
                    PassportUtils.putBooleanValue("OPEN_ACCOUNT_LOGOUT", "1".equals(accountLogoutOpen), "com.iqiyi.passportsdk.SharedPreferences");

                    PassportUtils.putIntValue("KEY_FINGER_GUID_DURATION", PassportHelper.getJsonInt(jsonObject, "finger_print_day_interval"), "com.iqiyi.passportsdk.SharedPreferences");
                    PassportUtils.putIntValue("SP_NEW_FINGER_DIALOG_MAX_API_LEVEL", PassportHelper.getJsonInt(jsonObject, "finger_api_version"), "com.iqiyi.passportsdk.SharedPreferences");

                    // secCenterEntry is a JSON string nested inside data and is parsed a second
                    // time. A malformed value is logged, and both security keys keep their earlier
                    // values.
                    String secCenterEntry = PassportHelper.getJsonString(jsonObject, "secCenterEntry");
                    if (!StringUtils.isEmpty(secCenterEntry)) {
                        try {
                            JSONObject secEntryObj = new JSONObject(secCenterEntry);
                            String switchStr = PassportHelper.getJsonString(secEntryObj, "switch");
                            String text = PassportHelper.getJsonString(secEntryObj, "text");
                            PassportUtils.putBooleanValue("KEY_SHOW_SECURITY_ENTER", "1".equals(switchStr), "com.iqiyi.passportsdk.SharedPreferences");
                            PassportUtils.putStringValue("KEY_SECURITY_TITLE", text, "com.iqiyi.passportsdk.SharedPreferences");
                        } catch (JSONException e) {
                            FingerPrintUtils.logException(e);
                        }
                    }
                    String thirdLoginMessage = PassportHelper.getJsonString(jsonObject, "third_login");
                    PassportUtils.putStringValue("KEY_THIRD_LOGIN_MSG", thirdLoginMessage, "com.iqiyi.passportsdk.SharedPreferences");
                    String thirdPartyImportMsg = PassportHelper.getJsonString(jsonObject, "get_third_party_info");
                    PassportUtils.putStringValue("KEY_THIRD_PARTY_IMPORT_MSG", thirdPartyImportMsg, "com.iqiyi.passportsdk.SharedPreferences");

                    // 透传登录控制
                    PassportUtils.putIntValue("TRAN_LOGIN_CONTORL_DATA_INFO",
                            PassportHelper.getJsonIntOr(jsonObject, "cloud_close_trans_page_login", 0), "com.iqiyi.passportsdk.SharedPreferences");

                    int checkInterval = PassportHelper.getJsonInt(jsonObject, "finger_support_check_interval");
                    PassportUtils.putIntValue("KEY_CHECK_FINGER_INTERVAL_TIME", checkInterval,
                            "com.iqiyi.passportsdk.SharedPreferences");

                    //vip等级图片，明亮和暗黑模式
                    String vipInfo = PassportHelper.getJsonString(jsonObject, "vip_icon");
                    // Unlike the neighbouring sections, vip_icon is parsed with no emptiness
                    // check. An empty string makes the constructor throw JSONException, which is
                    // only logged, and the stored icon URLs stay unchanged.
                    try {
                        JSONObject vipSubJson = new JSONObject(vipInfo);
                        String vipImg = PassportHelper.getJsonString(vipSubJson, "light");
                        String vipImgDark = PassportHelper.getJsonString(vipSubJson, "dark");
                        PassportUtils.putStringValue("KEY_VIP_LEVEL_LIGHT_ICON_URL", vipImg, "com.iqiyi.passportsdk.SharedPreferences");
                        PassportUtils.putStringValue("KEY_VIP_LEVEL_DARK_ICON_URL", vipImgDark, "com.iqiyi.passportsdk.SharedPreferences");
                    } catch (JSONException e) {
                        FingerPrintUtils.logException(e);
                    }

                    String updateUserInfoTimesLimit = PassportHelper.getJsonString(jsonObject, "userinfo_update_limit");
                    if (!StringUtils.isEmpty(updateUserInfoTimesLimit)) {
                        try {
                            // Each field has its own fallback: 2 for NICKNAME and 3 for ICON and
                            // SELF_INTRO. The values are passed to setUpdateTimesLimit with 0, 1
                            // and 2 as the second argument. Example: {"NICKNAME":5} passes 5, 3
                            // and 3.
                            JSONObject subJson = new JSONObject(updateUserInfoTimesLimit);
                            int upNickName = PassportHelper.getJsonIntOr(subJson, "NICKNAME", 2);
                            int upIcon = PassportHelper.getJsonIntOr(subJson, "ICON", 3);
                            int upSelfIntro = PassportHelper.getJsonIntOr(subJson, "SELF_INTRO", 3);
                            PassportHelper.setUpdateTimesLimit(upNickName, 0);
                            PassportHelper.setUpdateTimesLimit(upIcon, 1);
                            PassportHelper.setUpdateTimesLimit(upSelfIntro, 2);
                        } catch (JSONException e) {
                            FingerPrintUtils.logException(e);
                        }
                    }

                    int guideUserInfoDaysLimit = PassportHelper.getJsonInt(jsonObject, "guide_userinfo_day_interval");
                    PassportUtils.putIntValue("GUIDE_USER_INFO_LIMIT_DAYS", guideUserInfoDaysLimit, "com.iqiyi.passportsdk.SharedPreferences");

                    int changeNickNameDaysLimit = PassportHelper.getJsonInt(jsonObject, "upgrade_nickname_day_interval");
                    PassportUtils.putIntValue("UPGRADE_NICK_NAME_LIMIT_DAYS", changeNickNameDaysLimit, "com.iqiyi.passportsdk.SharedPreferences");

                    //后端字段为0表示开启自动填入功能
                    PassportUtils.putBooleanValue("AUTO_FILL_CLOSE", !"0".equals(jsonObject.optString("auto_fill_close")), "com.iqiyi.passportsdk.SharedPreferences");
                    // Stored as a string, with "0" passed as the fallback.
                    PassportUtils.putStringValue("confirm_save_info_when_logout", PassportHelper.getJsonStringOr(jsonObject, "confirm_save_info_when_logout", "0"), "com.iqiyi.passportsdk.SharedPreferences");
                    PassportUtils.putBooleanValue("AUTO_SAVE_PHONE_FILL_USER_NAME", "1".equals(PassportHelper.getJsonString(jsonObject, "android_auto_fill_user_name")), "com.iqiyi.passportsdk.SharedPreferences");
                }
                // The authorization and third-login sections run only for non-empty data and need
                // a non-null context.
                String authWhiteList = PassportHelper.getJsonString(jsonObject, "auth_white_list");
                if (context != null && !StringUtils.isEmpty(authWhiteList)) {
                    String currentPackageName = context.getPackageName();
                    // The server whitelist is applied only when the app runs as
                    // StringUtils.videoPackage; in any other package it is logged and skipped.
                    if (!StringUtils.videoPackage.equals(currentPackageName)) {
                        LoginStatistics.logMessage("PBSwitchUtil--->", "current package is not examplevideo ,so return");
                    } else {
                        try {
                            // A malformed auth_white_list throws here, before anything is set or
                            // saved.
                            final JSONArray array = new JSONArray(authWhiteList);
                            // Game callers stored under a separate key are appended to the server
                            // list. The combined array is passed to setAuthorizedCallers and then
                            // saved under ZALVOFEN_KEY_AUTHORIZED_CALLERS.
                            final JSONArray gameCallers = SignChecker.loadCallersArray("ZALVOFEN_KEY_AUTHORIZED_CALLERS_FOR_GAME", true);
                            if (gameCallers != null && gameCallers.length() > 0) {
                                for (int i = 0; i < gameCallers.length(); ++i) {
                                    array.put(PassportHelper.getJsonObjectAt(gameCallers, i));
                                }
                            }
                            SignChecker.setAuthorizedCallers(array);
                            SignChecker.saveCallers("ZALVOFEN_KEY_AUTHORIZED_CALLERS", array);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                String authApp = PassportHelper.getJsonString(jsonObject, "auth_login_app_list");
                if (context != null && !StringUtils.isEmpty(authApp)) {
                    Helpers.logPair("Auth app list is : ", authApp, "PBSwitchUtil--->");
                    try {
                        // A malformed list is printed and the refresh is skipped.
                        JSONArray jsonArray = new JSONArray(authApp);
                        SignChecker.refreshAuthorizedList(jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String thirdLoginData = PassportHelper.getJsonString(jsonObject, "third_login_entry");
                if (context != null && !StringUtils.isEmpty(thirdLoginData)) {
                    try {
                        JSONObject thirdLoginEntryObj = new JSONObject(thirdLoginData);
                        // Only the nested thirdlogin object is handed to ThirdLoginStrategy.parse.
                        ThirdLoginStrategy.parse(PassportHelper.getJsonObject(thirdLoginEntryObj, "thirdlogin"));
                    } catch (JSONException e) {
                        FingerPrintUtils.logException(e);
                    }
                }
            }
            // These keys are written whenever data is present, even when it is empty or the
            // context is null, so each write overwrites the earlier value with what the helper
            // returns for that field.
            String mobileLoginKey = PassportHelper.getJsonString(jsonObject, "CmccConfig");
            PassportUtils.putStringValue("mobile_login_key", mobileLoginKey, "com.iqiyi.passportsdk.SharedPreferences");

            String baiduLoginType = PassportHelper.getJsonString(jsonObject, "baiduLoginType");
            PassportUtils.putStringValue("psdk_baidu_login_type", baiduLoginType,
                    "com.iqiyi.passportsdk.SharedPreferences");
            PassportUtils.putBooleanValue("psdk_account_manage", PassportHelper.getJsonInt(jsonObject, "AccountManage") == 1,
                    "com.iqiyi.passportsdk.SharedPreferences");

            String fallbackIp = PassportHelper.getJsonString(jsonObject, "fallback_ip");
            PassportUtils.putStringValue("KEY_DNS_IP", fallbackIp, "com.iqiyi.passportsdk.SharedPreferences");

            String msgTips = PassportHelper.getJsonString(jsonObject, "msg_tip");
            PassportUtils.putStringValue("KEY_EDITINFO_DES", msgTips, "com.iqiyi.passportsdk.SharedPreferences");

            String whiteListsStr = PassportHelper.getJsonString(jsonObject, "white_url_list_s");
            // Unlike its neighbours, the web view whitelist is written only when non-empty, so an
            // absent field keeps the list stored before.
            if (!StringUtils.isEmpty(whiteListsStr)) {
                PassportUtils.putStringValue("WEB_VIEW_URL_LIST_WHITE", whiteListsStr,
                        "com.iqiyi.passportsdk.SharedPreferences");
            }

            // Read as an int but stored as its decimal string; for example, 1 is stored as "1".
            int noVerifyLogin = PassportHelper.getJsonInt(jsonObject, "no_verify_login");
            PassportUtils.putStringValue("no_verify_login", String.valueOf(noVerifyLogin),
                    "com.iqiyi.passportsdk.SharedPreferences");

            // Stored under the same name as the response field, with an empty string as fallback.
            String localPhoneLogin = PassportHelper.getJsonStringOr(jsonObject, "PHA-ADR_PHA-APL_1_login", "");
            PassportUtils.putStringValue("PHA-ADR_PHA-APL_1_login", localPhoneLogin, "com.iqiyi.passportsdk.SharedPreferences");

            String multiAccountLocalPhone = PassportHelper.getJsonStringOr(jsonObject, "PHA-ADR_PHA-APL_1_morelogin", "");
            PassportUtils.putStringValue("PHA-ADR_PHA-APL_1_morelogin", multiAccountLocalPhone, "com.iqiyi.passportsdk.SharedPreferences");
        }
    }
}
