/*
 * Adapts a Muses preload callback to one no-argument action run when preloading ends, whatever its
 * boolean result; AI progress updates are ignored.
 */
package app.mediapicker.select;

import com.iqiyi.muses.core.callback.IMusesPreloadCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PreloadCallbackAdapter implements IMusesPreloadCallback {

    public final Function0<Unit> preloadEndAction;

    public PreloadCallbackAdapter(Function0<Unit> preloadEndAction) {
        this.preloadEndAction = preloadEndAction;
    }

    @Override public void onAiProgress(int progress) {}

    @Override public void onPreloadEnd(boolean b) {
        // A null action makes the end callback a no-op.
        if (preloadEndAction != null) {
            preloadEndAction.invoke();
        }
    }
}
