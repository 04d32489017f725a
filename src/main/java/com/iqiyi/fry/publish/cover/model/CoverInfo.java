/*
 * Carries a cover's source path, size, duration, cover paths and optional lists of ratio settings,
 * text stickers and stickers, mapped to JSON keys through Gson annotations and passed between
 * screens as a Parcelable. writeToParcel fixes an order of values that CoverInfoCreator reads back
 * field by field, so the two must change together. equals and hashCode cover every field, so two
 * separately parceled copies with the same content compare equal.
 */
package com.iqiyi.fry.publish.cover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.fry.edit.draft.EditStickerVO;
import com.iqiyi.fry.edit.draft.EditTextVO;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CoverInfo implements Parcelable {
    @SerializedName("duration")
    public final int duration;
    @SerializedName("width")
    public final int width;
    @SerializedName("height")
    public final int height;
    @SerializedName("path")
    public final String path;
    @SerializedName("cover_path")
    public final String coverPath;
    @SerializedName("origin_cover_path")
    public final String originCoverPath;
    /**
     * The three lists are not final and may be null; parceling keeps null and empty lists
     * distinct.
     */
    @SerializedName("imageRatioInfos")
    public List<ImageRatioInfo> imageRatioInfos;
    @SerializedName("textStickers")
    public List<EditTextVO> textStickers;
    @SerializedName("stickers")
    public List<EditStickerVO> stickers;

    /**
     * Android looks up this static field by name when it unparcels a CoverInfo.
     */
    public static final Parcelable.Creator<CoverInfo> CREATOR = new CoverInfoCreator();

    public CoverInfo(int duration, int width, int height, String path, String coverPath,
                     String originCoverPath, List<ImageRatioInfo> imageRatioInfos,
                     List<EditTextVO> textStickers, List<EditStickerVO> stickers) {
        this.duration = duration;
        this.width = width;
        this.height = height;
        this.path = path;
        this.coverPath = coverPath;
        this.originCoverPath = originCoverPath;
        this.imageRatioInfos = imageRatioInfos;
        this.textStickers = textStickers;
        this.stickers = stickers;
    }

    /**
     * Folds all nine fields with the usual 31 multiplier; path and coverPath are dereferenced
     * directly, so both must be non-null to hash, while the other reference fields add 0 when
     * null.
     */
    @Override
    public int hashCode() {
        int result = duration;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + path.hashCode();
        result = 31 * result + coverPath.hashCode();
        result = 31 * result + (originCoverPath != null ? originCoverPath.hashCode() : 0);
        result = 31 * result + (imageRatioInfos != null ? imageRatioInfos.hashCode() : 0);
        result = 31 * result + (textStickers != null ? textStickers.hashCode() : 0);
        result = 31 * result + (stickers != null ? stickers.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the lists
        // compare element by element in order.
        if (this == other) return true;
        if (!(other instanceof CoverInfo)) return false;

        CoverInfo coverInfo = (CoverInfo) other;
        if (duration != coverInfo.duration) return false;
        if (width != coverInfo.width) return false;
        if (height != coverInfo.height) return false;
        if (!Intrinsics.areEqual(path, coverInfo.path)) return false;
        if (!Intrinsics.areEqual(coverPath, coverInfo.coverPath)) return false;
        if (!Intrinsics.areEqual(originCoverPath, coverInfo.originCoverPath)) return false;
        if (!Intrinsics.areEqual(imageRatioInfos, coverInfo.imageRatioInfos)) return false;
        if (!Intrinsics.areEqual(textStickers, coverInfo.textStickers)) return false;
        if (!Intrinsics.areEqual(stickers, coverInfo.stickers)) return false;
        return true;
    }

    @Override
    public String toString() {

        // String fields are wrapped in single quotes, so a null path prints as 'null'.
        return "CoverInfo(" +
                "duration=" + duration +
                ", width=" + width +
                ", height=" + height +
                ", path=" + "'" + path + "'" +
                ", coverPath=" + "'" + coverPath + "'" +
                ", originCoverPath=" + "'" + originCoverPath + "'" +
                ", imageRatioInfos=" + imageRatioInfos +
                ", textStickers=" + textStickers +
                ", stickers=" + stickers +
                ')';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {

        // The order is duration, width, height, then the three strings, then the lists;
        // CoverInfoCreator reads in exactly this order, and any reordering misreads every later
        // field.
        out.writeInt(duration);

        out.writeInt(width);

        out.writeInt(height);

        out.writeString(path);

        out.writeString(coverPath);

        out.writeString(originCoverPath);

        // Each list is written as a presence flag, then its size and items
        if (imageRatioInfos == null) {
            out.writeInt(0);
        } else {
            // Example: two ratio infos write 1, 2, then each item's own fields; an empty list
            // writes 1, 0; a null list writes only 0.
            out.writeInt(1);
            out.writeInt(imageRatioInfos.size());
            for (ImageRatioInfo item : imageRatioInfos) {
                // Items are written inline without their own presence flag, so each element must
                // be non-null.
                item.writeToParcel(out, flags);
            }
        }

        if (textStickers == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(textStickers.size());
            for (EditTextVO item : textStickers) {
                item.writeToParcel(out, flags);
            }
        }

        if (stickers == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(stickers.size());
            for (EditStickerVO item : stickers) {
                item.writeToParcel(out, flags);
            }
        }
    }
}
