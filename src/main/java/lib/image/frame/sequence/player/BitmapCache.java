package lib.image.frame.sequence.player;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Bitmaps of frames already shown, kept softly so that the next decode can reuse their memory.
 */
public class BitmapCache {
    public final ConcurrentLinkedQueue<SoftReference<Bitmap>> bitmapReferences = new ConcurrentLinkedQueue<>();

    /**
     * Takes out a mutable bitmap of at least byteCount bytes, or null. Cleared references and
     * recycled bitmaps met on the way are dropped.
     */
    public Bitmap takeReusable(int byteCount) {
        Iterator<SoftReference<Bitmap>> iterator = bitmapReferences.iterator();
        while (iterator.hasNext()) {
            Bitmap bitmap = iterator.next().get();
            if (bitmap == null || bitmap.isRecycled()) {
                iterator.remove();
            } else if (bitmap.isMutable() && bitmap.getAllocationByteCount() >= byteCount) {
                iterator.remove();
                return bitmap;
            }
        }
        return null;
    }
}
