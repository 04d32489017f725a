/*
 * Builds FrameFetcher objects that all share one static frame cache, so a frame decoded through
 * one fetcher can be read through any other.
 */
package media.frames;

import app.edit.frame.ClipRange;
import app.editor.bridge.BaseMuseEditor;
import kotlin.jvm.internal.Intrinsics;
import ui.slider.WaveScale;

/**
 * Create FrameFetchers
 *
 */
public final class FetcherFactory {
    public static final FetcherFactory instance = null;

    /**
     * Mask 2 swaps the null config for RGB_565 and keeps the given size and 300 frames, so the
     * budget is sampleWidth squared × 2 × 300 bytes.
     */
    public static final FrameLruCache frameCache = new FrameLruCache(
            WaveScale.sampleWidth, null, 300, 2);

    public static final FrameFetcher createFrameFetcher(BaseMuseEditor museEditor, ClipRange clip, String cacheDir, int frameSize)  {
        Intrinsics.checkParameterIsNotNull(museEditor, "museEditor");
        Intrinsics.checkParameterIsNotNull(clip, "clip");
        Intrinsics.checkParameterIsNotNull(cacheDir, "cacheDir");
        return new FrameFetcher(museEditor, cacheDir, clip, frameCache, frameSize);
    }

}
