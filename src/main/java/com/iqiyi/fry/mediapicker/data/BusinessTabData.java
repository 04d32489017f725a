/*
 * Holds one tab's JSON-mapped data: a display flag, an icon, a numeric type, an optional SubjectVO
 * and an optional list of EpisodeVO works. It writes these to a Parcel in a fixed layout that
 * BusinessTabDataCreator reads back field by field in the same order. equals and hashCode cover
 * all five fields, so instances behave as values.
 */
package com.iqiyi.fry.mediapicker.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.quick.advance.vo.EpisodeVO;

import java.util.Iterator;
import java.util.List;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class BusinessTabData implements Parcelable {

    @SerializedName("displayable")
    public final boolean displayable;

    @SerializedName("icon")
    public final String icon;

    @SerializedName("type")
    public final int type;

    @SerializedName("subject")
    public final SubjectVO subject;

    @SerializedName("works")
    public final List<EpisodeVO> works;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Gson uses an available no-argument constructor, so keys absent from the JSON keep these
     * defaults: displayable true, type 1, and everything else null.
     */
    public BusinessTabData() {
        this.displayable = true;
        this.icon = null;
        this.type = 1;
        this.subject = null;
        this.works = null;
    }

        @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The layout is displayable as 1 or 0, then icon, then type, then a presence int before
        // each nullable object. Any change to this order needs the same change in
        // BusinessTabDataCreator.
        out.writeInt(this.displayable ? 1 : 0);
        out.writeString(this.icon);
        out.writeInt(this.type);
        SubjectVO subjectVO = this.subject;
        // A 0 marks a null subject; a 1 is followed by the SubjectVO's own name and subjectId.
        if (subjectVO == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            subjectVO.writeToParcel(out, flags);
        }
        List<EpisodeVO> list = this.works;
        if (list == null) {
            out.writeInt(0);
        } else {
            // This must produce what the creator reads for a present list: the flag 1, the element
            // count, then each EpisodeVO in list order.
            Iterator<EpisodeVO> iterator = Helpers.writeIntAndIterate(out, 1, list);
            while (iterator.hasNext()) {
                EpisodeVO episodeVO = iterator.next();
                episodeVO.writeToParcel(out, flags);
            }
        }
    }

    public BusinessTabData(boolean displayable, String icon, int type, SubjectVO subjectVO, List<EpisodeVO> list) {
        this.displayable = displayable;
        this.icon = icon;
        this.type = type;
        this.subject = subjectVO;
        this.works = list;
    }

    /**
     * Compares field by field with null-safe equality. Two works lists are equal only when they
     * hold equal elements in the same order.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BusinessTabData)) {
            return false;
        }
        BusinessTabData other = (BusinessTabData) obj;
        if (this.displayable != other.displayable) {
            return false;
        }
        if (!Intrinsics.areEqual(this.icon, other.icon)) {
            return false;
        }
        if (this.type != other.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subject, other.subject)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.works, other.works)) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        int displayableHash = this.displayable ? 1 : 0;
        if (displayableHash != 0) {
            displayableHash = 1;
        }
        int result = displayableHash;
        String str = this.icon;
        // Folds the five fields with a multiplier of 31, counting each null as 0. Example: the
        // no-argument defaults start at 1, give ((1*31+0)*31+1)*31 = 29822, then 29822*31 = 924482
        // with a null subject and null works.
        int result2 = ((((result * 31) + (str == null ? 0 : str.hashCode())) * 31) + Integer.hashCode(this.type)) * 31;
        SubjectVO subjectVO = this.subject;
        int result3 = (result2 + (subjectVO == null ? 0 : subjectVO.hashCode())) * 31;
        List<EpisodeVO> list = this.works;
        return result3 + (list != null ? list.hashCode() : 0);
    }

    public String toString() {
        // Produces BusinessTabData(displayable=..., icon=..., type=..., subject=..., works=...),
        // with the list appended and closed by ')'.
        StringBuilder sb = Helpers.newBuilderOf("BusinessTabData(displayable=");
        sb.append(this.displayable);
        sb.append(", icon=");
        sb.append((Object) this.icon);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", subject=");
        sb.append(this.subject);
        sb.append(", works=");
        List<EpisodeVO> list = this.works;
        return Helpers.appendListChar(sb, list, ')');
    }

    /**
     * Parceling is delegated to BusinessTabDataCreator, which must mirror writeToParcel.
     */
    public static final Creator<BusinessTabData> CREATOR = new BusinessTabDataCreator();


}
