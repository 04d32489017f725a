/*
 * Describes a splash advertisement whose JSON keys are given by SerializedName, and travels as a
 * Parcelable, as in Launcher.showSplashAd under the adModel key. All fields but localPath are
 * final. equals and hashCode cover all five fields, and the parcel layout is long, string, string,
 * long, string in both directions.
 */
package com.iqiyi.fry.launcher;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class SplashADModel implements Parcelable {
    @SerializedName("duration")
    public final long duration;

    @SerializedName("image_url")
    public final String imageUrl;

    @SerializedName("redirect_url")
    public final String redirectUrl;

    @SerializedName("expire_time")
    public final long expireTime;

    /**
     * The only non-final field, so it can be filled after construction; it still takes part in
     * equals and hashCode, so changing it alters the hash of an object already stored in a hashed
     * collection.
     */
    @SerializedName("local_path")
    public String localPath;

    public static final Parcelable.Creator<SplashADModel> CREATOR = new Parcelable.Creator<SplashADModel>() {
        @Override
        public SplashADModel createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads in exactly the order writeToParcel writes, which matches the constructor's
            // argument order; a new field must go at the same position in both methods.
            return new SplashADModel(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readLong(),
                    parcel.readString());
        }

        @Override
        public SplashADModel[] newArray(int size) {
            return new SplashADModel[size];
        }
    };

    public SplashADModel(long duration, String imageUrl, String redirectUrl, long expireTime, String localPath) {
        this.duration = duration;
        this.imageUrl = imageUrl;
        this.redirectUrl = redirectUrl;
        this.expireTime = expireTime;
        this.localPath = localPath;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SplashADModel)) return false;

        SplashADModel model = (SplashADModel) other;
        if (duration != model.duration) return false;
        if (!Intrinsics.areEqual(imageUrl, model.imageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(redirectUrl, model.redirectUrl)) {
            return false;
        }
        if (expireTime != model.expireTime) {
            return false;
        }
        if (!Intrinsics.areEqual(localPath, model.localPath)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the duration's hash times 31 and folds in each later field the same way,
        // covering the same fields as equals; a null redirectUrl or localPath adds 0.
        int result = Long.hashCode(duration) * 31;

        result = Helpers.hashString(imageUrl, result, 31);

        String str = redirectUrl;
        int value = str == null ? 0 : str.hashCode();
        result = (result + value) * 31;

        result = Helpers.hashLong(expireTime, result, 31);

        str = this.localPath;
        value = str != null
            ? str.hashCode()
            : 0;

        return result + value;
    }

    @Override
    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("SplashADModel(duration=");
        builder.append(this.duration);
        builder.append(", imageUrl=");
        builder.append(this.imageUrl);
        builder.append(", redirectUrl=");
        builder.append(this.redirectUrl);
        builder.append(", expireTime=");
        builder.append(this.expireTime);
        builder.append(", localPath=");

        return Helpers.appendStringChar(builder, this.localPath, ')');
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");

        out.writeLong(this.duration);
        out.writeString(this.imageUrl);
        out.writeString(this.redirectUrl);
        out.writeLong(this.expireTime);
        out.writeString(this.localPath);
    }
}
