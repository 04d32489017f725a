package com.iqiyi.mipush.receiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.iqiyi.mipush.PermissionActivity;
import com.iqiyi.pushservice.PushType;
import com.iqiyi.pushservice.PushTypeUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.ArrayList;
import java.util.List;

import app.helpers.Helpers;
import app.push.core.KPushManager;
import push.entity.PushMessageEntity;
import push.filter.MessageFilterManager;
import push.handler.CommandHandler;
import push.log.PushLog;
import push.type.MessageType;
import app.tab.listener.TabListenerFactory;

/**
 * Handles Mi push SDK callbacks and rebroadcasts messages, notification events and the
 * registration token as intents with com.iqiyi.pushsdk actions.
 */
public class MiPushMessageReceiver extends PushMessageReceiver {
    public static final PushType pushType = PushType.MI_PUSH;
    /**
     * When set and running in the push process, this handler gets permission requests instead of
     * PermissionActivity being launched.
     */
    public static CommandHandler permissionCallback;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        PushLog.infoWithTag("MiPushMessageReceiver", Helpers.newBuilderOf("onReceivePassThroughMessage : ").append(message.toString()).toString());
        //for application push handle
        PushMessageEntity entity;
        KPushManager.INSTANCE.init(context,null);
        entity = PushTypeUtils.INSTANCE.parseMessage(message.getContent(), pushType, MessageType.MESSAGE_TYPE_PASS_THROUGH);
        // A true filter result drops the message; only unfiltered messages are broadcast, and they
        // carry the raw content, not the parsed entity.
        if (!MessageFilterManager.InstanceHolder.INSTANCE.filterMessage(context,entity.id))
        {
            Intent intent = Helpers.buildActionIntent( "com.iqiyi.pushsdk.PUSH_MSG", "msg", message.getContent());
            Helpers.sendPushBroadcast(PushType.MI_PUSH,intent, "type",context,intent);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        PushLog.infoWithTag("MiPushMessageReceiver", Helpers.newBuilderOf("onNotificationMessageClicked : ").append(message.toString()).toString());
        // Unlike the arrival and pass-through paths, clicks skip the manager init and the filter
        // and are always broadcast.
        Intent intent = Helpers.buildActionIntent( "com.iqiyi.pushsdk.PUSH_MSG.notification_click", "msg", message.getContent());
        Helpers.sendPushBroadcast(PushType.MI_PUSH,intent, "type", context,intent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        PushLog.infoWithTag("MiPushMessageReceiver", Helpers.newBuilderOf("onNotificationMessageArrived : ").append(message.toString()).toString());
        //for application push handle
        PushMessageEntity entity;
        KPushManager.INSTANCE.init(context,null);
        entity = PushTypeUtils.INSTANCE.parseMessage(message.getContent(), pushType,MessageType.MESSAGE_TYPE_NOTIFICATION);
        if (!MessageFilterManager.InstanceHolder.INSTANCE.filterMessage(context,entity.id)) {
            Intent intent = Helpers.buildActionIntent( "com.iqiyi.pushsdk.PUSH_MSG.notification_arrived", "msg", message.getContent());
            Helpers.sendPushBroadcast(PushType.MI_PUSH,intent, "type",context,intent);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        PushLog.infoWithTag("MiPushMessageReceiver", Helpers.newBuilderOf("onCommandResult : ").append(message.toString()).toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // A missing or short argument list gives null instead of throwing; only accept-time uses
        // the second argument.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        PushLog.infoWithTag("MiPushMessageReceiver", "cmdArg1: %s", cmdArg1);
        if ("register".equals(command)) {
            // Result code 0 means success; any other code logs the SDK's reason.
            if (message.getResultCode() == 0L) {
                PushLog.infoWithTag( "MiPushMessageReceiver", "COMMAND_REGISTER success: ",cmdArg1);
            } else {
                PushLog.infoWithTag( "MiPushMessageReceiver", "COMMAND_REGISTER failed: ", message.getReason());
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                PushLog.infoWithTag("MiPushMessageReceiver", "COMMAND_SET_ALIAS success: ", cmdArg1);
            } else {
                PushLog.infoWithTag( "MiPushMessageReceiver", "COMMAND_SET_ALIAS failed: ", message.getReason());
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                PushLog.infoWithTag("MiPushMessageReceiver", "COMMAND_UNSET_ALIAS success: ", cmdArg1);
            } else {
                PushLog.infoWithTag("MiPushMessageReceiver", "COMMAND_UNSET_ALIAS failed: ", message.getReason());
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                PushLog.infoWithTag( "MiPushMessageReceiver", "COMMAND_SET_ACCOUNT success: ", cmdArg1);
            } else {
                PushLog.infoWithTag( "MiPushMessageReceiver", "COMMAND_SET_ACCOUNT failed: ", message.getReason());
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                PushLog.infoWithTag( "MiPushMessageReceiver", "COMMAND_UNSET_ACCOUNT success: ", cmdArg1);
            } else {
                PushLog.infoWithTag( "MiPushMessageReceiver", "COMMAND_UNSET_ACCOUNT failed: ", message.getReason());
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                PushLog.infoWithTag( "MiPushMessageReceiver", "COMMAND_SUBSCRIBE_TOPIC success: ", cmdArg1);
            } else {
                PushLog.infoWithTag( "MiPushMessageReceiver", "COMMAND_SUBSCRIBE_TOPIC failed: ", message.getReason());
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                PushLog.infoWithTag( "MiPushMessageReceiver", "COMMAND_UNSUBSCRIBE_TOPIC success: ", cmdArg1);
            } else {
                PushLog.infoWithTag( "MiPushMessageReceiver", "COMMAND_UNSUBSCRIBE_TOPIC failed: ", message.getReason());
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time carries two arguments, logged as start~end.
                PushLog.infoWithTag( "MiPushMessageReceiver", "COMMAND_SET_ACCEPT_TIME success: ", cmdArg1, "~", cmdArg2);
            } else {
                PushLog.infoWithTag( "MiPushMessageReceiver", "COMMAND_SET_ACCEPT_TIME failed: ", message.getReason());
            }
        } else {
            // Commands not listed above log only the reason.
            PushLog.infoWithTag( "MiPushMessageReceiver", "else: ", message.getReason());
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        PushLog.infoWithTag("MiPushMessageReceiver", Helpers.newBuilderOf("onReceiveRegisterResult : ").append(message.toString()).toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log;
        if ("register".equals(command)) {
            // On success the first argument is the registration id; it is null if the SDK sent no
            // arguments.
            if (message.getResultCode() == 0L) {
                log = "onReceiveRegisterResult success regId : " + cmdArg1;
                PushLog.infoWithTag("MiPushMessageReceiver",log);
                List<PushType> types = KPushManager.INSTANCE.getPushType();
                if (types != null) {
                    for (PushType type : types) {
                        // The token is broadcast only if MI_PUSH is among the configured push
                        // types, once for each matching entry.
                        if (type.value() == PushType.MI_PUSH.value()) {
                            PushLog.infoWithTag("MiPushMessageReceiver","mi sendToken to feige = " + cmdArg1);
                            Intent intent = new Intent();
                            intent.setAction("com.iqiyi.pushsdk.TOKEN_MSG");
                            intent.putExtra("msg", cmdArg1);
                            Helpers.sendPushBroadcast(PushType.MI_PUSH,intent, "type",context,intent);
                        }
                    }
                }
            } else {
                log = "onReceiveRegisterResult failure";
                PushLog.infoWithTag("MiPushMessageReceiver",log);
            }
        }
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        // Builds a space-separated list for the log, with a space at each end: ["A","B"] gives " A
        // B ".
        String permissionsString = " ";
        for(String permission:permissions){
            permissionsString = Helpers.concatStrings3(permissionsString, permission, " ");
        }
        Log.e("MiPushMessageReceiver",Helpers.newBuilderOf("onRequirePermissions is called. need permission").append(permissionsString).toString());
        // In the push process with a registered handler, the handler takes over and no activity is
        // started.
        if(TabListenerFactory.isPushProcess(context) && permissionCallback != null){
            permissionCallback.handle(permissions);
            return;
        }
        // Both the device and the app's target SDK must be at least API 23; otherwise no runtime
        // request applies and nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                if (context.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
            // If every permission is already granted, no activity is launched.
            if(permissionList.isEmpty()){
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("permissions",permissionList.toArray(new String[0]));
            intent.setComponent(new ComponentName(context.getPackageName(), PermissionActivity.class.getCanonicalName()));
            // NEW_TASK is required to start an activity from a receiver context;
            // EXCLUDE_FROM_RECENTS keeps the prompt out of the recents list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }
    }
}
