/*
 * Holds decoded frame entries in an LRU map keyed by string, measuring each entry by its bitmap's
 * byte size. The byte budget is computed from frame size, pixel format and frame count, and a
 * bitmask picks defaults for any of them. One blank entry, built in the constructor, serves as a
 * placeholder: it weighs nothing and is never recycled. Real frames have their bitmaps recycled
 * when they are evicted.
 */
package media.frames;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.util.LruCache;

import kotlin.jvm.internal.Intrinsics;
import ui.slider.WaveScale;

/**
 * Frame LRU cache.
 */

public final class FrameLruCache extends LruCache {
    /**
     * sizeOf and entryRemoved recognise this entry by equals. FrameEntry does not override equals,
     * so this must stay the same object.
     */
    public FrameEntry blankFrame;

    @Override
    public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        String entryKey = (String) key;
        FrameEntry oldEntry = (FrameEntry) oldValue;
        FrameEntry newEntry = (FrameEntry) newValue;
        Intrinsics.checkParameterIsNotNull(entryKey, "key");
        super.entryRemoved(evicted, entryKey, oldEntry, newEntry);
        // Only evictions recycle. A put over the same key or an explicit remove leaves the old
        // bitmap intact. The blank entry is spared because fetchFrames keeps handing it out.
        if (evicted && oldEntry != null && !Intrinsics.areEqual(oldEntry, blankFrame)) {
            String message = "entryRemoved: key=" + entryKey + " bitmap=" + oldEntry + " " + get(entryKey);
            Log.d("FrameLruCache", message);
            oldEntry.frame.recycle();
        }
    }

    @Override
    public int sizeOf(Object key, Object value) {
        FrameEntry entry = (FrameEntry) value;
        // The blank entry weighs 0 so placeholders never push real frames out. LruCache needs an
        // entry's size to stay fixed while it is cached.
        return Intrinsics.areEqual(entry, blankFrame) ^ true && entry != null ? entry.frame.getAllocationByteCount() : 0;
    }

    public FrameLruCache(int frameSize, Bitmap.Config config, int maxFrameCount, int defaultsMask) {
        // super must be called first, so the defaults are resolved here and then again on the next
        // line.
        super(cacheBytes(resolveFrameSize(frameSize, defaultsMask), resolveConfig(config, defaultsMask), resolveMaxFrames(maxFrameCount, defaultsMask)));
        frameSize = resolveFrameSize(frameSize, defaultsMask);
        // The blank frame always uses RGB_565 at the resolved size, whatever config was passed,
        // and is filled with one solid color.
        this.blankFrame = new FrameEntry(0, Bitmap.createBitmap(frameSize, frameSize, Bitmap.Config.RGB_565));
        Bitmap frame = this.blankFrame.frame;
        (new Canvas(frame)).drawColor(-16777216);
    }

    // bit 1 of the mask selects the default frame size
    private static int resolveFrameSize(int frameSize, int defaultsMask) {
        return (defaultsMask & 1) != 0 ? WaveScale.sampleWidth : frameSize;
    }

    // bit 2 of the mask selects the default config
    private static Bitmap.Config resolveConfig(Bitmap.Config config, int defaultsMask) {
        return (defaultsMask & 2) != 0 ? Bitmap.Config.RGB_565 : config;
    }

    // bit 4 of the mask selects the default frame count
    private static int resolveMaxFrames(int maxFrameCount, int defaultsMask) {
        return (defaultsMask & 4) != 0 ? 50 : maxFrameCount;
    }

    // pixels per frame times bytes per pixel of the config times frame count
    private static int cacheBytes(int frameSize, Bitmap.Config config, int maxFrameCount) {
        // A null config gets here only when mask bit 2 is clear, and this check then throws.
        Intrinsics.checkParameterIsNotNull(config, "config");
        int pixels = frameSize * frameSize;
        int bitsPerPixel;
        switch (config) {
            case ARGB_8888:
                bitsPerPixel = 32;
                break;
            case RGB_565:
                bitsPerPixel = 16;
                break;
            case ALPHA_8:
                bitsPerPixel = 8;
                break;
            default:
                throw new IllegalArgumentException("Only ARGB_8888, RGB_565, ALPHA_8 are supported");
        }
        // Computed in int, e.g. size 100, RGB_565, 50 frames gives 10,000 × 2 × 50 = 1,000,000;
        // products past Integer.MAX_VALUE wrap.
        return pixels * (bitsPerPixel / 8) * maxFrameCount;
    }
}
