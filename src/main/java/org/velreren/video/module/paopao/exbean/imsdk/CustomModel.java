/*
 * Defines a BaseModel that carries a subtype number and a free-form parameter string, so it can
 * sit in BusinessMessage.model. It is parceled as subType then param and rebuilt in that order.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CustomModel extends BaseModel implements Serializable, Parcelable {

    /**
     * 子类型
     */
    public int subType;

    /**
     * 自定义拓展参数
     */
    public String param;

    @Override
    public String toString() {
        return "CustomModel{" +
            ", subType=" + subType +
            ", param=" + param +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only these two fields and calls no superclass writer, so nothing beyond subType and
     * param survives a Parcel round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.subType);
        dest.writeString(this.param);
    }

    public CustomModel() {
    }

    public CustomModel(Parcel in) {
        this.subType = in.readInt();
        this.param = in.readString();
    }

    public static final Creator<CustomModel> CREATOR = new Creator<CustomModel>() {
        @Override
        public CustomModel createFromParcel(Parcel source) {
            return new CustomModel(source);
        }

        @Override
        public CustomModel[] newArray(int size) {
            return new CustomModel[size];
        }
    };
}
