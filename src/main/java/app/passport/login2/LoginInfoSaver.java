/*
 * Receives the result of saving a login record into SwitchLoginHelper's saved-login list. On
 * success it removes the stored LOGIN_OUT_INFO. If the reply also has a non-empty opt_key, it
 * builds a PsdkLoginInfoBean from the values captured at construction plus opt_key and expire, and
 * merges that bean into the list. On failure the logout info is written to shared preferences, and
 * a network exception is only logged.
 */
package app.passport.login2;

import app.login.finger.AddTimeDescComparator;
import app.login.finger.StringUtils;
import app.login.finger.SwitchLoginHelper;
import app.passport.helper.PassportHelper;
import account.callback.ErrorCallback;
import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import fingerprint.core.FingerPrintUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class LoginInfoSaver implements ErrorCallback {
    public final String userId;
    public final String authCookie;
    public final String account;
    public final String nickname;
    public final String avatarUrl;
    public final long loginTime;
    public final String logoutInfo;

    /**
     * Every bean field except opt_key and expire is captured here, because the reply supplies only
     * those two.
     */
    public LoginInfoSaver(LoginManager owner, String userId, String authCookie, String account, String nickname, String avatarUrl, long loginTime, String logoutInfo) {
        this.userId = userId;
        this.authCookie = authCookie;
        this.account = account;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.loginTime = loginTime;
        this.logoutInfo = logoutInfo;
    }


    @Override
    public void onFailed(String code, String msg) {
        // Keeps logoutInfo under LOGIN_OUT_INFO when the save fails; onSuccess removes the same
        // key.
        PassportUtils.putStringValue("LOGIN_OUT_INFO", logoutInfo, "com.iqiyi.passportsdk.SharedPreferences");
        LoginStatistics.logMessage("PBLoginMgr---> ","save message failed : " + msg);
    }

    @Override
    public void onSuccess(Object json) {
        JSONObject response = (JSONObject) json;
        FingerPrintUtils.removePref(PassportApi.getAppContext(), "LOGIN_OUT_INFO", "com.iqiyi.passportsdk.SharedPreferences");
        String optKey = PassportHelper.getJsonString(response, "opt_key");
        long expire = PassportHelper.getJsonLong(response, "expire");
        if (!StringUtils.isEmpty(optKey)) {
            PsdkLoginInfoBean infoBean = new PsdkLoginInfoBean(userId, authCookie, account, nickname, avatarUrl, optKey, loginTime, expire, false, false);
            SwitchLoginHelper.Companion helper = SwitchLoginHelper.Companion;
            List list = helper.loadList();
            ArrayList dataList = (ArrayList) list;
            if (dataList.isEmpty()) {
                dataList.add(infoBean);
                SwitchLoginHelper.Companion.saveList(list);
                LoginStatistics.logMessage("PsdkSwitchLoginHelper: ", " dataList is empty , so add current userInfo");
            } else {
                String currentUid = infoBean.getUserId();
                // Any earlier record with the same user ID is removed first, so after this save a
                // user is listed only once.
                Iterator iterator = dataList.iterator();
                while (iterator.hasNext()) {
                    if (Intrinsics.areEqual(((PsdkLoginInfoBean) iterator.next()).getUserId(), currentUid)) {
                        iterator.remove();
                    }
                }
                // 记录已满时排序后移除最后一条
                if (dataList.size() >= 3) {
                    if (dataList.size() > 1) {
                        CollectionsKt.sortWith(list, new AddTimeDescComparator());
                    }
                    dataList.remove(dataList.size() - 1);
                    LoginStatistics.logMessage("PsdkSwitchLoginHelper: ", " dataList exceed MAX_RECORD_COUNT , so remove last one");
                }
                // The bean is appended at the end, after any sort, and then the whole list is
                // saved.
                dataList.add(infoBean);
                SwitchLoginHelper.Companion.saveList(list);
            }
        }
    }

    @Override
    public void onException(Throwable e) {
        LoginStatistics.logMessage("PBLoginMgr---> ", "save message on net error");
    }
}
