/*
 * Holds the push module's static state and sets it up. init stores the application context and
 * config, resets the channel list, persists the device id and app code, and initialises
 * KPushManager. start builds a config and calls init before posting the negotiation job, which
 * later fills pushTypes and starts the manager. reportToken sends a pingback only for strings with
 * a parseable message id.
 */
package app.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.jobs.JobManagerHolder;
import app.login.finger.FingerLoginHelper;
import app.push.core.KPushManager;
import app.push.register.PushConfig;
import app.push.register.PushRegisterUtils;

import push.pingback.PingBackEntity;
import push.pingback.PingBackManager;

import com.iqiyi.pushservice.BasicPushParam;
import com.iqiyi.pushservice.PushType;

import java.util.ArrayList;
import java.util.List;

import org.velreren.context.QyContext;

public class PushTaskManager {
    /**
     * appContext, config and debugMode are set by init and read by PushAppNegotiator, so init must
     * run before negotiation.
     */
    public static Context appContext;
    public static PushConfig config;
    /**
     * Filled by PushAppNegotiator's response handling and cleared only in init.
     */
    public static List<PushType> pushTypes = new ArrayList<>();
    /**
     * Holds 0 or 1, the dual-channel flag from the last negotiation response.
     */
    public static int pushType = 0;
    public static boolean debugMode = false;

    public static void reportToken(Context context, String str) {
        String parseMessageId = PingBackManager.parseMessageId(str);
        // An empty parsed id means no pingback. Otherwise a type 5 pingback carries the id, "1"
        // and the whole string.
        if (!TextUtils.isEmpty(parseMessageId)) {
            PingBackEntity pingBackEntity = new PingBackEntity(parseMessageId, "1", str);
            PingBackManager instance = PingBackManager.getInstance();
            pingBackEntity.pingbackType = "5";
            instance.sendPingBack(context, pingBackEntity);
        }
    }

    public static void init(Context context, PushConfig pushConfig, boolean z) {
        StringBuilder sb = new StringBuilder();
        sb.append("init ");
        sb.append(z);
        int i = 1017;
        Log.i("PushTaskManager", sb.toString());
        // The application context is stored rather than the caller's, so this static field never
        // holds an activity.
        appContext = context.getApplicationContext();
        config = pushConfig;
        PushRegisterUtils.isDebug = z;
        debugMode = z;
        // Clearing here drops channels chosen by any earlier negotiation.
        pushTypes.clear();
        FingerLoginHelper.putSpString(context, "key_device_id", config.deviceId);
        int i2 = config.appCode;
        FingerLoginHelper.getSharedPreferences(context).edit().putInt("key_app_id", i2).commit();
        BasicPushParam.Builder builder = new BasicPushParam.Builder(context);
        int i3 = config.appCode;
        // An appCode of 1 is replaced by 1017 for the push parameters, while key_app_id keeps the
        // raw appCode. So appCode 1 stores 1 but initialises with 1017, and appCode 5 uses 5 for
        // both.
        if (i3 != 1) {
            i = i3;
        }
        BasicPushParam build = builder.setAppId(i).setAppVer(config.appVersion).setPackageName(appContext.getPackageName()).setPlatform(config.platform).setSignKey("").build();
        KPushManager.INSTANCE.init(context, build);
        KPushManager.INSTANCE.setPermissionRequest(config.permissionRequest, null);
    }

    /**
     * The app's push start: init with this app's version and device ids, then the channel
     * negotiation off the main thread (its listener lets the chosen channels start). The maker's
     * push app id, platform, sign key and vendor keys are not in the tree and stay unset.
     */
    public static void start(Context context) {
        PushConfig pushConfig = new PushConfig();
        // The client version fills both appVersion and version, and the device id fills both
        // deviceId and qyid.
        pushConfig.appVersion = pushConfig.version = QyContext.getClientVersion(context);
        pushConfig.deviceId = pushConfig.qyid = QyContext.getQiyiId(context);
        init(context, pushConfig, false);
        // appContext here is the application context that init just stored. The null fallback
        // means push_app 1 is used whenever the response can't be parsed.
        JobManagerHolder.post(new PushAppNegotiator(appContext, String.valueOf(pushConfig.appId), pushConfig.qyid,
                pushConfig.appVersion, pushConfig.signKey, null, new PushTaskListener()), "PushAppNegotiator");
    }
}
