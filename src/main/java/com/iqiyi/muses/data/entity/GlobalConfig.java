/*
 * Top-level Gson model that nests a Config under the JSON key config; it starts as a new Config,
 * not null.
 */
package com.iqiyi.muses.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * global config
 */
public final class GlobalConfig {

    public @SerializedName(value = "config") Config config = new Config();

    public final Config getConfig() {
        return config;
    }

    public final void setConfig(Config config) {
        this.config = config;
    }
}
