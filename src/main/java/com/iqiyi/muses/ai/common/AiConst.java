/*
 * Gathers the string and int constants used for AI model work: the config file name, model load
 * modes, placeholder dictionary types, material kinds, ability names, per-model result type values
 * and feature ids, compute device types, local or remote API modes, feature names and output
 * behaviors. INSTANCE carries no state.
 */
package com.iqiyi.muses.ai.common;

/**
 * 模型处理公共常量文件
 **/
public final class AiConst {
    public static final AiConst INSTANCE = new AiConst();

    public static final String AI_CONFIG_FILE_NAME = "ai.json";

    public static final String LOCAL_MODEL_LOAD_MODE_BUFFER = "BUFFER";
    public static final String LOCAL_MODEL_LOAD_MODE_FILE = "FILE";
    public static final String LOCAL_MODEL_LOAD_MODE_PATH = "_PATH";

    public static final String LOCAL_MODEL_EXTRA_PARAM_PLACEHOLDER_DICT_TYPE_LUA = "lua";
    public static final String LOCAL_MODEL_EXTRA_PARAM_PLACEHOLDER_DICT_TYPE_RES_FILES = "res_files";

    public static final String MATERIAL_TYPE_IMAGE = "image";
    public static final String MATERIAL_TYPE_VIDEO = "video";
    public static final String MATERIAL_TYPE_AUDIO = "audio";

    /** ai能力：抠图 */
    public static final String ABILITY_CUT_FRAME = "cut_frame";
    /** ai能力：触屏 */
    public static final String ABILITY_TOUCH = "touch";

    /** ai能力：LiDAR */
    public static final String ABILITY_LIDAR = "lidar";

    /** ai能力：Intime */
    public static final String ABILITY_INTIME = "intime";


    /** 人物大分割模型结果类型值 */
    public static final int LOCAL_MODEL_RESULT_TYPE_SEG_BODY_BIG = 2;

    /** 人物分割模型结果类型值 */
    public static final int LOCAL_MODEL_RESULT_TYPE_SEG_BODY = 1;

    /** 换脸分割模型结果类型值 */
    public static final int LOCAL_MODEL_RESULT_TYPE_SEG_FACE_SWAP = 4;

    /** 人头模型结果类型值 */
    public static final int LOCAL_MODEL_RESULT_TYPE_HUMAN_HEAD = 8;

    /**
     * These feature ids differ from the result type values above for the same model, e.g. body
     * segmentation is result type 1 but feature 9, and face swap is result type 4 but feature 8;
     * feature 8 also equals the human head result type, so the two groups must not be mixed. The
     * result types are distinct single bits 1, 2, 4 and 8, so an OR of several, such as 1|8 = 9,
     * stays separable.
     */
    public static final int LOCAL_MODEL_SMILE_FEATURE_FACE_SWAP = 8;
    public static final int LOCAL_MODEL_SMILE_FEATURE_SEG_BODY = 9;
    public static final int LOCAL_MODEL_SMILE_FEATURE_SEG_BODY_BIG = 11;
    public static final int LOCAL_MODEL_SMILE_FEATURE_HUMAN_HEAD = 21;

    /** 2D图像 */
    public static final int LOCAL_MODEL_SMILE_FEATURE_IMAGE_2D = 18;

    /** 主体分割 */
    public static final int LOCAL_MODEL_SMILE_FEATURE_SALIENCY_SEG = 19;

    /** 主体分割小模型 */
    public static final int LOCAL_MODEL_SMILE_FEATURE_SALIENCY_SEG_SMALL = 20;

    /**
     * Device types run from 0 to 3 in order, CPU through Metal.
     */
    public static final int LOCAL_MODEL_DEVICE_TYPE_CPU = 0;
    public static final int LOCAL_MODEL_DEVICE_TYPE_OPENGL = 1;
    public static final int LOCAL_MODEL_DEVICE_TYPE_OPENCL = 2;
    public static final int LOCAL_MODEL_DEVICE_TYPE_METAL = 3;

    public static final String API_MODE_REMOTE = "remote";
    public static final String API_MODE_LOCAL = "local";

    public static final String FEATURE_PREPROCESS_FACE = "preprocessFace";
    public static final String FEATURE_CHANGE_FACE = "changeface";
    public static final String FEATURE_CHANGE_FAT = "changefat";
    public static final String FEATURE_CHANGE_VOICE = "changevoice";

    public static final int LOCAL_MODEL_BEHAVIOR_MASK = 0;//返回掩码
    public static final int LOCAL_MODEL_BEHAVIOR_RGB_CLIP = 1;//返回RGB截图
    public static final int LOCAL_MODEL_BEHAVIOR_PASS_THROUGH = 2;//透传

}
