/*
 * Runs ID-card style OCR detection on camera frames through a native detection library and turns
 * its JSON output into an OcrResponse with a cropped bitmap. The constructor loads the native
 * library and checks its version, and that result gates setOcrConfig, which enables the OCR
 * feature only when the model directory holds the required files. detection() hands each frame to
 * a background task that builds a JSON parameter string, calls detectSync, and passes the reply to
 * getDetectionResult for parsing, overlap filtering and cropping. The shared fields requestPara,
 * response, bitmap and detecting carry state between the caller's thread and that task.
 */
package com.iqiyi.iig.shai.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.DetectionManager;
import com.iqiyi.iig.shai.detect.DetectionModule;
import com.iqiyi.iig.shai.detect.FeatureConfig;
import com.iqiyi.iig.shai.logsystem.IQiyiAnalysis;
import com.iqiyi.iig.shai.ocr.bean.IOCRLog;
import com.iqiyi.iig.shai.ocr.bean.OcrConfig;
import com.iqiyi.iig.shai.ocr.bean.OcrRequestPara;
import com.iqiyi.iig.shai.ocr.bean.OcrResponse;
import com.iqiyi.iig.shai.scan.bean.ClipImageParam;
import com.iqiyi.iig.shai.util.APKVersionCodeUtils;
import com.iqiyi.iig.shai.util.ErrorLog;
import com.iqiyi.iig.shai.util.FileUtil;
import com.iqiyi.iig.shai.util.VersionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class OcrManager
{
    /**
     * Last cropped image made by getDetectionResult; it is replaced on every successful crop and
     * also handed out through the response.
     */
    public Bitmap bitmap;
    /**
     * Set while a background detection is pending, so overlapping detection() calls return the
     * previous response instead of queueing more work.
     */
    public boolean detecting = false;
    /**
     * Frame and region of the request in progress; detection() refills it and the background task
     * reads it, so it reflects the most recent accepted call.
     */
    public OcrRequestPara requestPara = new OcrRequestPara();
    /**
     * Latest finished result, updated in onPostExecute and returned by detection() while work is
     * pending.
     */
    public OcrResponse response = new OcrResponse();
    public OcrConfig ocrConfig;
    public DetectionManager detectionManager;
    public Context context;
    public boolean frontCamera;
    /**
     * Set by the constructor only when the native library loaded and reported a version above the
     * threshold; setOcrConfig loads no models while it is false.
     */
    public boolean soSatisfied = false;
    public IOCRLog log = new IOCRLog();
    /**
     * Grows rect about its centre by the factor (1 + ratio) and clamps it to [0, widthLimit] by
     * [0, heihgtLimit]; integer halving can shift odd sizes by one pixel.
     */
    public static Rect expandRect(Rect rect, float ratio, int widthLimit, int heihgtLimit) {

        int heightTemp = 0;
        int widthTemp = 0;
        int height = rect.bottom - rect.top;
        int width = rect.right - rect.left;


        float sacal = ratio + 1;

        widthTemp = (int) (sacal * width);
        heightTemp = (int) (sacal * height);


        int left = rect.left;
        int top = rect.top;

        int cx = left + width / 2;
        int cy = top + height / 2;

        Rect result = new Rect();
        // For rect (100,100,200,300) and ratio 0.5: width 100 and height 200 become 150 and 300,
        // the centre is (150,200), giving (75,50,225,350) before clamping.
        result.left = Math.max(0 ,cx - widthTemp / 2);
        result.top = Math.max(0 ,cy - heightTemp / 2);
        result.right = Math.min(widthLimit ,cx + widthTemp / 2);
        result.bottom = Math.min(heihgtLimit ,cy + heightTemp / 2);

        return result;
    }

    public boolean setOcrConfig(OcrConfig config) {

        "qiyi_model_con".getBytes();
        boolean hasbuffer = false;

        log.e("qyar", "model dir  file = " + config.modelPath);

        // The config is stored before it is checked, so a rejected config still replaces the
        // previous one.
        ocrConfig = config;
        if (ocrConfig != null && !TextUtils.isEmpty(ocrConfig.modelPath) && ocrConfig.modelPath != null) {
            if (ocrConfig == null || !soSatisfied || TextUtils.isEmpty(ocrConfig.modelPath)) {
                log.e("qyar", "mOcrConfigs = " + (ocrConfig != null ? ocrConfig.toString() : "NULL") + " soSatify= " + soSatisfied + " modelPath = " + ocrConfig.modelPath);
            } else {
                // The OCR model, the blur model and the licence file must all be in modelPath; any
                // missing file leaves hasbuffer false and the feature is not enabled.
                File modelFile = new File(ocrConfig.modelPath + File.separator + "ocr.tflite");
                File modelFile1 = new File(ocrConfig.modelPath + File.separator + "blur.tflite");
                File licenceFile = new File(ocrConfig.modelPath + File.separator + "licence.file");

                if (ocrConfig.modelPath != null && modelFile.exists() && modelFile1.exists() && licenceFile.exists()) {
                    hasbuffer = true;
                }

                if (!hasbuffer) {
                    // Lists the directory into the log so a failed model load shows what was
                    // actually there.
                    ErrorLog.listAllFile(ocrConfig.modelPath, log);
                    log.e("qyar", "hasbuffer = " + hasbuffer);
                }
            }
        } else {


            log.e("qyar", "mOcrConfigs = " + (ocrConfig!= null? ocrConfig.toString() : "NULL"));

        }

        if (!hasbuffer) {
            log.e("qyar", OcrManager.class.getSimpleName() + " : initDetecgtion is null");
        } else {
            // Points the native manager at the model directory and enables only the OCR feature,
            // with an empty second list.
            detectionManager.setModelDir(ocrConfig.modelPath);
            HashSet<DetectionFeature> features = new HashSet<>();
            features.add(DetectionFeature.QYAR_HUMAN_OCR);
            detectionManager.setDetectionFeatures(features, new ArrayList<String>());
            detectionManager.enable(true);

            log.e("qyar", "load model is status record");
            // MD5 sums are only logged for diagnosis; any read error is swallowed and does not
            // stop configuration.
            try {
                File soFile = new File(ocrConfig.modelPath + File.separator + "licence.file");
                String fileMD5 = FileUtil.getFileMD5(soFile);
                log.e("qyar", "license  md5 = " + fileMD5);

                File ocrModelfile = new File(ocrConfig.modelPath + File.separator + "ocr.tflite");
                String fileMD5ocr = FileUtil.getFileMD5(ocrModelfile);
                log.e("qyar", "ocr model  md5 = " + fileMD5ocr);

                File blurModelfile = new File(ocrConfig.modelPath + File.separator + "blur.tflite");
                String fileMD5blur = FileUtil.getFileMD5(blurModelfile);
                log.e("qyar", "blur model  md5 = " + fileMD5blur);
            } catch (Exception e) {
            }

            // Copies the brightness, clarity and score thresholds from the caller's config into
            // the native feature config.
            FeatureConfig config1 = new FeatureConfig();
            config1.ocrConfig = new FeatureConfig.OCRFeatureConfig();
            config1.ocrConfig.lightThreshMaxValue = ocrConfig.lightThreshMaxValue;
            config1.ocrConfig.lightThresh = ocrConfig.lightThresh;
            config1.ocrConfig.clearThresh = ocrConfig.clearThresh;
            config1.ocrConfig.thresHold = ocrConfig.thresHold;
            detectionManager.setFeatureConfig(DetectionFeature.QYAR_HUMAN_OCR, config1);
        }

        // Runs on every path, including when no model was loaded.
        detectionManager.enable(true, false);

        // Returns true even when the models were not loaded; callers cannot use this value to
        // detect failure.
        return true;
    }


    /**
     * Uses a fresh default logger.
     */
    public OcrManager(Context context, boolean frontcamera, String detectionLibPath) {
        this(context, frontcamera, detectionLibPath, new IOCRLog());
    }

    public OcrManager(Context context, boolean frontcamera, String detectionLibPath,
                      IOCRLog log) {
        this.context = context;
        detectionManager = new DetectionManager();
        this.frontCamera = frontcamera;

        // The constructor must succeed in loading the native library before setOcrConfig or
        // detection can do anything useful.
        boolean hasOpen = detectionManager.initLibrary(detectionLibPath);
        // A null log keeps the default IOCRLog created in the field initialiser.
        if (log != null) {
            this.log = log;
        }

        if (!hasOpen) {
            this.log.e("qyar", "init detectionLib fail");
            ErrorLog.checkLib(detectionLibPath, this.log);

        } else {
            // check so version
            try {

                final String version = DetectionModule.nativeGetSOVersiont();
                this.log.e("qyar", "so version is " + version);
                // VersionUtil.isLarger decides whether the reported native version exceeds the
                // required one; only then is soSatisfied set.
                if (VersionUtil.isLarger(version, "11.11.5.0")) {
                    soSatisfied =  true;
                } else {
                    this.log.e("qyar", "init detectionLib fail so version is too low");
                }

            } catch (Throwable t ) {
            }
        }
    }

    /**
     * Drops the held result and asks the native side to clear its cache; requestPara and bitmap
     * are kept.
     */
    public void cleanCache() {
        response = new OcrResponse();
        detectionManager.clearCache();
    }

    /**
     * Parses the native JSON reply, filters it against the requested region, and crops the
     * detected area; returns null when the overlap is too low or cropping fails.
     */
    private OcrResponse getDetectionResult(final String param, String json) {
        OcrResponse response = new OcrResponse();

        try {
            JSONObject jsonObj = new JSONObject(json);


            JSONArray ocrObj = jsonObj.optJSONArray("ocr");

            if (ocrObj != null && ocrObj.length() > 0) {
                // Only the first entry of the "ocr" array is used; numbers arrive as strings and
                // default to 0.
                JSONObject objet = ocrObj.getJSONObject(0);
                response.score = Float.valueOf(objet.optString("score", "0"));
                JSONObject rectObj = objet.optJSONObject("rect");
                if (rectObj != null) {
                    float l = Float.valueOf(rectObj.optString("l", "0"));
                    float t = Float.valueOf(rectObj.optString("t", "0"));
                    float r = Float.valueOf(rectObj.optString("r", "0"));
                    float b = Float.valueOf(rectObj.optString("b", "0"));
                    response.rect = new RectF(l,  t,  r,  b);
                }

                response.classId = objet.optInt("classId", -1);

                // Classes 0 and 1 are relabelled 3 when the "clear" flag is not 1 and 4 when
                // "light" is 1, with dark taking precedence, so only sharp, bright detections keep
                // class 0 or 1.
                if (response.classId == 0 || response.classId == 1) {
                    boolean isBlur = objet.optInt("clear", -1) == 1;
                    boolean isDark = objet.optInt("light", -1) == 1;

                    if (!isBlur) {
                        response.classId = 3;
                    }
                    if (isDark) {
                        response.classId = 4;
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only classes 0 and 1 go on to overlap checking and cropping; every other class,
        // including the relabelled 3 and 4 and the default -1, is returned without a bitmap.
        if (response.classId == 0 || response.classId ==1 ) {


            // Normalises the pixel rect with x divided by height and y by width, the same axis
            // pairing detection() uses to scale requestPara.rect up.
            RectF  mobileRect = new RectF(response.rect.left / requestPara.height, response.rect.top / requestPara.width
                    , response.rect.right / requestPara.height, response.rect.bottom / requestPara.width);


            RectF inputRect = this.requestPara.rect;


            float max_x = Math.max(inputRect.left, mobileRect.left);
            float max_y = Math.max(inputRect.top, mobileRect.top);
            float min_x = Math.min(inputRect.right, mobileRect.right);
            float min_y = Math.min(inputRect.bottom, mobileRect.bottom);
            float u_x = Math.min(inputRect.left, mobileRect.left);
            float u_y = Math.min(inputRect.top, mobileRect.top);
            float u_rx = Math.max(inputRect.right, mobileRect.right);
            float u_ry = Math.max(inputRect.bottom, mobileRect.bottom);
            // Intersection area over the area of the box enclosing both rects: (0,0,0.5,0.5)
            // against (0.25,0.25,0.75,0.75) gives 0.0625 / 0.5625 ≈ 0.11.
            float iou = Math.max(0, min_x - max_x) * Math.max(0, min_y - max_y) / ((u_rx - u_x) * (u_ry - u_y));


            // The overlap test applies only when needCalIou is set; below rectIou the whole result
            // is discarded.
            if (requestPara.needCalIou && iou < requestPara.rectIou ) {
                response = null;
                log.e("qyar", "too low iou == " + iou);
                log.e("qyar", "response data == " + json);
                log.e("qyar", "1 iou " + inputRect.toString());
                log.e("qyar", "2 iou " + mobileRect.toString());
            } else {
                ClipImageParam clipImageParam = new ClipImageParam();
                try {
                    // Rebuilds the native clip parameters from the same JSON string that was sent
                    // to detectSync.
                    JSONObject jsonObject = new JSONObject(param);


                    int left = (int) response.rect.left;
                    int right = (int) response.rect.right;
                    int top = (int) response.rect.top;
                    int bottom = (int) response.rect.bottom;
                    Rect clipRect = new Rect(left, top, right, bottom);

                    clipImageParam.detectionParam.orientation= jsonObject.optInt("orientation", -1);
                    clipImageParam.detectionParam.front= jsonObject.optInt("front", -1);
                    clipImageParam.detectionParam.formatType= jsonObject.optInt("formatType", -1);

                    clipImageParam.detectionParam.cameraOrientation= jsonObject.optInt("camera_orientation", -1);
                    clipImageParam.detectionParam.sensorX= Float.valueOf(jsonObject.optString("sensorX", "0"));
                    clipImageParam.detectionParam.sensorY= Float.valueOf(jsonObject.optString("sensorY", "0"));
                    clipImageParam.detectionParam.sensorZ= Float.valueOf(jsonObject.optString("sensorZ", "0"));
                    clipImageParam.detectionParam.displayOrientation= jsonObject.optInt("displayOrientation", 0);
                    clipImageParam.detectionParam.width= jsonObject.optInt("w", -1);
                    clipImageParam.detectionParam.height= jsonObject.optInt("h", -1);

                    // Expansion happens only for ratios strictly between 0 and 1, clamped to the
                    // frame with height as the x limit and width as the y limit.
                    if (requestPara.ratio > 0 && requestPara.ratio < 1) {
                        clipRect = expandRect(clipRect,requestPara.ratio ,requestPara.height ,requestPara.width);
                    }

                    int h = clipRect.bottom - clipRect.top;
                    int w = clipRect.right - clipRect.left;
                    clipImageParam.clipRectF= new RectF(clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);

                    // The native call returns the cropped pixels, which are copied into a w by h
                    // ARGB bitmap.
                    int []pixels = new int[w * h];
                    pixels = DetectionModule.nativeGetClipImage(requestPara.data, clipImageParam);
                    bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
                    response.bitmap = bitmap;
                    response.timeStamp = requestPara.timeStamp ;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parsing or cropping error turns the whole result into null.
                    response = null;

                }
            }
        } else {
            // Only the class is logged for results that are not cropped.
            log.e("qyar", "result == " +"NO id ==" + response.classId);
        }

        return response;
    }

     /**
      * Non-blocking: starts one background detection and returns the previous response, so the
      * result of this frame appears in a later call.
      */
     public OcrResponse detection(OcrRequestPara para) {
        // While a task is pending the frame is dropped, not queued.
        if (detecting) {
            return response;
        }
        detecting = true;

         // Loads the caller's parameters into the shared requestPara that the task reads.
         this.requestPara.cloneData(para);

         new AsyncTask<Void, Void, OcrResponse>() {
             @Override
             protected OcrResponse doInBackground(Void... voids) {

                 int width = requestPara.width;
                 int height = requestPara.height;
                 boolean isRgba = requestPara.isRgba;

                 // requestPara.rect is normalised; x is scaled by height and y by width, matching
                 // the native frame orientation.
                 float l1 = requestPara.rect.left * height;
                 float t2 = requestPara.rect.top * width;
                 float r3 = requestPara.rect.right * height;
                 float b4 = requestPara.rect.bottom * width;

                 int widthTemp = (int) (r3 - l1 );
                 int heightTemp = (int) (b4 - t2 );
                 // Each side grows by ratio times the rect size: left 0.2 and right 0.6 with
                 // height 1000 give 200 and 600, and ratio 0.1 moves them to 160 and 640.
                 int left = (int) Math.max(0, l1 - widthTemp * requestPara.ratio);
                 int top = (int) Math.max(0, t2 - heightTemp * requestPara.ratio);
                 int right = (int) Math.min(height, r3 + widthTemp * requestPara.ratio);
                 int bottom = (int) Math.min(width, b4 + heightTemp * requestPara.ratio);

                 Rect clipRect = new Rect(left, top, right, bottom);

                 String param = "";


                 try {
                     JSONObject jsonObject = new JSONObject();
                     jsonObject.put("w", width);
                     jsonObject.put("h", height);

                     // Both camera cases send camera_orientation 90; only orientation differs, and
                     // front is always 0.
                     if (frontCamera) {
                         jsonObject.put("camera_orientation", 90);
                         jsonObject.put("orientation", 1);
                     } else {
                         jsonObject.put("orientation", 0);
                         jsonObject.put("camera_orientation", 90);
                     }

                     jsonObject.put("front", 0);
                     jsonObject.put("formatType", isRgba ? 1 : 0);//rgba
                     jsonObject.put("sensorX", 0);
                     jsonObject.put("sensorY", 10);
                     jsonObject.put("sensorZ", 0);

                     jsonObject.put("left", clipRect.left);
                     jsonObject.put("right", clipRect.right);
                     jsonObject.put("top", clipRect.top);
                     jsonObject.put("bottom", clipRect.bottom);

                     // If building the JSON fails, param stays empty and detectSync still runs
                     // with it.
                     param = jsonObject.toString();
                 } catch (Exception e) {
                 }

                 // Runs native detection synchronously on the background thread.
                 String detectionMsg = detectionManager.detectSync(OcrManager.this.requestPara.data, param);

                 OcrResponse result = getDetectionResult(param, detectionMsg);

                 return result;
             }

             @Override
             protected void onPostExecute(OcrResponse result) {
                 // Runs on the main thread, so response and detecting are updated there; the
                 // serial executor keeps tasks from overlapping.
                 response = response.copy(result);
                 detecting = false;
             }
         }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        // Returns before the task finishes.
        return  response;
    }


    /**
     * Sets the top activity as the analysis container, logs an OCR session, then opens the native
     * manager.
     */
    public boolean open() {

        IQiyiAnalysis.setmContainer(APKVersionCodeUtils.getTopActivity(context));
        HashSet<DetectionFeature> features = new HashSet<>();
        features.add(DetectionFeature.QYAR_HUMAN_OCR);
        IQiyiAnalysis.getInstance().LogSession(features, "", true);

        detectionManager.Open(context);
        detectionManager.setLogLevel(3);
        return true;
    }

    /**
     * Closes the native manager and returns true whatever it does.
     */
    public boolean close() {
        detectionManager.Close();
        return true;
    }
}
