/*
 * Models a user profile as Gson maps it from JSON, including a nested UserStat block of counters
 * and a list of medal entries, and gives both classes field-by-field value equality. Nullable
 * boxed fields default to null and stay null when their key is absent. applyStatus,
 * applyVerifyState and the two boolean flags are primitives that default to 0 or false. isMutual
 * reads relation, and UserInfoVO.fromUserInfo copies this object into a flatter view.
 */
package app.user.model;

import com.iqiyi.fry.repository.user.vo.UserMedalInfo;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfo2 {
    /**
     * age
     */
    @SerializedName("age")
    public final Integer age = null;

    /**
     * apply_status
     */
    @SerializedName("apply_status")
    public final int applyStatus;

    /**
     * apply_verify_state
     */
    @SerializedName("apply_verify_state")
    public final int applyVerifyState;

    /**
     * birthday
     */
    @SerializedName("birthday")
    public final String birthday = null;

    /**
     * city
     */
    @SerializedName("city")
    public final String city = null;

    /**
     * constellation
     */
    @SerializedName("constellation")
    public final String constellation = null;

    /**
     * create_time
     */
    @SerializedName("create_time")
    public final Long createTime = null;

    /**
     * deleted
     */
    @SerializedName("deleted")
    public final Integer deleted = null;

    /**
     * gender
     */
    @SerializedName("gender")
    public final Integer gender = null;

    /**
     * icon
     */
    @SerializedName("icon")
    public final String icon = null;

    /**
     * nickname
     */
    @SerializedName("nickname")
    public final String nickname = null;

    /**
     * province
     */
    @SerializedName("province")
    public final String province = null;

    /**
     * 是否是P-UGC用户
     */

    @SerializedName("pugc_user")
    public Boolean pugcUser = null;

    /**
     * self_intro
     */
    @SerializedName("self_intro")
    public final String selfIntro = null;

    /**
     * stat
     */
    @SerializedName("stat")
    public final UserStat stat = null;

    /**
     * uid
     */
    @SerializedName("uid")
    public final Long uid = null;

    /**
     * update_time
     */
    @SerializedName("update_time")
    public final Long updateTime = null;

    /**
     * Nullable relation code that isMutual tests against the values 2 and 3; null matches neither.
     */
    @SerializedName("relation")
    public Integer relation = null;

    // medal info list
    @SerializedName("user_medal_info_list")
    public List<UserMedalInfo> medalInfoList = null;

    /**
     * A primitive, so a payload without a "wallet" key leaves it false; UserInfoVO.fromUserInfo
     * turns it into 1 or 0.
     */
    @SerializedName("wallet")
    public boolean wallet = false;

    /**
     * A primitive flag that stays false when its key is absent; fromUserInfo copies it to
     * iqiyiOfficialAccount.
     */
    @SerializedName("iqiyi_hao")
    public boolean iqiyiHao=false;

    /**
     * Copied as it is into UserInfoVO.uploadIp, and included in equals, hashCode and toString.
     */
    @SerializedName("upload_ip")
    public String uploadIp=null;

    /**
     * When Gson deserialises this class it uses this no-argument constructor, so the field
     * initialisers and these zero assignments are the defaults for any key the JSON omits.
     */
    public UserInfo2() {
        this.applyStatus = 0;
        this.applyVerifyState = 0;
    }

    /**
     * True only when relation is non-null and equal to 2 or 3; a null relation, or a value such as
     * 1, gives false. Each comparison unboxes only after its own null check, so a missing relation
     * cannot throw here.
     */
    public boolean isMutual(){
        return (relation != null && relation == 2) || (relation != null && relation == 3);
    }

    /**
     * Prints every field, using the label pUgcUser for pugcUser and userIp for uploadIp.
     */
    public String toString() {
        return "UserInfo(age=" + this.age + ", applyStatus=" + this.applyStatus + ", applyVerifyState=" + this.applyVerifyState + ", birthday=" + this.birthday + ", city=" + this.city + ", constellation=" + this.constellation + ", createTime=" + this.createTime + ", deleted=" + this.deleted + ", gender=" + this.gender + ", icon=" + this.icon + ", nickname=" + this.nickname + ", province=" + this.province + ", pUgcUser=" + this.pugcUser + ", selfIntro=" + this.selfIntro + ", stat=" + this.stat + ", uid=" + this.uid + ", updateTime=" + this.updateTime + ", relation=" + this.relation + ", medalInfoList=" + this.medalInfoList + ", wallet=" + this.wallet + ", isIQOfficialAccounts=" + this.iqiyiHao +", userIp="+uploadIp+ ")";
    }

    /**
     * Combines every field in declaration order with the usual 31-multiplier scheme, and int
     * overflow wraps silently. A null field adds 0 and each primitive boolean adds 1 or 0. An
     * instance with every field at its default hashes to 0 because every added term is 0.
     */
    public int hashCode() {
        Integer age = this.age;
        // The primitive ints are added directly; for example, age null with applyStatus 1 and
        // applyVerifyState 2 gives (0*31+1)*31+2 = 33 at this point.
        int hashCode = ((((age == null ? 0 : age.hashCode()) * 31) + this.applyStatus) * 31) + this.applyVerifyState;
        String birthday = this.birthday;
        // From here each step adds the field's hash and then multiplies by 31, so the
        // multiplication for the next field is already applied when that field is added.
        int hashCode2 = ((hashCode * 31) + (birthday == null ? 0 : birthday.hashCode())) * 31;
        String city = this.city;
        int hashCode3 = (hashCode2 + (city == null ? 0 : city.hashCode())) * 31;
        String constellation = this.constellation;
        int hashCode4 = (hashCode3 + (constellation == null ? 0 : constellation.hashCode())) * 31;
        Long createTime = this.createTime;
        int hashCode5 = (hashCode4 + (createTime == null ? 0 : createTime.hashCode())) * 31;
        Integer deleted = this.deleted;
        int hashCode6 = (hashCode5 + (deleted == null ? 0 : deleted.hashCode())) * 31;
        Integer gender = this.gender;
        int hashCode7 = (hashCode6 + (gender == null ? 0 : gender.hashCode())) * 31;
        String icon = this.icon;
        int hashCode8 = (hashCode7 + (icon == null ? 0 : icon.hashCode())) * 31;
        String nickname = this.nickname;
        int hashCode9 = (hashCode8 + (nickname == null ? 0 : nickname.hashCode())) * 31;
        String province = this.province;
        int hashCode10 = (hashCode9 + (province == null ? 0 : province.hashCode())) * 31;
        Boolean pugcUser = this.pugcUser;
        // The boxed pugcUser goes through Boolean.hashCode, while the primitive booleans further
        // down add 1 or 0 instead.
        int hashCode11 = (hashCode10 + (pugcUser == null ? 0 : pugcUser.hashCode())) * 31;
        String selfIntro = this.selfIntro;
        int hashCode12 = (hashCode11 + (selfIntro == null ? 0 : selfIntro.hashCode())) * 31;
        UserStat userStat = this.stat;
        // Delegates to UserStat.hashCode, so a change to any counter in the nested block changes
        // this hash.
        int hashCode13 = (hashCode12 + (userStat == null ? 0 : userStat.hashCode())) * 31;
        Long uid = this.uid;
        int hashCode14 = (hashCode13 + (uid == null ? 0 : uid.hashCode())) * 31;
        Long updateTime = this.updateTime;
        int hashCode15 = (hashCode14 + (updateTime == null ? 0 : updateTime.hashCode())) * 31;
        Integer relation = this.relation;
        int hashCode16 = (hashCode15 + (relation == null ? 0 : relation.hashCode())) * 31;
        List<UserMedalInfo> list = this.medalInfoList;
        // List.hashCode depends on each UserMedalInfo element's own hashCode and on the order of
        // the elements.
        int hashCode17 = (hashCode16 + (list == null ? 0 : list.hashCode())) * 31;
        boolean wallet = this.wallet;
        int hashCode18 = (hashCode17 + (wallet ? 1 : 0)) * 31;
        boolean iqiyiHao = this.iqiyiHao;
        // uploadIp is the last field and is added without a trailing multiplication.
        return ((hashCode18 + (iqiyiHao ? 1 : 0)) * 31) + (this.uploadIp == null ? 0 : this.uploadIp.hashCode());
    }

    /**
     * Compares the same fields that hashCode combines, so equal objects share a hash; the
     * comparison stops at the first field that differs.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserInfo2)) {
            return false;
        }
        UserInfo2 userInfo = (UserInfo2) obj;
        if (!Intrinsics.areEqual(this.age, userInfo.age)) {
            return false;
        }
        if (this.applyStatus != userInfo.applyStatus) {
            return false;
        }
        if (this.applyVerifyState != userInfo.applyVerifyState) {
            return false;
        }
        if (!Intrinsics.areEqual(this.birthday, userInfo.birthday)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.city, userInfo.city)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.constellation, userInfo.constellation)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createTime, userInfo.createTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deleted, userInfo.deleted)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gender, userInfo.gender)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, userInfo.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nickname, userInfo.nickname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.province, userInfo.province)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pugcUser, userInfo.pugcUser)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selfIntro, userInfo.selfIntro)) {
            return false;
        }
        // Compares the nested UserStat with its own equals, so two profiles whose stat blocks were
        // parsed separately but are identical are equal.
        if (!Intrinsics.areEqual(this.stat, userInfo.stat)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uid, userInfo.uid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.updateTime, userInfo.updateTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.relation, userInfo.relation)) {
            return false;
        }
        // List equality is element by element and depends on order; a null list equals only
        // another null list.
        if (!Intrinsics.areEqual(this.medalInfoList, userInfo.medalInfoList)) {
            return false;
        }
        // The primitive flags are compared with != rather than with areEqual.
        if (this.wallet != userInfo.wallet) {
            return false;
        }
        if (this.iqiyiHao != userInfo.iqiyiHao) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uploadIp,userInfo.uploadIp)){
            return false;
        }
        return true;
    }

    /**
     * Stat
     */
    public static final class UserStat {
        /**
         * followed_count
         */
        @SerializedName("followed_count")
        public final Integer followedCount = null;

        /**
         * following_count
         */
        @SerializedName("following_count")
        public final Integer followingCount = null;

        /**
         * like_count
         */
        @SerializedName("like_count")
        public final Integer likeCount = null;

        /**
         * liked_count
         */
        @SerializedName("liked_count")
        public final Integer likedCount = null;

        /**
         * video_count
         */
        @SerializedName("video_count")
        public final Integer videoCount = null;

        /**
         * comment_count
         */
        @SerializedName("comment_count")
        public int commentCount = 0;

        /**
         * share_count
         */
        @SerializedName("share_count")
        public int shareCount = 0;

        public String toString() {
            return "Stat(followedCount=" + this.followedCount + ", followingCount=" + this.followingCount + ", likeCount=" + this.likeCount + ", likedCount=" + this.likedCount + ", videoCount=" + this.videoCount + ", commentCount=" + this.commentCount + ", shareCount=" + this.shareCount + ")";
        }

        /**
         * Uses the same 31-multiplier scheme over the seven counters; for example, all five boxed
         * counts null, commentCount 2 and shareCount 3 give 2*31+3 = 65.
         */
        public int hashCode() {
            Integer num = this.followedCount;
            int hashCode = ((((((((((num == null ? 0 : num.hashCode()) * 31) + (this.followingCount == null ? 0 : this.followingCount.hashCode())) * 31) + (this.likeCount == null ? 0 : this.likeCount.hashCode())) * 31) + (this.likedCount == null ? 0 : this.likedCount.hashCode())) * 31) + (this.videoCount != null ? this.videoCount.hashCode() : 0)) * 31) + this.commentCount;
            return (hashCode * 31) + this.shareCount;
        }

        /**
         * The boxed counters compare null-safely, so a null count differs from an explicit 0; the
         * two primitive counts are compared directly.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UserStat)) {
                return false;
            }
            UserStat userStat = (UserStat) obj;
            if (!Intrinsics.areEqual(this.followedCount, userStat.followedCount)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.followingCount, userStat.followingCount)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.likeCount, userStat.likeCount)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.likedCount, userStat.likedCount)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.videoCount, userStat.videoCount)) {
                return false;
            }
            if (this.commentCount != userStat.commentCount) {
                return false;
            }
            if (this.shareCount != userStat.shareCount) {
                return false;
            }
            return true;
        }
    }
}
