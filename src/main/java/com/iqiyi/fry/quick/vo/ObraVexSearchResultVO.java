/*
 * Holds one search hit, which by its model type carries a production, a star or a piece of music,
 * plus the keyword it was found with. getId and getTitle pick the id and display title from
 * whichever payload matches the type. They fall back to 0 or an empty string when the type is
 * unknown or the payload is null. writeToParcel writes the type, then a presence flag and body for
 * the star, production and music in that order, then the keyword, and ResultCreator reads the same
 * sequence back.
 */
package com.iqiyi.fry.quick.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.fry.repository.dorvavik.vo.Star;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ObraVexSearchResultVO implements Parcelable {
    public static final Parcelable.Creator<ObraVexSearchResultVO> CREATOR;
    @SerializedName("model_type")
    public final int modelType;
    @SerializedName("music_info")
    public final MusicMaterialVO musicInfo;
    @SerializedName("production_info")
    public final RelationProductions productionInfo;
    @SerializedName("star_info")
    public final Star starInfo;
    /**
     * Unlike the other fields it is mutable and has no SerializedName; both constructors leave it
     * non-null.
     */
    public String keyWord;

    public static final class ResultCreator implements Parcelable.Creator<ObraVexSearchResultVO> {
        @Override // android.os.Parcelable.Creator
        public ObraVexSearchResultVO createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments left to right, so the reads run in constructor-parameter
            // order, which matches the write order. A flag of 0 yields null and skips reading that
            // body.
            return new ObraVexSearchResultVO(parcel.readInt(), (Star) (parcel.readInt() == 0 ? null : Star.CREATOR.createFromParcel(parcel)), parcel.readInt() == 0 ? null : RelationProductions.CREATOR.createFromParcel(parcel), (MusicMaterialVO) (parcel.readInt() == 0 ? null : MusicMaterialVO.CREATOR.createFromParcel(parcel)), parcel.readString());
        }

        @Override // android.os.Parcelable.Creator
        public ObraVexSearchResultVO[] newArray(int i) {
            return new ObraVexSearchResultVO[i];
        }
    }

    static {
        CREATOR = new ResultCreator();
    }

    /**
     * Defaults to a production type with no payloads, so getId returns 0 and getTitle returns an
     * empty string.
     */
    public ObraVexSearchResultVO() {
        Intrinsics.checkNotNullParameter("", "keyWord");
        this.modelType = 1;
        this.starInfo = null;
        this.productionInfo = null;
        this.musicInfo = null;
        this.keyWord = "";
    }

    // Model types 1 and 2 hold a production, 3 a star and 4 music.
    public final long getId() {
        long id;
        // For example, type 3 with a star whose starId is 9 returns 9, while type 3 with a null
        // star, or type 5, returns 0.
        int type = this.modelType;
        if (type == 1 || type == 2) {
            RelationProductions relationProductions = this.productionInfo;
            return relationProductions != null ? relationProductions.getIdentifier() : 0L;
        } else if (type != 3) {
            if (type != 4) {
                return 0L;
            }
            MusicMaterialVO musicMaterialVO = this.musicInfo;
            if (musicMaterialVO != null) {
                id = musicMaterialVO.musicId;
            } else {
                id = 0;
            }
            return id;
        } else {
            Star star = this.starInfo;
            return star != null ? star.starId : 0L;
        }
    }

    public final String getTitle() {
        int type = this.modelType;
        // Starts empty and is replaced only when the matching payload and its name are both
        // non-null.
        String title = "";
        if (type != 1 && type != 2) {
            if (type == 3) {
                Star star = this.starInfo;
                if (star != null) {
                    String starName = star.starName;
                    if (starName != null) {
                        title = starName;
                    }
                }
                return title;
            } else if (type != 4) {
                return title;
            } else {
                MusicMaterialVO musicMaterialVO = this.musicInfo;
                if (musicMaterialVO != null) {
                    String name = musicMaterialVO.name;
                    if (name != null) {
                        title = name;
                    }
                }
                return title;
            }
        } else {
            RelationProductions relationProductions = this.productionInfo;
            if (relationProductions != null) {
                String productionTitle = relationProductions.title;
                if (productionTitle != null) {
                    title = productionTitle;
                }
            }
            return title;
        }
    }

    public ObraVexSearchResultVO(int modelType, Star star, RelationProductions relationProductions, MusicMaterialVO musicMaterialVO, String keyWord) {
        // keyWord must be non-null. The payloads may be null and are not checked against
        // modelType, so a mismatched payload is simply ignored by getId and getTitle.
        Intrinsics.checkNotNullParameter(keyWord, "keyWord");
        this.modelType = modelType;
        this.starInfo = star;
        this.productionInfo = relationProductions;
        this.musicInfo = musicMaterialVO;
        this.keyWord = keyWord;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int i) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.modelType);
        // Each nullable payload is preceded by 1 when present or 0 when absent, which is what lets
        // ResultCreator decide whether to read a body.
        if (this.starInfo == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.starInfo.writeToParcel(out, i);
        }
        if (this.productionInfo == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.productionInfo.writeToParcel(out, i);
        }
        if (this.musicInfo == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.musicInfo.writeToParcel(out, i);
        }
        out.writeString(this.keyWord);
    }
}
