/*
 * Pool that holds idle values only through soft references, so the garbage collector may reclaim
 * them under memory pressure. Holders move from the inherited queue to a local free list and back
 * so they can be reused.
 */
package imagepipeline.memory;

import java.lang.ref.SoftReference;
import java.util.LinkedList;

import common.references.SoftRefHolder;

public class SoftRefBitmapPool<V> extends HttpResponse2<V> {
    public LinkedList<SoftRefHolder<V>> freeList = new LinkedList<>();

    public SoftRefBitmapPool(int keysLimit, int valuesLimit, int rawValueSize) {
        super(keysLimit, valuesLimit, rawValueSize, false);
    }

    @Override
    public V acquire() {
        // Takes the oldest holder from the inherited queue; the value returned is null if the
        // collector has already cleared the referent.
        SoftRefHolder<V> sRef = (SoftRefHolder<V>) this.queue.poll();
        V value = (V) sRef.primaryRef == null ? null : sRef.primaryRef.get();
        if (sRef.primaryRef != null) {
            sRef.primaryRef.clear();
            sRef.primaryRef = null;
        }
        if (sRef.secondaryRef != null) {
            sRef.secondaryRef.clear();
            sRef.secondaryRef = null;
        }
        if (sRef.tertiaryRef != null) {
            sRef.tertiaryRef.clear();
            sRef.tertiaryRef = null;
        }
        // Emptied holders are kept so that release can reuse one instead of allocating a new
        // holder.
        this.freeList.add(sRef);
        return value;
    }

    @Override
    public void release(V item) {
        SoftRefHolder<V> sRef = this.freeList.poll();
        if (sRef == null) {
            sRef = new SoftRefHolder<>();
        }
        // All three references point at the same item, which stays softly reachable until the
        // collector clears them.
        sRef.primaryRef = new SoftReference<>(item);
        sRef.secondaryRef = new SoftReference<>(item);
        sRef.tertiaryRef = new SoftReference<>(item);
        queue.add(sRef);
    }
}
