/*
 * Verifies, fetches, downloads and initializes the basic native libraries and AR model files as
 * one LoadMachine action. checkSum validates the cached per-resource JSON and the on-disk
 * directories and fills libSo and libModel. hasNewVersion asks the server for the model and
 * architecture entries, keeps those whose md5 differs from the cache in pendingDownloads, and
 * keeps the full remote map in remoteBasicLibInfo. download must follow hasNewVersion because it
 * consumes both, and it writes the remote map to preferences only after every download succeeds.
 * initialize optionally copies app so files and starts the NLE SDK, while failures land in
 * loadData.error and logBuffer until uploadLog sends and clears the buffer.
 */
package com.iqiyi.muses.manager.libfile

import com.iqiyi.muses.corefile.LoadError
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.MusesManager
import com.iqiyi.muses.corefile.MusesCoreFileManager
import com.iqiyi.muses.data.entity.LibFileEntity
import com.iqiyi.muses.data.entity.ModelConfig
import com.iqiyi.muses.data.local.MusesBasePreferences
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineArFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineArModelFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineBasicSoFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineNleEffectResourceDir
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineNleFilesDir
import com.iqiyi.muses.data.remote.download.trySyncDownload
import com.iqiyi.muses.data.remote.requester.LibFileRequester
import com.iqiyi.muses.manager.MusesLogManager
import com.iqiyi.muses.nle.NleInitializer
import com.iqiyi.muses.nle.NleProxy
import com.iqiyi.muses.utils.MusesLoggerKt.debug
import com.iqiyi.muses.utils.md5
import com.iqiyi.muses.utils.MusesLoggerKt.warn
import com.iqiyi.muses.utils.ext.child
import com.iqiyi.muses.utils.ext.copyFile
import com.iqiyi.muses.utils.ext.copyTo
import com.iqiyi.muses.utils.ext.deleteOnExist
import com.iqiyi.muses.utils.ext.unzipOrThrow
import com.iqiyi.muses.utils.ext.unzipTo
import com.iqiyi.nle_editengine.editengine.NLEGlobal
import kotlinx.coroutines.runBlocking
import java.io.File
import kotlin.concurrent.thread

/**
 * One instance carries state between calls: pending downloads, the remote map, the retry counter
 * and the log buffer all live on the object.
 */
class LoadBasicFileAction(val config: MusesCoreFileManager.LoadConfig) : LoadMachine.ILoadAction {

    companion object {

        private const val TAG = "LoadBasicFileAction"

        /**
         * Copied by copySoFiles from the app's nativeLibraryDir when useAppJniLibs is set; a
         * missing file raises an exception that initialize logs and then ignores.
         */
        private val soList = listOf(
            "libChangeVoice.so",
            "libeditengine.so",
            "libffmpeg-armv7-neon-nle.so",
            "libqyar_human_analysis.so",
            "libvideo_ar_sdk.so",
            "libvideoar_render.so",
            "libvideoar_render_algorithm.so",
            "libvideoar_render_render3d.so",
        )

    }

    /**
     * Counts hasNewVersion calls. Calls one to three fetch and raise it to 3; the fourth call
     * resets it to 0 and returns null without any request, so every fourth call skips the network.
     */
    private var checkVersionCount = 0

    private val requester =
        LibFileRequester()

    /**
     * Shared diagnostic log built by every step; only uploadLog empties it, under the class-level
     * lock.
     */
    private val logBuffer = StringBuilder()

    /**
     * md5, path and version are filled only by checkMd5Sum and stay null when allowDownloadSoFiles
     * is false.
     */
    private val libSo = LibFile(LibType.BASIC_SO, null, null, null)

    private val libModel = LibFile(LibType.BASIC_MODEL, null, null, null)

    /**
     * Returned through loadData; setLoadError writes its error field, so the last recorded failure
     * wins.
     */
    private val innerLoadData = LoadData(listOf(libSo, libModel), null)

    private var loadError: LoadError? = null

    /**
     * 暂存匹配成功的远端的且需要下载的文件
     */
    private var pendingDownloads: MutableList<LibFileEntity> = mutableListOf()

    /**
     * Gson JSON of every remote entry keyed by resourceType, set only when fetchNewVersion finds
     * something to download; blank means download leaves the cached JSON unchanged.
     */
    private var remoteBasicLibInfo: String = ""

    /**
     * 读取的本地的
     *
     *  key: LibFileEntity.resourceType
     *  value: LibFileEntity
     */
    private fun checkMd5Sum(context: Context): Boolean {
        // Succeeds only when the cached JSON parses to a map and each enabled directory passes
        // checkModelConfig. Any exception clears the cached JSON and both cached flags, so the
        // next fetchNewVersion finds no local md5 and treats every remote entry as pending.
        return kotlin.runCatching {
            val localMd5 = MusesBasePreferences.INSTANCE.lib_basic_json
            val gson = Gson()
            // Gson returns null for an empty string, so a cleared cache ends up in the exception
            // branch instead of in a null map.
            val localBasicLibMap = gson.fromJson<Map<String, LibFileEntity>>(
                localMd5,
                object : TypeToken<Map<String, LibFileEntity?>?>() {}.type
            ) ?: throw IllegalArgumentException("invalid basic cache info.")

            if (config.allowDownloadSoFiles) {
                val soFilesDir = getBaselineBasicSoFilesDir(context)
                checkModelConfig(soFilesDir)
                // The flag is set only after the directory check above has passed; downloadSoZip
                // clears it again.
                MusesBasePreferences.INSTANCE.lib_basic_so_cached = true
                // The key depends on the architecture, so switching the arm64 setting reads
                // "NLE_64" instead of "NLE_32"; a missing entry leaves md5 and version null but
                // still counts as success.
                libSo.md5 = localBasicLibMap[getExpectSoArch()]?.md5
                libSo.path = soFilesDir.absolutePath
                libSo.version = localBasicLibMap[getExpectSoArch()]?.version
            }

            if (config.allowDownloadModelFiles) {
                val modelFilesDir = getBaselineArModelFilesDir(context)
                checkModelConfig(modelFilesDir)
                MusesBasePreferences.INSTANCE.video_ar_face_model_cached = true
                libModel.md5 = localBasicLibMap["VideoAR_model"]?.md5
                libModel.path = modelFilesDir.absolutePath
                libModel.version = localBasicLibMap["VideoAR_model"]?.version
            }
        }.onFailure { err ->
            warn(TAG, "checkMd5Sum", err)
            MusesBasePreferences.INSTANCE.lib_basic_json = ""
            MusesBasePreferences.INSTANCE.lib_basic_so_cached = false
            MusesBasePreferences.INSTANCE.video_ar_face_model_cached = false
            logBuffer.append("checkMd5Sum failure: ${err.message}")
            logBuffer.appendLine()
        }.isSuccess
    }

    /**
     * 检查模型配置 json & 模型文件目录是否正常
     */
    private fun checkModelConfig(fileDir: File) {
        // Throws on the first problem found, so checkMd5Sum gets a single reason; a config.json
        // with no file entries passes with nothing else present.
        if (!fileDir.isDirectory) {
            throw IllegalStateException("${fileDir.name} is not a directory")
        }

        val configJsonFile = File(fileDir, "config.json")
        if (!configJsonFile.exists()) {
            throw IllegalStateException("config.json does not exist")
        }

        val gson = Gson()
        val modelConfig = gson.fromJson<ModelConfig>(
            configJsonFile.readText(),
            object : TypeToken<ModelConfig>() {}.type
        )

        modelConfig.fileConfigs.forEach { fileConfig ->
            val file = File(fileDir, fileConfig.name)
            if (!file.exists()) {
                throw IllegalStateException("$file does not exist")
            }
            // Every listed file is hashed in full, so the check's cost grows with the total size
            // of the directory.
            val md5 = file.md5()
            if (md5 != fileConfig.md5) {
                throw IllegalStateException("invalid file: ${fileConfig.name}, wrong md5: $md5")
            }
        }
    }

    private fun copyAnalysisLicence(context: Context) {
        // Any exception is swallowed; the return below leaves copyAnalysisLicence itself because
        // runCatching is inline.
        kotlin.runCatching {
            val sourcePath = MusesManager.getInstance().licencePath
            if (sourcePath.isNullOrBlank()) {
                warn(TAG, "copyAnalysisLicence, sourcePath is null or blank.")
                return
            }

            val arModelTargetDir = getBaselineArModelFilesDir(context)
            val targetFile = arModelTargetDir.child("licence.file")
            // The licence is copied once; an existing target is never replaced, even if the source
            // changes.
            if (!targetFile.exists()) {
                targetFile.parentFile?.mkdirs()

                if (sourcePath.startsWith("assets:///")) {
                    val assetFileName = sourcePath.removePrefix("assets:///")
                    context.assets.copyFile(assetFileName, targetFile)
                } else {
                    File(sourcePath).copyTo(targetFile)
                }

                debug(TAG, "copyAnalysisLicence, copied, $targetFile")
            } else {
                debug(TAG, "copyAnalysisLicence, exists.")
            }
        }
    }

    private fun copyNleModel(context: Context) {
        // Copies faceReshape.zip from the AR model directory into the NLE effect resource
        // directory; a missing source, a null target directory or an existing target each end the
        // step with only a log line.
        kotlin.runCatching {
            val arModelTargetDir = getBaselineArModelFilesDir(context)
            val sourceFile = arModelTargetDir.child("faceReshape.zip")
            val sourcePath = sourceFile.absolutePath

            if (!sourceFile.exists()) {
                warn(TAG, "copyNleModel, sourceFile is not exists.")
                return
            }

            val targetDir = getBaselineNleEffectResourceDir(context)
            if (targetDir == null) {
                warn(TAG, "copyNleModel, targetDir is null.")
                return
            }
            val targetFile = targetDir.child("faceReshape.zip")
            if (!targetFile.exists()) {
                targetFile.parentFile?.mkdirs()
                File(sourcePath).copyTo(targetFile)

                debug(TAG, "copyNleModel, copied, $targetFile")
            } else {
                debug(TAG, "copyNleModel, exists.")
            }
        }
    }

    private fun downloadModelZip(context: Context, url: String) {
        kotlin.runCatching {
            val targetFile = File(getBaselineArFilesDir(context), "model.zip")
            val targetDir = getBaselineArModelFilesDir(context)

            // Cleared before anything is deleted, so an interrupted download leaves the model
            // marked as not cached until checkMd5Sum passes again.
            MusesBasePreferences.INSTANCE.video_ar_face_model_cached = false

            // 删除原有资源
            targetFile.deleteOnExist()
            targetDir.deleteOnExist()

            // 下载
            targetFile.trySyncDownload(url)

            debug(TAG, "downloadModelZip, unzip to: $targetDir")

            // Extracts into the directory that was just deleted, then removes the zip so only
            // extracted files stay.
            targetFile.unzipOrThrow(targetDir.absolutePath)

            targetFile.delete()

        }.exceptionOrNull()?.let {
            setLoadError(LoadError(10002, it.message))
            logBuffer.append("downloadModelZip exception: ${it.message}")
            logBuffer.appendLine()
            // Rethrown after recording error 10002, so download's runCatching stops the remaining
            // entries and counts as a failure.
            throw it
        }
    }

    private fun downloadSoZip(context: Context, url: String) {

        kotlin.runCatching {

            // The so zip is staged in the NLE files directory, while its contents go to the basic
            // so directory.
            val targetDir = getBaselineNleFilesDir(context)

            val targetSoPath = getBaselineBasicSoFilesDir(context)

            val targetFile = File(targetDir, "so.zip")

            // 删除原有资源
            targetFile.deleteOnExist()

            targetSoPath.deleteOnExist()

            // As with the model, the cached flag is cleared before the new files arrive.
            MusesBasePreferences.INSTANCE.lib_basic_so_cached = false

            // 下载
            targetFile.trySyncDownload(url)

            debug(TAG, "downloadSoZip, pendantSoPath: $targetSoPath")

            targetFile.unzipTo(targetSoPath.absolutePath)

            targetFile.delete()

        }.exceptionOrNull()?.let {
            setLoadError(LoadError(10002, it.message))
            logBuffer.append("downloadSoZip exception: ${it.message}")
            logBuffer.appendLine()
            throw it
        }
    }

    private fun debugLogCurrentNleVersion() {
        // Runs on a separate thread because it only logs. It calls the private static
        // native_GetVersion by reflection, with a null receiver, to compare the loaded so version
        // with the jar version.
        thread {
            kotlin.runCatching {
                val internalInterface = NLEGlobal::class.java
                val fun0 = internalInterface.getDeclaredMethod("native_GetVersion").apply {
                    this.isAccessible = true
                }
                fun0.invoke(null)?.toString()
            }.onFailure {
                warn(TAG, "nle ver, jar: ${NleProxy.getVersion()}, so error: ${it}")
            }.onSuccess {
                debug(TAG, "nle ver, jar: ${NleProxy.getVersion()}, so: ${it}")
            }
        }
    }

    /**
     * runBlocking lets the suspending search run on the caller's thread. The result is true when
     * at least one remote entry differs from the cache, false when none do, and null on any
     * exception, including an empty response.
     */
    private fun fetchNewVersion(): Boolean? = runBlocking {
        kotlin.runCatching {
            val fileNames = listOf("VideoAR_model", getExpectSoArch())
            logBuffer.append("fetchNewVersion, ${fileNames.joinToString()}")
            logBuffer.appendLine()
            val response = requester.search(fileNames)
            val basicLibList = response.data

            // Cleared before the empty-response check, so a failed fetch leaves nothing from an
            // earlier call pending.
            pendingDownloads.clear()
            val json = Gson().toJson(response)
            logBuffer.append("fetchNewVersion, res: $json")
            logBuffer.appendLine()
            debug(TAG, "fetchNewVersion: ${basicLibList?.joinToString { it.resourceType ?: "" }}")
            if (basicLibList.isNullOrEmpty()) {
                throw IllegalStateException("response.data is null or empty.")
            }

            /**
             * 读取的本地的
             *
             *  key: LibFileEntity.resourceType
             *  value: LibFileEntity
             */
            val localMd5 = MusesBasePreferences.INSTANCE.lib_basic_json
            val gson = Gson()
            val localBasicLibMap = gson.fromJson<Map<String, LibFileEntity>>(
                localMd5,
                object : TypeToken<Map<String, LibFileEntity?>?>() {}.type
            )


            // An entry stays when the local map is null, has no such key, or has another md5.
            // Example: local NLE_64 "a" and VideoAR_model "c"; remote NLE_64 "a" and VideoAR_model
            // "b" leaves only VideoAR_model pending.
            pendingDownloads.addAll(basicLibList.filterNot {
                localBasicLibMap?.get(it.resourceType)?.md5 == it.md5
            })

            if (pendingDownloads.isEmpty()) {
                return@runCatching false
            }

            val basicLibMap = basicLibList.associateBy { it.resourceType }
            // Stores every remote entry, unchanged ones included, so the persisted map keeps md5s
            // for resources that were not downloaded again.
            remoteBasicLibInfo = gson.toJson(basicLibMap)
            return@runCatching true

        }.onFailure {
            // Recorded as error 10001; hasNewVersion retries while the result is null.
            setLoadError(LoadError(10001, it.message))
            logBuffer.append("fetchNewVersion exception: ${it.message}")
            logBuffer.appendLine()
        }.getOrNull()
    }

    private fun getExpectSoArch(): String {
        return if (getUseArm64Libs()) "NLE_64" else "NLE_32"
    }

    /**
     * Either the stored preference or the config flag selects the 64-bit entry.
     */
    private fun getUseArm64Libs(): Boolean = kotlin.run {
        MusesBasePreferences.INSTANCE.use_arm_64_so || config.forceUseArm64Libs
    }

    private fun copySoFiles(context: Context): Boolean {
        val targetDir = getBaselineBasicSoFilesDir(context)
        // The whole target directory is removed first, so after a throw partway through it holds
        // only the libraries copied so far.
        targetDir.deleteRecursively()

        soList.forEach { libName ->
            val srcPath =
                context.applicationInfo.nativeLibraryDir + "/" + libName

            debug(TAG, "copySoFiles, so: $srcPath")

            if (!targetDir.exists()) {
                targetDir.mkdirs()
            }

            val srcFile = File(srcPath)

            val dstFile = File("$targetDir/$libName")
            // 使用 copyTo 函数进行文件复制
            srcFile.copyTo(dstFile, overwrite = true)
        }

        // Returns true or throws; initialize's check for false is kept only as a guard.
        return true
    }

    private fun initNleSdk(context: Context): Boolean {
        // A non-zero code records error 10003 and clears the cached JSON, which forces the next
        // checkSum to fail and every remote entry to be downloaded again.
        val result = NleInitializer.INSTANCE.initialize(context)
        if (result.code != 0) {
            setLoadError(LoadError(10003, "[${result.code}] ${result.message}"))
            warn(
                TAG,
                "initNleSdk, [${result.code}] ${result.message}",
            )
            logBuffer.append("initNleSdk failure: [${result.code}] ${result.message}")
            logBuffer.appendLine()
            MusesBasePreferences.INSTANCE.lib_basic_json = ""
        }

        debugLogCurrentNleVersion()

        // The result comes from isInitialized, not from the result code above.
        return NleInitializer.INSTANCE.isInitialized()
    }

    private fun setLoadError(error: LoadError) {
        innerLoadData.error = error
        this.loadError = error
    }

    override fun checkSum(): Boolean {
        val context = MusesManager.getInstance().appContext
        // Locks the class object, not the instance, so checks in every instance and uploadLog
        // share one lock.
        return synchronized(LoadBasicFileAction::class.java) {
            checkMd5Sum(context)
        }
    }

    override fun initialize(): Boolean {
        val context = MusesManager.getInstance().appContext
        kotlin.runCatching {
            // A copy failure is only logged; the NLE SDK is still initialized from whatever so
            // files exist.
            if (config.useAppJniLibs) {
                if (!copySoFiles(context)) {
                    throw IllegalStateException("copy so failed")
                }
            }
        }.onFailure {
            warn(TAG, "initialize copy so failure", it)
            logBuffer.append("initialize copy so failure: ${it.message}")
            logBuffer.appendLine()
        }

        val initNleSdkSuccess = initNleSdk(context)
        if (initNleSdkSuccess) {
            // The init version preference is written only after a successful initialization.
            MusesBasePreferences.INSTANCE.last_muses_init_version = "2.12.0.16"
        }
        return initNleSdkSuccess
    }

    override fun hasNewVersion(): Boolean? {
        if (checkVersionCount >= 3) {
            logBuffer.append("checkVersionCount: $checkVersionCount")
            logBuffer.appendLine()
            checkVersionCount = 0
            return null
        }

        var hasNewVersion: Boolean? = null
        var loop = 0
        // Up to three fetches per call, stopping at the first non-null result; example: null, then
        // false, gives false after two requests.
        while (hasNewVersion == null && loop < 3) {
            debug(TAG, "fetchInfo, try..." + loop)
            hasNewVersion = fetchNewVersion()
            loop++
        }
        checkVersionCount++
        return hasNewVersion
    }

    override fun download(): Boolean {
        val context = MusesManager.getInstance().appContext
        return kotlin.runCatching {
            // Entries are processed in list order. Types other than the model and the current
            // architecture, or types disabled in the config, are skipped but still count as
            // success.
            pendingDownloads.forEach { fileInfo ->

                val url = fileInfo.url
                // A missing URL fails the whole download, including entries that came before it.
                if (url == null) {
                    throw IllegalStateException("model url is null")
                }

                when (fileInfo.resourceType) {
                    "VideoAR_model" -> {
                        if (config.allowDownloadModelFiles) {
                            downloadModelZip(context, url)
                        }
                    }

                    getExpectSoArch() -> {
                        if (config.allowDownloadSoFiles) {
                            downloadSoZip(context, url)
                        }
                    }
                }
            }
            // Runs after the downloads so that a freshly extracted model directory can provide the
            // files these steps copy.
            copyAnalysisLicence(context)
            copyNleModel(context)

            /**
             *  key: LibFileEntity.resourceType
             *  value: LibFileEntity
             */
            remoteBasicLibInfo.takeIf { it.isNotBlank() }?.also {
                // Written only after every pending download succeeded, so the next checkSum
                // compares against the new md5s.
                MusesBasePreferences.INSTANCE.lib_basic_json = it
            }

        }.apply {
            onFailure { err ->
                warn(TAG, err.message ?: "")
                logBuffer.append("download failure: ${err.message}")
                logBuffer.appendLine()
                // On failure the cache is cleared and nothing stays pending, so the next cycle
                // starts from hasNewVersion with no local md5s.
                MusesBasePreferences.INSTANCE.lib_basic_json = ""
                pendingDownloads.clear()
            }
        }.isSuccess

    }

    override val loadData: LoadData
        get() = innerLoadData

    override fun uploadLog() {
        // Upload errors are swallowed; the buffer is cleared only after the upload call returns,
        // so a throwing upload keeps the log for the next attempt.
        kotlin.runCatching {
            synchronized(LoadBasicFileAction::class.java) {
                val logStr = logBuffer.toString()
                MusesLogManager.INSTANCE.uploadLog(logStr, "MUSES_AN_LOAD")
                logBuffer.setLength(0)
            }
        }
    }
}
