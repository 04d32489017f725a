package com.iqiyi.iig.shai.scan.bean;

import android.graphics.RectF;

import com.iqiyi.iig.shai.detect.DetectionFeature;

import java.util.ArrayList;
import java.util.List;

/**
 * One result of a scan, for one feature: the hand gestures, the faces (with what the server knows
 * of each star), the scan class, the 2D image class, a server answer, and the related videos.
 */
public class ResponseBean {

    /** How far a tracked face has come in being recognised as a star. */
    public enum SCAN_STATU {
        NOT_SURE,
        IS_PROCESSING,
        YES,
        NO
    }

    /** A detected object (a hand gesture): its class, the score and its box. */
    public static class ObjectDetectionBean {
        public int classId;
        public float score;
        public RectF objectRect;
    }

    /** A class with its score (the scan or 2D image target). */
    public static class ClassificationBean {
        public int classId = -1;
        public float score;
    }

    /** A tracked face and, once the server knows it, the star's details. */
    public static class FaceScanBean {
        public int faceId;
        public float score;
        public RectF faceRect;
        public RectF faceRectDisplay;
        public SCAN_STATU isStar = SCAN_STATU.NOT_SURE;
        public int retryNum;
        public String qipuId;
        public String name;
        public String imageUrl;
        public String birthday;
        public List<String> occupation = new ArrayList<>();
        public String circleId;
        public String relateVideos;
        public String desc;
        public List<String> alias = new ArrayList<>();
        public String constellation;
        public String englishName;
        public List<String> region = new ArrayList<>();
        public List<ARResponse.Publication> publications = new ArrayList<>();
        public long confidence;
        public String result;
        public int feature;
        public String label;
    }

    /** One entry of the server's recognition answer. */
    public static class ServerTaskBean {
        public String origin;
        public long qipuid = -1;
        public long confidence;
        public int feature = -1;
        public String label;
        public List<String> result = new ArrayList<>();
    }

    /** A video the server relates to the scene, with the stars who play in it. */
    public static class RelativeVideo {
        public long albumId = -1;
        public long id = -1;
        public String cover;
        public String title;
        public List<RelativeStar> contributorList = new ArrayList<>();
        public long confidence;
        public int feature = -1;
        public String label;

        /** A star of the video and the characters the star plays. */
        public static class RelativeStar {
            public long id = -1;
            public String name;
            public List<String> characters = new ArrayList<>();
        }
    }

    public DetectionFeature feature;
    public List<ObjectDetectionBean> gestures = new ArrayList<>();
    public List<FaceScanBean> faceScanBeans = new ArrayList<>();
    public ClassificationBean classificationBean = new ClassificationBean();
    public ClassificationBean image2D = new ClassificationBean();
    public ServerTaskBean uploadServer;
    public List<RelativeVideo> relativeVideos = new ArrayList<>();
    public List<RelativeVideo> starRelativeVideo = new ArrayList<>();
}
