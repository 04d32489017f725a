package upload.info;

import net.jalvovia.retry.PutSmallObjectResponse;

/**
 * One upload as the uploaders fill it in and hand it to UploadListener.onUploadSuccess: the video's
 * place in the cloud, its cover, and how it went up (type "hybridcloud" or another, ossType).
 */
public class UploadInfo {
    public String type;

    public int ossType;

    /** The object key of a plain OSS upload. */
    public String objectId;

    /** The file id of a hybrid-cloud upload. */
    public String fileId;

    public String coverFileId;

    /** The path the server gave the video, and the video's address. */
    public String yunpanPath;

    public String videoUrl;

    public String coverLocation;

    public String coverUrl;

    public String ossUrl;

    public PutSmallObjectResponse imageInfo;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }
}
