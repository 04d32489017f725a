/*
 * Stand-in for the Weibo share SDK (no registry serves it): lets the app's Weibo share screen
 * run. Without the SDK no Weibo app is reached, so a share never starts.
 */
package core.thirdparty.weibo.share.handler;

import android.app.Activity;

import core.thirdparty.weibo.share.message.WeiboMessage;

/** Sends share messages to the Weibo app. */
public class WeiboShareHelper {
    /** When the last message was sent, to drop repeated taps. */
    public long lastSendTime;

    /** Without the SDK there is no Weibo app to send to; nothing is sent. */
    public static void send(Activity activity, WeiboMessage message) {
    }
}
