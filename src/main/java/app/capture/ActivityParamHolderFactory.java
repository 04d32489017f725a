/*
 * Dagger factory that builds a new ActivityParamHolder on every get call, while SingletonHolder
 * keeps one shared factory instance.
 */
package app.capture;

import dagger.internal.Factory;

public final class ActivityParamHolderFactory implements Factory {

    public static final class SingletonHolder {
        public static final ActivityParamHolderFactory INSTANCE = new ActivityParamHolderFactory();
    }

    @Override
    public Object get() {
        return new ActivityParamHolder();
    }
}
