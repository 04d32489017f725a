/*
 * Adapts the engine's progress listener to IMuseProgressCallback, passing start, progress and end
 * through unchanged, with progress values and success flags left exactly as the engine reports
 * them.
 */
package com.iqiyi.muses.core;

import com.iqiyi.muses.core.callback.IMuseProgressCallback;
import com.iqiyi.nle_editengine.editengine.INLEProgressListener;

final class MuseProgressListenerAdapter implements INLEProgressListener {
    /**
     * Must be non-null, because every event dereferences it.
     */
    private final IMuseProgressCallback progressCallback;

    MuseProgressListenerAdapter(IMuseProgressCallback iMuseProgressCallback) {
        this.progressCallback = iMuseProgressCallback;
    }

    @Override
    public void OnStart() {
        this.progressCallback.onEncodeStart();
    }

    @Override
    public void OnProgress(int progress) {
        this.progressCallback.onEncodeProgress(progress);
    }

    @Override
    public void OnEnd(boolean success) {
        this.progressCallback.onEncodeEnd(success);
    }
}
