/*
 * Holds the user details shown with an item (uid, gender, icon, nickname, self-intro, follower
 * count and a list of UserMedalInfo); Gson parses it and it travels as a Parcelable. In the
 * parcel, the nullable Integer fields and the medal list each come after a 0/1 presence flag, and
 * AuthorInfoCreator reads them back in the same order. equals and hashCode cover all seven fields,
 * so the two reassignable ones, nickname and medalInfoList, change the hash when set.
 */
package com.iqiyi.fry.repository.feed.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.repository.user.vo.UserMedalInfo;

import java.util.Iterator;
import java.util.List;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AuthorInfo implements Parcelable {
    @SerializedName("uid")
    public final long uid;
    /**
     * Boxed so that absence can be told apart from any int. null and 0 both hash to 0 but are
     * unequal under equals.
     */
    @SerializedName("gender")
    public final Integer gender;
    @SerializedName("icon")
    public final String icon;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("self_intro")
    public final String selfIntro;
    @SerializedName("follower_count")
    public final Integer followerCount;
    /**
     * Public and reassignable. It may be null, and the parcel keeps null distinct from an empty
     * list.
     */
    @SerializedName("user_medal_info_list")
    public List<UserMedalInfo> medalInfoList;
    public static final Parcelable.Creator<AuthorInfo> CREATOR = new AuthorInfoCreator();
    
    
    /**
     * Stores each argument as given. The medal list is kept by reference.
     */
    public AuthorInfo(final long uid, final Integer gender, final String icon, final String nickname, final String selfIntro, final Integer followerCount, final List<UserMedalInfo> medalInfoList) {
        this.uid = uid;
        this.gender = gender;
        this.icon = icon;
        this.nickname = nickname;
        this.selfIntro = selfIntro;
        this.followerCount = followerCount;
        this.medalInfoList = medalInfoList;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * Compares uid first, then the boxed and reference fields through Intrinsics.areEqual, where
     * two nulls count as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AuthorInfo)) {
            return false;
        }
        final AuthorInfo authorInfo = (AuthorInfo)o;
        if (this.uid != authorInfo.uid) {
            return false;
        }
        if (!Intrinsics.areEqual(this.gender, authorInfo.gender)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, authorInfo.icon)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nickname, authorInfo.nickname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selfIntro, authorInfo.selfIntro)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.followerCount, authorInfo.followerCount)) {
            return false;
        }
        return Intrinsics.areEqual(this.medalInfoList, authorInfo.medalInfoList);
    }
    /**
     * Uses the same 31-multiplier fold. The medal list's hash is added after the last multiply,
     * with no trailing * 31. For example, uid 0 with every other field null yields 0.
     */
    @Override
    public int hashCode() {
        int medalInfoListHash = 0;
        int dataParcel = Long.hashCode(this.uid) * 31;
        final Integer gender = this.gender;
        int genderHash;
        if (gender == null) {
            genderHash = 0;
        }
        else {
            genderHash = gender.hashCode();
        }
        final int afterGender = (dataParcel + genderHash) * 31;
        int iconHash;
        if (icon == null) {
            iconHash = 0;
        }
        else {
            iconHash = icon.hashCode();
        }
        final int afterIcon = (afterGender + iconHash) * 31;
        int nicknameHash;
        if (nickname == null) {
            nicknameHash = 0;
        }
        else {
            nicknameHash = nickname.hashCode();
        }
        final int afterNickname = (afterIcon + nicknameHash) * 31;
        int selfIntroHash;
        if (selfIntro == null) {
            selfIntroHash = 0;
        }
        else {
            selfIntroHash = selfIntro.hashCode();
        }
        final int afterSelfIntro = (afterNickname + selfIntroHash) * 31;
        final Integer followerCount = this.followerCount;
        int followerCountHash;
        if (followerCount == null) {
            followerCountHash = 0;
        }
        else {
            followerCountHash = followerCount.hashCode();
        }
        final int afterFollowerCount = (afterSelfIntro + followerCountHash) * 31;
        final List<UserMedalInfo> medalInfoList = this.medalInfoList;
        if (medalInfoList != null) {
            medalInfoListHash = medalInfoList.hashCode();
        }
        return afterFollowerCount + medalInfoListHash;
    }
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AuthorInfo(uid=").append(this.uid).append(", gender=").append(this.gender).append(", icon=").append(this.icon).append(", nickname=").append(this.nickname).append(", selfIntro=").append(this.selfIntro).append(", followerCount=").append(this.followerCount).append(", medalInfoList=").append(this.medalInfoList).append(')');
        return sb.toString();
    }
    /**
     * Writes in the order uid, gender, icon, nickname, selfIntro, followerCount, medal list, which
     * AuthorInfoCreator depends on.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeLong(this.uid);
        final Integer gender = this.gender;
        // A null gender writes just 0, while gender 2 writes 1 then 2. Unboxing happens only in
        // the else branch, where gender is known to be non-null.
        if (gender == null) {
            parcel.writeInt(0);
        }
        else {
            parcel.writeInt(1);
            parcel.writeInt((int)gender);
        }
        parcel.writeString(this.icon);
        parcel.writeString(this.nickname);
        parcel.writeString(this.selfIntro);
        final Integer followerCount = this.followerCount;
        if (followerCount == null) {
            parcel.writeInt(0);
        }
        else {
            parcel.writeInt(1);
            parcel.writeInt((int)followerCount);
        }
        final List<UserMedalInfo> medalInfoList = this.medalInfoList;
        if (medalInfoList == null) {
            parcel.writeInt(0);
        }
        else {
            // After a nonzero flag, the creator reads an int count and then that many
            // UserMedalInfo entries, so this branch must yield that sequence.
            final Iterator<UserMedalInfo> iterator = Helpers.writeIntAndIterate(parcel, 1, medalInfoList);
            while (iterator.hasNext()) {
                iterator.next().writeToParcel(parcel, flags);
            }
        }
    }
}
