/*
 * Uploads a device push token to a push registration service and retries once on failure.
 * registerDeviceToken checks its input and, under lock, either records the token and notification
 * switch in shared preferences or, when forced, resets the stored upload time. It then calls
 * buildUploadUrl, which reads the config held by app.push.PushTaskManager, fills the query
 * parameters and signs them through addSign. The request goes asynchronously through the shared
 * httpClient. A transport failure, a non-success code or an unparsable body posts a TokenRetryTask
 * with the same URL to the main looper five minutes later.
 */
package app.push.register;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.helpers.Helpers;
import app.login.finger.FingerLoginHelper;
import app.push.HexUtils;
import app.push.PushHttpClient;
import app.push.PushStringUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import androidx.core.app.NotificationManagerCompat;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 推送 token 上报管理
 */
public class PushTaskManager {
    /**
     * Guards the preference updates and URL building in registerDeviceToken, so concurrent
     * registrations cannot interleave their changes to stored values and config.quid.
     */
    public static final Object lock = new Object();

    /**
     * Shared with TokenRetryTask, which reads this field when it runs, so replacing it affects
     * retries already scheduled.
     */
    public static PushHttpClient httpClient = new PushHttpClient();

    /**
     * Set by buildUploadUrl and cleared by a forced registration; when true at response time, a
     * success stores lastUploadTokenDate in epoch seconds.
     */
    public static boolean isTokenUploaded = false;
    /**
     * Holds the force argument of the most recent call, so a later call can change it before an
     * earlier response arrives.
     */
    public static boolean forceRegister = false;

    /**
     * Selects the debug endpoint in buildUploadUrl; it is not assigned in this class, so it stays
     * false unless set elsewhere.
     */
    public static boolean isDebug;

    /**
     * 构建token上报的url
     */
    public static String buildUploadUrl(Context context, String fcmtoken, String pushapp) {
        // Without a config no URL can be built; the empty result makes registerDeviceToken log and
        // stop before any request.
        PushConfig pushConfig = app.push.PushTaskManager.config;
        if (pushConfig == null) {
            Log.e("PushTaskManager", "pushParams is null");
            return  "";
        }

        StringBuffer url = new StringBuffer(isDebug ? "http://10.49.23.50/mbdpushservice/api/v2/device/upload.action?" : "https://push-service.example/mbdpushservice/api/v2/device/upload.action?");
        url.append("");
        // The forced path in registerDeviceToken clears this just before calling here. After any
        // successful build it is therefore true, so a success response normally takes the branch
        // that records the upload time.
        isTokenUploaded = true;

        // sys_msg_sw reports 1 when the app may show notifications and 0 otherwise.
        int sysOn = NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
        String ua = Build.MODEL;


        Map<String, String> map = new HashMap<>();
        String quid = "";
        // Only for push_app "1" the decoded token doubles as quid and is saved into the config;
        // other values reuse the saved quid, or "" when none is stored.
        if ("1".equals(pushapp)) {
            quid = PushStringUtils.decodeUrl(PushStringUtils.orDefault(fcmtoken, ""));
        }
        if (!TextUtils.isEmpty(quid)){
            pushConfig.quid = quid;
        }else{
            quid = pushConfig.quid;
            if (TextUtils.isEmpty(quid)){
                quid = "";
            }
        }
        map.put("key", PushStringUtils.orDefault(null, ""));
        map.put("app_id", String.valueOf(pushConfig.appId));
        map.put("qyid", pushConfig.qyid);
        map.put("platform", String.valueOf(pushConfig.platform));
        map.put("clientId", PushStringUtils.intOrDefault(0, ""));
        // The signed map holds the decoded token, os_v and ua, while the URL below appends them
        // undecoded, so the signature covers the decoded forms.
        map.put("token", PushStringUtils.decodeUrl(PushStringUtils.orDefault(fcmtoken, "")));
        map.put("uid", PushStringUtils.orDefault(pushConfig.uid, ""));
        map.put("version", pushConfig.version);
        map.put("os_v", PushStringUtils.decodeUrl(Build.VERSION.RELEASE));
        map.put("os_lan", PushStringUtils.orDefault(pushConfig.osLang, ""));
        map.put("region_sw", String.valueOf(pushConfig.regionSw));
        map.put("msg_sw", String.valueOf(pushConfig.msgSw));
        map.put("pp_msg_sw", PushStringUtils.orDefault(pushConfig.ppMsgSw, ""));
        map.put("sys_msg_sw", String.valueOf(sysOn));
        map.put("quid", quid);
        map.put("dual_channel_sw",String.valueOf(app.push.PushTaskManager.pushType));
        map.put("push_app",PushStringUtils.orDefault(pushapp,""));
        map.put("ua",PushStringUtils.decodeUrl(PushStringUtils.orDefault(ua,"")));

        // The signature is computed from the same keys the URL carries. addSign sorts them, so the
        // append order below does not affect it.
        String sign = PushTaskManager.addSign(map, pushConfig.signKey);

        StringBuffer sb = url.append("key=").append(PushStringUtils.orDefault(null, ""))
                .append("&").append("app_id").append("=").append(pushConfig.appId)
                .append("&").append("qyid").append("=").append(pushConfig.qyid)
                .append("&").append("platform").append("=").append(pushConfig.platform)
                .append("&").append("clientId").append("=").append(PushStringUtils.intOrDefault(0, ""))
                .append("&").append("token").append("=").append(PushStringUtils.orDefault(fcmtoken, ""))
                .append("&").append("uid").append("=").append(PushStringUtils.orDefault(pushConfig.uid, ""))
                .append("&").append("version").append("=").append(pushConfig.version)
                .append("&").append("os_v").append("=").append(Build.VERSION.RELEASE)
                .append("&").append("os_lan").append("=").append(PushStringUtils.orDefault(pushConfig.osLang, ""))
                .append("&").append("region_sw").append("=").append(pushConfig.regionSw)
                .append("&").append("msg_sw").append("=").append(pushConfig.msgSw)
                .append("&").append("pp_msg_sw").append("=").append(PushStringUtils.orDefault(pushConfig.ppMsgSw, ""))
                .append("&").append("sys_msg_sw").append("=").append(sysOn)
                .append("&").append("quid").append("=").append(quid)
                .append("&").append("dual_channel_sw").append("=").append(app.push.PushTaskManager.pushType)
                .append("&").append("push_app").append("=").append(PushStringUtils.orDefault(pushapp,""))
                .append("&").append("ua").append("=").append(PushStringUtils.orDefault(ua,""))
                .append("&").append("sign").append("=").append(sign);
        // The logged URL includes the sign value.
        push.log2.PushLogger.logDebug("PushMsgRegisterDeviceToken", "https url: ", sb.toString());
        return sb.toString();
    }

    /**
     * Returns without any side effect when the token or key is null or empty; all other work
     * depends on both being present.
     */
    public static void registerDeviceToken(final Context context, final String key, final String fcmtoken, final boolean force,String pushapp) {
        if (fcmtoken == null || fcmtoken.isEmpty() || key == null || key.isEmpty()) {
            return;
        }

        // Written outside the lock and read later by the callbacks of this and earlier requests.
        forceRegister = force;

        final String uploadUrl;
        synchronized (lock) {
            if (!force) {
                if (key.equals("key_iqiyi_push_uuid")) {
                    FingerLoginHelper.removeSpString(context, key, "");
                } else {
                    FingerLoginHelper.removeSpString(context, key, "");
                }

                long now = System.currentTimeMillis() / 1000;
                long lastUploadTokenDate = FingerLoginHelper.getSharedPrefs(context).getLong("lastUploadTokenDate", 0);
                int iOldOnOff = FingerLoginHelper.getSharedPrefs(context).getInt("key_sys_switch", 0);
                int iNewOnOff = NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
                // The non-forced path stores the token under key and the current notification
                // switch (1 or 0) under key_sys_switch; commit writes synchronously.
                FingerLoginHelper.putSpString(context, key, fcmtoken);
                FingerLoginHelper.getSharedPrefs(context).edit().putInt("key_sys_switch", iNewOnOff).commit();
            } else {
                // A forced upload zeroes the stored upload time and clears the uploaded flag
                // before building, so the new request starts from a reset state.
                FingerLoginHelper.putSpLong(context, "lastUploadTokenDate", 0);
                isTokenUploaded = false;
            }
            if (!fcmtoken.isEmpty()) {
                // Built inside the lock because buildUploadUrl changes config.quid and
                // isTokenUploaded.
                uploadUrl = buildUploadUrl(context, fcmtoken, pushapp);
                if (uploadUrl == null || TextUtils.isEmpty(uploadUrl)) {
                    Log.e("PushTaskManager", "build request url fail ");
                    return;
                }
            } else {
                Log.e("PushTaskManager", "token is null or empty! ");
                return;
            }
        }

        PushHttpClient client = httpClient;
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("PushTaskManager", "onErrorResponse when register device token");
                // 300000 ms is five minutes. The retry resends the exact signed URL, so its
                // parameters and sign stay those of this attempt.
                new Handler(Looper.getMainLooper()).postDelayed(new TokenRetryTask(context, uploadUrl), 300000);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                // The body can be read only once; it is kept in a local for logging and parsing.
                String body = response.body().string();
                StringBuilder stringBuilder;
                Log.i("PushTaskManager", "onResponse code = " + code);
                Log.i("PushTaskManager", "onResponse body = " + body);
                try {
                    String resultCode = new JSONObject(body).optString("code");
                    // Success depends only on the JSON code "A00000"; the HTTP status is just
                    // logged. A missing code yields "" from optString and leads to a retry.
                    if (resultCode.equals("A00000")) {
                        Log.i("PushTaskManager", "register device token success!");
                        if (PushTaskManager.isTokenUploaded) {
                            FingerLoginHelper.putSpLong(context, "lastUploadTokenDate", System.currentTimeMillis() / 1000);
                        } else if (!PushTaskManager.forceRegister) {
                            PushTaskManager.isTokenUploaded = true;
                        }
                    } else {
                        stringBuilder = new StringBuilder();
                        stringBuilder.append("register device token return ");
                        stringBuilder.append(code);
                        Log.e("PushTaskManager", stringBuilder.toString());
                        new Handler(Looper.getMainLooper()).postDelayed(new TokenRetryTask(context, uploadUrl), 300000);
                    }
                } catch (Exception e) {
                    // A body that is not JSON also schedules a retry.
                    Log.e("PushTaskManager", "parse response fail when register device token", e);
                    new Handler(Looper.getMainLooper()).postDelayed(new TokenRetryTask(context, uploadUrl), 300000);
                }
            }
        };
        if (client == null) {
            throw null;
        }
        try {
            // An exception thrown synchronously by request is only printed, and no retry is
            // scheduled for it.
            client.request(uploadUrl, callback);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 参数按键升序拼接为 key=value| 形式，末尾追加密钥，取其 MD5 的十六进制串作为签名
     */
    public static String addSign(Map<String, String> map, String appSecret) {
        // TreeMap orders keys by natural String order and drops any existing sign entry. For
        // example, {b=2, a=1} with secret s hashes "a=1|b=2|s", and null values become "".
        TreeMap<String, String> sortedMap = new TreeMap<>(map);
        sortedMap.remove("sign");
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : sortedMap.keySet()) {
            String val = sortedMap.get(key);
            stringBuilder.append(key).append("=").append(PushStringUtils.orDefault(val, ""))
                    .append("|");
        }
        // 只记录不含密钥的部分
        push.log2.PushLogger.logDebug("PushMsgRegisterDeviceToken", Helpers.concatTwo("input ", stringBuilder.toString()));
        stringBuilder.append(appSecret);

        String signContent = stringBuilder.toString();
        String signResult = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // Hashes the UTF-8 bytes, so non-ASCII values sign the same way on every device.
            digest.update(signContent.getBytes("UTF-8"));
            byte[] bytes = digest.digest();
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Each byte gives two hex digits, high nibble first; the & 0xf masks sign
                // extension, so byte -1 maps to indices 15 and 15. The 16 MD5 bytes give 32
                // characters.
                hex.append(HexUtils.HEX_DIGITS[b >> 4 & 0xf]);
                hex.append(HexUtils.HEX_DIGITS[b & 0xf]);
            }
            signResult = hex.toString();
        } catch (Exception e) {
        }
        // If hashing throws, the exception is swallowed and the sign stays "", which is still
        // appended to the URL.
        push.log2.PushLogger.logDebug("PushMsgRegisterDeviceToken", Helpers.concatTwo("sign is ", signResult));
        return signResult;
    }
}
