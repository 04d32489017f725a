/*
 * Describes one media library: its id, name, material counts, cover Uri, selection flag, type and
 * an optional remote payload, with Gson field names and Parcelable support. Instances come from
 * the full constructor, from the masked constructor that swaps in defaults, from the no-arg
 * constructor, or from fromRemoteData, which maps a remote library to type 1. writeToParcel and
 * the static creator share one fixed field order. isSelectable decides whether the library can be
 * chosen from libraryType, libraryId and the remote payload's type.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;
import app.media.library.model.RemoteMediaLibraryVO;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryDescVO implements Parcelable {
    public static final LibraryDescVO EMPTY = null;
    public static final Parcelable.Creator<LibraryDescVO> CREATOR;
    @SerializedName("library_name")
    public String libraryName;
    @SerializedName("material_count")
    public int materialCount;
    @SerializedName("library_id")
    public long libraryId;
    @SerializedName("library_icon")
    public Uri libraryCover;
    @SerializedName("video_cnt")
    public int videoCount;
    @SerializedName("img_cnt")
    public int imgCount;
    @SerializedName("selected")
    public boolean selected;
    @SerializedName("library_type")
    public int libraryType;
    @SerializedName("remote_extra")
    public RemoteMediaLibraryVO remoteExtra;

    static {
        // Reads fields in exactly the order writeToParcel writes them. Java evaluates the
        // constructor arguments left to right, so reordering either side shifts every later field.
        // The selected flag travels as an int, where any nonzero value means true.
        final class LibraryDescVOCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new LibraryDescVO(parcel.readLong(), parcel.readString(), parcel.readInt(),
                        (Uri) parcel.readParcelable(LibraryDescVO.class.getClassLoader()), parcel.readInt(),
                        parcel.readInt(), parcel.readInt() != 0, parcel.readInt(),
                        (RemoteMediaLibraryVO) parcel.readSerializable());
            }

            @Override
            public Object[] newArray(int size) {
                return new LibraryDescVO[size];
            }
        }
        CREATOR = new LibraryDescVOCreator();
    }

    public final void setLibraryName(String libraryName) {
        // Rejects null so that libraryName stays non-null, matching the constructor's check.
        Intrinsics.checkNotNullParameter(libraryName, "<set-?>");
        this.libraryName = libraryName;
    }

    public final boolean isLibraryTypeDefault() {
        // Type 0 is the branch of isSelectable that checks libraryId; the no-arg constructor gives
        // -1, so that instance is not in this branch.
        return this.libraryType == 0;
    }

    public static final LibraryDescVO fromRemoteData(RemoteMediaLibraryVO remoteMediaLibraryVO) {
        Intrinsics.checkNotNullParameter(remoteMediaLibraryVO, "remoteData");
        long id = remoteMediaLibraryVO.id;
        String name = remoteMediaLibraryVO.name;
        // A missing remote name becomes "" because the constructor rejects a null libraryName.
        if (name == null) {
            name = "";
        }
        Object emptyCover = true;
        Uri uri = null;
        // The cover is parsed into a Uri only when the string is non-null and non-empty; otherwise
        // libraryCover stays null.
        if (remoteMediaLibraryVO.cover != null) {
            if (((java.lang.CharSequence) remoteMediaLibraryVO.cover).length() != 0) {
                emptyCover = null;
            }
            if (emptyCover == null) {
                uri = Uri.parse(remoteMediaLibraryVO.cover);
            }
        }
        // Mask 64 forces selected to false and libraryType is 1, so isSelectable for the result
        // depends on the remote type. A null materialsCount gives 0 for both count arguments that
        // read it, and imgCount is 0.
        return new LibraryDescVO(id, name, remoteMediaLibraryVO.materialsCount != null ? remoteMediaLibraryVO.materialsCount.intValue() : 0, uri, remoteMediaLibraryVO.materialsCount != null ? remoteMediaLibraryVO.materialsCount.intValue() : 0, 0, false, 1, remoteMediaLibraryVO, 64);
    }

    public LibraryDescVO(long libraryId, java.lang.String libraryName, int materialCount, Uri libraryCover, int videoCount, int imgCount, boolean selected, int libraryType, RemoteMediaLibraryVO remoteExtra) {
        Intrinsics.checkNotNullParameter(libraryName, "libraryName");
        this.libraryId = libraryId;
        this.libraryName = libraryName;
        this.materialCount = materialCount;
        this.libraryCover = libraryCover;
        this.videoCount = videoCount;
        this.imgCount = imgCount;
        this.selected = selected;
        this.libraryType = libraryType;
        this.remoteExtra = remoteExtra;
    }

    // Each argument whose bit is set in mask is replaced by its default value.
    public LibraryDescVO(long libraryId, java.lang.String libraryName, int materialCount, Uri libraryCover, int videoCount, int imgCount, boolean selected, int libraryType, RemoteMediaLibraryVO remoteExtra, int mask) {
        // Mask bits combine. For example, 65 = 64 + 1 resets libraryId to 0 and selected to false
        // and passes the other seven arguments through. Setting bit 2 puts "" in place of
        // libraryName, so a null name can then pass the non-null check.
        this((mask & 1) != 0 ? 0L : libraryId, (mask & 2) != 0 ? "" : libraryName, (mask & 4) != 0 ? 0 : materialCount,
                (mask & 8) != 0 ? null : libraryCover, (mask & 16) != 0 ? 0 : videoCount, (mask & 32) != 0 ? 0 : imgCount,
                (mask & 64) == 0 ? selected : false, (mask & 128) != 0 ? -1 : libraryType,
                (mask & 256) == 0 ? remoteExtra : null);
    }

    /**
     * A type 0 library is selectable only when libraryId is 0. Any other type needs a remoteExtra
     * whose type is exactly 1, and a missing remoteExtra or missing type gives false. For example,
     * the no-arg instance has type -1 and no remoteExtra, so it returns false.
     */
    public final boolean isSelectable() {
        int type = this.libraryType;
        boolean selectable = false;
        if (type == 0) {
            if (this.libraryId == 0) {
                selectable = true;
            }
            return selectable;
        }
        RemoteMediaLibraryVO remoteMediaLibraryVO = this.remoteExtra;
        if (remoteMediaLibraryVO != null && remoteMediaLibraryVO.type != null) {
            int intValue = remoteMediaLibraryVO.type.intValue();
            if (intValue == 1) {
                selectable = true;
            }
            return selectable;
        }
        return false;
    }

    public LibraryDescVO() {
        // Mask 511 sets all nine bits, so every argument is replaced: id 0, name "", counts 0, no
        // cover, not selected, libraryType -1 and no remoteExtra. The null name passed here is
        // swapped before it reaches the null check.
        this(0, (java.lang.String) null, 0, (Uri) null, 0, 0, false, 0, (RemoteMediaLibraryVO) null, 511);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this != obj) {
            if (!(obj instanceof LibraryDescVO)) {
                return false;
            }
            LibraryDescVO libraryDescVO = (LibraryDescVO) obj;
            if (this.libraryId != libraryDescVO.libraryId) {
                return false;
            }
            if (!Intrinsics.areEqual((java.lang.Object) this.libraryName, (java.lang.Object) libraryDescVO.libraryName)) {
                return false;
            }
            if (this.materialCount != libraryDescVO.materialCount) {
                return false;
            }
            if (!Intrinsics.areEqual((java.lang.Object) this.libraryCover, (java.lang.Object) libraryDescVO.libraryCover)) {
                return false;
            }
            if (this.videoCount != libraryDescVO.videoCount) {
                return false;
            }
            if (this.imgCount != libraryDescVO.imgCount) {
                return false;
            }
            if (this.selected != libraryDescVO.selected) {
                return false;
            }
            if (this.libraryType != libraryDescVO.libraryType) {
                return false;
            }
            if (!Intrinsics.areEqual((java.lang.Object) this.remoteExtra, (java.lang.Object) libraryDescVO.remoteExtra)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        long id = this.libraryId;
        // Starts from the id folded into an int as (int) (id ^ (id >>> 32)), the same value
        // Long.hashCode gives. It then adds each field in the order equals compares them,
        // multiplying by 31 between steps.
        int i = (Helpers.combineHash(this.libraryName, ((int) (id ^ (id >>> 32))) * 31, 31) + this.materialCount) * 31;
        Uri uri = this.libraryCover;
        int remoteHash = 0;
        int hashCode = (((i + (uri != null ? uri.hashCode() : 0)) * 31) + this.videoCount) * 31;
        boolean z = true;
        int imgHash = imgCount;
        int withImg = (hashCode + imgHash) * 31;
        boolean isSelected = this.selected;
        // The selected flag adds 1 when true and 0 when false; a null cover or remoteExtra adds 0.
        if (!isSelected) {
            z = isSelected;
        }
        int result = (((withImg + (z ? 1 : 0)) * 31) + this.libraryType) * 31;
        RemoteMediaLibraryVO remoteMediaLibraryVO = this.remoteExtra;
        if (remoteMediaLibraryVO != null) {
            remoteHash = remoteMediaLibraryVO.hashCode();
        }
        return result + remoteHash;
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = Helpers.newStringBuilder("LibraryDescVO(libraryId=");
        sb.append(this.libraryId);
        sb.append(", libraryName=");
        sb.append(this.libraryName);
        sb.append(", materialCount=");
        sb.append(this.materialCount);
        sb.append(", libraryCover=");
        sb.append(this.libraryCover);
        // The log text uses the labels videoCnt and imgCnt rather than the field names.
        sb.append(", videoCnt=");
        sb.append(this.videoCount);
        sb.append(", imgCnt=");
        sb.append(this.imgCount);
        sb.append(", selected=");
        sb.append(this.selected);
        sb.append(", libraryType=");
        sb.append(this.libraryType);
        sb.append(", remoteExtra=");
        sb.append(this.remoteExtra);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int i = 1;
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeLong(this.libraryId);
        out.writeString(this.libraryName);
        out.writeInt(this.materialCount);
        out.writeParcelable(this.libraryCover, flags);
        out.writeInt(this.videoCount);
        out.writeInt(this.imgCount);
        // selected is written as 1 or 0, and the creator reads it back as readInt() != 0.
        if (!this.selected) {
            i = 0;
        }
        out.writeInt(i);
        out.writeInt(this.libraryType);
        // remoteExtra is written last as a Serializable, so it may be null; the creator restores
        // it with readSerializable.
        out.writeSerializable(this.remoteExtra);
    }


}
