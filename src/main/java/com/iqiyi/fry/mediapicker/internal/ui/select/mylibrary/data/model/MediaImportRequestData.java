/*
 * Pairs an integer request type with an optional LibraryDescVO and moves them between components
 * as a Parcelable with value equality. The parcel holds the type, then a 0/1 presence flag, then
 * the library's own fields when the flag is 1. The nested creator reads the same sequence and
 * hands the library part to LibraryDescVO.CREATOR. The no-arg form uses requestType -1 and no
 * library.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class MediaImportRequestData implements Parcelable {
    public static final Parcelable.Creator<MediaImportRequestData> CREATOR;
    @SerializedName("request_type")
    public final int requestType;
    @SerializedName("library_desc_vo")
    public final LibraryDescVO libraryDescVO;

    static {
        final class MediaImportRequestDataCreator implements Parcelable.Creator {
            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The presence flag must be read before delegating, since only a nonzero flag
                // means library fields follow in the parcel.
                return new MediaImportRequestData(parcel.readInt(),
                        parcel.readInt() == 0 ? null : LibraryDescVO.CREATOR.createFromParcel(parcel));
            }

            @Override
            public Object[] newArray(int size) {
                return new MediaImportRequestData[size];
            }
        }
        CREATOR = new MediaImportRequestDataCreator();
    }

    public MediaImportRequestData(int requestType, LibraryDescVO libraryDescVO) {
        this.requestType = requestType;
        this.libraryDescVO = libraryDescVO;
    }

    public MediaImportRequestData() {
        this(-1, (LibraryDescVO) null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this != obj) {
            if (!(obj instanceof MediaImportRequestData)) {
                return false;
            }
            MediaImportRequestData mediaImportRequestData = (MediaImportRequestData) obj;
            if (this.requestType != mediaImportRequestData.requestType) {
                return false;
            }
            if (!Intrinsics.areEqual((java.lang.Object) this.libraryDescVO, (java.lang.Object) mediaImportRequestData.libraryDescVO)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = this.requestType * 31;
        LibraryDescVO descVO = this.libraryDescVO;
        // A null library adds 0, so requestType 2 with no library hashes to 2 * 31 = 62.
        return i + (descVO != null ? descVO.hashCode() : 0);
    }

    @Override
    public java.lang.String toString() {
        // The log output shows requestType under the label mediaLibraryType.
        StringBuilder sb = Helpers.newStringBuilder("MediaImportRequestData(mediaLibraryType=");
        sb.append(this.requestType);
        sb.append(", libraryDescVO=");
        sb.append(this.libraryDescVO);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.requestType);
        LibraryDescVO descVO = this.libraryDescVO;
        // A null library is written as a lone 0 so the reader knows no fields follow; a present
        // library gets 1 and then its own fields.
        if (descVO == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            descVO.writeToParcel(out, flags);
        }
    }
}
