/*
 * Describes one subtitle span: its start and end frames and times plus the SubtitleRect it covers.
 * It is Gson-mapped and Parcelable, with value equality over all five fields. The parcel format
 * nests the rect between the end values and the start values, and CREATOR reads it back in that
 * order.
 */
package com.iqiyi.fry.repository.dorvavik.vo;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class OKClipSubtitle implements Parcelable {

    /**
     * Rebuilds through the public constructor, so the non-null rect check runs again on every
     * unparcel.
     */
    public static final Parcelable.Creator<OKClipSubtitle> CREATOR;

    @SerializedName("end_frame")
    public final int endFrame;

    @SerializedName("end_time")
    public final int endTime;

    @SerializedName("rect")
    public final SubtitleRect rect;

    @SerializedName("start_frame")
    public final int startFrame;

    @SerializedName("start_time")
    public final int startTime;

    static {
        final class SubtitleCreator implements Parcelable.Creator {
            public final Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads in the order writeToParcel writes: endFrame, endTime, the rect via
                // SubtitleRect.CREATOR, startFrame, startTime.
                return new OKClipSubtitle(
                        parcel.readInt(),
                        parcel.readInt(),
                        SubtitleRect.CREATOR.createFromParcel(parcel),
                        parcel.readInt(),
                        parcel.readInt()
                );
            }

            public final Object[] newArray(int i) {
                return new OKClipSubtitle[i];
            }
        }

        CREATOR = new SubtitleCreator();
    }

    public OKClipSubtitle(int endFrame, int endTime, SubtitleRect rect, int startFrame, int startTime) {
        // rect must be non-null, because hashCode and writeToParcel call it without a null check.
        Intrinsics.checkNotNullParameter(rect, "rect");
        this.endFrame = endFrame;
        this.endTime = endTime;
        this.rect = rect;
        this.startFrame = startFrame;
        this.startTime = startTime;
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
        if (!(obj instanceof OKClipSubtitle)) {
            return false;
        }
        OKClipSubtitle other = (OKClipSubtitle) obj;
        if (endFrame != other.endFrame) {
            return false;
        }
        if (endTime != other.endTime) {
            return false;
        }
        if (!Intrinsics.areEqual(rect, other.rect)) {
            return false;
        }
        if (startFrame != other.startFrame) {
            return false;
        }
        return startTime == other.startTime;
    }

    @Override
    public int hashCode() {
        int result = (endFrame * 31 + endTime) * 31;
        // rect contributes its own hashCode, so two subtitles hash equally only if their rects do.
        return ((rect.hashCode() + result) * 31 + startFrame) * 31 + startTime;
    }

    @Override
    public String toString() {
        return Helpers.finishToString(Helpers.newBuilder("OKClipSubtitle(endFrame=").append(endFrame)
                .append(", endTime=").append(endTime).append(", rect=").append(rect)
                .append(", startFrame=").append(startFrame).append(", startTime="), startTime, ')');
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(endFrame);
        out.writeInt(endTime);
        // The rect is written inline with no null marker, so its bytes sit between endTime and
        // startFrame and must be read back at that position.
        rect.writeToParcel(out, flags);
        out.writeInt(startFrame);
        out.writeInt(startTime);
    }
}
