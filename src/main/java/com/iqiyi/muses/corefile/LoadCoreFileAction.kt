/*
 * Loads the basic native libraries and the face model, checking them against versions on the
 * server and downloading and unpacking them when they differ. The load machine calls initialize,
 * then hasNewVersion, download and checkSum on this action. hasNewVersion fills pendingDownloads
 * and remoteBasicLibInfo, and download consumes them. checkSum rebuilds libSo and libModel from
 * the JSON cached in MusesBasePreferences. That JSON, the cached flags and last_muses_init_version
 * link a successful download to later checks.
 */
package com.iqiyi.muses.corefile

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.corefile.data.entity.LibFileEntity
import com.iqiyi.muses.corefile.data.remote.requester.LibFileRequester
import com.iqiyi.muses.corefile.utils.FileExtensionsKt.checkModelConfig
import com.iqiyi.muses.corefile.utils.FileCopyKt.copyAnalysisLicence
import com.iqiyi.muses.corefile.utils.FileCopyKt.copyMusesEffect
import com.iqiyi.muses.corefile.utils.FileCopyKt.copyNleModel
import com.iqiyi.muses.corefile.utils.FileCopyKt.copySoFiles
import com.iqiyi.muses.data.local.MusesBasePreferences
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineArFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineArModelFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineBasicSoFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineNleFilesDir
import com.iqiyi.muses.data.remote.download.trySyncDownload
import com.iqiyi.muses.utils.ext.deleteOnExist
import com.iqiyi.muses.utils.ext.unzipOrThrow
import com.iqiyi.muses.utils.MusesLoggerKt.debug
import com.iqiyi.muses.utils.MusesLoggerKt.warn
import kotlinx.coroutines.runBlocking
import java.io.File
import java.security.MessageDigest

class LoadCoreFileAction(
    val config: MusesCoreFileManager.LoadConfig
) : LoadMachine.ILoadAction {

    companion object {
        private const val TAG = "LoadCoreFileAction"
    }

    /**
     * Counts calls to hasNewVersion; at 3 the next call resets it to 0 and returns null without
     * any request.
     */
    var checkVersionCount: Int = 0

    private var running: Boolean = false

    override fun isRunning(): Boolean = running

    /**
     * Stores the flag in preferences as well as in memory.
     */
    override fun setRunning(value: Boolean) {
        MusesBasePreferences.INSTANCE.basic_lib_machine_running = value
        running = value
    }

    private var loadError: LoadError? = null

    val requester = LibFileRequester()

    /**
     * Filled in with md5, path and version only by checkMd5Sum; innerLoadData hands these same
     * objects to the load machine.
     */
    val libSo = LibFile(LibType.BASIC_SO, null, null, null)

    val libModel = LibFile(LibType.BASIC_MODEL, null, null, null)

    val innerLoadData: LoadData = LoadData(
        listOf(
            libSo,
            libModel
        ),
        null
    )

    /**
     * Remote entries whose md5 differs from the cached JSON; refilled by fetchNewVersion and read
     * by download and verifyDownloadedMd5.
     */
    private var pendingDownloads: MutableList<LibFileEntity> = mutableListOf()

    /**
     * Whole remote result as JSON keyed by resourceType; set only when something is pending and
     * saved only after every download succeeds.
     */
    private var remoteBasicLibInfo: String = ""


    /**
     * Keeps the error both locally and on the shared LoadData so the caller can read it.
     */
    private fun setLoadError(error: LoadError) {
        innerLoadData.error = error
        loadError = error
    }

    private fun getAppContext(): Context {
        return MusesContext.INSTANCE.appContext!!
    }

    private fun getUseArm64Libs(): Boolean {
        return MusesBasePreferences.INSTANCE.use_arm_64_so || config.forceUseArm64Libs
    }

    /**
     * The same key names the so entry in the server search, in the cached JSON map and in
     * download's when branch.
     */
    private fun getExpectSoArch(): String {
        return if (getUseArm64Libs()) "NLE_64" else "NLE_32"
    }

    /**
     * Succeeds only if the saved init version matches and the cached JSON parses to a map. Any
     * throw, including a check failure or an error from checkModelConfig, clears the cached JSON
     * and both cached flags and returns false, so the next run has to download again.
     */
    private fun checkMd5Sum(context: Context): Boolean {
        return try {
            val currMetaVersion = "2.12.0.16" // 基础配置版本号
            val foundMetaVersion = MusesBasePreferences.INSTANCE.last_muses_init_version
            check(foundMetaVersion == currMetaVersion) { "sdk upgrade to $currMetaVersion" }

            val cachedInfoJson = MusesBasePreferences.INSTANCE.lib_basic_json

            val foundMap: Map<String, LibFileEntity> = Gson()
                .fromJson(cachedInfoJson, object : TypeToken<Map<String, LibFileEntity>>() {}.type)
                ?: throw IllegalArgumentException("invalid ocr cache info.")

            // The so and model parts are each filled only when the config allows them; a
            // disallowed part keeps its null fields.
            if (config.allowDownloadSoFiles) {
                val soFilesDir = getBaselineBasicSoFilesDir(context)
                checkModelConfig(soFilesDir)
                MusesBasePreferences.INSTANCE.lib_basic_so_cached = true
                libSo.md5 = foundMap[getExpectSoArch()]?.md5
                libSo.path = soFilesDir.absolutePath
                libSo.version = foundMap[getExpectSoArch()]?.version
            }

            if (config.allowDownloadModelFiles) {
                val modelDir = getBaselineArModelFilesDir(context)
                checkModelConfig(modelDir)
                MusesBasePreferences.INSTANCE.video_ar_face_model_cached = true
                libModel.md5 = foundMap["VideoAR_model"]?.md5
                libModel.path = modelDir.absolutePath
                libModel.version = foundMap["VideoAR_model"]?.version
            }
            true
        } catch (e: Throwable) {
            warn(TAG, "checkMd5Sum", e)
            MusesBasePreferences.INSTANCE.lib_basic_json = ""
            MusesBasePreferences.INSTANCE.lib_basic_so_cached = false
            MusesBasePreferences.INSTANCE.video_ar_face_model_cached = false
            false
        }
    }

    /**
     * Streams the file in 8 KB chunks, so large zips are never read whole. Each digest byte
     * becomes two lowercase hex digits, giving 32 characters.
     */
    private fun fileMd5Hex(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * No check is made when the pending entry has no md5 or a blank one. On a mismatch, compared
     * without case, the zip is deleted and an IllegalStateException is thrown.
     */
    private fun verifyDownloadedMd5(file: File, resourceType: String) {
        val expected = pendingDownloads.firstOrNull { it.resourceType == resourceType }?.md5
        if (!expected.isNullOrBlank()) {
            val actual = fileMd5Hex(file)
            if (!actual.equals(expected.toString(), ignoreCase = true)) {
                file.delete()
                error("md5 mismatch for $resourceType")
            }
        }
    }

    private fun downloadSoZip(
        context: Context,
        url: String
    ) {
        // The old zip and the old so folder are deleted and the cached flag cleared before
        // downloading, so a failure partway leaves nothing marked as cached.
        try {
            val nleDir = getBaselineNleFilesDir(context)
            val soDir = getBaselineBasicSoFilesDir(context)
            val soZip = nleDir.resolve("so.zip")
            soZip.deleteOnExist()
            soDir.deleteOnExist()
            MusesBasePreferences.INSTANCE.lib_basic_so_cached = false
            soZip.trySyncDownload(url)
            verifyDownloadedMd5(soZip, getExpectSoArch())
            debug(TAG, "downloadSoZip, pendantSoPath: $soDir")
            soZip.unzipOrThrow(soDir.absolutePath)
            soZip.delete()
        } catch (e: Throwable) {
            // The error is recorded with code 10002 and then rethrown, so download's own catch
            // does its cleanup too.
            setLoadError(LoadError(10002, e.message))
            throw e
        }
    }

    private fun downloadModelZip(
        context: Context,
        url: String
    ) {
        try {
            val arFileDir = getBaselineArFilesDir(context)
            val modelZip = arFileDir.resolve("model.zip")
            val modelDir = getBaselineArModelFilesDir(context)
            // Mirrors downloadSoZip: clear the flag, delete, download, verify, unzip and then
            // remove the zip.
            MusesBasePreferences.INSTANCE.video_ar_face_model_cached = false
            modelZip.deleteOnExist()
            modelDir.deleteOnExist()
            modelZip.trySyncDownload(url)
            verifyDownloadedMd5(modelZip, "VideoAR_model")
            debug(
                TAG,
                "downloadModelZip, unzip to: $modelDir"
            )
            modelZip.unzipOrThrow(modelDir.absolutePath)
            modelZip.delete()
        } catch (e: Throwable) {
            setLoadError(LoadError(10002, e.message))
            throw e
        }
    }

    /**
     * Returns true when some remote entry differs from the cache, false when all match, and null
     * when the request fails or returns no data, after recording error 10001.
     */
    private fun fetchNewVersion(): Boolean? {
        return runBlocking {
            try {
                val ret = requester.search(listOf("VideoAR_model", getExpectSoArch()))
                val arr = ret.data?.takeIf { it.isNotEmpty() } ?: error("data is null or empty.")

                pendingDownloads.clear()

                debug(TAG, "fetchNewVersion: ${arr.joinToString { it.resourceType ?: "" }}")

                val cachedInfoJson = MusesBasePreferences.INSTANCE.lib_basic_json
                // An empty cached string gives a null map. Then each remote entry with a non-null
                // md5 counts as changed.
                val foundMap = Gson().fromJson<Map<String?, LibFileEntity?>>(
                    cachedInfoJson, object : TypeToken<Map<String, LibFileEntity>>() {}.type
                )
                // Example: the remote VideoAR_model has md5 "b" and the cached one has "a", so it
                // becomes pending; an entry whose md5 equals the cached md5 is dropped.
                arr.filterNot {
                    it.md5 == foundMap?.get(it.resourceType)?.md5
                }.run {
                    pendingDownloads.addAll(this)
                }
                if (pendingDownloads.isNotEmpty()) {
                    debug(TAG, "fetchNewVersion pendingDownloads: " + pendingDownloads.map { it.resourceType }.joinToString())
                    remoteBasicLibInfo = Gson().toJson(arr.associateBy { it.resourceType })
                }
                pendingDownloads.isNotEmpty()
            } catch (e: Throwable) {
                setLoadError(LoadError(10001, e.message))
                null
            }
        }
    }

    override fun getLoadData(): LoadData {
        return innerLoadData
    }

    /**
     * A failed so copy is only logged, and this always returns true.
     */
    override fun initialize(): Boolean {
        try {
            // 使用应用自带的 jni libs 时，先拷贝 so 文件
            if (config.useAppJniLibs) {
                val copied = copySoFiles(getAppContext())
                if (!copied) {
                    error("copy so failed")
                }
            }
        } catch (e: Throwable) {
            warn(TAG, "initialize copy so failure", e)
        }
        return true
    }

    override fun hasNewVersion(): Boolean? {
        if (checkVersionCount >= 3) {
            checkVersionCount = 0
            return null
        }
        var ret: Boolean? = null
        // Up to three attempts, stopping at the first non-null result; for example null, then
        // false, stops after the second try with false.
        for (i in 0 until 3) {
            if (ret != null) {
                break
            }
            debug(TAG, "fetchInfo, try...$i")
            ret = fetchNewVersion()
        }
        checkVersionCount++
        return ret
    }

    override fun checkSum(): Boolean {
        return checkMd5Sum(getAppContext())
    }

    /**
     * Downloads only the pending types the config allows, and ignores any other resourceType. A
     * null url stops the whole loop. After that the bundled assets are copied, and only then are
     * the remote JSON and the init version saved, so checkMd5Sum passes next time.
     */
    override fun download(): Boolean {
        val context = getAppContext()

        try {
            pendingDownloads.forEach {
                val url = it.url ?: error("model url is null")
                when(it.resourceType) {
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

            copyAnalysisLicence(context)
            copyNleModel(context)
            copyMusesEffect(context)
            if (remoteBasicLibInfo.isNotBlank()) {
                MusesBasePreferences.INSTANCE.lib_basic_json = remoteBasicLibInfo
            }
            MusesBasePreferences.INSTANCE.last_muses_init_version = "2.12.0.16"
            return true
        } catch (e: Throwable) {
            // On any failure the cached JSON is cleared, so checkMd5Sum fails. The so folder is
            // deleted and the pending list emptied, so a later hasNewVersion has to rebuild it.
            warn(TAG, e.message ?: "")
            MusesBasePreferences.INSTANCE.lib_basic_json = ""
            getBaselineBasicSoFilesDir(context).deleteOnExist()
            pendingDownloads.clear()
            return false
        }
    }

}
