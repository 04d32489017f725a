/*
 * Acts as the single entry point for setting up the core-file subsystem and loading its native
 * libraries and model files. init binds the app context, preferences and notes, then starts a
 * high-level model load. loadMusesLib, loadMusesLibAdvance and fetchLibDiffInfo all go through
 * loadLibImpl, which runs one shared LoadFileDiffAction with wrapped callbacks that record
 * isSuccess and isAdvanceSuccess, and switches to the V1 LoadMachine on error 10004. init must run
 * first, because loads return silently while no app context is bound.
 */
package com.iqiyi.muses.corefile

import android.content.Context
import com.iqiyi.muses.base.MusesBaseConfig
import com.iqiyi.muses.base.MusesConfigCallback
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.corefile.config.IMusesCoreFileInitCallback
import com.iqiyi.muses.data.local.MusesBasePreferences
import com.iqiyi.muses.data.local.MusesNote
import com.iqiyi.muses.data.local.MusesPreferences
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineArLicenceFile
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineArModelFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineBasicSoFilesDir
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.utils.MusesLoggerKt.debug
import com.iqiyi.muses.utils.ext.length
import com.iqiyi.muses.utils.md5
import org.velreren.context.QyContext
import org.json.JSONObject

/**
 * V2 暴露给外部的API接口
 */
object MusesCoreFileManager {

    const val TAG = "MusesCoreFileManager"

    /**
     * Set to true only when the main flow reports SUCCESS and never reset, so it stays true after
     * later failures.
     */
    var isSuccess = false
        private set
    var isAdvanceSuccess = false
        private set


    /**
     * Defaults: app JNI libs off, forced arm64 off, so and model downloads allowed, OCR model
     * downloads off. The setters below change fields of this same object.
     */
    var config = LoadConfig(false, false, true, true, false)

    /**
     * Built on first use with the config object present at that moment, so assigning a new
     * LoadConfig to config later does not reach this action.
     */
    private val loadFileDiffAction by lazy { LoadFileDiffAction(config) }

    fun init(context: Context?, configCallback: MusesConfigCallback) {


        // A null context fails right away rather than leaving the subsystem half set up.
        if (context == null) {
            throw RuntimeException("appContext is null")
        }

        // The callback is stored before the context is bound and preferences are set up, so any
        // code those steps run can already read it.
        MusesBaseConfig.configCallback = configCallback

        MusesContext.INSTANCE.bindContext(context)

        MusesPreferences.INSTANCE.init(context)

        MusesNote.INSTANCE.init(context)


        loadHighLevelModel()
    }

    /**
     * Adapts the init callback to MusesConfigCallback: only the debug flag, app version, source,
     * sign key and licence path come from it, and isProdEnv is fixed to true.
     */
    fun init(config: IMusesCoreFileInitCallback) {
        init(
            config.appContext, object : MusesConfigCallback {
                override fun isProdEnv(): Boolean =
                    true

                override fun isAppDebug(): Boolean =
                    config.isDebug

                override fun getAgentType(): String =
                    ""

                override fun getAppVersion(): String =
                    config.appVersion

                override fun getAppChannel(): String =
                    ""

                override fun getP1(): String =
                    ""

                override fun getPlatformId(): String =
                    ""

                override fun getSource(): String =
                    config.source

                override fun getPid(): String =
                    ""

                override fun getSignKey(): String =
                    config.signKey

                override fun getLicencePath(): String =
                    config.licencePath
            }
        )
    }

    /**
     * 使用统计操作
     */
    fun initMusesStatistic(context: Context?) {

        // context!! throws on null. Each getter reads MusesBaseConfig again on every access, so
        // the stats data follows later config changes.
        MusesStats.init(context!!, object : MusesStats.IStatsDataContext {
            override val appVersion: String?
                get() {
                return MusesBaseConfig.INSTANCE.appVersion
            }

            override val bizP1: String?
                get() {
                return MusesBaseConfig.INSTANCE.p1
            }

            override val source: String?
                get() {
                return MusesBaseConfig.INSTANCE.source
            }

            override val deviceId: String?
                get() {
                return QyContext.getQiyiId(context)
            }

            override val userId: String?
                get() {
                return MusesBaseConfig.INSTANCE.userId
            }
        })
    }

    fun loadMusesLib(callback: LoadCallback? = null) {
        loadLibImpl(false, callback, null)
    }

    private fun loadHighLevelModel() {
        LoadHighLevelModelAction().loadHighLevelModel()
    }

    fun loadMusesLibAdvance(
        advanceCallback: LoadCallback? = null,
        callback: LoadCallback? = null
    ) {
        loadLibImpl(false, callback, advanceCallback)
    }

    /**
     * The same flow as loadMusesLib, with diff pulling enabled.
     */
    fun fetchLibDiffInfo(callback: LoadCallback? = null) {
        loadLibImpl(true, callback, null)
    }

    /**
     * Does nothing when init has not bound a context yet.
     */
    fun checkBasicFileMd5() {
        val ctx = MusesContext.INSTANCE.appContext ?: return
        loadFileDiffAction.checkMd5(ctx)
    }

    private fun loadLibImpl(
        enablePullDiff: Boolean = false,
        callback: LoadCallback? = null,
        advanceCallback: LoadCallback? = null
    ) {
        // With no bound context, neither callback is ever called.
        val appContext = MusesContext.INSTANCE.appContext ?: return

        // Shared by the V2 and V1 paths so that both set isSuccess and forward to the caller's
        // callback in the same way.
        val onChanged: (LibState, LoadData) -> Unit = { state, data ->
            if (state == LibState.SUCCESS) {
                isSuccess = true
            }
            callback?.onStateChanged(state, data)
        }

        // Given to the V1 fallback; it goes straight to onChanged, so a 10004 from V1 does not
        // start another fallback.
        val loadCallback = object : LoadCallback {
            override fun onStateChanged(state: LibState, data: LoadData) {
                onChanged(state, data)
            }
        }

        // Error 10004 falls back to the V1 loading flow
        val loadCallbackV2 = object : LoadCallback {

            override fun onStateChanged(state: LibState, data: LoadData) {

                val error = data.error

                // A null error and every code other than 10004 pass the state through unchanged.
                when (error?.code) {
                    10004 -> {
                        // The V2 state for this event is not forwarded; the caller hears only from
                        // the V1 machine from here on.
                        loadMusesLibV1(loadCallback)
                        return
                    }

                    else -> {
                        onChanged(state, data)
                        return
                    }
                }
            }
        }

        // Advance results go only to advanceCallback and isAdvanceSuccess, never to the main
        // callback.
        val loadCallbackAdvance = object : LoadCallback {

            override fun onStateChanged(state: LibState, data: LoadData) {
                if (state == LibState.SUCCESS) {
                    isAdvanceSuccess = true
                }
                advanceCallback?.onStateChanged(state, data)
            }
        }

        loadFileDiffAction.run(appContext, enablePullDiff, loadCallbackV2, loadCallbackAdvance)
    }

    /**
     * 兼容-v1调用
     */
    private var machine: LoadMachine? = null
    /**
     * Keeps one LoadMachine for all calls: the first call creates it in UNAVAILABLE state, and
     * later calls add their callback to it.
     */
    internal fun loadMusesLibV1(callback: LoadCallback? = null) {
        val coreFileMachine = machine

        if (coreFileMachine == null) {
            val action = LoadCoreFileAction(config)
            machine = LoadMachine(LoadState.UNAVAILABLE, action, callback)
            debug(TAG, "loadMusesLib, new machine")
        } else {
            coreFileMachine.addCallback(callback)
        }

        // A call made while the machine is running only adds its callback and does not start a
        // second run.
        if (!machine!!.isRunning()) {
            machine?.execute()
        }

    }

    /**
     * 预留接口
     */
    fun loadOcrModel(fileUrl: String, callback: LoadCallback? = null) {
        loadMusesLib(callback)
    }

    /**
     * 预留接口
     */
    fun loadOcrModel(callback: LoadCallback? = null) {
        loadMusesLib(callback)
    }

    /**
     * 人脸证书路径
     */
    fun getLicencePath(context: Context): String {
        // Any failure in resolving the file gives an empty string rather than an exception.
        return runCatching { getBaselineArLicenceFile(context).absolutePath }.getOrNull() ?: ""
    }

    /**
     * ocr模型路径
     */
    fun getOcrModelPath(context: Context): String {
        return runCatching {

            val file = getBaselineArModelFilesDir(context).resolve("ocr.tflite");
            file.absolutePath
        }.getOrNull() ?: ""
    }

    /**
     * 抽取分析人脸so路径
     */
    fun getAnalysisSoPath(context: Context): String {
        return runCatching {
            val file = getBaselineBasicSoFilesDir(context).resolve("libqyar_human_analysis.so");
            file.absolutePath
        }.getOrNull() ?: ""
    }

    /**
     * Builds a JSON-array-like string with one object per file in the so directory, holding name,
     * md5 and length, for example "[{...},{...}]" for two files.
     */
    fun getSoFileInfo(context: Context): String {
        val result = runCatching {

            val result = getBaselineBasicSoFilesDir(context).listFiles().let {
                if (it != null) {
                    it.joinToString(",", "[", "]") { file ->
                        JSONObject().apply {
                            this.put("name", file.name)
                            this.put("md5", file.md5())
                            this.put("len", file.length)
                        }
                            .toString()
                    }
                } else {
                    null
                }
            }

            result

        }

        // A null listing gives an empty string, and a thrown exception gives its message.
        return result.getOrNull() ?: (result.exceptionOrNull()?.message ?: "")
    }

    fun useArm64So(context: Context, useArm64So: Boolean) {
        // Binds the given context only when none is bound, so an existing binding is kept.
        if (MusesContext.INSTANCE.appContext == null) {
            MusesContext.INSTANCE.bindContext(context)
        }
        MusesBasePreferences.INSTANCE.use_arm_64_so = useArm64So
    }

    fun getAllowDownloadSoFiles(): Boolean {
        return config.allowDownloadSoFiles
    }

    fun setAllowDownloadSoFiles(allow: Boolean) {
        config.allowDownloadSoFiles = allow
    }

    fun getAllowDownloadModelFiles(): Boolean {
        return config.allowDownloadModelFiles
    }

    fun setAllowDownloadModelFiles(allow: Boolean) {
        config.allowDownloadModelFiles = allow
    }

    /**
     * Reports true only when the licence file exists and the preferences mark either all lib files
     * or the face model as cached.
     */
    fun getOcrModelCached(): Boolean {
        val ctx = MusesContext.INSTANCE.appContext ?: return false
        val licencePath = getBaselineArLicenceFile(ctx)
        if (licencePath == null || !licencePath.exists()) return false

        return MusesBasePreferences.INSTANCE.lib_all_file_cached || MusesBasePreferences.INSTANCE.video_ar_face_model_cached
    }

    fun getUseAppJniLibs(): Boolean {
        return config.useAppJniLibs
    }

    fun setUseAppJniLibs(isUse: Boolean) {
        config.useAppJniLibs = isUse
        // Turning on app JNI libs also turns off so downloads; turning it off later does not turn
        // them back on.
        if(isUse) {
            config.allowDownloadSoFiles = false
        }
    }

    fun getForceUseArm64Libs(): Boolean {
        return config.forceUseArm64Libs
    }

    fun setForceUseArm64Libs(isForce: Boolean) {
        config.forceUseArm64Libs = isForce
    }

    fun getAllowDownloadOcrModelFiles(): Boolean {
        return config.allowDownloadOcrModelFiles
    }

    fun setAllowDownloadOcrModelFiles(allow: Boolean) {
        config.allowDownloadOcrModelFiles = allow
    }

    /**
     * Alias of setUseAppJniLibs, so it has the same side effect on allowDownloadSoFiles.
     */
    fun setForceUseAppNativeLibs(isUse: Boolean) {
        setUseAppJniLibs(isUse)
    }

    fun getForceUseAppNativeLibs(): Boolean {
        return getUseAppJniLibs()
    }

    /**
     * Mutable flags shared by the file-diff and core-file actions; changing them between loads
     * changes what later loads are allowed to do.
     */
    class LoadConfig(
        var useAppJniLibs: Boolean,         //是否使用app的so文件
        var forceUseArm64Libs: Boolean,     //是否强制使用64位so文件
        var allowDownloadSoFiles: Boolean,  //是否允许下载so文件
        var allowDownloadModelFiles: Boolean, //是否允许下载模型文件
        var allowDownloadOcrModelFiles: Boolean //是否允许下载ocr文件，默认false
    )
}
