/*
 * Describes one file inside a cube download task: its source URL, target folder and name, sizes,
 * progress, status, error and pause details, and timing. It also holds a nested DownloadConfig and
 * a ScheduleDefaults file info. It crosses boundaries as a Parcelable whose write and read orders
 * must match, and as a Serializable. The nested config is also Serializable, so writeSerializable
 * can store it. fid alone drives hashCode.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;

import app.download.task.ScheduleDefaults;
import app.download.task.TaskSnapshot;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 一级下载任务列表的子任务列表<br>
 * Sub list of the download task.
 */
public class DownloadFileObjForCube implements Parcelable, TaskSnapshot, Serializable {

    /**
     * 下载配置信息。
     */
    public static class DownloadConfig implements Serializable {
        /**
         * 是否允许在移动网络环境中下载。
         */
        public boolean allowedInMobile = false;
        /**
         * 下载任务的优先级。
         * Task priority.
         */
        public int priority = 0;
        /**
         * 下载任务的类型。
         * Delivery type.
         */
        public int type = 0;

        @Override
        public String toString() {
            return "DownloadConfig{" +
                    "type=" + type +
                    ", priority=" + priority +
                    ", allowedInMobile=" + allowedInMobile +
                    '}';
        }
    }

    public String url; //下载的源文件地址
    public String fileDir; // 这是下载的路径(文件夹)
    public String fileName; // 文件名称
    public String fid;//任务的标识符
    public String biz;//业务
    public long fileSize = 0;//文件大小
    public float progress;//下载进度
    public String errorCode;//错误码
    public String errorInfo; //错误信息
    public int pauseReason;//暂停原因
    /**
     * Defaults to -1 rather than 0, so a fresh object can be told apart from one that has recorded
     * zero completed bytes.
     */
    public long completeSize = -1;//已经完成的大小
    public int needDel;//删除标志
    public int taskStatus;//任务状态
    public long downloadStartTime; //开始下载的时间.
    public long downloadTime; //下载所花费的时间
    public HashMap<String, String> params;//附带参数
    public long speed;//下载速度
    public DownloadConfig downloadConfig;//下载任务的配置
    public ScheduleDefaults fileInfo;//文件信息

    /**
     * Reads fields in exactly writeToParcel's order, which differs from declaration order. speed
     * sits right after progress, and fileInfo, downloadConfig and params come last. fileInfo and
     * downloadConfig are cast back from Serializable, so the stored types must match or the cast
     * throws.
     */
    public DownloadFileObjForCube(Parcel parcel) {
        this.url = parcel.readString();
        this.fileDir = parcel.readString();
        this.fileName = parcel.readString();
        this.fid = parcel.readString();
        this.biz = parcel.readString();
        this.fileSize = parcel.readLong();
        this.progress = parcel.readFloat();
        this.speed = parcel.readLong();
        this.taskStatus = parcel.readInt();
        this.needDel = parcel.readInt();
        this.errorCode = parcel.readString();
        this.errorInfo = parcel.readString();
        this.pauseReason = parcel.readInt();
        this.completeSize = parcel.readLong();
        this.downloadStartTime = parcel.readLong();
        this.downloadTime = parcel.readLong();
        this.fileInfo = (ScheduleDefaults) parcel.readSerializable();
        this.downloadConfig = (DownloadConfig) parcel.readSerializable();
        // Map entries are loaded with HashMap's class loader. A params map that was null when
        // written reads back as null.
        this.params = parcel.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public Object clone() {
        DownloadFileObjForCube newObject = null;
        try {
            // super.clone makes a field-by-field copy, so params, downloadConfig and fileInfo stay
            // shared with the original. If cloning is refused, the catch returns this same object.
            newObject = (DownloadFileObjForCube) super.clone();
        } catch (CloneNotSupportedException e) {
            newObject = this;
        }
        return newObject;
    }


    @Override
    public int hashCode() {
        // The hash depends only on fid. fid must therefore be set before the object goes into a
        // hash-based collection, and must not change while it is there. A null fid makes this call
        // throw.
        return fid.hashCode();
    }

    @Override
    public String toString() {
        return "DownloadFileObjForCube{" +
                "url='" + url + '\'' +
                ", fileDir='" + fileDir + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fid='" + fid + '\'' +
                ", biz='" + biz + '\'' +
                ", fileSize=" + fileSize +
                ", progress=" + progress +
                ", speed=" + speed +
                ", taskStatus=" + taskStatus +
                ", status=" + null +
                ", mNeedDel=" + needDel +
                ", errorCode='" + errorCode + '\'' +
                ", errorInfo='" + errorInfo + '\'' +
                ", pauseReason=" + pauseReason +
                ", mDownloadConfig=" + downloadConfig +
                ", completeSize=" + completeSize +
                ", downloadStartTime=" + downloadStartTime +
                ", downloadTime=" + downloadTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any added field must be written at the matching position in the Parcel constructor.
        // Otherwise every later value is read into the wrong field.
        dest.writeString(this.url);
        dest.writeString(this.fileDir);
        dest.writeString(this.fileName);
        dest.writeString(this.fid);
        dest.writeString(this.biz);
        dest.writeLong(this.fileSize);
        dest.writeFloat(this.progress);
        dest.writeLong(this.speed);
        dest.writeInt(this.taskStatus);
        dest.writeInt(this.needDel);
        dest.writeString(this.errorCode);
        dest.writeString(this.errorInfo);
        dest.writeInt(this.pauseReason);
        dest.writeLong(this.completeSize);
        dest.writeLong(this.downloadStartTime);
        dest.writeLong(this.downloadTime);
        // writeSerializable stores the whole object graph, so ScheduleDefaults and DownloadConfig
        // must be Serializable along with everything they hold. A null value is allowed and reads
        // back as null.
        dest.writeSerializable(this.fileInfo);
        dest.writeSerializable(this.downloadConfig);
        dest.writeMap(this.params);
    }

    public static final Parcelable.Creator<DownloadFileObjForCube> CREATOR = new Parcelable.Creator<DownloadFileObjForCube>() {
        @Override
        public DownloadFileObjForCube createFromParcel(Parcel source) {
            return new DownloadFileObjForCube(source);
        }

        @Override
        public DownloadFileObjForCube[] newArray(int size) {
            return new DownloadFileObjForCube[size];
        }
    };
}
