/*
 * Holds one sticker: an id, a picture string and two optional sites, x and y. The fields are
 * filled from JSON by Gson field names and the object is passed between components as a
 * Parcelable. The constructors check that simplePicture is not null, and hashCode relies on that.
 * writeToParcel writes the id and the picture and then a 0/1 flag before each site, and the
 * private creator reads them back in that order.
 */
package com.iqiyi.fry.template.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class StickerDTO implements Parcelable {

    /**
     * Reads back what writeToParcel writes, in the same order.
     */
    public static final Creator<StickerDTO> CREATOR = new StickerDTOCreator();

    @SerializedName("sticker_id")
    public long stickerId;

    @SerializedName("simple_picture")
    public String simplePicture;

    @SerializedName("x_sticker_site")
    public StickerStieDTO xStickerSite;

    @SerializedName("y_sticker_site")
    public StickerStieDTO yStickerSite;

    // i 的各个位表示对应参数使用默认值
    public StickerDTO(long stickerId, String simplePicture, StickerStieDTO xSticker, StickerStieDTO ySticker, int mask) {
        if ((mask & 1) != 0) {
            stickerId = 0L;
        }
        if ((mask & 2) != 0) {
            simplePicture = "";
        }
        Intrinsics.checkNotNullParameter(simplePicture, "simplePicture");
        StickerStieDTO xSite = (mask & 4) != 0 ? null : xSticker;
        StickerStieDTO ySite = (mask & 8) != 0 ? null : ySticker;
        this.stickerId = stickerId;
        this.simplePicture = simplePicture;
        this.xStickerSite = xSite;
        this.yStickerSite = ySite;
    }

    /**
     * Takes every value as given. simplePicture must be non-null, while either site may be null.
     */
    public StickerDTO(long stickerId, String simplePicture, StickerStieDTO xSticker, StickerStieDTO ySticker) {
        Intrinsics.checkNotNullParameter(simplePicture, "simplePicture");
        this.stickerId = stickerId;
        this.simplePicture = simplePicture;
        this.xStickerSite = xSticker;
        this.yStickerSite = ySticker;
    }

    public StickerDTO() {
        this(0L, null, null, null, 15);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StickerDTO)) {
            return false;
        }
        StickerDTO stickerDTO = (StickerDTO) obj;
        // Compares all four fields, and a null site equals only another null site.
        if (this.stickerId != stickerDTO.stickerId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.simplePicture, stickerDTO.simplePicture)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.xStickerSite, stickerDTO.xStickerSite)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.yStickerSite, stickerDTO.yStickerSite)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the four fields with multiplier 31 and counts a null site as 0. A default instance
        // hashes to 0 because Long.hashCode(0) and the empty string's hash are both 0.
        int hashCode = ((Long.hashCode(this.stickerId) * 31) + this.simplePicture.hashCode()) * 31;
        StickerStieDTO stickerStieDTO = this.xStickerSite;
        int i = 0;
        int hashCode2 = (hashCode + (stickerStieDTO == null ? 0 : stickerStieDTO.hashCode())) * 31;
        StickerStieDTO stickerStieDTO2 = this.yStickerSite;
        if (stickerStieDTO2 != null) {
            i = stickerStieDTO2.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("StickerDTO(stickerId=");
        sb.append(this.stickerId);
        sb.append(", simplePicture=");
        sb.append(this.simplePicture);
        sb.append(", xStickerSite=");
        sb.append(this.xStickerSite);
        sb.append(", yStickerSite=");
        sb.append(this.yStickerSite);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeLong(this.stickerId);
        // Writes a 0/1 flag before each site so the reader can tell whether a site object follows.
        parcel.writeString(this.simplePicture);
        StickerStieDTO stickerStieDTO = this.xStickerSite;
        if (stickerStieDTO == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            stickerStieDTO.writeToParcel(parcel, i);
        }
        StickerStieDTO stickerStieDTO2 = this.yStickerSite;
        if (stickerStieDTO2 == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        stickerStieDTO2.writeToParcel(parcel, i);
    }

    private static final class StickerDTOCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            StickerStieDTO stickerDTO;
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            long readLong = parcel.readLong();
            // The string read here goes through the four-argument constructor, so a null string in
            // the parcel makes construction throw.
            String readString = parcel.readString();
            StickerStieDTO stickerStieDTO = null;
            // Reads the flags in the order x then y, matching writeToParcel.
            if (parcel.readInt() == 0) {
                stickerDTO = null;
            } else {
                stickerDTO = StickerStieDTO.CREATOR.createFromParcel(parcel);
            }
            if (parcel.readInt() != 0) {
                stickerStieDTO = StickerStieDTO.CREATOR.createFromParcel(parcel);
            }
            return new StickerDTO(readLong, readString, stickerDTO, stickerStieDTO);
        }

        @Override
        public Object[] newArray(int i) {
            return new StickerDTO[i];
        }
    }
}
