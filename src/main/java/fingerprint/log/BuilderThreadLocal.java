/*
 * Supplies one StringBuilder per thread. The first get() on each thread creates an empty builder,
 * and later calls on that thread reuse it.
 */
package fingerprint.log;

public class BuilderThreadLocal extends ThreadLocal{
    @Override
    public Object initialValue() {
        return new StringBuilder();
    }
}
