/*
 * Computes where and how to draw each configured sticker for every detected face, and detects
 * faces in a bitmap. analyseStickerPosition reads a config file and passes its text to
 * analyseStickerPositionByContent. That method turns each face's landmarks and head angles into
 * one StickerPositionBean per sticker, using rotatePoint for the 3D rotations. detectImageFace
 * runs face-base detection through the instance's DetectionManager and logs a session and its
 * duration for analytics.
 */
package com.iqiyi.iig.shai.sticker;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.DetectionManager;
import com.iqiyi.iig.shai.detect.bean.Face106Bean;
import com.iqiyi.iig.shai.detect.bean.HumanDetectResult;
import com.iqiyi.iig.shai.logsystem.IQiyiAnalysis;
import com.iqiyi.iig.shai.sticker.bean.StickerJsonBean;
import com.iqiyi.iig.shai.sticker.bean.StickerPositionBean;
import com.iqiyi.iig.shai.util.FileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HumanFaceSticker {
    /**
     * Eagerly created shared instance returned by getInstance.
     */
    public static final HumanFaceSticker instance = new HumanFaceSticker();

    public static HumanFaceSticker getInstance() {
        return instance;
    }

    public DetectionManager detectionManager = new DetectionManager();
    /**
     * Returns a map from face index as a string ("0", "1", ...) to that face's sticker placements.
     * An empty map comes back when there are no faces, the config text is empty or no sticker keys
     * can be found.
     */
    public Map<String, List<StickerPositionBean>> analyseStickerPositionByContent(List<Face106Bean> faceBeanList, int imageWidth, int imageHeight, String configJson, String[] stickers) {
        Map<String, List<StickerPositionBean>> positionBeanList = new HashMap<>();
        if (faceBeanList == null || faceBeanList.size() == 0 || TextUtils.isEmpty(configJson)) {
            return positionBeanList;
        }

        // When the caller names no stickers, every key found in the config is used.
        if (stickers == null || stickers.length == 0) {
            stickers = StickerJsonBean.getKeysFromJson(configJson);
        }
        if (stickers == null || stickers.length == 0) {
            return positionBeanList;
        }

        List<StickerJsonBean> beanList = new ArrayList<>();
        // Stickers without a rotateCenter list are dropped here, so each face's list can be
        // shorter than stickers.
        for (int i = 0; i < stickers.length; i++) {
            StickerJsonBean sticker = StickerJsonBean.getBeanFromJson(configJson, stickers[i]);
            if (sticker.rotateCenter != null) {
                sticker.key = stickers[i];
                beanList.add(sticker);
            }
        }
        // Sorts by ascending zPosition, and each face's list keeps that order. Collections.sort is
        // stable, so stickers with equal zPosition stay in key order.
        Collections.sort(beanList, new Comparator<StickerJsonBean>() {
            @Override
            public int compare(StickerJsonBean o1, StickerJsonBean o2) {
                if(o1.zPosition < o2.zPosition){
                    return -1;
                }else if(o1.zPosition > o2.zPosition){
                    return 1;
                }else {
                    return 0;
                }
            }
        });
        // Each face gets a placement for every kept sticker. Its rotations are the negated pitch,
        // yaw and roll of that face.
        for (int j = 0; j < faceBeanList.size(); j++) {
            List<StickerPositionBean> stickerPositionBeans = new ArrayList<>();
            for (int i = 0; i < beanList.size(); i++) {
                StickerJsonBean sticker = beanList.get(i);
                if (sticker.rotateCenter == null) {
                    continue;
                }
                Face106Bean faceBean = faceBeanList.get(j);
                StickerPositionBean positionBean = new StickerPositionBean();
                positionBean.xRotation  = -faceBean.pitch;
                positionBean.yRotation  = -faceBean.yaw;
                positionBean.zRotation  = -faceBean.roll;
                //get scaleIndex
                Point scaleIndex = new Point(74, 77);
                // Landmarks 74 and 77 are the default pair whose distance sets the scale. A scaleX
                // pointA list of exactly two entries replaces either index, but only an index
                // below 106.
                if (sticker.scale != null && sticker.scale.scaleX != null) {
                    List<StickerJsonBean.PointEntity> pointList = sticker.scale.scaleX.pointA;
                    if (pointList != null && pointList.size() == 2) {
                        if (pointList.get(0).index < 106) {
                            scaleIndex.x = pointList.get(0).index;
                        }
                        if (pointList.get(1).index < 106) {
                            scaleIndex.y = pointList.get(1).index;
                        }
                    }
                }

                //get positionIndex
                StickerJsonBean.PointEntity stickerPoint = new StickerJsonBean.PointEntity();
                // The first positionX entry becomes the anchor when its landmark index is below
                // 106; otherwise a fresh default PointEntity is used.
                if (sticker.position != null && sticker.position.positionX != null) {
                    List<StickerJsonBean.PointEntity> pointList = sticker.position.positionX;
                    if (pointList != null && pointList.size() >= 1) {
                        if (pointList.get(0).index < 106) {
                            stickerPoint = pointList.get(0);
                        }
                    }
                }

                //get roateIndex
                StickerJsonBean.PointEntity roateCenter = new StickerJsonBean.PointEntity();
                // The rotation center is chosen the same way, from the first rotateCenter entry.
                if (sticker.rotateCenter != null) {
                    List<StickerJsonBean.PointEntity> pointList = sticker.rotateCenter;
                    if (pointList != null && pointList.size() >= 1) {
                        if (pointList.get(0).index < 106) {
                            roateCenter = pointList.get(0);
                        }
                    }
                }


                // Scale is the landmark distance divided by 207. For example, landmarks at
                // (100,200) and (307,200) are 207 apart and give scale 1.0, while a pair 103.5
                // apart gives 0.5.
                Point p1 = faceBean.landmark[scaleIndex.x];
                Point p2 = faceBean.landmark[scaleIndex.y];
                float dist = (float) Math.sqrt(Math.pow(p1.x - p2.x, 2) + Math.pow(p1.y - p2.y, 2));
                positionBean.scale = (float) (dist / (float) 207);

                Log.e("eye_dist", faceBean.eyeDist + " sene");
                Log.e("eye_dist", "74x = " + faceBean.landmark[74].x + " y = " + faceBean.landmark[74].y);
                Log.e("eye_dist", "77x = " + faceBean.landmark[77].x + " y = " + faceBean.landmark[77].y);
                Log.e("eye_dist", positionBean.scale * 207 + " cal");

                double tan = Math.atan2(-((double) faceBean.landmark[77].y - faceBean.landmark[74].y), faceBean.landmark[77].x - faceBean.landmark[74].x);
                Log.e("roate", " tan = " + tan * 180 / Math.PI);

                // Folds zRotation by 180 degrees so that values between -270 and 270 land in
                // -90..90. A roll of -100 gives zRotation 100 and then -80; a roll of 120 gives
                // -120 and then 60.
                if (positionBean.zRotation < -90) {
                    positionBean.zRotation += 180;
                }
                if (positionBean.zRotation > 90) {
                    positionBean.zRotation -= 180;
                }

                double tany = Math.sin(positionBean.xRotation / 180.0 * Math.PI);
                double tanx = Math.cos(positionBean.xRotation / 180.0 * Math.PI);

                Log.e("roate", " cal tanx = " + positionBean.xRotation);
                Log.e("roate", " cal tany = " + positionBean.yRotation);
                Log.e("roate", " cal tanz = " + positionBean.zRotation);

                Log.e("roate", " cal roll = " + faceBean.roll);

                positionBean.position.x = (int) (faceBean.landmark[stickerPoint.index].x - stickerPoint.x * positionBean.scale);
                positionBean.position.y = (int) (faceBean.landmark[stickerPoint.index].y - stickerPoint.y * positionBean.scale);

                //todo 需要注意反转正负
                Point roatePoint = new Point(faceBean.landmark[stickerPoint.index].x - faceBean.landmark[roateCenter.index].x, faceBean.landmark[stickerPoint.index].y - faceBean.landmark[roateCenter.index].y);
                // roatePoint is the anchor landmark minus the rotation-center landmark. Both it
                // and the sticker's anchor offset become 3D vectors with z set to 0 before
                // rotating.
                RoateBean roateBean = new RoateBean(stickerPoint.x, stickerPoint.y, 0);
                RoateBean roatePointBean = new RoateBean(roatePoint.x, roatePoint.y, 0);
                RoateBean pitchBean = rotatePoint(roateBean, positionBean.xRotation, 0, 0);
                RoateBean rollBean = rotatePoint(roatePointBean, 0, 0, positionBean.zRotation);
                // The position is the center-to-anchor vector rotated by zRotation, minus the
                // sticker's anchor offset rotated about x by xRotation and multiplied by scale.
                // This makes it an offset from the roateCenter landmark stored next.
                positionBean.position.x = (int) (rollBean.vectorX + (-pitchBean.vectorX) * positionBean.scale);
                positionBean.position.y = (int) (rollBean.vectorY + (-pitchBean.vectorY) * positionBean.scale);
                positionBean.roateCenter = faceBean.landmark[roateCenter.index];

                Log.e("scale ", "x = " + positionBean.scale);
                Log.e("scale ", "x1 = " + positionBean.position.x);
                Log.e("scale ", "y1 = " + positionBean.position.y);

                // Records which config key this placement belongs to, since sorting may have
                // changed the order.
                positionBean.stickerKeys = sticker.key;
                stickerPositionBeans.add(positionBean);
            }

            positionBeanList.put(j + "", stickerPositionBeans);
        }
        return positionBeanList;
    }

    /**
     * Reads the config text from configPath and delegates. An empty result from the read gives an
     * empty map.
     */
    public Map<String, List<StickerPositionBean>> analyseStickerPosition(List<Face106Bean> faceBeanList, int imageWidth, int imageHeight, String configPath, String[] stickers) {
        Map<String, List<StickerPositionBean>> positionBeanList = new HashMap<>();
        if (faceBeanList == null || faceBeanList.size() == 0) {
            return positionBeanList;
        }
        String configJson = FileUtil.readFile(configPath);
        if (TextUtils.isEmpty(configJson)) {
            return positionBeanList;
        }
        return analyseStickerPositionByContent(faceBeanList, imageWidth, imageHeight, configJson, stickers);
    }

    /**
     * Returns the detector's face list when detection produces a result, otherwise an empty list.
     * A null bitmap returns at once without logging.
     */
    public List<Face106Bean> detectImageFace(Bitmap bitmap) {
        List<Face106Bean> faces = new ArrayList<>();
        if (bitmap == null) {
            return faces;
        }
        Set<DetectionFeature> detectionFeatures = new HashSet<>();
        detectionFeatures.add(DetectionFeature.QYAR_HUMAN_FACE_BASE);

        //qos：区分是哪个引擎，哪个功能
        IQiyiAnalysis.getInstance().LogSession(detectionFeatures, "", true);
        // The session is logged before detection and the duration in milliseconds after it, but
        // the duration is logged only when detection returns a result.
        long start = System.currentTimeMillis();
        HumanDetectResult result = detectionManager.detectImage(bitmap, 5, false, false);
        //qos: 统计所耗时长，单位毫秒
        int duration = (int) (System.currentTimeMillis() - start);

        if (result != null) {
            IQiyiAnalysis.getInstance().LogQos(DetectionFeature.QYAR_HUMAN_FACE_BASE, duration);
            return result.faces;
        }
        return faces;
    }

    /**
     * Rotates a 3D vector by angles in degrees: first about z by inz, then about y by iny, then
     * about x by inx, each step using the previous output. For example, (1,0,0) with inz 90 and
     * the other angles 0 becomes about (0,1,0).
     */
    public final RoateBean rotatePoint(RoateBean point, float inx, float iny, float inz) {
        RoateBean roateBeanzx;

        roateBeanzx = new RoateBean();
        roateBeanzx.vectorX = (point.vectorX * Math.cos(inz / 180.0f * Math.PI)) - (point.vectorY * Math.sin(inz / 180.0f * Math.PI));
        roateBeanzx.vectorY = (point.vectorX * Math.sin(inz / 180.0f * Math.PI)) + (point.vectorY * Math.cos(inz / 180.0f * Math.PI));
        roateBeanzx.vectorZ = point.vectorZ;

        RoateBean roateBeanxy;

        roateBeanxy = new RoateBean();
        roateBeanxy.vectorX = (roateBeanzx.vectorX * Math.cos(iny / 180.0f * Math.PI)) - (roateBeanzx.vectorZ * Math.sin(iny / 180.0f * Math.PI));
        roateBeanxy.vectorY = roateBeanzx.vectorY;
        roateBeanxy.vectorZ = (roateBeanzx.vectorX * Math.sin(iny / 180.0f * Math.PI)) + (roateBeanzx.vectorZ * Math.cos(iny / 180.0f * Math.PI));

        RoateBean roateBeanyz;
        roateBeanyz = new RoateBean();
        roateBeanyz.vectorX = roateBeanxy.vectorX;
        // The x step keeps vectorX and mixes vectorY with vectorZ. So (0,1,0) with inx 90 becomes
        // about (0,0,1), giving a flat vector a z component.
        roateBeanyz.vectorY = (roateBeanxy.vectorY * Math.cos(inx / 180.0f * Math.PI)) - (roateBeanxy.vectorZ * Math.sin(inx / 180.0f * Math.PI));
        roateBeanyz.vectorZ = (roateBeanxy.vectorY * Math.sin(inx / 180.0f * Math.PI)) + (roateBeanxy.vectorZ * Math.cos(inx / 180.0f * Math.PI));

        return roateBeanyz;
    }

    /**
     * Mutable double-precision 3D vector used as the input and output of rotatePoint. The
     * no-argument constructor leaves all components 0.
     */
    public static class RoateBean  {
        public double vectorX;
        public double vectorY;
        public double vectorZ;

        public RoateBean() {
        }

        public RoateBean(double vectorX, double vectorY, double vectorZ) {
            this.vectorX = vectorX;
            this.vectorY = vectorY;
            this.vectorZ = vectorZ;
        }
    }
}
