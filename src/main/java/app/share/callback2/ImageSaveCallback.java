/*
 * Saves the bitmap into the directory given to onSuccess and then picks one of two WeChat send
 * paths. If canShareEmoji accepts the saved file, the file is copied again through
 * prepareShareDir, and ImageFileCopyCallback sends a content URI. Otherwise sendImageMessage
 * receives the absolute file path directly. If the directory can't be prepared, an error is
 * reported and the share state is cleared.
 */
package app.share.callback2;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.File;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.icommunication.Callback;

import app.video.share.utils.ShareUtils;

public class ImageSaveCallback extends Callback<File>{

    public final Context context;
    public final Bitmap bitmap;
    public final ShareWeixinPlatform weChatShare;
    public final ShareBean shareBean;
    public final WXMediaMessage msg;
    public final WXImageObject imageObject;
    public final byte[] thumbData;

    public ImageSaveCallback(ShareWeixinPlatform weChatShare,Bitmap bitmap, Context context, ShareBean shareBean, WXMediaMessage msg, WXImageObject imageObject, byte[] thumbData) {
        this.bitmap = bitmap;
        this.context = context;
        this.weChatShare = weChatShare;
        this.shareBean = shareBean;
        this.msg = msg;
        this.imageObject = imageObject;
        this.thumbData = thumbData;
    }

    @Override
    public void onSuccess(File dir) {
        // The millisecond timestamp prefix gives each save in the same directory its own name, of
        // the form <millis>_<temp file name>.
        File bitmapFile = new File(dir, System.currentTimeMillis() + "_" + ShareUtils.getShareTempFileName());
        String filePath = bitmapFile.getAbsolutePath();
        ShareUtils.saveBitmapToFile(filePath, bitmap);
        // canShareEmoji is checked only after the bitmap is written, because it is given the saved
        // file's path.
        if (weChatShare.canShareEmoji(filePath)) {
            ShareUtils.prepareShareDir(context, new ImageFileCopyCallback(weChatShare, filePath, context, shareBean, msg, imageObject, thumbData));
        } else {
            weChatShare.sendImageMessage(context,shareBean,msg,imageObject,filePath,thumbData);
        }
    }

    @Override
    public void onFail(Object error) {
        // The error is reported with the code "checkDir_err" before the share state is cleared, so
        // the report is made before that state is reset.
        ShareWeixinPlatform.onShareError(weChatShare, shareBean, "checkDir_err");
        ShareUtils.clearShareState();
    }
}
