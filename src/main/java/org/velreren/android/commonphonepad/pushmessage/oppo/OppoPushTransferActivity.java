/*
 * Short-lived Activity that receives a push-notification tap, takes the PUSH_MSG_EXTRA string from
 * its launching Intent and rebroadcasts it as a notification-click Intent through
 * Helpers.sendPushBroadcast. Both onCreate and onNewIntent run handleOppoPushJump and then finish,
 * so the activity closes right after forwarding. The other lifecycle methods only log.
 */
package org.velreren.android.commonphonepad.pushmessage.oppo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.pushservice.PushType;

import java.net.URISyntaxException;

import app.helpers.Helpers;
import push.log.PushLog;

public class OppoPushTransferActivity extends Activity {

    private static final String TAG = "OppoPushTransferActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushLog.infoWithTag(TAG, "onCreate");

        handleOppoPushJump();
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushLog.infoWithTag(TAG, "onNewIntent");
        handleOppoPushJump();
        finish();
    }

    @Override
    public void onResume() {
        PushLog.infoWithTag(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        PushLog.infoWithTag(TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        PushLog.infoWithTag(TAG, "onDestroy");
        super.onDestroy();
    }

    public final void handleOppoPushJump() {
        try {
            String intentStr = getIntent().toString();
            Intent intent = Intent.parseUri(intentStr, Intent.URI_INTENT_SCHEME);
            PushLog.infoFormatted(TAG, "handleOppoPushJump intent = ", intent);
            String extra = getIntent().getStringExtra("PUSH_MSG_EXTRA");
            PushLog.infoFormatted(TAG, "handleOppoPushJump extra = ", extra);

            // A missing or empty extra sends nothing, and the caller still finishes the activity.
            if (!TextUtils.isEmpty(extra)) {
                sendNotificationMsgClick(this, extra);
            }

        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Builds a broadcast with the notification-click action and the message under the "msg" key,
     * then hands it to Helpers.sendPushBroadcast tagged as OP_PUSH. It is static, so it needs only
     * a Context, not this activity.
     */
    public static void sendNotificationMsgClick(Context context, String msg) {
        PushLog.infoFormatted("OppoPushTransferActivity", "收到通知附加消息： ", msg);
        PushLog.infoWithTag("OppoPushTransferActivity", "sendNotificationMsgClick = " + msg);

        Intent intent = new Intent();
        intent.setAction("com.iqiyi.pushsdk.PUSH_MSG.notification_click");
        intent.putExtra("msg", msg);
        Helpers.sendPushBroadcast(PushType.OP_PUSH, intent, "type", context, intent);
    }
}
