/*
 * Carries a contribution-invitation payload made of a banner string, a pop flag with its tip text,
 * and an activity id, filled by Gson from the SerializedName keys and sent between components as a
 * Parcelable. All four fields are written and read in the same order, with pop stored as an int 1
 * or 0. equals, hashCode and toString cover the same four fields.
 */
package com.iqiyi.fry.repository.activity.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class InvitationToContributeVO implements Parcelable {
    public static final Parcelable.Creator<InvitationToContributeVO> CREATOR = new Parcelable.Creator<InvitationToContributeVO>() {
        public InvitationToContributeVO createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // Any nonzero int restores pop as true, which matches writeToParcel writing 1 for true
            // and 0 for false.
            return new InvitationToContributeVO(parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readInt());
        }

        public InvitationToContributeVO[] newArray(int size) {
            return new InvitationToContributeVO[size];
        }
    };
    @SerializedName("banner")
    public final String banner;
    @SerializedName("pop")
    public final boolean pop;
    @SerializedName("pop_tip")
    public final String popTip;
    @SerializedName("solicit_activity_id")
    public final int solicitActivityId;

    @Override
    public int hashCode() {
        // Counts pop as 1 or 0. For a banner hash h, the first step gives (h*31 + 1)*31 when pop
        // is true.
        int result = (this.banner.hashCode() * 31 + (this.pop ? 1 : 0)) * 31;
        result = (this.popTip.hashCode() + result) * 31;
        return result + this.solicitActivityId;
    }

    public String toString() {
        return "InvitationToContributeVO(banner=" + this.banner + ", pop=" + this.pop + ", pop_tip=" + this.popTip + ", activityId=" + this.solicitActivityId + ')';
    }

    /**
     * banner and popTip must be non-null; the check on popTip reports its failure under the name
     * pop_tip.
     */
    public InvitationToContributeVO(String banner, boolean pop, String popTip, int solicitActivityId) {
        Intrinsics.checkParameterIsNotNull(banner, "banner");
        Intrinsics.checkParameterIsNotNull(popTip, "pop_tip");
        this.banner = banner;
        this.pop = pop;
        this.popTip = popTip;
        this.solicitActivityId = solicitActivityId;
    }

    /**
     * Defaults are empty strings, pop false and activity id 0, which Gson keeps for keys absent
     * from the JSON.
     */
    public InvitationToContributeVO() {
        this("", false, "", 0);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InvitationToContributeVO)) {
            return false;
        }
        InvitationToContributeVO invitationToContributeVO = (InvitationToContributeVO) obj;
        if (!Intrinsics.areEqual(this.banner, invitationToContributeVO.banner)) {
            return false;
        }
        if (this.pop != invitationToContributeVO.pop) {
            return false;
        }
        if (!Intrinsics.areEqual(this.popTip, invitationToContributeVO.popTip)) {
            return false;
        }
        if (this.solicitActivityId != invitationToContributeVO.solicitActivityId) {
            return false;
        }
        return true;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "out");
        parcel.writeString(this.banner);
        parcel.writeInt(this.pop ? 1 : 0);
        parcel.writeString(this.popTip);
        parcel.writeInt(this.solicitActivityId);
    }
}
