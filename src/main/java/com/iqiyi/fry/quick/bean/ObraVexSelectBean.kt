/*
 * Holds a clip-selection setup (chosen stars and titles, their limits, selected music, which tab
 * opens first, source, mode and subject id) that Gson maps by the serialized names and that
 * Android passes between components as a Parcelable. writeToParcel flattens the fields into one
 * fixed sequence, and CREATOR.createFromParcel rebuilds the object by reading that same sequence
 * back. Each nullable value is preceded by an int flag, 1 when present and 0 when null, so the
 * reader knows whether a value follows. Any field added, removed or reordered on one side must
 * change on the other in the same position.
 */
package com.iqiyi.fry.quick.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import com.iqiyi.fry.repository.dorvavik.vo.Star

data class ObraVexSelectBean(
    @SerializedName("mix_clip_select_type")
    var selectType: Int = 0,
    @SerializedName("star_list")
    var starList: List<Star>? = null,
    @SerializedName("max_star_size")
    var maxStarSize: Int = 2,
    @SerializedName("max_movie_list")
    var maxMovieSize: Int = 3,
    @SerializedName("movie_list")
    var movieList: List<RelationProductions>? = null,
    @SerializedName("music_list")
    var musicSelected: MusicMaterialVO? = null,
    @SerializedName("is_star_first") // 默认选中明星
    var isStarFirst: Boolean = false,
    @SerializedName("is_movie_first") // 默认选中影视剧
    var isMovieFirst: Boolean = false,
    @SerializedName("from_source")
    var sourceFrom: Int = 1,
    @SerializedName("extra")
    var extra: Parcelable? = null,//额外参数
    @SerializedName("mix_clip_mode")
    var obraVexMode: Int? = null,
    @SerializedName("subject_id")
    var subjectId: Int? = null, // 专题id
) : Parcelable {

    /**
     * Writes fields in exactly the order in which createFromParcel passes constructor arguments; a
     * mismatch shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(selectType)
        // lists are written as a presence flag, the size, then each item
        val stars = starList
        if (stars == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stars.size)
            for (star in stars) {
                star.writeToParcel(parcel, flags)
            }
        }
        // The two limits are written unconditionally because they are non-null with defaults of 2
        // and 3.
        parcel.writeInt(maxStarSize)
        parcel.writeInt(maxMovieSize)
        val movies = movieList
        if (movies == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(movies.size)
            for (movie in movies) {
                movie.writeToParcel(parcel, flags)
            }
        }
        // Music is a single object, so only a presence flag precedes it and no size is written.
        if (musicSelected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            musicSelected!!.writeToParcel(parcel, flags)
        }
        // Booleans travel as ints and are restored with != 0.
        parcel.writeInt(if (isStarFirst) 1 else 0)
        parcel.writeInt(if (isMovieFirst) 1 else 0)
        parcel.writeInt(sourceFrom)
        // writeParcelable also records the object's class, which is why the reader must supply a
        // class loader; a null extra is accepted.
        parcel.writeParcelable(extra, flags)
        // For example, a mode of 5 writes 1 then 5, and a null mode writes a single 0.
        if (obraVexMode != null) {
            parcel.writeInt(1)
            parcel.writeInt(obraVexMode!!)
        } else {
            parcel.writeInt(0)
        }

        if (subjectId != null) {
            parcel.writeInt(1)
            parcel.writeInt(subjectId!!)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ObraVexSelectBean> {
        /**
         * Kotlin evaluates constructor arguments left to right, so each readInt here consumes the
         * parcel in the same order in which writeToParcel wrote it.
         */
        override fun createFromParcel(parcel: Parcel): ObraVexSelectBean {
            return ObraVexSelectBean(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Star>(size).apply { repeat(size) { add(Star.CREATOR.createFromParcel(parcel)) } }
                },
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<RelationProductions>(size).apply {
                        repeat(size) { add(RelationProductions.CREATOR.createFromParcel(parcel)) }
                    }
                },
                if (parcel.readInt() != 0) MusicMaterialVO.CREATOR.createFromParcel(parcel) else null,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readParcelable(ObraVexSelectBean::class.java.classLoader),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        /**
         * Lets the platform allocate typed arrays of this class when unparceling arrays.
         */
        override fun newArray(size: Int): Array<ObraVexSelectBean?> {
            return arrayOfNulls(size)
        }
    }

}
