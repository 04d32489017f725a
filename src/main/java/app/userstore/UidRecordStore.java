/*
 * Keeps a JSON array of uid records, each holding a uid and the time it was written, and saves the
 * whole array as a string in preferences after every write. replaceUid finds a record by uid and
 * overwrites it in place through putUidRecord.
 */
package app.userstore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.passport.helper.PassportHelper;
import fingerprint.core.FingerPrintUtils;
import kotlin.jvm.internal.Intrinsics;
import passport.runtime.PassportUtils;

public final class UidRecordStore {
    public final void putUidRecord(JSONArray records, String uid, Integer isLogin) {
        try {
            JSONObject json = new JSONObject();
            json.put("key_record_time", System.currentTimeMillis());
            json.put("key_uid", uid);
            if (isLogin != null) {
                // JSONArray.put with an index overwrites that slot, padding with nulls if it lies
                // past the end; a negative index throws JSONException, which is caught below, and
                // nothing is saved.
                records.put(isLogin, json);
            } else {
                records.put(json);
            }
            PassportUtils.putStringValue("key_record_time_and_uid", records.toString(), "com.velreren.passport.logout.cache");
        } catch (JSONException e) {
            FingerPrintUtils.logException(e);
        }
    }

    public final void replaceUid(JSONArray records, String oldUid, String newUid) {
        Integer uidIndex = null;
        int i = 0;
        int length = records.length();
        while (i < length) {
            // Stops at the first record whose key_uid equals oldUid, and areEqual treats two nulls
            // as equal. If none matches, the array and preferences are left unchanged.
            if (!Intrinsics.areEqual(oldUid, PassportHelper.getJsonString(PassportHelper.getJsonObjectAt(records, i), "key_uid"))) {
                i++;
            } else {
                uidIndex = i;
                break;
            }
        }
        if (uidIndex != null) {
            putUidRecord(records, newUid, uidIndex);
        }
    }
}
