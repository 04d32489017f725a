/*
 * Reports whether the current process runs in 64-bit mode, using Process.is64Bit on API 23 and
 * later and reflection on the runtime class on older versions.
 */
package com.iqiyi.muses.utils

import com.iqiyi.muses.utils.CatcherKt.catching
import android.annotation.SuppressLint
import android.os.Build
import android.os.Process

object ProcessUtils {

    /**
     * 获取当前进程是否是64为模式
     */
    @SuppressLint("DiscouragedPrivateApi")
    fun is64Bit(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Process.is64Bit()
        } else {
            // Stays null if any reflective step does not complete, so false is returned then.
            var result: Boolean? = null
            catching {
                val clazz = Class.forName("dalvik.system.VMRuntime")
                val getRuntimeMethod = clazz.getDeclaredMethod("getRuntime")
                getRuntimeMethod.isAccessible = true
                // getRuntime is static, so it is invoked with a null receiver.
                val vmRuntime = getRuntimeMethod.invoke(null)
                val is64BitMethod = clazz.getDeclaredMethod("is64Bit")
                is64BitMethod.isAccessible = true
                result = is64BitMethod.invoke(vmRuntime) as Boolean
            }
            result ?: false
        }
    }
}
