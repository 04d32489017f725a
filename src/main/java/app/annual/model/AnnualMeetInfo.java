/*
 * Immutable value record of one user's yearly activity summary. Gson fills it from snake_case JSON
 * keys through the @SerializedName annotations. Equality, hashing and the string form all use the
 * same eight fields in the same order. The full constructor rejects null strings, so objects built
 * through either constructor carry non-null nickname, uid and personality values.
 */
package app.annual.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AnnualMeetInfo {

    /*
    创作个性
     */
    @SerializedName("creative_personality")
    public final String creativePersonality;

    /*
    创建时间
     */
    @SerializedName("create_time")
    public final long createTime;

    /*
    A级及以上活动数量
     */
    @SerializedName("total_a_level_or_above_count")
    public final int totalALevelOrAboveCount;

    /*
    累计参与的活动数量
     */
    @SerializedName("total_activity_count")
    public final int totalActivityCount;

    /*
    累计发布作品数
     */
    @SerializedName("total_publish_count")
    public final int totalPublishCount;

    /*
    累计奶茶杯数
     */
    @SerializedName("total_cup_of_milk_tea")
    public final int totalCupOfMilkTea;

    /*
    用户昵称
     */
    @SerializedName("nickname")
    public final String nickname;

    /*
    用户ID
     */
    @SerializedName("uid")
    public final String uid;

    /**
     * Default instance with an empty nickname, uid "0", an empty personality and zero time and
     * counts; it goes through the checked constructor.
     */
    public AnnualMeetInfo() {
        this("", "0", "", 0L, 0, 0, 0, 0);
    }

    /**
     * The argument order differs from the field declaration order: nickname and uid come first,
     * then the personality. Null strings throw before any field is assigned.
     */
    public AnnualMeetInfo(String nickname, String uid, String creativePersonality, long createTime, int totalALevelOrAboveCount, int totalActivityCount, int totalPublishCount, int totalCupOfMilkTea) {
        Intrinsics.checkNotNullParameter(nickname, "nickname");
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(creativePersonality, "creativePersonality");
        this.nickname = nickname;
        this.uid = uid;
        this.creativePersonality = creativePersonality;
        this.createTime = createTime;
        this.totalALevelOrAboveCount = totalALevelOrAboveCount;
        this.totalActivityCount = totalActivityCount;
        this.totalPublishCount = totalPublishCount;
        this.totalCupOfMilkTea = totalCupOfMilkTea;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AnnualMeetInfo)) {
            return false;
        }
        AnnualMeetInfo annualMeetInfo = (AnnualMeetInfo) other;
        // Intrinsics.areEqual is an equals that tolerates null on either side; fields are compared
        // in the same order that hashCode folds them.
        if (!Intrinsics.areEqual(this.nickname, annualMeetInfo.nickname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uid, annualMeetInfo.uid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.creativePersonality, annualMeetInfo.creativePersonality)) {
            return false;
        }
        if (this.createTime != annualMeetInfo.createTime) {
            return false;
        }
        if (this.totalALevelOrAboveCount != annualMeetInfo.totalALevelOrAboveCount) {
            return false;
        }
        if (this.totalActivityCount != annualMeetInfo.totalActivityCount) {
            return false;
        }
        if (this.totalPublishCount != annualMeetInfo.totalPublishCount) {
            return false;
        }
        return this.totalCupOfMilkTea == annualMeetInfo.totalCupOfMilkTea;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold in constructor argument order, and it depends on the
        // three strings being non-null as the constructor enforces.
        int hashString = (this.nickname.hashCode() * 31 + this.uid.hashCode()) * 31;
        int hashPersonality = (hashString + this.creativePersonality.hashCode()) * 31;
        // Folds the 64-bit time into 32 bits by XORing its high and low halves, as Long.hashCode
        // does; for example createTime 1L<<32 gives (1L<<32) ^ 1, which casts to 1.
        int hashTime = (hashPersonality + (int) (this.createTime ^ (this.createTime >>> 32))) * 31;
        return ((((((hashTime + this.totalALevelOrAboveCount) * 31) + this.totalActivityCount) * 31) + this.totalPublishCount) * 31) + this.totalCupOfMilkTea;
    }

    @Override
    public String toString() {
        // Produces text like "AnnualMeetInfo(nickname=a, uid=0, creativePersonality=,
        // createTime=0, ...)", with fields in constructor order.
        StringBuilder sb = new StringBuilder();
        sb.append("AnnualMeetInfo(nickname=");
        sb.append(this.nickname);
        sb.append(", uid=");
        sb.append(this.uid);
        sb.append(", creativePersonality=");
        sb.append(this.creativePersonality);
        sb.append(", createTime=");
        sb.append(this.createTime);
        sb.append(", totalALevelOrAboveCount=");
        sb.append(this.totalALevelOrAboveCount);
        sb.append(", totalActivityCount=");
        sb.append(this.totalActivityCount);
        sb.append(", totalPublishCount=");
        sb.append(this.totalPublishCount);
        sb.append(", totalCupOfMilkTea=");
        sb.append(this.totalCupOfMilkTea);
        sb.append(')');
        return sb.toString();
    }
}
