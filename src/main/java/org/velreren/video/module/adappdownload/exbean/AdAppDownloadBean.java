/*
 * Holds the state of one ad app download (id, URL, sizes, status, speed and display fields) and
 * passes it between components as a Parcelable. writeToParcel and the Parcel constructor form a
 * pair that must write and read the same fields in the same order, since a Parcel carries no field
 * names. getProgress derives a whole-number percentage from completeSize and totalSize, and equals
 * compares beans by id.
 */
package org.velreren.video.module.adappdownload.exbean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class AdAppDownloadBean implements Parcelable{

    public String id;
    public String downloadUrl;
    public String appName;
    public long totalSize;
    public long completeSize;
    public int status;
    public String packageName;

    /**
     * These defaults apply only to the no-argument and two-argument constructors; the Parcel
     * constructor overwrites them with whatever was written, including null.
     */
    public String appType = "2";
    public String errorCode = "";
    public String pauseReason = "";
    public String iconUrl = "";

	public long speed = 0L;

    public String qyVersion = "";
    public int canShowPopup =0;

    public static final Creator<AdAppDownloadBean> CREATOR = new Creator<AdAppDownloadBean>() {
        public AdAppDownloadBean createFromParcel(Parcel source) {
            return new AdAppDownloadBean(source);
        }

        public AdAppDownloadBean[] newArray(int size) {
            return new AdAppDownloadBean[size];
        }
    };

    /**
     * Reads strictly in writeToParcel's order: id, downloadUrl and appName as strings, then
     * totalSize and completeSize as longs, then status as an int, and so on; a field added to only
     * one side, or moved on one side, shifts every later read.
     */
    public AdAppDownloadBean(Parcel in) {
        this.id = in.readString();
        this.downloadUrl = in.readString();
        this.appName = in.readString();
        this.totalSize = in.readLong();
        this.completeSize = in.readLong();
        this.status = in.readInt();
        this.packageName = in.readString();
        this.appType = in.readString();
        this.errorCode = in.readString();
        this.pauseReason = in.readString();
        this.iconUrl = in.readString();
        this.speed = in.readLong();
        this.qyVersion = in.readString();
        this.canShowPopup = in.readInt();
    }

    /**
     * Sets only the URL and status; id, names and sizes stay null or 0, so getProgress returns 0
     * and equals throws on such a bean until setId is called.
     */
    public AdAppDownloadBean(String downloadUrl, int status) {
        this.downloadUrl = downloadUrl;
        this.status = status;
    }

    public AdAppDownloadBean() { }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getCompleteSize() {
        return completeSize;
    }

    public int getStatus() {
        return status;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppType() {
        return appType;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getPauseReason() {
        return pauseReason;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setCompleteSize(long completeSize) {
        this.completeSize = completeSize;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setPauseReason(String pauseReason) {
        this.pauseReason = pauseReason;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getSpeed() {
		return speed;
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}

	public String getQyVersion() {
        return qyVersion;
    }

    public void setQyVersion(String qyVersion) {
        this.qyVersion = qyVersion;
    }

    public int getCanShowPopup() {
        return canShowPopup;
    }

    public void setCanShowPopup(int canShowPopup) {
        this.canShowPopup = canShowPopup;
    }

    /**
     * 获取下载百分比
     *
     * @return 0~100
     */
    public int getProgress() {
        int progress = 0;
			// A totalSize of 0 or below skips the division and leaves progress at 0, so an unknown
			// size never divides by zero.
			if (totalSize > 0) {
            // Dividing by a float keeps the fraction: completeSize 512 and totalSize 2048 give
            // 0.25, times 100 is 25. With long division the result would be 0. The int cast
            // truncates, so 99.9 becomes 99.
            progress = (int) (getCompleteSize() / (float) totalSize * 100);
			}
        return progress;
    }

    /**
     * Overloads rather than overrides equals(Object), so collections and other code that call
     * equals(Object) still compare by identity. When the references differ and this bean's id is
     * null, the call throws a NullPointerException.
     */
    public boolean equals(AdAppDownloadBean bean) {
        if (this == bean) {
            return true;
        }
        if (bean == null) {
            return false;
        }
        return this.getId().equals(bean.getId());
    }

    public String toString() {
        return "AdAppDownloadBean{id='" + this.id + '\'' + ", downloadUrl='" + this.downloadUrl + '\'' + ", appName='" + this.appName + '\'' + ", totalSize=" + this.totalSize + ", completeSize=" + this.completeSize + ", status=" + this.status + ", packageName='" + this.packageName + '\'' + ", appType='" + this.appType + '\'' + ", errorCode='" + this.errorCode + '\'' + ", pauseReason='" + this.pauseReason + '\'' + ", iconUrl='" + this.iconUrl + '\'' + ", speed=" + this.speed + ", qyVersion='" + this.qyVersion + '\'' + ", canShowPopup=" + canShowPopup + '}';
    }

    /**
     * Writes in the same order the Parcel constructor reads; any change here needs the same change
     * there.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.appName);
        dest.writeLong(this.totalSize);
        dest.writeLong(this.completeSize);
        dest.writeInt(this.status);
        dest.writeString(this.packageName);
        dest.writeString(this.appType);
        dest.writeString(this.errorCode);
        dest.writeString(this.pauseReason);
        dest.writeString(this.iconUrl);
        dest.writeLong(this.speed);
        dest.writeString(this.qyVersion);
        dest.writeInt(this.canShowPopup);
    }
}
