/*
 * Wraps a native human-analysis detection library behind one Java object. It loads the shared
 * libraries, opens a native module, chooses which detection features and model files are active,
 * feeds image frames in, and hands JSON results to registered callbacks. Nearly every setting is
 * built as a small JSON object and sent as a named command string through sendCommand, which
 * refuses commands until the native module is open. A working sequence loads the library
 * (initLibrary, or lazily through ensureLibraryLoaded), calls Open with a Context, sets a model
 * directory, sets or adds features, then calls detect, Detect or detectSync for each frame. The
 * feature set, sub-features, model directory, callbacks and closed flag are mutable fields shared
 * by all these methods, with no synchronization shown.
 */
package com.iqiyi.iig.shai.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.iig.shai.delegate.DelegateHelper;
import com.iqiyi.iig.shai.delegate.bean.DelegateBean;
import com.iqiyi.iig.shai.detect.bean.DetectionConfig;
import com.iqiyi.iig.shai.detect.bean.HumanDetectResult;
import com.iqiyi.iig.shai.logsystem.IQiyiAnalysis;
import com.iqiyi.iig.shai.util.APKVersionCodeUtils;
import com.iqiyi.iig.shai.util.Config;
import com.iqiyi.iig.shai.util.FileUtil;
import com.iqiyi.iig.shai.util.LogUtil;
import com.iqiyi.iig.shai.util.SaveDetectionImg;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetectionManager {
    /**
     * Log tag used where calls pass tag; many calls pass the literal "QYAR" instead.
     */
    public String tag = "QYAR";

    public Context context;
    /**
     * libraryLoaded is set only once a load call returns without throwing. libraryLoadAttempted is
     * set as soon as any load is tried, and after that ensureLibraryLoaded never tries again.
     */
    public boolean libraryLoaded;
    public boolean dspLoaded;
    public boolean libraryLoadAttempted;

    /**
     * Starts true and only Open sets it false; runDetect refuses frames while it is true, and
     * Close sets it back.
     */
    public boolean closed;

    public DelegateHelper delegateHelper;

    public DetectionModule detectionModule;
    /**
     * Callbacks are held through weak references, so a listener the caller stops referencing is
     * dropped without being unregistered; cleared references stay in the list and are skipped.
     */
    public List<WeakReference<IDetectionCallBack>> callbacks;
    /**
     * Requested features whose flags are ORed into the mask sent to native code;
     * changeDetectAction replaces the set, while the other feature methods edit it in place.
     */
    public Set<DetectionFeature> features;
    public ArrayList<String> subFeatures;
    /**
     * Empty until setModelDir accepts an existing directory; initFeatures refuses to run while it
     * is empty.
     */
    public String modelDir = "";
    /**
     * Created eagerly when the class loads; the constructor is public, so other instances can
     * still be made, each with its own native module and state.
     */
    public static final DetectionManager sInstance = new DetectionManager();
    /**
     * Counts fetched results so the per-feature timing query runs only once every 15 results; see
     * fetchDetectResult.
     */
    public int qosCounter = 0;

    /**
     * Static, so turning it on makes every instance's runDetect save each frame and its parameter
     * JSON through SaveDetectionImg.
     */
    public static boolean saveDetectImg = false;


    //清除保存的检测图片
    static public void clearDetectImg() {
        // Deletes the files stored while saveDetectImg was on; it does not change the flag.
        SaveDetectionImg.getInstance().clearFile();
    }

    @Deprecated
    static public DetectionManager getInstance() {
        return sInstance;
    }

    /**
     * A fresh instance starts closed, with no library loaded, an empty feature set and an empty
     * sub-feature list; nothing native is touched until a load call or Open.
     */
    public DetectionManager() {
        this.libraryLoaded = false;
        this.dspLoaded = false;
        this.libraryLoadAttempted = false;
        this.closed = true;
        this.delegateHelper = new DelegateHelper();
        this.detectionModule = new DetectionModule();
        this.callbacks = new ArrayList<>();
        this.features = new HashSet<>();
        this.subFeatures = new ArrayList<>();
        Log.e(tag, "human sdk version = " + Config.HUMAN_VERSION);
    }

    /**
     * Reports the Java-side version constant; checkSOIsMatch compares the native library's version
     * against it.
     */
    static public String getSDKVersion() {
        return Config.HUMAN_VERSION;
    }

    static public void setSaveDetectImg(boolean isSave) {
        saveDetectImg = isSave;
    }

    /**
     * Combines the flags of all features by bitwise OR, e.g. two features with flags 1 and 4 give
     * 5; an empty or null set gives 0.
     */
    public final int getFeatureMask() {
        int result = 0;
        if (features != null && features.size() > 0) {
            for (DetectionFeature feature :
                    this.features) {
                result = result | feature.featureFlag;
            }
        }
        return result;
    }

    /**
     * 设置检测阈值
     *
     * @param feature
     * @param value
     */
    @Deprecated
    public void setDetectThreshold(DetectionFeature feature, float value) {
        // Sends the feature flag and threshold under dt_set_threshold. Any failure, including a
        // null feature, is printed and ignored, and the native reply is only logged.
        try {
            JSONObject jObject = new JSONObject();
            jObject.put("feature", feature.featureFlag);
            jObject.put("thresdhold", value);
            String fResult = this.sendCommand("dt_set_threshold", jObject.toString());
            LogUtil.LogI(tag, "dt_set_threshold with retvalue :" + fResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置检测模式
     *
     * @param mode 检测模式
     * @return
     */
    public boolean setDetectionMode(DetectionMode mode) {
        // A null mode is rejected before any JSON is built; otherwise the dt_set_detectmode reply
        // is only logged, so true means the command was sent, not that native code accepted it.
        if (mode == null) {
            return false;
        }
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("mode", mode.modeId);
        } catch (Exception e) {
            Log.e("QYAR", "setDetectionMode exception ");
            e.printStackTrace();
            return false;
        }
        String fResult = this.sendCommand("dt_set_detectmode", jObject.toString());
        LogUtil.LogI(tag, "dt_set_detectmode with retvalue :" + fResult);
        return true;
    }

    /**
     * 设置人的检测敏感度 以及检测的人脸的数量
     *
     * @param mDetectionConfig 检测配置
     * @return
     */
    public boolean setDetectionConfig(DetectionConfig mDetectionConfig) {
        // A null config returns false. If either mode field inside it is null, reading modeId
        // throws inside the try block, and the method also returns false without sending anything.
        if (mDetectionConfig == null) {
            return false;
        }
        Log.e("QYAR", "mini face scale = " + mDetectionConfig.faceScale);
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("face_scale", mDetectionConfig.faceScale);
            jObject.put("track_faceNum", mDetectionConfig.faceTrackNum);
            jObject.put("hand_detection_mode", mDetectionConfig.mHandDetectionMode.modeId);
            jObject.put("sene_detection_mode", mDetectionConfig.mSeneDetectionMode.modeId);
        } catch (Exception e) {
            Log.e("QYAR", "setDetectionConfig exception ");
            e.printStackTrace();
            return false;
        }
        // As with the other setters, true only means the command was issued; the native reply is
        // logged, not checked.
        String fResult = this.sendCommand("dt_set_detectconfig", jObject.toString());
        LogUtil.LogI(tag, "dt_set_detectconfig with retvalue :" + fResult);
        return true;
    }

    /**
     * 设置子算法功能
     *
     * @param feature
     * @param config
     */
    public void setFeatureConfig(DetectionFeature feature, FeatureConfig config) {
        // Only the OCR, base face, body segmentation and saliency features are handled. Any other
        // feature, or a null matching sub-config, returns without sending. All four branches use
        // dt_set_featureconfig and differ only in the keys they put.
        if (config == null) {
            return;
        }
        String fResult = null;
        try {
            if (feature == DetectionFeature.QYAR_HUMAN_OCR) {
                if (config.ocrConfig == null) {
                    return;
                }
                JSONObject jObject = new JSONObject();
                jObject.put("feature", feature.featureFlag);
                jObject.put("lightThreshMaxValue", config.ocrConfig.lightThreshMaxValue);
                jObject.put("lightThresh", config.ocrConfig.lightThresh);
                jObject.put("clearThresh", config.ocrConfig.clearThresh);
                jObject.put("thresHold", config.ocrConfig.thresHold);
                fResult = this.sendCommand("dt_set_featureconfig", jObject.toString());
                LogUtil.LogI(tag, "dt_set_featureconfig with retvalue :" + fResult);

            } else if (feature == DetectionFeature.QYAR_HUMAN_FACE_BASE) {
                if (config.faceDetectionConfig == null) {
                    return;
                }
                JSONObject jObject = new JSONObject();
                jObject.put("feature", feature.featureFlag);
                jObject.put("detecFeature", config.faceDetectionConfig.detecFeature);
                jObject.put("headRotateThresh", config.faceDetectionConfig.headRotateThresh);
                jObject.put("mouthOpenThresh", config.faceDetectionConfig.mouthOpenThresh);
                jObject.put("maxFace", config.faceDetectionConfig.maxFace);
                jObject.put("width", config.faceDetectionConfig.width);
                jObject.put("height", config.faceDetectionConfig.height);
                jObject.put("targePath", config.faceDetectionConfig.targePath);
                jObject.put("format", config.faceDetectionConfig.format);

                // Joins sub-feature names with a trailing comma, e.g. ["a","b"] becomes "a,b,"; an
                // empty list sends an empty string.
                String str = "";
                if (config.faceDetectionConfig.subFeatures.size() != 0) {
                    for (int i = 0; i < config.faceDetectionConfig.subFeatures.size(); i++) {
                        str += config.faceDetectionConfig.subFeatures.get(i);
                        str += ",";
                    }
                }
                jObject.put("subFeatures", str);
                fResult = this.sendCommand("dt_set_featureconfig", jObject.toString());
                LogUtil.LogI(tag, "dt_set_featureconfig with retvalue :" + fResult);
            } else if (feature == DetectionFeature.QYAR_HUMAN_SEG_BODY) {
                if (config.bodySegConfig == null) {
                    return;
                }
                JSONObject jObject = new JSONObject();
                jObject.put("feature", feature.featureFlag);
                // The boolean goes out as 1 or 0 rather than as a JSON boolean.
                jObject.put("sync", config.bodySegConfig.isSync ? 1 : 0);
                fResult = this.sendCommand("dt_set_featureconfig", jObject.toString());
                LogUtil.LogI(tag, "dt_set_featureconfig with retvalue :" + fResult);
            } else if (feature == DetectionFeature.QYAR_HUMAN_SALIENCY_SEG) {
                if (config.saliencyConfig == null) {
                    return;
                }
                JSONObject jObject = new JSONObject();
                jObject.put("feature", feature.featureFlag);
                jObject.put("rectLeft", config.saliencyConfig.rectLeft);
                jObject.put("rectTop", config.saliencyConfig.rectTop);
                jObject.put("rectRight", config.saliencyConfig.rectRight);
                jObject.put("rectBottom", config.saliencyConfig.rectBottom);
                jObject.put("expandRate", config.saliencyConfig.expandRate);
                jObject.put("useGpu", config.saliencyConfig.useGpu);
                fResult = this.sendCommand("dt_set_featureconfig", jObject.toString());
                LogUtil.LogI(tag, "dt_set_featureconfig with retvalue :" + fResult);
            }
        } catch (Exception e) {
            // Any JSON or null-access error in the branches is printed and swallowed, so callers
            // get no signal of failure.
            e.printStackTrace();
        }
    }


    /**
     * 局部动作的配置文件
     *
     * @param filePath
     * @return
     */
    public String setBodyActionConfigFile(String filePath) {
        // Returns the native reply on success. A missing path, an unreadable file or any exception
        // returns an error string instead of throwing, so callers must inspect the text.
        LogUtil.LogE("QYAR", "setBodyActionConfigFile file = " + filePath);
        if (TextUtils.isEmpty(filePath)) {
            LogUtil.LogE("QYAR", "setBodyActionConfigFile is null");
            return "ret == error";
        }
        try {
            File f = new File(filePath);
            if (!f.canRead() || !f.exists()) {
                LogUtil.LogE("QYAR", "setBodyActionConfigFile exist ?" + f.exists() + "  can read?" + f.canRead());
                return "ret == error";
            }
            JSONObject jObject = new JSONObject();
            jObject.put("path", filePath);
            // Unlike the other commands, this goes to nativeCommand directly instead of through
            // sendCommand and its open check.
            return this.detectionModule.nativeCommand("dt_set_bodyaction_config", jObject.toString());
        } catch (Exception e) {
            return "error";
        }
    }

    /**
     * 快速根据业务id返回算法的配置
     * Fast return algorithm configuration according to business ID
     *
     * @param actionId 业务id，value可指定
     * @return 包含ret结果的json字符串
     */
    public String changeDetectAction(long actionId) {
        // ensureLibraryLoaded returns true on failure, so an unloaded library yields an empty
        // string rather than JSON.
        if (ensureLibraryLoaded()) {
            return "";
        }
        JSONObject jobj = new JSONObject();
        boolean ret = true;
        // Replaces the whole feature set with the one mapped from the action id and keeps
        // sub-features as they were, then initializes and enables detection. enable runs even when
        // initFeatures returned false; the reply is {"ret":true} or {"ret":false}, taken from
        // initFeatures alone.
        this.features = DetectionUtil.getFeatureFromActionId(actionId);
        ret = this.initFeatures();
        this.enable(true);
        try {
            jobj.put("ret", ret);
        } catch (Exception e) {

        }
        return jobj.toString();
    }

    /**
     * 快速根据业务id返回算法的配置
     * Fast return algorithm configuration according to business ID
     *
     * @param actionId 业务id，value可指定
     * @return 包含ret结果的json字符串
     */
    public String changeDetectAction(long actionId, ArrayList<String> subFeatures) {
        if (ensureLibraryLoaded()) {
            return "";
        }
        JSONObject jobj = new JSONObject();
        boolean ret = true;
        this.features = DetectionUtil.getFeatureFromActionId(actionId);
        // This overload also replaces the stored sub-feature list with the caller's list object
        // itself, so later initFeatures calls send it too.
        this.subFeatures = subFeatures;
        Log.d(tag, "changeDetectAction: " + subFeatures);
        ret = this.initFeatures();
        this.enable(true);
        try {
            jobj.put("ret", ret);
        } catch (Exception e) {

        }
        return jobj.toString();
    }

    /**
     * 设置开关
     *
     * @param enable
     */
    public String enable(boolean enable) {
        // Ensure library loaded
        if (ensureLibraryLoaded()) {
            return "";
        }
        // The one-argument form always requests asynchronous mode.
        return enable(enable, true);
    }

    public String enable(boolean enable, boolean isAsync) {
        if (ensureLibraryLoaded()) {
            return "";
        }
        // Sends enable and isAsync as 1 or 0 under dt_enable_detection and returns the native
        // reply, or sendCommand's not-open text if Open has not run.
        LogUtil.LogI(tag, "dt_enable call: " + enable);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("enable", enable ? 1 : 0);
            jObject.put("isAsync", isAsync ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String fResult = this.sendCommand("dt_enable_detection", jObject.toString());
        LogUtil.LogI(tag, "dt_enable with retvalue :" + fResult);
        return fResult;
    }

    /**
     * 设置log
     *
     * @param loglevel [2,6]
     */
    public void setLogLevel(int loglevel) {
        // Ensure library loaded
        if (ensureLibraryLoaded()) {
            return;
        }
        // Clamps the level to the range 2 to 6, e.g. 9 becomes 6 and 0 becomes 2; the clamped
        // value sets both the Java LogUtil level and the native level.
        int inLoglevel = loglevel;
        if (inLoglevel > 6) {
            inLoglevel = 6;
        }
        if (inLoglevel < 2) {
            inLoglevel = 2;
        }
        LogUtil.setLogLevel(inLoglevel);
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("loglevel", inLoglevel);

        } catch (Exception e) {
            e.printStackTrace();
        }
        this.sendCommand("dt_set_loglevel", jObject.toString());

    }

    /**
     * clear cache for all module
     *
     * @return true
     */
    public boolean clearCache() {
        // Sends an empty JSON object and returns true whatever the native reply.
        JSONObject jObject = new JSONObject();
        String fResult = this.sendCommand("dt_clear_cache", jObject.toString());
        LogUtil.LogI(tag, "dt_clear_cache with retvalue :" + fResult);
        return true;
    }

    /**
     * close detection
     */
    public void Close() {
        // Ensure library loaded
        if (ensureLibraryLoaded()) {
            return;
        }
        // Close is refused while any registered callback is still reachable, so listeners must be
        // unregistered or collected first; cleared weak references do not block it.
        if (this.callbacks != null && this.callbacks.size() > 0) {
            for (int i = 0; i < this.callbacks.size(); i++) {
                if (this.callbacks.get(i).get() != null) {
                    Log.e("QYAR", "still has callback, so stop close");
                    return;
                }
            }
        }
        Log.e("QYAR", "close sucess");
        // The native close runs only if a native object exists; closed is set true in either case.
        if (this.detectionModule.getNativeObject() != 0) {
            this.detectionModule.nativeClose();
        }
        this.closed = true;
    }

    public final boolean runDetect(byte[] image, String jsonPara) {
        // Frames are rejected until Open has cleared closed. The saved copy is made before native
        // detection, so it is kept even when detection fails.
        if (this.closed) {
            LogUtil.LogE("qyar", "detecgtion has closed");
            return false;
        }
        if (DetectionManager.saveDetectImg) {
            SaveDetectionImg.getInstance().saveFile(image, jsonPara);
        }
        return this.detectionModule.nativeDetect(image, jsonPara);
    }

    public final String fetchDetectResult() {
        // With no native object this returns "{}". A null or empty native result is passed back
        // unchanged, and getDetectResult then skips the callbacks.
        if (this.detectionModule.getNativeObject() == 0) {
            return "{}";
        }
        String result = this.detectionModule.nativeGetDetectResult();
        if (result == null || result.isEmpty()) {
            return result;
        }
        // The counter starts at 0, so the first result queries timing and sets it to 1. Results 2
        // to 15 raise it to 15, and the next result finds 15 % 15 == 0 and queries again. The
        // query thus runs on results 1, 16, 31 and so on.
        if (this.qosCounter % 15 != 0) {
            this.qosCounter += 1;
        } else {
            this.qosCounter = 1;
            String qosResult = this.sendCommand("dt_getqos", "{}");
            try {
                // The timing reply is read as an array of {key, value} objects. Keys that map to
                // no feature are skipped, and a missing value is logged as -1. A reply that is not
                // an array, such as the not-open text, is silently ignored.
                JSONArray jsonArray = new JSONArray(qosResult);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int key = jsonObject.optInt("key", 0);
                        DetectionFeature feature = DetectionUtil.getFeatureById(key);
                        if (feature != null) {
                            int cost_time_ms = jsonObject.optInt("value", -1);
                            IQiyiAnalysis.getInstance().LogQos(feature, cost_time_ms);
                        }
                    }
                }
            } catch (Exception e) {
            }
            LogUtil.LogV(tag, "getProcessTime with retvalue :" + qosResult);
        }
        return result;
    }

    /**
     * 获取检测结果并回调
     */
    public void getDetectResult() {
        // Callbacks run synchronously on the calling thread in registration order, each receiving
        // the same raw JSON string.
        String fResult = this.fetchDetectResult();
        if (fResult == null || fResult.isEmpty()) {
            return;
        }
        for (int i = 0; i < this.callbacks.size(); i++) {
            IDetectionCallBack callBackImpl = this.callbacks.get(i).get();
            if (callBackImpl != null) {
                callBackImpl.OnDetect(fResult);
            }
        }
    }

    /**
     * 设置检测feature
     *
     * @param features
     */
    public boolean setDetectionFeatures(Set<DetectionFeature> features) {
        // Same as the two-argument form with an empty sub-feature list, which clears any
        // sub-features set before.
        return setDetectionFeatures(features, new ArrayList<>());
    }

    public boolean setDetectionFeatures(Set<DetectionFeature> features,
                                        ArrayList<String> subFeatures) {
        // The current set is cleared and refilled rather than replaced, so code holding the set
        // from getFeature sees the change. A null argument leaves the set empty, and initFeatures
        // then fails unless sub-features were given.
        if (ensureLibraryLoaded()) {
            return false;
        }
        this.features.clear();

        if (features != null) {
            this.features.addAll(features);
        }
        this.subFeatures = subFeatures;
        return this.initFeatures();

    }

    public boolean setDetectionFeatures(Set<DetectionFeature> features,
                                        ArrayList<String> subFeatures, JSONObject modelPathJson)
            throws JSONException {
        // modelPathJson must not be null. When it has an "aiconfig" array, only entries whose
        // feature equals the all-scene 2D image id are used, and each listed file is loaded into a
        // buffer and added as a scene 2D sub-model. True is then returned without calling the
        // two-argument overload, so features and subFeatures are ignored in that case.
        if (modelPathJson.length() > 0 && !modelPathJson.isNull("aiconfig")) {
            JSONArray jsonArray = modelPathJson.optJSONArray("aiconfig");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject f_modelpath = jsonArray.getJSONObject(i);
                int featureit = f_modelpath.optInt("feature", -1);
                int feature = f_modelpath.optInt("feature", -1);
                if (feature != DetectionAllFeature.QYAR_ALL_SCENE_IMAGE2D.featureId) {
                    continue;
                }
                JSONArray path_array = f_modelpath.optJSONArray("modelpath");
                // An entry with no "modelpath" array aborts with false; sub-models from earlier
                // paths may already have been added.
                if (path_array == null) {
                    LogUtil.LogE("qyar", "setDetectionFeatures : modelpathjson" + modelPathJson);
                    return false;
                }
                for (int path_i = 0; path_i < path_array.length(); path_i++) {
                    String file_path = path_array.optString(path_i, "");
                    if (TextUtils.isEmpty(file_path)) {
                        continue;
                    }
                    File file = new File(file_path);
                    // A path that is not a file is only logged; loading is still attempted.
                    if (!file.isFile()) {
                        LogUtil.LogE("qyar", "setDetectionFeatures path is not exist:" + file_path);
                    }
                    ByteBuffer byteBuffer = FileUtil.loadModelFile(file_path);
                    // Each buffer is registered with the Context saved by Open. Before Open that
                    // context is null, addSubModelBuffer returns false, and the result here is
                    // discarded either way.
                    addSubModelBuffer(this.context,
                            byteBuffer,
                            DetectionFeature.QYAR_SCENE_IMAGE2D);
                }
            }
            return true;
        }
        return setDetectionFeatures(features, subFeatures);
    }

    public final boolean initFeatures() {
        // Needs both a model directory and at least one feature or sub-feature; otherwise nothing
        // is sent and false is returned.
        if (this.modelDir.isEmpty() || (this.features.isEmpty() && this.subFeatures.size() == 0)) {
            Log.e("QYAR", "mModelDir = " + modelDir + "  mFeatures size = " + this.features.size());
            return false;
        }
        // Logs a session for the current features, tagged with the top activity of the Context
        // saved by Open.
        IQiyiAnalysis.setmContainer(APKVersionCodeUtils.getTopActivity(this.context));
        IQiyiAnalysis.getInstance().LogSession(this.features, "", true);

        JSONObject jObject = new JSONObject();
        try {
            jObject.put("features", getFeatureMask());
            jObject.put("model_dir", this.modelDir);
            // Sub-features go out comma-joined with a trailing comma, e.g. ["a","b"] becomes
            // "a,b,"; with none, the key is left out.
            if (subFeatures.size() != 0) {
                String str = "";
                for (int i = 0; i < subFeatures.size(); i++) {
                    str += subFeatures.get(i);
                    str += ",";
                }
                jObject.put("subFeatures", str);
            }
        } catch (Exception e) {
            Log.e("QYAR", "initSdk exception ");
            e.printStackTrace();
            return false;
        }
        // Hardware delegate entries are sent first, as one "conf" array of feature flag, hardware
        // id and model path, so native code has them before dt_init_features. Failures here are
        // printed and initialization continues.
        List<DelegateBean> delegateBeans = this.delegateHelper.getConfigure();
        if (null != delegateBeans && delegateBeans.size() != 0) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray configArray = new JSONArray();
                for (int i = 0; i < delegateBeans.size(); i++) {
                    LogUtil.LogD("qyar", "hardware = " + delegateBeans.get(i).toString());
                    JSONObject hardwareObject = new JSONObject();
                    hardwareObject.put("feature", delegateBeans.get(i).mFeature.featureFlag);
                    hardwareObject.put("hardware", delegateBeans.get(i).mHardWare.id);
                    hardwareObject.put("path", delegateBeans.get(i).mModelPath);
                    configArray.put(hardwareObject);
                }
                jsonObject.put("conf", configArray);
                String fResult = this.sendCommand("dt_init_hardware", jsonObject.toString());
                LogUtil.LogI(tag, "dt_init_hardware with retvalue :" + fResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Returns true once the command is sent; the native reply is only logged.
        String fResult = this.sendCommand("dt_init_features", jObject.toString());
        LogUtil.LogI(tag, "dt_init_features with retvalue :" + fResult);

        return true;
    }

    /**
     * 添加检测内容
     *
     * @param feature 检测内容
     * @return 成功返回ture，失败，返回false
     */
    public boolean addDetectFeatures(DetectionFeature feature) {
        // Ensure library loaded
        if (ensureLibraryLoaded()) {
            return false;
        }
        // The one-argument form initializes immediately.
        return this.addDetectFeatures(feature, true);
    }

    /**
     * 添加检测内容
     *
     * @param feature 检测内容
     * @param isinit  是否立即初始化
     * @return 成功返回ture，失败，返回false
     */
    public boolean addDetectFeatures(DetectionFeature feature, boolean isinit) {
        // Ensure library loaded
        if (ensureLibraryLoaded()) {
            return false;
        }
        // A new feature is added, and when isinit is true the whole feature set is re-initialized;
        // with isinit false it just returns true. A feature already in the set returns true with
        // no re-initialization.
        if (!this.features.contains(feature)) {
            this.features.add(feature);
            return !isinit || this.initFeatures();
        }
        return true;
    }

    /**
     * 直接在内存设置子smodel，不操作文件
     *
     * @param modelBuffer 模型加载内存
     * @param feature     检测功能
     * @return
     */
    public boolean addSubModelBuffer(Context context,
                                     ByteBuffer modelBuffer,
                                     DetectionFeature feature) {
        if (context == null || modelBuffer == null || feature == null) {
            return false;
        }
        // Ensure library loaded
        if (ensureLibraryLoaded()) {
            return false;
        }
        // The feature joins the set before the native call, so the set keeps it even when the
        // buffer cannot be handed over; native code receives only this feature's flag.
        this.features.add(feature);
        int fmask = feature.featureFlag;
        boolean isSuccess = false;
        if (this.detectionModule.getNativeObject() == 0) {
            Log.e("QYAR", "detection module == null commad= callNativeAddSubModelBuffer");
        } else {
            isSuccess = this.detectionModule.nativeAddSubModelBuffer(modelBuffer, fmask);
        }
        if (!isSuccess) {
            Log.e("QYAR", "addSubModelBuffer fail");
        }
        return isSuccess;
    }

    public boolean addSubModelPath(String modeDir, Set<DetectionFeature> add_features) {
        // setModelDir replaces the stored model directory as a side effect, even when add_features
        // is empty and false is returned.
        boolean ret = this.setModelDir(modeDir);
        if (!ret || add_features == null || add_features.size() == 0) {
            LogUtil.LogE("QYAR", "addSubModelPath is not exist path = " + modeDir);
            return false;
        }
        this.features.addAll(add_features);
        // The mask covers only the added features, e.g. flags 2 and 8 give 10. Without a native
        // object the features stay in the set but false is returned.
        int fmask = 0;
        if (add_features.size() > 0) {
            for (DetectionFeature feature :
                    add_features) {
                fmask = fmask | feature.featureFlag;
            }
        }
        boolean isSuccess = false;
        if (this.detectionModule.getNativeObject() == 0) {
            Log.e("QYAR", "detection module == null commad= callNativeAddSubModelPath");
        } else {
            isSuccess = this.detectionModule.nativeAddSubModelPath(modeDir, fmask);
        }
        return isSuccess;

    }

    /**
     * 创建算法子模型
     *
     * @param context       上下文
     * @param file_buffer   内存
     * @param feature       对应功能
     * @param LogLevel      log级别
     * @param isRemoveOther 是否清空之前的子模型
     * @return true / false
     */
    public boolean createSingleFeaturesByBuffer(Context context,
                                                ByteBuffer file_buffer,
                                                DetectionFeature feature,
                                                int LogLevel,
                                                boolean isRemoveOther) {
        if (context == null || file_buffer == null || feature == null) {
            return false;
        }
        // Ensure library loaded
        if (ensureLibraryLoaded()) {
            return false;
        }
        // With isRemoveOther the feature set is cleared first, so the total mask then covers only
        // this feature.
        if (isRemoveOther) {
            features.clear();
        }
        this.setLogLevel(LogLevel);
        // isinit false adds the feature without initFeatures, so no dt_init_features command is
        // sent; the model comes from the buffer below.
        this.addDetectFeatures(feature, false);
        IQiyiAnalysis.setmContainer(APKVersionCodeUtils.getTopActivity(this.context));
        IQiyiAnalysis.getInstance().LogSession(this.features, "", true);

        JSONObject jObject = new JSONObject();
        try {
            // "features" carries only this feature's flag, while "featuresTotal" carries the mask
            // of the whole set, e.g. adding flag 4 to a set already holding flag 1 sends 4 and 5.
            jObject.put("features", feature.featureFlag);
            jObject.put("featuresTotal", getFeatureMask());
        } catch (Exception e) {
            Log.e("QYAR", "createSingleFeaturesByBuffer exception ");
            return false;
        }
        String jsonpara = jObject.toString();
        boolean isSuccess = false;
        if (this.detectionModule.getNativeObject() == 0) {
            Log.e("QYAR", "commad= callNativeqyCreateModelWithBuffer");
        } else {
            isSuccess = this.detectionModule.qyCreateModelWithBuffer(file_buffer, jsonpara);
        }
        if (!isSuccess) {
            Log.e("QYAR", "createModelWithBuffer fail");
        }
        return isSuccess;
    }

    public boolean createSingleFeaturesByBuffer(Context context,
                                                ByteBuffer file_buffer, DetectionFeature feature, int LogLevel) {
        // This form always clears other features first.
        return createSingleFeaturesByBuffer(context, file_buffer, feature, LogLevel, true);
    }

    /**
     * 设置模型根路径
     *
     * @param dir 模型的目录
     */
    public boolean setModelDir(String dir) {
        String errorInfo;
        // Only an existing directory is accepted. A null, empty, missing or non-directory path is
        // logged and returns false, leaving the previous directory in place.
        if (dir == null || dir.isEmpty()) {
            errorInfo = "modir is null";
        } else {
            // Ensure library loaded
            if (ensureLibraryLoaded()) {
                Log.e("QYAR", "lib is not init");
            }
            File f = new File(dir);

            if (!f.isDirectory() || !f.exists()) {
                errorInfo = "modir is not correct modeldir=" + dir;
            } else {
                this.modelDir = dir;
                return true;
            }
        }
        Log.e("QYAR", errorInfo);
        return false;
    }

    public void addHardWareInfo(DelegateBean bean) {
        // Entries collected here are sent with dt_init_hardware on the next initFeatures call.
        this.delegateHelper.addConfigure(bean);
    }

    public void clearHardwareInfo() {
        this.delegateHelper.clean();
    }

    /**
     * 始终返回true
     *
     * @return true
     */
    public boolean start(boolean isAsync) {
        // Does no work and ignores isAsync.
        return true;
    }

    public boolean detect(byte[] image, boolean is_high_performance, boolean isRecoreDetect,
                          int width, int height, boolean mIsMirror) {
        // Ensure library loaded
        if (ensureLibraryLoaded()) {
            return false;
        }
        // Builds the frame parameter JSON from size, performance, record and mirror flags. When
        // detection succeeds, the result is fetched and delivered to callbacks before returning.
        String mJsonPara = DetectionUtil.getJsonPara(width, height, is_high_performance,
                isRecoreDetect, mIsMirror);
        boolean isSucc = runDetect(image, mJsonPara);
        if (isSucc) {
            getDetectResult();
        }
        return isSucc;

    }

    public boolean Detect(byte[] mImage, String mJson) {
        // Ensure library loaded
        if (ensureLibraryLoaded()) {
            return false;
        }
        // Takes caller-built parameter JSON; otherwise the same as detect.
        boolean isSucc = runDetect(mImage, mJson);
        if (isSucc) {
            getDetectResult();
        }
        return isSucc;
    }


    /**
     * 设置回调方法
     *
     * @param callBack
     */
    public void registerCallback(IDetectionCallBack callBack) {
        // Ensure library loaded
        if (ensureLibraryLoaded()) {
            return;
        }
        // A callback equal to one already registered is not added twice. The caller must keep its
        // own strong reference, because only a weak one is stored.
        for (int i = 0; i < this.callbacks.size(); i++) {
            IDetectionCallBack callBackImpl = this.callbacks.get(i).get();
            if (callBackImpl != null && callBackImpl.equals(callBack)) {
                return;
            }
        }
        WeakReference<IDetectionCallBack> mCallBack = new WeakReference<>(callBack);
        this.callbacks.add(mCallBack);
    }

    public void unregisterCallback(IDetectionCallBack callBack) {
        // Ensure library loaded
        if (ensureLibraryLoaded()) {
            return;
        }
        // Removes entries whose referent equals the given callback; cleared references are left in
        // the list.
        for (int i = 0; i < this.callbacks.size(); i++) {
            if (this.callbacks.get(i).get() != null && this.callbacks.get(i).get().equals(callBack)) {
                this.callbacks.remove(this.callbacks.get(i));
            }
        }
    }

    /**
     * 传入本地的Licence，判断时候有效
     *
     * @param filePath licence路径
     * @return true/false
     */
    public boolean checkLicence(String filePath) {
        LogUtil.LogD(tag, "filePath = " + filePath);
        String errer_info;
        // True only when the file is a readable regular file, the native module is open, and its
        // reply parses as JSON with a nonzero "result". A missing or zero result, or a reply that
        // is not JSON such as the not-open text, gives false.
        if (filePath == null || filePath.isEmpty()) {
            errer_info = "checkLicence is null ";
        } else {
            File f = new File(filePath);
            if (f.isFile() && f.canRead()) {
                JSONObject licence = new JSONObject();
                try {
                    licence.put("licence", filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                String resultJson = this.sendCommand("dt_init_licence", licence.toString());
                try {
                    JSONObject retJson = new JSONObject(resultJson);
                    int ret = retJson.optInt("result", 0);
                    if (ret == 0) {
                        return false;
                    }

                } catch (Exception e) {
                    LogUtil.LogE(tag, "checkLicence result = " + resultJson);
                    return false;
                }
                return true;
            } else {
                errer_info = "checkLicence file is not valid ";
            }
        }
        LogUtil.LogE(tag, errer_info);
        return false;
    }

    /**
     * 判断so版本是否一致
     *
     * @return 0 如果ok， 1 is not ok 2 so not exist；
     */
    public int checkSOIsMatch() {
        // Returns 2 when the library cannot be loaded, 0 when the native version string equals
        // HUMAN_VERSION ignoring case, and 1 otherwise; it needs the library but not Open.
        if (ensureLibraryLoaded()) {
            return 2;
        }
        LogUtil.LogI(tag, "checkSOIsMatch call");
        JSONObject jObject = new JSONObject();
        String so_version = DetectionModule.nativeGetSOVersiont();
        if (so_version.equalsIgnoreCase(Config.HUMAN_VERSION)) {
            return 0;
        }
        return 1;
    }

    /**
     * 检测单张图片
     *
     * @param bitMap
     * @param threadNum  单张图片检测次数
     * @param detectMode
     * @param fread3
     * @return HumanDetectResult
     */
    public HumanDetectResult detectImage(final Bitmap bitMap, int threadNum, boolean detectMode, boolean fread3) {
        HumanDetectResult result = new HumanDetectResult();
        String errer_info;
        // Ensure library loaded
        do {
            // A failed library load is reported with the same message as a null bitmap.
            if (bitMap == null
                    || ensureLibraryLoaded()) {
                errer_info = "detectImage bitmap = null";
                break;
            }
            // threadNum is used as an attempt count: values below 1 become 1, and the frame is
            // detected up to that many times until one parse is non-empty.
            if (threadNum < 1) {
                threadNum = 1;
            }
            String mJsonPara = DetectionUtil.getJsonPara(bitMap.getWidth(), bitMap.getHeight(), detectMode, fread3, true);
            // Copies the bitmap's raw pixels into a heap buffer of height times row bytes and
            // passes its backing array as the frame, e.g. a 100 by 50 bitmap with 400 row bytes
            // needs 20000 bytes.
            int nBytes = bitMap.getRowBytes(); // 每行字节数
            ByteBuffer buf = ByteBuffer.allocate(bitMap.getHeight() * nBytes); // 高 * 每行字节数
            bitMap.copyPixelsToBuffer(buf);
            byte[] byteValue = buf.array();
            if (byteValue == null) {
                errer_info = "detectImage byteValue = null";
                break;
            }
            for (int count_i = 0; count_i < threadNum; count_i++) {
                String mResult = this.detectSync(byteValue, mJsonPara);
                // result is replaced on each attempt, so when every attempt parses empty, the last
                // parsed result is returned.
                result = ParseDetectResult.getHuamDetectResult(mResult);
                if (result != null && !result.isEmpty()) {
                    return result;
                }
            }
            return result;
        } while (false);

        Log.e("QYAR", errer_info);
        return result;
    }

    public String detectSync(byte[] image, String jsonPara) {
        // Ensure library loaded
        if (ensureLibraryLoaded()) {
            // "{}" is returned both when the library is missing and when detection fails, so
            // callers cannot tell these apart from an empty result.
            return "{}";
        }
        boolean isSucc = runDetect(image, jsonPara);
        if (isSucc) {
            return fetchDetectResult();
        }
        return "{}";

    }

    public final String sendCommand(String command, String jsonpara) {
        // Without an open native module the command is logged, and a plain text reply that is not
        // JSON is returned; callers that parse the reply must handle that.
        if (this.detectionModule.getNativeObject() == 0) {
            Log.e("QYAR", "commad=" + command + "  jsonpara = " + jsonpara);
            return "not open the detection ";
        }
        return this.detectionModule.nativeCommand(command, jsonpara);
    }

    /**
     * 对外初始化JNI库接口
     *
     * @return
     */
    public boolean initLibrary(String path) {
        // path is either empty, meaning load the default library by name, or a JSON string with a
        // "files" array of {name, path} objects loaded in array order; entries without a path are
        // skipped.
        Log.d("QYAR", "DetectionManager initLibrary: " + path);
        if (libraryLoaded) {
            Log.e("QYAR", "has init libraray");
            return true;
        }
        // The attempt flag is set before loading, so after a failure ensureLibraryLoaded will not
        // try the default library. Only a later initLibrary call retries, since its early return
        // checks libraryLoaded alone.
        libraryLoadAttempted = true;
        try {
            if (path == null || path.isEmpty()) {
                System.loadLibrary("qyar_human_analysis");
                libraryLoaded = true;
                Log.d("QYAR", "initLibrary succeed with loadLibrary");
                return true;
            }
            JSONObject initJsonPara = new JSONObject(path);
            JSONArray files = initJsonPara.getJSONArray("files");
            for (int i = 0; i < files.length(); i++) {
                JSONObject info = files.getJSONObject(i);
                if (info.has("path") && info.has("name")) {
                    Log.i("QYAR", "Try load " + info.getString("name") + ": "
                            + info.getString("path"));
                }
                if (info.has("path")) {
                    System.load(info.getString("path"));
                }
            }
            libraryLoaded = true;
            Log.d("QYAR", "initLibrary succeed");
            return true;
        } catch (Throwable t) {
            // Any throwable, including bad JSON or a missing library, is caught and reported as
            // false.
            t.printStackTrace();
            Log.e("QYAR", "initLibrary false");
            libraryLoaded = false;
            return false;
        }
    }

    public boolean initDspLibray(String path) {
        // Uses the same JSON format as initLibrary; without a path it loads two fixed libraries by
        // name. dspLoaded is tracked on its own, and ensureLibraryLoaded never reads it.
        Log.d("QYAR", "DetectionManager init dsp Library: " + path);
        if (dspLoaded) {
            Log.e("QYAR", "has init libraray");
            return true;
        }
        if (path != null && !path.isEmpty()) {
            try {
                JSONObject initJsonPara = new JSONObject(path);
                JSONArray files = initJsonPara.getJSONArray("files");
                for (int i = 0; i < files.length(); i++) {
                    JSONObject info = files.getJSONObject(i);
                    if (info.has("path") && info.has("name")) {
                        Log.i("QYAR", "Try load " + info.getString("name") + ": "
                                + info.getString("path"));
                    }
                    if (info.has("path")) {
                        System.load(info.getString("path"));
                    }
                }
                dspLoaded = true;
                Log.d("QYAR", "init dsp Library succeed");
                return true;
            } catch (Throwable t) {
                t.printStackTrace();
                Log.e("QYAR", "init dsp Library false");
                dspLoaded = false;
                return false;
            }
        }
        try {
            System.loadLibrary("hexagon_interface");
            System.loadLibrary("tensorflowlite_hexagon_jni");
            dspLoaded = true;
            Log.d("QYAR", "initDspLibrary succeed with loadLibrary");
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            Log.e("QYAR", "initdspLibrary false");
            dspLoaded = false;
            return false;
        }
    }

    public final boolean ensureLibraryLoaded() {
        // The result is inverted: true means the library is not available. The default library is
        // tried at most once per instance; after any attempt, here or in initLibrary, the stored
        // outcome is returned.
        if (libraryLoadAttempted || libraryLoaded) {
            return !libraryLoaded;
        }
        libraryLoadAttempted = true;
        boolean loadRes = false;
        try {
            System.loadLibrary("qyar_human_analysis");
            loadRes = true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        libraryLoaded = loadRes;
        // Returns true when the library could not be loaded.
        return !libraryLoaded;
    }

    public boolean isLibraryLoaded() {
        return libraryLoaded;
    }

    public boolean isHasClosed() {
        return this.closed;
    }

    public Set<DetectionFeature> getFeature() {
        // Returns the live set, so changes made by the caller or by this class are seen by both.
        return features;
    }

    public DetectionModule getDetectionModule() {
        return this.detectionModule;
    }

    /**
     * 对外开启接口
     *
     * @param context
     * @return
     */
    public boolean Open(Context context) {
        // A null context or an unloaded library gives false. The native object is created only
        // once, and later calls reuse it.
        if (context == null) {
            LogUtil.LogE("QYAR", "DetectionManager Open ctx isn ull");
            return false;
        }
        // Ensure library loaded
        if (ensureLibraryLoaded()) {
            return false;
        }

        this.context = context;

        if (this.detectionModule.getNativeObject() == 0) {
            this.detectionModule.nativeOpen(context);
        }
        LogUtil.LogI(tag, "dt_loadDetectPlugin call");
        JSONObject jObject = new JSONObject();
        String fResult = sendCommand("dt_load_detection", jObject.toString());
        LogUtil.LogI(tag, "dt_loadDetectPlugin with retvalue :" + fResult);

        // Sets up the logging singleton with the context and blanks its two static name fields.
        // closed is then cleared even if dt_load_detection failed, since that reply is only
        // logged.
        IQiyiAnalysis.getInstance().init(context);
        IQiyiAnalysis.setmBuName("");
        IQiyiAnalysis.setmContainer("");
        this.closed = false;

        // The DSP search list is the app's native library directory followed by three fixed system
        // paths, joined with semicolons.
        String sDirStr = context.getApplicationInfo().nativeLibraryDir;
        sDirStr += ";/system/lib/rfsa/adsp;/system/vendor/lib/rfsa/adsp;/dsp";
        JSONObject mdsp = new JSONObject();
        try {
            mdsp.put("path", sDirStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendCommand("dt_dsp_dir", mdsp.toString());

        return true;
    }
}
