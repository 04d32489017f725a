/*
 * Rebuilds an EditVideoClipVO from a Parcel by reading its fields in the same order
 * EditVideoClipVO.writeToParcel wrote them, and serves as that class's CREATOR.
 */
package com.iqiyi.fry.edit.draft

import android.os.Parcel
import android.os.Parcelable
import com.iqiyi.fry.edit.speed.CurveSpeed
import com.iqiyi.fry.repository.dorvavik.vo.FilterVO
import com.iqiyi.fry.repository.dorvavik.vo.JDBaseVideoEffect
import com.iqiyi.fry.repository.dorvavik.vo.OKClipSubtitle

class ParcelCreator : Parcelable.Creator<EditVideoClipVO>{
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): EditVideoClipVO {

        // Named arguments are evaluated in the order written, which makes this argument order the
        // read order. The reads with !! rely on originFile, filterResId and coverUrl always being
        // written from non-null properties.
        return EditVideoClipVO(
        order = parcel.readInt(),
        originFile = parcel.readString()!!,
        mediaType = parcel.readInt(),
        clipType = parcel.readInt(),
        totalDuration = parcel.readInt(),
        width = parcel.readInt(),
        height = parcel.readInt(),
        timelineStart = parcel.readInt(),
        timelineEnd = parcel.readInt(),
        innerStart = parcel.readInt(),
        innerEnd = parcel.readInt(),
        speed = parcel.readFloat(),
        curveSpeed = if (parcel.readInt() == 0) null else CurveSpeed.CREATOR.createFromParcel(parcel),
        backgroundVolume = parcel.readInt(),
        editFilter = if (parcel.readInt() == 0) null else FilterVO.CREATOR.createFromParcel(parcel),
        filterPath = parcel.readString(),
        filterIntensity = parcel.readFloat(),
        filterResId = parcel.readString()!!,
        filterName = parcel.readString(),
        transitionType = parcel.readInt(),
        transition = if (parcel.readInt() == 0) null else EditTransitionVO.CREATOR.createFromParcel(parcel),
        clipEffects = MutableList<JDBaseVideoEffect?>(parcel.readInt()){
            // Uses EditVideoClipVO's class loader so the recorded effect class can be found. The
            // list is built with nullable elements and then cast, unchecked, to
            // List<JDBaseVideoEffect>.
            parcel.readParcelable<JDBaseVideoEffect>(EditVideoClipVO::class.java.classLoader)
        } as List<JDBaseVideoEffect>,
        isReversed = parcel.readInt() != 0,
        reversedFile = parcel.readString(),
        clipId = parcel.readString(),
        coverUrl = parcel.readString()!!,
        clipSubtitleList = if (parcel.readInt() == 0) null else MutableList(parcel.readInt()) {
            // Runs only when the presence flag read was non-zero; the second readInt gives the
            // element count.
            OKClipSubtitle.CREATOR.createFromParcel(parcel)
        },
        subtitleEffectType = parcel.readInt(),
        sourceFrom = parcel.readInt())
    }

    /**
     * Returns an array of the requested size filled with nulls, as Parcelable.Creator expects.
     */
    override fun newArray(size: Int): Array<EditVideoClipVO?> {
        return arrayOfNulls(size)
    }

}
