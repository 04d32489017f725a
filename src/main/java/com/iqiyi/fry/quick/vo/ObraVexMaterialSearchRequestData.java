/*
 * Carries three flags saying whether all stars, all movies and all music are selected in a
 * material search request. Gson reads them from JSON through the SerializedName keys, and they
 * pass between components as a Parcelable. writeToParcel and RequestDataCreator must agree on a
 * layout of three ints, one per flag in star, movie, music order, each 1 for true and 0 for false.
 * Equality and hashing use the three flags, and the no-argument constructor yields all false.
 */
package com.iqiyi.fry.quick.vo;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.Helpers;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ObraVexMaterialSearchRequestData implements Parcelable {
    /**
     * Assigned in the static block below; Android locates a Parcelable's decoder through this
     * public static field named CREATOR.
     */
    public static final Parcelable.Creator<ObraVexMaterialSearchRequestData> CREATOR;
    @SerializedName("star_all_selected")
    public final boolean starAllSelected;
    @SerializedName("movie_all_selected")
    public final boolean movieAllSelected;
    @SerializedName("music_all_selected")
    public final boolean musicAllSelected;

    public static final class RequestDataCreator implements Parcelable.Creator<ObraVexMaterialSearchRequestData> {
        @Override // android.os.Parcelable.Creator
        public ObraVexMaterialSearchRequestData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            boolean musicAllSelected = true;
            // Reads follow the write order star, movie, music; any nonzero int counts as true.
            boolean starAllSelected = parcel.readInt() != 0;
            boolean movieAllSelected = parcel.readInt() != 0;
            if (parcel.readInt() == 0) {
                musicAllSelected = false;
            }
            return new ObraVexMaterialSearchRequestData(starAllSelected, movieAllSelected, musicAllSelected);
        }

        @Override // android.os.Parcelable.Creator
        public ObraVexMaterialSearchRequestData[] newArray(int i) {
            return new ObraVexMaterialSearchRequestData[i];
        }
    }

    static {
        CREATOR = new RequestDataCreator();
    }

    public ObraVexMaterialSearchRequestData(boolean starAllSelected, boolean movieAllSelected, boolean musicAllSelected) {
        this.starAllSelected = starAllSelected;
        this.movieAllSelected = movieAllSelected;
        this.musicAllSelected = musicAllSelected;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObraVexMaterialSearchRequestData)) {
            return false;
        }
        ObraVexMaterialSearchRequestData obraVexMaterialSearchRequestData = (ObraVexMaterialSearchRequestData) obj;
        return this.starAllSelected == obraVexMaterialSearchRequestData.starAllSelected && this.movieAllSelected == obraVexMaterialSearchRequestData.movieAllSelected && this.musicAllSelected == obraVexMaterialSearchRequestData.musicAllSelected;
    }

    public int hashCode() {
        // Combines the flags with multiplier 31 in field order; for example star true, movie
        // false, music true gives (1*31+0)*31+1 = 962.
        int starHash = this.starAllSelected ? 1 : 0;
        int movieHash = this.movieAllSelected ? 1 : 0;
        int musicHash = this.musicAllSelected ? 1 : 0;
        return (((starHash * 31) + movieHash) * 31) + musicHash;
    }

    public String toString() {
        StringBuilder builder = Helpers.newBuilder("ObraVexMaterialSearchRequestData(starAllSelected=");
        builder.append(this.starAllSelected);
        builder.append(", movieAllSelected=");
        builder.append(this.movieAllSelected);
        builder.append(", musicAllSelected=");
        return Helpers.closeWithBoolean(builder, this.musicAllSelected, ')');
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Booleans are stored as ints, 1 or 0, in the order RequestDataCreator reads them back.
        out.writeInt(this.starAllSelected ? 1 : 0);
        out.writeInt(this.movieAllSelected ? 1 : 0);
        out.writeInt(this.musicAllSelected ? 1 : 0);
    }

    // Each set bit in mask replaces the matching argument with false.
    public ObraVexMaterialSearchRequestData(boolean starAllSelected, boolean movieAllSelected, boolean musicAllSelected, int mask) {
        // Bit 1 covers star, 2 movie and 4 music; for example mask 5 with all arguments true gives
        // star false, movie true, music false.
        this((mask & 1) != 0 ? false : starAllSelected, (mask & 2) != 0 ? false : movieAllSelected, (mask & 4) != 0 ? false : musicAllSelected);
    }

    public ObraVexMaterialSearchRequestData() {
        // Mask 7 sets all three bits, so every flag is false whatever arguments are passed.
        this(false, false, false, 7);
    }
}
