/*
 * Holds two soft references, set once at construction, whose referents the garbage collector may
 * clear under memory pressure.
 */
package passport.session;

import java.lang.ref.SoftReference;

public final class SoftReferencePair {
    private final SoftReference firstRef;
    private final SoftReference secondRef;

    public SoftReferencePair(SoftReference firstRef, SoftReference secondRef) {
        this.firstRef = firstRef;
        this.secondRef = secondRef;
    }
}
