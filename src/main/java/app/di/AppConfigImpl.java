package app.di;

import app.common.info.MediaInfo;
import app.config3.Constants;

public final class AppConfigImpl implements MediaInfo {
    public int retryLimit = Integer.MAX_VALUE;

    @Override
    public String getName() {
        // AppModule passes this to Retrofit as the base URL. Any path added to it must end in '/'.
        // The jiandan.server setting points it at another server, such as stubs/server on this
        // machine (README).
        return System.getProperty("jiandan.server", "https://sampleapp.example");
    }

    @Override
    public int getCount() {
        return this.retryLimit;
    }

    @Override
    public boolean isEnabled() {
        return Constants.enabled;
    }

    @Override
    public boolean isVisible() {
        return false;
    }
}
