package com.iqiyi.muses.template

import android.content.Context
import android.content.res.AssetManager
import android.util.Log
import com.iqiyi.muses.utils.ext.writeTo
import fingerprint.core.FingerPrintUtils
import java.io.File
import java.io.FileOutputStream

internal object FileExt {

    const val SCHEME_ASSETS = "assets:///"

    internal fun AssetManager.copyFile(
        assetsFilePath: String,
        targetFile: File
    ) {
        open(assetsFilePath).writeTo(FileOutputStream(targetFile))
    }

    fun copyVideoARLicence(context: Context, sourcePath: String) {
        // Any failure, such as a missing source, goes to FingerPrintUtils.handleException, not up.
        runCatching {
            if (sourcePath.isBlank()) {
                Log.w("Utils", "sourcePath is blank.")
            } else {
                val dstFile = File("${context.filesDir}/app/download/qyar/model/licence.file")
                // An existing licence is kept, so the copy happens only when the target is absent
                // and a newer source does not replace it.
                if (!dstFile.exists()) {
                    dstFile.parentFile?.mkdirs()
                    if (sourcePath.startsWith(SCHEME_ASSETS)) {
                        val filePath = sourcePath.removePrefix(SCHEME_ASSETS)
                        context.assets.copyFile(filePath, dstFile)
                    } else {
                        val srcFile = File(sourcePath)
                        srcFile.copyTo(dstFile)
                    }
                    Log.d("Utils", "licence copied, $dstFile")
                } else {
                    Log.d("Utils", "licence exists.")
                }
            }
        }.onFailure {
            FingerPrintUtils.handleException(it)
        }
    }

}
