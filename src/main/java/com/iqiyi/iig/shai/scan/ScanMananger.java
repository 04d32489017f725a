/*
 * Wraps a DetectionManager for AR scanning of camera frames and still images. The constructor,
 * then open and setScanConfig, prepare the detector with a license, model files or buffers, and a
 * video or picture mode. detection runs synchronous detection on a frame and parses the returned
 * JSON into ResponseBean lists. Faces go to FaceTrackHelper, and the result merges pending
 * ServerTask replies and star-matched tracked faces with their related videos. detectionImage
 * handles a single bitmap on a thread pool: it runs local detection, then uploads a JPEG whose
 * server reply parseResultImage turns into star, video and cartoon beans before the caller's
 * callback runs.
 */
package com.iqiyi.iig.shai.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.DetectionManager;
import com.iqiyi.iig.shai.detect.DetectionMode;
import com.iqiyi.iig.shai.detect.bean.DetectionConfig;
import com.iqiyi.iig.shai.detect.bean.HumanDetectResult;
import com.iqiyi.iig.shai.logsystem.IQiyiAnalysis;
import com.iqiyi.iig.shai.scan.bean.ARResponse;
import com.iqiyi.iig.shai.scan.bean.ResponseBean;
import com.iqiyi.iig.shai.scan.bean.ScanConfig;
import com.iqiyi.iig.shai.util.APKVersionCodeUtils;
import com.iqiyi.iig.shai.util.JsonParseUtils;
import com.iqiyi.iig.shai.util.LogUtil;
import com.iqiyi.iig.shai.util.UPThreadPoolManager;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScanMananger {
    /**
     * Raw JSON string from the most recent detectSync call. It is static, so every instance shares
     * it, and each detection call overwrites it.
     */
    public static String faceResult;//缓存一次扫描

    /**
     * Turns the sensor off before closing the detector. It returns true whatever those calls do.
     */
    public boolean close(){
        sensorHelper.closeSensor();
        detectionManager.Close();
        return true;
    }

    /**
     * Drops the results cached in ServerTask and the detector's cache. Tracked faces in
     * faceTrackHelper and the star list in starVideoHelper are left as they are.
     */
    public void clearData(){
        serverTask.clearData();
        detectionManager.clearCache();
    }

    /**
     * Registers the top activity of the stored context as the analytics container and starts a log
     * session for QYAR_SCAN, then opens the detector at log level 3. It relies on the constructor
     * having set context, and it always returns true.
     */
    public boolean open(){
        IQiyiAnalysis.setmContainer(APKVersionCodeUtils.getTopActivity(context));//回调页面置入到该流程中
        HashSet<DetectionFeature> set = new HashSet<>();
        set.add(DetectionFeature.QYAR_SCAN);
        IQiyiAnalysis.getInstance().LogSession(set,"",true);//创建对应检测的上传流程

        detectionManager.Open(context);
        detectionManager.setLogLevel(3);
        return true;
    }
    /**
     * These are public and set from constructor arguments; detection returns null if cameraHelper
     * or sensorHelper is null.
     */
    public SensorHelper sensorHelper;
    public CameraHelper cameraHelper;
    public Context context;
    public DetectionManager detectionManager;
    /**
     * Created at field initialisation, unlike the other helpers, which the constructor builds.
     */
    public StarRelatedVideoHelper starVideoHelper = new StarRelatedVideoHelper();
    /**
     * Starts at construction time, so an autofocus less than 1000 ms after construction already
     * logs the "too mach" error.
     */
    public long lastFocusTime = System.currentTimeMillis();
    public FaceTrackHelper faceTrackHelper;
    public UploadHelper uploadHelper;
    public ServerTask serverTask;

    /**
     * Holds the last config given to setScanConfig; each call replaces it entirely.
     */
    public ScanConfig scanConfig;
    /**
     * Builds a DetectionConfig from faceScale and maxFaceNum, picks detection modes from
     * scanModel, loads the license and models when enough inputs are present, and enables the
     * detector. It then forwards the device id and interval to the helpers. It returns true even
     * when model loading was skipped.
     */
    public boolean setScanConfig(ScanConfig config){
        scanConfig = config;
        DetectionConfig detectionConfig = new DetectionConfig();
        detectionConfig.faceScale = scanConfig.faceScale;
        detectionConfig.faceTrackNum = scanConfig.maxFaceNum;
        //设置检测模式
        if(config.scanModel == ScanConfig.SCAN_MODEL.VIDEO) {
            // VIDEO sets both hand and scene detection to VIDEO and PIC sets both to IMAGE; any
            // other scanModel leaves DetectionConfig's defaults.
            detectionConfig.mHandDetectionMode = DetectionMode.VIDEO;
            detectionConfig.mSeneDetectionMode = DetectionMode.VIDEO;
        }
        else if (config.scanModel == ScanConfig.SCAN_MODEL.PIC){
            detectionConfig.mHandDetectionMode = DetectionMode.IMAGE;
            detectionConfig.mSeneDetectionMode = DetectionMode.IMAGE;
        }

        // The sub-config is applied before the overall mode, which is VIDEO_BOX for video and
        // IMAGE for pictures.
        detectionManager.setDetectionConfig(detectionConfig);
        //设置扫描模式
        if(config.scanModel == ScanConfig.SCAN_MODEL.VIDEO)
            detectionManager.setDetectionMode(DetectionMode.VIDEO_BOX);
        else if (config.scanModel == ScanConfig.SCAN_MODEL.PIC)
            detectionManager.setDetectionMode(DetectionMode.IMAGE);


        // Models load only with a non-empty licensePath plus at least one model source: a
        // non-empty modelBuffer map, or a feature together with a non-empty modelPath. For
        // example, an empty buffer map, feature set, modelPath "a" and licensePath "b" gives true;
        // the same with an empty licensePath gives false.
        boolean initDetection = scanConfig!=null
                &&(scanConfig.modelBuffer != null && scanConfig.modelBuffer.size()>0
                    ||scanConfig.feature != null &&  !TextUtils.isEmpty(scanConfig.modelPath))
                   &&!TextUtils.isEmpty(scanConfig.licensePath);
        if(!initDetection)
            Log.e("qyar",ScanMananger.class.getSimpleName()+" : initDetecgtion is null");
        else {
            // The license is checked before any model is added; the file model is then registered
            // before the buffer models.
            detectionManager.checkLicence(scanConfig.licensePath);
            detectionManager.addSubModelPath(scanConfig.modelPath,scanConfig.feature);
            if(scanConfig.modelBuffer!=null){//如果buffer列表中为多个buffer的情况下,只选择第一个
                Set<DetectionFeature> set = scanConfig.modelBuffer.keySet();
                for(DetectionFeature feature:set){

                    List<ByteBuffer> bufferList = scanConfig.modelBuffer.get(feature);
                    // A feature whose buffer list is empty is skipped without loading anything.
                    if (bufferList.size() == 0)
                        continue;
                    else if (feature == DetectionFeature.QYAR_SCENE_IMAGE2D){//scan2D以一种特殊的模型加载的模型，同文件模型一样，载入多种进行校验
                        for(int i=0;i<(bufferList.size());i++)
                            detectionManager.addSubModelBuffer(context,bufferList.get(i),feature);
                    }
                    else {
                        if (bufferList.size() > 1)
                            LogUtil.LogE("QYAR", "feature = " + feature.getName() + " has mutil buffer size = " + bufferList.size());
                        detectionManager.addSubModelBuffer(context, bufferList.get(0), feature);
                    }
                }
            }
        }

        // Enabled even when initDetection was false and no model was loaded.
        detectionManager.enable(true);
        // Device id and interval are forwarded on every call, whether or not models loaded.
        uploadHelper.setDeviceId(config.devicesId);
        starVideoHelper.setDeviceId(config.devicesId);
        starVideoHelper.setInterval(config.interval);

        return true;
    }

    /**
     * Creates the DetectionManager and initialises its library with licensePath; a failed init is
     * only logged and construction continues. uploadHelper must exist before faceTrackHelper,
     * which takes it as an argument.
     */
    public ScanMananger(Context context,SensorHelper sensorHelper,CameraHelper cameraHelper,String licensePath) {
        this.context = context;
        this.sensorHelper = sensorHelper;
        this.cameraHelper = cameraHelper;

        this.detectionManager = new DetectionManager();
        uploadHelper = new UploadHelper(context);
        boolean success = (detectionManager.initLibrary(licensePath));
        faceTrackHelper = new FaceTrackHelper(context,uploadHelper);
        serverTask = new ServerTask(context);
        if(!success)
            Log.e("qyar","init detectionLib fail");
    }

    /**
     * Builds the per-frame JSON parameter string passed to detectSync and ServerTask.request.
     * Camera orientation and facing come from cameraHelper only when isCamera is true, otherwise
     * zeros. formatType is 1 for emoji and 0 otherwise.
     */
    public final String buildDetectionParams(int width,int height,boolean isSensor,boolean isCamera,boolean emoji){
        try
        {
            JSONObject detectInfo = new JSONObject();
            detectInfo.put("w",width);
            detectInfo.put("h",height);
            if(isCamera)
            {
                detectInfo.put("camera_orientation",cameraHelper.getOrientation());
                detectInfo.put("orientation",cameraHelper.getCameraOrientation());
                detectInfo.put("front",cameraHelper.getisFront());
            }
            else
            {
                detectInfo.put("orientation",0);
                detectInfo.put("camera_orientation",0);
                detectInfo.put("front",0);
            }
            detectInfo.put("formatType",emoji?1:0);
            // Without the sensor, the fixed vector 0, 10, 0 is sent in place of live sensor
            // readings.
            if(isSensor) {
                detectInfo.put("sensorX", sensorHelper.getSensorX());
                detectInfo.put("sensorY", sensorHelper.getSensorY());
                detectInfo.put("sensorZ", sensorHelper.getSensorZ());
            }else
            {
                detectInfo.put("sensorX", 0);
                detectInfo.put("sensorY", 10);
                detectInfo.put("sensorZ", 0);
            }


            return detectInfo.toString();
        }catch (Exception e)
        {}

        // Any JSON exception yields the empty string, never null.
        return "";
    }

    /**
     * Runs detection on one frame and returns a non-null list, possibly empty, unless cameraHelper
     * or sensorHelper is null. The list order is: server-task beans first, then non-face local
     * beans, then one bean of star faces.
     */
    public List<ResponseBean> detection(byte[] data,int detectionRotation,int width, int height){

        if(cameraHelper==null|| sensorHelper == null) {
            Log.e("qyar", "scan detection is mCameraHelper == null || mSensorHelper == null");
            return null;
        }
        String result;
        List<ResponseBean> responseList = null;
        // Always builds the parameters with sensor and camera data and emoji off.
        String detectionParams = buildDetectionParams(width,height,true,true,false);
        faceResult = result = detectionManager.detectSync(data, detectionParams);


        try {
            // The list is created inside the try, so a parse failure below resets it to null and
            // discards every bean parsed before the error.
            responseList = new ArrayList<>();
            JSONObject root = new JSONObject(result);
            // All entries of "hands" are gathered into a single QYAR_HUMAN_HAND_STATIC_GESTURE
            // bean.
            JSONArray gsn = root.optJSONArray("hands");

            if(gsn != null && gsn.length()>0){
                ResponseBean responseBean = new ResponseBean();
                responseBean.feature = DetectionFeature.QYAR_HUMAN_HAND_STATIC_GESTURE;

                for(int i=0;i<gsn.length();i++){
                    ResponseBean.ObjectDetectionBean handSnapShoot = new ResponseBean.ObjectDetectionBean();

                    JSONObject temp = gsn.getJSONObject(i);

                    // Scores and rect edges are read as strings and parsed with Float.valueOf,
                    // defaulting to "0". A non-numeric string throws and empties the whole result.
                    handSnapShoot.score = Float.valueOf(temp.optString("score","0"));
                    JSONObject rect = temp.optJSONObject("rect");
                    // A hand without "rect" keeps objectRect unset; a missing classId becomes -1.
                    if(rect!=null){
                        handSnapShoot.objectRect = new RectF(
                                Float.valueOf(rect.optString("l","0")),
                                Float.valueOf(rect.optString("t","0")),
                                Float.valueOf(rect.optString("r","0")),
                                Float.valueOf(rect.optString("b","0"))
                        );
                    }
                    handSnapShoot.classId = temp.optInt("classId",-1);
                    responseBean.gestures.add(handSnapShoot);
                }
                responseList.add(responseBean);
            }


            JSONArray faceArray = root.optJSONArray("faces");


            // Only faces with exactly 106 points are kept; others are skipped silently. The face
            // bean is still added when the array is non-empty, even if no face passed that check.
            if(faceArray!=null&&faceArray.length()!=0) {
                ResponseBean responseBean = new ResponseBean();
                responseBean.feature = DetectionFeature.QYAR_HUMAN_FACE_BASE;
                for (int i = 0; i < faceArray.length(); i++) {
                    ResponseBean.FaceScanBean faceScanBean = new ResponseBean.FaceScanBean();

                    JSONObject temp = faceArray.optJSONObject(i);
                    JSONArray points = temp.optJSONArray("pos");
                    if(points.length()==106) {
                        // "rect_detect" fills faceRect, while "rect" fills faceRectDisplay for
                        // on-screen use.
                        JSONObject rectDetect = temp.optJSONObject("rect_detect");
                        if (rectDetect != null) {
                            faceScanBean.faceRect = new RectF(Float.valueOf(rectDetect.optString("l", "0")),
                                    Float.valueOf(rectDetect.optString("t", "0")),
                                    Float.valueOf(rectDetect.optString("r", "0")),
                                    Float.valueOf(rectDetect.optString("b", "0")));
                        }

                        // 用于显示
                        JSONObject rect = temp.optJSONObject("rect");
                        if (rect != null) {
                            faceScanBean.faceRectDisplay = new RectF(Float.valueOf(rect.optString("l", "0")),
                                    Float.valueOf(rect.optString("t", "0")),
                                    Float.valueOf(rect.optString("r", "0")),
                                    Float.valueOf(rect.optString("b", "0")));
                        }

                        // A missing "ID" becomes face id 0.
                        faceScanBean.faceId = temp.optInt("ID", 0);
                        responseBean.faceScanBeans.add(faceScanBean);
                    }
                }
                responseList.add(responseBean);
            }


            // "scans" is used only when it holds exactly one entry. That entry is read twice,
            // giving a QYAR_SCAN bean and a QYAR_SCENE_IMAGE2D bean with the same score and
            // classId.
            JSONArray scanArray = root.optJSONArray("scans");
            if(scanArray!=null&&scanArray.length() == 1){
                ResponseBean responseBean = new ResponseBean();
                responseBean.feature = DetectionFeature.QYAR_SCAN;

                JSONObject temp = scanArray.getJSONObject(0);
                responseBean.classificationBean.score = Float.valueOf(temp.optString("score","0"));
                responseBean.classificationBean.classId = temp.optInt("classId",-1);
                responseList.add(responseBean);
            }

            JSONArray scans = root.optJSONArray("scans");
            if(scans!=null&&scans.length() == 1){
                ResponseBean responseBean = new ResponseBean();
                responseBean.feature = DetectionFeature.QYAR_SCENE_IMAGE2D;

                JSONObject temp = scans.getJSONObject(0);
                responseBean.image2D.score = Float.valueOf(temp.optString("score","0"));
                responseBean.image2D.classId = temp.optInt("classId",-1);
                responseList.add(responseBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
            responseList = null;
        }

        // Collects face beans for tracking: null when parsing failed, an empty list when no faces
        // were found.
        ArrayList<ResponseBean.FaceScanBean> faceScanBeanList = null;
        if(responseList == null){
            faceScanBeanList = null;
        }
        else {
            faceScanBeanList = new ArrayList<>();
            for (int i = 0; i < responseList.size(); i++) {
                if ((responseList.get(i).feature == DetectionFeature.QYAR_HUMAN_FACE_BASE)
                        && (responseList.get(i).faceScanBeans != null) && responseList.get(i).faceScanBeans.size() > 0) {
                    faceScanBeanList.addAll(responseList.get(i).faceScanBeans);
                }
            }
        }
        // Updates face tracking with this frame's faces, frame data and parameters;
        // faceTrackHelper.faceMap is read below for star matches.
        faceTrackHelper.updateFaces(faceScanBeanList,data,detectionParams);

        ArrayList<ResponseBean> relResponse = new ArrayList<>();
        // Server results are collected without blocking: whatever ServerTask has gathered so far
        // is wrapped, one QYAR_SCAN_UPLOAD_SERVER bean each, at the front of the output.
        List<ResponseBean.ServerTaskBean> relServer = serverTask.getmServerResult();
        if(relServer != null&&relServer.size()>0){//赋值serverTask 非阻塞返回数据
            for(int i=0;i<relServer.size();i++){
            ResponseBean.ServerTaskBean temp = relServer.get(i);
                ResponseBean temBean = new ResponseBean();
                temBean.feature = DetectionFeature.QYAR_SCAN_UPLOAD_SERVER;
                temBean.uploadServer = temp;
                relResponse.add(temBean);
            }
        }

        // Entered only when local parsing produced at least one bean, so a frame with no local
        // detections leaves the star list untouched.
        if ((responseList != null && responseList.size() != 0)) {
            // 只保留已匹配到奇谱id的人脸
            ArrayList<ResponseBean.FaceScanBean> stars = new ArrayList<>();
            Map<String, ResponseBean.FaceScanBean> faceMap = faceTrackHelper.faceMap;
            if (faceMap != null) {
                for (String key : faceMap.keySet()) {
                    ResponseBean.FaceScanBean star = faceTrackHelper.faceMap.get(key);
                    if (star != null && !TextUtils.isEmpty(star.qipuId)) {
                        stars.add(star);
                    }
                }
            }
            for (int i = 0; i < responseList.size(); i++) {
                ResponseBean bean = responseList.get(i);
                // Every non-face bean passes through unchanged; the raw face bean is dropped and
                // replaced by the star bean built below.
                if (bean.feature != DetectionFeature.QYAR_HUMAN_FACE_BASE) {
                    relResponse.add(bean);
                }
            }
            // The set removes duplicate qipuIds, and updateStarList is called even when it is
            // empty.
            HashSet<String> starIds = new HashSet<>();
            for (int i = 0; i < stars.size(); i++) {
                starIds.add(stars.get(i).qipuId);
            }
            starVideoHelper.updateStarList(starIds);
            // A face bean is returned only when at least one star exists, and it carries
            // starVideoHelper's current related-video list.
            if(stars.size()>0) {
                ResponseBean responseBean = new ResponseBean();
                responseBean.feature = DetectionFeature.QYAR_HUMAN_FACE_BASE;
                responseBean.faceScanBeans = stars;
                responseBean.starRelativeVideo = starVideoHelper.getStarVideoList();
                relResponse.add(responseBean);
            }
       }

        return relResponse;
    }
    /**
     * Switches the upload, server-task and star-video helpers to their debug servers together.
     */
    public void enableDebugServer(){
        uploadHelper.enableDebugServer();
        serverTask.enableDebugServer();
        starVideoHelper.enableDebugServer();
    }

    /**
     * Runs the plain detection first. It sends the frame to ServerTask only when both focused and
     * autoFocused are true, with freshly built parameters.
     */
    public List<ResponseBean> detection(byte[] data, int detectionRotation, int width, int height,boolean focused,boolean autoFocused) {//上传标志位受控
        List<ResponseBean> result = detection(data,detectionRotation,width,height);
        if(focused&&autoFocused)//判断是否为自动聚焦、是否打开了上传开关
            serverTask.request(data,buildDetectionParams(width,height,true,true,false));
        // On autofocus, logs the time since the last focus and warns when it is under 1000 ms. It
        // then stores the new time and drops unsure tracked faces. Example: last focus at 10000
        // and now 10600 gives delta 600, so the error is logged and lastFocusTime becomes 10600.
        if(autoFocused) {
            LogUtil.LogD("qyar", "fouced time = " + System.currentTimeMillis() + " last = " + lastFocusTime + " delta = " + (System.currentTimeMillis() - lastFocusTime));
            if ( System.currentTimeMillis() - lastFocusTime < 1000)
                LogUtil.LogE("qyar", "focued is too mach delta = " + (System.currentTimeMillis() - lastFocusTime));
            lastFocusTime = System.currentTimeMillis();
            faceTrackHelper.clearUnsureFaceWhenFocuse();
        }
        return result;
    }

    /**
     * Receives the outcome of detectionImage.
     */
    public interface DetectImageCallback{
        /**
         * Never invoked by detectionImage.
         */
        void error(String error);
        /**
         * Receives the merged local and server list, on both server success and server error.
         */
        void result(List<ResponseBean> result);
    }

    /**
     * Returns 0 at once; all work runs on the UPThreadPoolManager pool. The callback fires later
     * from the ServerTask callback, not on the calling thread.
     */
    public int detectionImage(final Bitmap bitmap, final DetectImageCallback detectCallback){//手动上传的检测测试
        UPThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final java.util.ArrayList<com.iqiyi.iig.shai.scan.bean.ResponseBean> list = new java.util.ArrayList();
                // An alias of list, so the anonymous server callback can append server beans to
                // the local results.
                final java.util.List<com.iqiyi.iig.shai.scan.bean.ResponseBean> relativeList = list;

                com.iqiyi.iig.shai.detect.bean.HumanDetectResult result = detectionManager.detectImage(bitmap,1,false,false);
                // Each static gesture is copied into the bean, with its rect copied into a new
                // RectF.
                if(result!=null&&result.handStaticGestures!=null&&result.handStaticGestures.size()>0){
                    com.iqiyi.iig.shai.scan.bean.ResponseBean responseBean = new com.iqiyi.iig.shai.scan.bean.ResponseBean();
                    responseBean.feature = com.iqiyi.iig.shai.detect.DetectionFeature.QYAR_HUMAN_HAND_STATIC_GESTURE;
                    for(int i=0;i<result.handStaticGestures.size();i++){
                        ResponseBean.ObjectDetectionBean handSnapShoot = new com.iqiyi.iig.shai.scan.bean.ResponseBean.ObjectDetectionBean();
                        handSnapShoot.classId = result.handStaticGestures.get(i).classId;
                        handSnapShoot.score = result.handStaticGestures.get(i).score;
                        handSnapShoot.objectRect = new android.graphics.RectF(result.handStaticGestures.get(i).rect);

                        responseBean.gestures.add(handSnapShoot);
                    }
                    list.add(responseBean);
                }
                // Only the first scan bean's classId and score are used, as a QYAR_SCENE_IMAGE2D
                // result.
                if(result!=null&&result.scanBeans!=null&&result.scanBeans.size()>0){
                    ResponseBean responseBean = new ResponseBean();
                    responseBean.feature = DetectionFeature.QYAR_SCENE_IMAGE2D;
                    responseBean.image2D.classId = result.scanBeans.get(0).classId;
                    responseBean.image2D.score = result.scanBeans.get(0).score;
                    list.add(responseBean);
                }

                // Asks the server for all three kinds of recognition: cartoon, people and video.
                HashSet<ServerTask.SERVER_FOCUSED_FLAG> flags = new HashSet<>();
                flags.add(ServerTask.SERVER_FOCUSED_FLAG.CARTOON);
                flags.add(ServerTask.SERVER_FOCUSED_FLAG.PEOPLE);
                flags.add(ServerTask.SERVER_FOCUSED_FLAG.VIDEO);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Compresses the bitmap in memory as a JPEG at quality 90 for upload.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                serverTask.request(baos.toByteArray(), "",2,flags,new ServerTask.ServerTaskCallBack() {
                    @Override
                    public void callback(String response) {//如果命中人脸,放置到列表中
                        // Server beans are appended after the local ones. Nothing happens when
                        // detectCallback is null.
                        if(detectCallback!=null){
                            Log.e("qyar","response == "+response);

                            List<ResponseBean> temResult = parseResultImage(response);

                            if(temResult != null && temResult.size()>0){
                                relativeList.addAll(temResult);
                            }
                            detectCallback.result(relativeList);
                        }
                    }
                    @Override
                    public void error(String info) { //超时等提醒
                        Log.e("qyar","response == error:"+info);
                        if(detectCallback!=null){
                            detectCallback.result(relativeList);
                        }
                    }
                });
            }
        });

        return 0;
    }


    /**
     * Turns the server's JSON reply into beans and never returns null. An empty response or a
     * non-matching code gives an empty list. An exception mid-loop keeps the cartoon beans already
     * added but loses starBean, which is added only after the loop.
     */
    private List<ResponseBean> parseResultImage(String response){
        ArrayList<ResponseBean> relativeList = new ArrayList<>();

        if(!TextUtils.isEmpty(response)){
            JSONObject root = null;

            // starBean collects every star face and related video from the reply into one
            // QYAR_HUMAN_FACE_BASE bean, while each cartoon hit gets its own bean.
            ResponseBean starBean = new ResponseBean();
            starBean.feature = DetectionFeature.QYAR_HUMAN_FACE_BASE;

            ResponseBean cartoonBean = new ResponseBean();
            cartoonBean.feature = DetectionFeature.QYAR_SCAN_UPLOAD_SERVER;

            try{
                root = new JSONObject(response);
                // Entries are processed only when "code" equals "A00000", ignoring case.
                if("A00000".equalsIgnoreCase(root.optString("code",""))){
                    JSONObject data = root.optJSONObject("data");
                    if(data != null){
                        JSONArray query = data.optJSONArray("recognization");
                        if(query != null&&query.length()!=0){
                            for(int i=0;i<query.length();i++){
                                JSONObject result = query.getJSONObject(i);
                                result.toString();
                                // Confidence is read as a long and defaults to 0; feature defaults
                                // to -1, which matches no flag branch.
                                long confidence = result.optLong("confidence", 0);
                                int feature =  result.optInt("feature",-1);
                                String label =  result.optString("label", "");
                                JSONObject detail = result.optJSONObject("detail");

                                if(feature == ServerTask.SERVER_FOCUSED_FLAG.CARTOON.value){//卡通识别信息
                                    cartoonBean.uploadServer = new ResponseBean.ServerTaskBean();
                                    cartoonBean.uploadServer.qipuid = detail.optLong("id", -1);
                                    cartoonBean.uploadServer.confidence = confidence;
                                    cartoonBean.uploadServer.feature = feature;
                                    cartoonBean.uploadServer.label = label;

                                    relativeList.add(cartoonBean);
                                    // A new cartoonBean is made after each add, so the next
                                    // cartoon hit cannot overwrite the bean already stored in the
                                    // list.
                                    cartoonBean = new ResponseBean();
                                    cartoonBean.feature = DetectionFeature.QYAR_SCAN_UPLOAD_SERVER;
                                    cartoonBean.uploadServer = new ResponseBean.ServerTaskBean();
                                }
                                if(feature == ServerTask.SERVER_FOCUSED_FLAG.VIDEO.value){//影视识别
                                    ResponseBean.RelativeVideo video = new ResponseBean.RelativeVideo();
                                    cartoonBean.uploadServer.qipuid = detail.optLong("id", -1);

                                    // Builds a RelativeVideo from "detail", including each
                                    // contributor and its character names. The video goes into
                                    // starBean.relativeVideos, not into a bean of its own.
                                    video.albumId = detail.optLong("albumId",-1);
                                    video.id = detail.optLong("id",-1);
                                    video.cover = detail.optString("cover","");
                                    video.title = detail.optString("title","");

                                    JSONArray contributorList = detail.optJSONArray("contributorList");
                                    if(contributorList!=null)
                                    for(int j=0;j<contributorList.length();j++){
                                        JSONObject object = contributorList.optJSONObject(j);
                                        if(object!=null){
                                            ResponseBean.RelativeVideo.RelativeStar star = new ResponseBean.RelativeVideo.RelativeStar();
                                            star.id = object.optLong("id",-1);
                                            star.name = object.optString("name","");
                                            JSONArray objectL = object.optJSONArray("characters");
                                            if(objectL!=null)
                                                for (int k=0;k<objectL.length();k++){
                                                    String temp = objectL.getString(k);
                                                    star.characters.add(temp);
                                                }
                                            video.contributorList.add(star);
                                        }
                                    }

                                    video.confidence = confidence;
                                    video.feature = feature;
                                    video.label = label;

                                    starBean.relativeVideos.add(video);
                                }
                                if(feature == ServerTask.SERVER_FOCUSED_FLAG.PEOPLE.value){//人物识别
                                    // Only people whose "type" is 1 are turned into star faces; a
                                    // missing type reads as 2 and is skipped.
                                    if(detail.optInt("type",2) == 1 ){//如果是明星
                                        ResponseBean.FaceScanBean star = new ResponseBean.FaceScanBean();

                                        // qipuId is the id converted to a string, so a missing id
                                        // becomes "-1", which is non-empty and counts as matched
                                        // wherever a non-empty qipuId is checked.
                                        star.qipuId = ""+detail.optLong("id",-1);
                                        star.name = detail.optString("name","");
                                        star.imageUrl = detail.optString("avatar","");
                                        star.birthday = detail.optString("birthday","");
                                        // Occupation, alias and region arrays are copied into the
                                        // bean's lists with the shared JsonParseUtils helper.
                                        JsonParseUtils.ArrayToArrayList(detail.optJSONArray("occupation"),star.occupation);//提出共有方法一次解析
                                        star.circleId = detail.optString("circleId","");
                                        star.relateVideos = detail.optString("relatedVideos","");

                                        star.desc = detail.optString("desc","");
                                        JsonParseUtils.ArrayToArrayList(detail.optJSONArray("alias"),star.alias);
                                        star.constellation = detail.optString("constellation","");
                                        star.englishName = detail.optString("englishName","");
                                        JsonParseUtils.ArrayToArrayList(detail.optJSONArray("region"),star.region);

                                        JSONArray pub = detail.optJSONArray("publications");
                                        if(pub!=null){
                                            for(int j=0;j<pub.length();j++){
                                                JSONObject temp = pub.getJSONObject(j);
                                                ARResponse.Publication publication = new ARResponse.Publication();
                                                publication.id = temp.optLong("id",-1);
                                                publication.channel = temp.optInt("channel",-1);
                                                publication.title = temp.optString("title","");
                                                JsonParseUtils.ArrayToArrayList(temp.optJSONArray("characters"),publication.characters);
                                                JsonParseUtils.ArrayToArrayList(temp.optJSONArray("roles"),publication.roles);
                                                star.publications.add(publication);
                                            }
                                        }
                                        star.feature = feature;
                                        star.confidence = confidence;
                                        star.label = label;
                                        // Marked as a star, with faceRect and faceRectDisplay
                                        // built from the same left, top, right and bottom
                                        // integers.
                                        star.isStar = ResponseBean.SCAN_STATU.YES;
                                        star.faceRect = new RectF(
                                                detail.optInt("left",0),
                                                detail.optInt("top",0),
                                                detail.optInt("right",0),
                                                detail.optInt("bottom",0)
                                        );
                                        star.faceRectDisplay = new RectF(
                                                detail.optInt("left",0),
                                                detail.optInt("top",0),
                                                detail.optInt("right",0),
                                                detail.optInt("bottom",0)
                                        );
                                        starBean.faceScanBeans.add(star);
                                    }
                                }
                            }

                            // starBean is added at most once, after all cartoon beans, when it
                            // holds at least one star or one related video.
                            if(starBean!= null&& starBean.faceScanBeans!=null&&starBean.faceScanBeans.size()>0)
                                relativeList.add(starBean);
                            else if(starBean!=null&&starBean.relativeVideos!=null&&starBean.relativeVideos.size()>0)
                                relativeList.add(starBean);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }



        return relativeList;
    }

}
