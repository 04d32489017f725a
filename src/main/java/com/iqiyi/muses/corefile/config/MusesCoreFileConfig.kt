/*
 * Process-wide object that forwards each IMusesCoreFileInitCallback call to the callback held in
 * config. Until one is set, the context is null, isDebug is false and every string getter returns
 * an empty string.
 */
package com.iqiyi.muses.corefile.config

import android.content.Context

object MusesCoreFileConfig: IMusesCoreFileInitCallback {
    internal var config: IMusesCoreFileInitCallback? = null

    override fun getAppContext(): Context? {
        return config?.getAppContext()
    }

    override fun isDebug(): Boolean {
        return config?.isDebug()?:false
    }

    override fun getAppVersion(): String {
        return config?.getAppVersion() ?: ""
    }

    override fun getSource(): String {
        return config?.getSource() ?: ""
    }

    override fun getSignKey(): String {
        return config?.getSignKey() ?: ""
    }

    override fun getLicencePath(): String {
        return config?.getLicencePath() ?: ""
    }
}
