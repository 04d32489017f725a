/*
 * Compresses the picked avatar and uploads it. It decodes and shrinks the image at the picker's
 * avatarPath, writes it back to the same file and then uploads that file with the user's cookie.
 * The picker's main-thread handler is attached to the uploader.
 */
package app.phone.vcode;

import android.graphics.Bitmap;

import app.login.finger.StringUtils;
import app.profile.edit.AvatarUploadCallback;
import app.profile.edit.AvatarUploader;
import app.profile.edit.EditInfoUtils;
import passport.runtime.PassportUtils;

/**
 * 头像上传任务 —— 压缩头像并上传到服务端
 */
public class AvatarUploadTask implements Runnable {

    public final AvatarPicker picker;

    public AvatarUploadTask(AvatarPicker picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        // A cleared host stops the task before any file work or upload.
        if (picker.host == null) {
            return;
        }
        Bitmap originalBitmap = EditInfoUtils.decodeSampledBitmap(picker.host, picker.avatarPath);
        if (originalBitmap != null) {
            Bitmap compressedBitmap = EditInfoUtils.compressBitmapToLimit(originalBitmap);
            EditInfoUtils.saveBitmapToFile(picker.avatarPath, compressedBitmap);
            compressedBitmap.recycle();
        }
        // If decoding returned null, the original file is uploaded without compression.
        String avatarPath = picker.avatarPath;
        if (avatarPath != null && !StringUtils.isEmpty(avatarPath)) {
            AvatarUploader uploader = new AvatarUploader();
            // The picker's handler is attached to the uploader, so the upload results can reach
            // the picker's main-thread handler.
            uploader.handler = picker.uploadHandler;
            if (!StringUtils.isEmpty(picker.avatarPath)) {
                AvatarUploader.upload(picker.avatarPath, PassportUtils.getCookieQencry(),
                        new AvatarUploadCallback(uploader, true));
            }
        }
    }
}
