/*
 * Callback interface through which the host app supplies the debug flag, version, Context, source,
 * signing key and licence path.
 */
package com.iqiyi.muses.corefile.config;

import android.content.Context;

public interface IMusesCoreFileInitCallback {

    // 是否启用debug模式
    boolean isDebug();

    // 版本号
    String getAppVersion();

    // 应用的Context
    Context getAppContext();

    // 来源
    String getSource();

    // 签名密钥
    String getSignKey();

    // licence文件路径
    String getLicencePath();
}
