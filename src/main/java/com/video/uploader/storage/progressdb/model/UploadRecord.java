package com.video.uploader.storage.progressdb.model;

/**
 * One row of the publish_progress table: how far the upload of one file (fileKey) got, so an
 * interrupted multipart upload resumes with its uploadId. progressIndex is -1 while no part is
 * recorded; progress holds the uploaded parts as the uploader writes them, or null.
 */
public final class UploadRecord {
    public final String fileKey;
    public final String uploadType;
    public final String uploadId;
    public final String md5;
    public final int progressIndex;
    public final String progress;
    public final long keyCreateTime;
    public final String endpoint;

    public UploadRecord(String fileKey, String uploadType, String uploadId, String md5,
                        int progressIndex, String progress, long keyCreateTime, String endpoint) {
        this.fileKey = fileKey;
        this.uploadType = uploadType;
        this.uploadId = uploadId;
        this.md5 = md5;
        this.progressIndex = progressIndex;
        this.progress = progress;
        this.keyCreateTime = keyCreateTime;
        this.endpoint = endpoint;
    }

    @Override
    public String toString() {
        return "UploadRecord{fileKey='" + fileKey + "', uploadType='" + uploadType + "', uploadId='"
                + uploadId + "', progressIndex=" + progressIndex + ", keyCreateTime=" + keyCreateTime + '}';
    }
}
