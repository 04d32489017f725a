/*
 * Describes one APK download task: its source URL, target path, sizes, status and an open params
 * map. It can be copied either by clone or through a Parcel. writeToParcel and the Parcel
 * constructor share a fixed field order that both must keep. clone gives a shallow copy, so the
 * params map stays shared between copies.
 */
package org.velreren.video.module.download.exbean;

import android.os.Parcel;
import android.os.Parcelable;

import app.download.task.TaskSnapshot;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 下载apk的对象
 */
public class DownloadAPK implements TaskSnapshot,Parcelable {
	/**
	 * 唯一id
	 */
	public String id;
	/**
	 * 展示的名字
	 */
	public String name;
	/**
	 * 下载地址
	 */
	public String downloadUrl;
	/**
	 * 错误码
	 */
	public String errorCode;
	/**
	 * APK文件总大小
	 */
	public long totalSize;
	/**
	 * 已下载部分文件大小
	 */
	public long completeSize;
	/**
	 * apk下载状态
	 */
	public int status;
	/**
	 * 下载的apk的包名
	 */
	public String packageName;
	/**
	 * 下载完成后/正在下载时的文件路径
	 */
	public String fileAbsPath;
	/**
	 * 记录fid
	 */
	public String fid = "";
	/**
	 * 下载方式 标志位 默认值为-1
	 */
	public int downloadWay = -1;
	/**
	 * 删除标志位
	 */
	public int needDel = 0;
	/**
	 * Values must be Serializable so that writeMap can write them. The Parcel constructor replaces
	 * this map with whatever readHashMap returns.
	 */
	public HashMap<String, Serializable> params = new HashMap<String, Serializable>();
	public long speed ;//下载速度
    public int apkType ;//apk类型
    public String version;

    public DownloadAPK() {
    }

    @Override
	public Object clone() {
		// super.clone copies fields one by one, so the strings and params are shared with the
		// original. If cloning is refused, the catch hands back this very instance instead of a
		// copy.
		DownloadAPK newObject = null;
		try {
			newObject = (DownloadAPK) super.clone();
		} catch (CloneNotSupportedException e) {
			newObject = this;
		}
		return newObject;
	}

	@Override
	public String toString() {
		return "DownloadAPK{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", downloadUrl='" + downloadUrl + '\'' +
				", errorCode='" + errorCode + '\'' +
				", totalSize=" + totalSize +
				", completeSize=" + completeSize +
				", status=" + status +
				", packageName='" + packageName + '\'' +
				", fileAbsPath='" + fileAbsPath + '\'' +
				", fid='" + fid + '\'' +
				", downloadWay=" + downloadWay +
				", mNeedDel=" + needDel +
				", apktype=" + apkType +
				", speed=" + speed +
                ", version='" + version + '\'' +
				", params=" + params +
				'}';
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.errorCode);
        dest.writeLong(this.totalSize);
        dest.writeLong(this.completeSize);
        dest.writeInt(this.status);
        dest.writeString(this.packageName);
        dest.writeString(this.fileAbsPath);
        dest.writeString(this.fid);
        dest.writeInt(this.downloadWay);
        dest.writeInt(this.needDel);
        dest.writeInt(this.apkType);
        // apkType is written before speed and read back in that same order. Any new field has to
        // be appended at the same position on both sides.
        dest.writeLong(this.speed);
        dest.writeString(this.version);
        dest.writeMap(this.params);
    }

    public DownloadAPK(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.downloadUrl = in.readString();
        this.errorCode = in.readString();
        this.totalSize = in.readLong();
        this.completeSize = in.readLong();
        this.status = in.readInt();
        this.packageName = in.readString();
        this.fileAbsPath = in.readString();
        this.fid = in.readString();
        this.downloadWay = in.readInt();
        this.needDel = in.readInt();
        this.apkType = in.readInt();
        this.speed = in.readLong();
        this.version = in.readString();
        // Map values are resolved with this class's loader. A map that was null when written reads
        // back as null, replacing the empty default.
        this.params = in.readHashMap(DownloadAPK.class.getClassLoader());
    }

    public static final Parcelable.Creator<DownloadAPK> CREATOR = new Parcelable.Creator<DownloadAPK>() {
        @Override
        public DownloadAPK createFromParcel(Parcel source) {
            return new DownloadAPK(source);
        }

        @Override
        public DownloadAPK[] newArray(int size) {
            return new DownloadAPK[size];
        }
    };
}
