/*
 * Turns the image at agent.imagePath into a compressed Base64 string and sends it to the page
 * under the key "image" with status 1. It reads the activity, callback, path and jpegQuality that
 * ImagePickHandler stores on the shared agent.
 */
package app.webview.bridge;

import android.graphics.Bitmap;

import app.webcontainer.calendar.WebImageUtils;
import share.util.ShareUtils;
import fingerprint.core.FingerPrintUtils;

import java.util.Collections;

public class BitmapSendTask implements Runnable {

    public final WebBridgeAgent agent;

    public BitmapSendTask(WebBridgeAgent agent) {
        this.agent = agent;
    }

    @Override public void run() {
        try {
            // Returns without any response if the pick flow has not filled these fields yet.
            if (agent.activity == null || agent.jsCallback == null || agent.imagePath == null) {
                return;
            }
            Bitmap bitmap = WebImageUtils.decodeSampledBitmap(agent.activity, agent.imagePath);
            // A bitmap that fails to decode also ends the task without a reply.
            if (bitmap != null) {
                // jpegQuality is the bound that ImagePickHandler derived from compressedMaxSize,
                // which is 100 by default.
                Bitmap bitmap2 = WebImageUtils.compressToSize(bitmap, agent.jpegQuality);
                agent.jsCallback.respond(agent.buildResult(
                    ShareUtils.listsToJson(Collections.singletonList("image"), Collections.singletonList(WebBridgeAgent.bitmapToBase64(agent, bitmap2))), 1), true);
                bitmap.recycle();
            }
        } catch (IllegalArgumentException ex) {
            // An IllegalArgumentException from decoding or compressing is logged, and the page
            // gets no answer.
            FingerPrintUtils.logException(ex);
        }
    }
}
