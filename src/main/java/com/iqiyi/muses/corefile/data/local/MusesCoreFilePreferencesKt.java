/*
 * Reads and writes the version string recorded for the last successful NLE load, stored under the
 * key nle_load_success_ver in the shared preferences file.
 */
package com.iqiyi.muses.corefile.data.local;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class MusesCoreFilePreferencesKt {

    // 上次加载Nle的版本号
    public static final String getNle_load_success_ver(Context $this$nle_load_success_ver) {
        Intrinsics.checkNotNullParameter($this$nle_load_success_ver, "$this$nle_load_success_ver");
        String string = MusesCoreFilePreferences.INSTANCE.getSharedPref$musescorefile_release($this$nle_load_success_ver).getString("nle_load_success_ver", "");
        // Guards against a null from getString so the getter always returns a non-null String; an
        // unset key reads back as the default.
        if (string != null) {
            return string;
        }
        return "";
    }

    // 更改nle加载的版本号
    public static final void setNle_load_success_ver(Context $this$nle_load_success_ver, String value) {
        Intrinsics.checkNotNullParameter($this$nle_load_success_ver, "$this$nle_load_success_ver");
        Intrinsics.checkNotNullParameter(value, "value");
        // apply() updates the in-memory map at once and writes to disk asynchronously, so an
        // immediate read already sees the new value.
        MusesCoreFilePreferences.INSTANCE.getSharedPref$musescorefile_release($this$nle_load_success_ver).edit().putString("nle_load_success_ver", value).apply();
    }
}
