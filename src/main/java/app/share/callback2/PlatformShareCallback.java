/*
 * Once the ShareBean arrives, hides the waiting tips and starts the platform's share flow through
 * SharePlatform.share with the activity as context.
 */
package app.share.callback2;

import android.app.Activity;

import fingerprint.core.FingerPrintUtils;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.icommunication.Callback;

public class PlatformShareCallback extends Callback<ShareBean>{

    public final Activity activity;
    public final SharePlatform platform;
    public final ShareBean shareBean;

    public PlatformShareCallback(SharePlatform platform, Activity activity, ShareBean shareBean) {
        this.platform = platform;
        this.activity = activity;
        this.shareBean = shareBean;
    }

    @Override
    public void onSuccess(ShareBean shareBean) {
        FingerPrintUtils.dismissTips();
        // canShare gets the bean captured at construction, while share on the next line gets the
        // bean delivered to onSuccess. Its boolean result is not read.
        platform.canShare(activity, this.shareBean);
        platform.share(shareBean,activity);
    }
}
