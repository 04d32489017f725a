/*
 * Last step once a share code is available. It hides the wait dialog that SharePlatform.share
 * opened, appends the code to the bean's link field and shares through shareSafely, so exceptions
 * from doShare are handled there.
 */
package app.share.callback2;

import android.app.Activity;

import fingerprint.core.FingerPrintUtils;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.icommunication.Callback;

import app.share2.ShareCodeUtil;

public class ShareUrlCallback extends Callback<String> {

    public final ShareBean shareBean;
    public final Activity activity;
    public final SharePlatform platform;

    public ShareUrlCallback(SharePlatform platform, ShareBean shareBean, Activity activity) {
        this.platform = platform;
        this.shareBean = shareBean;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String shareCode) {
        // The tips are dismissed before sharing, so the dialog closes even if shareSafely rethrows
        // in a debug build.
        FingerPrintUtils.dismissTips();
        // The code goes into content for "xlwb" and into shareUrl otherwise, the same split SharePlatform.share
        // uses.
        if ("xlwb".equals(shareBean.platform)) {  // 微博
            shareBean.content = ShareCodeUtil.appendShareCode(shareBean.content);
        } else {
            shareBean.shareUrl = ShareCodeUtil.appendShareCode(shareBean.shareUrl);
        }
        // Going through shareSafely rather than doShare keeps the exception logging and failure
        // reporting for this path too.
        platform.shareSafely(activity,shareBean);

    }

}
