/*
 * Wraps a SmileARInfer engine so that AI models can be loaded and run on the device.
 * loadDetectionModel validates a LocalConfig and builds one engine feature config for it: the
 * model goes in as a memory-mapped buffer or as a path, and the extra-param JSON has its
 * placeholders resolved and custom params merged over it. A new feature reinitialises the engine
 * with every loaded feature, while a known feature is updated in place. infer wraps a Bitmap or
 * byte array into a DetectPara, runs the engine and passes the HumanDetectResult to
 * LocalModelPostExecutor. The two loaded sets and hasInit are shared state that release resets.
 */
package com.iqiyi.muses.ai.common;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

import com.iqiyi.iig.shai.detect.DetectionAllFeature;
import com.iqiyi.iig.shai.detect.bean.HumanDetectResult;
import com.iqiyi.iig.shai.detect.bean.PixFormat;
import com.iqiyi.iig.shai.detectv2.SmileARInfer;
import com.iqiyi.iig.shai.detectv2.bean.DetectFeatureConfig;
import com.iqiyi.iig.shai.detectv2.bean.DetectPara;
import com.iqiyi.iig.shai.detectv2.bean.SmileARConfig;
import com.iqiyi.muses.ai.common.model.LocalConfig;
import com.iqiyi.muses.ai.common.model.LocalInit;
import com.iqiyi.muses.ai.common.model.PlaceholderDict;
import com.iqiyi.muses.ai.common.model.ResFile;
import com.iqiyi.muses.ai.postexecute.LocalModelPostExecutor;
import com.iqiyi.muses.ai.postexecute.bean.BaseInferenceResult;
import com.iqiyi.muses.base.MusesContext;
import com.iqiyi.muses.data.local.MusesStorageKt;
import com.iqiyi.muses.utils.DigestAlgorithmKt;
import com.iqiyi.muses.utils.MusesLoggerKt;
import com.iqiyi.muses.utils.ext.FileExtensionsKt;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * 本地检测执行器
 */
public final class MusesAiLocalDetector {

    public static final String TAG = "MusesAiLocalDetector";

    public static final Companion Companion = new Companion();

    /**
     * lib模型配置 Json，智能美颜默认使用基线so
     */
    public static final String LIB_JSON;

    /**
     * 是否初始化过
     */
    public boolean hasInit;

    /**
     * 云控的占位符字典，更新云端参数为真实路径，用于云控配置
     */
    public final List<PlaceholderDict> placeholderDict;

    /**
     * 资源下载目录
     */
    public final String resDir;

    /**
     * 本地算法执行器
     */
    public final SmileARInfer smileArInfer;

    /**
     * 本地算法结果转统一Model
     */
    public final LocalModelPostExecutor postExecutor;

    /**
     * 已加载的端上 Feature 列表
     */
    public final Set<Integer> loadedSmileFeatures;

    /**
     * 已加载的智能美颜 Feature 配置，手动维护
     */
    public final Set<DetectFeatureConfig.Feature> loadedConfigFeatures;

    /**
     * The constructor
     *
     * @param placeholderDict 云控的占位符字典
     * @param resDir 资源下载目录
     */
    public MusesAiLocalDetector(List<PlaceholderDict> placeholderDict,
                                String resDir) {
        this.placeholderDict = placeholderDict;
        this.resDir = resDir;
        // The engine and LIB_JSON both read the app context from MusesContext, so that context
        // must be set before this class is loaded or constructed.
        smileArInfer = new SmileARInfer(MusesContext.INSTANCE.getAppContext());
        postExecutor = new LocalModelPostExecutor();
        // LinkedHashSet keeps insertion order, so features reach the engine in the order they were
        // loaded.
        loadedSmileFeatures = new LinkedHashSet<>();
        loadedConfigFeatures = new LinkedHashSet<>();
    }

    /**
     * 执行本地检测
     *
     * @param useBitmap 是否使用 Bitmap 输入
     * @param bitmap    输入Bitmap
     * @param data      输入数据
     * @return 检测结果
     */
    public final BaseInferenceResult infer(int debug,
                                           int detectPipedFuncId,
                                           boolean useBitmap,
                                           Bitmap bitmap,
                                           byte[] data) throws IllegalAccessException, InstantiationException {
        // The input goes only into the DetectPara; debug and detectPipedFuncId are used only by
        // post-processing.
        DetectPara detectPara = buildDetectParam(useBitmap, bitmap, data);
        MusesLoggerKt.debug(TAG, "infer, start");
        HumanDetectResult result = smileArInfer.invoke(detectPara);
        MusesLoggerKt.debug(TAG, "infer, end");
        return postExecutor.postExecute(result, debug, detectPipedFuncId);
    }

    /**
     * 加载端上模型
     *
     * @param init             可空，初始化参数，可用于更新 lib 模型配置
     * @param localConfig      声明当前 AiModel 的检测配置
     * @param resFiles         资源文件集合
     * @param customExtraParam 扩展参数
     */
    public final boolean loadDetectionModel(
            LocalInit init,
            LocalConfig localConfig,
            List<ResFile> resFiles,
            Map<String, String> customExtraParam
    ) {
        // 先检查参数有效性
        if (localConfig.getDeviceType() == null
                || localConfig.getLoadMode() == null
                || localConfig.getModelMd5() == null
                || localConfig.getSmileFeature() == null
                || localConfig.getModelName() == null) {
            // Any missing required field rejects the load before any state or engine call changes.
            return false;
        }
        // A feature id of zero or below counts as success with nothing loaded, so a config with
        // smileFeature 0 returns true and leaves the engine untouched.
        if (localConfig.getSmileFeature() <= 0) {
            return true;
        }
        // loadedSmileFeatures is keyed by the configured id, while loadedConfigFeatures is keyed
        // by the engine feature id that getDetectionFeatureId maps it to.
        if (!loadedSmileFeatures.contains(localConfig.getSmileFeature())) {
            DetectFeatureConfig.Feature feature = buildDetectFeatureConfig(localConfig, resFiles, customExtraParam);
            // Building fails when the model file is missing, unreadable or cannot be mapped, and
            // both sets stay unchanged in that case.
            if (feature == null) {
                return false;
            }
            // A new feature is added by destroying an engine that is already running and
            // reinitialising it with the whole set, not by an update call.
            if (hasInit) {
                smileArInfer.destory();
            }
            // The lib JSON and licence path are applied again before every init, so a later
            // LocalInit can change the lib config.
            smileArInfer.commonConfig(buildSmileArConfig(init));
            // feature 不存在，添加一个配置
            loadedSmileFeatures.add(localConfig.getSmileFeature());
            loadedConfigFeatures.add(feature);
            // The config holds every feature loaded so far, not just the new one.
            DetectFeatureConfig detectFeatureConfig = new DetectFeatureConfig();
            detectFeatureConfig.mFeature.addAll(loadedConfigFeatures);
            MusesLoggerKt.debug(TAG, "loadDetectionModel, initWithFeature");
            smileArInfer.initWithFeature(detectFeatureConfig);
            // Setting this after initWithFeature makes the next new feature destroy the engine
            // first.
            hasInit = true;
            MusesLoggerKt.debug(TAG, "loadDetectionModel, start");
            smileArInfer.start();
            MusesLoggerKt.debug(TAG, "loadDetectionModel, end");
        } else {
            // 如果 feature 已存在，那么进行 feature 更新
            DetectFeatureConfig.Feature feature = buildDetectFeatureConfig(localConfig, resFiles, customExtraParam);
            if (feature == null) {
                return false;
            }
            // 优先移除 Feature
            CollectionsKt.removeAll(loadedConfigFeatures, (each) -> each.mFeature == feature.mFeature);
            loadedConfigFeatures.add(feature);
            DetectFeatureConfig detectFeatureConfig = new DetectFeatureConfig();
            detectFeatureConfig.mFeature.addAll(loadedConfigFeatures);
            MusesLoggerKt.debug(TAG, "loadDetectionModel, updateFeatureConfig");
            // The existing engine is updated with the full set without destroy, init or start.
            smileArInfer.updateFeatureConfig(detectFeatureConfig);
            MusesLoggerKt.debug(TAG, "loadDetectionModel, updateFeatureConfig end");
        }
        return true;
    }

    /**
     * 释放资源
     */
    public final void release() {
        // Clearing both sets sends the next load down the init path, and resetting hasInit stops
        // that path from destroying the engine again.
        loadedSmileFeatures.clear();
        loadedConfigFeatures.clear();
        smileArInfer.destory();
        hasInit = false;
    }

    /**
     * 创建 DetectPara 非常用类
     */
    private final DetectPara buildDetectParam(boolean useBitmap, Bitmap bitmap, byte[] data) {
        DetectPara para = new DetectPara();
        para.isBitmap = useBitmap;
        // Raw byte data is also described to the engine as RGBA8888.
        para.pixFormat = PixFormat.QYAR_PIXEL_RGBA8888;
        // Only one of bitmap or data is set, as chosen by useBitmap.
        if (useBitmap) {
            para.bitmap = bitmap;
        } else {
            para.data = data;
        }
        return para;
    }

    /**
     * 构建智能美颜 Config 集合
     */
    private final SmileARConfig buildSmileArConfig(
            LocalInit init
    ) {
        SmileARConfig smileARConfig = new SmileARConfig();
        String libJson;
        // A null or blank libJson falls back to LIB_JSON, so a value of "  " gives LIB_JSON.
        if (init != null && init.getLibJson() != null) {
            libJson = StringsKt.isBlank(init.getLibJson()) ? null : init.getLibJson();
            if (libJson == null) {
                libJson = LIB_JSON;
            }
        } else {
            libJson = LIB_JSON;
        }
        smileARConfig.libJson = libJson;

        //设置license相关配置
        String licensePath = FileExtensionsKt.child(
                MusesStorageKt.getBaselineArModelFilesDir(MusesContext.INSTANCE.getAppContext()),
                "licence.file").getAbsolutePath();

        // 输出 license 信息，失败时忽略
        try {
            ApplicationInfo applicationInfo = MusesContext.INSTANCE.getAppContext().getApplicationInfo();
            MusesLoggerKt.debug("MusesAi", "licencePath: " + licensePath + ", md5: "
                    + DigestAlgorithmKt.md5(new File(licensePath)) + ", packageName:"
                    + " " + (applicationInfo != null ? applicationInfo.packageName : null));
        } catch (Throwable ignored) {
        }

        smileARConfig.licensePath = licensePath;
        return smileARConfig;
    }

    /**
     * 构建智能美颜 Config 传参非常用类
     */
    private final DetectFeatureConfig.Feature buildDetectFeatureConfig(
            LocalConfig config,
            List<ResFile> extraParam,
            Map<String, String> customExtraParam
    ) {
        // These checks repeat the caller's checks. smileFeature is unboxed below without a null
        // check, so it relies on loadDetectionModel having rejected null.
        if (config.getModelName() == null) {
            return null;
        }
        if (config.getDeviceType() == null) {
            return null;
        }
        if (config.getLoadMode() == null) {
            return null;
        }
        // The model must be a readable regular file under the baseline AR model directory in every
        // load mode, including the default branch that passes only the directory.
        File modelFile = FileExtensionsKt.child(MusesStorageKt.getBaselineArModelFilesDir(MusesContext.INSTANCE.getAppContext()), config.getModelName());
        if (!modelFile.exists()
                || !modelFile.isFile()
                || !modelFile.canRead()) {
            return null;
        }
        DetectFeatureConfig.Feature detectFeatureConfig = new DetectFeatureConfig.Feature();
        detectFeatureConfig.deviceType = getDeviceType(config.getDeviceType());
        detectFeatureConfig.isSync = true;
        detectFeatureConfig.mLoadMode = getLoadMode(config.getLoadMode());
        detectFeatureConfig.mPara = getExtraParam(config.getSmileFeature(), extraParam, config.getExtraParam(), customExtraParam);
        // BUFFER maps the file into memory and FILE passes the file path. Any other value, such as
        // "_PATH", passes the model directory, which getLoadMode pairs with FILE mode.
        switch (config.getLoadMode()) {
            case "BUFFER":
                ByteBuffer modelByteBuffer = loadModelFile(modelFile.getAbsolutePath());
                if (modelByteBuffer == null) {
                    return null;
                }
                detectFeatureConfig.mModelBuffer = modelByteBuffer;
                break;
            case "FILE":
                detectFeatureConfig.mModelPath = modelFile.getAbsolutePath();
                break;
            default:
                detectFeatureConfig.mModelPath = MusesStorageKt.getBaselineArModelFilesDir(MusesContext.INSTANCE.getAppContext()).getAbsolutePath();
                break;
        }
        detectFeatureConfig.mFeature = getDetectionFeatureId(config.getSmileFeature());
        return detectFeatureConfig;
    }

    /**
     * 获取智能美颜的 Detect Feature 参数
     *
     * @param smileFeature          智能美颜的 Feature 参数
     * @param res                   资源文件集合
     * @param cloudExtraParam       云控的扩展参数
     * @param customExtraParamMap   自定义扩展参数
     *
     * @return 扩展参数 Json
     */
    private final String getExtraParam(int smileFeature,
                                       List<ResFile> res,
                                       String cloudExtraParam,
                                       Map<String, String> customExtraParamMap) {
        // Placeholders are resolved first, and custom params are then merged over the result. With
        // no cloud param and no custom entry, both steps give null and the result is "{}".
        String cloudParam = buildCloudParam(cloudExtraParam, res);
        String finalParam = mergeExtraParam(smileFeature, cloudParam, customExtraParamMap);
        if (finalParam == null){
            finalParam = "{}";
        }
        MusesLoggerKt.debug(TAG, "getExtraParam, "+ smileFeature + ": " + finalParam);
        return finalParam;
    }

    /**
     * 云端 ExtraParam 与 LuaParam 可能需要进行合并
     *
     * @param smileFeature        智能美颜 feature id
     * @param cloudParam          云控扩展参数
     * @param customExtraParamMap 自定义扩展参数
     *
     * @return 合并后的扩展参数，合并失败时为 null
     */
    private final String mergeExtraParam(int smileFeature, String cloudParam, Map<String, String> customExtraParamMap) {
        // Custom params are keyed by the decimal feature id, so feature 9 is looked up under "9".
        String smileFeatureStr = String.valueOf(smileFeature);
        boolean isCustomExtraNotExists = false;
        // 自定义参数不存在
        if (customExtraParamMap == null
                || customExtraParamMap.isEmpty()
                || !customExtraParamMap.containsKey(smileFeatureStr)) {
            isCustomExtraNotExists = true;
        } else {
            // 自定义参数为空
            String value = customExtraParamMap.get(smileFeatureStr);
            if (value == null
                    || StringsKt.isBlank(value)) {
                isCustomExtraNotExists = true;
            }
        }
        // With no usable custom entry, the cloud param is returned unchanged, and it may be null.
        if (isCustomExtraNotExists) {
            return cloudParam;
        }
        try {
            String luaParam = customExtraParamMap.get(smileFeatureStr);
            // Custom keys overwrite cloud keys at the top level only, so cloud {"a":1,"b":2} and
            // custom {"b":3} give {"a":1,"b":3}.
            if (cloudParam != null && !StringsKt.isBlank(cloudParam)) {
                JSONObject resultJson = new JSONObject(cloudParam);
                JSONObject luaParamJson = new JSONObject(luaParam);
                Iterator<String> keys = luaParamJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    resultJson.put(key, luaParamJson.get(key));
                }
                return resultJson.toString();
            }
            // When the cloud param is blank, the custom string is returned without being parsed.
            return luaParam;
        } catch (Throwable e) {
            // A parse failure returns null, which getExtraParam turns into "{}" and which drops
            // the cloud params too.
            return null;
        }
    }

    /**
     * 将云控扩展参数的 placeholder 转为实际本地路径
     *
     * @param oriParamJson 原始云控扩展参数
     * @param res          资源文件集合
     *
     * @return 转化后的云控扩展参数
     */
    private final String buildCloudParam(String oriParamJson, List<ResFile> res) {
        // Null or empty input returns null, and getExtraParam later turns that into "{}".
        if (oriParamJson == null
                || oriParamJson.isEmpty()) {
            return null;
        }
        // Without a '$' or a dictionary there is nothing to resolve, so the input comes back as
        // is.
        if (oriParamJson.indexOf('$') < 0
                || placeholderDict == null
                || placeholderDict.isEmpty()) {
            return oriParamJson;
        }
        String result = oriParamJson;
        try {
            // Only top-level values that start with '$' are looked at. The replacement runs on the
            // whole JSON text, so every occurrence of that placeholder string is replaced,
            // including occurrences inside other values.
            JSONObject oriParamObject = new JSONObject(oriParamJson);
            Iterator<String> keys = oriParamObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = oriParamObject.optString(key);
                PlaceholderDict target;
                if (value.startsWith("$")) {
                    // A dictionary entry matches only when its name equals the whole value, for
                    // example a value "$x" matches only an entry named "$x".
                    if ((target = this.placeholderDict.stream().filter(it -> Objects.equals(it.getName(), value)).findFirst().orElse(null)) == null) {
                        continue;
                    }
                    String type = target.getType();
                    if (type == null) {
                        continue;
                    }
                    switch (type) {
                        case "lua":
                            if (!res.isEmpty()) {
                                // The "lua" type always resolves to the first resource file under
                                // resDir, and a null name resolves to resDir itself.
                                String resPath = new File(resDir, res.get(0).getName() != null ? res.get(0).getName() : "").getAbsolutePath();
                                result = result.replace(value, resPath);
                            }
                            break;
                        case "res_files":
                            List<ResFile> resources;
                            if ((resources = !res.isEmpty() ? res : null) != null) {
                                ResFile resFile;
                                // The "res_files" type picks the resource whose id equals the
                                // dictionary entry's value; with no match, the loop moves on to
                                // the next key.
                                if ((resFile = resources.stream().filter(it -> Objects.equals(it.getId(), target.getValue())).findFirst().orElse(null)) == null) {
                                    continue;
                                }
                                String resPath = new File(resDir, resFile.getName() != null ? resFile.getName() : "").getAbsolutePath();
                                result = result.replace(value, resPath);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (JSONException e) {
            // Json 解析异常不做包装，直接抛出
            throw sneakyThrow(e);
        }
        return result;
    }

    /**
     * 转换模型加载方式
     *
     * @param loadMode 云控上行的模型加载方式
     *
     * @return SmileAR 支持的模型加载方式 DetectFeatureConfig.LoadMode
     */
    private final DetectFeatureConfig.LoadMode getLoadMode(String loadMode) {
        // Only "FILE" and "_PATH" give file mode; any other string, including null, gives BUFFER.
        if ("FILE".equals(loadMode) || "_PATH".equals(loadMode)) {
            return DetectFeatureConfig.LoadMode.FILE;
        } else {
            return DetectFeatureConfig.LoadMode.BUFFER;
        }
    }

    /**
     * 转换设备
     *
     * @param deviceType 云控上行的设备类型
     *
     * @return SmileAR 支持的设备类型，未知类型为 0
     */
    private final int getDeviceType(int deviceType) {
        // Ids 0 to 3 pass through unchanged and any other id becomes 0, so 7 gives 0.
        switch (deviceType) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
        }
        return 0;
    }

    /**
     * 根据模型声明 feature 领域参数匹配智能美颜 feature
     *
     * @param feature 模型声明的 feature
     *
     * @return SmileAR 支持的 feature id
     */
    private final int getDetectionFeatureId(int feature) {
        DetectionAllFeature detectionFeature;

        // Only ids 8, 9, 11, 19, 20 and 21 map to a real feature, and any other id, such as 1,
        // maps to QYAR_HUMAN_SUB_NONE. The position of default in the switch has no effect.
        switch (feature) {
            case 8:
                detectionFeature = DetectionAllFeature.QYAR_HUMAN_ALL_FACE_SWAP;
                break;
            case 9:
                detectionFeature = DetectionAllFeature.QYAR_HUMAN_ALL_SEG_BODY;
                break;
            case 11:
                detectionFeature = DetectionAllFeature.QYAR_HUMAN_ALL_SEG_BODY_BIG;
                break;
            default:
                detectionFeature = DetectionAllFeature.QYAR_HUMAN_SUB_NONE;
                break;
            case 19:
                detectionFeature = DetectionAllFeature.QYAR_ALL_SALIENCY_SEG;
                break;
            case 20:
                detectionFeature = DetectionAllFeature.QYAR_ALL_SALIENCY_SEG_SMALL;
                break;
            case 21:
                detectionFeature = DetectionAllFeature.QYAR_ALL_HUMAN_HEAD_SEG;
                break;
        }

        return detectionFeature.getId();
    }

    /**
     * Maps the whole file read-only into memory. The mapping stays valid after the channel closes,
     * and any failure returns null.
     */
    private final ByteBuffer loadModelFile(String modelPath) {
        File file = new File(modelPath);
        if (!file.exists() || !file.canRead()) {
            return null;
        }
        try {
            try (FileInputStream fileInputStream = new FileInputStream(file);
                 FileChannel channel = fileInputStream.getChannel()) {
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            }
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The cast to T is erased, so a checked exception is rethrown without being declared. The
     * RuntimeException return type lets callers write "throw sneakyThrow(e)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // trimMargin strips the indentation up to '|', which leaves a newline inside the JSON as
        // plain whitespace. The result names one library, qyar_human_analysis, with the absolute
        // path of libqyar_human_analysis.so, and is computed once when the class loads.
        LIB_JSON = StringsKt.trimMargin(new StringBuilder("{\"files\":[{\"name\":\"qyar_human_analysis\",\"path\":\n            |\"")
                .append(FileExtensionsKt.child(MusesStorageKt.getBaselineBasicSoFilesDir(MusesContext.INSTANCE.getAppContext()), "libqyar_human_analysis.so").getAbsolutePath())
                .append("\"}]}").toString(), "|");
    }

    public static final class Companion {
    }
}
