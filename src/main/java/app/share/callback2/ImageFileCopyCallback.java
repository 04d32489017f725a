/*
 * Copies an image file into the directory given to onSuccess and sends it to WeChat with
 * ShareWeixinPlatform.sendImageMessage, using a content URI for the copy. The message, image
 * object and thumbnail bytes are built before this callback exists and are passed through
 * unchanged. ImageSaveCallback creates it after canShareEmoji accepts the saved bitmap file.
 */
package app.share.callback2;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.File;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.icommunication.Callback;

import share.util.ShareUtils;

public class ImageFileCopyCallback extends Callback<File>{

    public final String path;
    public final ShareWeixinPlatform weChatShare;
    public final Context context;
    public final ShareBean shareBean;
    public final WXMediaMessage msg;
    public final WXImageObject imageObject;
    public final byte[] thumbData;

    public ImageFileCopyCallback(ShareWeixinPlatform weChatShare,String path, Context context, ShareBean shareBean, WXMediaMessage msg, WXImageObject imageObject, byte[] thumbData) {
        this.weChatShare = weChatShare;
        this.path = path;
        this.context = context;
        this.shareBean = shareBean;
        this.msg = msg;
        this.imageObject = imageObject;
        this.thumbData = thumbData;
    }

    @Override
    public void onSuccess(File file) {
        File path = new File(this.path);
        // The target keeps the source's file name inside the delivered directory, so a second copy
        // of the same file into that directory reuses the same target path.
        File newFile = new File(file, path.getName());
        ShareUtils.copyFile(path, newFile);
        String uri = ShareUtils.getFileUri(context, newFile);

        // The URI of the copy is sent, not this.path, so the receiving app reads the file from the
        // prepared share directory.
        weChatShare.sendImageMessage(context,shareBean,msg,imageObject,uri,thumbData);
    }
}
