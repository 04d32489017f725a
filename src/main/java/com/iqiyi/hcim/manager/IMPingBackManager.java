/*
 * Builds IM statistics records (pingbacks) for login, message and cloud push events and queues
 * them on the SDK executor, where each record is extended with device, user and network fields and
 * logged. The public add*PingBack methods fill a PingbackInfo and all funnel into
 * addIMPingBackInfo. That method rejects out-of-range elapsed times and, on the executor, merges
 * consecutive login failures with the same error code into one record kept in preferences. The
 * merged record is released as a single averaged record when a login succeeds or fails with a
 * different code. init must run first: without the executor nothing is queued, and without the
 * user id, unique id and client version nothing is assembled.
 */
package com.iqiyi.hcim.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.NumUtils;
import com.iqiyi.hcim.utils.StandardTimeUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class IMPingBackManager {

    /**
     * Single shared instance returned by getInstance, so the fields set by init apply
     * process-wide.
     */
    public static final IMPingBackManager INSTANCE = new IMPingBackManager();

    /**
     * Device id read from HCConfig in init; sendSinglePingback skips every record while this,
     * clientVersion or userId is empty.
     */
    public String uniqueId;

    public String clientVersion;

    public String userId;

    /**
     * SDK executor captured in init; addIMPingBackInfo queues work on it and drops records without
     * notice while it is null.
     */
    public ExecutorService executor;

    public static IMPingBackManager getInstance() {
        return INSTANCE;
    }

    /**
     * Event codes stored in PingbackInfo.code and written as field "a"; only the two login codes
     * drive failure aggregation.
     */
    public static final int LOGIN_SUCCESS = 107;
    public static final int LOGIN_FAILURE = 108;
    @Deprecated
    public static final int MESSAGE_SEND = 100;
    @Deprecated
    public static final int MESSAGE_SEND_SUCCESS = 101;
    @Deprecated
    public static final int MESSAGE_SEND_FAILURE = 102;
    @Deprecated
    public static final int MESSAGE_RECEIVED = 103;
    public static final int MESSAGE_CLOUD_UPLOAD_SUCCESS = 105;
    public static final int MESSAGE_CLOUD_UPLOAD_FAILURE = 106;

    public static final int MSG_FAILS = 111;
    public static final int MSG_FAILS_NO_NETWORK = 112;

    // http send message
    public static final int MESSAGE_SENT_HTTP = 110;

    // keep alive
    public static final int MESSAGE_SENT_KEEP_ALIVE = 109;

    public static final int PUSH_MESSAGE_SEND_SUCCESS = 113;
    public static final int PUSH_MESSAGE_SEND_FAILURE = 114;

    public static final int MESSAGE_SEND_EXCEPTION = 116;

    public static final int MESSAGE_SEND_EXCEPTION_OTHER = 117;

    /**
     * Exceptions are logged and swallowed, so fields after the failing step keep their previous
     * values and later records may be dropped or skipped.
     */
    public void init(String userId) {
        try {
            HCConfig config = HCSDK.INSTANCE.getConfig();
            executor = HCSDK.INSTANCE.getExecutor();
            this.userId = userId;
            uniqueId = config.getUniqueId();
            clientVersion = config.getClientVersion();
            L.d("IMPingBackManager Init");
        } catch (Exception e) {
            L.d("IMPingBackManager Init error: " + e.getMessage());
        }
    }

    /**
     * Login records go through aggregation, so a failure may be held back and counted rather than
     * sent; errorMessage travels as params and extraTag is appended to the business name when
     * assembled.
     */
    public void addLoginPingBack(boolean isSuccess, long timeCast, String errorCodem, String errorMessage, String extraTag) {
        PingbackInfo pingbackInfo = new PingbackInfo();
        pingbackInfo.code = isSuccess ? LOGIN_SUCCESS : LOGIN_FAILURE;
        pingbackInfo.elapsed = timeCast;
        pingbackInfo.errorCode = errorCodem;
        pingbackInfo.params = errorMessage;
        pingbackInfo.extraTag = extraTag;
        addIMPingBackInfo(pingbackInfo);
    }

    /**
     * status becomes 1 or 0 from isSuccess and errorMessage is carried in params; any throwable
     * from building or queuing is logged instead of reaching the caller.
     */
    public void addMessagePingBack(int flag, String messageType, String messageId, boolean isSuccess, long timeCost, String errorCode, String errorMessage) {
        try {
            PingbackInfo pingbackInfo = new PingbackInfo();
            pingbackInfo.code = flag;
            pingbackInfo.msg = messageType;
            pingbackInfo.messageId = messageId;
            pingbackInfo.status = isSuccess ? 1 : 0;
            pingbackInfo.elapsed = timeCost;
            pingbackInfo.errorCode = errorCode;
            pingbackInfo.params = errorMessage;

            addIMPingBackInfo(pingbackInfo);
        } catch (Throwable t) {
            L.e("IMPingBackManager addMessagePingBack", t);
        }
    }

    /**
     * messageId is fixed to "cp" and the real message id goes into params, so it is serialized as
     * "ps" rather than "i".
     */
    public void addCloudPushPingBack(int flag, String messageId) {
        PingbackInfo pingbackInfo = new PingbackInfo();
        pingbackInfo.code = flag;
        pingbackInfo.messageId = "cp";
        pingbackInfo.params = messageId;
        addIMPingBackInfo(pingbackInfo);
    }

    /**
     * messageType is stored in messageId and startTime becomes firstTime, serialized as "fs".
     */
    @Deprecated
    public void addCloudUploadPingBack(int flag, String messageType, long timeCost, long startTime) {
        PingbackInfo pingbackInfo = new PingbackInfo();
        pingbackInfo.code = flag;
        pingbackInfo.messageId = messageType;
        pingbackInfo.elapsed = timeCost;
        pingbackInfo.firstTime = startTime;
        addIMPingBackInfo(pingbackInfo);
    }

    public void checkIMPingBackLog() {
    }

    /**
     * Validation runs on the caller's thread; reading and writing the stored record and the merge
     * decision all run later on the executor.
     */
    public void addIMPingBackInfo(final PingbackInfo pingbackInfo) {
        // -1 means elapsed was never set and passes; any other negative value rejects the record,
        // and so does anything above 30000 ms, e.g. 45000.
        if (pingbackInfo.elapsed != -1 && pingbackInfo.elapsed < 0) {
            L.e("IMPingBackManager addIMPingBackInfo error, elapsed < 0: " + pingbackInfo.elapsed);
            return;
        }
        if (pingbackInfo.elapsed > TimeUnit.SECONDS.toMillis(30)) {
            L.e("IMPingBackManager addIMPingBackInfo error, elapsed > 30s: " + pingbackInfo.elapsed);
            return;
        }

        try {
            if (executor != null) {
                executor.execute(new Runnable() {

                    @Override
                    public void run() {
                        // The stored record is null when preferences are empty or unparseable; an
                        // empty PingbackInfo with code 0 then means nothing has been collected.
                        Context context = HCSDK.INSTANCE.getSDKContext();
                        PingbackInfo store = getStorePingback(context);
                        if (store == null) {
                            store = new PingbackInfo();
                        }
                        // Collecting replaces the stored record with the new failure, its count
                        // and running elapsed total bumped, and sends nothing. Example: failures
                        // with code E1 taking 100, 200 and 300 ms leave count 3 and
                        // accumulatedElapsed 600.
                        if (shouldCollect(store, pingbackInfo)) {
                            L.d("IMPingBackManager addIMPingBackInfo, collect: " + PingbackInfo.toLogString(store));
                            pingbackInfo.count = store.count + 1;
                            pingbackInfo.accumulatedElapsed = store.accumulatedElapsed + pingbackInfo.elapsed;
                            HCPrefUtils.setBadPingback(context, PingbackInfo.toJson(pingbackInfo).toString());
                            return;
                        } else if (shouldDeliverCollection(store, pingbackInfo)) {
                            L.d("IMPingBackManager addIMPingBackInfo, deliver: " + PingbackInfo.toLogString(store));
                            store.elapsed = store.accumulatedElapsed / store.count;
                            sendSinglePingback(store);
                            HCPrefUtils.setBadPingback(context, "");
                        }
                        // Reached for every record not collected, including a login failure whose
                        // code differs from the stored one, which is sent directly instead of
                        // starting a new collection.
                        sendSinglePingback(pingbackInfo);
                    }
                });
            }
        } catch (Throwable t) {
            L.e("IMPingBackManager addIMPingBackInfo", t);
        }
    }

    /**
     * Records with code 0 are skipped; otherwise the record's JSON is extended with identity,
     * device, network and time fields and logged.
     */
    private void sendSinglePingback(PingbackInfo pingbackInfo) {
        if (pingbackInfo.code != 0 && !TextUtils.isEmpty(uniqueId) && !TextUtils.isEmpty(clientVersion) && !TextUtils.isEmpty(userId)) {
            try {
                String business = HCSDK.INSTANCE.getConfig().getBusiness();
                // A non-empty extraTag is joined with a hyphen, e.g. business "im" and tag "retry"
                // give "im-retry".
                if (!TextUtils.isEmpty(pingbackInfo.extraTag)) {
                    business += "-" + pingbackInfo.extraTag;
                }

                JSONObject json = PingbackInfo.toJson(pingbackInfo);
                json.put("du", uniqueId);
                json.put("v", clientVersion);
                json.put("pu", userId);
                json.put("pf", "android");
                json.put("dev", Build.MODEL);
                json.put("bd", Build.BRAND);
                json.put("kv", "v4.1.25");
                json.put("b", business);
                json.put("local_ip", HCTools.getIp(HCSDK.INSTANCE.getSDKContext()));
                json.put("ov", Build.VERSION.SDK_INT);
                json.put("n", HCTools.getNetworkStatus(HCSDK.INSTANCE.getSDKContext()));
                // Standard time in whole seconds, e.g. 1500 ms becomes 1.
                json.put("d", TimeUnit.MILLISECONDS.toSeconds(StandardTimeUtils.getStandardTime()));
                // do not send ae
                json.remove("ae");
                L.d("IMPingBackManager sendSinglePingback, ignore -> " + PingbackInfo.toLogString(pingbackInfo));
            } catch (Exception e) {
                L.e("IMPingBackManager sendSinglePingback", e);
            }
        }
    }

    /**
     * Returns null when the preference is empty, when its JSON fails to parse, or when fromJson
     * finds code "a" missing or 0.
     */
    private PingbackInfo getStorePingback(Context context) {
        PingbackInfo pingback = null;
        try {
            String storePingback = HCPrefUtils.getBadPingback(context);
            if (!TextUtils.isEmpty(storePingback)) {
                JSONObject json = new JSONObject(storePingback);
                pingback = PingbackInfo.fromJson(json);
            }
        } catch (JSONException e) {
            L.w(e);
        }
        return pingback;
    }

    /**
     * True only when a record is stored and the new one is a login success, or a login failure
     * with a different error code; TextUtils.equals treats two null codes as equal.
     */
    private boolean shouldDeliverCollection(PingbackInfo storePingback, PingbackInfo actualPingback) {
        return storePingback.code != 0 &&
                (actualPingback.code == LOGIN_SUCCESS ||
                        (actualPingback.code == LOGIN_FAILURE && !TextUtils.equals(actualPingback.errorCode, storePingback.errorCode)));
    }

    /**
     * With nothing stored, any login failure starts a collection; otherwise only a login failure
     * whose error code equals the stored one extends it.
     */
    private boolean shouldCollect(PingbackInfo storePingback, PingbackInfo actualPingback) {
        if (storePingback.code == 0) {
            return actualPingback.code == LOGIN_FAILURE;
        } else {
            return actualPingback.code == LOGIN_FAILURE && TextUtils.equals(actualPingback.errorCode, storePingback.errorCode);
        }
    }

    /**
     * Mutable record serialized with short keys; -1 in status, elapsed and firstTime means unset
     * and keeps that field out of the JSON.
     */
    public static class PingbackInfo {
        public int code;
        public String msg;
        public String messageId;
        public int status = -1;
        public long elapsed = -1;
        public String errorCode;
        public long firstTime = -1;
        public String params;
        public long count;
        public long accumulatedElapsed;
        public String extraTag;

        /**
         * Numbers are written as strings and empty or unset fields are omitted; elapsed is written
         * only when positive, so 0 is dropped as well. A null argument throws
         * NullPointerException.
         */
        public static JSONObject toJson(PingbackInfo pingbackInfo) {
            if (pingbackInfo == null) {
                throw new NullPointerException("pingback info json failed");
            }
            JSONObject json = new JSONObject();
            try {
                json.put("a", String.valueOf(pingbackInfo.code));
                if (!TextUtils.isEmpty(pingbackInfo.msg)) {
                    json.put("m", pingbackInfo.msg);
                }
                if (!TextUtils.isEmpty(pingbackInfo.messageId)) {
                    json.put("i", pingbackInfo.messageId);
                }
                if (!TextUtils.isEmpty(pingbackInfo.params)) {
                    json.put("ps", pingbackInfo.params);
                }
                if (!TextUtils.isEmpty(pingbackInfo.errorCode)) {
                    json.put("ec", pingbackInfo.errorCode);
                }
                if (pingbackInfo.status != -1) {
                    json.put("s", String.valueOf(pingbackInfo.status));
                }
                if (pingbackInfo.elapsed > 0) {
                    json.put("e", String.valueOf(pingbackInfo.elapsed));
                }
                if (pingbackInfo.firstTime != -1) {
                    json.put("fs", String.valueOf(pingbackInfo.firstTime));
                }
                if (pingbackInfo.count != 0) {
                    json.put("ct", String.valueOf(pingbackInfo.count));
                }
                if (pingbackInfo.accumulatedElapsed != 0) {
                    json.put("ae", String.valueOf(pingbackInfo.accumulatedElapsed));
                }
            } catch (JSONException e) {
                L.w(e);
            }
            return json;
        }

        /**
         * Returns null when "a" is absent or 0 (optInt also parses the string form toJson writes);
         * otherwise copies back each key present, parsing numbers through NumUtils.
         */
        public static PingbackInfo fromJson(JSONObject json) {
            PingbackInfo pingbackInfo = null;
            int code = json.optInt("a");
            if (code != 0) {
                pingbackInfo = new PingbackInfo();
                pingbackInfo.code = code;
                if (json.has("m")) {
                    pingbackInfo.msg = json.optString("m");
                }
                if (json.has("i")) {
                    pingbackInfo.messageId = json.optString("i");
                }
                if (json.has("ps")) {
                    pingbackInfo.params = json.optString("ps");
                }
                if (json.has("s")) {
                    pingbackInfo.status = NumUtils.parseInteger(json.optString("s"));
                }
                if (json.has("ec")) {
                    pingbackInfo.errorCode = json.optString("ec");
                }
                if (json.has("e")) {
                    pingbackInfo.elapsed = NumUtils.parseLong(json.optString("e"));
                }
                if (json.has("fs")) {
                    pingbackInfo.firstTime = NumUtils.parseLong(json.optString("fs"));
                }
                if (json.has("ct")) {
                    pingbackInfo.count = NumUtils.parseLong(json.optString("ct"));
                }
                if (json.has("ae")) {
                    pingbackInfo.accumulatedElapsed = NumUtils.parseLong(json.optString("ae"));
                }
            }
            return  pingbackInfo;
        }

        /**
         * Compact form code, count and error code, e.g. "[108] * 3 --- E1".
         */
        public static String toLogString(PingbackInfo pingbackInfo) {
            return String.format("[%s] * %s --- %s", pingbackInfo.code, pingbackInfo.count, pingbackInfo.errorCode);
        }
    }

}
