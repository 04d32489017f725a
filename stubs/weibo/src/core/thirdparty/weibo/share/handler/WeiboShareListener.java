/*
 * Stand-in for the Weibo share SDK (no registry serves it): lets the app's Weibo share screen
 * run. The post goes to the Weibo app on the phone, which answers the share screen.
 */
package core.thirdparty.weibo.share.handler;

import core.thirdparty.weibo.share.error.WeiboException;

/** The outcome of a Weibo share. */
public interface WeiboShareListener {
    void onComplete();

    void onCancel();

    void onShareFailed(WeiboException e);
}
