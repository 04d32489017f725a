package com.iqiyi.iig.shai.scan.bean;

import com.iqiyi.iig.shai.util.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The face server's answer for one uploaded face (named by filename): the recognition code and, for
 * a known person, the details the scan shows.
 */
public class ARResponse {
    /** The face was recognised. */
    public static final int CODE_SUCCESS = 0;
    /** No face was found in the upload. */
    public static final int CODE_EMPTY = 1;
    /** A face was found but the confidence was too low. */
    public static final int CODE_LOW = 2;
    /** The person is a star. */
    public static final int TYPE_STAR = 1;

    /** A work a star appears in. */
    public static class Publication {
        public long id = -1;
        public int channel = -1;
        public String title;
        public List<String> characters = new ArrayList<>();
        public List<String> roles = new ArrayList<>();
    }

    public String filename;
    public int recognizeCode = -1;
    public long confidence;
    public String result;
    public String id;
    public int type;
    public String name;
    public String image;
    public String birthday;
    public List<String> occupation = new ArrayList<>();
    public String circleId;
    public String relatedVideos;
    public String desc;
    public List<String> alias = new ArrayList<>();
    public String constellation;
    public String englishName;
    public List<String> region = new ArrayList<>();
    public List<Publication> publications = new ArrayList<>();

    /**
     * Parses {"code":"A00000","data":[{"filename","code","confidence","result","detail":{...}}]}.
     * Returns null for an empty or malformed answer or another code, else one entry per face.
     */
    public static List<ARResponse> getArResponse(String response) {
        if (response == null || response.length() == 0) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(response);
            if (!"A00000".equalsIgnoreCase(root.optString("code", ""))) {
                return null;
            }
            JSONArray data = root.optJSONArray("data");
            List<ARResponse> list = new ArrayList<>();
            if (data == null) {
                return list;
            }
            for (int i = 0; i < data.length(); i++) {
                JSONObject one = data.optJSONObject(i);
                if (one == null) {
                    continue;
                }
                ARResponse ar = new ARResponse();
                ar.filename = one.optString("filename", "");
                ar.recognizeCode = one.optInt("code", -1);
                ar.confidence = one.optLong("confidence", 0);
                ar.result = one.optString("result", "");
                JSONObject detail = one.optJSONObject("detail");
                if (detail != null) {
                    ar.id = detail.optString("id", "");
                    ar.type = detail.optInt("type", 2);
                    ar.name = detail.optString("name", "");
                    ar.image = detail.optString("avatar", "");
                    ar.birthday = detail.optString("birthday", "");
                    JsonParseUtils.ArrayToArrayList(detail.optJSONArray("occupation"), ar.occupation);
                    ar.circleId = detail.optString("circleId", "");
                    ar.relatedVideos = detail.optString("relatedVideos", "");
                    ar.desc = detail.optString("desc", "");
                    JsonParseUtils.ArrayToArrayList(detail.optJSONArray("alias"), ar.alias);
                    ar.constellation = detail.optString("constellation", "");
                    ar.englishName = detail.optString("englishName", "");
                    JsonParseUtils.ArrayToArrayList(detail.optJSONArray("region"), ar.region);
                    JSONArray pub = detail.optJSONArray("publications");
                    if (pub != null) {
                        for (int j = 0; j < pub.length(); j++) {
                            JSONObject temp = pub.optJSONObject(j);
                            if (temp == null) {
                                continue;
                            }
                            Publication publication = new Publication();
                            publication.id = temp.optLong("id", -1);
                            publication.channel = temp.optInt("channel", -1);
                            publication.title = temp.optString("title", "");
                            JsonParseUtils.ArrayToArrayList(temp.optJSONArray("characters"), publication.characters);
                            JsonParseUtils.ArrayToArrayList(temp.optJSONArray("roles"), publication.roles);
                            ar.publications.add(publication);
                        }
                    }
                }
                list.add(ar);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
