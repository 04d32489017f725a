/*
 * Builds a new AppConfigImpl on every get call, so callers never share one. InstanceHolder keeps a
 * single reusable factory.
 */
package app.di;

import app.common.info.MediaInfo;
import dagger.internal.Factory;

public final class AppConfigProvider implements Factory<MediaInfo> {
    @Override
    public MediaInfo get() {
        return new AppConfigImpl();
    }

    public static final class InstanceHolder {
        public static final AppConfigProvider INSTANCE = new AppConfigProvider();
    }
}
