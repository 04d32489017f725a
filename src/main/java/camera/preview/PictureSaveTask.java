/*
 * Writes a Bitmap to a file on whatever thread runs it, picking PNG, WEBP or JPEG from the file
 * extension. It then clears the shared saving flag and hands the listener a one-key JSON string:
 * success with the path, or failure with a reason.
 */
package camera.preview;

import android.graphics.Bitmap;

import com.iqiyi.videoar.video_ar_sdk.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureSaveTask implements Runnable {
    public final File file;
    public PictureCallback listener;
    /**
     * Static, so one flag is shared by every instance; run sets it back to false once it is done.
     */
    public static volatile boolean saving = false;
    public Bitmap bitmap;

    @Override
    public void run() {

        String statsMsg;

        if(bitmap == null) {
            LogUtil.LogI("video_ar_sdk.PictureSaveTask" , "bitmap from GL is null");
            statsMsg = "{\"take_picture_fail\":\"read from gl failed!\"}";
        } else {
                String path = file.getPath();
                // Paths shorter than three characters are rejected without touching the file.
                if(path == null || path.length() < 3) {
                    LogUtil.LogI("video_ar_sdk.PictureSaveTask" , "path is null");
                    statsMsg = "{\"take_picture_fail\":\"path is null!\"}";
                }else {
                    if (file.exists()) {
                        // Removing an old file first means the exists check after writing reflects
                        // only this write.
                        file.delete();
                    }
                    try {
                        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                        // Text after the last dot picks the format: "shots/a.PNG" gives PNG. With
                        // no dot, lastIndexOf is -1, the whole path is compared, and JPEG stays
                        // the default.
                        String format = path.substring(path.lastIndexOf(".") + 1);
                        if (format.equalsIgnoreCase("png")) {
                            compressFormat = Bitmap.CompressFormat.PNG;
                        }else if (format.equalsIgnoreCase("webp")) {
                            compressFormat = Bitmap.CompressFormat.WEBP;
                        }

                        FileOutputStream bPictureRecorder = new FileOutputStream(file);
                        boolean compressed = bitmap.compress(compressFormat, 100, bPictureRecorder);

                        bPictureRecorder.flush();
                        bPictureRecorder.close();
                        // The pixels are freed once written, so the bitmap cannot be drawn or
                        // compressed again.
                        bitmap.recycle();

                        // check if succeeded
                        if(compressed && file.exists()){
                            statsMsg = "{\"take_picture_success\":\"" + file.toString() + "\"}";
                        }else{
                            statsMsg = "{\"take_picture_fail\":\"no write permission or storage is full!\"}";
                        }
                    } catch (FileNotFoundException e) {
                        LogUtil.LogI("video_ar_sdk.PictureSaveTask",e.toString());
                        statsMsg = "{\"take_picture_fail\":\"" + e.toString() + "\"}";
                    } catch (IOException e) {
                        LogUtil.LogI("video_ar_sdk.PictureSaveTask",e.toString());
                        statsMsg = "{\"take_picture_fail\":\"" + e.toString() + "\"}";
                    }
                }
            }
        // Cleared before the callback, so the flag already reads false when the listener runs.
        saving = false;
        // With no listener the result string is simply dropped.
        if(listener != null) listener.OnStats(statsMsg);
    }

    public PictureSaveTask(File file, Bitmap bitmap) {
        this.file = file;
        this.bitmap = bitmap;
    }

    public interface PictureCallback{
        void OnStats(String extraStats);
    }

}
