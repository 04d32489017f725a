/*
 * Starts and stops vendor push registration through the heytap PushManager singleton. start first
 * creates a notification channel group and a channel of default importance on API 26 and above,
 * then registers with the key and secret held by the shared instance, handing over a PushCallback
 * to receive results; stop unregisters. NotificationHelper caches the NotificationManager used to
 * create the channels.
 */
package app.push.oppo;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.mcssdk.PushManager;

import push.log.PushLog;
import app.push.callback.PushCallback;

public class OppoPush {

    /**
     * start and stop both act on this one shared object, so its key and secret fields apply to
     * every registration.
     */
    public static final OppoPush instance = new OppoPush();
    public String appKey;
    public String appSecret;

    public static void start(Context context) {
        PushLog.infoForClass(OppoPush.class, "startWork");
        // Below API 26 no channels are created and only the registration step runs.
        if (Build.VERSION.SDK_INT >= 26) {
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannelGroup group = new NotificationChannelGroup("pushChannelGroupId", "推送消息");
                NotificationHelper.getManager(context).createNotificationChannelGroup(group);
                NotificationChannel channel = new NotificationChannel("pushChannelNormalId", "常规推送", 3);
                // Ties the channel to the group by id, so this string must match the group id
                // above.
                channel.setGroup("pushChannelGroupId");
                NotificationHelper.getManager(context).createNotificationChannel(channel);
            }
        }
        instance.startOPush(context);
    }

    public static void stop() {
        PushLog.infoForClass(OppoPush.class, "stopWork");
        instance.stopOPush();
    }

    /**
     * appKey and appSecret must be set on instance before start(). If either is empty, nothing
     * registers and only a log line marks it.
     */
    private void startOPush(Context context) {
        // A null context returns early with a log line, before any registration.
        if (context == null) {
            PushLog.infoForClass(OppoPush.class, "startOPush, context empty error");
            return;
        }
        String tempAppKey = this.appKey;
        String tempAppSecret = this.appSecret;
        if (TextUtils.isEmpty(tempAppSecret) || TextUtils.isEmpty(tempAppKey)) {
            PushLog.infoForClass(OppoPush.class, "startOPush, param error");
        } else {
            PushManager.getInstance().register(context, tempAppKey, tempAppSecret, new PushCallback(context));
        }
    }

    private void stopOPush() {
        PushManager.getInstance().unRegister();
    }

    public static class NotificationHelper {
        /**
         * Once set, the manager is reused for every later call, whatever context is passed.
         */
        public static NotificationManager manager;

        public static NotificationManager getManager(Context context) {
            // Checked again inside the lock so that two threads racing here fetch the system
            // service only once.
            if (manager == null) {
                synchronized (NotificationHelper.class) {
                    if (manager == null) {
                        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    }
                }
            }
            return manager;
        }
    }

}
