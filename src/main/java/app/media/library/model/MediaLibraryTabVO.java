/*
 * Gson model of a library tab, made of a required name and an integer type. Both fields drive
 * equals, hashCode and toString.
 */
package app.media.library.model;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class MediaLibraryTabVO {
    @SerializedName("name")
    public final String name;
    @SerializedName("type")
    public final int type;

    public MediaLibraryTabVO(String name, int type) {
        // A null name fails here; type takes any int and has no range check.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaLibraryTabVO)) {
            return false;
        }
        MediaLibraryTabVO mediaLibraryTabVO = (MediaLibraryTabVO) other;
        return Intrinsics.areEqual(this.name, mediaLibraryTabVO.name) && this.type == mediaLibraryTabVO.type;
    }

    @Override
    public int hashCode() {
        // Example: name "a" (hash 97) with type 2 gives 97 * 31 + 2 = 3009.
        return (this.name.hashCode() * 31) + this.type;
    }

    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("MediaLibraryTabVO(name=");
        sb.append(this.name);
        sb.append(", type=");
        return Helpers.finishInt(sb, this.type, ')');
    }
}
