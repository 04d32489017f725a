/*
 * Mutable result holder with public fields and matching getters and setters, none of which
 * validate input. String and object fields start as null and int fields start at 0 until they are
 * set.
 */
package com.iqiyi.muses.uploader.data;

public class QYUploadResult {
    public String coverFileId;
    public String coverUrl;
    public ImageResult imageResult;
    public String objectOrFileId;
    /**
     * Numeric codes with no meanings defined here. Because 0 is also the default, an unset field
     * cannot be told apart from a stored 0.
     */
    public int ossType;
    public int uploadMode;
    public String videoUrl;

    public String getCoverFileId() {
        return this.coverFileId;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public ImageResult getImageResult() {
        return this.imageResult;
    }

    public String getObjectOrFileId() {
        return this.objectOrFileId;
    }

    public int getOssType() {
        return this.ossType;
    }

    public int getUploadMode() {
        return this.uploadMode;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setCoverFileId(String coverFileId) {
        this.coverFileId = coverFileId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setImageResult(ImageResult imageResult) {
        this.imageResult = imageResult;
    }

    public void setObjectOrFileId(String objectOrFileId) {
        this.objectOrFileId = objectOrFileId;
    }

    public void setOssType(int ossType) {
        this.ossType = ossType;
    }

    public void setUploadMode(int uploadMode) {
        this.uploadMode = uploadMode;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
