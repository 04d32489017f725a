/*
 * Receives a global config request's outcome: two failure strings or the config.
 */
package com.iqiyi.muses.manager;

import com.iqiyi.muses.data.entity.GlobalConfig;

public interface GlobalConfigCallback {
    void onFailed(String s, String s1);

    void onSucceed(GlobalConfig config);
}
