/*
 * Gson model for a list of integer time points, compared, hashed and printed by that list alone.
 * The field starts as Kotlin's shared read-only empty list. When the payload lacks
 * time_point_list, the instance therefore holds that empty list rather than null.
 */
package app.content.model;

import java.util.List;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class MusicPointListResp {
    @SerializedName("time_point_list")
    public final List<Integer> timePointList = EmptyList.INSTANCE;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MusicPointListResp)) {
            return false;
        }
        return Intrinsics.areEqual(this.timePointList, ((MusicPointListResp) obj).timePointList);
    }

    public int hashCode() {
        return this.timePointList.hashCode();
    }

    public String toString() {
        StringBuilder sb = Helpers.startBuilder("JDOKMusicPointListResp(timePointList=");
        sb.append(this.timePointList);
        sb.append(')');
        return sb.toString();
    }
}
