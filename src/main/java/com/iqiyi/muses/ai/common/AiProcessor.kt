/*
 * Runs one AI step for a camera item behind IAiProcessor. It takes a JSON or zip-packed AiConfig,
 * then either runs a local detector on an input image or uploads the image to a remote AI service
 * and downloads the result, and it returns an image file with its size, or raw JSON. The config
 * comes from the constructor's init block or from parseConfig. init() then queues model loading on
 * a single-thread executor and opens a latch. startProcess queues inference on the same executor,
 * so it runs after any init task queued before it. release drops the detector and the latch.
 * Timing stats go out on a separate coroutine thread.
 */
package com.iqiyi.muses.ai.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.SystemClock
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.iqiyi.iig.shai.util.bean.ConfigType
import com.iqiyi.muses.ai.common.model.AiConfig
import com.iqiyi.muses.ai.common.model.AiResult
import com.iqiyi.muses.ai.common.model.ResFile
import com.iqiyi.muses.ai.postexecute.bean.InferenceResultBitmap
import com.iqiyi.muses.ai.postexecute.bean.InferenceResultMask
import com.iqiyi.muses.ai.postexecute.bean.InferenceResultPassThrough
import com.iqiyi.muses.ai.utils.MusesAiUploadUtil
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineArModelFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineBasicSoFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getMusesCameraItemResFileDir
import com.iqiyi.muses.data.local.MusesStorageKt.getMusesPropCacheDir
import com.iqiyi.muses.data.remote.download.trySyncDownload
import com.iqiyi.muses.decoupling.AiProcessResult
import com.iqiyi.muses.decoupling.BitmapResult
import com.iqiyi.muses.decoupling.IAiProcessor
import com.iqiyi.muses.decoupling.StringResult
import com.iqiyi.muses.statistics.CameraItemAiOverheads
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.utils.AsyncLauncher
import com.iqiyi.muses.utils.MusesThreadFactory
import com.iqiyi.muses.utils.MusesLoggerKt.debug
import com.iqiyi.muses.utils.DeviceUtilsKt.getSoc
import com.iqiyi.muses.utils.MusesLoggerKt.warn
import com.iqiyi.muses.utils.ext.child
import com.iqiyi.muses.utils.ext.tryCompressTo
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.iqiyi.iig.shai.util.Config as ShaiConfig

/**
 * musesResId names the per-item subfolder under the resource and cache directories and is sent as
 * a number in the stats. aiZipPathList is read only when aiConfigJson is empty.
 */
internal class AiProcessor(
    private val context: Context,
    private val musesResId: String,
    private val aiZipPathList: List<String>,
    private val aiConfigJson: String,
    private val uploadAppKey: String?
) : IAiProcessor {

    /**
     * Set by the init block or by parseConfig. It stays null when the inline JSON fails to parse
     * or is empty, which leaves parseConfig to fill it.
     */
    private var aiConfig: AiConfig? = null
    /**
     * Created once by init() and reused by later init calls. release() sets it back to null.
     */
    private var aiLocalDetector: MusesAiLocalDetector? = null
    /**
     * Created inside each init task and counted down once that task has loaded its models.
     * invokeLocalAi requires it to be non-null and waits on it.
     */
    private var latch: CountDownLatch? = null

    /**
     * With a single thread, init and startProcess tasks run one at a time in the order they are
     * submitted, so model loading and inference never overlap.
     */
    private val aiExecutor = Executors.newSingleThreadExecutor(MusesThreadFactory("ai-processor"))

    /**
     * Stats sending gets its own thread so it never delays the AI executor.
     */
    private val dispatcher = Executors.newSingleThreadExecutor(MusesThreadFactory("ai-stats"))
        .asCoroutineDispatcher()
    private val scope = CoroutineScope(dispatcher)

    /**
     * Any failure here, including a null result from Gson, is swallowed by runCatching, so
     * construction never throws.
     */
    init {
        Result.runCatching {
            aiConfig = Gson().fromJson(aiConfigJson, AiConfig::class.java)
            debug(TAG, "init, aiConfig: $aiConfig")
            // The evvivo library path is registered with ShaiConfig only when localInit lists
            // libwikitude.so.
            val wikiLib = checkNotNull(aiConfig).localInit?.libs?.firstOrNull { it.libName == "libwikitude.so" }
            if (wikiLib != null) {
                val appContext = MusesContext.INSTANCE.appContext!!
                val json =
                    """{"files":[{"name":"evvivo","path":"${getBaselineBasicSoFilesDir(appContext).child(
                        "libwikitude.so"
                    ).absolutePath}"}]}"""
                ShaiConfig.initConfig(ConfigType.QYAR_SLAM_SO.id(), json, context)
            }
        }
    }

    /**
     * Parses the witchcraft JSON string, appends the paths of model files that exist on disk to
     * the modelpath array of the first aiconfig entry, and returns the result. For example, with
     * two local configs whose model names are "a" and blank, where only "a" exists, one path is
     * appended.
     */
    override fun getDetectJson(): String? {
            debug(TAG, "detectJson get")
            return try {
                // A blank or missing witchcraft value returns null without logging.
                if (aiConfig?.witchcraft.isNullOrBlank()) return null
                val json = JSONObject(aiConfig?.witchcraft!!)
                debug(
                    TAG,
                    "detectJson get, localConfig size: ${aiConfig?.getLatestConfig("2.12.0.16")?.size}"
                )
                val modelPath = aiConfig?.getLatestConfig("2.12.0.16")
                    ?.filter { !it.modelName.isNullOrBlank() }
                    ?.map { getBaselineArModelFilesDir(MusesContext.INSTANCE.appContext!!).child(it.modelName!!) }
                    ?.filter { it.exists() }
                debug(TAG, "$modelPath")
                // getJSONArray throws when the aiconfig or modelpath key is missing. The catch
                // below turns that into a null result.
                json.getJSONArray("aiconfig").run {
                    if (length() > 0) {
                        getJSONObject(0).getJSONArray("modelpath").run {
                            modelPath?.forEach {
                                put(it)
                            }
                            debug(TAG, "detectJson get, modelPath: $this, json: $json")
                        }
                    }
                }
                return json.toString()
            } catch (t: Throwable) {
                warn(TAG, "detectJson get", t)
                null
            }
    }

    /**
     * Serializes resFiles back to JSON, or returns null when the config or its resFiles is absent.
     */
    override fun getResFile(): String? = aiConfig?.resFiles?.let {
            Gson().toJson(it)
        }

    override fun getResFileParam(): String? = aiConfig?.resFilesParam

    override fun getStartType(): String? = aiConfig?.localInit?.lua?.startType

    /**
     * Requires a non-blank musesResId. Returns at once if the config is already loaded. Otherwise
     * it prefers the inline JSON and falls back to the first zip path, and first() throws when
     * that list is empty.
     */
    override fun parseConfig() {
        check(musesResId.isNotBlank())
        if (aiConfig != null) return
        // An inline JSON that fails to parse becomes null here, so the apiMode check below throws.
        val resultAiConfig = if (aiConfigJson.isNotEmpty()) {
            runCatching {
                Gson().fromJson(
                    aiConfigJson,
                    AiConfig::class.java
                )
            }.getOrNull()
        } else {
            val zipPath = aiZipPathList.first()
            // The MusesConfigCallback outcome decides aiConfigResult: onSuccess resumes with the
            // config, and onError resumes with a RuntimeException carrying the message.
            val aiConfigResult = AsyncLauncher.launch<AiConfig> { latch ->
                MusesAiCommonManager.parseAiConfig(zipPath,
                    object : MusesConfigCallback {
                        override fun onSuccess(config: AiConfig) {
                            latch.resume(config)
                        }

                        override fun onError(msg: String) {
                            latch.resumeWithException(RuntimeException(msg))
                        }

                    })
            }
            check(aiConfigResult.isSuccess)
            aiConfigResult.data
        }
        debug(
            TAG,
            "parseConfig, apiMode ${resultAiConfig?.apiMode}"
        )
        // Fails on a null config or a missing apiMode, and lets the next line read apiMode without
        // a null check.
        check(resultAiConfig?.apiMode != null)
        if (resultAiConfig.apiMode == "local") {
            val localConfig = resultAiConfig.getLatestConfig("2.12.0.16")
            check(
                !localConfig.isNullOrEmpty()
                        && resultAiConfig.analysisData != null
                        && resultAiConfig.analysisResult != null
            )
        }

        // Assigned only after every check passes, so a failed call leaves aiConfig null and a
        // later call parses again.
        aiConfig = resultAiConfig
    }

    /**
     * Throws inside the executor task if parseConfig has not set aiConfig. The latch is created
     * before that check.
     */
    override fun init() {
        aiExecutor.execute {
            latch = CountDownLatch(1)

            val config = checkNotNull(aiConfig)
            val appContext = checkNotNull(MusesContext.INSTANCE.appContext)
            val resDir = getMusesCameraItemResFileDir(appContext)
                .resolve(musesResId).absolutePath
            if (aiLocalDetector == null) {
                aiLocalDetector = MusesAiLocalDetector(config.placeholderDict, resDir)
            }
            // Models are loaded here with no res files and no Lua params. invokeLocalAi loads them
            // again with the files it selects.
            config.getLatestConfig("2.12.0.16")?.forEach { localConfig ->
                aiLocalDetector!!.loadDetectionModel(
                    config.localInit,
                    localConfig,
                    emptyList(),
                    null
                )
            }

            latch!!.countDown()
        }
    }

    /**
     * The callback runs on the AI executor thread. Its flag is true only for a non-null result.
     * Exceptions are logged and reported as (false, null), and so is an apiMode other than "local"
     * or "remote".
     */
    override fun startProcess(
        inputMaterialPath: String,
        resFileJsonSelectedByLua: String?,
        aiParamsByLua: Map<String, String>?,
        result: (Boolean, AiProcessResult?) -> Unit
    ) {
        aiExecutor.execute {
            val aiProcessResult = runCatching {
                when (aiConfig?.apiMode) {
                    "local" -> invokeLocalAi(
                        inputMaterialPath,
                        resFileJsonSelectedByLua,
                        aiParamsByLua
                    )

                    "remote" -> invokeRemoteAi(inputMaterialPath, uploadAppKey, aiParamsByLua)
                    else -> null
                }
            }
            aiProcessResult.exceptionOrNull()?.also { warn(TAG, "startProcess", it) }
            aiProcessResult.getOrNull().also {
                result(it != null, it)
            }
        }
    }

    /**
     * Waits for the init latch, reloads the detection models with the res files for this call,
     * decodes the input, runs inference and writes the bitmap or mask to the cache. It returns the
     * file with its size, or for a pass-through result it returns the JSON at once.
     */
    private fun invokeLocalAi(
        path: String,
        resFileJsonSelectedByLua: String?,
        aiParamsByLua: Map<String, String>?,
    ): AiProcessResult {
        debug(TAG, "invokeLocalAi")
        check(File(path).exists()) {
            "inputMaterialPath is not exists"
        }

        // Both fields are null until init() has run and again after release().
        check(aiLocalDetector != null && latch != null) {
            "aiLocalDetector not initialized"
        }
        latch!!.await()

        // ts1 to ts2 covers the model reload and decode, ts2 to ts3 covers inference, and ts3 to
        // ts4 covers writing the result file. All three durations go into the stats below.
        val ts1 = SystemClock.elapsedRealtime()
        val config = checkNotNull(aiConfig)
        val appContext = checkNotNull(MusesContext.INSTANCE.appContext)
        // When Lua picks a single ResFile, it replaces the config's resFiles list for this load.
        val resFileSelected = resFileJsonSelectedByLua?.let {
            val type = object : TypeToken<ResFile>() {}.type
            Gson().fromJson<ResFile>(it, type)
        }
        val selected = resFileSelected?.let { listOf(it) }
        config.getLatestConfig("2.12.0.16")!!.forEach { localConfig ->
            aiLocalDetector!!.loadDetectionModel(
                config.localInit,
                localConfig,
                selected ?: config.resFiles ?: emptyList(),
                aiParamsByLua
            )
        }
        debug(TAG, "invokeLocalAi, start decode bmp")

        val loadResult = BitmapFactory.decodeFile(path)
        val ts2 = SystemClock.elapsedRealtime()
        val result =
            if (config.analysisData!!.isBitmap) {
                debug(TAG, "invokeLocalAi, start infer, isBmp: true")
                aiLocalDetector?.infer(
                    config.analysisResult!!.type,
                    config.analysisResult!!.behavior,
                    true,
                    loadResult,
                    null
                )
            } else {
                debug(TAG, "invokeLocalAi, start compress png")
                val loadResultByteArray = ByteArrayOutputStream().apply {
                    val format =
                        if (path.endsWith("png", true)) Bitmap.CompressFormat.PNG
                        else Bitmap.CompressFormat.JPEG
                    loadResult.compress(format, 100, this)
                }
                debug(TAG, "invokeLocalAi, start infer, isBmp: false")
                aiLocalDetector?.infer(
                    config.analysisResult!!.type,
                    config.analysisResult!!.behavior,
                    false,
                    null,
                    loadResultByteArray.toByteArray()
                ).also {
                    loadResultByteArray.close()
                }
            }
        val ts3 = SystemClock.elapsedRealtime()
        debug(TAG, "invokeLocalAi, start compress to file")
        var width = 0
        var height = 0
        // Bitmap and mask results are written as timestamped PNGs under the prop cache's
        // musesResId folder. Any other result, including null, gives a null path, and the check
        // below rejects it.
        val resultPath = when (result) {
            is InferenceResultBitmap -> {
                check(result.bitmap != null)
                val imagePath = getMusesPropCacheDir(appContext)
                    .resolve(musesResId)
                    .resolve("local_ai_rgb_${System.currentTimeMillis()}.png").absolutePath
                debug(TAG, "invokeLocalAi infer result bitmap, path: $imagePath")
                result.bitmap?.tryCompressTo(
                    imagePath, Bitmap.CompressFormat.PNG
                )
                // The size is read before recycle, because the bitmap cannot be used after it is
                // recycled.
                width = result.bitmap?.width ?: 0
                height = result.bitmap?.height ?: 0
                result.bitmap?.recycle()
                imagePath
            }

            is InferenceResultMask -> {
                check(result.mask != null)
                val imagePath = getMusesPropCacheDir(appContext)
                    .resolve(musesResId)
                    .resolve("local_ai_mask_${System.currentTimeMillis()}.png").absolutePath
                debug(TAG, "invokeLocalAi infer result mask, path: $imagePath")
                result.mask?.tryCompressTo(
                    imagePath, Bitmap.CompressFormat.PNG
                )
                width = result.mask?.width ?: 0
                height = result.mask?.height ?: 0
                result.mask?.recycle()
                imagePath
            }

            is InferenceResultPassThrough -> {
                // Returns early with behavior 2, so no file is written and no stats are sent. A
                // null json becomes an empty string.
                return AiProcessResult(2, StringResult(result.json ?: ""))
            }

            else -> {
                null
            }
        }
        debug(TAG, "invokeLocalAi, done")
        val ts4 = SystemClock.elapsedRealtime()
        check(!resultPath.isNullOrEmpty())
        // Sent fire-and-forget on the stats scope, so the result is returned without waiting for
        // it.
        scope.launch {
            MusesStats.cameraAiOverheadsStats.sendOnCutFrameAiInvoked(
                CameraItemAiOverheads(
                    musesResId.toLongOrNull(),
                    null,
                    (ts3 - ts2).toInt(),
                    (ts2 - ts1).toInt(),
                    (ts4 - ts3).toInt(),
                    getSoc()
                )
            )
        }

        return AiProcessResult(
            behavior = config.analysisResult!!.behavior,
            result = BitmapResult(File(resultPath), width, height)
        )
    }

    /**
     * Uploads the input, asks the AI service for a result URL using the config's feature code and
     * that feature's Lua parameter, downloads the image into the cache, and reads only its size.
     */
    private fun invokeRemoteAi(
        path: String,
        uploadAppKey: String?,
        aiParamsByLua: Map<String, String>?
    ): AiProcessResult {
        debug(TAG, "invokeRemoteAi")
        check(File(path).exists() && aiConfig != null)
        val resultUploadFile = AsyncLauncher.launch<String> {
            MusesAiUploadUtil.INSTANCE.uploadFile(uploadAppKey, path, object : MusesAiUploadUtil.UploadCallback {
                override fun onProgress(progress: Int) {
                    //NoOp
                }

                override fun onSuccess(
                    fileId: String,
                    path: String?,
                    imgUrl: String?,
                    videoUrl: String?
                ) {
                    // A missing imgUrl resumes with an empty string, which the check below
                    // rejects.
                    it.resume(imgUrl ?: "")
                }

                override fun onFail(code: Int, message: String?) {
                    it.resumeWithException(RuntimeException("upload image failure"))
                }
            })
        }
        debug(TAG, "uploadFile result ${resultUploadFile.data}")
        check(!resultUploadFile.data.isNullOrEmpty())
        val resultGetAi = AsyncLauncher.launch<String> {
            // aiParamsByLua is keyed by feature code, so only the entry for this config's feature
            // is sent.
            val aiParam = aiParamsByLua?.get(aiConfig!!.feature)
            MusesAiCommonManager.getAiResult(
                aiCode = aiConfig!!.feature,
                materialUrl = resultUploadFile.data!!,
                materialType = "image",
                params = aiParam,
                callback = object : MusesAiCallback {
                    override fun onProgress(result: AiResult?) {
                        //NoOp
                    }

                    override fun onSuccess(result: String, msg: String?, url: String?) {
                        it.resume(result)
                    }

                    override fun onFailure(code: String, msg: String) {
                        it.resumeWithException(RuntimeException("getAiResult failed, $code $msg"))
                    }

                    override fun onError(throwable: Throwable) {
                        it.resumeWithException(throwable)
                    }
                })
        }
        check(resultGetAi.isSuccess && !resultGetAi.data.isNullOrEmpty())
        // A blank URL becomes null, so the check below fails with its message.
        val resultAiUrl = resultGetAi.data?.ifBlank { null }
        check(resultAiUrl != null) {
            "result url is null or blank"
        }
        val appContext = checkNotNull(MusesContext.INSTANCE.appContext)
        debug(TAG, "getAiResult")
        val imgFileName = "remote_ai_blended_${System.currentTimeMillis()}.png"
        // Unlike local results, the file goes directly into the prop cache directory rather than
        // the musesResId subfolder.
        val imgFile = getMusesPropCacheDir(appContext).resolve(imgFileName)
        imgFile.trySyncDownload(resultAiUrl)
        debug(TAG, "download success")
        check(imgFile.exists())
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true // Set to true to only get image info without loading it into memory
        // With inJustDecodeBounds set, Android fills outWidth and outHeight and returns no bitmap,
        // so the block below only acts if a bitmap does come back.
        val bitmap = BitmapFactory.decodeFile(imgFile.absolutePath, options)
        val width = options.outWidth
        val height = options.outHeight
        bitmap?.let {
            if (!it.isRecycled) {
                it.recycle()
            }
        }
        debug(TAG, "invokeRemoteAi, $imgFile, $width * $height")
        // Remote results use behavior -1 rather than the config's analysisResult behavior.
        return AiProcessResult(-1, BitmapResult(imgFile, width, height))
    }

    /**
     * After release, init() must run again before local inference, because invokeLocalAi checks
     * both fields. The executors and the stats scope are not touched here.
     */
    override fun release() {
        latch = null
        aiLocalDetector?.release()
        aiLocalDetector = null
    }

}

/**
 * File-private tag shared by every log call in this file.
 */
private const val TAG = "AiProcessor"
