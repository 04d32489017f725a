/*
 * Dagger factory with a shared INSTANCE; each get call still returns a new FilterManager, with
 * nothing cached.
 */
package app.camera.sticker;

import dagger.internal.Factory;

public final class FilterManagerFactory implements Factory {

    public static final class InstanceHolder {
        public static final FilterManagerFactory INSTANCE = new FilterManagerFactory();
    }

    @Override
    public Object get() {
        return new FilterManager();
    }

}
