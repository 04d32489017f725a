package com.iqiyi.iig.shai.detect;

import android.graphics.Point;
import android.graphics.RectF;
import android.text.TextUtils;

import com.iqiyi.iig.shai.detect.bean.BodySegmentBean;
import com.iqiyi.iig.shai.detect.bean.Face106Bean;
import com.iqiyi.iig.shai.detect.bean.HumanDetectResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the native detector's JSON answer: {"faces": [...], "body_segment": {...},
 * "body_big_segment": {...}, "cartoon_segment": {...}, "hand_static_gestures": [...]}. A face
 * carries "rect" [l, t, r, b], "landmark" [[x, y], ...], "pitch", "yaw", "roll", "eye_dist",
 * "blur_score", "live_detection_exp" and "face_switch"; a mask "width", "height" and "data_ptr".
 * Empty or malformed JSON gives null.
 */
public class ParseDetectResult {

    public static HumanDetectResult getHuamDetectResult(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            HumanDetectResult result = new HumanDetectResult();
            result.ori = json;
            result.faces = parseFaces(root.optJSONArray("faces"));
            result.bodySegment = parseSegment(root.optJSONObject("body_segment"));
            result.bodyBigSegment = parseSegment(root.optJSONObject("body_big_segment"));
            result.cartoonSegment = parseSegment(root.optJSONObject("cartoon_segment"));
            JSONArray gestures = root.optJSONArray("hand_static_gestures");
            if (gestures != null) {
                for (int i = 0; i < gestures.length(); i++) {
                    JSONObject one = gestures.optJSONObject(i);
                    if (one == null) {
                        continue;
                    }
                    HumanDetectResult.HandGesture gesture = new HumanDetectResult.HandGesture();
                    gesture.classId = one.optInt("class_id");
                    gesture.score = (float) one.optDouble("score");
                    gesture.rect = parseRect(one.optJSONArray("rect"));
                    result.handStaticGestures.add(gesture);
                }
            }
            JSONArray scans = root.optJSONArray("scans");
            if (scans != null) {
                for (int i = 0; i < scans.length(); i++) {
                    JSONObject one = scans.optJSONObject(i);
                    if (one == null) {
                        continue;
                    }
                    HumanDetectResult.ScanBean scan = new HumanDetectResult.ScanBean();
                    scan.classId = one.optInt("classId", -1);
                    scan.score = (float) one.optDouble("score", 0);
                    result.scanBeans.add(scan);
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Only the faces of the answer; empty when there are none or the JSON is malformed. */
    public static List<Face106Bean> getFaceBean(String json) {
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            return parseFaces(new JSONObject(json).optJSONArray("faces"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static List<Face106Bean> parseFaces(JSONArray array) {
        List<Face106Bean> faces = new ArrayList<>();
        if (array == null) {
            return faces;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject one = array.optJSONObject(i);
            if (one == null) {
                continue;
            }
            Face106Bean face = new Face106Bean();
            face.rect = parseRect(one.optJSONArray("rect"));
            JSONArray points = one.optJSONArray("landmark");
            if (points != null) {
                face.landmark = new Point[points.length()];
                for (int j = 0; j < points.length(); j++) {
                    JSONArray xy = points.optJSONArray(j);
                    face.landmark[j] = xy == null ? new Point() : new Point(xy.optInt(0), xy.optInt(1));
                }
            }
            face.pitch = (float) one.optDouble("pitch", 0);
            face.yaw = (float) one.optDouble("yaw", 0);
            face.roll = (float) one.optDouble("roll", 0);
            face.eyeDist = (float) one.optDouble("eye_dist", 0);
            face.blurScore = (float) one.optDouble("blur_score", 0);
            face.liveDetectionExp = one.optInt("live_detection_exp");
            face.faceSwitch = parseSegment(one.optJSONObject("face_switch"));
            faces.add(face);
        }
        return faces;
    }

    public static BodySegmentBean parseSegment(JSONObject json) {
        if (json == null) {
            return null;
        }
        BodySegmentBean segment = new BodySegmentBean();
        segment.width = json.optInt("width");
        segment.height = json.optInt("height");
        segment.dataPtr = json.optLong("data_ptr");
        return segment;
    }

    public static RectF parseRect(JSONArray ltrb) {
        if (ltrb == null || ltrb.length() < 4) {
            return new RectF();
        }
        return new RectF((float) ltrb.optDouble(0), (float) ltrb.optDouble(1),
                (float) ltrb.optDouble(2), (float) ltrb.optDouble(3));
    }
}
