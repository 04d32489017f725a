/*
 * Carries the state of one media item in the preview screen: where the media lives, whether and
 * how it is selected, and the limits that govern selection. The fields are immutable and carry
 * Gson names, so the object maps to JSON with snake_case keys. The object also crosses component
 * boundaries as a Parcelable. writeToParcel writes a stream that MediaPreviewVOCreator reads back
 * in the same field order, so adding or reordering a field means changing both files together.
 */
package com.iqiyi.fry.mediapicker.internal.ui.preview;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.fry.mediapicker.internal.ui.select.model.SearchItemInfo;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MediaPreviewVO implements Parcelable {
    /**
     * Reading is handed to a separate creator class, which must consume the parcel in the order
     * writeToParcel wrote it.
     */
    public static final Parcelable.Creator<MediaPreviewVO> CREATOR = new MediaPreviewVOCreator();
    /**
     * Gson uses these names as the JSON keys. Renaming a Java field leaves the JSON unchanged,
     * while changing a name here changes the format.
     */
    @SerializedName("selectable")
    public final boolean selectable;
    @SerializedName("select_mode")
    public final int selectMode;
    @SerializedName("media_path")
    public final String mediaPath;
    @SerializedName("media_uri")
    public final String mediaUri;
    /**
     * mediaIndex and the other Integer fields are boxed so they can be null, which both the
     * defaults and the parcel encoding rely on.
     */
    @SerializedName("media_index")
    public final Integer mediaIndex;
    @SerializedName("cloud_media_items")
    public final ArrayList<SearchItemInfo> cloudMediaItems;
    @SerializedName("media_type")
    public final Integer mediaType;
    @SerializedName("is_local")
    public final boolean isLocal;
    @SerializedName("is_template")
    public final boolean isTemplate;
    @SerializedName("is_template_locked")
    public final boolean isTemplateLocked;
    @SerializedName("is_selected")
    public final boolean isSelected;
    @SerializedName("select_number")
    public final Integer selectNumber;
    @SerializedName("select_old_position")
    public final Integer selectOldPosition;
    @SerializedName("reason_string")
    public final String reasonString;
    @SerializedName("max_select_count")
    public final Integer maxSelectCount;
    @SerializedName("max_total_duration")
    public final Integer maxTotalDuration;
    @SerializedName("single_min_duration")
    public final Integer singleMinDuration;

    /**
     * Stores every argument as given; nothing is checked or defaulted here.
     */
    public MediaPreviewVO(final boolean selectable, final int selectMode, final String mediaPath, final String mediaUri, final Integer mediaIndex, final ArrayList<SearchItemInfo> cloudMediaItems, final Integer mediaType, final boolean isLocal, final boolean isTemplate, final boolean isTemplateLocked, final boolean isSelected, final Integer selectNumber, final Integer selectOldPosition, final String reasonString, final Integer maxSelectCount, final Integer maxTotalDuration, final Integer singleMinDuration) {
        super();
        this.selectable = selectable;
        this.selectMode = selectMode;
        this.mediaPath = mediaPath;
        this.mediaUri = mediaUri;
        this.mediaIndex = mediaIndex;
        this.cloudMediaItems = cloudMediaItems;
        this.mediaType = mediaType;
        this.isLocal = isLocal;
        this.isTemplate = isTemplate;
        this.isTemplateLocked = isTemplateLocked;
        this.isSelected = isSelected;
        this.selectNumber = selectNumber;
        this.selectOldPosition = selectOldPosition;
        this.reasonString = reasonString;
        this.maxSelectCount = maxSelectCount;
        this.maxTotalDuration = maxTotalDuration;
        this.singleMinDuration = singleMinDuration;
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public MediaPreviewVO(boolean selectable, int selectMode, String mediaPath, String mediaUri, Integer mediaIndex,
            ArrayList cloudMediaItems, Integer mediaType, boolean isLocal, boolean isTemplate, boolean isTemplateLocked,
            boolean isSelected, Integer selectNumber, Integer selectOldPosition, String reasonString,
            Integer maxSelectCount, Integer maxTotalDuration, Integer singleMinDuration, int defaultsMask) {
        // Mask bits run from 0x1 for selectable up to 0x10000 for singleMinDuration, in argument
        // order. The defaults are false for the booleans, 1 for selectMode, an empty string for
        // mediaPath and mediaUri, -1 for mediaIndex, and null for the rest. For example, a mask of
        // 0x12 keeps every argument except selectMode, which becomes 1, and mediaIndex, which
        // becomes -1.
        this((defaultsMask & 1) != 0 ? false : selectable, (defaultsMask & 2) != 0 ? 1 : selectMode,
                (defaultsMask & 4) != 0 ? "" : mediaPath, (defaultsMask & 8) == 0 ? mediaUri : "",
                (defaultsMask & 0x10) != 0 ? Integer.valueOf(-1) : mediaIndex,
                (defaultsMask & 0x20) != 0 ? null : cloudMediaItems, (defaultsMask & 0x40) != 0 ? null : mediaType,
                (defaultsMask & 0x80) != 0 ? false : isLocal, (defaultsMask & 0x100) != 0 ? false : isTemplate,
                (defaultsMask & 0x200) != 0 ? false : isTemplateLocked, (defaultsMask & 0x400) == 0 ? isSelected : false,
                (defaultsMask & 0x800) != 0 ? null : selectNumber, (defaultsMask & 0x1000) != 0 ? null : selectOldPosition,
                (defaultsMask & 0x2000) != 0 ? null : reasonString, (defaultsMask & 0x4000) != 0 ? null : maxSelectCount,
                (defaultsMask & 0x8000) != 0 ? null : maxTotalDuration,
                (defaultsMask & 0x10000) != 0 ? null : singleMinDuration);
    }

    /**
     * Passes 131071, which is 0x1FFFF with all 17 low bits set, so every argument is replaced by
     * its default. The 0 given for selectMode is dropped, and the result has selectMode 1 and
     * mediaIndex -1.
     */
    public MediaPreviewVO() {
        this(false, 0, null, null, null, null, null, false, false, false, false, null, null, null, null, null, null,
                131071);
    }

    /**
     * Compares all 17 fields in declaration order and stops at the first mismatch. Nullable fields
     * go through Intrinsics.areEqual, which treats two nulls as equal, and cloudMediaItems relies
     * on the list's own equality.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MediaPreviewVO)) {
            return false;
        } else {
            MediaPreviewVO vo = (MediaPreviewVO) other;
            if (this.selectable != vo.selectable) {
                return false;
            } else if (this.selectMode != vo.selectMode) {
                return false;
            } else if (!Intrinsics.areEqual(this.mediaPath, vo.mediaPath)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mediaUri, vo.mediaUri)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mediaIndex, vo.mediaIndex)) {
                return false;
            } else if (!Intrinsics.areEqual(this.cloudMediaItems, vo.cloudMediaItems)) {
                return false;
            } else if (!Intrinsics.areEqual(this.mediaType, vo.mediaType)) {
                return false;
            } else if (this.isLocal != vo.isLocal) {
                return false;
            } else if (this.isTemplate != vo.isTemplate) {
                return false;
            } else if (this.isTemplateLocked != vo.isTemplateLocked) {
                return false;
            } else if (this.isSelected != vo.isSelected) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectNumber, vo.selectNumber)) {
                return false;
            } else if (!Intrinsics.areEqual(this.selectOldPosition, vo.selectOldPosition)) {
                return false;
            } else if (!Intrinsics.areEqual(this.reasonString, vo.reasonString)) {
                return false;
            } else if (!Intrinsics.areEqual(this.maxSelectCount, vo.maxSelectCount)) {
                return false;
            } else if (!Intrinsics.areEqual(this.maxTotalDuration, vo.maxTotalDuration)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.singleMinDuration, vo.singleMinDuration);
            }
        }
    }

    @Override
    public int hashCode() {
        // Mixes the same 17 fields as equals, so equal objects hash alike. Booleans count as 1 or
        // 0 and nulls as 0, and each step multiplies the running value by 31.
        int result = selectable ? 1 : 0;
        result = result * 31 + selectMode;
        result = result * 31 + (mediaPath == null ? 0 : mediaPath.hashCode());
        result = result * 31 + (mediaUri == null ? 0 : mediaUri.hashCode());
        result = result * 31 + (mediaIndex == null ? 0 : mediaIndex.hashCode());
        result = result * 31 + (cloudMediaItems == null ? 0 : cloudMediaItems.hashCode());
        result = result * 31 + (mediaType == null ? 0 : mediaType.hashCode());
        result = result * 31 + (isLocal ? 1 : 0);
        result = result * 31 + (isTemplate ? 1 : 0);
        result = result * 31 + (isTemplateLocked ? 1 : 0);
        result = result * 31 + (isSelected ? 1 : 0);
        result = result * 31 + (selectNumber == null ? 0 : selectNumber.hashCode());
        result = result * 31 + (selectOldPosition == null ? 0 : selectOldPosition.hashCode());
        result = result * 31 + (reasonString == null ? 0 : reasonString.hashCode());
        result = result * 31 + (maxSelectCount == null ? 0 : maxSelectCount.hashCode());
        result = result * 31 + (maxTotalDuration == null ? 0 : maxTotalDuration.hashCode());
        return result * 31 + (singleMinDuration == null ? 0 : singleMinDuration.hashCode());
    }

    @Override
    public String toString() {
        return "MediaPreviewVO(selectable=" + selectable + ", selectMode=" + selectMode + ", mediaPath=" + mediaPath
                + ", mediaUri=" + mediaUri + ", mediaIndex=" + mediaIndex + ", cloudMediaItems=" + cloudMediaItems
                + ", mediaType=" + mediaType + ", isLocal=" + isLocal + ", isTemplate=" + isTemplate
                + ", isTemplateLocked=" + isTemplateLocked + ", isSelected=" + isSelected + ", selectNumber="
                + selectNumber + ", selectOldPosition=" + selectOldPosition + ", reasonString=" + reasonString
                + ", maxSelectCount=" + maxSelectCount + ", maxTotalDuration=" + maxTotalDuration
                + ", singleMinDuration=" + singleMinDuration + ')';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Booleans are written as the ints 1 or 0, and the reader turns any nonzero int back into
        // true.
        out.writeInt(selectable ? 1 : 0);
        out.writeInt(selectMode);
        out.writeString(mediaPath);
        out.writeString(mediaUri);
        // Each nullable Integer takes one or two ints: null writes 0, and 7 writes 1 then 7.
        writeNullableInt(out, mediaIndex);
        // The list is written as a presence flag, then its size, then each element. A null list
        // gives 0 and an empty list gives 1 then 0, so the two stay distinct.
        if (cloudMediaItems == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(cloudMediaItems.size());
            for (SearchItemInfo info : cloudMediaItems) {
                // The reader rebuilds each element with SearchItemInfo.CREATOR, so both sides
                // depend on SearchItemInfo keeping its own read and write in step.
                info.writeToParcel(out, flags);
            }
        }
        writeNullableInt(out, mediaType);
        out.writeInt(isLocal ? 1 : 0);
        out.writeInt(isTemplate ? 1 : 0);
        out.writeInt(isTemplateLocked ? 1 : 0);
        out.writeInt(isSelected ? 1 : 0);
        writeNullableInt(out, selectNumber);
        writeNullableInt(out, selectOldPosition);
        // Strings are written directly because Parcel.writeString records null itself and
        // readString returns it, so no presence flag is needed.
        out.writeString(reasonString);
        writeNullableInt(out, maxSelectCount);
        writeNullableInt(out, maxTotalDuration);
        writeNullableInt(out, singleMinDuration);
    }

    // Writes a presence flag, then the value if there is one.
    private static void writeNullableInt(Parcel out, Integer value) {
        if (value == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(value.intValue());
        }
    }
}
