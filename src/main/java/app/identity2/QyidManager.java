/*
 * Resolves the qyid identifier from a chain of sources and caches it in a process-wide singleton.
 * getQyid first returns the cached value. It then tries nodes JSON from IqidHelper's
 * "base_core_file" store, the same JSON read by ExternalIdStorage, plain values under two
 * IqidHelper keys, and an external text file, and falls back to DeviceId.getDeviceId last.
 * parseNodes and IdNodes convert between the JSON form and the four string fields. A value is
 * valid only when it is non-empty and not "0"; every caller shares the singleton's idNodes and its
 * lazily created storage.
 */
package app.identity2;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import device.id.DeviceId;
import app.ralravia.IqidHelper;

public class QyidManager {

    public IdNodes idNodes = new IdNodes();

    public ExternalIdStorage storage = null;

    private QyidManager() {
    }

    public static class InstanceHolder {

        /**
         * Created when InstanceHolder is first loaded, so all getQyid calls share this one idNodes
         * cache.
         */
        public static QyidManager instance = new QyidManager();
    }

    public static String getQyid(Context context) {
        IdNodes nodes;
        String qyid;
        QyidManager app = InstanceHolder.instance;

        // Fast path: once a valid qyid is cached, no store or file is read again.
        if (isValid(app.idNodes.qyid)) {
            return app.idNodes.qyid;
        }

        // parseNodes returns null for missing, malformed or qyid-less JSON, so one null check
        // covers all three cases.
        nodes = app.parseNodes(IqidHelper.getValue(context, "base_core_file", "qyid_nodes"));
        if (nodes == null || !isValid(nodes.qyid)) {
            // Created on first need and reused by the text-file fallback further down.
            if (app.storage == null) {
                app.storage = new ExternalIdStorage();
            }
            nodes = app.parseNodes(app.storage.readId(context, "qyid_nodes"));
            if (nodes == null || !isValid(nodes.qyid)) {
                nodes = null;
            }
        }

        if (nodes != null) {
            // Any valid qyid already cached is kept. The other three fields are always
            // overwritten from the parsed nodes.
            app.idNodes.qyid = isValid(app.idNodes.qyid) ? app.idNodes.qyid : nodes.qyid;
            app.idNodes.imei = nodes.imei;
            app.idNodes.macAddrMd5 = nodes.macAddrMd5;
            app.idNodes.openUdid = nodes.openUdid;

            if (isValid(app.idNodes.qyid)) {
                return app.idNodes.qyid;
            }
        }

        // Plain qyid values are consulted only after both JSON sources fail; a hit is cached in
        // memory but not written back.
        qyid = IqidHelper.getValue(context, "base_core_file", "qyid_v1");
        if (isValid(qyid)) {
            app.idNodes.qyid = qyid;

            return qyid;
        } else {
            qyid = IqidHelper.getValue(context, "default_sharePreference",
                    "QIYI_QIYIID");
            if (isValid(qyid)) {
                app.idNodes.qyid = qyid;

                return qyid;
            } else {
                if (app.storage == null) {
                    app.storage = new ExternalIdStorage();
                }
                // Only emptiness is checked here, so a stored "0" is cached and saved before the
                // final fallback replaces the in-memory value. A non-empty value is written back
                // as nodes JSON through both saveValue and saveValueCommit, so the first source
                // can find it on a later call.
                qyid = app.storage.readId(context, "qyid_v1.txt");
                if (!TextUtils.isEmpty(qyid)) {
                    app.idNodes.qyid = qyid;
                    String json = app.idNodes.toString();
                    IqidHelper.saveValue(context, "base_core_file", "qyid_nodes", json);
                    IqidHelper.saveValueCommit(context, "base_core_file", "qyid_nodes", json);
                } else {
                    qyid = "";
                }
            }
        }

        // fall back to a device-derived id when nothing usable was stored
        if (TextUtils.isEmpty(qyid) || TextUtils.equals(qyid, "0")) {
            // The device-derived id is cached but not saved through IqidHelper, and it is returned
            // without a validity check.
            app.idNodes.qyid = DeviceId.getDeviceId(context);
            qyid = app.idNodes.qyid;
        }

        return qyid;
    }

    public static boolean isValid(String value) {
        return !TextUtils.isEmpty(value) && !TextUtils.equals(value, "0");
    }

    /**
     * Returns null for invalid input, for unparseable JSON (after printing the stack trace), or
     * when the parsed qyid is invalid; for example {"qyid":"0"} and {"imei":"x"} both give null.
     */
    public final IdNodes parseNodes(String jsonStr) {
        IdNodes nodes = null;
        if (isValid(jsonStr)) {
            try {
                nodes = new IdNodes(new JSONObject(jsonStr));
                if (!isValid(nodes.qyid)) {
                    nodes = null;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return nodes;
    }

    public static class IdNodes {
        public String qyid = "";
        public String imei = "";
        public String macAddrMd5 = "";
        public String openUdid = "";

        public IdNodes() {
        }

        public IdNodes(JSONObject json) {
            // optString gives "" for a missing key, so absent fields become empty strings rather
            // than null.
            qyid = json.optString("qyid");
            imei = json.optString("imei");
            macAddrMd5 = json.optString("macAddrMd5");
            openUdid = json.optString("openUdid");
        }

        @Override
        public String toString() {
            // Uses the same four keys that the JSON constructor reads, so this output parses back
            // through parseNodes.
            JSONObject json = new JSONObject();
            try {
                json.put("qyid", qyid);
                json.put("imei", imei);
                json.put("macAddrMd5", macAddrMd5);
                json.put("openUdid", openUdid);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json.toString();
        }
    }
}
