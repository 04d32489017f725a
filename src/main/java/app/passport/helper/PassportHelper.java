/*
 * Static helpers for the account and login screens: typed reads and writes of flags kept either in
 * a shared passport preferences file or in a per-user file named by getSpName, JSON accessors that
 * tolerate null input, and builders for one-, two- and three-button alerts that send a trace
 * pingback. Per-user reads go through getUserSpName, so they follow whichever user id
 * PassportUtils reports at call time. The sport account merge runs across three methods that share
 * the bean held by the UserSession singleton: fillSportMergeBean stores it from a server reply,
 * openMergeConfirm opens the confirmation web page from it, and handleAuthResult fills in the
 * page's result and sends the merge login request.
 */
package app.passport.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.util.TypedValue;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.bean.SportMergeBean;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.pushservice.PushType;

import passport.thirdbind.SmsSendCallback;
import app.account.status.SportMergeCookieCallback;
import app.account.safety.PhoneSecurityFragment;
import app.compat.RouterUtils;
import app.helpers.Helpers;
import com.gyf.immersionbar.ImmersionBar;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.page.PassportStrings;
import app.login.ui.BaseLoginActivity;
import app.login.ui.NavActivity;
import app.passport.login2.UserSession;
import app.phone.vcode.BindCallback;
import app.phone.vcode.VcodeCallback;
import app.ui.alert.BaseAlert;
import app.ui.alert.SingleButtonAlert;
import app.ui.alert.ThreeButtonAlert;
import app.ui.alert.TwoButtonAlert;
import app.ui.dialog3.DismissAndRunListener;
import app.ui.dialog3.DismissOnClickListener;
import app.ui.dialog3.DismissOnClickListenerAlt;
import app.ui.dialog3.DismissThenRunListener;
import app.ui.dialog3.RunDialogListener;
import app.ui.dialog3.RunListener;
import app.ui.dialog3.RunOnClickListener;
import app.ui.result.FinishOnResultCallback;
import account.callback.RegisterManager;
import account.login.flow.LoginState;
import account.login.flow.SuccessCallback;
import passport.session.CustomerServiceHandler;
import zalvofen.PackageNames;
import app.passport.bridge.http.request.PassportRequest;
import app.passport.bridge.http.request.ResultCallback;
import net.rentarex.proxy.HttpProxy;
import passport.phonehistory.PhoneHistory;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import passport.ui.account.AccountUiHelper;
import share.util.ShareUtils;
import kepler.message.KeplerExt;
import kepler.message.KeplerExtListener;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.video.module.icommunication.Callback;

public class PassportHelper
{
    public static KeplerExtListener sessionHolder;

    public static void hideLoading(Activity activity)
    {
        // ImmersionBar 3 lets go of the activity's bar itself when the activity is destroyed.
    }

    /**
     * Applies ImmersionBar's default bar setup to the given activity; showLoadingWithState is the
     * variant that also attaches a status bar view and picks the font shade.
     */
    public static void showLoading(Activity activity)
    {
        ImmersionBar.with(activity).init();
    }

    /**
     * A null object or empty key yields 0; otherwise optLong gives 0 when the key is absent or its
     * value is not numeric, e.g. {"t":"x"} → 0, {"t":"12"} → 12.
     */
    public static long getJsonLong(JSONObject jsonObjct, String key)
    {
        return (jsonObjct != null) && (!StringUtils.isEmpty(key)) ? jsonObjct.optLong(key, 0L) : 0L;
    }

    /**
     * These switches read the shared passport preferences file and count as off while unset.
     */
    public static boolean isFidoPaySwitchOn()
    {
        return PassportUtils.getBooleanValue("KEY_FIDO_PAY_SWITCH", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isIconAuditing()
    {
        return PassportUtils.getBooleanValue("key_icon_auditing", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isAutoSavePhoneFillUserName()
    {
        return PassportUtils.getBooleanValue("AUTO_SAVE_PHONE_FILL_USER_NAME", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static boolean isGuideEditUserInfoAfterRegister()
    {
        return PassportUtils.getBooleanValue("GUIDE_EDIT_USERINFO_AFTER_REGISTER", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * True only when the last login way parses to 1, 4, 2 or 29; an empty value returns false
     * before any parsing. The nested branches all reduce to that membership test, e.g. "4" → true,
     * "3" → false.
     */
    public static boolean isMobileCarrier()
    {
        String lastLoginWay = FingerLoginHelper.getLastLoginWay();
        boolean bool;
        if (StringUtils.isEmpty(lastLoginWay)) {
            bool = false;
        } else {
            int i = ShareUtils.parseIntSafe(lastLoginWay);
            boolean bool2 = true;
            boolean bool1 = bool2;
            if (1 != i)
            {
                bool1 = bool2;
                if (4 != i)
                {
                    if (2 == i) {
                        bool1 = bool2;
                    } else {
                        bool1 = 29 == i ? bool2 : false;
                    }
                }
            }
            bool = bool1;
        }
        return bool;
    }

    public static boolean isOpenUserInfoGuide()
    {
        return PassportUtils.getBooleanValue("OPEN_USERINFO_GUIDE", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * True when the guide switch is on and the nickname or the avatar is still flagged as needed,
     * e.g. guide on, nick not needed, icon needed → true; guide off → false whatever the flags
     * say.
     */
    public static boolean isSelfInfoComplete()
    {
        boolean openGuide = isOpenUserInfoGuide();
        boolean nick = needsNick();
        boolean icon = needsIcon();
        return openGuide && (nick || icon);
    }

    public static boolean isSportEnabled()
    {
        // fails with a NullPointerException when no config is available
        if (PassportApi.getConfig() == null) {
            throw null;
        }
        return false;
    }

    public static boolean isUseIqiyiFingerKeystore()
    {
        return PassportUtils.getBooleanValue("SP_KEY_USE_IQIYI_FINGER_KEYSTORE", false, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Kept in the default preferences file rather than the passport one; setWordInputShow writes
     * the same key.
     */
    public static boolean isWordInputShow()
    {
        return PassportUtils.getBooleanValue("WORD_INPUT_SHOW", false, "default_sharePreference");
    }

    /**
     * Throws when no passport config is set; otherwise both the youth switch and its open flag in
     * the default preferences file must be true.
     */
    public static boolean isYouthModelOpen()
    {
        if ((CustomerServiceHandler) PassportApi.getPassportConfig() == null) {
            throw null;
        }
        return (PassportUtils.getBooleanValue("SP_KEY_YOUTH_MODEL_SWITCH", false, "default_sharePreference")) && (PassportUtils.getBooleanValue("KEY_YOUTH_MODEL_IS_OPEN", false, "default_sharePreference"));
    }

    /**
     * A missing key reads as true, so each needs* check is false until its flag has been stored as
     * false in the current user's file; the set*Hidden writers below store the inverse of their
     * argument under the same keys.
     */
    public static boolean needsBirthday()
    {
        return !PassportUtils.getBooleanValue("BIRTHDAY", true, getUserSpName());
    }

    public static boolean needsCity()
    {
        return !PassportUtils.getBooleanValue("CITY", true, getUserSpName());
    }

    public static boolean needsGender()
    {
        return !PassportUtils.getBooleanValue("GENDER", true, getUserSpName());
    }

    public static boolean needsIcon()
    {
        return !PassportUtils.getBooleanValue("ICON", true, getUserSpName());
    }

    public static boolean needsNick()
    {
        return !PassportUtils.getBooleanValue("NICK", true, getUserSpName());
    }

    public static boolean needsProvince()
    {
        return !PassportUtils.getBooleanValue("PROVINCE", true, getUserSpName());
    }

    public static boolean needsSelfIntro()
    {
        return !PassportUtils.getBooleanValue("SELF_INTRO", true, getUserSpName());
    }

    /**
     * The has* checks read the signed-in user's profile as the login reply gave it; a field that
     * is empty, or no reply at all, counts as not set.
     */
    private static boolean isProfileFieldSet(String value)
    {
        return !StringUtils.isEmpty(value);
    }

    /**
     * Null when nobody is signed in, so every has* check returns false in that case.
     */
    private static UserInfo.LoginResponse currentLoginResponse()
    {
        UserInfo info = PassportApi.getCurrentUser();
        return info == null ? null : info.getLoginResponse();
    }

    public static boolean hasNickname()
    {
        UserInfo.LoginResponse response = currentLoginResponse();
        return response != null && isProfileFieldSet(response.uname);
    }

    public static boolean hasAvatar()
    {
        UserInfo.LoginResponse response = currentLoginResponse();
        return response != null && isProfileFieldSet(response.icon);
    }

    public static boolean hasGender()
    {
        UserInfo.LoginResponse response = currentLoginResponse();
        return response != null && isProfileFieldSet(response.gender);
    }

    public static boolean hasBirthday()
    {
        UserInfo.LoginResponse response = currentLoginResponse();
        return response != null && isProfileFieldSet(response.birthday);
    }

    /** The region is set when the province or the city is. */
    public static boolean hasRegion()
    {
        UserInfo.LoginResponse response = currentLoginResponse();
        return response != null && (isProfileFieldSet(response.province) || isProfileFieldSet(response.city));
    }

    public static boolean hasIntro()
    {
        UserInfo.LoginResponse response = currentLoginResponse();
        return response != null && isProfileFieldSet(response.self_intro);
    }

    /**
     * Whether the account's device protection (the passport's "dev_prot" switch, kept by
     * MobileAppKeyCallback) guards its logins; off until the switch has been fetched.
     */
    public static boolean isLoginProtected()
    {
        return PassportUtils.getBooleanValue("SP_KEY_PASSPORT_DEV_PROT", false, "default_sharePreference");
    }

    /** A re-login through WeChat or QQ is pending while setReSnsLoginType holds its tag. */
    public static boolean isReThirdLogin()
    {
        return !StringUtils.isEmpty(PassportUtils.getStringValue("KEY_RE_SNS_LOGIN_TYPE", "", "com.iqiyi.passportsdk.SharedPreferences"));
    }

    /**
     * Broadcasts a push message to this app's own receivers: setPackage limits delivery to the
     * caller's package, and the type extra carries the PEC push type's numeric value as a string.
     */
    public static void sendPecMessage(Context context, KeplerExt pm)
    {
        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PEC_MSG");
        intent.putExtra("msg", pm.body);
        intent.putExtra("type", String.valueOf(PushType.PEC.value()));
        intent.putExtra("pec_custom_type", pm.type);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Does nothing when the activity is null or finishing, so it can be called from late
     * callbacks. An empty message falls back to the generic sign-in failure string; the builder is
     * marked not cancelable and the caller's listener is attached as its dismiss listener.
     */
    public static void showFailedDialog(Activity activity, String msg, DialogInterface.OnDismissListener listener)
    {
        if ((activity == null) || (activity.isFinishing())) {
            return;
        }
        String aString = msg;
        if (StringUtils.isEmpty(msg)) {
            aString = activity.getString(PassportStrings.psdk_member_sign_in_failed);
        }
        BaseAlert.BaseAlertBuilder SignInFailedDialogBuilder = new SingleButtonAlert.SingleButtonAlertBuilder(activity);
        SignInFailedDialogBuilder.messageText = aString;
        SignInFailedDialogBuilder.setPositiveButton(PassportStrings.psdk_btn_OK, new DismissOnClickListenerAlt());
        SignInFailedDialogBuilder.cancelable = false;
        SignInFailedDialogBuilder.onDismissListener = listener;
        SignInFailedDialogBuilder.show();
    }

    /**
     * Writes to the current user's file; getFingerType reads from the file of getFingerUserId,
     * which is the same file while signed in.
     */
    public static void setFingerType(int fingerType)
    {
        PassportUtils.putIntValue("SP_KEY_USER_FINGER_TYPE", fingerType, getUserSpName());
    }

    public static void setIconAuditing(boolean paramBoolean)
    {
        PassportUtils.putBooleanValue("key_icon_auditing", paramBoolean, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * The stored value is the inverse of the argument: setIconHidden(true) stores false under
     * ICON, so needsIcon then returns true.
     */
    public static void setIconHidden(boolean visible)
    {
        PassportUtils.putBooleanValue("ICON", !visible, getUserSpName());
    }

    /**
     * Same inversion as setIconHidden: setNickHidden(true) stores false under NICK, making
     * needsNick true.
     */
    public static void setNickHidden(boolean visible)
    {
        PassportUtils.putBooleanValue("NICK", !visible, getUserSpName());
    }

    /** Whether the user's nickname still waits for its upgrade (cleared once a new one is saved). */
    public static void setNickUpgradeFlag(boolean upgrade)
    {
        PassportUtils.putBooleanValue("NICK_UPGRADE", upgrade, getUserSpName());
    }

    /**
     * Any non-empty tag makes isReThirdLogin true; storing an empty string clears it again.
     */
    public static void setReSnsLoginType(String type)
    {
        PassportUtils.putStringValue("KEY_RE_SNS_LOGIN_TYPE", type, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Same inversion: setSelfIntroHidden(true) stores false under SELF_INTRO, making
     * needsSelfIntro true.
     */
    public static void setSelfIntroHidden(boolean visible)
    {
        PassportUtils.putBooleanValue("SELF_INTRO", !visible, getUserSpName());
    }

    /**
     * setTextSize with unit 0 (TypedValue.COMPLEX_UNIT_PX) takes pixels, so the dp size is
     * converted first; a null view is ignored.
     */
    public static void setTextSizeDp(TextView textView, int sizeDp)
    {
        if (textView == null) {
            return;
        }
        textView.setTextSize(0, StringUtils.dpToPxDefault(sizeDp));
    }

    public static void setWordInputShow(boolean isShow)
    {
        PassportUtils.putBooleanValue("WORD_INPUT_SHOW", isShow, "default_sharePreference");
    }

    /**
     * Two separate ImmersionBar chains: the first attaches the status bar view given by state and
     * initialises, the second picks dark status bar text when the app is not in dark mode.
     */
    public static void showLoadingWithState(Activity activity, int state)
    {
        ImmersionBar.with(activity).statusBarView(state).init();
        ImmersionBar.with(activity).statusBarDarkFont(!StringUtils.isDarkMode(null)).init();
    }

    /**
     * Same guard and fallback message as showFailedDialog, but the OK button uses
     * DismissOnClickListener and a "psprt_pop" trace pingback is sent after the dialog is shown.
     */
    public static void showSignInFailedDialog(Activity activity, String msg, DialogInterface.OnDismissListener onDismissListener)
    {
        if ((activity == null) || (activity.isFinishing())) {
            return;
        }
        String localCharSequence = msg;
        if (StringUtils.isEmpty(msg)) {
            localCharSequence = activity.getString(PassportStrings.psdk_member_sign_in_failed);
        }
        BaseAlert.BaseAlertBuilder localObject = new SingleButtonAlert.SingleButtonAlertBuilder(activity);
        localObject.messageText = localCharSequence;
        localObject.setPositiveButton(PassportStrings.psdk_btn_OK, new DismissOnClickListener());
        localObject.cancelable = false;
        localObject.onDismissListener = onDismissListener;
        localObject.show();
        LoginStatistics.sendTracePingback("psprt_pop");
    }

    /**
     * Signed in: the current user id. Signed out: the id saved for fingerprint login, or an empty
     * string. getFingerUserId has the same body.
     */
    public static String getAccountUserId()
    {
        return PassportApi.isLoggedIn() ? PassportUtils.getUserId2() : PassportUtils.getStringValue("KEY_FINGER_USER_ID", "", "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * When signed out, the saved phone is held encrypted and is decrypted here; an empty saved
     * value is passed to decrypt as it is.
     */
    public static String getFingerPhoneNum()
    {
        return PassportApi.isLoggedIn() ? PassportUtils.getPhone() : PassportUtils.decrypt(PassportUtils.getStringValue("KEY_FINGER_PHONE_NUM", "", "com.iqiyi.passportsdk.SharedPreferences"));
    }

    public static String getFingerUserId()
    {
        return PassportApi.isLoggedIn() ? PassportUtils.getUserId2() : PassportUtils.getStringValue("KEY_FINGER_USER_ID", "", "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Reads from the per-user file of the fingerprint user, so a type saved by setFingerType while
     * signed in is still found after sign-out; 0 when none was saved.
     */
    public static int getFingerType()
    {
        return PassportUtils.getIntValue("SP_KEY_USER_FINGER_TYPE", 0, getSpName(getFingerUserId()));
    }

    /**
     * Defaults to an empty string, so callers get "" rather than null for a missing or empty
     * value.
     */
    public static String getJsonString(JSONObject jsonObject, String key)
    {
        return getJsonStringOr(jsonObject, key, "");
    }

    /**
     * The default wins both when the key is absent and when its value is empty, e.g. {"k":""} with
     * default "x" → "x"; a null object or empty key also gives the default.
     */
    public static String getJsonStringOr(JSONObject jsonObject, String key, String defaultValue)
    {
        String tmp = defaultValue;
        String localCharSequence;
        if ((jsonObject != null) && (!StringUtils.isEmpty(key)))
        {
            localCharSequence = jsonObject.optString(key, defaultValue);
            if (!StringUtils.isEmpty(localCharSequence)) {
                tmp = localCharSequence;
            }
        }
        return tmp;
    }

    /**
     * An empty id maps to the shared passport file; any other id gets its own file, named by
     * Helpers.concatTwo from the shared name and the id, which keeps one user's flags apart from
     * another's.
     */
    public static String getSpName(String userId)
    {
        return StringUtils.isEmpty(userId) ? "com.iqiyi.passportsdk.SharedPreferences" : Helpers.concatTwo("com.iqiyi.passportsdk.SharedPreferences", userId);
    }

    /**
     * Login types 1, 4 and 5 map to 22; every other type maps to 0.
     */
    public static int getSportMergeType(int type)
    {
        return (type == 1) || (type == 4) || (type == 5) ? 22 : 0;
    }

    public static String getThirdLoginMsg()
    {
        return PassportUtils.getStringValue("KEY_THIRD_LOGIN_MSG", "", "com.iqiyi.passportsdk.SharedPreferences");
    }

    public static String getUserSpName()
    {
        return getSpName(PassportUtils.getUserId2());
    }

    /**
     * Picks the dark or light icon address by the app's current mode; an empty stored value falls
     * back to the built-in address for that mode.
     */
    public static String getVipLevelIconUrl()
    {
        String localObject;
        if (StringUtils.isDarkMode(PassportApi.getAppContext()))
        {
            localObject = PassportUtils.getStringValue("KEY_VIP_LEVEL_DARK_ICON_URL", "", "com.iqiyi.passportsdk.SharedPreferences");
            if (StringUtils.isEmpty(localObject)) {
                localObject = "http://pic3.videoportalpic.example/common/lego/20201204/97a02bd4566c4064941f32e24c52d8e9.png";
            }
        }
        else
        {
            localObject = PassportUtils.getStringValue("KEY_VIP_LEVEL_LIGHT_ICON_URL", "", "com.iqiyi.passportsdk.SharedPreferences");
            if (StringUtils.isEmpty(localObject)) {
                return "http://pic3.videoportalpic.example/common/lego/20201204/d00890c0d58f46c2b1bb6275978a388f.png";
            }
        }
        return localObject;
    }

    /**
     * Sends the verification code request for a merge token through RegisterManager with the
     * stored area code; VcodeCallback receives the reply together with the same phone, area code,
     * service id, login type and number source.
     */
    public static void requestAuthCode(BaseLoginActivity activity, String phoneNum, String mergeToken, int serviceId, int loginType, String numSource)
    {
        String areaCode = PassportUtils.getAreaCode();
        RegisterManager.getInstance().loginWithFingerAndType(serviceId, phoneNum, areaCode, mergeToken, new VcodeCallback(activity, phoneNum, areaCode, serviceId, loginType, numSource, null));
    }

    /**
     * Uses the signed-in user's phone and area code and hands the reply to SmsSendCallback, which
     * carries the caller's callback.
     */
    public static void requestUserInfo(Context context, int serviceId, int loginType, Callback callback)
    {
        String phone = PassportUtils.getPhone();
        String areaCode = PassportUtils.getAreaCode();
        RegisterManager.getInstance().loginWithFinger(serviceId, phone, areaCode, new SmsSendCallback(context, phone, areaCode, loginType, callback));
    }

    /**
     * Skips when either the id or the area is empty, so an area saved earlier is never overwritten
     * with nothing.
     */
    public static void saveLoginArea(String userId, String area)
    {
        if ((StringUtils.isEmpty(userId)) || (StringUtils.isEmpty(area))) {
            return;
        }
        PassportUtils.putStringValue("SUCCESS_LOGIN_USER_AREA", area, getSpName(userId));
    }

    /**
     * Copies the last phone and email from the UserSession singleton into the given user's file,
     * encrypted; the phone is also added to PhoneHistory. Empty values are skipped, so one missing
     * field does not clear the other.
     */
    public static void saveLoginSuccess(String userId)
    {
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        UserSession userSession = UserSession.InstanceHolder.instance;

        String lastPhone = userSession.getPhoneNumber();
        String lastEmail = userSession.getEmail();
        if (!StringUtils.isEmpty(lastPhone))
        {
            PassportUtils.putStringValue("SUCCESS_LOGIN_USER_PHONE", PassportUtils.encrypt(lastPhone), getSpName(userId));
            PhoneHistory.getInstance().savePhone(lastPhone);
        }
        if (!StringUtils.isEmpty(lastEmail)) {
            PassportUtils.putStringValue("SUCCESS_LOGIN_USER_EMAIL", PassportUtils.encrypt(lastEmail), getSpName(userId));
        }
    }

    /**
     * Appends to a comma-separated list per type: 1 is authorised packages, 2 requested ones, and
     * any other type stores nothing. The presence test is a substring match, and an empty list
     * gains a leading comma, e.g. "" with "com.a" becomes ",com.a".
     */
    public static void savePackageName(String packageName, int type)
    {
        if (StringUtils.isEmpty(packageName)) {
            return;
        }
        String packageList = getPackageList(type);
        if ((StringUtils.isEmpty(packageList)) || (!packageList.contains(packageName)))
        {
            if (type == 1) {
                PassportUtils.putStringValue("KEY_HAS_AUTHOR_PAKAGE", packageList + "," + packageName, "com.iqiyi.passportsdk.SharedPreferences");
            } else if (type == 2) {
                PassportUtils.putStringValue("KEY_HAS_REQUEST_PAKAGE", packageList + "," + packageName, "com.iqiyi.passportsdk.SharedPreferences");
            }
        }
    }

    /**
     * Type 1 is the avatar, 2 the self intro, any other value the nickname; these times go to the
     * current user's file, while the matching limits from setUpdateTimesLimit go to the shared
     * file.
     */
    public static void setUpdateNextTime(int type, long nextTime)
    {
        String sp = getSpName(PassportUtils.getUserId2());
        if (type == 1) {
            PassportUtils.putLongValue("ICON_UPDATE_NEXT_TIME", nextTime, sp);
        } else if (type == 2) {
            PassportUtils.putLongValue("SELG_INTRO_UPDATE_NEXT_TIME", nextTime, sp);
        } else {
            PassportUtils.putLongValue("NICK_UPDATE_NEXT_TIME", nextTime, sp);
        }
    }

    /**
     * Same type mapping as setUpdateNextTime, with type 2 stored under the SIGN key;
     * getUpdateTimesLimit reads the same keys back.
     */
    public static void setUpdateTimesLimit(int timesLimit, int type)
    {
        if (type == 1) {
            PassportUtils.putIntValue("ICON_UPDATE_TIMES_LIMIT", timesLimit, "com.iqiyi.passportsdk.SharedPreferences");
        } else if (type == 2) {
            PassportUtils.putIntValue("SIGN_UPDATE_TIMES_LIMIT", timesLimit, "com.iqiyi.passportsdk.SharedPreferences");
        } else {
            PassportUtils.putIntValue("NICK_UPDATE_TIMES_LIMIT", timesLimit, "com.iqiyi.passportsdk.SharedPreferences");
        }
    }

    public static int getJsonInt(JSONObject jsonObject, String key)
    {
        return getJsonIntOr(jsonObject, key, 0);
    }

    /**
     * optInt also converts numeric strings and falls back to the default otherwise, e.g. {"n":"7"}
     * → 7, {"n":"a"} → default; a null object or empty key gives the default.
     */
    public static int getJsonIntOr(JSONObject jsonObject, String key, int defaultValue)
    {
        int i;
        if ((jsonObject != null) && (!StringUtils.isEmpty(key))) {
            i = jsonObject.optInt(key, defaultValue);
        } else {
            i = defaultValue;
        }
        return i;
    }

    /**
     * optBoolean also accepts the strings "true" and "false" in any case; other values, a null
     * object or an empty key give the default.
     */
    public static boolean getJsonBoolean(JSONObject jsonObject, String key, boolean defaultValue)
    {
        boolean bool;
        if ((jsonObject != null) && (!StringUtils.isEmpty(key))) {
            bool = jsonObject.optBoolean(key, defaultValue);
        } else {
            bool = defaultValue;
        }
        return bool;
    }

    /**
     * Null for a null object, an empty key, an absent key or a value that is not an array.
     */
    public static JSONArray getJsonArray(JSONObject jsonObject, String key)
    {
        JSONArray jsonArray;
        if ((jsonObject != null) && (!StringUtils.isEmpty(key))) {
            jsonArray = jsonObject.optJSONArray(key);
        } else {
            jsonArray = null;
        }
        return jsonArray;
    }

    /**
     * Null for a null object, an empty key, an absent key or a value that is not an object.
     */
    public static JSONObject getJsonObject(JSONObject jsonObject, String key)
    {
        JSONObject jsonObjct;
        if ((jsonObject != null) && (!StringUtils.isEmpty(key))) {
            jsonObjct = jsonObject.optJSONObject(key);
        } else {
            jsonObjct = null;
        }
        return jsonObjct;
    }

    /**
     * The index must lie in 0 to length-1; an index outside that range or an element that is not
     * an object gives null, e.g. index 3 of a three-element array → null.
     */
    public static JSONObject getJsonObjectAt(JSONArray jsonArray, int loginType)
    {
        JSONObject jsonObjct = null;
        if ((jsonArray != null) && (loginType < jsonArray.length()) && (loginType >= 0)) {
            jsonObjct = jsonArray.optJSONObject(loginType);
        }
        return jsonObjct;
    }

    /**
     * A JSONException from put, such as one for a non-finite double, is logged rather than thrown,
     * so the object is left without that key.
     */
    public static void putJson(JSONObject jsonObject, String key, Object value)
    {
        if ((jsonObject != null) && (!StringUtils.isEmpty(key)))
        {
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                LoginStatistics.logMessage("JsonUtil", e.getMessage());
            }
        }
    }

    /**
     * -1 when the last login was not a finger login way, when the stored way is empty, or when it
     * does not parse; otherwise the parsed way, e.g. "2" → 2.
     */
    public static int getSportUserType()
    {
        int loginType = -1;
        if (FingerLoginHelper.isFingerLoginWay())
        {
            String lastLoginWay = FingerLoginHelper.getLastLoginWay();
            if (StringUtils.isEmpty(lastLoginWay)) {
                return -1;
            }
            loginType = StringUtils.toIntSafe(lastLoginWay, -1);
        }
        return loginType;
    }

    /**
     * Defaults when unset: 3 for the avatar (type 1), 3 for the sign (type 2), 2 for the nickname
     * (any other type).
     */
    public static int getUpdateTimesLimit(int loginType)
    {
        if (loginType == 1) {
            return PassportUtils.getIntValue("ICON_UPDATE_TIMES_LIMIT", 3, "com.iqiyi.passportsdk.SharedPreferences");
        }
        if (loginType == 2) {
            return PassportUtils.getIntValue("SIGN_UPDATE_TIMES_LIMIT", 3, "com.iqiyi.passportsdk.SharedPreferences");
        }
        return PassportUtils.getIntValue("NICK_UPDATE_TIMES_LIMIT", 2, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Reads the per-user times written by setUpdateNextTime, using the same type mapping; 0 when
     * none has been stored.
     */
    public static long getUpdateNextTime(int loginType)
    {

        String spName = getSpName(PassportUtils.getUserId2());

        if (loginType == 1) {
            return PassportUtils.getLongValue("ICON_UPDATE_NEXT_TIME", 0L, spName);
        }
        if (loginType == 2) {
            return PassportUtils.getLongValue("SELG_INTRO_UPDATE_NEXT_TIME", 0L, spName);
        }
        return PassportUtils.getLongValue("NICK_UPDATE_NEXT_TIME", 0L, spName);
    }

    /**
     * The pingback is sent before the dialog is built. An empty tag is sent as "psprt_pop". In elder
     * mode, the message is enlarged to 21 dp and the buttons to 25 dp.
     */
    public static Dialog createTwoButtonDialog(final Activity activity, String title, String hsb, String res, final View.OnClickListener fre, String res2, final View.OnClickListener cartedListener, String str)
    {

        if (!StringUtils.isEmpty(str))
        {
            LoginStatistics.sendTracePingback(str);
        }
        else
        {
            LoginStatistics.sendTracePingback("psprt_pop");
        }
        // The builder's show() result is cast to TwoButtonAlert and made not to cancel on outside
        // touches; the elder-mode sizes below are applied after show, to the live views.
        TwoButtonAlert alertDialog = (TwoButtonAlert) createAlertDialog(activity, title, hsb, res, fre, res2, cartedListener).show();
        alertDialog.setCanceledOnTouchOutside(false);
        if (PassportUtils.isElderMode())
        {
            setTextSizeDp(alertDialog.messageView, 21);
            setTextSizeDp(alertDialog.confirmButton, 25);
            setTextSizeDp(alertDialog.cancelButton, 25);
        }
        return alertDialog;
    }

    /**
     * Only fills the builder: the cancel button gets the first text and listener, the confirm
     * button the second, each wrapped before being set; nothing is shown until show() is called.
     */
    public static BaseAlert.BaseAlertBuilder<TwoButtonAlert> createAlertDialog(Activity activity, String title, String hsb, String res, final View.OnClickListener fre, String res2, final View.OnClickListener cartedListener)
    {
        TwoButtonAlert.TwoButtonAlertBuilder twoButtonAlertBuilder = new TwoButtonAlert.TwoButtonAlertBuilder(activity);
        twoButtonAlertBuilder.titleText = title;
        twoButtonAlertBuilder.messageText = hsb;
        twoButtonAlertBuilder.confirmId = "base_view_alert_n2_confirm_green";
        twoButtonAlertBuilder.setCancelButton(res, new DismissAndRunListener(fre));
        DismissThenRunListener dismissThenRunListener = new DismissThenRunListener(cartedListener);
        twoButtonAlertBuilder.confirmText = res2;
        twoButtonAlertBuilder.confirmListener = dismissThenRunListener;
        return twoButtonAlertBuilder;
    }

    /**
     * Splits on & and then on =, keeping only pairs with a key and a second part, decoded through
     * RouterUtils. E.g. "a=1&b=&=2" gives only {a:1}: "b=" splits into one part and "=2" has an
     * empty key. Text after a second = is dropped, and a repeated key keeps its last value.
     */
    public static Map<String, String> parseQueryParams(String query)
    {
        ArrayMap<String, String> localSimpleArrayMap = new ArrayMap<>();
        if (!StringUtils.isEmpty(query))
        {
            for (String param : query.split("&"))
            {
                if ((!StringUtils.isEmpty(param)))
                {
                    String[] pair = param.split("=");
                    if ((pair.length > 1) && (!TextUtils.isEmpty(pair[0]))) {
                        // Reached only for input such as "a==b", where the part after the first =
                        // is empty.
                        if (TextUtils.isEmpty(pair[1])) {
                            localSimpleArrayMap.put(pair[0], "");
                        } else {
                            localSimpleArrayMap.put(pair[0], RouterUtils.urlDecode(pair[1]));
                        }
                    }
                }
            }
        }
        return localSimpleArrayMap;
    }

    /**
     * Calls the listener with a null view, so listeners passed here must not rely on the view
     * argument.
     */
    public static void performClick(View.OnClickListener onClickListener)
    {
        if (onClickListener != null) {
            onClickListener.onClick(null);
        }
    }

    /**
     * The pingback is sent before the null check, so it goes out even when no dialog can be shown.
     * Buttons map in order: confirm gets the first text and listener, neutral the second, cancel
     * the third; outside touches do not cancel the dialog.
     */
    public static void showStyledAlertDialog(Activity activity, String mark, String hsb, String msg, String res, String res2, String res3, View.OnClickListener fre, View.OnClickListener dismissOnClickListenerAlt, View.OnClickListener runDialogListener)
    {
        if (!StringUtils.isEmpty(mark))
        {
            LoginStatistics.sendTracePingback(mark);
        }
        else
        {
            LoginStatistics.sendTracePingback("psprt_pop");
        }
        if (activity == null) {
            return;
        }
        ThreeButtonAlert.ThreeButtonAlertBuilder threeButtonAlert = new ThreeButtonAlert.ThreeButtonAlertBuilder(activity);
        threeButtonAlert.titleText = hsb;
        threeButtonAlert.messageText = msg;
        threeButtonAlert.confirmId = "base_view_alert_n3_confirm_green";
        threeButtonAlert.neutralId = "base_view_alert_n3_neutral_black";
        threeButtonAlert.neutralId = "base_view_alert_n3_neutral_black";
        RunListener runListener = new RunListener(fre);
        threeButtonAlert.confirmText = res;
        threeButtonAlert.confirmListener = runListener;
        RunOnClickListener runOnClickListener = new RunOnClickListener(dismissOnClickListenerAlt);
        threeButtonAlert.neutralText = res2;
        threeButtonAlert.neutralListener = runOnClickListener;
        RunDialogListener dialogListener = new RunDialogListener(runDialogListener);
        threeButtonAlert.cancelText = res3;
        threeButtonAlert.cancelListener = dialogListener;
        ThreeButtonAlert alertDialog = (ThreeButtonAlert) threeButtonAlert.show();
        alertDialog.setCanceledOnTouchOutside(false);
        String packageName = activity.getPackageName();
        // Custom colors are applied only outside the main app package. Inside it only the sizes
        // and typefaces change.
        if (!PackageNames.APP_PACKAGE.equals(packageName))
        {
            alertDialog.messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            alertDialog.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
            alertDialog.confirmButton.setTextColor(-16731347);
            alertDialog.confirmButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            alertDialog.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
            alertDialog.cancelButton.setTextColor(-16511194);
            alertDialog.cancelButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            alertDialog.neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
            alertDialog.neutralButton.setTextColor(-16511194);
            alertDialog.neutralButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        else
        {
            alertDialog.messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
            alertDialog.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
            alertDialog.confirmButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            alertDialog.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
            alertDialog.cancelButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            alertDialog.neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0F);
            alertDialog.neutralButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Only builds a BindCallback; the argument order changes, with errorCode passed before
     * loginType and the fragment last.
     */
    public static ResultCallback<Boolean> createMergeCallback(NavActivity navActivity, PhoneSecurityFragment phoneUnderLoginFragment, int loginType, int sourcePhoneNum, int errorCode)
    {
        return new BindCallback(navActivity, errorCode, loginType, sourcePhoneNum, phoneUnderLoginFragment);
    }

    /**
     * Reads the merge fields from the server reply, with 0 or empty strings for missing ones, and
     * replaces the bean held by UserSession. The user-entered phone is set only when non-empty,
     * while the user-entered area code is always copied, even when empty.
     */
    public static void fillSportMergeBean(JSONObject jsonObjct, String userEnterPhoneNum, String userEnterAreaCode)
    {
        SportMergeBean sportMergeBean = new SportMergeBean();
        sportMergeBean.requestType = getJsonInt(jsonObjct, "requestType");
        sportMergeBean.mergeConfirmType = getJsonInt(jsonObjct, "merge_confirm_type");
        sportMergeBean.mergeConfirmToken = getJsonString(jsonObjct, "merge_confirm_token");
        sportMergeBean.needAuthCode = getJsonInt(jsonObjct, "need_auth_code");
        sportMergeBean.cellPhoneNum = getJsonString(jsonObjct, "cellphoneNumber");
        sportMergeBean.areaCode = getJsonString(jsonObjct, "area_code");
        PassportHelper.isSportEnabled();
        if (!StringUtils.isEmpty(userEnterPhoneNum))
        {
            sportMergeBean.userEnterPhoneNum = userEnterPhoneNum;
        }
        sportMergeBean.userEnterAreaCode = userEnterAreaCode;
        UserSession.InstanceHolder.instance.sportMergeBean = sportMergeBean;
    }

    /**
     * Handles only the "P02040" tag and returns false for any other, so the caller can go on with
     * its own handling. The bean from fillSportMergeBean is read without a null check, so it must
     * have been stored first; the page opened here returns the result that handleAuthResult takes.
     */
    public static boolean openMergeConfirm(final BaseLoginActivity activity, final Fragment fragment, String logTag, int loginType)
    {

        if ("P02040".equals(logTag))
        {
            SportMergeBean sportMergeBean = UserSession.InstanceHolder.instance.sportMergeBean;
            sportMergeBean.loginType = loginType;
            PassportHelper.isSportEnabled();

            String phoneNumber = sportMergeBean.cellPhoneNum;
            // When the reply had no phone, the user-entered one masked by AccountUiHelper is shown
            // instead; the area code falls back the same way, and is sent empty whenever no phone
            // is known.
            if (StringUtils.isEmpty(phoneNumber)) {
                phoneNumber = AccountUiHelper.maskSecret("", sportMergeBean.userEnterPhoneNum);
            }
            String areaCode = sportMergeBean.areaCode;
            String pickedAreaCode = areaCode;
            if (StringUtils.isEmpty(areaCode)) {
                pickedAreaCode = sportMergeBean.userEnterAreaCode;
            }
            String areaParam = pickedAreaCode;
            if (StringUtils.isEmpty(phoneNumber)) {
                areaParam = "";
            }
            String mergeConfirmToken = sportMergeBean.mergeConfirmToken;
            int mergeConfirmType = sportMergeBean.mergeConfirmType;
            // The query carries the merge token, confirm type, login type and the phone and area
            // picked above.
            String mergeConfirmUrl = "https://www.videoportal.example/common/mergeConfirm.html?from="+"app"+"&mergeToken="+ mergeConfirmToken+"&type="+ mergeConfirmType +"&loginType="+ loginType+"&phone="+phoneNumber+ "&area="+ areaParam ;
            PWebViewActivity.startForResult(activity,
                    fragment,
                    mergeConfirmUrl,
                    7000,
                    45);
            return true;
        }

        return false;
    }

    /**
     * Reports success with a null argument to the pending login listener, if one is set, then
     * closes the activity.
     */
    public static void finishLiteSelfInfo(LiteAccountActivity liteAccountActivity)
    {
        SuccessCallback successCallback = LoginState.SingletonHolder.instance.loginListener;
        if (successCallback != null)
        {
            successCallback.onSuccess(null);
        }
        liteAccountActivity.finish();
        LoginStatistics.logMessage("LiteSelfInfoShowHelper", "enter showSelfIntroDialogForPaopao default, so finish");
    }

    /**
     * 1 reads the authorised list, 2 the requested list; any other value gives an empty string
     * without reading storage.
     */
    public static String getPackageList(int i) {
        if (i == 1) {
            return PassportUtils.getStringValue("KEY_HAS_AUTHOR_PAKAGE", "", "com.iqiyi.passportsdk.SharedPreferences");
        }
        if (i != 2) {
            return "";
        }
        return PassportUtils.getStringValue("KEY_HAS_REQUEST_PAKAGE", "", "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Takes the merge page's result: anything but RESULT_OK is only logged. The extras fill the
     * shared bean, with serviceId defaulting to 1 when absent.
     */
    public static void handleAuthResult(final BaseLoginActivity activity, final int resultCode, final Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            LoginStatistics.logMessage("PsdkSportMergeHelper: ", "result code is not ok ,so return");
            return;
        }
        // -- retrieve data --
        final String authCode = StringUtils.getStringExtraSafe(data, "authCode");

        final int serviceId = StringUtils.getIntExtraSafe(data, "serviceId", 1);

        final String phoneNum = StringUtils.getStringExtraSafe(data, "phoneNumber");

        final String areaCode = StringUtils.getStringExtraSafe(data, "areaCode");

        // -- log --
        StringBuilder message = new StringBuilder();
        message.append("parseTokenAndMergeLogin phoneNum is : ")
                .append(phoneNum)
                .append(" areaCode is : ")
                .append(areaCode);
        LoginStatistics.logMessage("PsdkSportMergeHelper: ", message.toString());

        // -- set data --
        SportMergeBean bean = UserSession.InstanceHolder.instance.sportMergeBean;
        if (bean != null) {
            bean.authCode = authCode;
            bean.serviceId = serviceId;
            // Result values only fill gaps: the phone when none was entered, the area code when
            // the reply had none.
            if (StringUtils.isEmpty(bean.userEnterPhoneNum)) {
                bean.userEnterPhoneNum = phoneNum;
            }
            if (StringUtils.isEmpty(bean.areaCode)) {
                bean.userEnterAreaCode = areaCode;
            }
        }

        // Without a bean there is nothing to send, so the method stops before showing the loading
        // state.
        if (bean == null) {
            return;
        }
        // -- load data --
        activity.showLoading(null, true);
        // The loading state is shown before the request goes out; FinishOnResultCallback, wrapped
        // by the cookie callback, is given the activity to act on when the reply arrives.
        final FinishOnResultCallback finishOnResultCallback = new FinishOnResultCallback(activity);
        SportMergeBean sportMergeBean = UserSession.InstanceHolder.instance.sportMergeBean;

        String str = "";
        // The entered phone is sent RSA-encrypted only when the reply gave no phone of its own,
        // otherwise an empty string is sent; the entered area code likewise goes out only when the
        // reply had none, else empty.
        String phoneEncrypted = StringUtils.isEmpty(sportMergeBean.cellPhoneNum) ? LoginStatistics.rsaEncrypt(sportMergeBean.userEnterPhoneNum) : str;
        if (StringUtils.isEmpty(sportMergeBean.areaCode)) {
            str = sportMergeBean.userEnterAreaCode;
        }

        PassportRequest passportRequest = PassportApi.getPassportApi().sportMergeLogin(
                sportMergeBean.mergeConfirmToken,
                sportMergeBean.loginType,
                sportMergeBean.serviceId,
                sportMergeBean.requestType,
                sportMergeBean.authCode,
                phoneEncrypted,
                str);
        // The callback is set on the request before executeWithIp hands it to the task runner, so
        // it is in place when the reply comes back.
        passportRequest.callback = new SportMergeCookieCallback(finishOnResultCallback);
        ((HttpProxy) PassportApi.getTaskRunner()).executeWithIp(passportRequest, null);
    }
}
