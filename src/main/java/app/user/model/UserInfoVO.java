/*
 * Holds a flat, mutable user view that fromUserInfo builds from a UserInfo2. fromUserInfo unwraps
 * the nested stat counters into Long fields and turns the medal list into a JSON string through
 * GsonHolder. Identity is the uid alone: equals and hashCode ignore every other field. Two views
 * of the same user with different nicknames are therefore equal and share a hash.
 */
package app.user.model;

import app.editor.GsonHolder;

import com.google.gson.annotations.SerializedName;

public final class UserInfoVO {
    /**
     * uid
     */
    public long uid;

    /**
     * nickname
     */
    public String nickName;

    /**
     * userIcon
     */
    public String userIcon;

    /**
     * 备注
     */
    public String userMemo;

    /**
     * 性别
     */
    public Integer gender;

    /**
     * 年龄
     */
    public Integer age;

    /**
     * apply_status
     */
    @SerializedName("apply_status")
    public int applyStatus;
    /**
     * Copied from UserInfo2.applyVerifyState by fromUserInfo; unlike applyStatus it has no
     * SerializedName, so Gson uses the field name itself as its JSON key.
     */
    public int applyVerifyState;

    /**
     * birthday : 生日
     */
    public String birthday;

    /**
     * city : 城市
     */
    public String city;

    /**
     * province : 省份
     */
    public String province;

    /**
     * pUgcUser : P-UGC用户
     */
    public Boolean pUgcUser;
    /**
     * constellation : 星座
     */
    public String constellation;

    /**
     * liked_count : 被点赞数
     */
    public Long likedCount;

    /**
     * followed_count : 被关注数
     */
    public Long followedCount;

    /**
     * following_count : 关注数
     */
    public Long followingCount;

    /**
     * video_count : 视频数
     */
    public Long videoCount;

    /**
     * like_count : 点赞数
     */
    public Long likeCount;

    /**
     * Holds the JSON text of the medal list produced in fromUserInfo; the constructor starts it as
     * an empty string.
     */
    public String medalIdList;

    public int wallet;

    public boolean iqiyiOfficialAccount;

    public int extraCountA;
    public int extraCountB;
    public int extraCountC;
    public String extraText;

    public String uploadIp;

    /**
     * Sets only uid, nickName, userIcon, gender (-1) and medalIdList; the other boxed fields stay
     * null and the primitives stay 0 or false.
     */
    public UserInfoVO(long uid) {
        this.uid =uid;
        this.nickName = "";
        this.userIcon = "";
        this.gender = -1;
        this.medalIdList = "";
    }

    public UserInfoVO() {
        this(0L);
    }

    public static UserInfoVO fromUserInfo(UserInfo2 info){
        // A null source uid becomes 0, the same uid the no-argument constructor gives, so all such
        // views compare equal to each other.
        UserInfoVO userInfoVO = new UserInfoVO(info.uid != null ? info.uid : 0L);
        // The fields are assigned directly, so a null nickname or icon in the source replaces the
        // empty-string defaults set by the constructor.
        userInfoVO.nickName = info.nickname;
        userInfoVO.applyStatus = info.applyStatus;
        userInfoVO.applyVerifyState = info.applyVerifyState;
        userInfoVO.userIcon = info.icon;
        userInfoVO.userMemo = info.selfIntro;
        userInfoVO.gender = info.gender;
        userInfoVO.age = info.age;
        userInfoVO.city = info.city;
        userInfoVO.constellation = info.constellation;
        // Each counter falls back to 0 when stat or that count is null, widening the Integer to a
        // long; for example, likedCount 7 becomes 7L, and a missing stat block gives 0L for all
        // five.
        userInfoVO.likedCount = info.stat != null && info.stat.likedCount != null ? info.stat.likedCount.longValue() : 0;
        userInfoVO.followedCount = info.stat != null && info.stat.followedCount != null ? info.stat.followedCount.longValue() : 0;
        userInfoVO.followingCount = info.stat != null && info.stat.followingCount != null ? info.stat.followingCount.longValue() : 0;
        userInfoVO.videoCount = info.stat != null && info.stat.videoCount != null ? info.stat.videoCount.longValue() : 0;
        userInfoVO.likeCount = info.stat != null && info.stat.likeCount != null ? info.stat.likeCount.longValue() : 0;
        userInfoVO.province = info.province;
        userInfoVO.pUgcUser = info.pugcUser;
        userInfoVO.birthday = info.birthday;
        // Always assigned, so even a null medal list overwrites the empty-string default with
        // whatever Gson produces for null.
        userInfoVO.medalIdList  = GsonHolder.Companion.getGson().toJson(info.medalInfoList);
        userInfoVO.wallet = info.wallet ? 1 : 0;
        userInfoVO.iqiyiOfficialAccount = info.iqiyiHao;
        userInfoVO.uploadIp = info.uploadIp;
        return userInfoVO;
    }

    @Override
    public String toString() {
        return "UserInfoVO(uid=" + this.uid + ", nickName=" + this.nickName + ", userIcon=" + this.userIcon + ", userMemo=" + this.userMemo + ", gender=" + this.gender + ", age=" + this.age + ", applyStatus=" + this.applyStatus + ", birthday=" + this.birthday + ", city=" + this.city + ", province=" + this.province + ", pUgcUser=" + this.pUgcUser + ",constellation=" + this.constellation + ", likedCount=" + this.likedCount + ", followedCount=" + this.followedCount + ", followingCount=" + this.followingCount + ", videoCount=" + this.videoCount + ", likeCount=" + this.likeCount + ", medalIdList=" + this.medalIdList + ", wallet=" + this.wallet + ", isIQOfficialAccount=" + this.iqiyiOfficialAccount+")";
    }

    @Override
    public int hashCode() {
        return Long.hashCode(uid);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so this getClass check gives the same result as instanceof, and it
        // also rejects null.
        if (o == null || getClass() != o.getClass()) return false;

        UserInfoVO that = (UserInfoVO) o;

        return uid == that.uid;
    }
}
