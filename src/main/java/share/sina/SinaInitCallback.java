/*
 * Listens for the Weibo SDK's init result and, whether init succeeds or fails, starts the share in
 * the given ShareSinaActivity with that activity's shareBean. PassportFlags.enabled is a one-shot
 * guard: the first callback sets it, so any later callback only logs.
 */
package share.sina;

import com.sina.weibo.sdk.openapi.SdkListener;
import com.velreren.share.wrapper.ShareSinaActivity;

import passport.PassportFlags;

import share.log.ShareLog;

public class SinaInitCallback implements SdkListener {
    public final ShareSinaActivity activity;

    public SinaInitCallback(ShareSinaActivity shareSinaActivity) {
        this.activity = shareSinaActivity;
    }

    @Override
    public void onInitSuccess() {
        ShareLog.log("ShareSinaferActivity: ", "init sina success");
        if (!PassportFlags.enabled) {
            PassportFlags.enabled = true;
            ShareSinaActivity shareSinaActivity = this.activity;
            shareSinaActivity.prepareAndShare(shareSinaActivity, shareSinaActivity.shareBean);
        }
    }

    @Override
    public void onInitFailure(Exception exc) {
        ShareLog.log("ShareSinaferActivity: ", "init sina fail");
        if (!PassportFlags.enabled) {
            PassportFlags.enabled = true;
            ShareSinaActivity shareSinaActivity = this.activity;
            shareSinaActivity.prepareAndShare(shareSinaActivity, shareSinaActivity.shareBean);
        }
    }
}
