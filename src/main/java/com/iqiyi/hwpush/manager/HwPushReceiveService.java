/*
 * HMS push service that forwards Huawei push messages into the app's own push pipeline as
 * in-package broadcasts. Pass-through data is parsed, checked against the message filter by its id
 * and rebroadcast as a PUSH_MSG intent. Notification payloads are parsed and rebroadcast as a
 * click intent. Token refreshes are handed to HwPushManager.
 */
package com.iqiyi.hwpush.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.iqiyi.pushservice.PushType;
import com.iqiyi.pushservice.PushTypeUtils;

import app.push.core.KPushManager;
import push.entity.PushMessageEntity;
import push.filter.MessageFilterManager;
import push.log.PushLog;
import push.type.MessageType;
import app.push.hw.HwPushManager;

public class HwPushReceiveService extends HmsMessageService {
    public static final PushType hwPushType = PushType.HW_PUSH;

    /**
     * Carries the raw body and the HW_PUSH type value as strings; setPackage limits delivery to
     * receivers in this app.
     */
    public static void sendClickBroadcast(Context context, String msg) {
        Intent intent = new Intent("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
        intent.putExtra("msg", msg);
        intent.putExtra("type", String.valueOf(PushType.HW_PUSH.value()));
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // A message can carry both a data payload and a notification; the branches run in order,
        // and the notification branch is reached only if the data branch does not return first.
        if (remoteMessage.getData().length() > 0) {
            String body = remoteMessage.getData();
            if (TextUtils.isEmpty(body)) {
                return;
            }
            PushLog.infoWithTag("HwPushReceiveService", "HW onPushMsg " + body);

            // Both branches initialise KPushManager before calling PushTypeUtils.
            KPushManager.INSTANCE.init(this, null);
            PushMessageEntity messageEntity = PushTypeUtils.INSTANCE.parseMessage(body, hwPushType, MessageType.MESSAGE_TYPE_PASS_THROUGH);
            // A true result means this message id is not handled in this process, and no PUSH_MSG
            // broadcast is sent.
            boolean unPutIntoThisProcess = MessageFilterManager.InstanceHolder.INSTANCE.filterMessage(this, messageEntity.id);
            if (!unPutIntoThisProcess) {
                Intent intent = new Intent("com.iqiyi.pushsdk.PUSH_MSG");
                intent.putExtra("msg", body);
                intent.putExtra("type", String.valueOf(PushType.HW_PUSH.value()));
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
            }
        }

        if (remoteMessage.getNotification() != null) {
            String body = remoteMessage.getNotification().getBody();
            PushLog.infoWithTag("HwPushReceiveService", "HW notification message " + body);
            if (TextUtils.isEmpty(body)) {
                return;
            }

            KPushManager.INSTANCE.init(this, null);
            // The parsed entity is discarded here; the body is sent as a click broadcast whatever
            // the parse returns.
            PushTypeUtils.INSTANCE.parseMessage(body, hwPushType, MessageType.MESSAGE_TYPE_NOTIFICATION);
            sendClickBroadcast(this, body);
        }
    }

    @Override
    public void onNewToken(String token) {
        PushLog.infoWithTag("HwPushReceiveService", "HW onNewToken = " + token);
        // The application context is passed rather than the service itself.
        HwPushManager.handleToken(getApplicationContext(), token);
    }
}
