/*
 * Decodes the image at owner.imagePath and answers owner.jsCallback with it as Base64 under the
 * key "image". It is a Runnable that reads the activity, path and callback from the shared agent
 * state, which must be set before it runs.
 */
package app.webview.bridge;

import android.graphics.Bitmap;

import java.util.Collections;

import app.webcontainer.calendar.WebImageUtils;
import share.util.ShareUtils;
import fingerprint.core.FingerPrintUtils;

public class Base64ImageTask implements Runnable {

    public final WebBridgeAgent owner;

    public Base64ImageTask(WebBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Without an activity nothing is decoded and no response is sent.
            if (null == owner.activity) {
                return;
            }
            Bitmap bitmap = WebImageUtils.decodeSampledBitmap(owner.activity, owner.imagePath);
            if (null != bitmap) {
                if (owner.jsCallback != null) {
                    // The bitmap is shrunk by ShareUtils.compressBitmap before encoding, and the
                    // JSON is built from one key and one value.
                    owner.jsCallback.respond(owner.buildResult(ShareUtils.listsToJson(Collections.singletonList("image"),
                            Collections.singletonList(owner.bitmapToBase64(ShareUtils.compressBitmap(bitmap)))), 1), true);
                }
                // Recycling comes after respond, once the Base64 string has been produced. It runs
                // even when there was no callback to answer.
                bitmap.recycle();
            }
        } catch (IllegalArgumentException ex) {
            // Decode or compress failures thrown as IllegalArgumentException are logged, and the
            // page gets no answer.
            FingerPrintUtils.logException(ex);
        }
    }
}
