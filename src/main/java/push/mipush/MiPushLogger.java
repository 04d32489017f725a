/*
 * Sends MiPush SDK log lines to Android's log under tag IM_PS, only while PushLog.enabled is true.
 */
package push.mipush;

import android.util.Log;

import app.helpers.Helpers;
import push.log.PushLog;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class MiPushLogger implements LoggerInterface {
    public MiPushLogger(MiPushManager miPushManager) {
    }

    @Override
    public void setTag(String tag) {
    }

    @Override
    public void log(String content) {
        if (PushLog.enabled) {
            Log.i("IM_PS", "[MiPushSDK] " + content);
        }
    }

    @Override
    public void log(String content, Throwable t) {
        if (PushLog.enabled) {
            // Messages with a throwable go out at warning level with the same prefix; plain ones
            // use info.
            Log.w("IM_PS", Helpers.concatFour("[", "MiPushSDK", "] ", content), t);
        }
    }
}
