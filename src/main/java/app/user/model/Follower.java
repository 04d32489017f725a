/*
 * Represents one follower entry parsed by Gson, with value equality over all eight fields, and
 * supplies a DiffUtil callback for RecyclerView list updates. The callback treats two entries as
 * the same row when their userId values match. It treats them as unchanged only when equals holds
 * over every field, so a new nickname or icon on the same userId is reported as a content change
 * rather than a new row.
 */
package app.user.model;

import androidx.recyclerview.widget.DiffUtil;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class Follower {

    /**
     * deleted
     */
    @SerializedName("deleted")
    public Integer deletedFlag;

    /**
     * icon
     */
    @SerializedName("icon")
    public String icon;

    /**
     * id
     */
    @SerializedName("id")
    public Integer userId;

    /**
     * modify_time
     */
    @SerializedName("modify_time")
    public Integer modifyTime;

    /**
     * nickname
     */
    @SerializedName("nickname")
    public String nickname;

    /**
     * relation
     */
    @SerializedName("relation")
    public Integer relation;

    /**
     * self_intro
     */
    @SerializedName("self_intro")
    public String selfIntro;

    /**
     * uid
     */
    @SerializedName("uid")
    public long uid;

    public String toString() {
        return "Follower(deleted=" + this.deletedFlag + ", icon=" + this.icon + ", id=" + this.userId + ", modifyTime=" + this.modifyTime + ", nickname=" + this.nickname + ", relation=" + this.relation + ", selfIntro=" + this.selfIntro + ", uid=" + this.uid + ")";
    }

    public int hashCode() {
        Integer num = this.deletedFlag;
        // Each nullable field adds 0 when null, and the running value is multiplied by 31 before
        // the next field is added, in declaration order.
        int hashCode = (((((((((((((num == null ? 0 : num.hashCode()) * 31) + (this.icon == null ? 0 : this.icon.hashCode())) * 31) + (this.userId == null ? 0 : this.userId.hashCode())) * 31) + (this.modifyTime == null ? 0 : this.modifyTime.hashCode())) * 31) + (this.nickname == null ? 0 : this.nickname.hashCode())) * 31) + (this.relation == null ? 0 : this.relation.hashCode())) * 31) + (this.selfIntro == null ? 0 : this.selfIntro.hashCode())) * 31;
        // uid is a primitive long folded to an int by Long.hashCode; for example, every other
        // field null and uid 5 gives 0 + 5 = 5.
        return hashCode + Long.hashCode(this.uid);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Follower)) {
            return false;
        }
        Follower follower = (Follower) obj;
        if (!Intrinsics.areEqual(this.deletedFlag, follower.deletedFlag)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, follower.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userId, follower.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.modifyTime, follower.modifyTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nickname, follower.nickname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.relation, follower.relation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selfIntro, follower.selfIntro)) {
            return false;
        }
        // uid is compared with != because it is a primitive, while the boxed fields above go
        // through the null-safe Intrinsics.areEqual.
        if (this.uid != follower.uid) {
            return false;
        }
        return true;
    }

    public static final Follower NONE = null;

    public static final DiffUtil.ItemCallback<Follower> DIFF_CALLBACK = new DiffUtil.ItemCallback<Follower>() {
        // full equality of both followers
        @Override
        public boolean areContentsTheSame(Follower oldItem, Follower newItem) {
            Follower oldFollower = oldItem;
            Follower newFollower = newItem;
            // Throws if DiffUtil passes a null item, before any comparison is made.
            Intrinsics.checkNotNullParameter(oldFollower, "oldItem");
            Intrinsics.checkNotNullParameter(newFollower, "newItem");
            // Delegates to Follower.equals, so a difference in any field, including modifyTime,
            // counts as changed content.
            return Intrinsics.areEqual(oldFollower, newFollower);
        }

        // same follower by id
        @Override
        public boolean areItemsTheSame(Follower oldItem, Follower newItem) {
            Follower oldFollower = oldItem;
            Follower newFollower = newItem;
            Intrinsics.checkNotNullParameter(oldFollower, "oldItem");
            Intrinsics.checkNotNullParameter(newFollower, "newItem");
            // Keyed on userId, not uid; two entries whose userId is null in both count as the same
            // item, since areEqual treats two nulls as equal.
            return Intrinsics.areEqual(oldFollower.userId, newFollower.userId);
        }
    };
}
