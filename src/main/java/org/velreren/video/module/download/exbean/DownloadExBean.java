/*
 * Bundles many kinds of download-module payload into one Parcelable message, tagged by the
 * inherited mAction and by type. The payloads include task lists, a single cube or APK task,
 * reservations, auto-download entities, key, text, status and count values, a parameter holder, a
 * binder and a Bundle. Callers fill only the fields an action needs. The rest stay null or zero
 * but are still written, so every slot keeps its position in the Parcel.
 */
package org.velreren.video.module.download.exbean;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.download.task.ExtraBean;
import app.download.task.FeedbackObject;
import app.download.task.SearchData;

import java.util.List;
import java.util.Map;

import org.velreren.video.module.icommunication.ModuleBean;

public class DownloadExBean extends ModuleBean implements Parcelable {

	public int type;

	//cube待下载或下载过程中的列表
	public List<DownloadObject> objects;

	//apk下载任务列表
	public List<DownloadAPK> apks;

	//预约记录
	public List<SearchData> reserves;

	public List<ExtraBean> items;

	public List<FeedbackObject> configs;

	public List<String> names;

	//单个cube的下载对象
	public DownloadObject mainObject;
	//单个apk的下载对象
	public DownloadAPK apk;

	/**
	 * 某个cube的文件列表
	 */
	public List<DownloadFileObjForCube> files;

	public String key;
	public String text;
	public int status;
	public int count;
	public Map<String, Object> params;

	/*
	开关 参数类 封装在一起
	 */
	public ParamBean param;

	public long time;//long型的时间戳
	public AutoEntity entity;
	public List<AutoEntity> entities;
	public IBinder binder;
	public Bundle bundle;

    public DownloadExBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // mAction comes from ModuleBean and is written first. The Parcel constructor reads it at
        // the same first position, before type.
        dest.writeInt(this.mAction);
        dest.writeInt(this.type);
        // writeList tags each element with its own type, so every element must be a kind that
        // Parcel can write. A null list is recorded as such and reads back as null.
        dest.writeList(this.objects);
        dest.writeList(this.apks);
        dest.writeList(this.reserves);
        dest.writeList(this.items);
        dest.writeList(this.configs);
        dest.writeList(this.names);
        dest.writeParcelable(this.mainObject, flags);
        dest.writeParcelable(this.apk, flags);
        dest.writeList(this.files);
        dest.writeString(this.key);
        dest.writeString(this.text);
        dest.writeInt(this.status);
        dest.writeInt(this.count);
        dest.writeMap(this.params);
        dest.writeParcelable(this.param, flags);
        dest.writeLong(this.time);
        dest.writeParcelable(this.entity, flags);
        dest.writeList(this.entities);
		// writeStrongBinder passes the IBinder object itself rather than a copy of its data.
		// binder and bundle come last on both the write and the read side.
		dest.writeStrongBinder(this.binder);
		dest.writeBundle(this.bundle);
    }

    public DownloadExBean(Parcel in) {
        this.mAction = in.readInt();
        this.type = in.readInt();
        this.objects = in.readArrayList(DownloadObject.class.getClassLoader());
        this.apks = in.readArrayList(DownloadAPK.class.getClassLoader());
        this.reserves = in.readArrayList(SearchData.class.getClassLoader());
        this.items = in.readArrayList(ExtraBean.class.getClassLoader());
        this.configs = in.readArrayList(FeedbackObject.class.getClassLoader());
        this.names = in.readArrayList(String.class.getClassLoader());
        this.mainObject = in.readParcelable(DownloadObject.class.getClassLoader());
        this.apk = in.readParcelable(DownloadAPK.class.getClassLoader());
        this.files = in.readArrayList(DownloadFileObjForCube.class.getClassLoader());
        this.key = in.readString();
        this.text = in.readString();
        this.status = in.readInt();
        this.count = in.readInt();
        // params values are resolved with DownloadObject's class loader, which must be able to
        // load every value type written into the map.
        this.params = in.readHashMap(DownloadObject.class.getClassLoader());
        this.param = in.readParcelable(ParamBean.class.getClassLoader());
        this.time = in.readLong();
        this.entity = in.readParcelable(AutoEntity.class.getClassLoader());
        this.entities = in.readArrayList(AutoEntity.class.getClassLoader());
		this.binder = in.readStrongBinder();
		this.bundle = in.readBundle(Bundle.class.getClassLoader());
    }

    public static final Parcelable.Creator<DownloadExBean> CREATOR
			= new Parcelable.Creator<DownloadExBean>() {
		@Override
		public DownloadExBean createFromParcel(Parcel source) {
			return new DownloadExBean(source);
		}

		@Override
		public DownloadExBean[] newArray(int size) {
			return new DownloadExBean[size];
		}
	};
}
