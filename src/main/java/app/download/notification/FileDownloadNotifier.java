/*
 * Builds and tracks the status-bar notifications for file downloads through one shared instance.
 * The constructor obtains the system NotificationManager and prepares two builders, one for
 * downloads in progress and one for finished ones. On Android O and later it first registers a
 * channel group with three channels and binds each builder to its channel. On older versions, or
 * when that setup throws SecurityException or NullPointerException, it falls back to builders
 * without a channel. createContentIntent makes the tap action for a download, and
 * cancelNotification removes a download's notification using the id stored for it in
 * notificationMap.
 */
package app.download.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import androidx.core.app.NotificationCompat.Builder;

import org.velreren.video.module.download.exbean.FileDownloadObject;

import log.core.DebugLog2;
import fingerprint.core.FingerPrintUtils;

/**
 * 文件下载与已下载，显示通知栏
 */
public class FileDownloadNotifier {

    private static final String TAG = "FileDownloadNotification";

    /**
     * Shared instance filled lazily by getInstance.
     */
    public static FileDownloadNotifier instance;

    public final Context context;
    /**
     * Builder bound to the in-progress channel on Android O and later.
     */
    public Builder downloadNotifier;

    /**
     * Builder bound to the finished channel on Android O and later.
     */
    public Builder finishNotifier;

    /**
     * Can be null if the system service is unavailable; the channel methods check for that.
     */
    public NotificationManager notificationManager;

    /**
     * Keyed by a download object's id; each record holds the notification id used to post it and a
     * time.
     */
    public HashMap<String, NotificationRecord> notificationMap = new HashMap<String, NotificationRecord>();


    @SuppressLint("WrongConstant")
    public FileDownloadNotifier(Context context) {
        new ConcurrentHashMap<>();
        this.context = context;
        // The context handed to the first getInstance call is the one kept here.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            DebugLog2.debug(TAG, "Build.VERSION.SDK_INT:", Build.VERSION.SDK_INT);
            // Notification channels exist only from API 26, so the channel setup must stay behind
            // this check.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DebugLog2.info(TAG, "create channel id notification");
                createChannels();
                downloadNotifier = new Builder(context, CHANNEL_ID);
                finishNotifier = new Builder(context, FINISH_CHANGANEL_ID);
                // FIXME need this?
                ArrayList<Long> arrayList = new ArrayList<>();
                ArrayList<Long> secondList = new ArrayList<>();
                Notification notfication = new Notification();
                notfication.when = System.currentTimeMillis();
                notfication.audioStreamType = -1;
                List<Integer> viewIds = new ArrayList<>();

            } else {
                DebugLog2.info(TAG, "none channel id notification");
                // A null channel id is how the compat builder is created on versions without
                // channels.
                downloadNotifier = new Builder(context, (String) null);
                finishNotifier = new Builder(context, (String) null);
                // FIXME need this?
                ArrayList<Long> arrayList = new ArrayList<>();
                ArrayList<Long> secondList = new ArrayList<>();
                Notification notfication = new Notification();
                notfication.when = System.currentTimeMillis();
                notfication.audioStreamType = -1;
                List<Integer> viewIds = new ArrayList<>();
            }
        } catch (SecurityException e) {
            DebugLog2.info(TAG, "create channel id failed,use none channel id notification");
            downloadNotifier = new Builder(context, (String) null);
            finishNotifier = new Builder(context, (String) null);
            // FIXME need this?
            ArrayList<Long> arrayList = new ArrayList<>();
            ArrayList<Long> secondList = new ArrayList<>();
            Notification notfication = new Notification();
            notfication.when = System.currentTimeMillis();
            notfication.audioStreamType = -1;
            List<Integer> viewIds = new ArrayList<>();

        } catch (NullPointerException e) {
            DebugLog2.info(TAG, "create channel id failed,use none channel id notification");
            downloadNotifier = new Builder(context, (String) null);
            finishNotifier = new Builder(context, (String) null);
            // FIXME need this?
            ArrayList<Long> arrayList = new ArrayList<>();
            ArrayList<Long> secondList = new ArrayList<>();
            Notification notfication = new Notification();
            notfication.when = System.currentTimeMillis();
            notfication.audioStreamType = -1;
            List<Integer> viewIds = new ArrayList<>();
        }
    }

    /**
     * Only the first call constructs; later calls return the same object and ignore their context
     * while instance stays non-null.
     */
    public static synchronized FileDownloadNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (FileDownloadNotifier.class) {
                if (instance == null) {
                    instance = new FileDownloadNotifier(context);
                }
            }
        }
        return instance;
    }

    public final PendingIntent createContentIntent(FileDownloadObject object) {
        try {
            PendingIntent pendingIntent;
            Intent intent = new Intent();
            // SINGLE_TOP reuses the target activity if it is already on top instead of stacking
            // another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setPackage(context.getPackageName());
            // With an empty or null URL the intent carries no data and targets only this package.
            if (!TextUtils.isEmpty(object.getDownloadUrl())) {
                Uri uri = Uri.parse(object.getDownloadUrl());
                intent.setData(uri);
            }
            // Example: on API 23 or later flag is FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE; below 23
            // it is just FLAG_UPDATE_CURRENT, because FLAG_IMMUTABLE appeared in API 23.
            int flag = PendingIntent.FLAG_UPDATE_CURRENT | (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M ?
                    PendingIntent.FLAG_IMMUTABLE : 0);
            // The request code is always 0, so downloads with the same URL share one
            // PendingIntent, which FLAG_UPDATE_CURRENT refreshes in place; different URLs give
            // distinct ones since intent data takes part in matching.
            pendingIntent = PendingIntent.getActivity(context, 0, intent, flag);
            return pendingIntent;
        } catch (SecurityException e) {
            return null;
        }
    }

    private static final String CHANNEL_ID = "filedownload_channel_id";
    private static final String FINISH_CHANGANEL_ID = "filedownload_finish_channel_id";
    private static final String ENVIRONMENT_CHANGANEL_ID = "filedownload_environment_channel_id";
    private static final String GROUP_ID = "filedownload_channel_group_id";

    /**
     * 创建文件下载的通知渠道分组及其通知渠道
     */
    public void createChannels() {
        // The group is created before the channels so that setGroup in createChannel refers to a
        // group that exists.
        NotificationChannelGroup channelGroup = new NotificationChannelGroup(GROUP_ID, "文件下载消息");
        if (notificationManager != null) {
            notificationManager.createNotificationChannelGroup(channelGroup);
        }
        // FIXME 提取到base??
        createChannel(CHANNEL_ID, "下载中", NotificationManager.IMPORTANCE_LOW);
        createChannel(FINISH_CHANGANEL_ID, "下载完成", NotificationManager.IMPORTANCE_HIGH);
        createChannel(ENVIRONMENT_CHANGANEL_ID, "网络变化通知栏", NotificationManager.IMPORTANCE_HIGH);
    }

    public final void createChannel(String channelId, String name, int importance) {
        // Re-creating a channel with an existing id keeps the user's settings for it, so calling
        // this on every construction does not reset them.
        NotificationChannel channel = new NotificationChannel(channelId, name, importance);
        channel.setLockscreenVisibility(0);
        channel.enableLights(false);
        channel.setGroup(GROUP_ID);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Notification id and time recorded for one download.
     */
    public static class NotificationRecord {

        public NotificationRecord(int id, long time) {
            this.id = id;
            this.time = time;
        }

        public int id;
        public long time;
    }

    public void cancelNotification(FileDownloadObject downloadObj) {
        if (downloadObj == null) {
            return;
        }
        // A download with no stored record is only logged, and nothing is cancelled.
        if (notificationMap.containsKey(downloadObj.getId())) {
            DebugLog2.debug(TAG, "cancelUndone notification success:", downloadObj.getTitle());
            NotificationRecord notificationRecord = notificationMap.get(downloadObj.getId());
            if (notificationRecord != null) {
                int notifyId = notificationRecord.id;
                try {
                    notificationManager.cancel(notifyId);
                } catch (SecurityException e) {
                   FingerPrintUtils.logException(e);
                }
            }
            // Removal runs even when the stored record was null, so the key never outlives this
            // call.
            notificationMap.remove(downloadObj.getId());
        } else {
            DebugLog2.debug(TAG, "cancelUndone notification failed:", downloadObj.getTitle());
        }
    }
}
