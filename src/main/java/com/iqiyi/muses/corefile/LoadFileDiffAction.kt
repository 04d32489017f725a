/*
 * Brings the locally stored native libraries and model files up to date with a server-side list.
 * It hashes what is on disk, sends those names, MD5s and versions to the server, downloads what
 * comes back, and records the result as JSON in MusesBaseNote. Each run is queued on one
 * background thread. There, doAction downloads the main batch and reports to the advance
 * callbacks, then downloadDelayLib fetches the OCR and QIBABU entries held back by
 * splitLibFileList and gives the plain callbacks their final result. Each outcome is also queued
 * as a statistics entry, which a timer thread sends about ten seconds later.
 */
package com.iqiyi.muses.corefile

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.iqiyi.muses.corefile.data.entity.HighLevelModel
import com.iqiyi.muses.corefile.data.entity.LibFileEntity
import com.iqiyi.muses.corefile.data.remote.requester.LibFileRequester
import com.iqiyi.muses.corefile.utils.FileCopyKt.copyAnalysisLicence
import com.iqiyi.muses.corefile.utils.FileCopyKt.copyMusesEffect
import com.iqiyi.muses.corefile.utils.FileCopyKt.copyNleModel
import com.iqiyi.muses.corefile.utils.FileCopyKt.copySoFiles
import com.iqiyi.muses.data.local.MusesBaseNote
import com.iqiyi.muses.data.local.MusesBasePreferences
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineArModelFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineBasicSoFilesDir
import com.iqiyi.muses.data.remote.download.CoroutineDownloader
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.utils.MusesThreadFactory
import com.iqiyi.muses.utils.MusesLoggerKt.debug
import com.iqiyi.muses.utils.md5
import com.iqiyi.muses.utils.MusesLoggerKt.warn
import com.iqiyi.muses.utils.ext.copyTo
import com.iqiyi.muses.utils.ext.deleteOnExist
import com.iqiyi.muses.utils.ext.isMd5Same
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

private const val TAG = "LoadFileDiffAction"

@Suppress("NOTHING_TO_INLINE", "KotlinRedundantDiagnosticSuppress", "SimpleRedundantLet")
internal class LoadFileDiffAction(private val config: MusesCoreFileManager.LoadConfig) {

    /**
     * Carries the numeric code that the failure paths pass to LoadError; any other Throwable is
     * reported as -1.
     */
    class LoadException(val code: Int, msg: String, e: Throwable?) : RuntimeException(msg, e)

    /**
     * A single thread runs every queued run() in order, so the callback lists and delayLoadLibList
     * are only touched by one run at a time.
     */
    private val executor = Executors.newSingleThreadExecutor(MusesThreadFactory("lfd"))
    private val requester = LibFileRequester()
    /**
     * Callbacks registered for the current run only; both lists are emptied once doAction returns.
     */
    private val callbackList = mutableListOf<LoadCallback>()
    private val advanceCallbackList = mutableListOf<LoadCallback>()

    private val gson = Gson()
    /**
     * Created on first download; the pool has one thread per available processor, so with 8 cores
     * at most 8 model files download at once.
     */
    private val downloadDispatcher by lazy {
        newFixedThreadPoolContext(Runtime.getRuntime().availableProcessors(), "dl")
    }

    /**
     * Callbacks are added inside the task rather than on the caller's thread, so a callback given
     * to a later call never sees the LOADING or result events of a run still in progress.
     */
    fun run(context: Context, justFetchDiff: Boolean, callback: LoadCallback?, advanceCallback: LoadCallback? = null) {
        executor.execute {
            callback?.let { callbackList.add(it) }
            advanceCallback?.let { advanceCallbackList.add(it) }
            notifyStateChanged(LibState.LOADING, LoadData(emptyList(), null))
            notifyAdvanceStateChanged(LibState.LOADING, LoadData(emptyList(), null))
            doAction(context, justFetchDiff)
            // Clearing here means callbacks never outlive the run they were registered with.
            callbackList.clear()
            advanceCallbackList.clear()
        }
    }

    /**
     * Filled by splitLibFileList with the OCR and QIBABU entities and drained by downloadDelayLib
     * after the main batch succeeds.
     */
    private val delayLoadLibList = mutableListOf<LibFileEntity>()

    /**
     * The stored record is read again here because doAction has already saved the main batch into
     * it, so the delayed entries are merged on top rather than replacing it.
     */
    private fun downloadDelayLib(context: Context) {
        try {
            val t1 = System.currentTimeMillis()
            val lfBean = getAllFileJson().fromJsonSafely<LibFileBean>() ?: LibFileBean()

            batchDownload(context, delayLoadLibList)
            lfBean += delayLoadLibList.toSimpleFileInfo()
            setAllFileJson(Gson().toJson(lfBean))
            // The cached flag becomes true only after both batches have downloaded and been
            // recorded; any failure in either step sets it back to false.
            MusesBasePreferences.INSTANCE.lib_all_file_cached = true
            delayLoadLibList.clear()
            debug(TAG, "doAction, ${System.currentTimeMillis() - t1} ms escaped all")
        } catch (t: Throwable) {
            warn(TAG, "downloadDelayLib, failure", t)
            MusesBasePreferences.INSTANCE.lib_all_file_cached = false
            val code = (t as? LoadException)?.code ?: -1
            notifyStateChanged(LibState.FAILURE, LoadData(emptyList(), LoadError(code, t.message)))
            return
        }
        notifyStateChanged(LibState.SUCCESS, LoadData(emptyList(), null))
    }

    /**
     * The advance callbacks hear about the main batch only; the plain callbacks hear SUCCESS only
     * after downloadDelayLib, but FAILURE from either step.
     */
    private fun doAction(context: Context, justMakeSure: Boolean) {
        var resList = ArrayList<String>()
        var cost = 0L
        try {
            val t1 = System.currentTimeMillis()
            val lfBean = getAllFileJson().fromJsonSafely<LibFileBean>() ?: LibFileBean()

            // checkLocalFile overwrites md5 on the LibFileInfo objects held in lfBean, so the
            // record saved below carries the hashes of the files actually on disk, not the
            // previously stored ones.
            val lfList = toLocalFileInfo(checkLocalFile(context, lfBean))
            val fetchInfo = fetchDiffInfo(lfList)
            copyRequiredFiles(context)

            // In check-only mode any entity with models to download means the local files are
            // stale, and the run fails with code 10005 before anything is downloaded.
            if (justMakeSure && fetchInfo.any { !it.modelList.isNullOrEmpty() }) {
                error(10005)
            }

            // Collects the resource types for the statistics entry; entities without a type are
            // skipped.
            fetchInfo.forEach {
                resList.add(it.resourceType ?: return@forEach)
            }

            // Only the main batch is downloaded here; OCR and QIBABU entities were moved to
            // delayLoadLibList by fetchDiffInfo.
            batchDownload(context, fetchInfo)
            lfBean += fetchInfo.toSimpleFileInfo()
            setAllFileJson(Gson().toJson(lfBean))
            cost = System.currentTimeMillis() - t1
            debug(TAG, "doAction, $cost ms escaped advance")
        } catch (t: Throwable) {
            warn(TAG, "doAction, failure", t)
            MusesBasePreferences.INSTANCE.lib_all_file_cached = false
            val code = (t as? LoadException)?.code ?: -1
            notifyStateChanged(LibState.FAILURE, LoadData(emptyList(), LoadError(code, t.message)))
            notifyAdvanceStateChanged(LibState.FAILURE, LoadData(emptyList(), LoadError(code, t.message)))
            // cost stays 0 when the failure happens before the timing line, so failed entries
            // usually report no duration.
            appendDiyJson(false, cost, resList, code.toString(), t.message)
            sendLoadFileStatsDelay(context)
            return
        }
        notifyAdvanceStateChanged(LibState.SUCCESS, LoadData(emptyList(), null))
        appendDiyJson(true, cost, resList, "0", "")
        sendLoadFileStatsDelay(context)
        downloadDelayLib(context)
    }

    /**
     * Synchronized on this instance, like the drain in sendLoadFileStatsDelay, so an entry cannot
     * be appended between that drain's read and its reset of the stored list.
     */
    @Synchronized
    private fun appendDiyJson(success: Boolean, t1: Long, resList: MutableList<String>, errCode: String, errMsg: String?) {
        try {
            val diyJsonList = readDiyJson()
            diyJsonList.add(MusesStats.loadFileStats.buildDiyJson(success, t1, resList, errCode, errMsg))
            MusesBaseNote.INSTANCE.file_load_diy_json = gson.toJson(diyJsonList)
        } catch (t: Throwable) {
            warn(TAG, "appendDiyJson, failure", t)
        }
    }

    /**
     * Returns an empty list when nothing is stored or the stored JSON cannot be parsed;
     * appendDiyJson then overwrites the bad value.
     */
    private fun readDiyJson(): MutableList<String> {
        val diyJsonList = mutableListOf<String>()
        try {
            val oldJson = MusesBaseNote.INSTANCE.file_load_diy_json
            if (oldJson.isNotEmpty()) {
                diyJsonList.addAll(gson.fromJson(oldJson, diyJsonList::class.java))
            }
        } catch (tt: Throwable) {
            warn(TAG, "readDiyJson, failure", tt)
        }
        return diyJsonList
    }

    /**
     * Each call makes its own Timer, which fires once after 10 s and cancels itself; when several
     * runs land within that window, the first timer sends every queued entry and the later ones
     * find the list empty.
     */
    @Suppress("DEPRECATION")
    private fun sendLoadFileStatsDelay(context: Context) {
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                MusesCoreFileManager.initMusesStatistic(context)
                try {
                    // Reading and clearing the stored list under one lock hands each entry to
                    // exactly one sender.
                    val diyJsonList = synchronized(this@LoadFileDiffAction) {
                        readDiyJson().also {
                            MusesBaseNote.INSTANCE.file_load_diy_json = ""
                        }
                    }
                    diyJsonList.forEach {
                        MusesStats.loadFileStats.sendDiyJson(it)
                    }
                } catch (t: Throwable) {
                    warn(TAG, "sendLoadFileStatsDelay, failure", t)
                }
            }
        }, 10000L)
    }

    /**
     * Returns every entity except OCR and QIBABU ones, which go into delayLoadLibList; the list is
     * reset first so entries from an earlier run are not carried over.
     */
    private fun splitLibFileList(lfList: List<LibFileEntity>?): List<LibFileEntity> {
        val nlfList = mutableListOf<LibFileEntity>()
        delayLoadLibList.clear()
        lfList?.let {
            for (lf in lfList) {
                when (lf.resourceType) {
                    "QIBABU", "OCR" -> {
                        delayLoadLibList.add(lf)
                    }
                    else -> {
                        nlfList.add(lf)
                    }
                }
            }
        }
        return nlfList
    }

    /**
     * Reads and writes of the stored record share this instance's lock with appendDiyJson.
     */
    @Synchronized
    private fun setAllFileJson(json: String) {
        MusesBaseNote.INSTANCE.all_lib_info_json = json
    }

    @Synchronized
    private fun getAllFileJson() = MusesBaseNote.INSTANCE.all_lib_info_json

    /**
     * Sends the local file list with the wanted resource types (ANALYSIS_MODE and the SO
     * architecture only when the config allows, OCR and QIBABU always) and returns the entities to
     * download in the main batch.
     */
    @Suppress("DEPRECATION")
    private fun fetchDiffInfo(lfList: List<HighLevelModel>): List<LibFileEntity> {
        val resList = ArrayList<String>()
        if (config.allowDownloadModelFiles) {
            resList.add("ANALYSIS_MODE")
        }
        if (config.allowDownloadSoFiles) {
            resList.add(getExpectSoArch())
        }
        resList.add("OCR")
        resList.add("QIBABU")
        debug(TAG, "fetchDiffInfo, resList: $resList.")
        if (resList.isEmpty()) {
            debug(TAG, "fetchDiffInfo, resList is empty, nothing to fetch.")
            return emptyList()
        }

        // The JSON sent is an array of {model_name, md5, material_version} objects; it is also
        // saved in MusesBaseNote, and a failure to save is ignored.
        val json = lfList.toJsonArray() ?: ""
        try {
            MusesBaseNote.INSTANCE.fetch_file_info_json = json
        } catch (tt: Throwable) {
            // ignore
        }

        val response = syncFetch(resList, json)
        // 是否拆分so文件的标志
        if (response.firstOrNull()?.enableSplitSo == 0) {
            error(10004)
        }

        // Only the first entity's flag is checked; a value of 0 fails the run with code 10004,
        // while a missing flag or a missing first entity lets it continue.
        return splitLibFileList(response)
    }

    /**
     * Arm64 libraries are requested when either the stored preference or the config forces them,
     * giving SO_64; otherwise SO_32.
     */
    private fun getUseArm64Libs(): Boolean = MusesBasePreferences.INSTANCE.use_arm_64_so || config.forceUseArm64Libs
    private fun getExpectSoArch(): String = if (getUseArm64Libs()) "SO_64" else "SO_32"

    /**
     * Hashes every file in the SO and model directories; a file without a stored record gets an
     * empty version, and a missing directory contributes nothing. Example: a.so recorded as md5 X,
     * version 3 but hashing to Y is reported as md5 Y, version 3.
     */
    private fun checkLocalFile(context: Context, bean: LibFileBean): Map<String, LibFileInfo> {
        val checkedSo = getBaselineBasicSoFilesDir(context).listFiles()?.let { files ->
            mutableMapOf<String, LibFileInfo>().apply {
                for (sf in files) {
                    val fileName = sf.name
                    val f = bean.so?.get(fileName) ?: LibFileInfo("", "")
                    f.md5 = sf.md5()
                    put(fileName, f)
                }
            }
        } ?: emptyMap()

        val checkedModel = getBaselineArModelFilesDir(context).listFiles()?.let { files ->
            mutableMapOf<String, LibFileInfo>().apply {
                for (mf in files) {
                    val fileName = mf.name
                    val f = bean.model?.get(fileName) ?: LibFileInfo("", "")
                    f.md5 = mf.md5()
                    put(fileName, f)
                }
            }
        } ?: emptyMap()

        return (checkedSo + checkedModel).also {
            debug(TAG, "prepareLocalFileInfo, ${it.size} valid files")
        }
    }

    /**
     * The licence is always copied; SO files only when the config says to use the app's JNI
     * libraries.
     */
    private fun copyRequiredFiles(context: Context) {
        copyAnalysisLicence(context)
        if (config.useAppJniLibs) {
            copySoFiles(context)
        }
    }

    /**
     * One try wraps the whole loop, so a callback that throws stops the callbacks after it from
     * being notified.
     */
    private fun notifyStateChanged(state: LibState, data: LoadData) {
        try {
            callbackList.forEach {
                it.onStateChanged(state, data)
            }
        } catch (t: Throwable) {
            warn(TAG, "notifyStateChanged", t)
        }
    }

    private fun notifyAdvanceStateChanged(state: LibState, data: LoadData) {
        try {
            advanceCallbackList.forEach {
                it.onStateChanged(state, data)
            }
        } catch (t: Throwable) {
            warn(TAG, "notifyStateChanged", t)
        }
    }

    /**
     * Builds messages such as "[10005]" or "[10001] reason" and always throws, so callers can use
     * it where a value is expected.
     */
    private fun error(err: Int, msg: String? = null, t: Throwable? = null): Nothing {
        val msgFull = "[$err]${if (msg != null) " $msg" else ""}"
        throw LoadException(err, msgFull, t)
    }

    /**
     * Blocks the calling thread on the request; a null data field or any request failure becomes
     * LoadException 10001 with the cause attached.
     */
    private fun syncFetch(
        resNameList: Collection<String>, fetchInfo: String?
    ): List<LibFileEntity> = try {
        runBlocking {
            val response = requester.search(resNameList, fetchInfo ?: "")
            response.data ?: throw IllegalStateException("fetchDiffInfo, response data is null.")
        }
    } catch (t: Throwable) {
        warn(TAG, "syncFetch", t)
        error(10001, t = t)
    }

    /**
     * One coroutine per model runs on downloadDispatcher; if one fails, coroutineScope cancels the
     * others and the failure is rethrown as code 10002.
     */
    private fun parallelDownload(parentDir: File, modelList: List<HighLevelModel>) = runBlocking {
        try {
            coroutineScope {
                modelList.map {
                    launch(downloadDispatcher) {
                        syncDownload(parentDir, it)
                    }
                }.joinAll()
            }
        } catch (t: Throwable) {
            error(10002, t = t)
        }
    }

    /**
     * Makes up to three attempts over the whole list, so a retry downloads earlier entities again.
     * After the third failure it throws a LoadException with code -1 wrapping the last error,
     * which is the code the callers then report.
     */
    private fun batchDownload(context: Context, lfList: List<LibFileEntity>) {
        var tryTimes = 3
        var error: LoadException? = null
        while (tryTimes > 0) {
            try {
                // Entities of unknown type or without a model list are skipped.
                for (lfe in lfList) {
                    val dir = when (lfe.resourceType) {
                        "SO_32", "SO_64" -> getBaselineBasicSoFilesDir(context)
                        "ANALYSIS_MODE", "QIBABU", "OCR" -> getBaselineArModelFilesDir(context)
                        else -> continue
                    }
                    val modelList = lfe.modelList ?: continue

                    parallelDownload(dir, modelList)
                }
                error = null
                break
            } catch (t: Throwable) {
                tryTimes--
                error = LoadException(-1, "", t)
            }
        }
        error?.let {
            throw it
        }
        // These copies run only after a successful download pass, and again on each call,
        // including the one for the delayed batch.
        copyNleModel(context)
        copyMusesEffect(context)
        copyMakeupFiles(context)
        return
    }

    /**
     * Copies each makeup archive from the model directory into its inner-item subdirectory, only
     * when the target is absent, so an existing copy is never refreshed. Errors are swallowed.
     */
    private fun copyMakeupFiles(context: Context) {
        try {
            val ppList = listOf("makeup_face.zip", "makeup_lip.zip")
            ppList.forEach { p ->
                val sourceFile = getBaselineArModelFilesDir(context).resolve(p)
                if (!sourceFile.exists()) {
                    warn(TAG, "copyMakeupFiles, sourceFile is not exists.")
                    // This return leaves copyMakeupFiles itself, not just this item, so a missing
                    // makeup_face.zip also skips makeup_lip.zip.
                    return
                }
                val soFile = getBaselineArModelFilesDir(context).resolve("inner-item/$p")
                if (!soFile.exists()) {
                    soFile.parentFile?.mkdirs()
                    sourceFile.copyTo(soFile)
                    debug(TAG, "copyMakeupFiles, copied, $soFile")
                } else {
                    debug(TAG, "copyMakeupFiles, exists.")
                }
            }
        } catch (t: Throwable) {
            // ignore exception
        }
    }

    /**
     * Models with a blank URL, name or MD5 are skipped without error; any existing file of the
     * same name is deleted before the download starts.
     */
    private fun syncDownload(parentDir: File, modelInfo: HighLevelModel) {
        val url = modelInfo.modelUrl?.takeIf { it.isNotBlank() } ?: return
        val name = modelInfo.modelName?.takeIf { it.isNotBlank() } ?: return
        val expectMd5 = modelInfo.md5?.takeIf { it.isNotBlank() } ?: return
        val modelFile = parentDir.resolve(name).also { it.deleteOnExist() }

        runBlocking {
            downloader.download(url, modelFile).collect()
        }

        // Both checks throw IllegalStateException, which parallelDownload turns into a failure of
        // the whole pass.
        check(modelFile.exists()) {
            "download, $modelFile is not exists"
        }
        check(modelFile.isMd5Same(expectMd5)) {
            "download, $modelFile is corrupt, wrong md5 checksum"
        }
    }

    /**
     * Checks every file in the stored record exists and matches its recorded MD5, throwing
     * IllegalStateException at the first one that does not; nothing is caught here.
     */
    fun checkMd5(context: Context) {
        val lfBean = getAllFileJson().fromJsonSafely<LibFileBean>() ?: LibFileBean()
        val baseDirSo = getBaselineBasicSoFilesDir(context)
        lfBean.so?.forEach {
            val modelFile = baseDirSo.resolve(it.key)
            check(modelFile.exists()) {
                "checkMd5, $modelFile is not exists"
            }
            check(modelFile.isMd5Same(it.value.md5)) {
                "checkMd5, $modelFile is corrupt, wrong md5 checksum"
            }
        }
        val baseDirModel = getBaselineArModelFilesDir(context)
        lfBean.model?.forEach {
            val modelFile = baseDirModel.resolve(it.key)
            check(modelFile.exists()) {
                "checkMd5, $modelFile is not exists"
            }
            check(modelFile.isMd5Same(it.value.md5)) {
                "checkMd5, $modelFile is corrupt, wrong md5 checksum"
            }
        }
    }

    /**
     * Unparseable JSON yields null through the catch, and callers fall back to an empty
     * LibFileBean.
     */
    private inline fun <reified T> String.fromJsonSafely(): T? = try {
        Gson().fromJson(this, object : TypeToken<T>() {}.type)
    } catch (t: Throwable) {
        warn(TAG, "fromJsonSafely", t)
        null
    }

    /**
     * Keys match the ones the server request expects; a failure while building yields null.
     */
    private fun HighLevelModel.toJsonObject(): JSONObject? = try {
        JSONObject().also {
            it.put("model_name", modelName)
            it.put("md5", md5)
            it.put("material_version", materialVersion)
        }
    } catch (t: Throwable) {
        // ignore
        null
    }

    private fun Collection<HighLevelModel>.toJsonArray(): String? = try {
        JSONArray().also { array ->
            map { it.toJsonObject() }.forEach {
                array.put(it)
            }
        }.toString()
    } catch (t: Throwable) {
        null
    }

    /**
     * Drops models missing a name, MD5 or version; when two models share a name, associate keeps
     * the last.
     */
    private fun List<HighLevelModel>.toLibFileMap(): Map<String, LibFileInfo> {
        return mapNotNull {
            if (it.modelName != null && it.md5 != null && it.materialVersion != null) {
                it
            } else {
                null
            }
        }.associate {
            it.modelName!! to LibFileInfo(it.md5!!, it.materialVersion!!)
        }
    }

    private fun List<LibFileEntity>.toSimpleFileInfo(): LibFileBean {
        val bean = LibFileBean()
        forEach {
            // Each matching entity is merged into bean.so or bean.model, so when two entities
            // hold the same name on the same side, the last one in the list wins.
            when (it.resourceType ?: return@forEach) {
                "SO_32", "SO_64" -> {
                    bean.so = (bean.so ?: emptyMap()) + (it.modelList?.toLibFileMap() ?: emptyMap())
                }
                "ANALYSIS_MODE", "QIBABU", "OCR" -> {
                    bean.model = (bean.model ?: emptyMap()) + (it.modelList?.toLibFileMap() ?: emptyMap())
                }
            }
        }
        return bean
    }

    /**
     * Turns the local name-to-info map into the model list sent to the server, mapping each key to
     * modelName and each version to materialVersion.
     */
    private fun toLocalFileInfo(lfFullMap: Map<String, LibFileInfo>): List<HighLevelModel> {
        return lfFullMap.map {
            HighLevelModel(md5 = it.value.md5, materialVersion = it.value.version, modelName = it.key)
        }
    }

    /**
     * The persisted record: SO files and model files keyed by file name, each side possibly null
     * when never filled.
     */
    class LibFileBean(
        @SerializedName("so")
        var so: Map<String, LibFileInfo>? = null,
        @SerializedName("model")
        var model: Map<String, LibFileInfo>? = null
    ) {
        /**
         * A side that is null is treated as empty: incoming entries are merged into it, and
         * incoming keys replace existing ones.
         */
        operator fun plusAssign(bean: LibFileBean) {
            so = (so ?: emptyMap()) + (bean.so ?: emptyMap())
            model = (model ?: emptyMap()) + (bean.model ?: emptyMap())
        }
    }

    /**
     * Serialized with the keys "md5" and "ver"; md5 is mutable so checkLocalFile can replace it
     * with the hash found on disk.
     */
    class LibFileInfo(
        @SerializedName("md5")
        var md5: String,
        @SerializedName("ver")
        val version: String,
    )

    /**
     * Created on first use by syncDownload and shared by every download of this instance.
     */
    private val downloader by lazy {
        CoroutineDownloader(CoroutineDownloader.InitConfig(15000))
    }
}
