/*
 * Receives image results from the picture dialogs; in the code shown, the camera dialog calls
 * onCameraResult and the edit dialog calls onBitmapReady.
 */
package app.location.dialog;

import android.graphics.Bitmap;
import android.net.Uri;

public interface HeadPicCallback {

    void onImageResized(int width, int height, int reqWidth);

    void onImagePathChosen(String path, String filePath, int width, int height);

    void onImageSizeChosen(String path, int width, int height);

    void onCameraResult(Uri outputUri, String outputPath);

    void onBitmapReady(Bitmap bitmap);
}
