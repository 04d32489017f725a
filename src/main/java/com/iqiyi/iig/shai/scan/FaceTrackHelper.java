/*
 * Tracks faces across frames in a map keyed by face id and moves each face through the states
 * NOT_SURE, IS_PROCESSING, and then YES, NO or NOT_SURE again. updateFaces merges each frame's
 * detections and, when no batch is pending and the spacing rules allow, selects the faces to
 * recognise. A new thread then crops each selected face from the NV21 frame through the native
 * clip call, encodes it as JPEG, and sends the batch through UploadHelper with this object as the
 * callback. onSucess and onError apply the outcome and clear the processing flag that gates the
 * next batch. faceMap and processing are written both by the caller of updateFaces and by that
 * worker thread.
 */
package com.iqiyi.iig.shai.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;

import com.iqiyi.iig.shai.detect.DetectionModule;
import com.iqiyi.iig.shai.scan.bean.ARResponse;
import com.iqiyi.iig.shai.scan.bean.ClipImageParam;
import com.iqiyi.iig.shai.scan.bean.RequestBean;
import com.iqiyi.iig.shai.scan.bean.RequestPara;
import com.iqiyi.iig.shai.scan.bean.ResponseBean;
import com.iqiyi.iig.shai.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 人脸追踪辅助类
 * 监控人脸是否发生变化，告知识别算法该处理哪个人脸
 */
public class FaceTrackHelper implements IScanCallBack {
    /**
     * Holds one entry per face id seen in the latest frame; each entry carries isStar, retryNum
     * and recognition fields from one frame to the next.
     */
    public Map<String, ResponseBean.FaceScanBean> faceMap = new HashMap<>();
    public UploadHelper uploadHelper;
    /**
     * True from the start of a batch until onSucess, onError, a failed native clip or the
     * 50-second timeout clears it. While it is true, no new batch starts.
     */
    public boolean processing = false;
    /**
     * Set by onSucess and onError; a new batch needs at least 400 ms since this time.
     */
    public long lastResultTime = System.currentTimeMillis();
    /**
     * Set when a batch starts. It also feeds the 50-second reset in updateFaces.
     */
    public long lastRequestTime = System.currentTimeMillis();
    public static Bitmap bitmaptest;

    public FaceTrackHelper(Context context, UploadHelper uploadHelper) {
        Executors.newCachedThreadPool();
        this.uploadHelper = uploadHelper;
    }

    /**
     * 调用这个方法，把人脸追踪和请求放在本类中进行
     */
    public void updateFaces(List<ResponseBean.FaceScanBean> faces, byte[] nv21, String hw) {
        // An empty frame drops all tracking, so faces that come back later start again as NOT_SURE
        // with a retry count of 0.
        if (faces == null || faces.size() == 0) {
            faceMap.clear();
            return;
        }
        Set<String> ids = new HashSet<>();
        for (int i = 0; i < faces.size(); i++) {
            ResponseBean.FaceScanBean faceScanBean = faces.get(i);
            String id = "" + faceScanBean.faceId;
            ids.add(id);
            //更新map坐标
            if (faceMap.containsKey(id)) {
                // A known face keeps its status, retry count and recognition fields; only its
                // rectangles (copied) and score are refreshed.
                faceMap.get(id).faceRect = new RectF(faceScanBean.faceRect);
                faceMap.get(id).faceRectDisplay = new RectF(faceScanBean.faceRectDisplay);
                faceMap.get(id).score = faceScanBean.score;
            } else {//添加新人脸
                // A new face stores the caller's bean object itself and enters as NOT_SURE so the
                // next batch picks it up.
                faceScanBean.isStar = ResponseBean.SCAN_STATU.NOT_SURE;
                faceMap.put(id, faceScanBean);
            }
        }
        //去除消失的人脸
        Iterator<Map.Entry<String, ResponseBean.FaceScanBean>> iterator = faceMap.entrySet().iterator();
        // Faces missing from this frame are removed along with their recognition state. A late
        // result for them is then skipped in onSucess.
        while (iterator.hasNext()) {
            Map.Entry<String, ResponseBean.FaceScanBean> next = iterator.next();
            if (!ids.contains(next.getKey())) {
                iterator.remove();
            }
        }
        // This check runs whether or not a batch is pending. Once 50000 ms pass after the last
        // batch start, this frame only resets state through onError and sends nothing.
        if (System.currentTimeMillis() - lastRequestTime > 50000) {//请求超时后重置处理状态
            lastRequestTime = System.currentTimeMillis();
            processing = false;
            onError();
            return;
        }
        if (processing) {
            return;
        }
        // The gap is measured from the last result or error, not from the last request. For
        // example, a result 150 ms ago means this frame waits.
        if (System.currentTimeMillis() - lastResultTime < 400) {//两次请求间隔需不小于400ms
            LogUtil.LogE("QYAR", "interl is less 400,det=" + (System.currentTimeMillis() - lastResultTime));
            return;
        }
        // processing and lastRequestTime are set before selection. If nothing is selected,
        // processing is cleared again but the timestamp keeps its new value.
        processing = true;
        lastRequestTime = System.currentTimeMillis();
        final List<ResponseBean.FaceScanBean> selectList = new ArrayList<>();
        final ClipImageParam cp = new ClipImageParam();
        JSONObject jsonObject;
        try {
            // The frame's metadata JSON fills the native clip parameters, with -1 for missing
            // integers. Float.valueOf throws on non-numeric text. That lands in the catch before
            // any face is marked, since parsing comes before the selection loops.
            jsonObject = new JSONObject(hw);
            cp.detectionParam.orientation = jsonObject.optInt("orientation", -1);
            cp.detectionParam.front = jsonObject.optInt("front", -1);
            cp.detectionParam.formatType = jsonObject.optInt("formatType", -1);
            cp.detectionParam.cameraOrientation =
                    jsonObject.optInt("camera_orientation", -1);
            cp.detectionParam.sensorX = Float.valueOf(jsonObject.optString("sensorX", "0"));
            cp.detectionParam.sensorY = Float.valueOf(jsonObject.optString("sensorY", "0"));
            cp.detectionParam.sensorZ = Float.valueOf(jsonObject.optString("sensorZ", "0"));
            cp.detectionParam.displayOrientation =
                    jsonObject.optInt("displayOrientation", 0);
            cp.detectionParam.width = jsonObject.optInt("w", -1);
            cp.detectionParam.height = jsonObject.optInt("h", -1);
            //先拿不认识，在拿NO的
            for (String key : faceMap.keySet()) {
                // NOT_SURE faces are taken first and marked IS_PROCESSING so later frames do not
                // select them again.
                if (faceMap.get(key).isStar == ResponseBean.SCAN_STATU.NOT_SURE) {
                    faceMap.get(key).isStar = ResponseBean.SCAN_STATU.IS_PROCESSING;
                    selectList.add(faceMap.get(key));
                }
            }
            //一个都没有
            if (selectList.size() == 0) {
                // Without at least one NOT_SURE face no batch is sent, so NO faces are retried
                // only together with a new or uncertain face.
                processing = false;
                return;
            }
            for (String key : faceMap.keySet()) {
                // NO faces are appended after the uncertain ones, so selectList.get(0) is always a
                // NOT_SURE face.
                if (faceMap.get(key).isStar == ResponseBean.SCAN_STATU.NO) {
                    faceMap.get(key).isStar = ResponseBean.SCAN_STATU.IS_PROCESSING;
                    selectList.add(faceMap.get(key));
                }
            }
        } catch (Exception e) {
            processing = false;
            return;
        }

        //selectList大小肯定大于0
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestPara clipRequest = new RequestPara();
                // The request flag is the id of the first selected face.
                clipRequest.flag = "" + selectList.get(0).faceId + "";
                for (int i = 0; i < selectList.size(); i++) {
                    ResponseBean.FaceScanBean bean = selectList.get(i);
                    RectF rf = bean.faceRect;
                    // The crop size is the face rectangle truncated to integers; for example, left
                    // 10.7 and right 110.2 give w=99. The shared cp object gets each face's
                    // rectangle just before the native call that reads it.
                    int w = (int) (rf.right - rf.left);
                    int h = (int) (rf.bottom - rf.top);
                    int[] ints = new int[w * h];
                    cp.clipRectF = rf;
                    ints = DetectionModule.nativeGetClipImage(nv21, cp);
                    // Faces in this batch are reset without counting a retry.
                    if (ints == null) {
                        // lastResultTime is not updated here, so the next frame may start a new
                        // batch at once. Faces already cropped in this loop are dropped as well.
                        resetProcessingFaces(true);
                        processing = false;
                        return;
                    }
                    RequestBean rb = new RequestBean();
                    // The face id is the file name, and onSucess matches each result's filename
                    // against faceMap keys by this value.
                    rb.fileName = "" + bean.faceId + "";
                    rb.identify = "images";
                    bitmaptest = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    // The native call returns the crop as ARGB pixels in rows of width w, which
                    // are encoded at JPEG quality 100.
                    bitmaptest.setPixels(ints, 0, w, 0, 0, w, h);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    bitmaptest.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    rb.fileContent = bos.toByteArray();
                    clipRequest.fileInfo.add(rb);
                }
                // processing stays true after this hand-off until the upload reports back through
                // onSucess or onError.
                uploadHelper.request(clipRequest, FaceTrackHelper.this);
            }
        }).start();

    }


    /**
     * 服务器识别结果回调
     */
    @Override
    public void onSucess(String s, List<String> fileNames) {
        // Stamping the time first means the 400 ms spacing starts from this result, whatever its
        // content.
        lastResultTime = System.currentTimeMillis();//上一次识别的时间,从这个时间开始计时
        processing = false;
        List<ARResponse> arResponseList = ARResponse.getArResponse(s);
        // A missing or empty result list counts as one failed attempt for every face in the batch.
        if (arResponseList == null || arResponseList.size() == 0) {
            resetProcessingFaces(false);
            return;
        }
        if (arResponseList.size() == 0) {
            return;
        }
        for (int i = 0; i < arResponseList.size(); i++) {
            ARResponse tmp = arResponseList.get(i);
            String index = tmp.filename;
            // The result is for a face no longer tracked, so it is skipped; pending faces are reset
            // after the loop.
            if (!faceMap.containsKey(index + "")) {
                continue;
            }
            if (tmp.recognizeCode == ARResponse.CODE_SUCCESS) {
                // A success clears the retry count and copies all recognition fields onto the
                // tracked face.
                faceMap.get(index).retryNum = 0;
                faceMap.get(index).birthday = tmp.birthday;
                faceMap.get(index).circleId = tmp.circleId;
                faceMap.get(index).imageUrl = tmp.image;
                // The face becomes NO only when the id is empty and the type is not TYPE_STAR;
                // either a non-empty id or a star type gives YES.
                faceMap.get(index).isStar = TextUtils.isEmpty(tmp.id)
                        && tmp.type != ARResponse.TYPE_STAR
                        ? ResponseBean.SCAN_STATU.NO : ResponseBean.SCAN_STATU.YES;
                faceMap.get(index).name = tmp.name;
                faceMap.get(index).occupation = tmp.occupation;
                faceMap.get(index).relateVideos = tmp.relatedVideos;
                faceMap.get(index).desc = tmp.desc;
                faceMap.get(index).alias = tmp.alias;
                faceMap.get(index).constellation = tmp.constellation;
                faceMap.get(index).englishName = tmp.englishName;
                faceMap.get(index).region = tmp.region;
                faceMap.get(index).publications = tmp.publications;
                faceMap.get(index).confidence = tmp.confidence;
                faceMap.get(index).result = tmp.result;
                faceMap.get(index).qipuId = tmp.id;
            } else if (tmp.recognizeCode == ARResponse.CODE_EMPTY
                    || tmp.recognizeCode == ARResponse.CODE_LOW) { //未识别出来的
                // Empty or low-confidence results retry the face. For example, a face at retryNum
                // 4 reaches 5, which is above 4, so it becomes NO on its fifth such result.
                faceMap.get(index).retryNum++;
                if (faceMap.get(index).retryNum > 4) {
                    faceMap.get(index).isStar = ResponseBean.SCAN_STATU.NO;
                } else {
                    faceMap.get(index).isStar = ResponseBean.SCAN_STATU.NOT_SURE;
                }
            } else {
                // Any other code marks the face NO at once and leaves its retry count unchanged.
                faceMap.get(index).isStar = ResponseBean.SCAN_STATU.NO;
            }
        }
        // Faces still IS_PROCESSING after every entry is applied are reset and counted once.
        resetProcessingFaces(false);
    }

    /**
     * 把状态为 IS_PROCESSING的重置为NOT_SURE
     * 非异常时retryNum++，超过4次标记为NO
     */
    public void resetProcessingFaces(boolean isException) {
        // With isException false, each still-processing face is counted as one attempt; for
        // example, retryNum 4 becomes 5 and the face becomes NO. With true, faces only go back to
        // NOT_SURE.
        for (String key : faceMap.keySet()) {
            if (faceMap.get(key).isStar == ResponseBean.SCAN_STATU.IS_PROCESSING) {
                faceMap.get(key).isStar = ResponseBean.SCAN_STATU.NOT_SURE;
                if (!isException) {
                    faceMap.get(key).retryNum++;
                    if (faceMap.get(key).retryNum > 4) {
                        faceMap.get(key).isStar = ResponseBean.SCAN_STATU.NO;
                    }
                }
            }
        }
    }

    public void clearUnsureFaceWhenFocuse() {
        for (String key : faceMap.keySet()) {
            // Every face not yet YES, including NO faces and faces in flight, goes back to
            // NOT_SURE with a retry count of 0, so all of them are tried again. A result for an
            // in-flight face is still applied later, since onSucess matches only by id.
            if (faceMap.get(key).isStar != ResponseBean.SCAN_STATU.YES) {
                faceMap.get(key).isStar = ResponseBean.SCAN_STATU.NOT_SURE;
                faceMap.get(key).retryNum = 0;
            }
        }
    }

    @Override
    public void onError() {
        // Setting lastResultTime makes the 400 ms spacing apply after a failure too. The faces are
        // reset without counting a retry.
        processing = false;
        lastResultTime = System.currentTimeMillis();//上一次识别的时间,从这个时间开始计时
        resetProcessingFaces(true);

    }
}
