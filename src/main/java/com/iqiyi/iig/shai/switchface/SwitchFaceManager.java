/*
 * Wraps a DetectionManager for a face detection flow. The constructor creates the manager and a
 * SensorHelper, open configures video-stream detection with the limits in a SwitchFaceConfig,
 * detect runs one frame and filters the result, and close releases both. open must run before
 * detect is useful, because detect reads maxFace and faceScoreThresh from the config that open
 * stores. After close the manager is null, so open reports HAS_CLOSE and detect returns null.
 */
package com.iqiyi.iig.shai.switchface;

import android.content.Context;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.DetectionManager;
import com.iqiyi.iig.shai.detect.DetectionMode;
import com.iqiyi.iig.shai.detect.FeatureConfig;
import com.iqiyi.iig.shai.detect.ParseDetectResult;
import com.iqiyi.iig.shai.detect.bean.DetectConfig;
import com.iqiyi.iig.shai.detect.bean.Face106Bean;
import com.iqiyi.iig.shai.detect.bean.PixFormat;
import com.iqiyi.iig.shai.detect.bean.Vector3f;
import com.iqiyi.iig.shai.scan.SensorHelper;
import com.iqiyi.iig.shai.switchface.bean.SwitchFaceConfig;
import com.iqiyi.iig.shai.util.ErrorLog;
import com.iqiyi.iig.shai.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class SwitchFaceManager {
    /**
     * Overwritten with the unfiltered parse result by every detect call that reaches detection;
     * getOriResult returns it.
     */
    public List<Face106Bean>  faceBeans;

    /***
     * 能被配置的变量，对外开放
     * */
    public SwitchFaceConfig config;

    public DetectionManager mDetectionManager;
    public Context context;
    public SensorHelper sensorHelper;


    public enum SwitchFaceStatus {
        OK,                 // 0 表示没问题
        LIB_NULL,           // 1 表示库为空
        LIB_INIT_ERROR,     // 2 表示初始化失败
        MODEL_PATH_ERROR,   // 3 表示模型路径失败
        HAS_CLOSE,          // 4 表示被关闭过了

    }

    public SwitchFaceManager(Context context) {
        this.context = context;
        sensorHelper = new SensorHelper(context);
        mDetectionManager = new DetectionManager();
    }


    /**
     * Nulling the manager is what makes later open and detect calls stop early.
     */
    public void close() {
        if(sensorHelper!= null) {
            sensorHelper.closeSensor();
        }

        if(mDetectionManager != null) mDetectionManager.Close();
        mDetectionManager = null;
    }

    /**
     * Returns the detected faces only when every check passes, and null otherwise: no faces, more
     * faces than this.config.maxFace, or any face failing its stage check. The DetectConfig
     * argument describes the frame, and the stored SwitchFaceConfig sets the limits.
     */
    public List<Face106Bean> detect(DetectConfig config) {
        if (config == null || mDetectionManager == null) return null;
        Vector3f sensorData = null;
        if (sensorHelper != null) {
            sensorData = new Vector3f();
            sensorData.x = sensorHelper.getSensorX();
            sensorData.y = sensorHelper.getSensorY();
            sensorData.z = sensorHelper.getSensorZ();
        }

        // 1 for RGBA8888 frames, 0 for any other pixel format.
        int formatType = 0;
        if (config.pixFormat == PixFormat.QYAR_PIXEL_RGBA8888) {
            formatType = 1;
        }

        // 如果 config中的detectJson为空，则自行组装detectJson
        String detectJson = "";
        if (TextUtils.isEmpty(config.detctJson)) {
            int cameraW = config.width;
            int cameraH = config.height;

            Camera.CameraInfo camera = config.cameraInfo;
            try {
                JSONObject param = new JSONObject();
                param.put("w", cameraW);
                param.put("h", cameraH);
                // Orientation and facing come from CameraUtil only when both camera info and
                // sensor readings exist; otherwise all three are sent as 0.
                if (camera != null && sensorData != null) {
                    param.put("camera_orientation", CameraUtil.getOrientation(camera));
                    param.put("orientation", CameraUtil.getCameraOrientation(camera, sensorData));
                    param.put("front", CameraUtil.getisFront(camera));
                } else {
                    param.put("orientation", 0);
                    param.put("camera_orientation", 0);
                    param.put("front", 0);
                }
                param.put("formatType", formatType);
                if (sensorData != null) {
                    param.put("sensorX", sensorData.x);
                    param.put("sensorY", sensorData.y);
                    param.put("sensorZ", sensorData.z);
                } else {
                    param.put("sensorX", 0);
                    param.put("sensorY", 10);
                    param.put("sensorZ", 0);
                }
                detectJson = param.toString();
            } catch (Exception ex) {

            }
        } else {
            detectJson = config.detctJson;
        }

        // The parsed list is stored before any checks, so getOriResult still sees it when this
        // method returns null.
        faceBeans = ParseDetectResult.getFaceBean(mDetectionManager.detectSync(config.data, detectJson));
        if (this.config == null || faceBeans == null || faceBeans.size() <= 0) return null;

        // 检测检测人脸的数量.
        if (faceBeans.size() > this.config.maxFace) {
            // Example: with maxFace 1 and two faces found, the frame is rejected as a whole rather
            // than trimmed.
            Log.e("qyar", "maxface config is " + this.config.maxFace + " but detect face = " + faceBeans.size());
            return null;
        }

        // 检测每个检测到的人脸属性是否和配置的一致
        for (int i = 0; i < faceBeans.size(); ++i) {
            Face106Bean face  = faceBeans.get(i);

            // 如果是张嘴阶段检测完了，需要检测是张嘴检测结果还是，否则是啥都可以
            boolean result = true;
            // stage comes from the per-frame DetectConfig. Stage 2 requires liveDetectionExp 1,
            // stage 3 requires 2, stages 0 and 1 require blurScore of at least faceScoreThresh,
            // and any other stage accepts every face.
            switch (config.stage) {
                case 2: {
                    if (face.liveDetectionExp == 1) {
                        result = true;
                    }
                    else {
                        result = false;
                        Log.e("qyar", "detect phase is mouth open  but detect  = " + face.liveDetectionExp);
                    }
                    break;
                }
                case 3: {
                    if (face.liveDetectionExp == 2) {
                        result = true;
                    }
                    else {
                        result = false;
                        Log.e("qyar", "detect phase is head rotate but detect  = " + face.liveDetectionExp);
                    }
                    break;
                }
                case 0:
                case 1: {
                    if (face.blurScore >= this.config.faceScoreThresh) {
                        result =  true;
                    }
                    else {
                        result = false;
                        Log.e("qyar", "detect phase is head quality thresh is " + this.config.faceScoreThresh + " but detect  = " + face.blurScore);
                    }
                    break;
                }
                default: {
                    break;
                }
            }

            // One failing face rejects the whole frame; for example, at stage 0 with
            // faceScoreThresh 0.5, faces scoring 0.7 and 0.4 give null.
            if (result == false) return null;
        }
        return faceBeans;
    }

    public List<Face106Bean> getOriResult() {
        return faceBeans;
    }

    /**
     * Steps run in order and stop at the first failure, leaving the later ones undone. config is
     * stored before the library is initialised, so a failed open still leaves it set. An init
     * failure also passes the same libJson to ErrorLog.checkLib.
     */
    public SwitchFaceStatus open(SwitchFaceConfig config) {
        if (mDetectionManager == null) {
            LogUtil.LogE("qyar", "detection has close");
            return SwitchFaceStatus.HAS_CLOSE;
        }

        this.config = config;

        // 初始化检测库
        boolean open = mDetectionManager.initLibrary(config.libJson);
        if (!open) {
            ErrorLog.checkLib(config.libJson, null);
            return SwitchFaceStatus.LIB_INIT_ERROR;
        }

        mDetectionManager.Open(this.context);

        // 设置日志等级
        mDetectionManager.setLogLevel(3);

        // 设置检测模式, 视频流模式
        mDetectionManager.setDetectionMode(DetectionMode.VIDEO);

        // 设置模型路径
        boolean result = mDetectionManager.setModelDir(config.modelPath);
        if (!result) {
            LogUtil.LogE("qyar", "model path is error %s" + config.modelPath);
            return SwitchFaceStatus.MODEL_PATH_ERROR;
        }

        // 设置需要检测的人脸功能
        HashSet<DetectionFeature> features = new HashSet<>();
        features.add(DetectionFeature.QYAR_HUMAN_FACE_BASE);

        // Only the base face feature is enabled, with an empty list as the second argument.
        mDetectionManager.setDetectionFeatures(features, new ArrayList<String>());

        // 打开人脸检测
        mDetectionManager.enable(true);

        // 设置 人脸特征
        FeatureConfig featureConfig = new FeatureConfig();
        featureConfig.faceDetectionConfig = new FeatureConfig.FaceDetectionConfig();
        featureConfig.faceDetectionConfig.maxFace = config.maxFace;
        featureConfig.faceDetectionConfig.mouthOpenThresh = config.mouthThresh;
        featureConfig.faceDetectionConfig.headRotateThresh = config.headThresh;
        featureConfig.faceDetectionConfig.detecFeature = config.detectFeatureType;
        mDetectionManager.setFeatureConfig(DetectionFeature.QYAR_HUMAN_FACE_BASE, featureConfig);

        return SwitchFaceStatus.OK;
    }
}
