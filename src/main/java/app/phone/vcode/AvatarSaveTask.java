/*
 * Shrinks the picked avatar and overwrites its file: it decodes avatarPath, compresses the bitmap,
 * writes it back to the same path and then hands that path to the picker's callback.
 */
package app.phone.vcode;

import android.graphics.Bitmap;

import app.profile.edit.EditInfoUtils;

/**
 * 头像保存任务 —— 压缩头像图片并写入本地文件
 *
 * <p>与 {@link AvatarUploadTask} 的区别：完成后把头像路径交给回调，而不是网络上传。
 */
public class AvatarSaveTask implements Runnable {

    public final AvatarPickerLite picker;

    public AvatarSaveTask(AvatarPickerLite picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        // Nothing is done, and the callback is not called, once the host has been cleared.
        if (picker.host == null) {
            return;
        }
        Bitmap originalBitmap = EditInfoUtils.decodeSampledBitmap(picker.host, picker.avatarPath);
        if (originalBitmap != null) {
            Bitmap compressedBitmap = EditInfoUtils.compressBitmapToLimit(originalBitmap);
            EditInfoUtils.saveBitmapToFile(picker.avatarPath, compressedBitmap);
            compressedBitmap.recycle();
        }
        // The path is handed on even when decoding failed, in which case the file is unchanged.
        picker.callback.onError(picker.avatarPath);
    }
}
