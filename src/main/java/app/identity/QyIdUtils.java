/*
 * Resolves the device id in getQiyiId. It returns a fake id when the privacy policy is off.
 * Otherwise it tries the memory cache, then a one-time refresh through DeviceId when
 * DeviceId.shouldRefresh says so, then the "qyid_v1" preference, then the "QIYI_QIYIID"
 * preference, and finally a fetch from DeviceId. fetchQiyiId stores any usable id through
 * saveQiyiId, which fills both cachedId and "qyid_v1". getQiyiId is synchronized, so the refresh
 * and the cache fill run for one caller at a time.
 */
package app.identity;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import core.util.StringUtils;
import device.id.DeviceId;
import device.id.fake.FakeIdGenerator;
import log.core.DebugLog2;
import org.velreren.context.QyContext;
import prefs.PrefsStore;
import privacy.api.PrivacyApi;
import fingerprint.core.FingerPrintUtils;

public class QyIdUtils {
    public static String cachedId = "";
    /**
     * Set only after a refresh produces a usable id, so a failed refresh is tried again on the
     * next cache miss.
     */
    public static boolean migrationDone;

    /**
     * The fetched value is returned even when it is empty or "0". Only a value that is neither is
     * saved.
     */
    public static String fetchQiyiId(Context context, String oldQyid) {
        String newQyid = DeviceId.getDeviceId(context);
        DebugLog2.verboseArgs("QyContext_QyIdUtils", "getQiyiId: use iqsdk biqid: ", newQyid);
        if (!StringUtils.isEmpty(newQyid) && !TextUtils.equals("0", newQyid)) {
            QyIdUtils.saveQiyiId(context, newQyid);
            DebugLog2.verboseArgs("QyContext_QyIdUtils", "saveQiyiId: ", newQyid);
        }
        return newQyid;
    }

    public static void saveQiyiId(Context context, String str) {
        if (!StringUtils.isEmpty(str) && !TextUtils.equals("0", str)) {
            cachedId = str;
            PrefsStore.put(context, "qyid_v1", str);
        }
    }

    public synchronized static String getQiyiId(Context context) {
        if (!PrivacyApi.isPolicyEnabled()) {
            String fakeQyid = FakeIdGenerator.getFakeId(context);
            DebugLog2.errorArgs("QyContext_QyIdUtils", "getQiyiId:from fakeQyid: ", fakeQyid);
            return fakeQyid;
        }

        String biqid = cachedId;
        if (!TextUtils.isEmpty(biqid)) {
            DebugLog2.verboseArgs("QyContext_QyIdUtils", "getQiyiId:from memory: ", biqid);
            return biqid;
        }
        if (!migrationDone && DeviceId.shouldRefresh(context)) {
            //save to pre_u and refresh qyid_v1
            String oldQyid = PrefsStore.get(context, "qyid_v1");
            // The previous id is copied to "pre_u" before the refresh overwrites "qyid_v1".
            PrefsStore.put(context, "pre_u", oldQyid);

            String newQyid = QyIdUtils.fetchQiyiId(context, "");

            if (DebugLog2.enabled) {
                DebugLog2.warnArgs("QyContext_QyIdUtils",
                        "getQiyiId: generate newQyid: ", newQyid, " ; oldQyid: ",
                        oldQyid);
            }

            if (!TextUtils.isEmpty(newQyid) && !TextUtils.equals("0", newQyid)) {
                migrationDone = true;
                HashMap<String, String> event_params = new HashMap<>();
                event_params.put("newQyid", newQyid);
                event_params.put("oldQyid", oldQyid);
                event_params.put("process", QyContext.getProcessName(QyContext.getAppContext()));
                // "repeat" is "1" when the refreshed id equals the previous one.
                event_params.put("repeat", newQyid.equals(oldQyid) ? "1" : "0");
                // saveQiyiId has already put the refreshed id in cachedId, so later calls return
                // from memory.
                return newQyid;
            }
        }

        biqid = PrefsStore.get(context, "qyid_v1");
        if (!TextUtils.isEmpty(biqid) && !TextUtils.equals("0", biqid)) {
            DebugLog2.verboseArgs("QyContext_QyIdUtils", "getQiyiId:from new sp file: ", biqid);
            cachedId = biqid;
            return biqid;
        }

        // fall back to the id kept under the old preference key
        String oldQiyiId = FingerPrintUtils.getStringPref(context, "QIYI_QIYIID",
                "");
        // The id from this preference is cached in memory only and is not copied to "qyid_v1".
        if (!TextUtils.isEmpty(oldQiyiId) && !TextUtils.equals("0", oldQiyiId)) {
            DebugLog2.verboseArgs("QyContext_QyIdUtils", "getQiyiId:from old sp file: ", oldQiyiId);
            cachedId = oldQiyiId;
            return oldQiyiId;
        }

        // nothing stored yet: fetch a new id
        String newQyIdBySdk = fetchQiyiId(context, oldQiyiId);
        return newQyIdBySdk;
    }
}
