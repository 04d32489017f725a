/*
 * Keeps a short list of past logins in shared storage as one JSON array string, so a user can be
 * switched to later. addUser and removeUser each load the list with loadList, change it in memory,
 * and write the whole list back with saveList. appendBean builds one record from a login response
 * and triggers that save. No list is cached, so every call rereads storage.
 */
package app.login.finger;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;
import com.iqiyi.passportsdk.model.UserInfo;

import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import app.passport.helper.PassportHelper;
import fingerprint.core.FingerPrintUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SwitchLoginHelper {
    public static final Companion Companion = new Companion(null);
    /**
     * addUser drops one record when the list still holds this many after the user's old entry is
     * removed; so from three records, adding a fourth user leaves three.
     */
    private static final int MAX_RECORD_COUNT = 3;
    /**
     * Storage name and key under which saveList writes, and loadList reads, the JSON array string.
     */
    private static final String PSDK_SWITCH_SP_NAME = "com.velreren.video.psdk.switch";
    private static final String SWITCH_KEY = "psdk_switch_key";
    /**
     * Field names inside each stored JSON object; saveList spells the same names as literals, so a
     * rename here must be made there too.
     */
    private static final String USER_ADD_TIME = "user_add_time";
    private static final String USER_EXPIRE_TIME = "user_expire_time";
    private static final String USER_ICON = "user_icon";
    private static final String USER_NAME = "user_name";
    private static final String USER_PHONE_NUM = "user_phone_num";
    private static final String USER_TOKEN = "user_token";
    private static final String USER_VIP_LEVEL = "user_vip_level";
    public static boolean enabled;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Stores the user with token and expireTime. With atFront the record goes to the front
         * and gets the current time; otherwise it goes last and keeps any earlier add time. A null
         * login response stores nothing; a null user id stores nothing unless the list is empty.
         */
        public final void addUser(UserInfo userInfo, String token, long expireTime, boolean atFront) {
            // The empty case skips the login response and user id checks; appendBean itself stores
            // nothing if the response is null.
            List<PsdkLoginInfoBean> loadList = loadList();
            if (loadList.isEmpty()) {
                appendBean(loadList, userInfo, token, expireTime, atFront, System.currentTimeMillis());
                LoginStatistics.logMessage("PsdkSwitchLoginHelper: ", " dataList is empty , so add current userInfo");
                return;
            }
            UserInfo.LoginResponse loginResponse2 = userInfo.getLoginResponse();
            if (loginResponse2 == null) {
                return;
            }
            String userId = loginResponse2.getUserId();
            if (userId != null) {
                Iterator<PsdkLoginInfoBean> it = loadList.iterator();
                // Taken once before the loop, so a record moved to the front gets the time of this
                // call, not the time of its old entry.
                long currentTimeMillis = System.currentTimeMillis();
                while (it.hasNext()) {
                    PsdkLoginInfoBean bean = it.next();
                    if (Intrinsics.areEqual(bean.getUserId(), userId)) {
                        // An existing record keeps its add time unless it is moved to the front.
                        if (!atFront) {
                            currentTimeMillis = bean.getAddTime();
                        }
                        // Every record with this user id is removed, so duplicates left in storage
                        // collapse into the one new record.
                        it.remove();
                    }
                }
                // Example: stored users A, B and C, and a new user D; nothing is removed, the size
                // is 3, so the list is sorted newest first and the oldest record is dropped before
                // D is added. Re-adding B instead removes B first, leaves a size of 2 and evicts
                // nothing.
                if (loadList.size() >= SwitchLoginHelper.MAX_RECORD_COUNT) {
                    if (loadList.size() > 1) {
                        CollectionsKt.sortWith(loadList, new NewestFirstComparator());
                    }
                    // After the sort, the last element has the smallest add time; the new record
                    // then goes to index 0 or the end per atFront, so the stored order is that
                    // sort plus the insert.
                    loadList.remove(loadList.size() - 1);
                    LoginStatistics.logMessage("PsdkSwitchLoginHelper: ", " dataList exceed MAX_RECORD_COUNT , so remove last one");
                }
                appendBean(loadList, userInfo, token, expireTime, atFront, currentTimeMillis);
            }
        }

        /**
         * Removes every record with the given id and saves; an empty stored list is not rewritten.
         * A null id matches only records whose id is also null.
         */
        public final void removeUser(String userId) {
            List<PsdkLoginInfoBean> loadList = loadList();
            if (!loadList.isEmpty()) {
                Iterator<PsdkLoginInfoBean> it = loadList.iterator();
                while (it.hasNext()) {
                    if (Intrinsics.areEqual(it.next().getUserId(), userId)) {
                        it.remove();
                    }
                }
                saveList(loadList);
            }
        }

        /**
         * Builds a record from the login response and saves the list. A null userInfo or response
         * leaves the list unsaved. With atFront the record goes to index 0, otherwise to the end.
         */
        public final void appendBean(List<PsdkLoginInfoBean> list, UserInfo userInfo, String token, long expireTime, boolean atFront, long addTime) {
            UserInfo.LoginResponse loginResponse;
            PsdkLoginInfoBean psdkLoginInfoBean = null;
            if (userInfo != null && (loginResponse = userInfo.getLoginResponse()) != null) {
                String vipLevel = "";
                Iterable iterable = loginResponse.mVipList;
                // The level kept is that of the last mVipList entry that isVipBeanValid accepts
                // and whose type toIntSafe reads as above 0; for example, types "0" then "1" with
                // levels 5 and 3 give 3. With no such entry, vipLevel keeps its initial value.
                if (iterable != null) {
                    Iterator it = iterable.iterator();
                    while (it.hasNext()) {
                        UserInfo.VipListBean vipListBean = (UserInfo.VipListBean) it.next();
                        if (PassportUtils.isVipBeanValid(vipListBean) && StringUtils.toIntSafe(vipListBean.type, 0) > 0) {
                            vipLevel = vipListBean.level;
                        }
                    }
                }
                // loadList passes its fields in this same position order (icon, name, phone,
                // level, id, token, add time, expire time), so both constructor calls must change
                // together.
                psdkLoginInfoBean = new PsdkLoginInfoBean(loginResponse.icon, loginResponse.uname, loginResponse.phone, vipLevel, loginResponse.getUserId(), token, addTime, expireTime, false, false);
            }
            if (psdkLoginInfoBean != null) {
                if (atFront) {
                    list.add(0, psdkLoginInfoBean);
                } else {
                    list.add(psdkLoginInfoBean);
                }
                SwitchLoginHelper.Companion.saveList(list);
            }
        }

        public final void saveList(List<PsdkLoginInfoBean> list) {
            // Rebuilds the whole array from the list and replaces the stored string, so the list
            // order becomes the stored order and any record left out is lost.
            JSONArray jSONArray = new JSONArray();
            for (PsdkLoginInfoBean psdkLoginInfoBean : list) {
                JSONObject jSONObject = new JSONObject();
                PassportHelper.putJson(jSONObject, "user_icon", psdkLoginInfoBean.getUserIconUrl());
                PassportHelper.putJson(jSONObject, "user_name", psdkLoginInfoBean.getUserNickname());
                PassportHelper.putJson(jSONObject, "user_vip_level", psdkLoginInfoBean.getUserVipLevel());
                PassportHelper.putJson(jSONObject, "user_phone_num", psdkLoginInfoBean.getUserPhoneNum());
                PassportHelper.putJson(jSONObject, "user_id", psdkLoginInfoBean.getUserId());
                PassportHelper.putJson(jSONObject, "user_token", psdkLoginInfoBean.getUserToken());
                PassportHelper.putJson(jSONObject, "user_add_time", Long.valueOf(psdkLoginInfoBean.getAddTime()));
                PassportHelper.putJson(jSONObject, "user_expire_time", Long.valueOf(psdkLoginInfoBean.getExpireTime()));
                jSONArray.put(jSONObject);
            }
            String jSONArray2 = jSONArray.toString();
            PassportUtils.putStringValue(SwitchLoginHelper.SWITCH_KEY, jSONArray2, SwitchLoginHelper.PSDK_SWITCH_SP_NAME);
        }

        public final List<PsdkLoginInfoBean> loadList() {
            // A missing or empty stored value yields a new, empty, mutable ArrayList, which
            // addUser and removeUser then modify and save.
            String stringValue = PassportUtils.getStringValue(SwitchLoginHelper.SWITCH_KEY, "", SwitchLoginHelper.PSDK_SWITCH_SP_NAME);
            List<PsdkLoginInfoBean> arrayList = new ArrayList<>();
            if (StringUtils.isEmpty(stringValue)) {
                return arrayList;
            }
            // An exception midway is logged, and the records built before it are still returned,
            // so the call yields a shorter list instead of failing.
            try {
                JSONArray jSONArray = new JSONArray(stringValue);
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObjectAt = PassportHelper.getJsonObjectAt(jSONArray, i);
                    String jsonString = PassportHelper.getJsonString(jsonObjectAt, SwitchLoginHelper.USER_ICON);
                    String jsonString2 = PassportHelper.getJsonString(jsonObjectAt, SwitchLoginHelper.USER_NAME);
                    String jsonString3 = PassportHelper.getJsonString(jsonObjectAt, SwitchLoginHelper.USER_VIP_LEVEL);
                    String jsonString4 = PassportHelper.getJsonString(jsonObjectAt, SwitchLoginHelper.USER_PHONE_NUM);
                    String jsonString5 = PassportHelper.getJsonString(jsonObjectAt, "user_id");
                    String jsonString6 = PassportHelper.getJsonString(jsonObjectAt, SwitchLoginHelper.USER_TOKEN);
                    long jsonLong = PassportHelper.getJsonLong(jsonObjectAt, SwitchLoginHelper.USER_ADD_TIME);
                    long jsonLong2 = PassportHelper.getJsonLong(jsonObjectAt, SwitchLoginHelper.USER_EXPIRE_TIME);
                    arrayList.add(new PsdkLoginInfoBean(jsonString, jsonString2, jsonString4, jsonString3, jsonString5, jsonString6, jsonLong, jsonLong2, false, false));
                }
            } catch (Exception e) {
                FingerPrintUtils.logException(e);
            }
            return arrayList;
        }
    }
}
