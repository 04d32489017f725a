/*
 * Asks a negotiation server which push app this device should use, then starts the matching
 * channels. run derives a device push-type code from ROM checks, signs the query parameters with
 * signKey, and enqueues a GET on a new OkHttp client. The response handler reads push_app and
 * dual_channel from the JSON data object, using defaults when either can't be read. It fills the
 * static PushTaskManager.pushTypes and pushType, then gives the list to KPushManager and starts
 * it. PushTaskManager.init must already have run, because the handler reads its config and
 * appContext.
 */
package app.push;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.helpers.Helpers;
import app.login.finger.FingerLoginHelper;
import app.push.core.KPushManager;
import app.push.register.PushRegisterUtils;

import push.callback.PushCallback;

import com.heytap.mcssdk.PushManager;
import com.iqiyi.pushservice.PushType;
import com.vivo.push.PushClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

public final class PushAppNegotiator implements Runnable {
    public final String appId;
    public final String appVersion;
    public final Context context;
    public final String fallbackPushApp;
    public final PushCallback listener;
    public final String qyid;
    public final String signKey;

    public PushAppNegotiator(Context context, String appId, String qyid, String appVersion, String signKey, String fallbackPushApp, PushCallback pushCallback) {
        this.context = context;
        this.appId = appId;
        this.qyid = qyid;
        this.appVersion = appVersion;
        this.signKey = signKey;
        this.fallbackPushApp = fallbackPushApp;
        this.listener = pushCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        String brand = Build.BRAND;
        Context context2 = this.context;
        // The checks run in a fixed order and the first match wins: 8 if isHmsSupported, else 4 if
        // isMiuiRom, else 16 if PushManager.isSupportPush, else 64 if the PushClient instance
        // supports push, else 2. A device passing both of the first two checks therefore sends 8.
        String valueOf = String.valueOf(PushRomUtils.isHmsSupported(context2) ? 8 : PushRomUtils.isMiuiRom(context2) ? 4 : PushManager.isSupportPush(context2) ? 16 : PushClient.getInstance(context2).isSupport() ? 64 : 2);
        String model = Build.MODEL;
        // The map holds the same parameters as the URL below and is used only to compute the
        // signature, which goes last in the query as sign.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("appId", this.appId);
        hashMap.put("pushType", valueOf);
        hashMap.put("brand", brand);
        hashMap.put("qyid", this.qyid);
        hashMap.put("extraPushApp", "1");
        // The model goes through PushStringUtils.decodeUrl both here and in the URL, so the signed
        // value and the sent value match.
        hashMap.put("ua", PushStringUtils.decodeUrl(model));
        hashMap.put("appVersion", this.appVersion);
        hashMap.put("platform", String.valueOf(PushTaskManager.config.platform));
        String signParams = PushRegisterUtils.addSign(hashMap, this.signKey);
        // debugMode, set by PushTaskManager.init, selects which endpoint is used.
        StringBuilder sb = new StringBuilder(PushTaskManager.debugMode ? "http://10.49.23.50/channel-neg-mobile/api/v1/channel/pushApp" : "https://cs.portal.example/channel-neg-mobile/api/v1/channel/pushApp");
        Helpers.appendThreeStrings(sb, "?", "appId", "=");
        Helpers.appendFourStrings(sb, this.appId, "&", "pushType", "=");
        Helpers.appendFourStrings(sb, valueOf, "&", "brand", "=");
        Helpers.appendFourStrings(sb, brand, "&", "qyid", "=");
        Helpers.appendFourStrings(sb, this.qyid, "&", "extraPushApp", "=");
        Helpers.appendFourStrings(sb, "1", "&", "ua", "=");
        sb.append(PushStringUtils.decodeUrl(model));
        sb.append("&");
        sb.append("appVersion");
        sb.append("=");
        Helpers.appendFourStrings(sb, this.appVersion, "&", "platform", "=");
        sb.append(PushTaskManager.config.platform);
        sb.append("&");
        sb.append("sign");
        sb.append("=");
        sb.append(signParams);
        // The call is asynchronous: run returns at once, and the callback runs later on an OkHttp
        // thread.
        OkHttpClient httpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(sb.toString());
        httpClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override // d0.g
            public void onFailure(okhttp3.Call call, IOException iOException) {
                // A network failure is only printed; no channel is started.
                iOException.printStackTrace();
            }

            @Override // d0.g
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                int pushApp;
                int dualChannel;
                // The body is read once and parsed separately for each field, so a missing or
                // malformed field only affects its own value.
                String string = response.body().string();
                String fallback = PushAppNegotiator.this.fallbackPushApp;
                try {
                    String data = new JSONObject(string).optString("data");
                    pushApp = new JSONObject(data).getInt("push_app");
                } catch (Exception e) {
                    e.printStackTrace();
                    // When push_app can't be read, fallbackPushApp is parsed instead, and a null
                    // fallback becomes 1. For example, with a null fallback and an empty body,
                    // pushApp is 1.
                    if (fallback == null) {
                        fallback = "1";
                    }
                    pushApp = Integer.parseInt(fallback);
                }
                try {
                    String data = new JSONObject(string).optString("data");
                    dualChannel = new JSONObject(data).getBoolean("dual_channel") ? 1 : 0;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // dual_channel falls back to 0 when it is absent or unreadable.
                    dualChannel = 0;
                }
                Log.i("PushSdkUtils", Helpers.newBuilder("negotiatePushApp, response push app is: ").append(String.valueOf(pushApp)).append(", response dual channel is: ").append(dualChannel != 0).toString());
                PushCallback pushCallback = PushAppNegotiator.this.listener;
                // The listener is only checked for null here. It gates this whole block and is
                // never called.
                if (pushCallback != null) {
                    Context context = PushAppNegotiator.this.context;
                    String valueOf = String.valueOf(pushApp);
                    Log.i("PushTaskManager", " negotiatePushApp successfully , s: " + valueOf + " , dualChannel: " + (dualChannel != 0));
                    // pushType takes the dual-channel flag as 0 or 1, overwriting any earlier
                    // value.
                    PushTaskManager.pushType = dualChannel;
                    // The TIGASE_PUSH channel is added and its token registered when dual_channel
                    // is set or push_app is 1. For example, push_app 5 with dual_channel true adds
                    // TIGASE_PUSH and then HW_PUSH.
                    if (dualChannel != 0 || "1".equals(valueOf)) {
                        Log.i("PushTaskManager", "dualChannel start iqiyi push");
                        PushTaskManager.pushTypes.add(PushType.TIGASE_PUSH);
                        String iqiyiToken = KPushManager.INSTANCE.getIqiyiToken(PushTaskManager.appContext);
                        KPushManager.INSTANCE.enableNotification(true);
                        Log.i("PushTaskManager", "qiyi push token received");
                        PushRegisterUtils.registerDeviceToken(PushTaskManager.appContext, "key_iqiyi_push_uuid", Uri.encode(iqiyiToken), false, "1");
                    }
                    Log.i("PushTaskManager", Helpers.buildThreeStrings("push type = ", valueOf, " deviceid = ").append(PushTaskManager.config.deviceId).toString());
                    // Only 5, 6, 8 and 4 add one further PushType, each configured from
                    // PushTaskManager.config fields; any other value, 1 included, adds none here.
                    // Value 4 also stores "4" under PHONE_PUSH_SWITCH.
                    if ("5".equals(valueOf)) {
                        Log.i("PushTaskManager", "start huwei push");
                        PushType.HW_PUSH.setId(PushTaskManager.config.huaweiAppId);
                        PushTaskManager.pushTypes.add(PushType.HW_PUSH);
                    } else if ("6".equals(valueOf)) {
                        Log.i("PushTaskManager", "start oppo push");
                        PushType.OP_PUSH.setKey(PushTaskManager.config.oppoKey);
                        PushType.OP_PUSH.setSecret(PushTaskManager.config.oppoSecret);
                        PushTaskManager.pushTypes.add(PushType.OP_PUSH);
                    } else if ("8".equals(valueOf)) {
                        Log.i("PushTaskManager", "start vivo push");
                        PushTaskManager.pushTypes.add(PushType.VIVO_PUSH);
                    } else if ("4".equals(valueOf)) {
                        Log.i("PushTaskManager", "start xiaomi push");
                        PushType.MI_PUSH.setId(PushTaskManager.config.miAppId);
                        PushType.MI_PUSH.setKey(PushTaskManager.config.miAppKey);
                        FingerLoginHelper.putSpString(PushTaskManager.appContext, "PHONE_PUSH_SWITCH", "4");
                        PushTaskManager.pushTypes.add(PushType.MI_PUSH);
                    }
                    // With pecEnabled, PEC is added and notifications are disabled unless push_app
                    // is 1. Because this runs after enableNotification(true), a dual-channel
                    // result other than 1 ends with notifications off.
                    if (PushTaskManager.config.pecEnabled) {
                        Log.i("PushTaskManager", "start pec channel");
                        PushTaskManager.pushTypes.add(PushType.PEC);
                        if (!"1".equals(valueOf)) {
                            KPushManager.INSTANCE.enableNotification(false);
                        }
                    }
                    // pushTypes is cleared only by PushTaskManager.init, so entries added here
                    // accumulate until init runs again.
                    KPushManager.INSTANCE.setPushType(PushTaskManager.pushTypes);
                    KPushManager.INSTANCE.startWork(PushTaskManager.appContext);
                }
            }
        });
    }
}
