/*
 * Inference result carrying a Bitmap, the class LocalModelPostExecutor requests for model mask 1.
 */
package com.iqiyi.muses.ai.postexecute.bean;

import android.graphics.Bitmap;

public final class InferenceResultBitmap extends BaseInferenceResult {
    public Bitmap bitmap;

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
