/*
 * Describes an app to download for an ad (name, package, version code and name, URL and an
 * install-source int) and carries it across process or component boundaries as a Parcelable. The
 * Parcel constructor reads back exactly the fields writeToParcel writes, in the same order.
 */
package org.velreren.video.module.adappdownload.exbean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class AdAppDownloadExBean implements Parcelable{
    /**
     * The CREATOR is the static field the Android Parcelable mechanism reads to rebuild instances
     * through the Parcel constructor.
     */
    public static final Creator<AdAppDownloadExBean> CREATOR = new Creator() {
        public AdAppDownloadExBean createFromParcel(Parcel source) {
            return new AdAppDownloadExBean(source);
        }

        public AdAppDownloadExBean[] newArray(int size) {
            return new AdAppDownloadExBean[size];
        }
    };
    public String appName;
    public String packageName;
    public int appVersionCode;
    public String appVersionName;
    public String downloadUrl;
    public int installFromSource;

    public AdAppDownloadExBean() { }

    public int describeContents() {
        return 0;
    }

    public String getAppName() {
        return this.appName;
    }

    public int getAppVersionCode() {
        return this.appVersionCode;
    }

    public String getAppVersionName() {
        return this.appVersionName;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public int getInstallFromSource() {
        return this.installFromSource;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setInstallFromSource(int installFromSource) {
        this.installFromSource = installFromSource;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The write order differs from the field declaration order: downloadUrl comes first, then the
     * three remaining strings, then the two ints; the Parcel constructor must follow this order,
     * not the declaration order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.downloadUrl);
        dest.writeString(this.appName);
        dest.writeString(this.packageName);
        dest.writeString(this.appVersionName);
        dest.writeInt(this.appVersionCode);
        dest.writeInt(this.installFromSource);
    }

    /**
     * Mirrors writeToParcel: four strings read as downloadUrl, appName, packageName,
     * appVersionName, then appVersionCode and installFromSource as ints; reading them in another
     * order would put values in the wrong fields.
     */
    public AdAppDownloadExBean(Parcel in) {
        this.downloadUrl = in.readString();
        this.appName = in.readString();
        this.packageName = in.readString();
        this.appVersionName = in.readString();
        this.appVersionCode = in.readInt();
        this.installFromSource = in.readInt();
    }
}
