/*
 * Holds a cover's path, an original cover path and optional lists of ratio settings, text stickers
 * and stickers, with Gson keys and Parcelable support. writeToParcel writes the two strings and
 * then each list behind a presence flag, and CoverPathCreator reads them back in that order.
 * Unlike CoverInfo, all fields are mutable and there are no size or duration values.
 */
package com.iqiyi.fry.publish.cover.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.iqiyi.fry.edit.draft.EditStickerVO;
import com.iqiyi.fry.edit.draft.EditTextVO;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CoverPath implements Parcelable  {
    @SerializedName("path")
    public String path;
    @SerializedName("originCoverPath")
    public String originCoverPath;
    @SerializedName("imageRatioInfos")
    public List<ImageRatioInfo> imageRatioInfos;
    @SerializedName("textStickers")
    public List<EditTextVO> textStickers;
    @SerializedName("stickers")
    public List<EditStickerVO> stickers;

    public CoverPath(String path, String originCoverPath, List<ImageRatioInfo> imageRatioInfos,
                     List<EditTextVO> textStickers, List<EditStickerVO> stickers) {
        this.path = path;
        this.originCoverPath = originCoverPath;
        this.imageRatioInfos = imageRatioInfos;
        this.textStickers = textStickers;
        this.stickers = stickers;
    }
    /**
     * Starts with an empty path and every other field null; with this constructor path is
     * non-null, which hashCode requires.
     */
    public CoverPath() {
        this("", null, null, null, null);
    }

    /**
     * Android finds this field by name when it unparcels a CoverPath; the reading order lives in
     * CoverPathCreator.
     */
    public static final Parcelable.Creator<CoverPath> CREATOR = new CoverPathCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CoverPath)) return false;

        CoverPath coverPath = (CoverPath) other;
        // Compares each field while tolerating nulls; two instances with null lists match, but a
        // null list never matches an empty one.
        if (!Intrinsics.areEqual(path, coverPath.path)) return false;
        if (!Intrinsics.areEqual(originCoverPath, coverPath.originCoverPath)) return false;
        if (!Intrinsics.areEqual(imageRatioInfos, coverPath.imageRatioInfos)) return false;
        if (!Intrinsics.areEqual(textStickers, coverPath.textStickers)) return false;
        if (!Intrinsics.areEqual(stickers, coverPath.stickers)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // path is dereferenced without a null check, so hashing needs a non-null path; the
        // remaining fields add 0 when null.
        int result = path.hashCode();
        result = 31 * result + (originCoverPath != null ? originCoverPath.hashCode() : 0);
        result = 31 * result + (imageRatioInfos != null ? imageRatioInfos.hashCode() : 0);
        result = 31 * result + (textStickers != null ? textStickers.hashCode() : 0);
        result = 31 * result + (stickers != null ? stickers.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Unlike CoverInfo.toString, values are printed without quotes.
        return "CoverPath(" +
                "path=" + path +
                ", originCoverPath=" + originCoverPath +
                ", imageRatioInfos=" + imageRatioInfos +
                ", textStickers=" + textStickers +
                ", stickers=" + stickers +
                ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(path);

        out.writeString(originCoverPath);

        // Each list is written as a presence flag, then its size and items
        if (imageRatioInfos == null) {
            out.writeInt(0);
        } else {
            // A non-null list writes 1, its size, then each item inline, so items must be
            // non-null; an empty list still writes 1, 0 and reads back empty rather than null.
            out.writeInt(1);
            out.writeInt(imageRatioInfos.size());
            for (ImageRatioInfo item : imageRatioInfos) {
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
