/*
 * Holds one set of edit statistics: six int counts and flags plus one double score. It is
 * Gson-mapped, Parcelable, and compared, hashed and parcelled field by field. EMPTY is one shared
 * instance with every field zero. Four Java field names differ from their JSON keys, so serialized
 * output uses the annotated keys.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class OKStatistics implements Parcelable {

    /**
     * The fields are public and not final, so any write through EMPTY is visible to every holder
     * of that reference.
     */
    public static final OKStatistics EMPTY = new OKStatistics();
    public static final Parcelable.Creator<OKStatistics> CREATOR;

    @SerializedName("replace_material_cnt")
    public int replaceMaterialCnt;

    @SerializedName("section_edited")
    public int sectionEdited;

    /**
     * The only double field; it is parcelled with writeDouble, and readDouble must read it back
     * third.
     */
    @SerializedName("if_multi_score")
    public double ifMultiScore;

    /**
     * Serialized under the key if_subtitle_removed, not under the field name.
     */
    @SerializedName("if_subtitle_removed")
    public int clipSubtitle;

    /**
     * Serialized under the key complete_rate.
     */
    @SerializedName("complete_rate")
    public int clipRatio;

    @SerializedName("has_soundtrack")
    public int originTrackEnabled;

    @SerializedName("has_filter")
    public int filterEnabled;

    public OKStatistics(
        int replaceMaterialCnt,
        int sectionEdited,
        double ifMultiScore,
        int clipSubtitle,
        int clipRatio,
        int originTrackEnabled,
        int filterEnabled
    ) {
        this.replaceMaterialCnt = replaceMaterialCnt;
        this.sectionEdited = sectionEdited;
        this.ifMultiScore = ifMultiScore;
        this.clipSubtitle = clipSubtitle;
        this.clipRatio = clipRatio;
        this.originTrackEnabled = originTrackEnabled;
        this.filterEnabled = filterEnabled;
    }

    // Every parameter whose bit is set in mask is replaced by its default value
    public OKStatistics(int replaceMaterialCnt, int sectionEdited, double ifMultiScore, int clipSubtitle,
            int clipRatio, int originTrackEnabled, int filterEnabled, int mask) {
        // Every default is zero, so the mask only selects which passed values are dropped. For
        // example, mask 0x10 sets clipRatio to 0 and keeps the rest.
        this.replaceMaterialCnt = (mask & 1) != 0 ? 0 : replaceMaterialCnt;
        this.sectionEdited = (mask & 2) != 0 ? 0 : sectionEdited;
        this.ifMultiScore = (mask & 4) != 0 ? 0.0 : ifMultiScore;
        this.clipSubtitle = (mask & 8) != 0 ? 0 : clipSubtitle;
        this.clipRatio = (mask & 0x10) != 0 ? 0 : clipRatio;
        this.originTrackEnabled = (mask & 0x20) != 0 ? 0 : originTrackEnabled;
        this.filterEnabled = (mask & 0x40) != 0 ? 0 : filterEnabled;
    }

    public OKStatistics() {
        // 127 is 0x7F, which sets all seven bits, so every field becomes zero; EMPTY is built this
        // way.
        this(0, 0, 0.0, 0, 0,
             0, 0, 127);
    }

    static {
        final class StatisticsCreator implements Parcelable.Creator {
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The read order must mirror writeToParcel: two ints, a double, then four ints.
                return new OKStatistics(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readDouble(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt()
                );
            }

            public final Object[] newArray(int i) {
                return new OKStatistics[i];
            }
        }

        CREATOR = new StatisticsCreator();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OKStatistics)) {
            return false;
        }
        OKStatistics other = (OKStatistics) obj;
        if (replaceMaterialCnt != other.replaceMaterialCnt) {
            return false;
        }
        if (sectionEdited != other.sectionEdited) {
            return false;
        }
        // The boxed comparison uses Double.equals, so NaN equals NaN while 0.0 and -0.0 are
        // unequal. Double.hashCode agrees with this, so equal objects still hash equally.
        if (!Intrinsics.areEqual(Double.valueOf(ifMultiScore), Double.valueOf(other.ifMultiScore))) {
            return false;
        }
        if (clipSubtitle != other.clipSubtitle) {
            return false;
        }
        if (clipRatio != other.clipRatio) {
            return false;
        }
        if (originTrackEnabled != other.originTrackEnabled) {
            return false;
        }
        return filterEnabled == other.filterEnabled;
    }

    @Override
    public int hashCode() {
        // Folds all seven fields in equals order with multiplier 31. With only sectionEdited set
        // to 1, the result is 1 multiplied by 31 five times, which is 28629151.
        return (((((replaceMaterialCnt * 31 + sectionEdited) * 31 + Double.hashCode(ifMultiScore)) * 31
                + clipSubtitle) * 31 + clipRatio) * 31 + originTrackEnabled) * 31 + filterEnabled;
    }

    @Override
    public String toString() {
        return Helpers.finishToString(Helpers.newBuilder("OKStatistics(replaceMaterialCnt=").append(replaceMaterialCnt)
                .append(", sectionEdited=").append(sectionEdited).append(", ifMultiScore=").append(ifMultiScore)
                .append(", clipSubtitle=").append(clipSubtitle).append(", clipRatio=").append(clipRatio)
                .append(", originTrackEnabled=").append(originTrackEnabled).append(", filterEnabled="),
                filterEnabled, ')');
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This order is the parcel contract with StatisticsCreator.
        out.writeInt(replaceMaterialCnt);
        out.writeInt(sectionEdited);
        out.writeDouble(ifMultiScore);
        out.writeInt(clipSubtitle);
        out.writeInt(clipRatio);
        out.writeInt(originTrackEnabled);
        out.writeInt(filterEnabled);
    }
}
