package app.user.model;

import o.u.e.DiffUtil;

import r.i.b.v.c;

import z.v.c.Intrinsics;

/**
 * Mutable record whose eight fields all feed equals and hashCode. Changing any field after the
 * object is put in a hash-based collection leaves it under a stale hash.
 */
public final class Follower {

    /**
     * deleted
     */
    @c("deleted")
    public Integer deletedFlag;

    /**
     * icon
     */
    @c("icon")
    public String icon;

    /**
     * id
     */
    @c("id")
    public Integer userId;

    /**
     * modify_time
     */
    @c("modify_time")
    public Integer modifyTime;

    /**
     * nickname
     */
    @c("nickname")
    public String nickname;

    /**
     * relation
     */
    @c("relation")
    public Integer relation;

    /**
     * self_intro
     */
    @c("self_intro")
    public String selfIntro;

    /**
     * uid
     */
    @c("uid")
    public long uid;

    public String toString() {
        return "Follower(deleted=" + this.deletedFlag + ", icon=" + this.icon + ", id=" + this.userId + ", modifyTime=" + this.modifyTime + ", nickname=" + this.nickname + ", relation=" + this.relation + ", selfIntro=" + this.selfIntro + ", uid=" + this.uid + ")";
    }

    public int hashCode() {
        Integer num = this.deletedFlag;
        // Folds the seven nullable fields with 31, with null counting as 0. The primitive uid
        // comes last, through Long.hashCode, which mixes its high and low 32 bits.
        int hashCode = (((((((((((((num == null ? 0 : num.hashCode()) * 31) + (this.icon == null ? 0 : this.icon.hashCode())) * 31) + (this.userId == null ? 0 : this.userId.hashCode())) * 31) + (this.modifyTime == null ? 0 : this.modifyTime.hashCode())) * 31) + (this.nickname == null ? 0 : this.nickname.hashCode())) * 31) + (this.relation == null ? 0 : this.relation.hashCode())) * 31) + (this.selfIntro == null ? 0 : this.selfIntro.hashCode())) * 31;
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
        if (!Intrinsics.a(this.deletedFlag, follower.deletedFlag)) {
            return false;
        }
        if (!Intrinsics.a((Object) this.icon, (Object) follower.icon)) {
            return false;
        }
        if (!Intrinsics.a(this.userId, follower.userId)) {
            return false;
        }
        if (!Intrinsics.a(this.modifyTime, follower.modifyTime)) {
            return false;
        }
        if (!Intrinsics.a((Object) this.nickname, (Object) follower.nickname)) {
            return false;
        }
        if (!Intrinsics.a(this.relation, follower.relation)) {
            return false;
        }
        if (!Intrinsics.a((Object) this.selfIntro, (Object) follower.selfIntro)) {
            return false;
        }
        if (this.uid != follower.uid) {
            return false;
        }
        return true;
    }

    /**
     * Holds null, not an instance, so comparing against NONE is a plain null test.
     */
    public static final Follower NONE = null;

    public static final DiffUtil.ItemCallback<Follower> DIFF_CALLBACK = new DiffUtil.ItemCallback<Follower>() {
        // full equality of both followers
        @Override
        public boolean a(Follower oldItem, Follower newItem) {
            Follower oldFollower = oldItem;
            Follower newFollower = newItem;
            Intrinsics.c(oldFollower, "oldItem");
            Intrinsics.c(newFollower, "newItem");
            // Passes both whole Follower objects, whose equals covers all eight fields.
            return Intrinsics.a(oldFollower, newFollower);
        }

        // same follower by id
        @Override
        public boolean b(Follower oldItem, Follower newItem) {
            Follower oldFollower = oldItem;
            Follower newFollower = newItem;
            Intrinsics.c(oldFollower, "oldItem");
            Intrinsics.c(newFollower, "newItem");
            // Only userId is passed on. uid and every other field play no part in this check.
            return Intrinsics.a(oldFollower.userId, newFollower.userId);
        }
    };
}
