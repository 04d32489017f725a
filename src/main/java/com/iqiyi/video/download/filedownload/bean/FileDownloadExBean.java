/*
 * Carries one download request or reply as a loose set of slots: an action code, one or many
 * download objects, URLs, two strings, two ints, an arbitrary object, a Bundle and a Context.
 * Callers fill it through public fields or setters. It crosses process boundaries through
 * writeToParcel and the Parcel constructor, which must read the fields back in exactly the order
 * they were written. The Context and the plain Object are not written, so a copy rebuilt from a
 * Parcel has both null.
 */
package com.iqiyi.video.download.filedownload.bean;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public class FileDownloadExBean implements Parcelable {
    /**
     * Lets Parcel readers rebuild instances: createFromParcel defers to the Parcel constructor,
     * and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<FileDownloadExBean> CREATOR = new Parcelable.Creator<FileDownloadExBean>() {
        @Override // android.os.Parcelable.Creator
        public FileDownloadExBean createFromParcel(Parcel source) {
            return new FileDownloadExBean(source);
        }

        @Override // android.os.Parcelable.Creator
        public FileDownloadExBean[] newArray(int size) {
            return new FileDownloadExBean[size];
        }
    };
    /**
     * Only stored and carried; no value is checked or interpreted here.
     */
    public int actionId;
    public Bundle bundle;
    /**
     * Kept in memory only, since writeToParcel skips it.
     */
    public Context context;
    public FileDownloadObject fileObject;
    public List<FileDownloadObject> fileObjectList;
    public int iValue1;
    public int iValue2;
    /**
     * Like context, left out of the Parcel form.
     */
    public Object object;
    public String sValue1;
    public String sValue2;
    public List<String> urlList;

    public FileDownloadExBean() {
    }

    /**
     * Leaves every other slot at its default, which is null for references and zero for ints.
     */
    public FileDownloadExBean(int actionId) {
        this.actionId = actionId;
    }

    public Context getContext() {
        return this.context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public int getActionId() {
        return this.actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public Bundle getBundle() {
        return this.bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public FileDownloadObject getFileObject() {
        return this.fileObject;
    }

    public void setFileObject(FileDownloadObject fileObject) {
        this.fileObject = fileObject;
    }

    public List<FileDownloadObject> getFileObjectList() {
        return this.fileObjectList;
    }

    public void setFileObjectList(List<FileDownloadObject> fileObjectList) {
        this.fileObjectList = fileObjectList;
    }

    public List<String> getUrlList() {
        return this.urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public String getsValue1() {
        return this.sValue1;
    }

    public void setsValue1(String sValue1) {
        this.sValue1 = sValue1;
    }

    public String getsValue2() {
        return this.sValue2;
    }

    public void setsValue2(String sValue2) {
        this.sValue2 = sValue2;
    }

    public int getiValue1() {
        return this.iValue1;
    }

    public void setiValue1(int iValue1) {
        this.iValue1 = iValue1;
    }

    public int getiValue2() {
        return this.iValue2;
    }

    public void setiValue2(int iValue2) {
        this.iValue2 = iValue2;
    }

    public Object getObject() {
        return this.object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor; adding or moving a field
        // in one place but not the other shifts every later read onto the wrong value.
        dest.writeInt(this.actionId);
        dest.writeParcelable(this.fileObject, flags);
        dest.writeList(this.fileObjectList);
        dest.writeList(this.urlList);
        dest.writeString(this.sValue1);
        dest.writeString(this.sValue2);
        dest.writeInt(this.iValue1);
        dest.writeInt(this.iValue2);
        dest.writeBundle(this.bundle);
    }

    public FileDownloadExBean(Parcel in) {
        this.actionId = in.readInt();
        // The FileDownloadObject class loader is passed so the nested Parcelable class can be
        // resolved when the Parcel is read.
        this.fileObject = (FileDownloadObject) in.readParcelable(FileDownloadObject.class.getClassLoader());
        this.fileObjectList = in.readArrayList(FileDownloadObject.class.getClassLoader());
        // readArrayList returns an untyped ArrayList, so the element types are only as right as
        // what writeToParcel put in.
        this.urlList = in.readArrayList(String.class.getClassLoader());
        this.sValue1 = in.readString();
        this.sValue2 = in.readString();
        this.iValue1 = in.readInt();
        this.iValue2 = in.readInt();
        this.bundle = in.readBundle();
    }
}
