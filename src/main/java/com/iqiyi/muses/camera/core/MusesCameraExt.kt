/*
 * Drives an AR camera session from Kotlin. bindArSession wraps an ARSession, sends its frames to
 * musesFrameCallback and its stats strings through handleAREvent, and sets the root and render
 * directories. openSession then registers any cached high-level models, builds a DetectionConfig
 * and opens the session. After that, detection features, beauty levels, filters, capture and
 * virtual idol commands are passed on. Most calls go through the nullable ar field, so they do
 * nothing, or return 0 or false, until a session is bound. The features set is shared state: it
 * goes into the open config and is resent whenever a feature is toggled while open.
 */
package com.iqiyi.muses.camera.core

import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineArModelFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineNleFilesDir
import com.iqiyi.muses.data.local.MusesStorageKt.getBaselineArFilesDir
import android.content.Context

import com.iqiyi.iig.shai.delegate.bean.DelegateBean
import com.iqiyi.iig.shai.delegate.bean.HardWareEnum
import com.iqiyi.iig.shai.detect.DetectionFeature
import com.iqiyi.iig.shai.detect.bean.DetectionConfig
import com.iqiyi.muses.camera.MusesCameraConfig
import com.iqiyi.muses.camera.data.entity.ARDetectEvent
import com.iqiyi.muses.camera.data.entity.ARVidolEvent
import com.iqiyi.muses.camera.data.entity.CaptureEvent
import com.iqiyi.muses.camera.data.entity.DetectEvent
import com.iqiyi.muses.camera.data.entity.Gender
import com.iqiyi.muses.camera.data.entity.GenderChanges
import com.iqiyi.muses.camera.data.entity.HighLevelModel
import com.iqiyi.muses.camera.data.entity.ICaptureData
import com.iqiyi.muses.camera.data.entity.IDetectData
import com.iqiyi.muses.camera.data.entity.IVidolData
import com.iqiyi.muses.camera.data.entity.InnerCameraItem
import com.iqiyi.muses.camera.data.entity.VidolEvent
import com.iqiyi.muses.camera.data.local.MusesSharedPrefReader
import com.iqiyi.muses.camera.core.beauty.BeautyController
import com.iqiyi.muses.camera.core.lua.ClientInteropApiCallback
import com.iqiyi.muses.camera.core.vidol.VirtualIdolController
import android.opengl.GLSurfaceView
import com.iqiyi.muses.camera.utils.MusesCameraLoggerKt.debug
import com.iqiyi.muses.camera.utils.MusesCameraLoggerKt.err
import com.iqiyi.muses.camera.utils.MusesCameraLoggerKt.warn
import com.iqiyi.videoar.video_ar_sdk.ARSession
import com.iqiyi.muses.decoupling.IAiProcessor

import java.io.File

import org.json.JSONArray
import org.json.JSONObject


private val TAG="MusesCameraExt"


/**
 * The Kotlin side of MusesCamera: the bound AR session, its features, beauty levels and capture.
 */
internal class MusesCameraKotlin(context: Context) {

    /**
     * Null until bindArSession is called. The forwarding methods use ?. on it, so calls made
     * before binding are ignored.
     */
    var ar: ArSessionProxy? = null

    /**
     * Detection features the caller wants, kept across opens. The whole set goes into the open
     * config and is resent on each toggle while open. openSession adds QYAR_HUMAN_FACE_BASE to it
     * every time.
     */
    private val features: MutableSet<DetectionFeature> = mutableSetOf()

    /** The camera item (game) state: its lua link sends through sendCommandToLua. */
    val gameController: GameController =
        GameController(context, ClientInteropApiCallback { json -> sendCommandToLua(json) })

    /** Beauty levels, read and set on the bound session. */
    val beautyController: BeautyController = BeautyController { ar }

    /** The virtual idol's rm_vidol_* commands, sent as session commands. */
    val virtualIdolController: VirtualIdolController =
        VirtualIdolController { command, json -> ar?.setCommand(command, json).orEmpty() }

    /** Told about capture state changes of the AR events (handleAREvent). */
    var captureStateListener: MusesCamera.CaptureStateListener? = null

    /** Told about capture, detection, vidol and picture events of the session. */
    var musesCameraCallback: MusesCamera.MusesCameraCallback? = null

    /** Gets each camera frame the session hands on. */
    var musesFrameCallback: MusesFrameCallback? = null

    /**
     * The outer beauty item whose layer was last added with a positive level; it goes back to null
     * after a level of 0 or below. getOuterBeautyLevel reads this item's layer intensity.
     */
    private var currentInnerCameraItem: InnerCameraItem? = null

    fun activeCameraInterestPoint(x: Int, y: Int) {
        ar?.activeCameraInterestPoint(x, y)
    }

    /**
     * Loads the camera item (sticker or prop) at [itemPath], whose id is [itemId], into the AR
     * session, as the capture page's CaptureManager hands them in. An item with an AI processor
     * first gets its config parsed, its detection started and its detection settings handed to the
     * session. False without a session or when the session cannot load the item.
     */
    fun addCameraItem(itemPath: String, itemId: String, abilities: List<String>?, processor: IAiProcessor?): Boolean {
        // Without a bound session nothing is logged or loaded, and false is returned.
        val session = ar ?: return false
        debug(TAG, "addCameraItem $itemId: $itemPath, abilities $abilities")
        // The processor runs in this order: parseConfig, then init, then its detectJson, if
        // present, goes to the session. All of this happens before the item content is switched.
        // The abilities list is only logged.
        processor?.let {
            it.parseConfig()
            it.init()
            it.detectJson?.let { json -> session.setDetectJson(json) }
        }
        return session.changeEffectContent(itemPath)
    }

    fun setCameraFocusMode(mode: ARSession.FocusMode, x: Int, y: Int) {
        ar?.setCameraFocusMode(mode, x, y)
    }

    /** Exposure compensation for the camera, sent as a camera command. */
    fun setExposureLevel(level: Float) {
        // The level is sent as a double under the key level. For example, 0.5f gives
        // {"level":0.5}.
        ar?.setCommand("cm_set_exposure_level", JSONObject().put("level", level.toDouble()).toString())
    }

    /** Back to the camera's automatic exposure. */
    fun removeExposure() {
        ar?.setCommand("cm_remove_exposure", "{}")
    }

    /**
     * Each call replaces ar with a new proxy around the given session. The callback and
     * directories below are then set on that new proxy.
     */
    fun bindArSession(context: Context, session: ARSession) {
        ar = ArSessionProxy(session)
        // Frames go to the frame callback; stats carry the AR events (capture, detection, vidol).
        ar?.setArCallback(object : ArCallback {
            // When no frame callback is set, the frame is answered with true.
            override fun onGotFrame(imageData: ByteArray?, result: String?): Boolean =
                musesFrameCallback?.onGotFrame(imageData, result) ?: true

            override fun onStats(data: String?) {
                // Null stats strings are dropped. Every other stats string goes to handleAREvent
                // with the listeners as they are at that moment.
                if (data != null) handleAREvent(data, captureStateListener, musesCameraCallback)
            }
        })
        // A blank configured root counts as unset. When a root is set, it serves as both the root
        // and the render resource path. Otherwise each path falls back to its own baseline
        // directory under the context.
        val arRootDir = MusesCameraConfig.INSTANCE.arRootDir.takeIf { it.isNotBlank() }
        ar?.setRootDirectoryPath(arRootDir ?: getBaselineArFilesDir(context).absolutePath)
        ar?.setRenderResourceDirectoryPath(arRootDir ?: getBaselineArModelFilesDir(context).absolutePath)
        ar?.setLogLevel(4)
        debug(
            "MusesCameraExt",
            "bindArSession, root: ${ar?.getRootDirectoryPath()}, model: ${ar?.getModelDirectoryPath()}, render: ${ar?.getRenderResourceDirectoryPath()}"
        )
    }

    fun closeSession() {
        ar?.close()
    }

    /**
     * Inner types read the level stored on the session, converted back to the caller's scale.
     * Outer types read the current outer item's layer intensity. The result is 0 without a
     * session.
     */
    fun getBeautyLevel(type: MusesCamera.BeautyType): Int {
        return if (type.isInner()) {
            ar?.session?.getInnerBeautyLevel(type) ?: 0
        } else {
            getOuterBeautyLevel(type)
        }
    }

    fun getCameraZoomLevel(): Float {
        return ar?.session?.getCameraZoomLevel() ?: 0f
    }

    /**
     * Parses one stats JSON and reports only the first key, in the order below, whose optString
     * value is non-blank; any later keys in the same object are ignored. Parse errors and
     * exceptions thrown by the callbacks are caught and logged as warnings.
     */
    fun handleAREvent(
        json: String,
        captureStateListener: MusesCamera.CaptureStateListener?,
        musesCameraCallback: MusesCamera.MusesCameraCallback?
    ) {
        try {
            val jsonObject = JSONObject(json)
            when {
                !jsonObject.isNullOrBlank("capture_started") -> {
                    // Every state except CAPTURING passes -1L as its duration.
                    captureStateListener?.onStateChange(MusesCamera.CaptureState.START, -1L)
                    musesCameraCallback?.onCapture(CaptureEvent.STARTED, null)
                }
                !jsonObject.isNullOrBlank("capture_complete") -> {
                    captureStateListener?.onStateChange(MusesCamera.CaptureState.COMPLETE, -1L)
                    musesCameraCallback?.onCapture(CaptureEvent.COMPLETE, null)
                }
                !jsonObject.isNullOrBlank("capture_error") -> {
                    captureStateListener?.onStateChange(MusesCamera.CaptureState.ERROR, -1L)
                    musesCameraCallback?.onCapture(CaptureEvent.ERROR, null)
                }
                !jsonObject.isNullOrBlank("capture_length") -> {
                    // capture_length is read as a string and parsed. "12" gives 12, while a
                    // non-integer such as "1.5" gives -1. Both listeners receive the same value.
                    val timer = jsonObject.optString("capture_length").toIntOrNull() ?: -1
                    captureStateListener?.onStateChange(MusesCamera.CaptureState.CAPTURING, timer.toLong())
                    musesCameraCallback?.onCapture(CaptureEvent.CAPTURING, ICaptureData.CapturingData(timer))
                }
                !jsonObject.isNullOrBlank("take_picture_success") -> {
                    captureStateListener?.onStateChange(MusesCamera.CaptureState.TAKE_PICTURE_SUCCESS, -1L)
                    musesCameraCallback?.onTakePicture(true)
                }
                !jsonObject.isNullOrBlank("take_picture_fail") -> {
                    captureStateListener?.onStateChange(MusesCamera.CaptureState.TAKE_PICTURE_FAIL, -1L)
                    musesCameraCallback?.onTakePicture(false)
                }
                !jsonObject.isNullOrBlank("detect_event") -> {
                    handleDetectEvent(jsonObject, musesCameraCallback)
                }
                // The generic event key is checked last. handleVidolEvent then keeps only values
                // that start with vidol.
                !jsonObject.isNullOrBlank("event") -> {
                    handleVidolEvent(jsonObject, musesCameraCallback)
                }
            }
        } catch (e: Throwable) {
            warn("MusesCameraExt", "handleAREvent", e)
        }
    }

    fun isOpen(): Boolean {
        return ar?.isOpen() == true
    }

    /**
     * Cached high-level model entries are registered as hardware delegates before opening. A name
     * or platform with no matching enum leaves that field null, and only the first model path of
     * each entry is used.
     */
    fun openSession(context: Context): Boolean {
        debug("MusesCameraExt", "openCamera")
        if (hasHighLevelModel(context)) {
            getHighLevelModelDetail(context).forEach { highLevelModel ->
                val delegateBean = DelegateBean()
                delegateBean.mFeature =
                    DetectionFeature.values().firstOrNull { it.getName() == highLevelModel.modelName }
                delegateBean.mHardWare =
                    HardWareEnum.values().firstOrNull { it.name == highLevelModel.modelPlatform }
                delegateBean.mModelPath = highLevelModel.modelPath?.firstOrNull()
                ar?.session?.detectionManager?.addHardWareInfo(delegateBean)
            }
        }
        return try {
            // The base face feature is always requested. The library JSON then points to
            // libqyar_human_analysis.so, under the configured so root or, when that is null or
            // empty, under the baseline NLE directory's so folder. For example, a root of /x gives
            // /x/libqyar_human_analysis.so.
            features.add(DetectionFeature.QYAR_HUMAN_FACE_BASE)
            val sofiles =
                "${MusesCameraConfig.config?.soRootDir.takeUnless { it.isNullOrEmpty() } ?: "${getBaselineNleFilesDir(context)}/so"}/libqyar_human_analysis.so"
            // The library file's existence is only logged; opening goes ahead either way.
            debug("MusesCameraExt", "openCamera, file exists: ${File(sofiles).exists()}")
            val detectionConfig = DetectionConfig()
            detectionConfig.mLibraryJson = "{\"files\": [{\"name\": \"qyar_human_analysis\", \"path\": \"$sofiles\"}]}"
            // A copy of the set is taken at this moment, so later toggles do not change this
            // config.
            detectionConfig.mFeatures = features.toSet()
            detectionConfig.mModelPath = ar?.getModelDirectoryPath()
            // On success, setFeaturesOnOpened resends the non-base features. A failed open or any
            // exception returns false.
            if (ar?.open(context, detectionConfig) == true) {
                setFeaturesOnOpened()
                true
            } else {
                warn("MusesCameraExt", "openSession failed.")
                false
            }
        } catch (e: Exception) {
            err("MusesCameraExt", "openSession error!", e)
            false
        }
    }

    fun rmVidolGetClipNames(): List<String> {
        return try {
            // The reply must be JSON with result 1 and a clip_names array. Any other result, a
            // missing array, a null reply (which becomes an empty string and fails to parse) or a
            // parse error yields an empty list.
            val retString = ar?.setCommand("rm_vidol_get_clip_names", "{}")
            debug("MusesCameraExt", "rmVidolGetClipNames($retString)")
            val json = JSONObject(retString.orEmpty())
            val result = json.optInt("result")
            if (result == 1) {
                val array = json.optJSONArray("clip_names")
                if (array != null) {
                    val names = mutableListOf<String>()
                    for (i in 0 until array.length()) {
                        array.optString(i)?.let {
                            names.add(it)
                        }
                    }
                    names
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Errors while building the JSON are swallowed, and nothing is sent in that case.
     */
    fun rmVidolPlayClip(clipName: String, playCount: Int) {
        debug("MusesCameraExt", "rmVidolPlayClip($clipName)($playCount)")
        try {
            val json = JSONObject()
            json.put("play_clip", clipName)
            json.put("play_count", playCount)
            ar?.setCommand("rm_vidol_play_clip", json.toString())
        } catch (e: Exception) {

        }
    }

    fun rmVidolPosition(x: Float, y: Float) {
        debug("MusesCameraExt", "rmVidolPosition($x)($y)")
        // Maps view coordinates in 0..1, with y pointing down, to -1..1 with y pointing up. For
        // example, x 0.75 and y 0.25 give 0.5 and 0.5, and the centre 0.5, 0.5 gives 0, 0.
        val scalePosX = 2 * (x - 0.5f)
        val scalePosY = 2 * (0.5f - y)
        try {
            val json = JSONObject()
            val array = JSONArray()
            array.put(scalePosX)
            array.put(scalePosY)
            json.put("position_xy", array)
            ar?.setCommand("rm_vidol_position_xy", json.toString())
        } catch (e: Exception) {

        }
    }

    /**
     * The angle is sent as given under rotate_y, with no conversion.
     */
    fun rmVidolRotateY(y: Float) {
        debug("MusesCameraExt", "rmVidolRotateY($y)")
        try {
            val json = JSONObject()
            json.put("rotate_y", y)
            ar?.setCommand("rm_vidol_rotate_y", json.toString())
        } catch (e: Exception) {

        }
    }

    /**
     * One factor scales all axes, sent under scale_all. JSON errors are swallowed.
     */
    fun rmVidolScale(x: Float) {
        debug("MusesCameraExt", "rmVidolScale($x)")
        try {
            val json = JSONObject()
            json.put("scale_all", x)
            ar?.setCommand("rm_vidol_scale_all", json.toString())
        } catch (e: Exception) {

        }
    }

    /**
     * ordinal indexes BeautyType.values(). An out-of-range ordinal, or having no session, returns
     * without any change.
     */
    fun setBeautyLevel(ordinal: Int, level: Int) {
        val type = MusesCamera.BeautyType.values().getOrNull(ordinal) ?: return
        if (ar == null) {
            return
        }
        setBeautyLevel(type, level)
    }


    fun setCameraZoomLevel(level: Float) {
        ar?.session?.setCameraZoomLevel(level)
    }

    /**
     * The shared set is updated first, so a toggle made before opening takes effect at the next
     * openSession. While the session is open, the whole set is resent.
     */
    fun setFeatureEnabled(feature: DetectionFeature, enabled: Boolean) {
        if (enabled) {
            features.add(feature)
        } else {
            features.remove(feature)
        }
        if (isOpen()) {
            ar?.setDetectFeature(features)
        }
    }

    /**
     * The defaults give 720 x 1080 at 30 fps, rotation 0, scale mode 1 and all-key-frame off.
     */
    fun startCapture(
        captureFilePath: String,
        recordAudio: Boolean,
        recordSpeed: Float,
        bitRate: Int,
        videoWidth: Int = 720,
        videoHeight: Int = 1080,
        rotationDegrees: Int = 0,
        fps: Int = 30,
        allKeyFrame: Boolean = false,
        audioFile: String?,
        scaleMode: Int = 1,
        enableAcousticEchoCanceler: Boolean,
    ) {
        ar?.startCapture(
            captureFilePath,
            recordAudio,
            recordSpeed,
            bitRate,
            videoWidth,
            videoHeight,
            rotationDegrees,
            fps,
            allKeyFrame,
            audioFile,
            scaleMode,
            enableAcousticEchoCanceler,
        )
    }

    /**
     * This shorter overload fixes rotation 0, 30 fps, all-key-frame off and scale mode 1, the same
     * values as the other overload's defaults.
     */
    fun startCapture(
        captureFilePath: String,
        recordAudio: Boolean,
        recordSpeed: Float,
        bitRate: Int,
        videoWidth: Int = 720,
        videoHeight: Int = 1080,
        audioFile: String? = null,
        enableAcousticEchoCanceler: Boolean,
    ) {
        ar?.startCapture(
            captureFilePath,
            recordAudio,
            recordSpeed,
            bitRate,
            videoWidth,
            videoHeight,
            0,
            30,
            false,
            audioFile,
            1,
            enableAcousticEchoCanceler,
        )
    }

    /**
     * Inner types are written onto the session. Outer types are applied as an effect layer loaded
     * from the inner-item folder inside the model directory.
     */
    fun setBeautyLevel(type: MusesCamera.BeautyType, level: Int) {
        if (type.isInner()) {
            ar?.session?.setInnerBeautyLevel(type, level)
        } else {
            setOuterBeautyLevel(
                type,
                File(ar?.getModelDirectoryPath(), "inner-item").absolutePath,
                level
            )
        }
    }

    /** Loads the AR SDK's native libraries; false when they cannot be loaded. */
    fun initSo(context: Context): Boolean {
        return try {
            ARSession.initLibrary("")
        } catch (e: Throwable) {
            warn("MusesCameraExt", "initSo", e)
            false
        }
    }

    /** Opens the session when it is closed, then starts the preview at 1280 x 720. */
    fun startPreview(context: Context): Boolean = startPreview(context, PreviewSize.H1280_W720)

    /** Opens the session when it is closed, then starts the preview at the size. */
    fun startPreview(context: Context, previewSize: PreviewSize): Boolean {
        // The session is opened only when it is not already open. A failed open stops here with
        // false, and the preview is not started.
        if (!isOpen() && !openSession(context)) {
            return false
        }
        return ar?.startPreview(previewSize) == true
    }

    fun stopPreview() {
        ar?.stopPreview()
    }

    fun pausePreview() {
        ar?.pausePreview()
    }

    fun resumePreview() {
        ar?.resumePreview()
    }

    fun stopCapture() {
        ar?.stopCapture()
    }

    fun setGlobalClarityLevel(level: Int) {
        ar?.setGlobalClarityLevel(level)
    }

    fun getGlobalClarityLevel(): Int = ar?.getGlobalClarityLevel() ?: 0

    /** Hands a JSON message to the camera item's lua script, as the renderer's user event. */
    fun sendCommandToLua(json: String) {
        ar?.setCommand("rm_lua_user_event", json)
    }

    /** One filter file, or a fragment and vertex shader pair at full strength. */
    fun setFilter(fragPath: String?, vertPath: String?) {
        // With no vertex shader, the fragment path alone is sent as a single filter. A null
        // fragment path becomes an empty string.
        if (vertPath == null) {
            ar?.setDisplayFilter(fragPath.orEmpty())
        } else {
            setFilter(fragPath, vertPath, 100)
        }
    }

    /** A fragment and vertex shader pair at the level (percent). */
    fun setFilter(fragPath: String?, vertPath: String?, level: Int) {
        ar?.setDisplayFilter(fragPath.orEmpty(), vertPath.orEmpty(), level)
    }

    /** The touch events of the preview view go to the listener, which does not consume them. */
    fun setNoConsumeTouchListener(view: GLSurfaceView, listener: NoConsumeTouchListener?) {
        // The listener's result is ignored, and false is returned, so the view still handles every
        // touch itself.
        view.setOnTouchListener { v, event ->
            listener?.onTouch(v, event)
            false
        }
    }

    /**
     * Reads the cached JSON string from shared preferences, with an empty default, and lets
     * HighLevelModel parse it.
     */
    private fun getHighLevelModelDetail(context: Context): List<HighLevelModel> {
        val highLevelModelStr = MusesSharedPrefReader.getString(context, "high_level_model_info", "")
        return HighLevelModel.createFromJsonString(highLevelModelStr)
    }

    /**
     * Reads the intensity of the current outer item's layer, whatever type is asked. The result is
     * 0 when no outer item is active or there is no session.
     */
    private fun getOuterBeautyLevel(type: MusesCamera.BeautyType): Int {
        if (currentInnerCameraItem == null) {
            return 0
        }
        return ar?.getEffectLayerIntensity(currentInnerCameraItem!!.innerLayer) ?: 0
    }

    private fun handleDetectEvent(
        jsonObject: JSONObject,
        callback: MusesCamera.MusesCameraCallback?
    ) {
        // Only gender-change detect events are handled. Other detect_event values report nothing.
        if (jsonObject.optString("detect_event") == ARDetectEvent.GENDER_CHANGES.getEventValue()) {
            handleGenderChanges(GenderChanges.build(jsonObject), callback)
        }
    }

    /**
     * Pairs ids with genders and uses only the first pair's gender: 0 maps to FEMALE and 1 to
     * MALE. Any other value, an empty pairing or a null callback reports nothing. For example, ids
     * [7, 9] with genders [1, 0] report MALE.
     */
    private fun handleGenderChanges(
        genderChanges: GenderChanges?,
        callback: MusesCamera.MusesCameraCallback?
    ) {
        ((genderChanges ?: return).id zip genderChanges.gender).firstOrNull()?.second?.let { g ->
            val gender = when (g) {
                0 -> Gender.FEMALE
                1 -> Gender.MALE
                else -> null
            }
            if (gender != null && callback != null) {
                callback.onDetect(DetectEvent.GENDER_CHANGES, IDetectData.GenderData(gender))
            }
        }
    }

    /**
     * Only event values starting with vidol are handled, and unrecognised vidol values report
     * nothing. A recognised event is reported with a VidolData whose clip name defaults to empty
     * and count to 0.
     */
    private fun handleVidolEvent(
        jsonObject: JSONObject,
        callback: MusesCamera.MusesCameraCallback?
    ) {
        val vidolEventStr = jsonObject.optString("event").takeIf {
            it.startsWith("vidol")
        }
        if (vidolEventStr != null) {
            var vidolEvent: VidolEvent? = null;
            var vidolData: IVidolData.VidolData = IVidolData.VidolData("", 0)
            when (vidolEventStr) {
                ARVidolEvent.VIDOL_LOAD_SUCCEED.getEventValue() -> vidolEvent = VidolEvent.LOAD_SUCCEED
                ARVidolEvent.VIDOL_ANIMATION_ON_START.getEventValue() -> {
                    val clipName =
                        jsonObject.optString("clip_name").takeIf { it.isNotEmpty() }
                    if (clipName != null) {
                        vidolData = IVidolData.VidolData(clipName, 0)
                    }
                    vidolEvent = VidolEvent.ANIMATION_START
                }
                ARVidolEvent.VIDOL_ANIMATION_ON_ENDED.getEventValue() -> {
                    val clipName =
                        jsonObject.optString("clip_name").takeIf { it.isNotEmpty() }
                    if (clipName != null) {
                        vidolData = IVidolData.VidolData(clipName, 0)
                    }
                    vidolEvent = VidolEvent.ANIMATION_END
                }
                ARVidolEvent.VIDOL_ANIMATION_ON_REPEATED.getEventValue() -> {
                    val clipName =
                        jsonObject.optString("clip_name").takeIf { it.isNotEmpty() }
                    if (clipName != null) {
                        // Only repeated events read count from the JSON, with a default of 0. Even
                        // then, the count is used only when a clip name is present.
                        vidolData =
                            IVidolData.VidolData(clipName, jsonObject.optInt("count", 0))
                    }
                    vidolEvent = VidolEvent.ANIMATION_REPEAT;
                }
            }
            vidolEvent?.let {
                callback?.onVidol(vidolEvent, vidolData)
            }
        }
    }

    /**
     * A shared-preference flag, false when it has never been written.
     */
    private fun hasHighLevelModel(context: Context): Boolean {
        return MusesSharedPrefReader.getBoolean(context, "high_level_model_cached", false)
    }

    /**
     * optString returns an empty string for a missing key, so a missing key and a blank value both
     * count as absent here.
     */
    private fun JSONObject.isNullOrBlank(key: String): Boolean {
        return optString(key).isNullOrBlank()
    }

    /**
     * Runs only while the session is open. Each non-base feature is re-enabled one at a time, and
     * each call resends the whole set. Any exception is dropped.
     */
    private fun setFeaturesOnOpened() {
        runCatching {
            (features.takeIf { isOpen() })?.filter { feature ->
                feature != DetectionFeature.QYAR_HUMAN_FACE_BASE
            }?.forEach { feature ->
                setFeatureEnabled(feature, true)
            }
        }
    }

    /**
     * Only LIPSTICK, EYE_SHADOW and BLUSH map to items; other types are ignored. A positive level
     * adds the item's layer only when it differs from the current item, then sets the intensity
     * every time. A level of 0 or below removes that item's layer and clears the current item.
     */
    private fun setOuterBeautyLevel(type: MusesCamera.BeautyType, innerItemDir: String, level: Int) {
        val item = when (type) {
            MusesCamera.BeautyType.LIPSTICK -> InnerCameraItem.LIPSTICK
            MusesCamera.BeautyType.EYE_SHADOW -> InnerCameraItem.EYE_SHADOW
            MusesCamera.BeautyType.BLUSH -> InnerCameraItem.BLUSH
            else -> null
        }

        if (item == null) {
            return
        }

        if (level > 0) {
            if (currentInnerCameraItem != item) {
                ar?.addEffectLayer(item.innerLayer, "$innerItemDir${File.separator}${item.relativePath}")
                currentInnerCameraItem = item
            }
            ar?.setEffectLayerIntensity(item.innerLayer, level)
        } else {
            ar?.removeEffectLayer(item.innerLayer)
            currentInnerCameraItem = null
        }
    }

    /**
     * Converts stored session values back to the caller's scale. Three shape levels are divided by
     * 0.8 and truncated. Five offset levels have 50 added, so a stored -10 reads as 40. Types not
     * listed read 0.
     */
    private fun ARSession.getInnerBeautyLevel(type: MusesCamera.BeautyType): Int {
        return when (type) {
            MusesCamera.BeautyType.SMOOTH_SKIN -> smoothSkinLevel
            MusesCamera.BeautyType.ENLARGE_EYE -> (enlargeEyeLevel / 0.8).toInt()
            MusesCamera.BeautyType.SLIM_FACE -> (slimFaceLevel / 0.8).toInt()
            MusesCamera.BeautyType.CUT_FACE -> (cutFaceLevel / 0.8).toInt()
            MusesCamera.BeautyType.WHITEN -> whitenLevel
            MusesCamera.BeautyType.SLANT_CANTHUS -> slantCanthusLevel + 50
            MusesCamera.BeautyType.STRETCH_MOUSE -> stretchMouthLevel + 50
            MusesCamera.BeautyType.LENGTHEN_NOSE -> lengthenNoseLevel + 50
            MusesCamera.BeautyType.NARROW_NOSE -> narrowNoseLevel
            MusesCamera.BeautyType.STRETCH_FOREHEAD -> stretchForeheadLevel + 50
            MusesCamera.BeautyType.STRETCH_CHIN -> stretchChinLevel + 50
            else -> 0
        }
    }

    /**
     * Stores the caller's level on the session. Three shape levels are multiplied by 0.8 and
     * truncated, so 50 becomes 40. Five levels are shifted down by 50, so 50 stores 0. Types not
     * listed are ignored.
     */
    private fun ARSession.setInnerBeautyLevel(type: MusesCamera.BeautyType, level: Int) {
        when (type) {
            MusesCamera.BeautyType.SMOOTH_SKIN -> smoothSkinLevel = level
            MusesCamera.BeautyType.ENLARGE_EYE -> enlargeEyeLevel = (level * 0.8).toInt()
            MusesCamera.BeautyType.SLIM_FACE -> slimFaceLevel = (level * 0.8).toInt()
            MusesCamera.BeautyType.CUT_FACE -> cutFaceLevel = (level * 0.8).toInt()
            MusesCamera.BeautyType.WHITEN -> whitenLevel = level
            MusesCamera.BeautyType.SLANT_CANTHUS -> slantCanthusLevel = level - 50
            MusesCamera.BeautyType.STRETCH_MOUSE -> stretchMouthLevel = level - 50
            MusesCamera.BeautyType.LENGTHEN_NOSE -> lengthenNoseLevel = level - 50
            MusesCamera.BeautyType.NARROW_NOSE -> narrowNoseLevel = level
            MusesCamera.BeautyType.STRETCH_FOREHEAD -> stretchForeheadLevel = level - 50
            MusesCamera.BeautyType.STRETCH_CHIN -> stretchChinLevel = level - 50
            else -> {}
        }
    }
}
