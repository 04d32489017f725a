/*
 * Keeps high-level algorithm models on disk in step with a remote resource list, on a background
 * thread. Each run queries the remote list of "high_level_model" resources and compares the md5 of
 * each model with the md5s recorded in the persisted model info. If any model is new, it downloads
 * and unzips it, then checks each file against the md5 in its config.json. It then writes the file
 * paths back into the stored info and sets the cached flag. The model list found by
 * fetchNewVersion is held in pendingDownloads, which the download step then reads.
 */
package com.iqiyi.muses.corefile

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.corefile.data.entity.HighLevelModel
import com.iqiyi.muses.corefile.data.entity.ModelConfig
import com.iqiyi.muses.corefile.data.entity.HighLevelModelKt.libFileEntitiesFromJsonString
import com.iqiyi.muses.corefile.data.entity.HighLevelModelKt.toJsonString
import com.iqiyi.muses.corefile.data.remote.requester.LibFileRequester
import com.iqiyi.muses.data.local.MusesBasePreferences
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineArFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineHighLevelModelFilesDir
import com.iqiyi.muses.data.remote.download.trySyncDownload
import com.iqiyi.muses.utils.MusesLoggerKt.debug
import com.iqiyi.muses.utils.md5
import com.iqiyi.muses.utils.MusesLoggerKt.warn
import com.iqiyi.muses.utils.ext.child
import com.iqiyi.muses.utils.ext.deleteOnExist
import com.iqiyi.muses.utils.ext.unzipOrThrow
import kotlinx.coroutines.runBlocking
import java.io.File
import kotlin.concurrent.thread

class LoadHighLevelModelAction {

    companion object {
        const val TAG = "LoadHighLevelModelAction"
    }

    /**
     * True while this instance's worker thread is running. It is compared with the persisted
     * downloading flag to tell a leftover flag from a run that is still going.
     */
    @Volatile
    private var isRunning = false

    private val requester: LibFileRequester = LibFileRequester()

    /**
     * Filled by fetchNewVersion, read by the download and delete steps, and cleared at the end of
     * every run that reaches the download stage.
     */
    private var pendingDownloads: MutableList<HighLevelModel> = mutableListOf()

    /**
     * Removes the downloaded archives, which are named by model md5, once they have been unzipped.
     * The extracted model directories are kept.
     */
    private fun deleteDownloads(context: Context) {
        val libDir = getBaselineArFilesDir(context)
        pendingDownloads.forEach { downloaded ->
            libDir.child("${downloaded.md5}.zip").deleteOnExist()
        }
        pendingDownloads.clear()
    }

    /**
     * Stops downloading after the first failure, but still deletes every remaining old zip. For
     * example, with three models where the second fails, the third model's old zip is deleted but
     * not fetched again, and the result is false.
     */
    private fun downloadHighLevelModelZip(context: Context, downloads: List<HighLevelModel>): Boolean {
        val libDir = getBaselineArFilesDir(context)
        val modelLibFilesDir = getBaselineHighLevelModelFilesDir(context)
        // 每个模型都先删除旧的压缩包，出现一次失败后不再下载后续模型
        var downloadResult = true
        for (entity in downloads) {
            val target = libDir.resolve("${entity.md5}.zip")
            target.deleteOnExist()
            if (downloadResult) {
                downloadResult = runCatching {
                    // A missing url throws inside runCatching, so it counts as a download failure
                    // rather than crashing the loop.
                    target.trySyncDownload(entity.modelUrl ?: throw IllegalStateException("url is null"))
                    val pendantModelPath = "${modelLibFilesDir.absolutePath}${File.separator}${entity.md5}"
                    debug(TAG, "pendantModelPath: $pendantModelPath, file: ${target.canonicalPath}")
                    target.unzipOrThrow(pendantModelPath)
                }.isSuccess
            }
        }
        return downloadResult
    }

    /**
     * Returns true if any remote model's md5 is not recorded locally, false if none is new, and
     * null if any step throws, which lets hasNewVersion retry.
     */
    private fun fetchNewVersion(): Boolean? {
        return runBlocking {
            runCatching {
                val searchResp = requester.search(listOf("high_level_model"))
                val resources = searchResp.data
                debug(TAG, "fetchNewVersion: ${resources?.joinToString { it.id.toString() }}")
                // Cleared first so that retried calls do not add the same models twice.
                pendingDownloads.clear()
                // 本地已记录模型的md5
                val localResources = libFileEntitiesFromJsonString(MusesBasePreferences.INSTANCE.high_level_model_info).filter {
                    it.resourceType == "high_level_model" && it.modelList != null
                }.flatMap { highLevelModel -> highLevelModel.modelList!! }.filter { model ->
                    !model.md5.isNullOrBlank()
                }.map { model ->
                    model.md5!!
                }.asSequence()
                // For example, if the local md5s are {a, b} and the remote md5s are {a, c}, only c
                // is queued and the result is true. A null remote list queues nothing.
                if (resources != null) {
                    resources.filter { resource ->
                        resource.resourceType == "high_level_model" && resource.modelList != null
                    }.flatMap { highLevelModel -> highLevelModel.modelList!! }.filter { model ->
                        !model.md5.isNullOrBlank() && !localResources.contains(model.md5!!)
                    }.map { pendingDownloads.add(it) }
                }
                val result = pendingDownloads.isNotEmpty()
                if (result) {
                    // The remote list is stored before anything is downloaded. The later integrity
                    // check and fillInModelPath therefore work on the new list, not the old one.
                    MusesBasePreferences.INSTANCE.high_level_model_info = resources?.let { toJsonString(it) } ?: ""
                }
                result
            }.getOrNull()
        }
    }

    /**
     * Resolves each file named in the model's config.json to an absolute path. Returns null if the
     * directory or config is missing or the JSON cannot be parsed.
     */
    private fun filePathsFromConfig(modelDir: File): List<String>? {
        val modelJsonFile = modelDir.child("config.json")
        return if (modelDir.isDirectory && modelJsonFile.exists()) {
            runCatching {
                val model: ModelConfig =
                    Gson().fromJson(modelJsonFile.readText(), object : TypeToken<ModelConfig>() {}.type)
                model.fileConfigs.map { fc ->
                    modelDir.child(fc.name).absolutePath
                }.toList()
            }.getOrNull()
        } else {
            null
        }
    }

    /**
     * Rewrites the stored info with modelPath set on every model. A model whose config cannot be
     * read gets a null path.
     */
    private fun fillInModelPath(context: Context) {
        val modelLibDir = getBaselineHighLevelModelFilesDir(context)
        val entities = libFileEntitiesFromJsonString(MusesBasePreferences.INSTANCE.high_level_model_info)
        entities.forEach { entity ->
            entity.modelList?.forEach { highLevelModel ->
                val modelDir = modelLibDir.child(highLevelModel.md5 ?: "")
                val files = filePathsFromConfig(modelDir)
                highLevelModel.modelPath = files
            }
        }
        MusesBasePreferences.INSTANCE.high_level_model_info = toJsonString(entities)
    }

    /**
     * Retries only on a null result, for at most 3 attempts. A definite true or false ends the
     * loop, and three nulls are treated as no new version.
     */
    private fun hasNewVersion(): Boolean {
        var newVersion: Boolean? = null
        val retryCnt = 3
        var count = 0
        while (newVersion == null && count < retryCnt) {
            debug(TAG, "fetchInfo, try...$count")
            newVersion = fetchNewVersion()
            count++
        }
        return newVersion ?: false
    }

    /**
     * Ready only if the config parses and every listed file exists with a matching md5. A config
     * with an empty file list passes, because all over an empty list is true.
     */
    private fun isModelReady(modelDir: File): Boolean {
        val modelJsonFile = modelDir.child("config.json")
        return if (modelDir.isDirectory && modelJsonFile.exists()) {
            runCatching {
                val models =
                    Gson().fromJson<ModelConfig>(modelJsonFile.readText(), object : TypeToken<ModelConfig>() {}.type)
                models.fileConfigs.all { config ->
                    modelDir.child(config.name).exists() && modelDir.child(config.name).md5() == config.md5
                }
            }.getOrNull()
        } else {
            false
        } ?: false
    }

    /**
     * Passes only if every recorded model has a non-blank md5 and is ready. With no recorded
     * models the check passes.
     */
    private fun localModelIntegrity(context: Context): Boolean {
        val modelLibDir = getBaselineHighLevelModelFilesDir(context)
        return libFileEntitiesFromJsonString(MusesBasePreferences.INSTANCE.high_level_model_info).filter {
            it.resourceType == "high_level_model" && it.modelList != null
        }.flatMap { highLevelModel ->
            highLevelModel.modelList!!
        }.all { model ->
            val modelDir = modelLibDir.child(model.md5 ?: "")
            !model.md5.isNullOrBlank() && isModelReady(modelDir)
        }
    }

    /**
     * 加载高等级算法模型
     * 1. 查询远端是否有新版本
     * 2. 没有新版本时检查本地模型是否完整
     * 3. 有新版本则下载并解压
     * 4. 检查每个文件的md5是否与配置一致
     * 5. 如果一致，写入模型路径并标记为已缓存
     */
    fun loadHighLevelModel() {
        thread {
            val context = MusesContext.INSTANCE.appContext!!
            // A set downloading flag while this instance is not running is treated as left over
            // from an earlier run. It is reset and the run goes ahead.
            if (MusesBasePreferences.INSTANCE.high_level_model_downloading) {
                if (!isRunning) {
                    // 下载标记残留但当前没有任务在运行，重置标记
                    MusesBasePreferences.INSTANCE.high_level_model_downloading = false
                } else {
                    return@thread
                }
            }
            isRunning = true
            val newVersion = hasNewVersion()
            // With nothing new, an incomplete local set clears both the cached flag and the stored
            // info, so the next run's fetch sees no local md5s and queues every remote model.
            if (!newVersion) {
                // 检查本地模型目录
                val integrity = localModelIntegrity(context)
                if (!integrity) {
                    MusesBasePreferences.INSTANCE.high_level_model_cached = false
                    MusesBasePreferences.INSTANCE.high_level_model_info = ""
                    debug(TAG, "No local models")
                }
                debug(TAG, "No new version")
                isRunning = false
                return@thread
            }
            debug(TAG, "New version found, start download")
            MusesBasePreferences.INSTANCE.high_level_model_cached = false
            MusesBasePreferences.INSTANCE.high_level_model_downloading = true
            // Any failed check throws out of this block, so the cached flag stays false.
            val error = runCatching {
                check(downloadHighLevelModelZip(context, pendingDownloads)) {
                    "download high level model"
                }
                // The archives are deleted before verification, since the check reads only the
                // extracted directories.
                deleteDownloads(context)
                debug(TAG, "Download high level model success")
                // 检查本地模型目录 比较config
                check(localModelIntegrity(context)) {
                    "downloaded but local model still not complete"
                }
                debug(TAG, "Check high level model success")
                fillInModelPath(context)
                MusesBasePreferences.INSTANCE.high_level_model_cached = true
                MusesBasePreferences.INSTANCE.high_level_model_downloading = false
            }
            // On failure the stored info is cleared, so the next run treats all remote models as
            // new and downloads them again.
            error.onFailure {
                MusesBasePreferences.INSTANCE.high_level_model_downloading = false
                MusesBasePreferences.INSTANCE.high_level_model_info = ""
                warn(TAG, it.message ?: "")
            }
            // Cleared on both the success path and the failure path, so the next run starts from
            // an empty queue.
            pendingDownloads.clear()
            isRunning = false
            debug(TAG, "Load high level model finish")
        }
    }
}
