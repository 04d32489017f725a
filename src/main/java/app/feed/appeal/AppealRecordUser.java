/*
 * Describes the user attached to an appeal record, read from the icon, nickname and type JSON
 * keys, and compares, hashes and prints by all three values.
 */
package app.feed.appeal;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AppealRecordUser {

    @SerializedName("icon")
    public final String icon;

    @SerializedName("nickname")
    public final String nickname;

    @SerializedName("type")
    public final int type;

    public AppealRecordUser() {
        this.icon = "";
        this.nickname = "";
        this.type = 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this==o) return true;
        if (!(o instanceof AppealRecordUser)) return false;
        AppealRecordUser that = (AppealRecordUser)o;
        return Intrinsics.areEqual(icon, that.icon)&&
                Intrinsics.areEqual(nickname, that.nickname)&&
                type == that.type;
    }

    @Override
    public int hashCode() {
        // Both strings are hashed without null checks, so they must be non-null; with type 2 the
        // last step adds Integer.hashCode(2), which is 2.
        int result = icon.hashCode();
        result = 31*result + nickname.hashCode();
        result = 31*result + Integer.hashCode(type);
        return result;
    }

    @Override
    public String toString() {
        return "AppealRecordUser(icon="+icon+", nickname="+nickname+", type="+type+")";
    }

}
