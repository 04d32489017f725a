/*
 * Provides top-level helpers that fetch resource files into local directories and prepare the AI
 * packages of camera items. loadResource and loadResourceByUrl reuse a non-empty file that already
 * exists under the target directory. Otherwise they download it, and they delete the partial file
 * when the download fails or is aborted. The Sync variants run those calls inside
 * AsyncLauncher.launch and resume its latch with the result or an exception. fillAiResLocalPath
 * unzips each AI package through parseAiConfig and records local paths only when every package
 * passes the model and resource checks. The download* functions fetch missing libraries, models
 * and resource files synchronously, and resolveInside keeps every resolved name within its base
 * directory.
 */
package com.iqiyi.muses.resource.utils

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.data.local.MusesBasePreferences
import com.iqiyi.muses.data.local.MusesStorage
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineArModelFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineBasicSoFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getMusesCameraItemResFileDir
import com.iqiyi.muses.data.remote.download.MusesDownloadCallback
import com.iqiyi.muses.data.remote.download.SimpleMusesDownloadCallback
import com.iqiyi.muses.data.remote.download.download
import com.iqiyi.muses.data.remote.download.trySyncDownload
import com.iqiyi.muses.manager.MusesLibFileManager
import com.iqiyi.muses.resource.cameraitem.entity.AiConfig
import com.iqiyi.muses.resource.cameraitem.entity.MusesCameraItem
import com.iqiyi.muses.resource.data.entity.MusesCacheData
import com.iqiyi.muses.utils.AsyncLauncher
import com.iqiyi.muses.utils.ext.child
import com.iqiyi.muses.utils.ext.deleteOnExist
import com.iqiyi.muses.utils.ext.length
import com.iqiyi.muses.utils.ext.isMd5Same
import com.iqiyi.muses.utils.ext.makeExist
import com.iqiyi.muses.utils.ext.unzipTo
import java.io.File
import java.util.TreeMap
import kotlin.concurrent.thread

/**
 * A shared Handler on the main looper, so any block posted through it, as delay does, runs on the
 * main thread.
 */
@JvmField
val uiHandler = Handler(Looper.getMainLooper())

/**
 * Runs block on the main thread after millis. The posted Runnable is not returned, so callers
 * cannot remove it from the handler.
 */
fun delay(millis: Long, block: () -> Unit) {
    uiHandler.postDelayed({
        block()
    }, millis)
}

/**
 * Builds a TreeMap, so entries iterate in key order. putAll applies the pairs in order, so a later
 * duplicate key wins: treeMapOf(2 to "b", 1 to "a", 2 to "c") gives {1=a, 2=c}.
 */
fun <K, V> treeMapOf(vararg pairs: Pair<K, V>): TreeMap<K, V> {
    val map = TreeMap<K, V>()
    map.putAll(pairs)
    return map
}

/**
 * Returns null as soon as resUrl is null, without consulting storage. Otherwise MusesStorage
 * derives the name from resId and the url.
 */
fun MusesCacheData.getCachedFileName(): String? {
    return resUrl?.let { getCachedFileName(it, resId) }
}

/**
 * Passes resId before resUrl, which is the reverse of this function's own parameter order.
 */
fun getCachedFileName(resUrl: String?, resId: Long?): String? {
    return MusesStorage.INSTANCE.getCachedFileName(resId, resUrl)
}

/**
 * Checks parent/name, plus the suffix when one is given, and sets localPath only when that file
 * exists; otherwise it clears localPath to null. For example, name "abc" with suffix "zip" checks
 * parent/abc.zip.
 */
fun MusesCacheData.fillLocalPath(parent: File, nameWithoutExtension: String, fileSuffix: String?) {
    val fname = fileSuffix?.let { "$nameWithoutExtension.$it" } ?: nameWithoutExtension
    val file: File = parent.resolve(fname)
    localPath = if (file.exists()) file.absolutePath else null
}

/**
 * The target is dir/<cached name>[.suffix]. When the url or the cached name is missing, onError is
 * reported with dir as the file, and nothing is downloaded.
 */
fun loadResource(data: MusesCacheData, dir: File, fileSuffix: String?, callback: MusesDownloadCallback) {
    val url = data.resUrl
    if (url != null) {
        val fileName = data.getCachedFileName()
        if (fileName != null) {
            val fname = fileSuffix?.let { "$fileName.$it" } ?: fileName
            val file = dir.resolve(fname)
            // Reuse a non-empty cached file instead of downloading again
            if (file.exists() && file.length != 0L) {
                data.localPath = file.absolutePath
                callback.onComplete(file)
                return
            }
            // On success, localPath is set before the caller hears of it. On error or abort, the
            // partial file is removed so that the next call's existence check cannot reuse it.
            file.download(url, callback = object : MusesDownloadCallback {
                override fun onComplete(file: File) {
                    data.localPath = file.absolutePath
                    callback.onComplete(file)
                }

                override fun onError(file: File, exception: Throwable) {
                    file.deleteOnExist()
                    callback.onError(file, exception)
                }

                override fun onAbort(file: File) {
                    file.deleteOnExist()
                    callback.onAbort(file)
                }

                override fun onDownloading(progress: Float) {
                    callback.onDownloading(progress)
                }
            })
        } else {
            callback.onError(dir, NullPointerException("name is null"))
        }
    } else {
        callback.onError(dir, NullPointerException("url is null"))
    }
}

/**
 * The caller's callback always runs before the latch is resumed. An abort resumes the latch with
 * RuntimeException("abort!"), so it surfaces the same way as an error.
 */
fun loadResourceSync(
    data: MusesCacheData,
    dir: File,
    extension: String?,
    callback: MusesDownloadCallback
) = AsyncLauncher.launch<File> { latch ->
    loadResource(data, dir, extension, object : MusesDownloadCallback {
        override fun onComplete(file: File) {
            callback.onComplete(file)
            latch.resume(file)
        }

        override fun onError(file: File, exception: Throwable) {
            callback.onError(file, exception)
            latch.resumeWithException(exception)
        }

        override fun onAbort(file: File) {
            callback.onAbort(file)
            latch.resumeWithException(RuntimeException("abort!"))
        }

        override fun onDownloading(progress: Float) {
            callback.onDownloading(progress)
        }
    })
}

/**
 * Forwards only progress to block. Completion and failure reach the caller solely through the
 * result of loadResourceSync.
 */
fun syncLoadResource(data: MusesCacheData, dir: File, fileSuffix: String?, block: (Float) -> Unit) =
    loadResourceSync(data, dir, fileSuffix, object : SimpleMusesDownloadCallback() {
        override fun onDownloading(progress: Float) {
            block(progress)
        }
    })

/**
 * The file name is the last URL segment with ".zip" removed, then the suffix is appended if there
 * is one. For example, ".../m/model.zip" becomes "model.zip" with suffix "zip" and "model" with no
 * suffix. Unlike loadResource, no localPath is recorded.
 */
fun loadResourceByUrl(url: String, dir: File, fileSuffix: String?, callback: MusesDownloadCallback) {
    var fileName = url.split("/").lastOrNull()?.removeSuffix(".zip") ?: ""
    if (fileSuffix != null) {
        fileName = fileSuffix.let { "$fileName.$it" }
    }
    val file = dir.resolve(fileName)
    if (file.exists() && file.length != 0L) {
        callback.onComplete(file)
        return
    }
    file.download(url, callback = object : MusesDownloadCallback {
        override fun onComplete(file: File) {
            callback.onComplete(file)
        }

        override fun onError(file: File, exception: Throwable) {
            file.deleteOnExist()
            callback.onError(file, exception)
        }

        override fun onAbort(file: File) {
            file.deleteOnExist()
            callback.onAbort(file)
        }

        override fun onDownloading(progress: Float) {
            callback.onDownloading(progress)
        }
    })
}

/**
 * Works like the MusesCacheData overload, but the latch resolves to the file's absolute path
 * instead of the File.
 */
fun loadResourceSync(url: String, dir: File, extension: String?, callback: MusesDownloadCallback) =
    AsyncLauncher.launch<String> { latch ->
        loadResourceByUrl(url, dir, extension, object : MusesDownloadCallback {
            override fun onComplete(file: File) {
                callback.onComplete(file)
                latch.resume(file.absolutePath)
            }

            override fun onError(file: File, exception: Throwable) {
                callback.onError(file, exception)
                latch.resumeWithException(exception)
            }

            override fun onAbort(file: File) {
                callback.onAbort(file)
                latch.resumeWithException(RuntimeException("abort!"))
            }

            override fun onDownloading(progress: Float) {
                callback.onDownloading(progress)
            }
        })
    }

/**
 * A progress-only adapter: the outcome is taken from the latch result of loadResourceSync.
 */
fun syncLoadResource(url: String, dir: File, fileSuffix: String?, block: (Float) -> Unit) =
    loadResourceSync(url, dir, fileSuffix, object : SimpleMusesDownloadCallback() {
        override fun onDownloading(progress: Float) {
            block(progress)
        }
    })

// Collects local paths only when every AI package and its extra files are already present
fun MusesCameraItem.fillAiResLocalPath(parent: File, suffix: String?) {
    // A fresh empty list is created only when URLs exist; with no URLs, any earlier
    // aiZipLocalPathList is left untouched.
    if (aiZipUrlList.isNullOrEmpty().not()) {
        aiZipLocalPathList = arrayListOf()
    }
    if (aiZipUrlList.isNullOrEmpty().not()) {
        val aiPathList: MutableList<String> = ArrayList()
        // all stops at the first package that is not ready. Collected paths are copied only if
        // every package passed, so a partial success leaves the list empty.
        if (aiZipUrlList!!.all { zipUrl ->
                val aiId = zipUrl.split("/").lastOrNull()?.removeSuffix(".zip") ?: return
                // For example, url ".../face.zip" with suffix "zip" checks parent/face.zip.
                val aiName = suffix?.let { "$aiId.$it" } ?: aiId
                val configPath = parent.child(aiName)
                // parseAiConfig reports from its own thread. Its success resumes the latch with
                // the parsed AiConfig, and its failure resumes it with an exception carrying the
                // message.
                val result = AsyncLauncher.launch<AiConfig> {
                    parseAiConfig(configPath.absolutePath, object : MusesCallback<AiConfig> {
                        override fun onSuccess(result: AiConfig?) {
                            it.resume(result!!)
                        }

                        override fun onFailure(code: String, msg: String?) {
                            it.resumeWithException(RuntimeException(msg))
                        }

                    })
                }
                // A package counts as present only if its file exists and both the extra-model
                // check and the resource-file check pass for the parsed config. Both checks return
                // true for a null config.
                val localExist = (configPath.exists() && result.data.checkExtraModelsExist() && result.data.checkLocalAiResFilesExist(this.resId.toString()))
                if (localExist) {
                    aiPathList.add(configPath.absolutePath)
                }
                localExist
            }) {
            aiZipLocalPathList!!.addAll(aiPathList)
        }
    }
}

/**
 * Unzips zipPath into the sibling path without ".zip" and reads ai.json from there; /x/face.zip,
 * for example, yields /x/face/ai.json. Every outcome is reported through callback on the new
 * thread, with an empty code on failure.
 */
fun parseAiConfig(zipPath: String, callback: MusesCallback<AiConfig>) {
    thread {
        val aiFile = File(zipPath)
        if (aiFile.exists()) {
            if (aiFile.unzipTo(zipPath.removeSuffix(".zip"))) {
                try {
                    val localFile = File(zipPath.removeSuffix(".zip"))
                    val jsonFile = localFile.resolve("ai.json")
                    // A missing ai.json or malformed JSON throws here, and the exception text
                    // becomes the failure message.
                    val mAiConfig = Gson().fromJson(jsonFile.readText(), AiConfig::class.java)
                    callback.onSuccess(mAiConfig)
                } catch (ex: Exception) {
                    callback.onFailure("", "$ex")
                }
            } else {
                callback.onFailure("", "file unzip failure")
            }
        } else {
            callback.onFailure("", "file not exist")
        }
    }
}

/**
 * Each resource entry is satisfied if it is pending, lacks a url or a name, or already exists
 * under the camera-item resource directory/targetSubDir. A null config or an empty list yields
 * true.
 */
fun AiConfig?.checkLocalAiResFilesExist(targetSubDir: String): Boolean {
    return if (this != null && resFiles.isNullOrEmpty().not()) {
        resFiles!!.all {
            val resDir = getMusesCameraItemResFileDir(MusesContext.INSTANCE.appContext!!).resolve(targetSubDir).makeExist()
            // A name that leaves resDir, such as "../x", yields null, and the entry then counts as
            // missing.
            val localRes = resDir.resolveInside(it.name ?: "")
            it.pendingDownload || it.url.isNullOrEmpty() || it.name.isNullOrEmpty() || (localRes != null && localRes.exists())
        }
    } else {
        true
    }
}

fun AiConfig?.checkExtraModelsExist(): Boolean {
    // Uses the model list that getLatestConfig returns for this version string. A model passes if
    // its file in the baseline AR model directory matches modelMd5, or if it has no url.
    val extraModels = this?.getLatestConfig("2.12.0.16")
    return if (this != null && extraModels.isNullOrEmpty().not()) {
        extraModels!!.all {
            val baselineArModelFilesDir = getBaselineArModelFilesDir(MusesContext.INSTANCE.appContext!!)
            val localModelFile = baselineArModelFilesDir.resolveInside(it.modelName ?: "")
            (localModelFile != null && localModelFile.exists() && localModelFile.isMd5Same(it.modelMd5 ?: "")) || it.modelUrl.isNullOrEmpty()
        }
    } else {
        true
    }
}

/**
 * A library is ready if its local file matches libMd5, it has no url, or its ABI does not match
 * the current mode. Otherwise it is downloaded synchronously and its MD5 rechecked. all stops at
 * the first failure, so later libraries are not attempted.
 */
fun AiConfig?.downloadSoLibs(): Boolean {
    return if (this != null && localInit?.libs.isNullOrEmpty().not()) {
        localInit!!.libs!!.all {
            val baselineBasicSoFilesDir = getBaselineBasicSoFilesDir(MusesContext.INSTANCE.appContext!!)
            val localSoFile = baselineBasicSoFilesDir.resolveInside(it.libName ?: "")
            val localSoReady = (localSoFile != null && localSoFile.exists() && localSoFile.isMd5Same(it.libMd5 ?: "")) || it.libUrl.isNullOrEmpty() || it.libAbi.matchAbi().not()
            if (localSoReady) {
                return@all true
            }
            // runCatching turns a null target, a null url, a download exception or a failed MD5
            // check into false for this entry.
            return@all kotlin.runCatching {
                val targetFile = checkNotNull(localSoFile)
                targetFile.trySyncDownload(checkNotNull(it.libUrl))
                check(targetFile.isMd5Same(it.libMd5 ?: ""))
            }.isSuccess
        }
    } else {
        true
    }
}

// Only the ABI matching the current 32/64-bit library mode is accepted
fun String?.matchAbi(): Boolean {
    // 64-bit mode applies when either the preference or the forced flag is set. Only "arm64-v8a"
    // matches in that mode and only "armeabi-v7a" outside it; any other value, null included,
    // returns false.
    val useArm64 = MusesBasePreferences.INSTANCE.use_arm_64_so || MusesLibFileManager.forceUseArm64Libs
    return (this == "armeabi-v7a" && useArm64.not()) || (this == "arm64-v8a" && useArm64)
}

fun AiConfig?.downloadExtraModels(): Boolean {
    // Checks the same model list as checkExtraModelsExist, but downloads each missing or
    // mismatched model synchronously and stops at the first failure.
    val extraModels = this?.getLatestConfig("2.12.0.16")
    return if (this != null && extraModels.isNullOrEmpty().not()) {
        extraModels!!.all {
            val baselineArModelFilesDir = getBaselineArModelFilesDir(MusesContext.INSTANCE.appContext!!)
            val localModelFile = baselineArModelFilesDir.resolveInside(it.modelName ?: "")
            val localModelReady = (localModelFile != null && localModelFile.exists() && localModelFile.isMd5Same(it.modelMd5 ?: "")) || it.modelUrl.isNullOrEmpty()
            if (localModelReady) {
                return@all true
            }
            return@all kotlin.runCatching {
                val targetFile = checkNotNull(localModelFile)
                targetFile.trySyncDownload(checkNotNull(it.modelUrl))
                check(targetFile.isMd5Same(it.modelMd5 ?: ""))
            }.isSuccess
        }
    } else {
        true
    }
}

/**
 * Uses the same readiness rule as checkLocalAiResFilesExist, and downloads missing entries into
 * the resource directory/targetSubDir.
 */
fun AiConfig?.downloadLocalAiResFiles(targetSubDir: String): Boolean {
    return if (this != null && resFiles.isNullOrEmpty().not()) {
        resFiles!!.all {
            val resDir = getMusesCameraItemResFileDir(MusesContext.INSTANCE.appContext!!).resolve(targetSubDir).makeExist()
            val localRes = resDir.resolveInside(it.name ?: "")
            val localResReady = it.pendingDownload || it.url.isNullOrEmpty() || it.name.isNullOrEmpty() || (localRes != null && localRes.exists())
            if (localResReady) {
                return@all true
            }
            return@all kotlin.runCatching {
                val targetFile = checkNotNull(localRes)
                targetFile.trySyncDownload(checkNotNull(it.url))
                // A downloaded resource file only has to exist afterwards; unlike libraries and
                // models, no MD5 is verified.
                check(targetFile.exists())
            }.isSuccess
        }
    } else {
        true
    }
}

/**
 * Compares canonical paths, so ".." segments are resolved before the check. With base /a/b, the
 * name "../c" resolves to /a/c and is rejected, while "" resolves to the base itself and is
 * accepted. Appending the separator stops /a/bc from passing as a child of /a/b.
 */
private fun File.resolveInside(name: String): File? {
    val target = File(this, name)
    val basePath = canonicalFile.path
    val targetPath = target.canonicalFile.path
    return if (targetPath == basePath || targetPath.startsWith(basePath + File.separator)) target else null
}
