/*
 * Parcelable record for one app package, holding its id, titles, rating, version, download and
 * icon URLs, size, flags and a string extras map. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, and the nested Creator, exposed as CREATOR, rebuilds
 * instances and arrays from that stream. toString gives a one-line dump of most fields.
 */
package com.velreren.baselib.vivoinstaller;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class PackageData
        implements Parcelable {
    /**
     * Android looks up this static field by name to turn parcels back into PackageData objects.
     */
    public static final Parcelable.Creator<PackageData> CREATOR = new Creator();
    public String downloadUrl = null;
    /**
     * Starts as an empty map. After unparcelling, it holds whatever readHashMap returned.
     */
    public HashMap<String, String> extras = new HashMap();
    public int flag;
    public String iconUrl = null;
    public long id = 0L;
    public int isUpdate;
    public int offical = -1;
    public int originId;
    public String packageName = null;
    public String patchStr = null;
    public int ratersCount = 0;
    public float score = 0.0F;
    public String sourceUrl;
    public String titleEn = null;
    public String titleZh = null;
    public long totalSize = 0L;
    public int versionCode = -1;
    public String versionName = null;
    public String modelId;

    public PackageData() {
    }

    /**
     * The reads must follow writeToParcel field for field. A type or position mismatch shifts
     * every read after it and corrupts the rest of the object.
     */
    public PackageData(Parcel parcel) {
        this.id = parcel.readLong();
        this.titleZh = parcel.readString();
        this.titleEn = parcel.readString();
        this.score = parcel.readFloat();
        this.ratersCount = parcel.readInt();
        this.packageName = parcel.readString();
        this.versionCode = parcel.readInt();
        this.versionName = parcel.readString();
        this.downloadUrl = parcel.readString();
        this.totalSize = parcel.readLong();
        this.iconUrl = parcel.readString();
        this.patchStr = parcel.readString();
        this.offical = parcel.readInt();
        this.sourceUrl = parcel.readString();
        this.originId = parcel.readInt();
        this.modelId = parcel.readString();
        this.isUpdate = parcel.readInt();
        this.flag = parcel.readInt();
        // This is HashMap's own class loader. It is enough here because the map is declared to
        // hold only String keys and values.
        this.extras = parcel.readHashMap(HashMap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Nothing in this object is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        // Every label starts with a space, so the result begins with " id ". titleEn, sourceUrl,
        // flag and extras are left out.
        StringBuffer buffer = new StringBuffer(" id ");
        buffer.append(this.id);
        buffer.append(" titleZh ");
        buffer.append(this.titleZh);
        buffer.append(" score ");
        buffer.append(this.score);
        buffer.append(" ratersCount ");
        buffer.append(this.ratersCount);
        buffer.append(" packageName ");
        buffer.append(this.packageName);
        buffer.append(" versionCode ");
        buffer.append(this.versionCode);
        buffer.append(" versionName ");
        buffer.append(this.versionName);
        buffer.append(" downloadUrl ");
        buffer.append(this.downloadUrl);
        buffer.append(" totalSize ");
        buffer.append(this.totalSize);
        buffer.append(" iconUrl ");
        buffer.append(this.iconUrl);
        buffer.append(" patchStr ");
        buffer.append(this.patchStr);
        buffer.append(" offical ");
        buffer.append(this.offical);
        buffer.append(" originId ");
        buffer.append(this.originId);
        buffer.append(" modelId ");
        buffer.append(this.modelId);
        buffer.append(" isUpdate ");
        buffer.append(this.isUpdate);
        return buffer.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Any new field has to be written here and read in the Parcel constructor at the same
        // position.
        parcel.writeLong(this.id);
        parcel.writeString(this.titleZh);
        parcel.writeString(this.titleEn);
        parcel.writeFloat(this.score);
        parcel.writeInt(this.ratersCount);
        parcel.writeString(this.packageName);
        parcel.writeInt(this.versionCode);
        parcel.writeString(this.versionName);
        parcel.writeString(this.downloadUrl);
        parcel.writeLong(this.totalSize);
        parcel.writeString(this.iconUrl);
        parcel.writeString(this.patchStr);
        parcel.writeInt(this.offical);
        parcel.writeString(this.sourceUrl);
        parcel.writeInt(this.originId);
        parcel.writeString(this.modelId);
        parcel.writeInt(this.isUpdate);
        parcel.writeInt(this.flag);
        parcel.writeMap(this.extras);
    }

    /**
     * createFromParcel hands the parcel to the reading constructor. newArray returns an array of
     * the requested size with every slot null.
     */
    static class Creator
            implements Parcelable.Creator<PackageData> {
        Creator() {
        }

        @Override
        public PackageData createFromParcel(Parcel parcel) {
            return new PackageData(parcel);
        }

        @Override
        public PackageData[] newArray(int size) {
            return new PackageData[size];
        }
    }
}
