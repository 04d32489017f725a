/*
 * Keeps the OCR model and its native library up to date on the device. It asks a remote requester
 * which model and library packages exist and compares their md5 values with a JSON map cached in
 * preferences. It then downloads or copies whatever differs and saves the remote map as the new
 * cache. hasNewVersion fills pendingDownloads and remoteOcrLibInfo, which download later reads, so
 * download does nothing useful unless a version check ran first. checkSum rebuilds the libSo and
 * libModel entries inside innerLoadData from the saved cache.
 */
package com.iqiyi.muses.corefile

import com.iqiyi.muses.data.local.MusesStorageKt.getMusesArOcrModelFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getMusesArOcrSoFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineBasicSoFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getMusesArOcrFilesDir
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.corefile.data.entity.FileConfig
import com.iqiyi.muses.corefile.data.entity.LibFileEntity
import com.iqiyi.muses.corefile.data.entity.ModelConfig
import com.iqiyi.muses.corefile.data.remote.requester.LibFileRequester
import com.iqiyi.muses.corefile.utils.FileExtensionsKt.checkModelConfig
import com.iqiyi.muses.data.entity.MusesResponse
import com.iqiyi.muses.data.local.MusesBasePreferences
import com.iqiyi.muses.data.remote.download.SimpleMusesDownloadCallback
import com.iqiyi.muses.data.remote.download.download
import com.iqiyi.muses.data.remote.requester.MusesApiCallback
import com.iqiyi.muses.utils.AsyncLauncher
import com.iqiyi.muses.utils.md5
import com.iqiyi.muses.utils.MusesLoggerKt.debug
import com.iqiyi.muses.utils.MusesLoggerKt.warn
import com.iqiyi.muses.utils.ext.child
import com.iqiyi.muses.utils.ext.copyFile
import com.iqiyi.muses.utils.ext.deleteOnExist
import com.iqiyi.muses.utils.ext.unzipTo
import java.io.File

/**
 * One load action that a LoadMachine drives through its ILoadAction calls. Its results go out
 * through getLoadData and setLoadError, not through return values alone.
 */
internal class LoadOcrModelAction(
    private val licencePath: String?,
    private val config: MusesCoreFileManager.LoadConfig
) :
    LoadMachine.ILoadAction {

    /**
     * Counts calls to hasNewVersion; once it reaches three, the next call skips fetching, resets
     * it and returns null.
     */
    private var checkVersionCount = 0
    /**
     * Holds the same error that setLoadError also writes into innerLoadData.
     */
    private var loadError: LoadError? = null
    private var running = false

    override fun isRunning(): Boolean = running

    override fun setRunning(value: Boolean) {
        running = value
    }

    /**
     * Only these names are copied from a baseline directory or from an extracted archive; other
     * archive entries are dropped.
     */
    private val soList = listOf("libqyar_human_analysis.so")

    /**
     * Returns true only when every name exists under dir; an empty list gives true.
     */
    private fun checkFileList(dir: File, fileNameList: List<String>): Boolean {
        return fileNameList.asSequence().map { dir.child(it) }.all { it.exists() }
    }

    /**
     * Reads the cached map keyed by resource type: the library entry uses the current expectSoArch
     * key and the model entry uses "OCR_model". It compares no file hashes itself. If the cache is
     * missing or cannot be parsed, or if checkModelConfig throws, all three cache preferences are
     * cleared and false is returned, which forces a later full reload.
     */
    private fun checkMd5Sum(context: Context): Boolean {
        try {
            val type = object : TypeToken<Map<String, LibFileEntity>>() {}.type
            val cache: Map<String, LibFileEntity>? =
                Gson().fromJson<Map<String, LibFileEntity>>(MusesBasePreferences.INSTANCE.lib_ocr_json, type)
                    ?: throw IllegalArgumentException("invalid ocr cache info.")
            if (config.allowDownloadSoFiles) {
                val soDir = getMusesArOcrSoFilesDir(context)
                checkModelConfig(soDir)
                MusesBasePreferences.INSTANCE.lib_ocr_so_cached_ver = "2.2.0.21"
                // A cache without this key leaves md5 and version null, but the path is still set.
                libSo.md5 = cache?.get(expectSoArch)?.md5
                libSo.path = soDir.absolutePath
                libSo.version = cache?.get(expectSoArch)?.version
            }
            if (config.allowDownloadOcrModelFiles) {
                val modelDir = getMusesArOcrModelFilesDir(context)
                checkModelConfig(modelDir)
                MusesBasePreferences.INSTANCE.lib_ocr_model_cached_ver = "2.2.0.21"
                libModel.md5 = cache?.get("OCR_model")?.md5
                libModel.path = modelDir.absolutePath
                libModel.version = cache?.get("OCR_model")?.version
            }
        } catch (e: Throwable) {
            warn(TAG, "checkMd5Sum, ${e.message ?: ""}")
            MusesBasePreferences.INSTANCE.lib_ocr_json = ""
            MusesBasePreferences.INSTANCE.lib_ocr_so_cached_ver = ""
            MusesBasePreferences.INSTANCE.lib_ocr_model_cached_ver = ""
            return false
        }
        return true
    }

    /**
     * Copies the licence once: an existing target file is kept, so a changed licencePath has no
     * effect until that file is removed. Failures are swallowed and never fail the load.
     */
    private fun copyAnalysisLicence(context: Context) {
        try {
            val sourcePath = licencePath
            if (sourcePath.isNullOrBlank()) {
                warn(TAG, "copyLicence, sourcePath is null or blank.")
            } else {
                val file = getMusesArOcrFilesDir(context).child("licence.file")
                if (!file.exists()) {
                    file.parentFile?.mkdirs()
                    if (sourcePath.startsWith("assets:///")) {
                        context.assets.copyFile(
                            sourcePath.removePrefix("assets:///"),
                            file
                        )
                    } else {
                        File(sourcePath).copyTo(file, overwrite = true)
                    }
                    debug(TAG, "licence copied, $file")
                } else {
                    debug(TAG, "licence exists.")
                }
            }
        } catch (e: Throwable) {
            // a failed licence copy is ignored
        }
    }

    /**
     * Wipes the OCR library directory and copies each name in soList from sourceDir. It then
     * writes a reduced config.json holding only this library's md5. Returns false when the source
     * config has no entry for the library. A missing source file or config throws, and download's
     * runCatching catches it.
     */
    private fun copySoFiles(context: Context, sourceDir: String): Boolean {
        val soDir = getMusesArOcrSoFilesDir(context)
        soDir.deleteRecursively()
        soList.forEach {
            val so = "$sourceDir/$it"
            debug(TAG, "copySoFiles, so: $so")
            // The directory is recreated here because deleteRecursively above removed it.
            if (soDir.exists().not()) {
                soDir.mkdirs()
            }
            File(so).copyTo(File(soDir.toString() + "/" + it), overwrite = true)
        }
        return buildString {
            append(sourceDir)
            append("/config.json")
        }.let {
            File(it).readText()
        }.let {
            Gson().fromJson<ModelConfig>(it, object : TypeToken<ModelConfig>() {}.type)
        }?.fileConfigs?.firstOrNull { it.name == "libqyar_human_analysis.so" }?.md5?.let {
            ModelConfig(
                listOf(
                    FileConfig(
                        "libqyar_human_analysis.so",
                        it
                    )
                )
            )
        }?.let {
            Gson().toJson(it).let {
                soDir.child("config.json").writeText(it)
            }
            true
        } ?: false
    }

    /**
     * Expected md5 comes from the pending "OCR_model" entry. The model version preference is
     * cleared before downloading, so an interrupted run leaves no version claim behind. A failed
     * download is recorded with error code 10002 and the method returns false.
     */
    private fun downloadModelZip(context: Context, url: String): Boolean {
        val target = getMusesArOcrFilesDir(context).child("model-ocr.zip")
        val expectedMd5 = pendingDownloads.firstOrNull { it.resourceType == "OCR_model" }?.md5

        val result = AsyncLauncher.launch<Boolean> { latch ->
            target.deleteOnExist()
            MusesBasePreferences.INSTANCE.lib_ocr_model_cached_ver = ""
            target.download(
                context,
                url,
                callback = object : SimpleMusesDownloadCallback() {
                    override fun onComplete(file: File) {
                        runCatching {
                            // isMd5Same is false when the zip is missing or expectedMd5 is null,
                            // so a pending entry without an md5 always fails here.
                            check(file.isMd5Same(expectedMd5)) { "ocr model md5 mismatch" }
                            val modelDir = getMusesArOcrModelFilesDir(context)
                            debug(TAG, "ocr model path: ${modelDir.absolutePath}")
                            file.unzipTo(modelDir.absolutePath)
                            file.delete()
                        }.onSuccess {
                            latch.resume(true)
                        }.onFailure {
                            // Routes md5, unzip and delete failures through the same path as
                            // download errors, so the latch resumes with an exception exactly
                            // once.
                            onError(file, it)
                        }
                    }

                    override fun onError(file: File, exception: Throwable) {
                        latch.resumeWithException(exception)
                    }
                }
            )
        }
        result.exception?.let {
            setLoadError(LoadError(10002, it.message))
        }
        return result.data ?: false
    }

    /**
     * Works like downloadModelZip, but extracts into a "so-temp" directory and copies only the
     * soList files into the library directory. Only this library's entry is kept in the written
     * config.json.
     */
    private fun downloadSoZip(context: Context, url: String): Boolean {
        val musesFilesDir = getMusesArOcrFilesDir(context)
        val target = musesFilesDir.child("so.zip")
        val soArch = expectSoArch
        val expectedMd5 = pendingDownloads.firstOrNull { it.resourceType == soArch }?.md5

        val result = AsyncLauncher.launch<Boolean> { latch ->
            target.deleteOnExist()
            // The old library directory and any leftover temp directory are removed before
            // downloading, so a failed download leaves no library at all.
            getMusesArOcrSoFilesDir(context).deleteOnExist()
            musesFilesDir.child("so-temp").deleteOnExist()
            MusesBasePreferences.INSTANCE.lib_ocr_so_cached_ver = ""
            target.download(
                context,
                url,
                callback = object : SimpleMusesDownloadCallback() {
                    override fun onComplete(file: File) {
                        runCatching {
                            check(file.isMd5Same(expectedMd5)) { "ocr so md5 mismatch" }
                            val tempDir = musesFilesDir.child("so-temp")
                            val tempDirAbsPath = tempDir.absolutePath
                            file.unzipTo(tempDirAbsPath)
                            file.delete()
                            val soDir = getMusesArOcrSoFilesDir(context)
                            debug(TAG, "ocr so path: ${soDir.absolutePath}")
                            // A library that is not in the archive is skipped without error.
                            soList.map { tempDir.child(it) }.filter { it.exists() }.forEach {
                                it.copyTo(soDir.child(it.name), overwrite = true)
                            }
                            // If the extracted config has no entry for the library, no config.json
                            // is written, but the download still counts as a success.
                            tempDir.child("config.json").readText()
                                .let {
                                    Gson().fromJson<ModelConfig>(
                                        it,
                                        object : TypeToken<ModelConfig>() {}.type
                                    )
                                }?.fileConfigs?.firstOrNull { it.name == "libqyar_human_analysis.so" }
                                ?.let { ModelConfig(listOf(it)) }?.let {
                                    Gson().toJson(it).let {
                                        soDir.child("config.json").writeText(it)
                                    }
                                }
                            // Reached only on success; after a failure the temp directory stays
                            // until the next attempt deletes it.
                            tempDir.deleteRecursively()
                        }.onSuccess {
                            latch.resume(true)
                        }.onFailure {
                            onError(file, it)
                        }
                    }

                    override fun onError(file: File, exception: Throwable) {
                        latch.resumeWithException(exception)
                    }
                }
            )
        }
        result.exception?.let {
            setLoadError(LoadError(10002, it.message))
        }
        return result.data ?: false
    }

    private fun getAppContext(): Context {
        return MusesContext.INSTANCE.appContext!!
    }

    /**
     * Uses 64-bit libraries when either the stored preference or the load config asks for them.
     */
    private fun getUseArm64Libs(): Boolean {
        return MusesBasePreferences.INSTANCE.use_arm_64_so || config.forceUseArm64Libs
    }

    /**
     * This key is used for the remote search, the cache lookup and the match in download. It is
     * read fresh each time, so a preference change between calls changes which entry matches.
     */
    private val expectSoArch get() = if (getUseArm64Libs()) "NLE_64" else "NLE_32"

    private fun File.isMd5Same(expectedMd5: String?): Boolean {
        return exists() && md5() == expectedMd5
    }

    /**
     * Writes the error in both places, so callers reading getLoadData see it too.
     */
    private fun setLoadError(value: LoadError) {
        innerLoadData.error = value
        loadError = value
    }

    /**
     * Path, md5 and version start as null and are filled only by checkMd5Sum.
     */
    private val libSo = LibFile(LibType.BASIC_SO, null, null, null)
    private val libModel = LibFile(LibType.OCR_MODEL, null, null, null)

    /**
     * Holds the same LibFile objects, so changes made in checkMd5Sum show up in the LoadData
     * returned by getLoadData.
     */
    private val innerLoadData = LoadData(listOf(libSo, libModel), null)
    override fun getLoadData(): LoadData = innerLoadData

    override fun checkSum(): Boolean {
        return checkMd5Sum(getAppContext())
    }

    private val requester = LibFileRequester()
    private var pendingDownloads = mutableListOf<LibFileEntity>()
    private var remoteOcrLibInfo = ""
    /**
     * Returns true when some remote entry differs from the cached one and false when all match. On
     * failure it returns null and records error code 10001. For example, if the cache holds
     * OCR_model md5 A and NLE_64 md5 B, and the response has OCR_model A and NLE_64 C, only NLE_64
     * becomes pending and the result is true.
     */
    private fun fetchNewVersion(): Boolean? {
        val creators = listOf("OCR_model", expectSoArch)
        val search = AsyncLauncher.launch<Boolean> { latch ->
            requester.search(creators, object : MusesApiCallback<List<LibFileEntity>> {

                override fun onSuccess(response: MusesResponse<out List<LibFileEntity>>) {
                    val responseData = response.data
                    // Cleared first so entries from an earlier check are never downloaded again.
                    pendingDownloads.clear()
                    debug(TAG, "fetchNewVersion: ${responseData?.joinToString { it.resourceType ?: "" }}")
                    if (responseData.isNullOrEmpty()) {
                        onFailure(RuntimeException("response.data is null or empty."))
                        return
                    }
                    // A response with no model entry counts as a failure even if it has a library
                    // entry.
                    if (responseData.none { it.resourceType == "OCR_model" }.also {
                            if (it) {
                                onFailure(RuntimeException("there is no available ocr data."))
                            }
                        }) {
                        return
                    }
                    val localType = object : TypeToken<Map<String, LibFileEntity>>() {}.type
                    val local =
                        Gson().fromJson<Map<String, LibFileEntity>>(
                            MusesBasePreferences.INSTANCE.lib_ocr_json,
                            localType
                        )
                    // A type missing from the local cache is compared with a null md5, so it stays
                    // pending unless the remote md5 is null too.
                    val filtered =
                        responseData.filter { it.md5 != local?.get(it.resourceType)?.md5 }
                    pendingDownloads.addAll(filtered)
                    if (pendingDownloads.isNotEmpty()) {
                        debug(
                            TAG,
                            "fetchNewVersion pendingDownloads: ${pendingDownloads.map { it.resourceType }.joinToString()}"
                        )
                        // The whole response is saved, not just the changed entries, so the next
                        // comparison sees every current md5.
                        remoteOcrLibInfo = responseData.associateBy { it.resourceType }.let {
                            Gson().toJson(it)
                        }
                    }
                    latch.resume(pendingDownloads.isNotEmpty())
                }

                override fun onFailure(error: Throwable) {
                    latch.resumeWithException(error)
                }

            })
        }
        search.exception?.let {
            setLoadError(LoadError(10001, it.message))
        }
        return search.data
    }

    /**
     * Handles each pending entry in turn. A library entry is copied from the baseline directory
     * when the basic libraries are cached, and downloaded otherwise. Entries whose allow flag is
     * off are skipped and still count as success. The first failure clears the cache JSON and the
     * pending list, and the method returns false.
     */
    override fun download(): Boolean {
        val context = getAppContext()
        fun onError(e: Throwable) {
            warn(TAG, e.message ?: "")
            MusesBasePreferences.INSTANCE.lib_ocr_json = ""
            pendingDownloads.clear()
        }
        return kotlin.runCatching {

            for (entity in pendingDownloads) {
                when (entity.resourceType) {
                    // If the architecture preference changed after the fetch, a pending entry of
                    // the other architecture matches neither branch and is skipped.
                    expectSoArch -> {
                        if (config.allowDownloadSoFiles) {
                            val baselineSoDir = getBaselineBasicSoFilesDir(context)
                            if (MusesBasePreferences.INSTANCE.lib_basic_so_cached) {
                                check(
                                    copySoFiles(
                                        context,
                                        baselineSoDir.absolutePath
                                    )
                                ) { "Check failed." }
                            } else {
                                check(downloadSoZip(context, entity.url)) { "download so failed" }
                            }
                        }
                    }

                    "OCR_model" -> {
                        if (config.allowDownloadOcrModelFiles) {
                            check(downloadModelZip(context, entity.url)) { "download model failed" }
                        }
                    }
                }
            }
            // Left unchanged when nothing was fetched as pending, so the old cache stays valid.
            remoteOcrLibInfo.takeIf { it.isNotBlank() }?.let {
                MusesBasePreferences.INSTANCE.lib_ocr_json = it
            }
            return@runCatching true
        }.onSuccess {
            // The licence is copied only after every pending entry succeeded.
            copyAnalysisLicence(context)
        }.onFailure {
            onError(it)
        }.getOrElse { false }
    }

    /**
     * Tries fetchNewVersion up to three times in one call and stops at the first non-null result.
     * Across calls, the first three fetch and the fourth returns null without fetching and resets
     * the counter.
     */
    override fun hasNewVersion(): Boolean? {
        if (checkVersionCount >= 3) {
            checkVersionCount = 0
            return null
        }
        var result: Boolean? = null
        for (i in 0..2) {
            debug(TAG, "fetchInfo, try...$i")
            result = fetchNewVersion()
            if (result != null) {
                break
            }
        }
        checkVersionCount++
        return result
    }

    /**
     * Nothing needs to be prepared before the other steps.
     */
    override fun initialize(): Boolean {
        return true
    }

    companion object {
        private const val TAG = "LoadOcrModelAction"
    }

}
