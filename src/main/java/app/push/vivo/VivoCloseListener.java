/*
 * Logs the result of turning vivo push off: state 0 as success, any other state as a failure with
 * its code.
 */
package app.push.vivo;

import com.vivo.push.IPushActionListener;

import push.log.PushLog;

public final class VivoCloseListener implements IPushActionListener {
    @Override
    public void onStateChanged(int state) {
        if (state == 0) {
            PushLog.infoWithTag("VivoPushServiceManager", "关闭vivo push成功");
        } else {
            PushLog.infoWithTag("VivoPushServiceManager", "关闭vivo push异常[" + state + "]");
        }
    }
}
