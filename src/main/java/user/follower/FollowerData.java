/*
 * Gson-mapped record for one follower entry; each field is filled from the JSON key in its
 * SerializedName. equals, hashCode and toString cover every field except h5Url, so two entries
 * that differ only in that link compare equal and hash alike. Reference fields may be null, and
 * all three methods handle null without throwing.
 */
package user.follower;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.fry.repository.user.vo.UserMedalInfo;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FollowerData {

    @SerializedName("deleted")
    public int deleted;
    @SerializedName("icon")
    public String icon;
    @SerializedName("id")
    public int id;
    /**
     * An int, so JSON values beyond the int range cannot be read into it.
     */
    @SerializedName("modify_time")
    public int modifyTime;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("relation")
    public int relation;
    @SerializedName("self_intro")
    public String selfIntro;
    /**
     * A long, unlike id, so it holds values past the int range.
     */
    @SerializedName("uid")
    public long uid;
    @SerializedName("user_medal_info_list")
    public List<UserMedalInfo> medalInfoList;
    /** The page that tapping the user's live badge opens, when there is one. */
    @SerializedName("h5_url")
    public String h5Url;

    /**
     * Compares fields in declaration order; Intrinsics.areEqual treats two nulls as equal and a
     * null and a non-null as different.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FollowerData)) return false;

        FollowerData that = (FollowerData) other;
        if (deleted != that.deleted) return false;
        if (!Intrinsics.areEqual(icon, that.icon)) return false;
        if (id != that.id) return false;
        if (modifyTime != that.modifyTime) return false;
        if (!Intrinsics.areEqual(nickname, that.nickname)) return false;
        if (relation != that.relation) return false;
        if (!Intrinsics.areEqual(selfIntro, that.selfIntro)) return false;
        if (uid != that.uid) return false;
        // List equality is element by element in order, so the same medals in another order make
        // entries unequal.
        if (!Intrinsics.areEqual(medalInfoList, that.medalInfoList)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from deleted and folds in each field with multiplier 31, adding 0 for nulls; with
        // every field zero or null, each step gives 31*0+0, so the result is 0.
        int result = deleted;
        result = 31 * result + (icon == null ? 0 : icon.hashCode());
        result = 31 * result + id; result = 31 * result + modifyTime;
        result = 31 * result + (nickname == null ? 0 : nickname.hashCode());
        result = 31 * result + relation;
        result = 31 * result + (selfIntro == null ? 0 : selfIntro.hashCode());
        // Folds the long into an int by XORing its high and low halves; for uid 1L<<32 the halves
        // are 1 and 0, giving 1.
        result = 31 * result + (int) (uid ^ (uid >>> 32));
        result = 31 * result + (medalInfoList == null ? 0 : medalInfoList.hashCode());
        return result;
    }

    /**
     * h5Url is left out here as in equals, so two printouts can match while the links differ.
     */
    @Override
    public String toString() {
        return "FollowerData(deleted=" + deleted + ", icon=" + icon +
                ", id=" + id + ", modifyTime=" + modifyTime + ", nickname=" + nickname +
                ", relation=" + relation + ", selfIntro=" + selfIntro + ", uid=" + uid +
                ", medalInfoList=" + medalInfoList + ')';
    }
}
