/*
 * Holds a volatile initialized flag that ensureInitialized checks before it takes the class lock.
 */
package f0.e.f.h.route;

public final class RouterInitGuard {


    public static volatile boolean initialized;


    public static void ensureInitialized() {
        if (!initialized) {
            synchronized (RouterInitGuard.class) {
            }
        }
    }

}
