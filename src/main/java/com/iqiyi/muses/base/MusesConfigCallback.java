/*
 * Declares the app build, channel, platform, environment, pid, P1, source, licence path and sign
 * key; MusesBaseConfig forwards to it and turns null strings into empty ones.
 */
package com.iqiyi.muses.base;

import org.jetbrains.annotations.NotNull;

public interface MusesConfigCallback {
    @NotNull String getAgentType();

    @NotNull String getAppVersion();

    @NotNull String getAppChannel();

    @NotNull String getPlatformId();

    boolean isProdEnv();

    boolean isAppDebug();

    @NotNull String getPid();

    @NotNull String getP1();

    @NotNull String getSource();

    @NotNull String getLicencePath();

    @NotNull String getSignKey();


}
