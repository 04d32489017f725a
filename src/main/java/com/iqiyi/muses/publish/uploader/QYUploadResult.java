/*
 * Holds what an upload produced: an OSS object path or file id plus an HTTP URL for the video, the
 * same pair for the cover, an image upload result, and int codes for upload mode and OSS type.
 * Each value is a public field that also has a getter and a setter.
 */
package com.iqiyi.muses.publish.uploader;

import com.iqiyi.muses.publish.data.entity.ImageResult;

/**
 * 上传结果信息
 */
public class QYUploadResult {

    /**
     * 视频oss地址或者文件file_id
     */
    public String objectOrFileId;

    /**
     * 视频http地址
     */
    public String videoUrl;

    /**
     * 封面oss地址或者文件file_id
     */
    public String coverFileId;

    /**
     * 封面http地址
     */
    public String coverUrl;

    /**
     * 图片上传结果
     */
    public ImageResult imageResult;

    /**
     * 上传方式
     */
    public int uploadMode;

    /**
     * 上传oss类型
     */
    public int ossType;

    /**
     * The setters store the value as given, with no checks, so null strings and any int are kept
     * unchanged.
     */
    public void setObjectOrFileId(String objectOrFileId) {
        this.objectOrFileId = objectOrFileId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setCoverFileId(String coverFileId) {
        this.coverFileId = coverFileId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setUploadMode(int uploadMode) {
        this.uploadMode = uploadMode;
    }

    public String getObjectOrFileId() {
        return objectOrFileId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverFileId() {
        return coverFileId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getUploadMode() {
        return uploadMode;
    }


    public int getOssType() {
        return ossType;
    }

    public void setOssType(int ossType) {
        this.ossType = ossType;
    }

    public ImageResult getImageResult() {
        return imageResult;
    }

    public void setImageResult(ImageResult imageResult) {
        this.imageResult = imageResult;
    }
}
