/*
 * Registers and unregisters the app with MiPushClient through one shared instance, whose appId and
 * appKey must be set before start. After registering, start installs MiPushLogger as the SDK
 * logger; stop needs only a context.
 */
package push.mipush;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import push.log.PushLog;

public class MiPushManager {
    public static MiPushManager instance = new MiPushManager();
    public String appId;
    public String appKey;

    /**
     * 开始
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        PushLog.infoWithTag("MiPushServiceManager", "startWork");
        MiPushManager client = instance;
        // A null context, or an empty appId or appKey, makes start log an error and return without
        // registering. TextUtils.isEmpty treats null as empty.
        if (context == null) {
            PushLog.error("MiPushServiceManager", "miStartWork context empty error");
            return;
        }
        String appId = client.appId;
        String appKey = client.appKey;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            PushLog.error("MiPushServiceManager", "miStartWork param error");
            return;
        }
        PushLog.infoWithTag("MiPushServiceManager", "MiPushClient registerPush");
        MiPushClient.registerPush(context, appId, appKey);
        PushLog.infoWithTag("MiPushServiceManager", "MiPushClient setLogger");
        Logger.setLogger(context, new MiPushLogger(client));
    }

    /**
     * 停止
     *
     * @param context 上下文
     */
    public static void stop(Context context) {
        PushLog.infoWithTag("MiPushServiceManager", "stopWork");
        // A null context is only logged; otherwise unregistration runs without checking appId or
        // appKey.
        if (context == null) {
            PushLog.infoWithTag("MiPushServiceManager", "miStopWork context empty error");
        } else {
            MiPushClient.unregisterPush(context);
        }
    }
}
