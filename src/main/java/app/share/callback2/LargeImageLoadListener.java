/*
 * Handles the result of loading a large image for a Weibo share. On success it reads the whole
 * file into memory and passes the bytes to shareImageBytes. On failure it reports an error tagged
 * with the image key, clears the share state and writes a log line.
 */
package app.share.callback2;

import android.content.Context;

import java.io.File;

import org.velreren.android.corejar.deliver.share.ShareBean;

import app.image.LargeImageSubscriber;
import app.io.files.FileUtils2;
import app.video.share.utils.ShareUtils;
import share.log.ShareLog;

public class LargeImageLoadListener implements LargeImageSubscriber.FileCallback {

    public final ShareBean shareBean;
    public final ShareWeiboPlatform weiboShare;
    public final Context context;
    public final String imageKey;

    public LargeImageLoadListener(ShareWeiboPlatform weiboShare, Context ctx, ShareBean shareBean, String imageKey) {
        this.weiboShare = weiboShare;
        this.context = ctx;
        this.shareBean = shareBean;
        this.imageKey = imageKey;
    }

    @Override
    public void onFileReady(File file) {
        // The file is read in full into a byte array, so memory use grows with the file's size.
        byte[] bytes = FileUtils2.readBytes(file);
        weiboShare.shareImageBytes(context, shareBean, bytes);
    }

    @Override
    public void onFailure() {
        // The key is part of the error code: for example, key "abc" is reported as
        // "load_large_error_abc".
        weiboShare.reportError("load_large_error_" + imageKey, shareBean);
        ShareUtils.clearShareState();
        ShareLog.log("ShareWeibo-----> ", "file is not avaliable");
    }
}
