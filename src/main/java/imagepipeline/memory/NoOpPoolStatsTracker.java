/*
 * Stats tracker whose every callback ignores its argument and does nothing, shared through one
 * lazily created instance.
 */
package imagepipeline.memory;

public class NoOpPoolStatsTracker implements PoolStatsTracker {
    /** Singleton instance */
    public static NoOpPoolStatsTracker instance;

    /** Gets the singleton instance of the no-op pool stats tracker. */
    public static synchronized NoOpPoolStatsTracker getInstance() {
        // The synchronized getter makes the null check and the creation one step, so concurrent
        // first callers receive the same object.
        if (instance == null) {
            instance = new NoOpPoolStatsTracker();
        }
        return instance;
    }

    @Override
    public void onBytesAllocated(int increment) {}

    @Override
    public void onBytesReleased(int increment) {}

    @Override
    public void onFreeListChanged(int freeListSize) {}

    @Override
    public void onPoolReset() {}

    @Override
    public void onValueReleased(Pool value) {}

    @Override
    public void onPoolTrimmed() {}

    @Override
    public void onEvicted(int i) {}
}
