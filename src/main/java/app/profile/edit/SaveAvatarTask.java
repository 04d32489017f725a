/*
 * Prepares the chosen avatar file, then uploads it. run decodes a downsampled bitmap from
 * avatarPath and overwrites the same file with it as a full-quality JPEG. It then recycles the
 * bitmap and posts uploadTempFile to the UI thread. The upload itself starts only for pageType 0
 * or 1.
 */
package app.profile.edit;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.login.finger.StringUtils;
import app.passport.helper.PsdkUtils;
import passport.statistics.LoginStatistics;
import passport.runtime.PassportUtils;

public class SaveAvatarTask implements Runnable {
    public final EditNameIconHolder activity;

    public SaveAvatarTask(EditNameIconHolder activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A missing activity ends the task before any file work or upload.
        if (activity.activity == null) {
            return;
        }
        final Bitmap bitmap = EditInfoUtils.decodeSampledBitmap(activity.activity, activity.avatarPath);
        // If decoding fails, the file stays as it was, but the upload is still posted.
        if (bitmap != null) {
            final String avatarPath = activity.avatarPath;
            File localFile = new File(avatarPath);
            if (localFile.exists()) {
                localFile.delete();
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            FileOutputStream fileStream = null;
            try {
                fileStream = new FileOutputStream(avatarPath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                fileStream.write(stream.toByteArray());
                fileStream.flush();
            } catch (IOException e) {
                LoginStatistics.logMessage("PsdkUtils", e.getMessage());
            } finally {
                if (fileStream != null) {
                    PsdkUtils.closeQuietly(fileStream);
                }
            }
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        activity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() { uploadTempFile(); }
        });
    }

    private void uploadTempFile() {
        int pageType = activity.pageType;
        if (pageType == 0 || pageType == 1) {
            activity.presenter.showSaving();
            String absolutePath = activity.avatarPath;
            // The callback gets !youthMode as its flag, and the uploader's handler is the holder's
            // uploadHandler.
            AvatarUploader uploader = new AvatarUploader();
            uploader.handler = activity.uploadHandler;
            if (!StringUtils.isEmpty(absolutePath)) {
                AvatarUploader.upload(absolutePath, PassportUtils.getCookieQencry(), new AvatarUploadCallback(uploader, !activity.youthMode));
            }
        }

    }
}
