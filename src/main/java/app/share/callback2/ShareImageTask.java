package app.share.callback2;

import android.content.Context;
import android.graphics.Bitmap;

import org.velreren.android.corejar.deliver.share.ShareBean;

import app.video.share.utils.ShareUtils;

/**
 * Shares the image a WeChat share carries as bytes: decoded off the main thread into the image
 * message; bytes that do not decode end the share as failed.
 */
public class ShareImageTask implements Runnable {
    public final ShareWeixinPlatform platform;
    public final ShareBean bean;
    public final Context context;

    public ShareImageTask(ShareWeixinPlatform platform, ShareBean bean, Context context) {
        this.platform = platform;
        this.bean = bean;
        this.context = context;
    }

    @Override
    public void run() {
        Bitmap bitmap = ShareUtils.bytesToBitmap(bean.imageDatas);
        // The bytes are not carried further with the bean once decoded.
        bean.imageDatas = null;
        if (bitmap == null) {
            ShareWeixinPlatform.onShareError(platform, bean, "bitmap_null");
            return;
        }
        ShareWeixinPlatform.buildImageMessage(platform, context, bean, bitmap);
    }
}
