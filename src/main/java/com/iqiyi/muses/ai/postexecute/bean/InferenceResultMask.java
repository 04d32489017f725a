/*
 * Inference result carrying a mask Bitmap, requested by LocalModelPostExecutor for model mask 0.
 */
package com.iqiyi.muses.ai.postexecute.bean;

import android.graphics.Bitmap;

public final class InferenceResultMask extends BaseInferenceResult {
    public Bitmap mask;

    public final Bitmap getMask() {
        return this.mask;
    }

    public final void setMask(Bitmap mask) {
        this.mask = mask;
    }
}
