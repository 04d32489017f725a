package app.content.model;

import java.util.List;

import app.helpers.Helpers;

import r.i.b.v.SerializedName;

import z.p.EmptyList;
import z.v.c.Intrinsics;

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
