/*
 * Second half of QqShareHandler's image route: prepareShareDir calls back with a directory, and
 * onSuccess writes the bitmap there as a new file and launches the share through the owning
 * handler. onFail ends the share as failed.
 */
package app.share.callback2;

import android.content.Context;
import android.graphics.Bitmap;

import app.helpers.Helpers;
import app.share2.ShareResultTransfer;
import app.video.share.utils.ShareUtils;
import fingerprint.core.FingerPrintUtils;
import share.log.ShareLog;

import java.io.File;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.icommunication.Callback;

/**
 * Saves the bitmap into the directory given by prepareShareDir and launches the share with imageUrl
 * pointing at the saved file.
 */
public class ShareImageCallback extends Callback {
     public final QqShareHandler owner;
     public final Context context;
     public final Bitmap bitmap;
     public final ShareBean bean;

    public ShareImageCallback(QqShareHandler owner,Context context, Bitmap bitmap, ShareBean bean) {
        this.owner = owner;
        this.context = context;
        this.bitmap = bitmap;
        this.bean = bean;
    }

    @Override
    public void onFail(Object o) {
        // Failing to get the directory reports checkDir_err, then clears the share state.
        owner.reportError("checkDir_err",bean);
        ShareUtils.clearShareState();

    }

    @Override
    public void onSuccess(Object object) {
        File shareDir = (File) object;
        // Prefixing the current time in milliseconds keeps files saved at different moments from
        // sharing a name.
        String uuidFile = System.currentTimeMillis() + "_" + ShareUtils.getShareTempFileName();
        File shareFile = new File(shareDir, uuidFile);
        final String destPath = shareFile.getAbsolutePath();
        ShareUtils.saveBitmapToFile(destPath, bitmap);
        // The file is checked after saving, so a failed write ends in reportError with type
        // path_not_exist instead of a launch.
        if (ShareUtils.isFilePathValid(destPath)) {
            bean.imageUrl = destPath;
            ShareResultTransfer.instance.shareBean = bean;
            FingerPrintUtils.dismissTips();
            owner.launchShare(context, bean, new QqShareHandler.ShareResultCallback(context,bean));
        } else {
            owner.reportError("path_not_exist",bean);
            FingerPrintUtils.dismissTips();
            ShareLog.log("ShareQQ----> ", Helpers.concatStrings3("file save to ", destPath, " failed"));
        }
    }


}
