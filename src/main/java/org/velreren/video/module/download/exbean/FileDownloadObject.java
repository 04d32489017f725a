package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.download.task.DownloadItem;
import app.download.task.FollowUpBean;
import app.download.task.ScheduleBean;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 单个文件的下载任务<br>
 * One file download: where it comes from, where it goes, how far it got and how it ended. The
 * download service (FileDownloadApi, FileDownloadAgent, the cdn and cube tasks) runs it; callers
 * make it with a Builder and get it back in their listeners.
 */
public class FileDownloadObject implements Parcelable, DownloadItem, Serializable {

    /** Task states, as taskStatus holds them. */
    public static final int STATUS_DEFAULT = -1;
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_STARTING = 4;

    /**
     * 下载配置信息。
     */
    public static class DownloadConfig implements Serializable {
        /** 文件标识 */
        public String fid;
        /** 业务类型 */
        public int bizType;
        /** 下载任务的优先级 */
        public int priority;
        /** 是否允许在移动网络环境中下载 */
        public boolean allowedInMobile;
        /** 只在移动网络下载 */
        public boolean cellOnly;
        /** 超时（秒） */
        public int timeout;
        /** 单次请求的超时（毫秒），0 取默认 */
        public long timeoutMillis;
        public boolean supportResume = true;
        public boolean needRetry = true;
        public int retryCount;
        public int maxRetryTimes = 3;
        public boolean forceDownload;
        public boolean deleteOnFail;
        public boolean deleteCache;
        public boolean needVerify;
        public int verifyWay;
        public String verifySign;
        public boolean verifyContentLength;
        public boolean fixSizeByContentLength;
        public boolean needUnzip;
        public boolean unzipWithCheck;
        public boolean manual;
        public boolean hidden;
        public boolean ipDirect;
        public int recomType;
        public String userAgent;
        /** Extra business detail a report carries (the error reporter keeps "plugin" here). */
        public HashMap<String, Serializable> keyBizInfos = new HashMap<>();
        /** 进度回调的间隔（毫秒） */
        public long size;
        /** 是否回调进度 */
        public boolean enabled;
        /** 已有文件时是否重新下载 */
        public boolean forced;
        /** 只在 wifi 下载 */
        public boolean networkPrefer;
        /** 下载完后通知 */
        public boolean showNotification;

        @Override
        public String toString() {
            return "DownloadConfig{bizType=" + bizType + ", priority=" + priority
                    + ", allowedInMobile=" + allowedInMobile + ", supportResume=" + supportResume
                    + ", needRetry=" + needRetry + ", forceDownload=" + forceDownload + '}';
        }
    }

    /**
     * Makes a FileDownloadObject: url and downloadPath (the full path of the file) are needed,
     * the rest goes to the config.
     */
    public static class Builder {
        public String url;
        public String downloadPath;
        /** The same as downloadPath; the one set last wins. */
        public String filePath;
        public String fileName;
        public DownloadConfig config = new DownloadConfig();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder filePath(String path) {
            this.downloadPath = path;
            this.filePath = path;
            return this;
        }

        public Builder bizType(int bizType) {
            config.bizType = bizType;
            return this;
        }

        public Builder priority(int priority) {
            config.priority = priority;
            return this;
        }

        public Builder supportResume(boolean supportResume) {
            config.supportResume = supportResume;
            return this;
        }

        /** Allows the download on a mobile network. */
        public Builder setOption(boolean allowedInMobile) {
            config.allowedInMobile = allowedInMobile;
            return this;
        }

        public Builder setNetworkPrefer(boolean allowedInMobile) {
            config.allowedInMobile = allowedInMobile;
            return this;
        }

        public FileDownloadObject build() {
            String path = filePath != null ? filePath : downloadPath;
            FileDownloadObject object = new FileDownloadObject(url, fileName, path);
            object.downloadConfig = config;
            return object;
        }
    }

    public String fileId;
    public String downloadUrl;
    public String originalUrl;
    public String fileName;
    /** The full path of the downloaded file. */
    public String downloadPath;
    public String filePath;
    public String errorCode;
    public String errorInfo;
    public int fileType;
    public long fileSize = -1;
    public long completeSize = -1;
    public long downloadedSize;
    public long speed;
    public int taskStatus = STATUS_DEFAULT;
    public int pauseReason;
    public boolean needDelete;
    public int retryCount;
    public long retryTime;
    public long startTime;
    public long downloadStartTime;
    public long downloadTime;
    public long downloadCostTime;
    public long responseTime;
    public String title;
    public String groupName;
    /** The url fetched last, after scheme fixes and redirects. */
    public String realUrl;
    public int redirectTimes;
    public List<FollowUpBean> redirectRecords;
    public DownloadConfig downloadConfig = new DownloadConfig();
    public ScheduleBean schedule = new ScheduleBean();

    public FileDownloadObject(String url, String fileName, String filePath) {
        this.fileId = url;
        this.downloadUrl = url;
        this.originalUrl = url;
        this.downloadPath = filePath;
        this.filePath = filePath;
        this.fileName = TextUtils.isEmpty(fileName) && filePath != null ? new File(filePath).getName() : fileName;
    }

    protected FileDownloadObject(Parcel in) {
        this.fileId = in.readString();
        this.downloadUrl = in.readString();
        this.originalUrl = in.readString();
        this.fileName = in.readString();
        this.downloadPath = in.readString();
        this.filePath = in.readString();
        this.errorCode = in.readString();
        this.errorInfo = in.readString();
        this.fileType = in.readInt();
        this.fileSize = in.readLong();
        this.completeSize = in.readLong();
        this.downloadedSize = in.readLong();
        this.speed = in.readLong();
        this.taskStatus = in.readInt();
        this.pauseReason = in.readInt();
        this.needDelete = in.readInt() != 0;
        this.retryCount = in.readInt();
        this.startTime = in.readLong();
        this.downloadStartTime = in.readLong();
        this.downloadTime = in.readLong();
        this.title = in.readString();
        this.groupName = in.readString();
        this.realUrl = in.readString();
        this.redirectTimes = in.readInt();
        this.downloadConfig = (DownloadConfig) in.readSerializable();
        this.schedule = (ScheduleBean) in.readSerializable();
    }

    public DownloadConfig getDownloadConfig() {
        if (downloadConfig == null) {
            downloadConfig = new DownloadConfig();
        }
        return downloadConfig;
    }

    public DownloadConfig getConfig() {
        return getDownloadConfig();
    }

    public int getBizType() {
        return getDownloadConfig().bizType;
    }

    public void setBizType(int bizType) {
        getDownloadConfig().bizType = bizType;
    }

    public int getDownloadType() {
        return getDownloadConfig().bizType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? fileName : title;
    }

    public String getTaskName() {
        return getTitle();
    }

    /** 0 to 100; 0 while the size is not known. */
    public float getDownloadPercent() {
        if (fileSize <= 0 || completeSize <= 0) {
            return 0f;
        }
        return Math.min(100f, completeSize * 100f / fileSize);
    }

    public float getProgress() {
        return getDownloadPercent();
    }

    public long getFileSize() {
        return fileSize;
    }

    /** Group downloads run one after another; a priority at or above 10 runs alone. */
    public boolean isExclusive() {
        return getDownloadConfig().priority >= 10;
    }

    public boolean isSerial() {
        return schedule != null && schedule.groupPriority > 0;
    }

    /** Traffic is counted for what goes over the mobile network. */
    public boolean shouldCountTraffic() {
        return getDownloadConfig().allowedInMobile;
    }

    // DownloadItem: the download engine (BaseDownloader, OkHttpDownloader, TaskExecutor and the
    // cdn and cube tasks) reads and writes a task through these; each says what it holds here.

    /** The bytes on disk so far. */
    @Override
    public long getDownloadedSize() {
        return completeSize;
    }

    /** The engine sets the file's total size (the server's content length) through this. */
    @Override
    public void setDownloadedSize(long size) {
        this.fileSize = size;
    }

    @Override
    public long getTotalSize() {
        return fileSize;
    }

    /** The engine reports the speed in bytes per second through this. */
    @Override
    public void setTotalSize(long size) {
        this.speed = size;
    }

    /** The url to fetch. */
    @Override
    public String getFileName() {
        return downloadUrl;
    }

    /** The engine records an error code through this ("" clears it). */
    @Override
    public void setFileName(String name) {
        this.errorCode = name;
    }

    /**
     * The file the downloaders write to: the partial ".cdf" file beside the final path, which
     * CdnDownloadFileTask renames to filePath once the download is verified.
     */
    @Override
    public String getFilePath() {
        return filePath + ".cdf";
    }

    /** The engine records the error's detail through this. */
    @Override
    public void setFilePath(String path) {
        this.errorInfo = path;
    }

    /** The name of the file in its folder (getKey). */
    @Override
    public String getErrorMessage() {
        return fileName;
    }

    @Override
    public String getId() {
        return fileId;
    }

    /** The folder the file goes to. */
    @Override
    public String getKey() {
        if (downloadPath == null) {
            return null;
        }
        return new File(downloadPath).getParent();
    }

    /** The url actually fetched, after scheme fixes and redirects. */
    @Override
    public String getUrl() {
        return TextUtils.isEmpty(realUrl) ? downloadUrl : realUrl;
    }

    @Override
    public void setUrl(String url) {
        this.realUrl = url;
    }

    /** The engine counts the bytes on disk through this. */
    @Override
    public void setStartTime(long size) {
        this.completeSize = size;
        this.downloadedSize = size;
    }

    @Override
    public boolean isNeedDelete() {
        return needDelete;
    }

    @Override
    public ScheduleBean getSchedule() {
        return schedule;
    }

    /** TaskExecutor keeps its status here. */
    @Override
    public int getRetryCount() {
        return taskStatus;
    }

    @Override
    public void setRetryCount(int status) {
        this.taskStatus = status;
    }

    @Override
    public int getPriority() {
        return getDownloadConfig().priority;
    }

    public long getCompleteSize() {
        return completeSize;
    }

    public long getServerContentLength() {
        return fileSize;
    }

    public long getContentLength() {
        return fileSize;
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }

    @Override
    public int hashCode() {
        return fileId == null ? 0 : fileId.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileDownloadObject)) {
            return false;
        }
        return TextUtils.equals(fileId, ((FileDownloadObject) obj).fileId);
    }

    @Override
    public String toString() {
        return "FileDownloadObject{fileId='" + fileId + '\'' + ", url='" + downloadUrl + '\''
                + ", path='" + downloadPath + '\'' + ", fileSize=" + fileSize
                + ", completeSize=" + completeSize + ", taskStatus=" + taskStatus
                + ", errorCode='" + errorCode + '\'' + ", config=" + downloadConfig + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The order must match the Parcel constructor. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileId);
        dest.writeString(downloadUrl);
        dest.writeString(originalUrl);
        dest.writeString(fileName);
        dest.writeString(downloadPath);
        dest.writeString(filePath);
        dest.writeString(errorCode);
        dest.writeString(errorInfo);
        dest.writeInt(fileType);
        dest.writeLong(fileSize);
        dest.writeLong(completeSize);
        dest.writeLong(downloadedSize);
        dest.writeLong(speed);
        dest.writeInt(taskStatus);
        dest.writeInt(pauseReason);
        dest.writeInt(needDelete ? 1 : 0);
        dest.writeInt(retryCount);
        dest.writeLong(startTime);
        dest.writeLong(downloadStartTime);
        dest.writeLong(downloadTime);
        dest.writeString(title);
        dest.writeString(groupName);
        dest.writeString(realUrl);
        dest.writeInt(redirectTimes);
        dest.writeSerializable(downloadConfig);
        dest.writeSerializable(schedule);
    }

    public static final Parcelable.Creator<FileDownloadObject> CREATOR = new Parcelable.Creator<FileDownloadObject>() {
        @Override
        public FileDownloadObject createFromParcel(Parcel source) {
            return new FileDownloadObject(source);
        }

        @Override
        public FileDownloadObject[] newArray(int size) {
            return new FileDownloadObject[size];
        }
    };
}
