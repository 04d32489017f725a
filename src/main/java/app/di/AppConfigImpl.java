package app.di;

import android.content.Context;
import android.content.pm.PackageManager;

import app.common.info.MediaInfo;
import app.config3.Constants;
import app.fry.AppHolder;

public final class AppConfigImpl implements MediaInfo {
    public int retryLimit = Integer.MAX_VALUE;
    /** Gigabytes, as IntellectVideoCombineViewModel.isLargeMemoryDevice counts a large device. */
    public int deviceMemory = 4;

    @Override
    public String getName() {
        // AppModule passes this to Retrofit as the base URL. Any path added to it must end in '/'.
        // The content.server setting points it at another server, such as stubs/server on this
        // machine (README).
        return System.getProperty("content.server", "https://sampleapp.example");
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

    @Override
    @SuppressWarnings("deprecation")
    public int versionCode() {
        Context context = AppHolder.getApplication();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    public int getDeviceMemory() {
        return this.deviceMemory;
    }
}
