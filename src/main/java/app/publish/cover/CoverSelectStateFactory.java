package app.publish.cover;

import core.provider.Factory;

/**
 * Every get() builds a fresh state; INSTANCE shares one factory.
 */
public final class CoverSelectStateFactory implements Factory<CoverSelectState> {

    public static final class InstanceHolder {
        public static final CoverSelectStateFactory INSTANCE = new CoverSelectStateFactory();
    }

    @Override
    public CoverSelectState get() {
        return new CoverSelectState();
    }
}
