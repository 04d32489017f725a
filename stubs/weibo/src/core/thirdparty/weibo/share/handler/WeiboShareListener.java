/*
 * Stand-in for the Weibo share SDK (no registry serves it): lets the app's Weibo share screen
 * run. Without the SDK no Weibo app is reached, so a share never starts.
 */
package core.thirdparty.weibo.share.handler;

import core.thirdparty.weibo.share.error.WeiboException;

/** The outcome of a Weibo share. */
public interface WeiboShareListener {
    void onComplete();

    void onCancel();

    void onShareFailed(WeiboException e);
}
