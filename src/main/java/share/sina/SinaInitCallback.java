package share.sina;

import com.velreren.share.wrapper.ShareSinaActivity;

import passport.PassportFlags;

import r.t.a.a.i.b;

import share.log.ShareLog;

/**
 * Starts the share whether Sina init succeeds or fails, so a failed init still goes on to
 * prepareAndShare.
 */
public class SinaInitCallback implements b {
    public final ShareSinaActivity activity;

    public SinaInitCallback(ShareSinaActivity shareSinaActivity) {
        this.activity = shareSinaActivity;
    }

    @Override // r.t.a.a.i.b
    public void a() {
        ShareLog.log("ShareSinaferActivity: ", "init sina success");
        // The process-wide flag lets only the first callback, from either path, start the share;
        // later callbacks only log.
        if (!PassportFlags.sinaInitHandled) {
            PassportFlags.sinaInitHandled = true;
            ShareSinaActivity shareSinaActivity = this.activity;
            shareSinaActivity.prepareAndShare(shareSinaActivity, shareSinaActivity.shareBean);
        }
    }

    @Override // r.t.a.a.i.b
    public void a(Exception exc) {
        ShareLog.log("ShareSinaferActivity: ", "init sina fail");
        if (!PassportFlags.sinaInitHandled) {
            PassportFlags.sinaInitHandled = true;
            ShareSinaActivity shareSinaActivity = this.activity;
            shareSinaActivity.prepareAndShare(shareSinaActivity, shareSinaActivity.shareBean);
        }
    }
}
