/*
 * Receives the result of turning vivo push on. On state 0 it reads the registration id from the
 * vivo client and broadcasts it as a token message tagged with the vivo push type; any other state
 * is only logged with its code.
 */
package app.push.vivo;

import android.content.Context;
import android.content.Intent;

import com.iqiyi.pushservice.PushType;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import app.helpers.Helpers;
import push.log.PushLog;

public final class VivoOpenListener implements IPushActionListener {

    /**
     * Kept so the client can be fetched and the broadcast sent once the callback fires.
     */
    public final Context context;

    public VivoOpenListener(Context context) {
        this.context = context;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == 0) {
            PushLog.infoWithTag("VivoPushServiceManager", "打开vivo push成功");

            // 发送token广播
            PushClient pushClient = PushClient.getInstance(context);
            String regId = pushClient.getRegId();
            final Intent intent = Helpers.buildActionIntent("com.iqiyi.pushsdk.TOKEN_MSG", "msg", regId);
            Helpers.sendPushBroadcast(PushType.VIVO_PUSH, intent, "type", context, intent);
        } else {
            PushLog.infoWithTag("VivoPushServiceManager", "打开vivo push异常[" + state + "]");
        }
    }
}
