/*
 * Wraps a DetectionManager in staged steps: initEngine loads the native library and checks the
 * license, applyFeatureConfig or updateFeatureConfig turns feature entries into manager settings,
 * and detect runs a bitmap or raw-data detection. The flags libraryLoaded, licenseValid and
 * featuresReady carry state between these stages, and each later stage refuses to run until the
 * earlier ones have set them. When the SmileARConfig has isAsync set, commonConfig,
 * initWithFeature and invoke queue their work on one single-thread executor. Queued tasks run in
 * submission order and report through the config's callback instead of the return value.
 */
package com.iqiyi.iig.shai.detectv2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.iig.shai.delegate.bean.DelegateBean;
import com.iqiyi.iig.shai.delegate.bean.HardWareEnum;
import com.iqiyi.iig.shai.detect.DetectionAllFeature;
import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.DetectionManager;
import com.iqiyi.iig.shai.detect.DetectionMode;
import com.iqiyi.iig.shai.detect.FeatureConfig;
import com.iqiyi.iig.shai.detect.ParseDetectResult;
import com.iqiyi.iig.shai.detect.bean.HumanDetectResult;
import com.iqiyi.iig.shai.detectv2.bean.DetectFeatureConfig;
import com.iqiyi.iig.shai.detectv2.bean.DetectPara;
import com.iqiyi.iig.shai.detectv2.bean.SmileARConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class SmileARInfer {

    /**
     * Set by commonConfig or initEngine; initWithFeature and invoke read isAsync and callBack from
     * it, so one of those must run first.
     */
    public SmileARConfig config;
    public Context context;
    public DetectionManager detectionManager;
    /**
     * Becomes true only when applyFeatureConfig or updateFeatureConfig reaches its end; detect
     * returns null until then.
     */
    public boolean featuresReady = false;
    public boolean libraryLoaded = false;
    public boolean licenseValid = false;

    /**
     * One worker thread, so queued init, feature and detect tasks never overlap and run in the
     * order they were submitted.
     */
    public final ExecutorService executor;

    public SmileARInfer(Context context) {
        executor = Executors.newSingleThreadExecutor();
        detectionManager = new DetectionManager();
        this.context = context;
    }


    // Returns 0 on success, 1 if the library fails to load, 2 if no license path is set,
    // 4 if the license is rejected and 5 for a missing config.
    public final int initEngine(SmileARConfig cns) {
        if (cns == null) {
            return 5;
        }

        config = cns;

        // The library must load first; if it fails, neither the license path check nor Open
        // happens.
        libraryLoaded = detectionManager.initLibrary(cns.libJson);
        if (!libraryLoaded) {
            Log.e("qyar", "lib init error");
            libraryLoaded = false;
            return 1;
        }

        // A null or empty license path stops here, before the manager is opened.
        if (TextUtils.isEmpty(cns.licensePath)) {
            licenseValid = false;
            Log.e("qyar", "license not found");
            return 2;
        }

        // Open runs only after the library has loaded and a license path exists, and the license
        // is checked after it.
        detectionManager.Open(context);
        detectionManager.setLogLevel(3);

        if (!detectionManager.checkLicence(cns.licensePath)) {
            licenseValid = false;
            Log.e("qyar", "license valid error");
            return 4;
        }

        // Both flags being true is the precondition that applyFeatureConfig and
        // updateFeatureConfig test before they do anything, returning 6 otherwise.
        licenseValid = true;
        libraryLoaded = true;
        return 0;
    }

    public int commonConfig(final SmileARConfig cns) {
        if (cns == null)
            return 5;

        config = cns;

        // In async mode the method returns 0 at once, whatever the engine later reports; the real
        // code arrives through onConfigResult on the executor thread.
        if (cns.isAsync) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    int result = initEngine(cns);
                    // Reads the field rather than cns; initEngine has just stored cns there, so
                    // they match unless another call replaced config in the meantime.
                    if (SmileARInfer.this.config.callBack != null) {
                        SmileARInfer.this.config.callBack.onConfigResult(result);
                    }
                }
            });
            return 0;
        }

        int result = initEngine(cns);

        return result;
    }

    /**
     * Closes the manager if there is one and returns 0 in every case; the readiness flags keep
     * their values.
     */
    public int destory() {
        if (detectionManager != null) {
            detectionManager.Close();
        }
        return 0;
    }

    // Returns 5 for an empty or malformed feature config and 6 if the engine is not initialised.
    public final int applyFeatureConfig(final DetectFeatureConfig config) {
        // Inside this method config is the DetectFeatureConfig parameter, which hides the
        // SmileARConfig field of the same name.
        if (config == null || config.mFeature == null || config.mFeature.size() == 0) {
            return 5;
        }

        if (!(licenseValid && libraryLoaded)) {
            return 6;
        }

        // Both collections grow across the loop, and each feature branch passes the whole
        // accumulated set and tag list to setDetectionFeatures; for a face swap entry followed by
        // a saliency entry, the second call gets {QYAR_HUMAN_FACE_BASE, QYAR_HUMAN_SALIENCY_SEG}
        // with tags ["face_switch"].
        HashSet<DetectionFeature> detectionFeatures = new HashSet<>();
        ArrayList<String> tags = new ArrayList<>();

        // Hardware delegates have to be registered before any feature is configured.
        for (int i = 0; i < config.mFeature.size(); i++) {
            DetectFeatureConfig.Feature feature = config.mFeature.get(i);
            if (feature.mFeature == DetectionAllFeature.QYAR_ALL_SALIENCY_SEG.getId()) {
                try {
                    // A null or malformed mPara makes parsing throw, and the catch returns 5
                    // before any feature is configured, though delegates registered for earlier
                    // entries stay registered.
                    JSONObject jsonPara = new JSONObject(feature.mPara);
                    boolean useGpu = jsonPara.optBoolean("useGpu", false);
                    if (useGpu) {
                        DelegateBean mDelegate = new DelegateBean();
                        mDelegate.mFeature = DetectionFeature.QYAR_HUMAN_SALIENCY_SEG;
                        mDelegate.mHardWare = HardWareEnum.GPU;
                        mDelegate.mModelPath = "";
                        detectionManager.addHardWareInfo(mDelegate);
                    }
                } catch (Exception e) {
                    return 5;
                }
            }
        }

        // Each entry is tested against every branch by id, so an id that matches none is skipped
        // without error.
        for (int i = 0; i < config.mFeature.size(); i++) {
            DetectFeatureConfig.Feature feature = config.mFeature.get(i);
            if (feature.mFeature == DetectionAllFeature.QYAR_HUMAN_ALL_SEG_BODY.getId()) {
                // Body segmentation loads its model from the entry's buffer and only sets the
                // isSync flag; it leaves the feature set and tags unchanged.
                detectionManager.addSubModelBuffer(context, feature.mModelBuffer, DetectionFeature.QYAR_HUMAN_SEG_BODY);

                FeatureConfig featureConfig = new FeatureConfig();
                FeatureConfig.BodySegConfig bodySegConfig = new FeatureConfig.BodySegConfig();
                bodySegConfig.isSync = feature.isSync;
                featureConfig.bodySegConfig = bodySegConfig;
                detectionManager.setFeatureConfig(DetectionFeature.QYAR_HUMAN_SEG_BODY, featureConfig);
            }

            if (feature.mFeature == DetectionAllFeature.QYAR_HUMAN_ALL_FACE_SWAP.getId()) {
                detectionManager.setModelDir(feature.mModelPath);
                tags.add("face_switch");
                detectionFeatures.add(DetectionFeature.QYAR_HUMAN_FACE_BASE);

                detectionManager.setDetectionFeatures(detectionFeatures, tags);
                // Each branch that changes the feature set also switches the manager to IMAGE
                // mode.
                detectionManager.setDetectionMode(DetectionMode.IMAGE);

                FeatureConfig featureConfig = new FeatureConfig();
                featureConfig.faceDetectionConfig = new FeatureConfig.FaceDetectionConfig();
                try {
                    JSONObject jsonPara = new JSONObject(feature.mPara);
                    featureConfig.faceDetectionConfig.detecFeature = FeatureConfig.FaceDetectionConfig.FACE_SWAP;
                    featureConfig.faceDetectionConfig.width = jsonPara.optInt("w", 0);
                    featureConfig.faceDetectionConfig.height = jsonPara.optInt("h", 0);
                    featureConfig.faceDetectionConfig.format = jsonPara.optInt("format", 0);
                    featureConfig.faceDetectionConfig.targePath = jsonPara.optString("path", "");
                } catch (Exception e) {
                    // Returning here leaves entries handled earlier in the loop already applied,
                    // while enable is never called and featuresReady keeps its previous value.
                    return 5;
                }

                detectionManager.setFeatureConfig(DetectionFeature.QYAR_HUMAN_FACE_BASE, featureConfig);

            }

            if (feature.mFeature == DetectionAllFeature.QYAR_ALL_SALIENCY_SEG.getId()) {
                detectionManager.setModelDir(feature.mModelPath);
                detectionFeatures.add(DetectionFeature.QYAR_HUMAN_SALIENCY_SEG);
                detectionManager.setDetectionFeatures(detectionFeatures, tags);
                detectionManager.setDetectionMode(DetectionMode.IMAGE);

                FeatureConfig featureConfig = new FeatureConfig();
                featureConfig.saliencyConfig = new FeatureConfig.SaliencyConfig();

                try {
                    JSONObject jsonPara = new JSONObject(feature.mPara);
                    featureConfig.saliencyConfig.rectLeft = jsonPara.optInt("rectLeft", 0);
                    featureConfig.saliencyConfig.rectTop = jsonPara.optInt("rectTop", 0);
                    featureConfig.saliencyConfig.rectRight = jsonPara.optInt("rectRight", 0);
                    featureConfig.saliencyConfig.rectBottom = jsonPara.optInt("rectBottom", 0);

                    // Without the key, expandRate keeps the default from
                    // FeatureConfig.SaliencyConfig; a value that is not a number yields 0.
                    if (jsonPara.has("expandRate"))
                        featureConfig.saliencyConfig.expandRate = jsonPara.optInt("expandRate");

                   // Reads the same useGpu key as the first pass, which decided whether a GPU
                   // delegate was registered.
                   featureConfig.saliencyConfig.useGpu = jsonPara.optBoolean("useGpu", false);
                } catch (Exception e) {
                    return 5;
                }

                detectionManager.setFeatureConfig(DetectionFeature.QYAR_HUMAN_SALIENCY_SEG, featureConfig);
            }

            // The small saliency and head variants only set the model directory, features and
            // mode, with no per-feature parameters.
            if (feature.mFeature == DetectionAllFeature.QYAR_ALL_SALIENCY_SEG_SMALL.getId()) {
                detectionManager.setModelDir(feature.mModelPath);
                detectionFeatures.add(DetectionFeature.QYAR_HUMAN_SALIENCY_SEG_SMALL);
                detectionManager.setDetectionFeatures(detectionFeatures, tags);
                detectionManager.setDetectionMode(DetectionMode.IMAGE);
            }

            if (feature.mFeature == DetectionAllFeature.QYAR_ALL_HUMAN_HEAD_SEG.getId()) {
                detectionManager.setModelDir(feature.mModelPath);
                detectionFeatures.add(DetectionFeature.QYAR_HUMAN_HEAD);
                detectionFeatures.add(DetectionFeature.QYAR_HUMAN_FACE_BASE);
                detectionManager.setDetectionFeatures(detectionFeatures, tags);
                detectionManager.setDetectionMode(DetectionMode.IMAGE);
            }

            // The big body model is loaded from its buffer only and is not added to
            // detectionFeatures.
            if (feature.mFeature == DetectionAllFeature.QYAR_HUMAN_ALL_SEG_BODY_BIG.getId()) {
                detectionManager.addSubModelBuffer(context, feature.mModelBuffer, DetectionFeature.QYAR_HUMAN_BODY_SEG_BIG);
            }

        }

        // Reached only when every entry parsed, so featuresReady marks a fully applied list.
        detectionManager.enable(true, false);
        featuresReady = true;

        return 0;
    }

    /**
     * Re-applies parameters without rebuilding the feature set, model directory or mode. Only body
     * segmentation, face swap and the big body model are handled, and other ids, saliency
     * included, are ignored. It returns 5 and 6 under the same conditions as applyFeatureConfig.
     */
    public int updateFeatureConfig(final DetectFeatureConfig config) {
        if (config == null || config.mFeature == null || config.mFeature.size() == 0) {
            return 5;
        }

        if (!(licenseValid && libraryLoaded)) {
            return 6;
        }

        for (int i = 0; i < config.mFeature.size(); i++) {
            DetectFeatureConfig.Feature feature = config.mFeature.get(i);
            if (feature.mFeature == DetectionAllFeature.QYAR_HUMAN_ALL_SEG_BODY.getId()) {
                FeatureConfig featureConfig = new FeatureConfig();
                FeatureConfig.BodySegConfig bodySegConfig = new FeatureConfig.BodySegConfig();
                bodySegConfig.isSync = feature.isSync;
                featureConfig.bodySegConfig = bodySegConfig;
                detectionManager.setFeatureConfig(DetectionFeature.QYAR_HUMAN_SEG_BODY, featureConfig);
            }

            if (feature.mFeature == DetectionAllFeature.QYAR_HUMAN_ALL_FACE_SWAP.getId()) {
                FeatureConfig featureConfig = new FeatureConfig();
                featureConfig.faceDetectionConfig = new FeatureConfig.FaceDetectionConfig();
                try {
                    JSONObject jsonPara = new JSONObject(feature.mPara);
                    featureConfig.faceDetectionConfig.detecFeature = FeatureConfig.FaceDetectionConfig.FACE_SWAP;
                    featureConfig.faceDetectionConfig.width = jsonPara.optInt("w", 0);
                    featureConfig.faceDetectionConfig.height = jsonPara.optInt("h", 0);
                    featureConfig.faceDetectionConfig.format = jsonPara.optInt("format", 0);
                    featureConfig.faceDetectionConfig.targePath = jsonPara.optString("path", "");
                } catch (Exception e) {
                    // As in applyFeatureConfig, an unparsable mPara returns 5 with earlier entries
                    // already applied.
                    return 5;
                }

                detectionManager.setFeatureConfig(DetectionFeature.QYAR_HUMAN_FACE_BASE, featureConfig);
            }

            if (feature.mFeature == DetectionAllFeature.QYAR_HUMAN_ALL_SEG_BODY_BIG.getId()) {
                detectionManager.addSubModelBuffer(context, feature.mModelBuffer, DetectionFeature.QYAR_HUMAN_BODY_SEG_BIG);
            }
        }
        detectionManager.enable(true, false);
        featuresReady = true;

        return 0;
    }

    /**
     * Returns null when there is no manager or no feature list has been applied; otherwise
     * para.isBitmap selects the detection path.
     */
    public final HumanDetectResult detect(DetectPara para) {

        if (detectionManager == null) {
            return null;
        }

        if (!featuresReady) {
            return null;
        }

        HumanDetectResult result = null;

        if (para.isBitmap) {
            // Bitmap input goes straight to detectImage, which returns a HumanDetectResult.
            result = detectionManager.detectImage(para.bitmap, 1, false, false);
        } else {
            // Raw data goes with its JSON description to detectSync, whose string output is then
            // parsed into a HumanDetectResult.
            String detectResult = detectionManager.detectSync(para.data, para.detctJson);
            result = ParseDetectResult.getHuamDetectResult(detectResult);
        }


        return result;

    }

    /**
     * Performs no work and returns 0 in every case.
     */
    public int start() {
        return 0;
    }

    /**
     * Reads the SmileARConfig field, so commonConfig or initEngine must have stored one first; in
     * async mode it returns 0 at once and delivers applyFeatureConfig's code through
     * onInitFeatureResult.
     */
    public int initWithFeature(final DetectFeatureConfig featureConfig) {
        if (config.isAsync) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // If an async commonConfig was queued earlier, it finishes first on the same
                    // thread, so its flags are set by the time this runs.
                    int result = applyFeatureConfig(featureConfig);
                    if (config.callBack != null) {
                        config.callBack.onInitFeatureResult(result);
                    }
                }
            });
            return 0;
        } else {
            return applyFeatureConfig(featureConfig);
        }
    }


    /**
     * Async mode returns null immediately and hands the result, which may itself be null, to
     * onDetectReult; sync mode returns detect's result directly.
     */
    public HumanDetectResult invoke(final DetectPara para) {
        if (config.isAsync) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    HumanDetectResult result = detect(para);
                    if (config.callBack != null) {
                        config.callBack.onDetectReult(result);
                    }
                }
            });
            return null;
        } else {
            return detect(para);
        }
    }

}
