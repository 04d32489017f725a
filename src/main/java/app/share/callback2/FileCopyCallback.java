/*
 * Copies the file at the stored path into the directory handed to onSuccess, keeping its file
 * name, and sends a content URI for that copy to ShareWeixinPlatform.sendEmojiMessage. The four
 * fields are fixed at construction, and only the success path is handled here.
 */
package app.share.callback2;

import android.content.Context;

import java.io.File;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.icommunication.Callback;

import share.util.ShareUtils;

public class FileCopyCallback extends Callback<File> {

    public final String path;
    public final ShareWeixinPlatform weChatShare;
    public final Context context;
    public final ShareBean shareBean;

    public FileCopyCallback(ShareWeixinPlatform weChatShare, String path, Context context, ShareBean shareBean) {
        this.weChatShare = weChatShare;
        this.path = path;
        this.context = context;
        this.shareBean = shareBean;
    }

    @Override
    public void onSuccess(File file) {
        File path = new File(this.path);
        // The argument is a directory, so the copy goes inside it under the source's own name: for
        // example, /a/b/x.gif copied into directory d becomes d/x.gif.
        File newFile = new File(file, path.getName());
        ShareUtils.copyFile(path , newFile);
        String uri = ShareUtils.getFileUri(context, newFile);
        weChatShare.sendEmojiMessage(context, shareBean, uri);
    }
}
