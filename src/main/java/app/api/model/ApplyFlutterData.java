/*
 * Gson-mapped record of a user's application: contact, content type, source, page link, creation
 * direction and profile text, plus ids, two times, a status code and an is_old flag. It is both
 * the body sent by apply and the payload returned by apply and getApplyInfo. The SerializedName
 * keys fix the JSON names, so a Java field can be renamed without changing what is sent. equals,
 * hashCode and toString cover all fourteen fields, which keeps equal objects at equal hash codes.
 */
package app.api.model;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ApplyFlutterData {
    @SerializedName("wechat")
    public String wechat;
    @SerializedName("content_type")
    public String contentType;
    @SerializedName("source")
    public String source;
    @SerializedName("page_url")
    public String pageUrl;
    @SerializedName("creation_direction")
    public String creationDirection;
    /**
     * The boxed Long and Integer fields stay null when the JSON omits them, while the primitive
     * isOld falls back to false.
     */
    @SerializedName("invite_uid")
    public Long inviteUid;
    @SerializedName("uid")
    public Long uid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("icon")
    public String icon;
    @SerializedName("introduction")
    public String introduction;
    @SerializedName("next_apply_time")
    public Long nextApplyTime;
    @SerializedName("reject_time")
    public Long rejectTime;
    @SerializedName("status")
    public Integer status;
    @SerializedName("is_old")
    public boolean isOld;

    /**
     * Compares field by field and stops at the first mismatch; the class is final, so an
     * instanceof check is enough to reject any other type.
     */
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ApplyFlutterData)) return false;
        ApplyFlutterData applyData = (ApplyFlutterData) other;
        // areEqual treats two nulls as equal and otherwise calls equals, so the Long and Integer
        // fields compare by value, not by boxed identity.
        if (!Intrinsics.areEqual(this.wechat, applyData.wechat)) return false;
        if (!Intrinsics.areEqual(this.contentType, applyData.contentType)) return false;
        if (!Intrinsics.areEqual(this.source, applyData.source)) return false;
        if (!Intrinsics.areEqual(this.pageUrl, applyData.pageUrl)) return false;
        if (!Intrinsics.areEqual(this.creationDirection, applyData.creationDirection)) return false;
        if (!Intrinsics.areEqual(this.inviteUid, applyData.inviteUid)) return false;
        if (!Intrinsics.areEqual(this.uid, applyData.uid)) return false;
        if (!Intrinsics.areEqual(this.nickname, applyData.nickname)) return false;
        if (!Intrinsics.areEqual(this.icon, applyData.icon)) return false;
        if (!Intrinsics.areEqual(this.introduction, applyData.introduction)) return false;
        if (!Intrinsics.areEqual(this.nextApplyTime, applyData.nextApplyTime)) return false;
        if (!Intrinsics.areEqual(this.rejectTime, applyData.rejectTime)) return false;
        if (!Intrinsics.areEqual(this.status, applyData.status)) return false;
        return this.isOld == applyData.isOld;
    }


    /**
     * Folds the fields in declaration order as h = (h + fieldHash) * 31, with a null field adding
     * 0, then adds 1 or 0 for isOld with no final multiply. Example: with every field null and
     * isOld false the result is 0; with only wechat set to "a" (hash 97) and isOld true, 97 is
     * multiplied by 31 thirteen times and 1 is added. Any int overflow wraps.
     */
    public int hashCode() {
        String wechat = this.wechat;
        int statusHash = 0;
        int afterWechat = (wechat != null ? wechat.hashCode() : 0) * 31;
        String contentType = this.contentType;
        int afterContentType = (afterWechat + (contentType != null ? contentType.hashCode() : 0)) * 31;
        String source = this.source;
        int afterSource = (afterContentType + (source != null ? source.hashCode() : 0)) * 31;
        String pageUrl = this.pageUrl;
        int afterPageUrl = (afterSource + (pageUrl != null ? pageUrl.hashCode() : 0)) * 31;
        String creationDirection = this.creationDirection;
        int afterCreationDirection = (afterPageUrl + (creationDirection != null ? creationDirection.hashCode() : 0)) * 31;
        Long inviteUid = this.inviteUid;
        int afterInviteUid = (afterCreationDirection + (inviteUid != null ? inviteUid.hashCode() : 0)) * 31;
        Long uid = this.uid;
        int afterUid = (afterInviteUid + (uid != null ? uid.hashCode() : 0)) * 31;
        String nickname = this.nickname;
        int afterNickname = (afterUid + (nickname != null ? nickname.hashCode() : 0)) * 31;
        String icon = this.icon;
        int afterIcon = (afterNickname + (icon != null ? icon.hashCode() : 0)) * 31;
        String introduction = this.introduction;
        int afterIntroduction = (afterIcon + (introduction != null ? introduction.hashCode() : 0)) * 31;
        Long nextApplyTime = this.nextApplyTime;
        int afterNextApplyTime = (afterIntroduction + (nextApplyTime != null ? nextApplyTime.hashCode() : 0)) * 31;
        Long rejectTime = this.rejectTime;
        int afterRejectTime = (afterNextApplyTime + (rejectTime != null ? rejectTime.hashCode() : 0)) * 31;
        Integer status = this.status;
        if (status != null) {
            statusHash = status.hashCode();
        }
        // statusHash starts at 0 and is set only for a non-null status, matching how the other
        // null fields are handled.
        int afterStatus = (afterRejectTime + statusHash) * 31;
        boolean isOld = this.isOld;
        if (isOld) {
            isOld = true;
        }
        // isOld is added last without a multiplication, so it can change the result by at most 1.
        return afterStatus + (isOld ? 1 : 0);
    }

    /**
     * Produces name=value pairs for every field in declaration order; a null field prints as
     * "null", since StringBuilder.append(Object) writes that for null.
     */
    public String toString() {
        StringBuilder builder = Helpers.newBuilderOf("ApplyFlutterData(wechat=").append((Object) this.wechat).append(", contentType=")
                .append((Object) this.contentType).append(", source=").append((Object) this.source).append(", pageUrl=")
                .append((Object) this.pageUrl).append(", creationDirection=").append((Object) this.creationDirection).append(", inviteUid=")
                .append(this.inviteUid).append(", uid=").append(this.uid).append(", nickname=")
                .append((Object) this.nickname).append(", icon=").append((Object) this.icon).append(", introduction=")
                .append((Object) this.introduction).append(", nextApplyTime=").append(this.nextApplyTime).append(", rejectTime=")
                .append(this.rejectTime).append(", status=").append(this.status).append(", isOld=");
        // The closing parenthesis goes to Helpers.appendBoolChar along with isOld, and its String
        // result is what toString returns.
        return Helpers.appendBoolChar(builder, this.isOld, ')');
    }
}
