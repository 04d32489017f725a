/*
 * Runs a chain of calls on b and keeps the non-null result in qyUploadManager. It then uses an
 * abort flag to decide what each start call does. Every start and abort call goes through the
 * nullable qyUploadManager, so they do nothing until a build succeeds. Once isAbort is set,
 * nothing in this class clears it.
 */
package com.iqiyi.muses.publish.uploader.hybridcloud

import android.content.Context

import l.n.h.b
import l.n.h.g.b.a_2
import l.n.h.g.b.c
import l.n.h.g.b.e
import l.n.h.h.f_2

class HybridCloudProxy {

    @JvmField
    var qyUploadManager: b? = null

    @JvmField
    var isAbort = false

    /**
     * Returns true only when the final a() gives a non-null result, and that result replaces
     * qyUploadManager.
     */
    fun build(
            context: Context,
            uploadAppKey: String,
            pendingUploadFeed: e = e(),
            pendingUploadVideoPath: String,
            uploadTitle: String?,
            timeoutMillis: Long = 0L,
            extraParam1: String?,
            extraParam2: String?,
            callback: HybridCloudCallback
    ): Boolean {
        // A failed build keeps the previously built manager
        return b.a_2(context)
                .c(uploadAppKey)
                .a(pendingUploadFeed)
                .e(pendingUploadVideoPath)
                .a(timeoutMillis)
                .a(callback)
                .apply {
                    // The title is passed only when it is non-null and non-empty.
                    uploadTitle?.takeIf { it.isNotEmpty() }
                            ?.let { d(it) }
                }
                .apply {
                    // The two extras are passed only as a pair, and both must be non-blank:
                    // extraParam1 = "id" with extraParam2 = " " passes neither.
                    extraParam1?.takeIf { it.isNotBlank() }
                            ?.also { _ ->
                                extraParam2?.takeIf { it.isNotBlank() }
                                        ?.also {
                                            b(extraParam1, extraParam2)
                                        }
                            }
                }
                .a()
                ?.also { qyUploadManager = it } != null
    }

    fun build(uploadAppKey: String, callback: HybridCloudCallback): Boolean {
        return b.c()
                .a(uploadAppKey)
                .a(callback)
                .a()
                ?.also { qyUploadManager = it } != null
    }

    fun abortUploadFeed() {
        isAbort = true
        qyUploadManager?.a()
    }

    fun startUploadFeed() {
        if (!isAbort) {
            qyUploadManager?.b()
        } else {
            // After an abort this repeats the a() call that abortUploadFeed makes, instead of
            // starting.
            qyUploadManager?.a()
        }
    }

    fun startUploadImage(imagePath: String) {
        if (!isAbort) qyUploadManager?.a(imagePath)
    }

    companion object {

        fun initModuleInfo(appKey: String, moduleInfo: c) {
            b.c.a(appKey, moduleInfo)
        }

        fun init(envInfo: a_2, isHttps: Boolean) {
            b.c.a(envInfo)
            f_2.c.a(isHttps)
        }
    }
}
