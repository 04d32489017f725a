/*
 * Keeps high-level model files on disk in step with a remote catalogue, working on a background
 * thread. loadHighLevelModel asks the requester for "high_level_model" entries, retrying on
 * request errors, and compares their md5 values with those cached in preferences; unseen models
 * collect in pendingDownloads. With nothing new it only verifies local files and clears the cache
 * if they are broken. Otherwise it downloads and unzips each model into a folder named by its md5,
 * deletes the zips, re-verifies every file against its config.json, then writes resolved file
 * paths back into the cached info. Preference flags report downloading and cached states.
 */
package com.iqiyi.muses.manager.highlevel

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.data.entity.HighLevelModel
import com.iqiyi.muses.data.entity.ModelConfig
import com.iqiyi.muses.data.entity.LibFileEntityKt.libFileEntitiesFromJsonString
import com.iqiyi.muses.data.entity.LibFileEntityKt.toJsonString
import com.iqiyi.muses.data.local.MusesBasePreferences
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineArFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineHighLevelModelFilesDir
import com.iqiyi.muses.data.remote.download.syncDownload
import com.iqiyi.muses.data.remote.requester.LibFileRequester
import com.iqiyi.muses.utils.MusesLoggerKt.debug
import com.iqiyi.muses.utils.md5
import com.iqiyi.muses.utils.MusesLoggerKt.warn
import com.iqiyi.muses.utils.ext.child
import com.iqiyi.muses.utils.ext.deleteOnExist
import com.iqiyi.muses.utils.ext.unzipOrThrow
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking

class LoadHighLevelModelAction {
    companion object {
        const val TAG = "LoadHighLevelModelAction"
    }

    /**
     * Set under synchronized(this) at thread start and cleared without the lock when the run ends,
     * so only one load runs at a time.
     */
    @Volatile
    private var isRunning = false

    private val requester = LibFileRequester()

    /**
     * Written by fetchNewVersion and read by the download and cleanup steps; it has no locking of
     * its own, so it relies on isRunning to keep runs from overlapping.
     */
    private var pendingDownloads: MutableList<HighLevelModel> = mutableListOf()


    private fun deleteDownloads(context: Context) {
        val baselineArFilesDir = getBaselineArFilesDir(context)
        for (info in pendingDownloads) {
            // Uses the same md5-based zip name as downloadHighLevelModelZip, so these are exactly
            // the files it created.
            val zip = baselineArFilesDir.resolve("${info.md5}.zip")
            zip.deleteOnExist()
        }
        pendingDownloads.clear()
    }

    /**
     * Any failure, whether a null URL, a failed download or a failed unzip, becomes false instead
     * of an exception. Output goes to dstDir/<md5>, the folder later read by isModelReady and
     * fillInModelPath.
     */
    private fun downloadAndUnzip(file: File, dstDir: File, info: HighLevelModel): Boolean {
        return try {
            val urlStr = info.modelUrl ?: throw IllegalStateException("url is null")
            file.syncDownload(urlStr)
            val path = "${dstDir.absolutePath}${File.separator}${info.md5}"
            debug(TAG, "downloadAndUnzip, path: $path, file: ${file.canonicalPath}")
            file.unzipOrThrow(path)
            true
        } catch (e: Throwable) {
            false
        }
    }

    private fun downloadHighLevelModelZip(context: Context, files: List<HighLevelModel>): Boolean {
        val baselineArFilesDir = getBaselineArFilesDir(context)
        val dstDir = getBaselineHighLevelModelFilesDir(context)

        var success = true
        for (info in files) {
            val zip = baselineArFilesDir.resolve("${info.md5}.zip")
            zip.deleteOnExist()
            // Because && short-circuits, the first failure stops later downloads while their old
            // zips are still deleted. For models [a, b, c] where b fails, c is never fetched and
            // the result is false.
            success = success && runBlocking { downloadAndUnzip(zip, dstDir, info) }
        }
        return success
    }

    /**
     * check whether the high level models have a new version
     *
     * @return true if there is any new version, false if there is none, null if request error.
     */
    private fun fetchNewVersion(): Boolean? = runBlocking {
        try {
            val types = listOf(
                "high_level_model"
            )
            // pendingDownloads is cleared after this request succeeds, so a failed request leaves
            // the previous list untouched.
            val response = requester.search(types)
            debug(TAG, "fetchNewVersion: ${response.data?.joinToString { "${it.id}" }}")
            // 需要下载的高阶模型 list
            pendingDownloads.clear()

            // 取本地缓存中高阶模型的md5
            val newIds = libFileEntitiesFromJsonString(MusesBasePreferences.INSTANCE.high_level_model_info).filter {
                it.resourceType == "high_level_model" && it.highLevelModelList != null
            }.flatMap { it.highLevelModelList!! }.filter { !it.md5.isNullOrBlank() }.map { it.md5!! }.asSequence()
            // 判断已下载的高阶模型是否是最新版本（和缓存中的md5校验）
            response.data?.filter {
                it.resourceType == "high_level_model" && it.highLevelModelList != null
            }?.flatMap { it.highLevelModelList!! }?.filter {
                // A remote model is new when its md5 is non-blank and absent from the cached md5
                // list. Cached [a, b] with remote [b, c] gives pending [c].
                !it.md5.isNullOrBlank() && (it.md5!! !in newIds)
            }?.forEach {
                pendingDownloads.add(it)
            }

            // 有新模型需要下载
            val success = pendingDownloads.isNotEmpty()
            // The whole remote response, not only the new entries, replaces the cached info. This
            // happens before any download, so a later failure must clear it again.
            if (success) {
                // cache
                MusesBasePreferences.INSTANCE.high_level_model_info = response.data?.let { toJsonString(it) } ?: ""
            }
            success
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Returns the absolute path of each fileConfigs entry under parent, or null if the folder or
     * config is missing or cannot be parsed.
     */
    private fun filePathsFromConfig(parent: File): List<String>? {
        val config = parent.child("config.json")
        if (!parent.isDirectory || !config.exists()) {
            return null
        }
        return try {
            val list = Gson().fromJson<ModelConfig>(config.readText(), object : TypeToken<ModelConfig>() {}.type).fileConfigs
            list.map { parent.child(it.name).absolutePath }
        } catch (e: Throwable) {
            return null
        }
    }

    private fun fillInModelPath(context: Context) {
        val dstDir = getBaselineHighLevelModelFilesDir(context)
        val list = libFileEntitiesFromJsonString(MusesBasePreferences.INSTANCE.high_level_model_info)
        list.forEach { entity ->
            entity.highLevelModelList?.forEach { info ->
                val parent = dstDir.child(info.md5 ?: "")
                info.modelPath = filePathsFromConfig(parent)
            }
        }
        // Entries without a readable config are saved with a null modelPath.
        MusesBasePreferences.INSTANCE.high_level_model_info = toJsonString(list)
    }

    private fun hasNewVersion(): Boolean {
        var newVersionCheck: Boolean? = null

        var count = 0 // try up to 3 times
        // Only null (a request error) repeats. True or false stops at once, and three nulls end up
        // as false, the same as "no new version".
        while (newVersionCheck == null && count < 3) {
            debug(TAG, "fetchInfo, try...$count")
            newVersionCheck = fetchNewVersion()
            count++
        }
        return newVersionCheck ?: false
    }

    /**
     * An empty fileConfigs list passes, since all() on an empty list is true.
     */
    private fun isModelReady(parent: File): Boolean {
        val config = parent.child("config.json")
        if (!parent.isDirectory || !config.exists()) {
            return false
        }
        try {
            val list = Gson().fromJson<ModelConfig>(config.readText(), object : TypeToken<ModelConfig>() {}.type)
                    .fileConfigs
            // model文件里面的fileConfigs每个md5值都和实际一致才ok
            val success = list.all { info -> parent.child(info.name).exists() &&
                    parent.child(info.name).md5() == info.md5
            }
            return success
        } catch (e: Throwable) {
            return false
        }
    }

    /**
     * check local model complete with lib file info
     */
    private fun localModelIntegrity(context: Context): Boolean {
        val dstDir = getBaselineHighLevelModelFilesDir(context)
        // 取本地缓存的info
        val list = libFileEntitiesFromJsonString(MusesBasePreferences.INSTANCE.high_level_model_info).filter {
            it.resourceType == "high_level_model" && it.highLevelModelList != null
        }

        // An empty cached list also counts as intact for the same reason.
        return list.flatMap { it.highLevelModelList!! }.all { info ->
            val parent = dstDir.child(info.md5 ?: "")
            !info.md5.isNullOrBlank() && isModelReady(parent)
        }
    }

    fun loadHighLevelModel() {
        // Returns to the caller at once; all work, including the blocking network calls, runs on
        // this new thread.
        thread {
            // MusesContext.INSTANCE.appContext must be set before calling, or this thread fails
            // immediately.
            val context = MusesContext.INSTANCE.appContext!!
            // Check and set happen together under the lock, so a second call made during a run
            // exits without doing anything.
            synchronized(this) {
                if (isRunning) {
                    return@thread
                }
                isRunning = true
            }
            // Clears a downloading flag left behind by a run that did not reach its own reset.
            if (MusesBasePreferences.INSTANCE.high_level_model_downloading) {
                MusesBasePreferences.INSTANCE.high_level_model_downloading = false
            }

            val newResourceAvailable = hasNewVersion()
            if (!newResourceAvailable) {
                // 判断本地模型是不是正常
                if (!localModelIntegrity(context)) {
                    // A broken local copy wipes the cached info, so the next run's comparison sees
                    // no cached md5 values and downloads every remote model.
                    MusesBasePreferences.INSTANCE.high_level_model_cached = false
                    MusesBasePreferences.INSTANCE.high_level_model_info = ""
                    debug(TAG, "No local models")
                }

                debug(TAG, "No new version")
                isRunning = false
                return@thread
            }
            debug(TAG, "New version found, start download")

            // Marked not cached before any files are replaced, so readers of the flag do not use
            // models that are only half updated.
            MusesBasePreferences.INSTANCE.high_level_model_cached = false
            MusesBasePreferences.INSTANCE.high_level_model_downloading = true
            try {
                // start download
                if (!downloadHighLevelModelZip(context, pendingDownloads)) {
                    throw IllegalStateException("download high level model")
                }
                // delete downloaded zips
                deleteDownloads(context)
                debug(TAG, "Download high level model success")
                // check if all files ready
                if (!localModelIntegrity(context)) {
                    throw IllegalStateException("downloaded but local model still not complete")
                }

                debug(TAG, "Check high level model success")

                // Paths are filled in only after every model has passed verification.
                fillInModelPath(context)

                // success
                MusesBasePreferences.INSTANCE.high_level_model_cached = true
                MusesBasePreferences.INSTANCE.high_level_model_downloading = false
            } catch (e: Throwable) {
                MusesBasePreferences.INSTANCE.high_level_model_downloading = false
                // 清除缓存的高阶模型信息
                MusesBasePreferences.INSTANCE.high_level_model_info = ""
                warn(TAG, e.message ?: "")
            }

            // Runs after both success and failure, since the catch swallows the error; isRunning
            // is released last.
            pendingDownloads.clear()
            isRunning = false
            debug(TAG, "Load high level model finish")
        }
    }
}
