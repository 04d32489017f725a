/*
 * Wraps a single mutable duration as a Gson-mapped Parcelable; equality, hash and the parcel
 * format all rest on that one int.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class OneClickTemplate implements Parcelable {

    public static final Parcelable.Creator<OneClickTemplate> CREATOR;

    @SerializedName("duration")
    public int duration;

    public OneClickTemplate(int duration) {
        this.duration = duration;
    }

    static {
        final class TemplateCreator implements Parcelable.Creator {

            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The parcel holds just one int, the value written by writeToParcel.
                return new OneClickTemplate(parcel.readInt());
            }

            public final Object[] newArray(int i) {
                return new OneClickTemplate[i];
            }
        }

        CREATOR = new TemplateCreator();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OneClickTemplate)) {
            return false;
        }
        OneClickTemplate other = (OneClickTemplate) obj;
        return duration == other.duration;
    }

    @Override
    public int hashCode() {
        // The hash is the duration itself, so 15 hashes to 15, and it changes whenever the public
        // field is reassigned.
        return duration;
    }

    @Override
    public String toString() {
        return Helpers.finishToString(Helpers.newBuilder("OneClickTemplate(duration="), duration, ')');
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(duration);
    }
}
