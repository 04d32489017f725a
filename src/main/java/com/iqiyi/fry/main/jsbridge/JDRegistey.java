/*
 * Combines an id string and a plugin string with a BizParams for a bridge registration, with Gson
 * keys on each field. Parceling nests BizParams between the two strings: writeToParcel writes the
 * id, delegates to BizParams for its layout, then writes the plugin. The creator reads in the same
 * order and relies on BizParams.CREATOR consuming exactly what BizParams wrote. The no-arg
 * constructor produces empty strings and an all-default BizParams.
 */
package com.iqiyi.fry.main.jsbridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class JDRegistey implements Parcelable {

    @SerializedName("biz_id")
    public final String bizId;

    @SerializedName("biz_params")
    public final BizParams bizParams;

    @SerializedName("biz_plugin")
    public final String bizPlugin;

    static {
        Parcelable.Creator<JDRegistey> creator = new Parcelable.Creator<JDRegistey>() {
            public JDRegistey createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Java evaluates arguments left to right, so the id is read first, then the nested
                // BizParams, then the plugin, matching the write order.
                return new JDRegistey(parcel.readString(), BizParams.CREATOR.createFromParcel(parcel), parcel.readString());
            }

            public JDRegistey[] newArray(int size) {
                return new JDRegistey[size];
            }
        };
        // The field declaration below has no initializer, so this assignment in the static block
        // is its only one.
        CREATOR = creator;
    }

    public JDRegistey(String bizId, BizParams bizParams, String bizPlugin) {
        Intrinsics.checkNotNullParameter(bizId, "bizId");
        Intrinsics.checkNotNullParameter(bizParams, "bizParams");
        Intrinsics.checkNotNullParameter(bizPlugin, "bizPlugin");
        this.bizId = bizId;
        this.bizParams = bizParams;
        this.bizPlugin = bizPlugin;
    }

    public JDRegistey() {
        // Mask 31 makes BizParams default all five of its fields, so the nulls never reach its
        // non-null checks.
        this("", new BizParams(null, null, null, null, null, 31), "");
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other){
        if (this == other) {
            return true;
        }
        if(!(other instanceof JDRegistey)){
            return false;
        }
        JDRegistey registey = (JDRegistey) other;
        if(!(Intrinsics.areEqual(this.bizId,registey.bizId))){
            return false;
        }else if(!(Intrinsics.areEqual(this.bizParams,registey.bizParams))){
            return false;
        }else{
            return Intrinsics.areEqual(this.bizPlugin,registey.bizPlugin);
        }
    }

    //获得对象的哈希值
    @Override
    public int hashCode() {
        int result = this.bizId.hashCode();
        // Uses the nested BizParams hash, so registrations that are equal through BizParams.equals
        // also hash equally.
        result = 31*result+this.bizParams.hashCode();
        result = 31*result+this.bizPlugin.hashCode();
        return result;
    }

    //对类JDRegistey的对象进行字符串表示
    public String toString() {
        return "JDRegistey(bizId=" + this.bizId + ", bizParams=" + this.bizParams + ", bizPlugin=" + this.bizPlugin + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.bizId);
        // The nested object writes straight into the same parcel, with no length prefix, so the
        // reader must know its layout.
        this.bizParams.writeToParcel(out, flags);
        out.writeString(this.bizPlugin);
    }

    public static final Parcelable.Creator<JDRegistey> CREATOR;
}
