/*
 * Turns a login or account response into a UserInfo.LoginResponse and writes side state along the
 * way. parse reads the code first and then fills fields in stages. Common fields are filled
 * whenever data exists. It returns early for P02040, for P00223 and for any other code except
 * A00000. Full user, registration, VIP and permission fields are filled only for A00000. Besides
 * the returned object, it updates second-verify state for login type 0, the UserSession
 * check-environment result, per-user edit permissions and audit flags in preferences. parseVipList
 * is public and static, so it can also be applied to a vip_list outside parse.
 */
package app.passport.parser;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import app.login.secondverify.LoginSecondVerify;
import app.passport.helper.PassportHelper;
import app.passport.login2.UserSession;
import android.text.TextUtils;
import net.rentarex.proxy.BaseParser;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;

public class LoginResponseParser extends BaseParser<UserInfo.LoginResponse> {

    /**
     * A value of 0 makes parse pass the code and data to LoginSecondVerify. A value of 1 makes a
     * success response read its user fields from the nested login_userinfo object. Other values do
     * neither.
     */
    public int loginType;
    /**
     * Read only for code P02040, where they are passed with the data to fillSportMergeBean. The
     * one-argument constructor leaves both null.
     */
    public String bindKey, bindValue;

    public LoginResponseParser(int loginType) {
        this.loginType = loginType;
    }

    public LoginResponseParser(int loginType, String bindKey, String bindValue) {
        this.loginType = loginType;
        this.bindKey = bindKey;
        this.bindValue = bindValue;
    }

    @Override
    public UserInfo.LoginResponse parse(JSONObject json) {
        // 只记录返回码，响应里含有 token 和 authcookie
        LoginStatistics.logMessage("AbsParser-->", "code: " + getString(json, "code"));

        // When a user is logged in, parsing starts from the LoginResponse of
        // PassportApi.copyUserInfo(), so any field not written below keeps that object's value.
        // Otherwise it starts from an empty response.
        UserInfo.LoginResponse loginResponse;
        if (PassportApi.isLoggedIn()) {
            UserInfo userInfo = PassportApi.copyUserInfo();
            loginResponse = userInfo.getLoginResponse();
        } else {
            loginResponse = new UserInfo.LoginResponse();
        }

        String code = getString(json, "code");
        JSONObject dataObject = PassportHelper.getJsonObject(json, "data");

        loginResponse.msg = PassportHelper.getJsonStringOr(json, "msg", "");
        loginResponse.code = code;
        loginResponse.isDegrade = PassportHelper.getJsonBoolean(dataObject, "degrade", false);

        // Missing VIP holders are created and existing ones are kept, so later writes such as
        // parseVipList filling loginResponse.vip never meet a null holder.
        if (loginResponse.vip == null) loginResponse.vip = new UserInfo.Vip();
        if (loginResponse.tennisVip == null) loginResponse.tennisVip = new UserInfo.TennisVip();
        if (loginResponse.funVip == null) loginResponse.funVip = new UserInfo.FunVip();
        if (loginResponse.sportVip == null) loginResponse.sportVip = new UserInfo.SportVip();

        if (loginType == 0) {
            // Runs before the null check below, so second-verify state is updated for every code,
            // including responses that carry no data.
            LoginSecondVerify.updateSecondVerify(code, dataObject);
        }
        // Without data, only msg, code, isDegrade and the VIP holders have been set on the
        // returned object.
        if (dataObject == null) return loginResponse;

        // These fields are filled for every code that carries data, not only for success, so
        // handling of failure codes can read values such as phone, area code or needcode.
        loginResponse.token = PassportHelper.getJsonStringOr(dataObject, "token", "");
        loginResponse.newdevice_phone = PassportHelper.getJsonStringOr(dataObject, "phone", "");
        loginResponse.newdevice_area_code = PassportHelper.getJsonStringOr(dataObject, "area_code", "");
        loginResponse.newDeviceBindPhone = PassportHelper.getJsonBoolean(dataObject, "guide_to_bind_phone", false);
        loginResponse.need_up_msg = PassportHelper.getJsonBoolean(dataObject, "need_up_msg", false);
        loginResponse.recommend_qrcode = PassportHelper.getJsonBoolean(dataObject, "recommend_qrcode", false);
        loginResponse.master_device = PassportHelper.getJsonStringOr(dataObject, "master_device", "");
        loginResponse.isNeedCode = PassportHelper.getJsonIntOr(dataObject, "needcode", 0);
        loginResponse.imgtype = PassportHelper.getJsonInt(dataObject, "imgtype");
        loginResponse.setEncUid(PassportHelper.getJsonStringOr(dataObject, "encrypt_id", ""));

        // P02040 stops here after handing the data and the bind pair to fillSportMergeBean. No
        // user fields are parsed.
        if ("P02040".equals(code)) {
            PassportHelper.fillSportMergeBean(dataObject, bindKey, bindValue);
            return loginResponse;
        }

        // P00223 reads a nested data.data object and stores a CheckEnvResult on the UserSession
        // instance. Missing keys become 0 or an empty string through optInt and optString. A
        // missing nested object leaves the session value unchanged.
        if ("P00223".equals(code)) {
            JSONObject jsonObject = PassportHelper.getJsonObject(dataObject, "data");
            if (jsonObject != null) {
                CheckEnvResult checkEnvResult = new CheckEnvResult();
                checkEnvResult.setLevel(jsonObject.optInt("level"));
                checkEnvResult.setToken(jsonObject.optString("token"));
                checkEnvResult.setAuthType(jsonObject.optInt("auth_type"));
                checkEnvResult.setSecurePage(jsonObject.optInt("secure_page"));
                UserSession.InstanceHolder.instance.checkEnvResult = checkEnvResult;
            }
            return loginResponse;
        }
        // Every remaining code other than A00000 returns here, so only success reaches the user
        // fields below.
        if (!"A00000".equals(code)) {
            return loginResponse;
        }

        //登录成功处理开始
        if (loginType == 1) {
            // Login type 1 nests the success payload one level deeper. If it is absent the method
            // returns null instead of a response, so callers using that type must handle null.
            dataObject = PassportHelper.getJsonObject(dataObject, "login_userinfo");
            if (null == dataObject) {
                return null;
            }
        }

        JSONObject userinfo = PassportHelper.getJsonObject(dataObject, "userinfo");
        JSONObject guid = PassportHelper.getJsonObject(dataObject, "guid");

        JSONObject updateItems = PassportHelper.getJsonObject(dataObject, "update_items");
        JSONArray vipList = PassportHelper.getJsonArray(dataObject, "vip_list");
        JSONObject reginfo = PassportHelper.getJsonObject(dataObject, "reginfo");
        JSONObject pendantObject = PassportHelper.getJsonObject(dataObject, "icon_pendant");
        JSONObject loginResponse_userinfo = PassportHelper.getJsonObject(dataObject, "sportsinfo");

        if (null != loginResponse_userinfo) {
            loginResponse.sportUid = getString(loginResponse_userinfo, "xuid");
        }

        if (null != guid) {
            loginResponse.privilege_content = getString(guid, "privilege_content");
            loginResponse.choose_content = getString(guid, "choose_content");
            loginResponse.accept_notice = getString(guid, "accept_notice");
            loginResponse.bind_type = getString(guid, "bind_type");
        }

        loginResponse.insecure_account = PassportHelper.getJsonInt(dataObject, "insecure_account");
        loginResponse.cookie_qencry = getString(dataObject, "authcookie");

        String uid = getString(userinfo, "uid");
        String telephone = getString(userinfo, "phone");
        String areaCode = getString(userinfo, "area_code");
        String nickname = getString(userinfo, "nickname");
        String email = getString(userinfo, "email");
        String account_type = getString(userinfo, "account_type");
        String accountType = getString(userinfo, "accountType");
        // An empty account_type falls back to the accountType key. For example, account_type
        // absent with accountType 2 stores 2.
        if (TextUtils.isEmpty(account_type)) {
            account_type = accountType;
        }
        loginResponse.setUserId(uid);
        loginResponse.uname = nickname;
        loginResponse.phone = telephone;
        loginResponse.area_code = areaCode;
        loginResponse.email = getString(userinfo, "email");
        loginResponse.icon = getString(userinfo, "icon");
        loginResponse.accountType = account_type;
        loginResponse.email = email;
        loginResponse.edu = getString(userinfo, "edu");
        loginResponse.birthday = getString(userinfo, "birthday");
        loginResponse.self_intro = getString(userinfo, "self_intro");
        loginResponse.gender = getString(userinfo, "gender");
        loginResponse.province = getString(userinfo, "province");
        loginResponse.city = getString(userinfo, "city");
        loginResponse.real_name = getString(userinfo, "real_name");
        loginResponse.work = getString(userinfo, "work");
        loginResponse.activated = getString(userinfo, "activated");
        loginResponse.jointime = PassportHelper.getJsonLong(userinfo, "jointime");

        if (null != reginfo) {
            loginResponse.ptid = getString(reginfo, "ptid");
            loginResponse.agenttype = getString(reginfo, "agenttype");
        }

        // pendantInfo holds the pendant object's JSON text, or an empty string when the object is
        // absent, never null.
        if (null == pendantObject) {
            loginResponse.pendantInfo = "";
        } else {
            loginResponse.pendantInfo = String.valueOf(pendantObject);
        }

        // Edit permissions are stored under the preference name that getSpName(uid) gives for this
        // user. Absent keys default to false, except CITY and PROVINCE, which default to true.
        if (null != updateItems) {
            boolean canModifyNick = updateItems.optBoolean("NICK");
            boolean canModifyGender = updateItems.optBoolean("GENDER");
            boolean canModifyIcon = updateItems.optBoolean("ICON");
            boolean canModifySelfIntro = updateItems.optBoolean("SELF_INTRO");
            boolean canModifyBirthday = updateItems.optBoolean("BIRTHDAY");
            boolean canModifyCity = updateItems.optBoolean("CITY", true);
            boolean canModifyProvince = updateItems.optBoolean("PROVINCE", true);

            PassportUtils.putBooleanValue("NICK", canModifyNick, PassportHelper.getSpName(uid));
            PassportUtils.putBooleanValue("ICON", canModifyIcon, PassportHelper.getSpName(uid));
            PassportUtils.putBooleanValue("GENDER", canModifyGender, PassportHelper.getSpName(uid));
            PassportUtils.putBooleanValue("BIRTHDAY", canModifyBirthday, PassportHelper.getSpName(uid));
            PassportUtils.putBooleanValue("SELF_INTRO", canModifySelfIntro, PassportHelper.getSpName(uid));
            PassportUtils.putBooleanValue("CITY", canModifyCity, PassportHelper.getSpName(uid));
            PassportUtils.putBooleanValue("PROVINCE", canModifyProvince, PassportHelper.getSpName(uid));
        }

        JSONArray auditingArray = PassportHelper.getJsonArray(dataObject, "auditing");
        // Both audit flags are reset before the loop, so flags from an earlier login are cleared
        // even when auditing is absent. Listed ICON or NICKNAME entries then set their flag back
        // to true, and other names are ignored.
        PassportHelper.setIconAuditing(false);
        PassportUtils.putBooleanValue("key_nickname_auditing", false, "com.iqiyi.passportsdk.SharedPreferences");
        if (auditingArray != null) {
            for (int i = 0; i < auditingArray.length(); i++) {
                String itemName = auditingArray.optString(i);
                if ("ICON".equals(itemName)) {
                    PassportHelper.setIconAuditing(true);
                } else if ("NICKNAME".equals(itemName)) {
                    PassportUtils.putBooleanValue("key_nickname_auditing", true, "com.iqiyi.passportsdk.SharedPreferences");
                }
            }
        }
        // VIP parsing runs last and writes into the vip holder guaranteed non-null above.
        parseVipList(vipList, loginResponse);
        return loginResponse;
    }

    /**
     * Every entry of vip_list goes to mVipList; the first entry's values also fill the response's
     * vip holder. No list leaves both as they were.
     */
    public static void parseVipList(JSONArray vipList, UserInfo.LoginResponse loginResponse) {
        if (vipList == null) {
            return;
        }
        java.util.List<UserInfo.VipListBean> beans = new java.util.ArrayList<>();
        // Entries that are not JSON objects are skipped and do not count. For example, [5, {A},
        // {B}] gives mVipList two beans and fills vip from {A}. An empty array sets mVipList to an
        // empty list and leaves vip untouched.
        for (int i = 0; i < vipList.length(); i++) {
            JSONObject item = vipList.optJSONObject(i);
            if (item == null) {
                continue;
            }
            UserInfo.VipListBean bean = new UserInfo.VipListBean();
            fillVip(item, bean);
            beans.add(bean);
            if (beans.size() == 1) {
                fillVip(item, loginResponse.vip);
            }
        }
        loginResponse.mVipList = beans;
    }

    /**
     * code keeps its current value when the key is missing. Every other field is overwritten and
     * becomes an empty string when its key is absent, because optString defaults to empty.
     */
    private static void fillVip(JSONObject item, UserInfo.b vip) {
        vip.code = item.optString("code", vip.code);
        vip.type = item.optString("type");
        vip.level = item.optString("level");
        vip.status = item.optString("status");
        vip.vipType = item.optString("vipType");
        vip.v_type = item.optString("v_type");
        vip.type_name = item.optString("type_name");
        vip.name = item.optString("name");
        vip.deadline = item.optString("deadline");
        vip.surplus = item.optString("surplus");
        vip.autoRenew = item.optString("autoRenew");
        vip.channel = item.optString("channel");
        vip.pay_type = item.optString("pay_type");
    }
}
