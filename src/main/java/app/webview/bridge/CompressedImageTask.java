/*
 * Decodes the image at owner.imagePath, compresses it by quality and size, and answers
 * owner.jsCallback with it as Base64 under "image". It reads activity, path, callback and
 * jpegQuality from the shared agent state.
 */
package app.webview.bridge;

import android.graphics.Bitmap;

import java.util.Collections;

import app.webcontainer.calendar.WebImageUtils;
import share.util.ShareUtils;
import fingerprint.core.FingerPrintUtils;

public class CompressedImageTask implements Runnable {

    public final WebBridgeAgent owner;

    public CompressedImageTask(WebBridgeAgent owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // All three inputs are checked up front. If any is missing, nothing is decoded and no
            // response is sent.
            if (null != owner.activity && null != owner.jsCallback && null != owner.imagePath) {
                Bitmap bitmap = WebImageUtils.decodeSampledBitmap(owner.activity, owner.imagePath);
                if (null != bitmap) {
                    // compressToSizeLogged receives owner.jpegQuality and 30. The output bitmap is
                    // encoded, and the response carries status 1.
                    owner.jsCallback.respond(owner.buildResult(ShareUtils.listsToJson(Collections.singletonList("image"),
                            Collections.singletonList(owner.bitmapToBase64(WebImageUtils.compressToSizeLogged(bitmap,
                                    owner.jpegQuality, 30)))), 1), true);
                    // The decoded bitmap is recycled only after the Base64 string has been built
                    // from it.
                    bitmap.recycle();
                }
            }
        } catch (IllegalArgumentException ex) {
            // Decode or compression errors thrown as IllegalArgumentException are logged without
            // answering the page.
            FingerPrintUtils.logException(ex);
        }
    }
}
