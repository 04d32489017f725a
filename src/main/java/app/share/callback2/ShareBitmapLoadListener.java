/*
 * Receives the loaded bitmap for a Weibo share. On success it compresses the bitmap into
 * shareBean.imageDatas, hides the tips, launches the Sina share with that bean and records the
 * bean on the ShareResultTransfer singleton. On failure it reports an error tagged with the key,
 * clears the share state and logs.
 */
package app.share.callback2;

import android.content.Context;
import android.graphics.Bitmap;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.icommunication.Callback;

import app.share.image.ShareImageCallback;
import app.share2.ShareResultTransfer;
import app.video.share.utils.ShareUtils;
import fingerprint.core.FingerPrintUtils;
import share.log.ShareLog;

public class ShareBitmapLoadListener implements ShareImageCallback {

    public final ShareBean shareBean;
    public final Context context;
    public final ShareWeiboPlatform weiboShare;

    public ShareBitmapLoadListener(ShareWeiboPlatform weiboShare, ShareBean shareBean, Context context) {
        this.weiboShare = weiboShare;
        this.shareBean = shareBean;
        this.context = context;
    }

    @Override
    public void onSuccess(String key, Bitmap bitmap) {
        // imageDatas is filled before launchSinaShare because the launch receives this same bean.
        shareBean.imageDatas = ShareUtils.compressBitmapToLimit(bitmap, 450.0);
        FingerPrintUtils.dismissTips();
        weiboShare.launchSinaShare(context, shareBean, null);
        // Setting the singleton's bean lets a later transResult call report the result against it.
        // transResult sets the field back to null once it has delivered a result.
        ShareResultTransfer.instance.shareBean = shareBean;
    }

    @Override
    public void onFailed(String key) {
        // The load key is part of the error code: for example, key "k1" gives "load_error_k1".
        weiboShare.reportError("load_error_" + key, shareBean);
        ShareUtils.clearShareState();
        ShareLog.log("ShareWeibo-----> ", "file is not avaliable");
    }
}
