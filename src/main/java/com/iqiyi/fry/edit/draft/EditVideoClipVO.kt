/*
 * Holds one clip of an edit draft: the source file path, media type, size, its place on the
 * timeline and inside the source, speed, volume, filter, transition, effects, reversal and
 * subtitles, each with a Gson field name. fromItem builds a clip from a picked media Item.
 * toOriginalVideoClip converts a clip into an OriginalVideoClip. writeToParcel flattens a clip
 * into a Parcel, and the companion's CREATOR hands the reading back to ParcelCreator, which has to
 * read the fields in exactly the order they are written here. equals and hashCode are written by
 * hand over every field except curveSpeed.
 */
package com.iqiyi.fry.edit.draft

import android.os.Parcel
import android.os.Parcelable
import com.iqiyi.fry.edit.speed.CurveSpeed
import com.iqiyi.fry.mediapicker.internal.entity.Item
import com.iqiyi.fry.repository.dorvavik.vo.FilterVO
import com.iqiyi.fry.repository.dorvavik.vo.JDBaseVideoEffect
import com.iqiyi.fry.repository.dorvavik.vo.OKClipSubtitle
import com.iqiyi.muses.model.OriginalVideoClip
import com.google.gson.annotations.SerializedName

/**
 * Without fromItem the size defaults to 720 by 1280, and timelineEnd, innerEnd and transitionType
 * start at -1; toOriginalVideoClip passes the timeline and inner values on unchanged.
 */
data class EditVideoClipVO(
    @SerializedName("order") var order:Int = 0,//视频顺序
    @SerializedName("localPath") var originFile:String="",//原始文件
    @SerializedName("mediaType") var mediaType:Int = 0,//视频文件，0视频，1图片
    @SerializedName("clipType") var clipType:Int = 0,
    @SerializedName("total_duration") var totalDuration:Int = 0,//视频素材时长

    @SerializedName("width") var width:Int = 720,//视频宽
    @SerializedName("height") var height:Int = 1280,//视频高

    @SerializedName("timelineStart") var timelineStart:Int = 0,//时间轴中开始时间
    @SerializedName("timelineEnd") var timelineEnd:Int = -1,//时间轴中结束时间

    @SerializedName("inner_start") var innerStart:Int = 0,//原素材开始时间
    @SerializedName("inner_end") var innerEnd:Int = -1,//原素材结束时间
    @SerializedName("speed") var speed:Float = 1.0f,//变速倍值

    @SerializedName("curve_speed") var curveSpeed:CurveSpeed? = null,

    @SerializedName("background_volume") var backgroundVolume:Int = 100,//背景音量

    @SerializedName("filter") var editFilter: FilterVO? = null,
    @SerializedName("filter_path") var filterPath:String? = null,
    @SerializedName("filter_intensity") var filterIntensity:Float = 100f,
    @SerializedName("filter_res_id") var filterResId:String = "",
    @SerializedName("filter_name") var filterName:String? = null,

    @SerializedName("transition_type") var transitionType:Int = -1,
    @SerializedName("new_transition") var transition:EditTransitionVO? = null,

    @SerializedName("clip_effects") var clipEffects:List<JDBaseVideoEffect> = ArrayList(),

    @SerializedName("is_reversed") var isReversed:Boolean = false,
    @SerializedName("reversedF_file") var reversedFile:String? = null,

    @SerializedName("clip_id") var clipId:String? = null,
    @SerializedName("coverUrl") var coverUrl:String = "",
    @SerializedName("subtitle_list") var clipSubtitleList: List<OKClipSubtitle>? = null,
    @SerializedName("subtitle_effect_type") var subtitleEffectType:Int = 0,
    @SerializedName("sourceFrom") var sourceFrom:Int = 1

) : Parcelable {
    // Holds the factory used when clips are made from picked media, and the Parcelable CREATOR.
    companion object{
        /**
         * Fills in only the path, type, duration, size, clipId and sourceFrom from the Item; every
         * other field keeps its constructor default.
         */
        @JvmStatic
        fun fromItem(item: Item): EditVideoClipVO {
            // A null path becomes an empty string, because originFile is non-null.
            val localPath = item.localPath ?: ""
            val mediaType = if (item.isImage()) 1 else 0
            // Images have no duration of their own, so they get a fixed 3000; videos take
            // item.duration converted to Int.
            val totalDuration = if(item.isImage()) 3_000 else item.duration.toInt()
            val clipId = item.materialId
            // Local items map to 0 and all others map to 1, so the default of 1 matches a
            // non-local item.
            val sourceFrom = if (item.isLocal) 0 else 1
            return EditVideoClipVO(originFile = localPath, mediaType = mediaType, totalDuration = totalDuration,
                width = item.width, height = item.height, clipId = clipId, sourceFrom = sourceFrom)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<EditVideoClipVO> = ParcelCreator()
    }

    // Copies only the path, media type, inner span, total duration, order and timeline span.
    // Speed, filters, transitions, effects and subtitles are not carried into the result.
    fun toOriginalVideoClip(): OriginalVideoClip {
        return OriginalVideoClip.Builder(originFile)
            .clipType(mediaType)
            .setInnerSpan(innerStart, innerEnd)
            .build()
            .also { item->
                item.origDuration = totalDuration
                // These are set after build() because the Builder is only given the path, type and
                // inner span.
                item.order = order
                item.timelineStart = timelineStart
                item.timelineEnd = timelineEnd
            }
    }

    // curveSpeed is left out of equals and hashCode
    override fun equals(other: Any?): Boolean {
        // Requires the same runtime class, so an instance of a subclass never equals a base
        // instance.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EditVideoClipVO

        // The fields are compared in declaration order, and the first mismatch returns false;
        // lists and nested objects use their own equals.
        if (order != other.order) return false
        if (originFile != other.originFile) return false
        if (mediaType != other.mediaType) return false
        if (clipType != other.clipType) return false
        if (totalDuration != other.totalDuration) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (timelineStart != other.timelineStart) return false
        if (timelineEnd != other.timelineEnd) return false
        if (innerStart != other.innerStart) return false
        if (innerEnd != other.innerEnd) return false
        if (speed != other.speed) return false
        if (backgroundVolume != other.backgroundVolume) return false
        if (editFilter != other.editFilter) return false
        if (filterPath != other.filterPath) return false
        if (filterIntensity != other.filterIntensity) return false
        if (filterResId != other.filterResId) return false
        if (filterName != other.filterName) return false
        if (transitionType != other.transitionType) return false
        if (transition != other.transition) return false
        if (clipEffects != other.clipEffects) return false
        if (isReversed != other.isReversed) return false
        if (reversedFile != other.reversedFile) return false
        if (clipId != other.clipId) return false
        if (coverUrl != other.coverUrl) return false
        if (clipSubtitleList != other.clipSubtitleList) return false
        if (subtitleEffectType != other.subtitleEffectType) return false
        if (sourceFrom != other.sourceFrom) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same fields that equals checks with multiplier 31, so equal objects give equal
        // hashes. A null field adds 0, and Int overflow simply wraps.
        var result = order
        result = 31 * result + originFile.hashCode()
        result = 31 * result + mediaType
        result = 31 * result + clipType
        result = 31 * result + totalDuration
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + timelineStart
        result = 31 * result + timelineEnd
        result = 31 * result + innerStart
        result = 31 * result + innerEnd
        result = 31 * result + speed.hashCode()
        result = 31 * result + backgroundVolume
        result = 31 * result + (editFilter?.hashCode() ?: 0)
        result = 31 * result + (filterPath?.hashCode() ?: 0)
        result = 31 * result + filterIntensity.hashCode()
        result = 31 * result + filterResId.hashCode()
        result = 31 * result + (filterName?.hashCode() ?: 0)
        result = 31 * result + transitionType
        result = 31 * result + (transition?.hashCode() ?: 0)
        result = 31 * result + clipEffects.hashCode()
        result = 31 * result + isReversed.hashCode()
        result = 31 * result + (reversedFile?.hashCode() ?: 0)
        result = 31 * result + (clipId?.hashCode() ?: 0)
        result = 31 * result + coverUrl.hashCode()
        result = 31 * result + (clipSubtitleList?.hashCode() ?: 0)
        result = 31 * result + subtitleEffectType
        result = 31 * result + sourceFrom
        return result
    }

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    // ParcelCreator.createFromParcel reads the fields back one by one in this order. Adding,
    // removing or moving a write here without the same change there shifts every later read.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(order)
        dest.writeString(originFile)
        dest.writeInt(mediaType)
        dest.writeInt(clipType)
        dest.writeInt(totalDuration)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(timelineStart)
        dest.writeInt(timelineEnd)
        dest.writeInt(innerStart)
        dest.writeInt(innerEnd)
        dest.writeFloat(speed)
        // Each nullable nested object is preceded by a 1 or 0 presence flag, so the reader knows
        // whether to call that type's creator.
        if (curveSpeed == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            curveSpeed!!.writeToParcel(dest, flags)
        }
        dest.writeInt(backgroundVolume)

        if(editFilter == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            editFilter!!.writeToParcel(dest,flags)
        }
        dest.writeString(filterPath)
        dest.writeFloat(filterIntensity)
        dest.writeString(filterResId)
        dest.writeString(filterName)

        dest.writeInt(transitionType)
        if (transition == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            transition!!.writeToParcel(dest, flags)
        }
        // The count comes first so the reader can size its list. writeParcelable also records each
        // element's class, so subclasses of JDBaseVideoEffect come back as their own type.
        dest.writeInt(clipEffects.size)
        for (clipEffect in clipEffects){
            dest.writeParcelable(clipEffect, flags)
        }
        // The Boolean travels as an Int; the reader treats any non-zero value as true.
        dest.writeInt(if (isReversed)1 else 0)
        dest.writeString(reversedFile)
        dest.writeString(clipId)
        dest.writeString(coverUrl)
        // The subtitle list gets a presence flag and then a count. Its elements are written
        // without class info, so they can only be read back as OKClipSubtitle.
        if (clipSubtitleList == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(clipSubtitleList!!.size)
            for (subtitle in clipSubtitleList!!) {
                subtitle.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(subtitleEffectType)
        dest.writeInt(sourceFrom)
    }
}
