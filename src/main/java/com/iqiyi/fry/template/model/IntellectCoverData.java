/*
 * Holds a cover's sticker data as two optional nested objects, a StickerDTO and an
 * IntellectSticker. The fields are filled from JSON through the Gson field names and the object is
 * passed between Android components as a Parcelable. writeToParcel puts a 0/1 presence flag before
 * each nested object, and the private creator reads the flags and objects back in that same order.
 * copy builds a new instance with its own StickerDTO and IntellectSticker objects. getStickerImage
 * reaches into the StickerDTO to pick the image of one of its two sites, and equals, hashCode and
 * toString accept null in either field.
 */
package com.iqiyi.fry.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * 智能封面
 */
public final class IntellectCoverData implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel, so its read order must match
     * writeToParcel.
     */
    public static final Creator<IntellectCoverData> CREATOR = new IntellectCoverDataCreator();

    @SerializedName("sticker_info")
    public StickerDTO stickerInfo;

    @SerializedName("intellect_sticker")
    public IntellectSticker intellectSticker;

    /**
     * Stores both arguments as given, and either may be null.
     */
    public IntellectCoverData(StickerDTO stickerDTO, IntellectSticker intellectSticker) {
        this.stickerInfo = stickerDTO;
        this.intellectSticker = intellectSticker;
    }

    // i 的各个位表示对应参数使用默认值 null
    public IntellectCoverData(StickerDTO stickerDTO, IntellectSticker intellectSticker, int mask) {
        // For example, mask 2 keeps stickerDTO and drops intellectSticker. Mask 3, used by the
        // no-arg constructor and by copy, drops both arguments.
        StickerDTO dto = (mask & 1) != 0 ? null : stickerDTO;
        IntellectSticker sticker = (mask & 2) != 0 ? null : intellectSticker;
        this.stickerInfo = dto;
        this.intellectSticker = sticker;
    }

    public IntellectCoverData() {
        this(null, null, 3);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Returns the x site's image when xOrY is true and the y site's image when it is false. It
     * returns null when stickerInfo is null or the chosen site is null, so callers must handle
     * null.
     */
    public final StickerImageDTO getStickerImage(boolean xOrY) {
        StickerDTO stickerDTO = this.stickerInfo;
        if (stickerDTO == null) {
            return null;
        }
        Intrinsics.checkNotNull(stickerDTO);
        StickerStieDTO xOrY2 = xOrY ? stickerDTO.xStickerSite : stickerDTO.yStickerSite;
        if (xOrY2 != null) {
            return xOrY2.stickerImage;
        }
        return null;
    }

    public final IntellectCoverData copy() {
        IntellectCoverData intellectCoverData = new IntellectCoverData(null, null, 3);
        StickerDTO rawStickerInfo = this.stickerInfo;
        StickerDTO rawStickerDTO = null;
        if (rawStickerInfo != null) {
            // Mask 15 starts the copy with stickerId 0, an empty simplePicture and no sites. The
            // lines below then overwrite all of these from the source.
            StickerDTO stickerDto = new StickerDTO(0L, null, null, null, 15);
            stickerDto.stickerId = rawStickerInfo.stickerId;
            String simplePicture = rawStickerInfo.simplePicture;
            // Throws if the source's simplePicture has been set to null, so copy fails instead of
            // carrying a null into the new StickerDTO.
            Intrinsics.checkNotNullParameter(simplePicture, "<set-?>");
            stickerDto.simplePicture = simplePicture;
            StickerStieDTO stickerDTO = rawStickerInfo.xStickerSite;
            // Each site is copied through its own copy method instead of being shared, and a null
            // site stays null.
            stickerDto.xStickerSite = stickerDTO == null ? null : stickerDTO.copy();
            StickerStieDTO stickerDTO2 = rawStickerInfo.yStickerSite;
            stickerDto.yStickerSite = stickerDTO2 == null ? null : stickerDTO2.copy();
            rawStickerDTO = stickerDto;
        }
        intellectCoverData.stickerInfo = rawStickerDTO;
        IntellectSticker intellectSticker = this.intellectSticker;
        IntellectSticker stickerCopy = null;
        if (intellectSticker != null) {
            // Every field starts at its default before the copies below.
            stickerCopy = new IntellectSticker();
            stickerCopy.setScale(intellectSticker.getScale());
            stickerCopy.setTextContext(intellectSticker.getTextContext());
            stickerCopy.setTranslationX(intellectSticker.getTranslationX());
            stickerCopy.setTranslationY(intellectSticker.getTranslationY());
            stickerCopy.setRotation(intellectSticker.getRotation());
            stickerCopy.setLeft(intellectSticker.getLeft());
            stickerCopy.setTop(intellectSticker.getTop());
            stickerCopy.setWidth(intellectSticker.getWidth());
            stickerCopy.setHeight(intellectSticker.getHeight());
            stickerCopy.setMonth(intellectSticker.getMonth());
            stickerCopy.setDay(intellectSticker.getDay());
            stickerCopy.setTextWidth(intellectSticker.getTextWidth());
            stickerCopy.setTextHeight(intellectSticker.getTextHeight());
            // textPath is copied by direct field assignment, while the other values go through
            // setters.
            stickerCopy.textPath = intellectSticker.textPath;
            stickerCopy.setPageTextVideoWidth(intellectSticker.getPageTextVideoWidth());
            stickerCopy.setPageTextVideoHeight(intellectSticker.getPageTextVideoHeight());
        }
        intellectCoverData.intellectSticker = stickerCopy;
        return intellectCoverData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IntellectCoverData)) {
            return false;
        }
        IntellectCoverData intellectCoverData = (IntellectCoverData) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise defers to the nested
        // object's equals, so two instances with both fields null are equal.
        if (!Intrinsics.areEqual(this.stickerInfo, intellectCoverData.stickerInfo)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.intellectSticker, intellectCoverData.intellectSticker)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        StickerDTO stickerDTO = this.stickerInfo;
        int i = 0;
        // Computes 31 × hash(stickerInfo) + hash(intellectSticker), with null counting as 0, so an
        // instance with both fields null hashes to 0.
        int hashCode = (stickerDTO == null ? 0 : stickerDTO.hashCode()) * 31;
        IntellectSticker intellectSticker = this.intellectSticker;
        if (intellectSticker != null) {
            i = intellectSticker.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IntellectCoverData(mStickerDTO=");
        sb.append(this.stickerInfo);
        sb.append(", mIntellectSticker=");
        sb.append(this.intellectSticker);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Writes a flag before each nested object, 0 for null and 1 for present, and
        // createFromParcel reads that flag before deciding whether to read the object.
        if (this.stickerInfo == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            ((StickerDTO) this.stickerInfo).writeToParcel(parcel, i);
        }
        if (this.intellectSticker == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        ((IntellectSticker) this.intellectSticker).writeToParcel(parcel, i);
    }

    private static final class IntellectCoverDataCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the stickerInfo flag and object are read
            // before the intellectSticker flag, which matches the write order in writeToParcel.
            return new IntellectCoverData(parcel.readInt() == 0 ? null : StickerDTO.CREATOR.createFromParcel(parcel), parcel.readInt() == 0 ? null : IntellectSticker.CREATOR.createFromParcel(parcel));
        }

        @Override
        public Object[] newArray(int i) {
            return new IntellectCoverData[i];
        }
    }
}
