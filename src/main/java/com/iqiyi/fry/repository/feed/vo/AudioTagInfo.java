/*
 * Holds one tag that AudioInfo writes and reads in lists; Gson parses it and it travels as a
 * Parcelable. Unlike AudioInfo, the constructor rejects null icon, id, name and opsInfo. That lets
 * hashCode and writeToParcel use those fields without null checks, and opsInfo is written with no
 * presence flag. The nested AudioTagInfoCreator reads the fields back in the order writeToParcel
 * writes them.
 */
package com.iqiyi.fry.repository.feed.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AudioTagInfo implements Parcelable {
    @SerializedName("deleted")
    public final int deleted;
    @SerializedName("icon")
    public final String icon;
    @SerializedName("id")
    public final String id;
    @SerializedName("name")
    public final String name;
    @SerializedName("ops_info")
    public final OpsInfo opsInfo;
    @SerializedName("position")
    public final int position;
    @SerializedName("state")
    public final int state;
    public static final Parcelable.Creator<AudioTagInfo> CREATOR = new AudioTagInfoCreator();
    
    
    /**
     * Each check throws before any field is assigned when its argument is null, naming that
     * parameter in the message. deleted, position and state are primitives and need no check.
     */
    public AudioTagInfo(final int deleted, final String icon, final String id, final String name, final OpsInfo opsInfo, final int position, final int state) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(opsInfo, "opsInfo");
        this.deleted = deleted;
        this.icon = icon;
        this.id = id;
        this.name = name;
        this.opsInfo = opsInfo;
        this.position = position;
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Compares all seven fields, in declaration order, and stops at the first mismatch.
     */
    @Override
    public boolean equals( final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AudioTagInfo)) {
            return false;
        }
        final AudioTagInfo audioTagInfo = (AudioTagInfo)o;
        if (this.deleted != audioTagInfo.deleted) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, audioTagInfo.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, audioTagInfo.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, audioTagInfo.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.opsInfo, audioTagInfo.opsInfo)) {
            return false;
        }
        if (this.position != audioTagInfo.position) {
            return false;
        }
        return this.state == audioTagInfo.state;
    }

    /**
     * Uses the same 31-multiplier fold with deleted as the seed. For example, with deleted 1 and
     * empty icon, id and name, the running value goes 31, 961, 29791, 923521 before opsInfo,
     * position and state are folded in.
     */
    @Override
    public int hashCode() {
        final int dataParcel = this.deleted * 31;
        final int afterIcon = (this.icon.hashCode() + dataParcel) * 31;
        final int afterId = (this.id.hashCode() + afterIcon) * 31;
        final int afterName = (this.name.hashCode() + afterId) * 31;
        return ((this.opsInfo.hashCode() + afterName) * 31 + this.position) * 31 + this.state;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AudioTagInfo(deleted=").append(this.deleted).append(", icon=").append(this.icon).append(", id=").append(this.id).append(", name=").append(this.name).append(", opsInfo=").append(this.opsInfo).append(", position=").append(this.position).append(", state=").append(this.state).append(')');
        return sb.toString();
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.deleted);
        parcel.writeString(this.icon);
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        // Writes no presence flag, because the constructor guarantees opsInfo is non-null. The
        // creator therefore always calls OpsInfo.CREATOR at this point.
        this.opsInfo.writeToParcel(parcel, flags);
        parcel.writeInt(this.position);
        parcel.writeInt(this.state);
    }

    /**
     * A package-private nested creator, reached through CREATOR.
     */
    static final class AudioTagInfoCreator implements android.os.Parcelable.Creator<AudioTagInfo> {
        @Override
        public AudioTagInfo createFromParcel(final Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are read left to right: deleted, icon, id, name, the nested OpsInfo,
            // position, state. A null string read from the parcel fails the constructor's check
            // and throws instead of returning an object.
            return new AudioTagInfo(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), OpsInfo.CREATOR.createFromParcel(parcel), parcel.readInt(), parcel.readInt());
        }

        @Override
        public AudioTagInfo[] newArray(final int size) {
            return new AudioTagInfo[size];
        }
    }
}
