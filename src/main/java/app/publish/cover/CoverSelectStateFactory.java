/*
 * Dagger factory that returns a new CoverSelectState on every get; InstanceHolder keeps a single
 * shared factory, since it has no dependencies.
 */
package app.publish.cover;

import dagger.internal.Factory;

public final class CoverSelectStateFactory implements Factory<CoverSelectState> {

    public static final class InstanceHolder {
        public static final CoverSelectStateFactory INSTANCE = new CoverSelectStateFactory();
    }

    @Override
    public CoverSelectState get() {
        return new CoverSelectState();
    }
}
