/*
 * Defines another BaseModel with the same two fields as CustomModel, a subtype number and a
 * parameter string. Because it is a separate class, it is rebuilt through its own CREATOR when
 * read back from a BusinessMessage.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RawModel  extends BaseModel implements Serializable, Parcelable {

    public RawModel () { }

    public int subType;

    /**
     * 自定义拓展参数
     */
    public String param;

    @Override
    public String toString() {
        return "RawModel{" +
                ", subType=" + subType +
                ", param=" + param +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order subType then param must match the Parcel constructor; no other state is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.subType);
        dest.writeString(this.param);
    }

    public RawModel(Parcel in) {
        this.subType = in.readInt();
        this.param = in.readString();
    }

    public static final Creator<RawModel> CREATOR = new Creator<RawModel>() {
        @Override
        public RawModel createFromParcel(Parcel source) {
            return new RawModel(source);
        }

        @Override
        public RawModel[] newArray(int size) {
            return new RawModel[size];
        }
    };
}
