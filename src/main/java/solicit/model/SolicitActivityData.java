/*
 * Record of one solicit activity, filled by Gson from the JSON keys named in the SerializedName
 * annotations. It has value semantics over all fourteen fields: equals, hashCode and toString each
 * walk the same fields in the same order. The fields are public and mutable, so changing one after
 * the object is placed in a hash-based collection changes its hash and can make it unfindable.
 */
package solicit.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings({"unused", "MemberVisibilityCanBePrivate"})
public final class SolicitActivityData {
    @SerializedName("awards")
    public String awards;
    @SerializedName("banner")
    public String banner;
    // Both times are longs kept exactly as sent, with no unit conversion here.
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("end_time")
    public long endTime;
    @SerializedName("feed_labels")
    public String feedLabels;
    @SerializedName("name")
    public String name;
    @SerializedName("bonus")
    public int bonus;
    @SerializedName("feed_users")
    public int feedUsers;
    @SerializedName("status")
    public int status;
    // Stored under the JSON key id, and toString prints it as id= too.
    @SerializedName("id")
    public long activityId;
    @SerializedName("claim")
    public String claim;
    @SerializedName("rule")
    public String rule;
    @SerializedName("include_feed_size")
    public int includeFeedSize;
    @SerializedName("solicit_object")
    public String solicitObject;

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // instanceof also rejects null, so equals(null) is false.
        if (!(other instanceof SolicitActivityData)) return false;
        SolicitActivityData that = (SolicitActivityData) other;

        // Intrinsics.areEqual compares the strings null-safely: two nulls are equal, but null and
        // a value are not.
        if (!Intrinsics.areEqual(this.awards, that.awards)) return false;
        if (!Intrinsics.areEqual(this.banner, that.banner)) return false;
        if (this.startTime != that.startTime) return false;
        if (this.endTime != that.endTime) return false;
        if (!Intrinsics.areEqual(this.feedLabels, that.feedLabels)) return false;
        if (!Intrinsics.areEqual(this.name, that.name)) return false;
        if (this.bonus != that.bonus) return false;
        if (this.feedUsers != that.feedUsers) return false;
        if (this.status != that.status) return false;
        if (this.activityId != that.activityId) return false;
        if (!Intrinsics.areEqual(this.claim, that.claim)) return false;
        if (!Intrinsics.areEqual(this.rule, that.rule)) return false;
        if (this.includeFeedSize != that.includeFeedSize) return false;
        if (!Intrinsics.areEqual(this.solicitObject, that.solicitObject)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // 31-multiplier hash over the same fields equals compares, so equal objects get equal
        // hashes. A null string counts as 0, and Long.hashCode folds the high 32 bits into the low
        // ones. Example: with every field 0 or null except includeFeedSize = 2, result stays 0
        // until that step gives 2, and the final step gives 2 * 31 + 0 = 62.
        int result = awards == null ? 0 : awards.hashCode();
        result = result * 31 + (banner == null ? 0 : banner.hashCode());
        result = result * 31 + Long.hashCode(startTime);
        result = result * 31 + Long.hashCode(endTime);
        result = result * 31 + (feedLabels == null ? 0 : feedLabels.hashCode());
        result = result * 31 + (name == null ? 0 : name.hashCode());
        result = result * 31 + Integer.hashCode(bonus);
        result = result * 31 + Integer.hashCode(feedUsers);
        result = result * 31 + Integer.hashCode(status);
        result = result * 31 + Long.hashCode(activityId);
        result = result * 31 + (claim == null ? 0 : claim.hashCode());
        result = result * 31 + (rule == null ? 0 : rule.hashCode());
        result = result * 31 + Integer.hashCode(includeFeedSize);
        result = result * 31 + (solicitObject == null ? 0 : solicitObject.hashCode());
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SolicitActivityData(");
        // Null strings print as null.
        sb.append("awards=").append(awards).append(", ");
        sb.append("banner=").append(banner).append(", ");
        sb.append("startTime=").append(startTime).append(", ");
        sb.append("endTime=").append(endTime).append(", ");
        sb.append("feedLabels=").append(feedLabels).append(", ");
        sb.append("name=").append(name).append(", ");
        sb.append("bonus=").append(bonus).append(", ");
        sb.append("feedUsers=").append(feedUsers).append(", ");
        sb.append("status=").append(status).append(", ");
        sb.append("id=").append(activityId).append(", ");
        sb.append("claim=").append(claim).append(", ");
        sb.append("rule=").append(rule).append(", ");
        sb.append("includeFeedSize=").append(includeFeedSize).append(", ");
        sb.append("solicitObject=").append(solicitObject);
        sb.append(')');
        return sb.toString();
    }
}
