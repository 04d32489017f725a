package app.share.callback2;

import android.content.Context;
import android.graphics.Bitmap;

import org.velreren.android.corejar.deliver.share.ShareBean;

import app.share.image.ShareImageCallback;
import fingerprint.core.FingerPrintUtils;

/** The loaded image of a WeChat image share goes into the image message; a failed load ends the share. */
public class ShareImageCallback2 implements ShareImageCallback {
    public final ShareWeixinPlatform platform;
    public final Context context;
    public final ShareBean bean;
    public final String imageUrl;

    public ShareImageCallback2(ShareWeixinPlatform platform, Context context, ShareBean bean, String imageUrl) {
        this.platform = platform;
        this.context = context;
        this.bean = bean;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onSuccess(String url, Bitmap bitmap) {
        FingerPrintUtils.dismissTips();
        ShareWeixinPlatform.buildImageMessage(platform, context, bean, bitmap);
    }

    @Override
    public void onFailed(String url) {
        FingerPrintUtils.dismissTips();
        ShareWeixinPlatform.onShareError(platform, bean, "load_error_" + imageUrl);
    }
}
