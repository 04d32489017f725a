/*
 * Preload callback whose AI progress and preload end handlers both do nothing.
 */
package app.mediapicker.select;

import com.iqiyi.muses.core.callback.IMusesPreloadCallback;

public final class EmptyPreloadCallback implements IMusesPreloadCallback {

    @Override
    public void onAiProgress(int progress) {
    }

    @Override
    public void onPreloadEnd(boolean success) {
    }
}
