/*
 * Decodes the image at owner.imagePath, compresses it with owner.jpegQuality through
 * WebImageUtils.compressToSize, and answers owner.jsCallback with it as Base64 under "image".
 * Activity, path, callback and quality are read from the shared agent state.
 */
package app.webview.bridge;

import android.graphics.Bitmap;

import java.util.Collections;

import app.webcontainer.calendar.WebImageUtils;
import share.util.ShareUtils;
import fingerprint.core.FingerPrintUtils;

public class ScaledImageTask implements Runnable {

    public final WebBridgeAgent owner;

    public ScaledImageTask(WebBridgeAgent webBridgeAgent) {
        this.owner = webBridgeAgent;
    }

    @Override
    public void run() {
        try {
            // A missing activity stops the task before decoding, with no response.
            if (null == owner.activity) {
                return;
            }
            Bitmap bitmap = WebImageUtils.decodeSampledBitmap(owner.activity, owner.imagePath);
            if (null != bitmap) {
                // A missing callback skips the response, but the decoded bitmap is still recycled.
                if (owner.jsCallback != null) {
                    owner.jsCallback.respond(owner.buildResult(ShareUtils.listsToJson(Collections.singletonList("image"),
                            Collections.singletonList(owner.bitmapToBase64(WebImageUtils.compressToSize(bitmap, owner.jpegQuality)))), 1), true);
                }
                // Recycling comes after the Base64 string is built, so the encoded data is
                // unaffected.
                bitmap.recycle();
            }
        } catch (IllegalArgumentException ex) {
            // IllegalArgumentException from decoding or compression is logged and the page is not
            // answered.
            FingerPrintUtils.logException(ex);
        }
    }
}
