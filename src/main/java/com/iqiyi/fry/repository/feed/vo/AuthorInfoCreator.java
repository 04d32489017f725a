/*
 * Reads an AuthorInfo back in the order AuthorInfo.writeToParcel wrote it, mapping each 0 presence
 * flag to null.
 */
package com.iqiyi.fry.repository.feed.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.repository.user.vo.UserMedalInfo;

import java.util.ArrayList;

import app.helpers.Helpers;

import kotlin.jvm.internal.Intrinsics;

public final class AuthorInfoCreator implements Parcelable.Creator<AuthorInfo> {
    @Override
    public AuthorInfo createFromParcel( final Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        final long uid = parcel.readLong();
        final int hasGender = parcel.readInt();
        ArrayList<UserMedalInfo> list = null;
        // The value int is read only when the flag read just before it is nonzero.
        final Integer gender = hasGender == 0 ? null : Integer.valueOf(parcel.readInt());
        final String icon = parcel.readString();
        final String nickname = parcel.readString();
        final String selfIntro = parcel.readString();
        // The flag and value are read in one expression. The condition's readInt runs first, and
        // the second readInt runs only on a nonzero flag.
        final Integer followerCount = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
        // With the flag set, an int size follows. Size 0 gives an empty list, while a 0 flag
        // leaves list null.
        if (parcel.readInt() != 0) {
            int size = parcel.readInt();
            list = new ArrayList<>(size);
            int i = 0;
            while (i != size) {
                // The loop uses readParcelInto's return value as its counter and stops when it
                // equals size, so the returned index decides how many medals are read.
                i = Helpers.readParcelInto(UserMedalInfo.CREATOR, parcel, list, i, 1);
            }
        }
        return new AuthorInfo(uid, gender, icon, nickname, selfIntro, followerCount, list);
    }
    
    @Override
    public AuthorInfo[] newArray(final int size) {
        return new AuthorInfo[size];
    }
}
