/*
 * Turns a sticker configuration JSON into a bean with public fields. getKeysFromJson lists the
 * names under the top-level "parts" object, and getBeanFromJson then reads one such part, or the
 * whole document as a single part when no key is given. All position, scale and rotateCenter point
 * arrays go through pointEntity, which appends one PointEntity for each JSON object it finds.
 * Parse errors are caught inside each method, so callers get a bean or an empty array rather than
 * an exception.
 */
package com.iqiyi.iig.shai.sticker.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StickerJsonBean {

    /***
     * {
     *     "parts": {
     *         "h2":{
     *             "frameCount": 1,
     *             "height":527,
     *             "position":{
     *               "positionX":[
     *                 {
     *                   "index":28,
     *                   "x":0,
     *                   "y":0
     *                 }
     *             ],
     *             "positionY":[
     *               {
     *                 "index":28,
     *                 "x":-50,
     *                 "y":-50
     *               }
     *             ]
     *           },
     *           "positionRelationType":3,
     *           "positionType":1,
     *           "rotateCenter":[
     *               {
     *                 "index":18,
     *                 "x":251,
     *                 "y":298
     *               }
     *             ],
     *             "scale":{"scaleX":{"pointA":[],"pointB":[]},"scaleY":{"pointA":[],"pointB":[]}},
     *             "triggerDelay":0,
     *             "triggerLoop":0,
     *             "triggerStop":false,
     *             "triggerType":0,
     *             "width":1080,
     *             "zPosition":4
     *         }
     *     }
     * }
     * */

    public static StickerJsonBean getBeanFromJson(String conf, String partKey){
        // The bean is created before parsing so one is returned even when conf cannot be parsed.
        // In that case every int is 0 (positionRelationType and positionType included),
        // triggerStop is false, and position, scale and rotateCenter stay null, because the
        // exception skips the lines that set them.
        StickerJsonBean bean = new StickerJsonBean();
        try {
            JSONObject json = new JSONObject(conf);
            // With an empty or null partKey the root object itself is read as the part. Otherwise
            // getJSONObject throws if "parts" or the key is missing, and the bean comes back with
            // the exception defaults.
            if (!TextUtils.isEmpty(partKey)) {
                json = json.getJSONObject("parts");
                json = json.getJSONObject(partKey);
            }

            bean.frameCount = json.optInt("frameCount", 0);
            bean.height = json.optInt("height", 0);
            bean.width = json.optInt("width", 0);
            bean.zPosition = json.optInt("zPosition", 0);
            // Only these two fields default to 1 when absent; every other number read here
            // defaults to 0.
            bean.positionRelationType = json.optInt("positionRelationType", 1);
            bean.positionType = json.optInt("positionType", 1);
            bean.triggerDelay = json.optInt("triggerDelay", 0);
            bean.triggerLoop = json.optInt("triggerLoop", 0);
            bean.triggerType = json.optInt("triggerType",  0);
            bean.triggerStop = json.optBoolean("triggerStop",  false);

            // The lists are created before the optional objects are read, so once parsing gets
            // this far the point lists are non-null, only possibly empty. For example, the
            // sample's empty pointA and pointB arrays give four empty lists.
            bean.position = new PositionEntity();
            bean.position.positionX = new ArrayList<>();
            bean.position.positionY = new ArrayList<>();
            JSONObject positionJson = json.optJSONObject("position");
            if (positionJson != null) {
                JSONArray positionXArray = positionJson.optJSONArray("positionX");
                pointEntity(positionXArray, bean.position.positionX);
                JSONArray positionYArray = positionJson.optJSONArray("positionY");
                pointEntity(positionYArray, bean.position.positionY);
            }

            bean.scale = new ScaleEntity();
            bean.scale.scaleX = new ScaleEntity.ScaleBeanEntity();
            bean.scale.scaleY = new ScaleEntity.ScaleBeanEntity();
            bean.scale.scaleX.pointA = new ArrayList<>();
            bean.scale.scaleY.pointA = new ArrayList<>();
            bean.scale.scaleX.pointB = new ArrayList<>();
            bean.scale.scaleY.pointB = new ArrayList<>();
            JSONObject scaleJson = json.optJSONObject("scale");
            if (scaleJson != null) {
                JSONObject scaleX = scaleJson.optJSONObject("scaleX");
                if (scaleX != null) {
                    JSONArray pointA = scaleX.optJSONArray("pointA");
                    pointEntity(pointA, bean.scale.scaleX.pointA);
                    JSONArray pointB = scaleX.optJSONArray("pointB");
                    pointEntity(pointB, bean.scale.scaleX.pointB);
                }

                JSONObject scaleY = scaleJson.optJSONObject("scaleY");
                if (scaleY != null) {
                    JSONArray pointA = scaleY.optJSONArray("pointA");
                    pointEntity(pointA, bean.scale.scaleY.pointA);
                    JSONArray pointB = scaleY.optJSONArray("pointB");
                    pointEntity(pointB, bean.scale.scaleY.pointB);
                }
            }

            bean.rotateCenter = new ArrayList<>();
            JSONArray rotateCenter = json.optJSONArray("rotateCenter");
            // A missing rotateCenter gives a null array, which pointEntity ignores, leaving the
            // list empty.
            pointEntity(rotateCenter, bean.rotateCenter);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Returns the member names of "parts" in the order the JSONObject iterator yields them. It
     * returns an empty array when json cannot be parsed, has no "parts" object, or "parts" has no
     * members. Each returned name is a valid partKey for getBeanFromJson.
     */
    public static String[] getKeysFromJson(String json) {
        ArrayList<String> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject parts = jsonObject.getJSONObject("parts");
            Iterator<String> keys = parts.keys();
            while (keys.hasNext()) {
                list.add(keys.next());
            }
        } catch (Exception e) {

            return new String[]{};
        }
        if (list.size() == 0) {
            return new String[]{};
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Appends to pointEntityList rather than replacing it, so the list must be non-null whenever
     * jsonArray is non-null. Entries that are not objects are skipped, and missing fields default
     * to 0; for example {"index":28,"x":-50} becomes index 28, x -50.0, y 0.0. A null jsonArray
     * leaves the list unchanged.
     */
    public static void pointEntity(JSONArray jsonArray, List<PointEntity> pointEntityList) {
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    PointEntity pointEntity = new PointEntity();

                    pointEntity.index = jsonObject.optInt("index", 0);
                    pointEntity.x = jsonObject.optDouble("x", 0);
                    pointEntity.y = jsonObject.optDouble("y", 0);

                    pointEntityList.add(pointEntity);
                }
            }
        }
    }

    public int frameCount;
    public int height;
    public int width;
    public int zPosition;
    public int positionRelationType;
    public int positionType;
    public int triggerDelay;
    public int triggerLoop;
    public boolean triggerStop;
    /**
     * Never assigned by getBeanFromJson, so it stays null unless a caller sets it.
     */
    public String key;
    public int triggerType;

    public PositionEntity position;
    public List<PointEntity> rotateCenter;
    public ScaleEntity scale;

    static public class PositionEntity {
        public List<PointEntity> positionX;
        public List<PointEntity> positionY;
    }

    static public class PointEntity {
        public int index;
        public double x;
        public double y;
    }

    /**
     * Each axis holds two point lists, pointA and pointB, filled independently from the matching
     * JSON arrays.
     */
    static public class ScaleEntity {
        public ScaleBeanEntity scaleX;
        public ScaleBeanEntity scaleY;

        static public class ScaleBeanEntity {
            public List<PointEntity> pointA;
            public List<PointEntity> pointB;
        }
    }
}
