/*
 * Parcelable search request carrying an origin id, a module id, a keyword and an int option.
 * writeToParcel and the Parcel constructor use the same order (int, string, string, int), and that
 * order must stay in step. The nested Creator, exposed as CREATOR, rebuilds the object on the
 * receiving side.
 */
package com.velreren.baselib.vivoinstaller;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchData
        implements Parcelable {
    public static final Parcelable.Creator<SearchData> CREATOR = new Creator();
    public String keyWord;
    public int needKeepStore;
    public int originId;
    public String moduleId;

    public SearchData() {
    }

    /**
     * The read order mirrors writeToParcel. Swapping the two string reads would silently exchange
     * moduleId and keyWord.
     */
    public SearchData(Parcel parcel) {
        this.originId = parcel.readInt();
        this.moduleId = parcel.readString();
        this.keyWord = parcel.readString();
        this.needKeepStore = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer(" mOriginId ");
        buffer.append(this.originId);
        buffer.append(" mModuleId ");
        buffer.append(this.moduleId);
        buffer.append(" mKeyWord ");
        buffer.append(this.keyWord);
        buffer.append("mNeedKeepStore ");
        buffer.append(this.needKeepStore);
        return buffer.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.originId);
        parcel.writeString(this.moduleId);
        parcel.writeString(this.keyWord);
        parcel.writeInt(this.needKeepStore);
    }

    /**
     * Same pattern as other Parcelable creators: delegate to the Parcel constructor, or allocate
     * an array of nulls.
     */
    static class Creator
            implements Parcelable.Creator<SearchData> {
        Creator() {
        }

        @Override
        public SearchData createFromParcel(Parcel parcel) {
            return new SearchData(parcel);
        }

        @Override
        public SearchData[] newArray(int size) {
            return new SearchData[size];
        }
    }
}
