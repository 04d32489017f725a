/*
 * Caches the profile of a user who logs out, keyed by uid, alongside a JSON list of uid records
 * kept in shared preferences under key_record_time_and_uid. A uid already in the list is refreshed
 * through replaceUid. Otherwise a record is added while fewer than 3 exist; when 3 exist, the
 * record with the oldest key_record_time is replaced and its DiskCache entry removed. Last, the
 * user's fields are mapped to JSON and stored with PassportUtils.updateCache.
 */
package app.passport.login2;

import android.text.TextUtils;

import app.cache.async.DiskCache;
import app.cache.async.RemoveKeyTask;
import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import app.userstore.UidRecordStore;
import app.userstore.UserInfoMapper;
import com.iqiyi.passportsdk.model.UserInfo;
import kotlin.jvm.internal.Intrinsics;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import passport.statistics.LoginStatistics;
import fingerprint.core.FingerPrintUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存登出用户信息
 */
public class LogoutCacheTask implements Runnable {
    public final UserInfo userInfo;

    public LogoutCacheTask(LoginManager owner, UserInfo userInfo) {
        this.userInfo = userInfo;
    }


    @Override
    public void run() {
        UidRecordStore uidStore = new UidRecordStore();
        UserInfo userInfo = this.userInfo;
        Intrinsics.checkNotNullParameter(userInfo, "userInfo");
        UserInfo.LoginResponse loginResponse = userInfo.getLoginResponse();
        String uid = loginResponse != null ? loginResponse.getUserId() : null;
        // With no login response or an empty uid, nothing is cached, because every record and
        // cache entry is keyed by uid.
        if (StringUtils.isEmpty(uid)) {
            LoginStatistics.logMessage("PbLogoutCacheInfo: ", "uid is empty, so return");
            return;
        }
        String currentUid = uid;
        if (currentUid == null) {
            return;
        }

        String record = PassportUtils.getStringValue("key_record_time_and_uid", "", "com.velreren.passport.logout.cache");
        JSONArray jsonArray;
        // A missing or unparsable record string starts a fresh empty list instead of aborting.
        if (StringUtils.isEmpty(record)) {
            jsonArray = new JSONArray();
        } else {
            try {
                jsonArray = new JSONArray(record);
            } catch (JSONException e) {
                jsonArray = new JSONArray();
            }
        }
        JSONArray uidRecords = jsonArray;
        int length = uidRecords.length();
        boolean firstRecord = false;

        for (int i = 0; i < length; ++i) {
            JSONObject actionOrFilter = PassportHelper.getJsonObjectAt(uidRecords, i);
            if (Intrinsics.areEqual(currentUid, PassportHelper.getJsonString(actionOrFilter, "key_uid"))) {
                firstRecord = true;
                break;
            }
        }

        if (firstRecord) {
            // A tracked user goes to replaceUid with its own uid as both the old and new value,
            // and no DiskCache entry is removed on this path.
            uidStore.replaceUid(uidRecords, currentUid, currentUid);
        } else if (uidRecords.length() < 3) {
            uidStore.putUidRecord(uidRecords, currentUid, (Integer) null);
        } else {
            int len = uidRecords.length();
            String oldestUid = "";
            long oldestTimestamp = 0L;
            // Finds the record with the smallest key_record_time. Index 0 seeds the search, so a
            // first time of 0 still counts, and ties keep the earlier record. Example: times 500,
            // 200, 200 pick the record at index 1.
            for (int i = 0; i < len; ++i) {
                JSONObject actionOrFilter = PassportHelper.getJsonObjectAt(uidRecords, i);
                long recordTime = PassportHelper.getJsonLong(actionOrFilter, "key_record_time");
                String recordUid = PassportHelper.getJsonString(actionOrFilter, "key_uid");
                if (i == 0 || recordTime < oldestTimestamp) {
                    Intrinsics.checkNotNullExpressionValue(recordUid, "recordUid");
                    oldestUid = recordUid;
                    oldestTimestamp = recordTime;
                }
            }
            DiskCache diskCache = DiskCache.getInstance(PassportApi.getAppContext());
            // An empty oldestUid skips the DiskCache removal, but replaceUid still runs with it.
            if (!TextUtils.isEmpty(oldestUid)) {
                diskCache.executor.execute(new RemoveKeyTask(diskCache, oldestUid));
            }
            uidStore.replaceUid(uidRecords, oldestUid, currentUid);
        }

        HashMap<String, String> userInfoMap = UserInfoMapper.toFieldMap(userInfo);
        Intrinsics.checkNotNullExpressionValue(userInfoMap, "userInfoMap");
        try {
            // Stores the user's fields as a JSON object string under this uid. A
            // NullPointerException from building or storing it is logged instead of propagated.
            PassportUtils.updateCache(currentUid, new JSONObject(userInfoMap).toString());
        } catch (NullPointerException e) {
            FingerPrintUtils.logException(e);
        }
    }
}
